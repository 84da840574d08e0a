/*
 * Robolectric tests of the newer settings screens, run against a stub server with a newly
 * registered, logged-in user for each test. They cover the receive switch, the message price
 * picker, the guard and black lists with a complaint, the cover video upload and its display on
 * another user's details page, the authentication center, log out and account deletion. Most tests
 * change something on a screen and then confirm it twice: through a stub server API call made with
 * the user's token, and by opening a new instance of the screen and waiting for the value to show
 * again. Server answers arrive asynchronously, so checks poll with await.
 */
package com.sylavex.lib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.evranor.makefriends.activity.CertificationActivity;
import com.evranor.makefriends.activity.DetailsActivity;
import com.evranor.makefriends.initial.Activity.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.AppPrefs;
import unnamed.R;
import unnamed.ResIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;
import static stubserver.Answers.tap;

/** The newer settings screens: the receive switch, charging settings, log out and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    private StubServer server;
    private Store.User me;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        me = TestAccounts.register(server, 1, 23, "晴天");
        TestAccounts.logIn(me);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again: it waits for a posted task after each one
        System.clearProperty("app.server");
        server.stop();
    }

    /**
     * Builds an activity with no intent and runs it to resumed; it suits screens that need no
     * extras.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Reads the user's switch data from the stub server with the user's token, so a test sees what
     * the app saved apart from what the screen shows.
     */
    private JsonObject switches() throws Exception {
        return TestAccounts.post(server, me, "/v1/user/getSwitchData", null).getAsJsonObject("data");
    }

    /**
     * Gives the resource id that the ImageView's drawable was created from, or 0 when it has no
     * drawable, so a switch's state can be compared with mipmap ids.
     */
    private static int imageOf(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void receiveSwitchIsSavedAndReadBackChanged() throws Exception {
        SettingActivity settings = open(SettingActivity.class);
        assertNull("the Mine tab's older settings rows are not here", settings.findViewById(R.id.img_msg_push));
        ImageView roam = settings.findViewById(R.id.img_roam_switch);
        // A new account's switch starts open; the image is awaited because it is set after the
        // switch data loads.
        await(() -> imageOf(roam) == R.mipmap.setting_switch_open);

        roam.performClick();
        // After one click the server holds receiveMh as 2, and a second SettingActivity must read
        // that back and show the closed image.
        await(() -> switches().get("receiveMh").getAsInt() == 2);
        ImageView again = open(SettingActivity.class).findViewById(R.id.img_roam_switch);
        await(() -> imageOf(again) == R.mipmap.setting_switch_close);
    }

    @Test
    public void chargingSettingsSaveAPickedPrice() throws Exception {
        ChargingSettingActivity charging = open(ChargingSettingActivity.class);
        TextView text = charging.findViewById(ResIds.id.tv_direct_message);
        // The default price shows as 10 diamonds per message once the data loads.
        await(() -> "10钻石/条".equals(text.getText().toString()));

        text.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's list has no id to look up, so it is found by searching the dialog's view
        // tree.
        ListView options = findList(picker.getWindow().getDecorView());
        // Position 2 is clicked, and the test expects that row to be the 20 price, both in the
        // text and as textChatCost on the server.
        options.performItemClick(null, 2, 2);
        await(() -> "20钻石/条".equals(text.getText().toString()));
        assertEquals(20, switches().get("textChatCost").getAsInt());

        TextView again = open(ChargingSettingActivity.class).findViewById(ResIds.id.tv_direct_message);
        await(() -> "20钻石/条".equals(again.getText().toString()));
    }

    /**
     * Searches a view tree depth first for the first ListView and gives null when the tree has
     * none; a match in an earlier child wins over later ones.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void guardAndBlackListsComeFromWhatTheServerHolds() throws Exception {
        Store.User liked = TestAccounts.register(server, 2, 30, "北辰");
        Store.User complained = TestAccounts.register(server, 2, 31, "子墨");
        // One like from this user to liked, made directly on the server.
        TestAccounts.post(server, me, "/v1/ta/like", Map.of("id", liked.userId, "status", "1"));

        // One like is far from the intimacy that makes a guardian.
        MyGuardListActivity guard = open(MyGuardListActivity.class);
        // An empty guard list shows the empty layout with its text, and the server's list agrees
        // with a size of 0.
        await(() -> guard.findViewById(ResIds.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无我的守护！", ((TextView) guard.findViewById(ResIds.id.tv_empty_content)).getText().toString());
        assertEquals(0, TestAccounts.post(server, me, "/v1/user/getGuardList", Map.of("page", "1")).getAsJsonArray("data").size());
        // A greeting as well reaches it.
        TestAccounts.post(server, me, "/v1/ta/greet", Map.of("id", liked.userId));
        // After the greeting is added, a reopened guard list must hold exactly one entry.
        RecyclerView guarded = open(MyGuardListActivity.class).findViewById(ResIds.id.rv_list);
        await(() -> guarded.getAdapter().getItemCount() == 1);

        MyBlackListActivity black = open(MyBlackListActivity.class);
        await(() -> black.findViewById(ResIds.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无我的黑名单！", ((TextView) black.findViewById(ResIds.id.tv_empty_content)).getText().toString());

        // ComplainActivity needs the complained user's accid as an extra.
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class,
                new Intent().putExtra("yunxinAccid", complained.yunxinAccid)).setup().get();
        // Submit checks run in order, phone first and then screenshot, so each toast is checked
        // only after the earlier field is filled.
        complain.findViewById(ResIds.id.tv_submit).performClick();
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) complain.findViewById(ResIds.id.et_phone_content)).setText("13800138000");
        ((EditText) complain.findViewById(ResIds.id.et_complain_content)).setText("半夜打扰");
        complain.findViewById(ResIds.id.tv_submit).performClick();
        assertEquals("请先上传截图", ShadowToast.getTextOfLatestToast());

        // Drains the intents started so far, so the next started activity is the image pick that
        // img_add starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        complain.findViewById(ResIds.id.img_add).performClick();
        // A real 6x6 PNG comes back as the result's data Uri.
        File shot = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(complain).receiveResult(shadowOf(complain).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(shot)));
        complain.findViewById(ResIds.id.tv_submit).performClick();
        // A complaint that succeeds finishes the screen and puts the user on the black list, so
        // the reopened list shows one item and its refresh layout.
        await(() -> "投诉成功，请等待处理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(complain.isFinishing());

        MyBlackListActivity again = open(MyBlackListActivity.class);
        RecyclerView blocked = again.findViewById(ResIds.id.rv_list);
        await(() -> blocked.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, again.findViewById(ResIds.id.smart_refresh).getVisibility());
    }

    @Test
    public void coverVideoIsPickedUploadedAndShownAgain() throws Exception {
        CoverVideoActivity cover = open(CoverVideoActivity.class);
        // A submit before any video is picked is refused with a toast.
        tap(cover.findViewById(ResIds.id.tv_submit));
        assertEquals("请先上传视频~", ShadowToast.getTextOfLatestToast());

        while (shadowOf(app).getNextStartedActivity() != null) { }
        tap(cover.findViewById(ResIds.id.btn_upload));
        File video = File.createTempFile("cover", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // addFrame gives the shadow retriever a bitmap for this path, so taking a first frame from
        // the file works under Robolectric.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), -1, Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888));
        shadowOf(cover).receiveResult(shadowOf(cover).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        // Once a video is picked, the add placeholder is hidden.
        assertEquals(View.GONE, cover.findViewById(ResIds.id.ll_add_video).getVisibility());
        tap(cover.findViewById(ResIds.id.tv_submit));
        await(() -> "上传成功，请等待审核通过~".equals(ShadowToast.getTextOfLatestToast()));
        // The stored url must point at the stub server and end in .mp4.
        String url = TestAccounts.post(server, me, "/v1/voiceChat/getCallVideoInfo", null).getAsJsonObject("data")
                .getAsJsonObject("callVideoInfo").get("url").getAsString();
        assertTrue(url.startsWith(server.url() + "/") && url.endsWith(".mp4"));

        CoverVideoActivity again = open(CoverVideoActivity.class);
        await(() -> again.findViewById(ResIds.id.ll_add_video).getVisibility() == View.GONE);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // A tap on the video in a reopened screen starts VideoPlayActivity with the saved url as
        // video_path.
        tap(again.findViewById(ResIds.id.img_upload_video));
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(url, player.getStringExtra("video_path"));

        // It is her profile's video: another user's look at her page opens on it, its first frame shown, and plays it.
        TestAccounts.logIn(TestAccounts.register(server, 2, 30, "北辰"));
        // The page is opened with the owner's id and accid and from set to "0". It must select the
        // video tab and show the first frame as a bitmap, and a tap on play sets the video view's
        // path to the uploaded url.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent(app, DetailsActivity.class)
                .putExtra("id", me.userId).putExtra("from", "0").putExtra("yunxinAccid", me.yunxinAccid)).setup().get();
        ImageView firstFrame = details.findViewById(ResIds.id.iv_first_frame);
        await(() -> details.findViewById(ResIds.id.iv_video).isSelected() && firstFrame.getDrawable() instanceof BitmapDrawable);
        details.findViewById(ResIds.id.iv_play_btn).performClick();
        assertEquals(url, shadowOf((VideoView) details.findViewById(ResIds.id.video_view)).getVideoPath());
    }

    @Test
    public void aCoverVideoWhoseFirstFrameCannotBeSavedIsAskedForAgain() throws Exception {
        // A file stands where the first frames' folder goes.
        Files.write(new File(Environment.getExternalStorageDirectory(), "FirstFileVideo").toPath(), new byte[0]);
        // With that file in the way the first frame cannot be stored, so the picked video is not
        // kept and submit gives the same no-video toast as before.
        CoverVideoActivity cover = open(CoverVideoActivity.class);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        tap(cover.findViewById(ResIds.id.btn_upload));
        File video = File.createTempFile("cover", ".mp4");
        // The video file stays empty here; only the retriever's frame is given.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), -1, Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888));
        shadowOf(cover).receiveResult(shadowOf(cover).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        tap(cover.findViewById(ResIds.id.tv_submit));
        assertEquals("请先上传视频~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authenticationCenterShowsTheStatesAndOpensTheRealPersonCheck() throws Exception {
        // The states come from intent extras: realTaAuth 2 shows as under review, and
        // selfPhotoAuth 0 as not certified. A tap on a row under review only shows a toast.
        AuthenticationCenterActivity center = Robolectric.buildActivity(AuthenticationCenterActivity.class,
                new Intent().putExtra("realTaAuth", 2).putExtra("selfPhotoAuth", 0)).setup().get();
        assertEquals("认证中", ((TextView) center.findViewById(ResIds.id.tv_real_ta_auth)).getText().toString());
        assertEquals("未认证", ((TextView) center.findViewById(ResIds.id.tv_self_photo_auth)).getText().toString());
        center.findViewById(ResIds.id.rl_real_ta_auth).performClick();
        assertEquals("实名认证审核中...", ShadowToast.getTextOfLatestToast());

        // Runs the queued tasks from the last click and drains started intents, so the self-photo
        // tap is handled and its started screen is the next one read.
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        center.findViewById(ResIds.id.rl_self_photo_auth).performClick();
        assertEquals(CertificationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening the real-person check also finishes the center.
        assertTrue(center.isFinishing());
    }

    @Test
    public void logOutClearsTheLoginAndStartsOver() throws Exception {
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.tv_log_out).performClick();
        // Log out first asks for confirmation, and the positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The stored token is expected to be cleared, and the app to start over at SplashActivity.
        assertEquals("", AppPrefs.getUserToken());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deletedAccountIsForgottenAndItsTokenRefused() throws Exception {
        // The token is saved first so the server can be asked about it after the account is gone.
        String token = me.token;
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.rl_cancellation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("", AppPrefs.getUserToken());
        // The deleted account must be gone from the stub store, both by token lookup and from the
        // user list.
        assertEquals(null, server.store.userByToken(token));
        assertTrue(!server.store.users.contains(me));
        // Requests made with the deleted account's token get separate codes: -999 from
        // getSwitchData and -998 from refreshToken.
        assertEquals(-999, TestAccounts.post(server, me, "/v1/user/getSwitchData", null).get("code").getAsInt());
        assertEquals(-998, TestAccounts.post(server, me, "/v1/login/refreshToken", null).get("code").getAsInt());
    }
}

/*
 * Tests the screens that the Mine tab opens: profile, album, message helper, settings, sign-in,
 * complaint and feedback. Each test builds the screen directly as a newly registered user (sex 2,
 * age 26) against a StubServer. Tests act on a screen and then wait with await for a toast, a
 * finishing screen or a Store change. Many of them read the state back through the server's own
 * endpoints (helperSwitches, helperPhotos, user detail) to show that it was stored. The helper
 * photos test replaces UploadEngine's static instance by reflection with HeldUploads, so it can
 * finish uploads in a chosen order, and clears it again in a finally block.
 */
package com.evranor.makefriends.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sylavex.lib.activity.AboutActivity;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.AppRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** The older screens that the Mine tab opens: settings, daily sign-in, complaint and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private StubServer server;
    /**
     * The logged-in user; tests set vipUntil on it directly and read its photos list.
     */
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        me = TestAccounts.register(server, 2, 26, "远山");
        TestAccounts.logIn(me);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.stop();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent may be null; setup runs the screen through create, start and resume before it
        // is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private JsonObject helperSwitches() throws Exception {
        // Read from the server on every call, so waits on it see the stored state rather than the
        // screen's.
        return TestAccounts.post(server, me, "/v1/messageHelper/getSwitchData", null).getAsJsonObject("data");
    }

    @Test
    public void profileEditIsSavedAndAnEmptyNicknameRefused() throws Exception {
        PersonInforActivity profile = open(PersonInforActivity.class, null);
        EditText name = profile.findViewById(R.id.et_nick_name);
        await(() -> "远山".equals(name.getText().toString()));
        assertEquals(me.userId, ((TextView) profile.findViewById(R.id.tv_user_id)).getText().toString());

        name.setText("");
        profile.findViewById(R.id.tv_save_person_data).performClick();
        // The empty name is refused before any request, so the toast is checked at once and the
        // screen stays open.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());

        name.setText("远山来信");
        ((EditText) profile.findViewById(R.id.et_short_desc)).setText("喜欢爬山");
        // The picked 1 January 1990 gives this year's age.
        profile.findViewById(R.id.rl_birthday).performClick();
        // findButton gives the date dialog's button; tapping it accepts the preset date.
        RegistrationTest.findButton((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        // The age is the current year minus the picked birth year, counted by year alone.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990),
                ((TextView) profile.findViewById(R.id.tv_age)).getText().toString());
        profile.findViewById(R.id.tv_save_person_data).performClick();
        await(profile::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Read back from the server to show that the save reached it, not just the screen.
        JsonObject detail = TestAccounts.post(server, me, "/v1/user/detail", null).getAsJsonObject("data");
        assertEquals("远山来信", detail.get("name").getAsString());
        assertEquals("喜欢爬山", detail.get("shortDesc").getAsString());
    }

    private static View child(RecyclerView list, int position) throws Exception {
        // Measured with an AT_MOST height and laid out at the measured height, and repeated until
        // the list has more than position children, since items arrive from the server and no
        // child exists before layout.
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > position;
        });
        return list.getChildAt(position);
    }

    private ArrayList<ImageItem> pictures(int count) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files named album0.png, album1.png and so on; HeldUploads keys completions by these
            // names, and the photos test releases them by name.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // The width is 4 + i, so each picture's bytes differ from the others'.
                Bitmap.createBitmap(4 + i, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageItem item = new ImageItem();
            item.path = picture.getPath();
            items.add(item);
        }
        return items;
    }

    @Test
    public void albumUploadsPickedPhotosAndDeletesOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyAlbumActivity album = open(MyAlbumActivity.class,
                new Intent().putStringArrayListExtra("photo_first_real", new ArrayList<>()));
        RecyclerView grid = album.findViewById(R.id.rv_my_photo);
        child(grid, 0).performClick();
        Intent picker = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImageGridActivity.EXTRAS_IMAGES, pictures(2)));
        await(() -> album.getString(R.string.uploading_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, me.photos.size());
        // Three items: the two uploaded photos plus the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Position 1 is a photo, so the long press offers to delete it.
        child(grid, 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> album.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, me.photos.size());
        // Two items: the one photo left plus the add cell.
        assertEquals(2, grid.getAdapter().getItemCount());
        JsonArray photos = TestAccounts.post(server, me, "/v1/user/baseInfo", null).getAsJsonObject("data").getAsJsonArray("photos");
        assertEquals(1, photos.size());
    }

    @Test
    public void matchHelperSwitchesGuardTheEditorsAndCustomGreetingsAreSaved() throws Exception {
        KarmaHelperActivity helper = open(KarmaHelperActivity.class, null);
        ImageView text = helper.findViewById(R.id.img_text_sender);
        await(text::isSelected); // greeting by text starts closed
        helper.findViewById(R.id.tv_text_sender_source_user).performClick();
        // While the switch is closed, the source tap is refused with a toast and no editor opens.
        assertEquals("请先打开招呼消息开关", ShadowToast.getTextOfLatestToast());

        text.performClick();
        // Drains any screens that the switch tap started, so the next getNextStartedActivity
        // returns the editor.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // Each switch request carries the screen's whole state: the next waits until this one is stored.
        await(() -> "1".equals(helperSwitches().get("textSender").getAsString()));
        helper.findViewById(R.id.tv_text_sender_source_user).performClick();
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditSecretMsgActivity.class.getName(), editor.getComponent().getClassName());
        // Choosing the user's own source stores textSenderSource as 2, and textSender must still
        // be 1.
        await(() -> "2".equals(helperSwitches().get("textSenderSource").getAsString())
                && "1".equals(helperSwitches().get("textSender").getAsString()));

        EditSecretMsgActivity edit = open(EditSecretMsgActivity.class, editor);
        await(() -> edit.findViewById(R.id.tv_edit_secret_msg_add).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.tv_edit_secret_msg_add).performClick();
        // Two taps add two empty rows for the greetings typed below.
        edit.findViewById(R.id.tv_edit_secret_msg_add).performClick();
        RecyclerView rows = edit.findViewById(R.id.rv_edit_secret_msg);
        ((EditText) child(rows, 0).findViewById(R.id.et_edit_secret_msg)).setText("你好 朋友!");
        ((EditText) child(rows, 1).findViewById(R.id.et_edit_secret_msg)).setText("在吗");
        // The right title saves the rows; the screen finishes once the server accepts them.
        edit.findViewById(R.id.tv_right_title).performClick();
        await(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Read back: the helper shows the switch open, and the editor shows the saved greeting.
        ImageView textAgain = open(KarmaHelperActivity.class, null).findViewById(R.id.img_text_sender);
        EditSecretMsgActivity again = open(EditSecretMsgActivity.class, editor);
        await(() -> again.findViewById(R.id.tv_edit_secret_msg_add).getVisibility() == View.VISIBLE);
        assertEquals("你好 朋友!", ((EditText) child(again.findViewById(R.id.rv_edit_secret_msg), 0)
                .findViewById(R.id.et_edit_secret_msg)).getText().toString());
        assertEquals("在吗", ((EditText) child(again.findViewById(R.id.rv_edit_secret_msg), 1)
                .findViewById(R.id.et_edit_secret_msg)).getText().toString());
        // Not selected here means open, the opposite of how the switch first showed, when it was
        // closed.
        assertFalse(textAgain.isSelected());

        // The system greetings: the server's own list, and the source goes back to the system.
        helper.findViewById(R.id.tv_text_sender_source_sys).performClick();
        Intent greetings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GreetMessageActivity.class.getName(), greetings.getComponent().getClassName());
        RecyclerView list = open(GreetMessageActivity.class, greetings).findViewById(R.id.rv_greet_message);
        // The greeting screen lists the server's three system greetings.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        await(() -> "1".equals(helperSwitches().get("textSenderSource").getAsString()));
    }

    /** Uploads that reach the server as ever, their completions held by file name until the test runs them. */
    private static class HeldUploads extends UploadEngine {
        /**
         * Keyed by file name; a ConcurrentHashMap, since completions may be stored from a thread
         * other than the test's.
         */
        final Map<String, Runnable> held = new ConcurrentHashMap<>();

        @Override
        public void formUpload(File file, String policy, String operator, String signature, UpCompleteListener done, UpProgressListener progress) {
            // The upload itself goes through unchanged, but the completion is stored as a Runnable
            // instead of being called, so the file reaches the server while the screen hears of it
            // only when the test runs it.
            super.formUpload(file, policy, operator, signature, (ok, result) -> held.put(file.getName(), () -> done.onComplete(ok, result)), progress);
        }
    }

    private JsonArray helperPhotos() throws Exception {
        return TestAccounts.post(server, me, "/v1/messageHelper/getSelfEditedData", Map.of("type", "image")).getAsJsonArray("data");
    }

    @Test
    public void privatePhotosOfTheHelperAreUploadedAndTheQuestionsShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditPhotoActivity photos = open(EditPhotoActivity.class, null);
        // With nothing picked, saving is refused with a toast.
        photos.findViewById(R.id.tv_save_person_data).performClick();
        assertEquals("请选择图片上传", ShadowToast.getTextOfLatestToast());

        // Two photos picked together, twice: once the later one's upload finishes first, once the earlier
        // one's. The list is saved when both have finished, each photo with its url.
        HeldUploads uploads = new HeldUploads();
        Field engine = UploadEngine.class.getDeclaredField("instance");
        engine.setAccessible(true);
        // Replaces UploadEngine's static instance field, so code that reads it gets HeldUploads;
        // the finally block sets it back to null whatever the outcome.
        engine.set(null, uploads);
        try {
            for (String[] order : new String[][]{{"album1.png", "album0.png"}, {"album0.png", "album1.png"}}) {
                EditPhotoActivity two = open(EditPhotoActivity.class, null);
                // The count stored on the server before this round: 0 in the first round, 2 in the
                // second.
                int stored = helperPhotos().size();
                await(() -> ((RecyclerView) two.findViewById(R.id.rv_edit_photo)).getAdapter().getItemCount() == stored);
                two.findViewById(R.id.tv_submit_photo).performClick();
                Intent picker = shadowOf(two).getNextStartedActivityForResult().intent;
                shadowOf(two).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImageGridActivity.EXTRAS_IMAGES, pictures(2)));
                two.findViewById(R.id.tv_save_person_data).performClick();
                // Both uploads must have completed at the server before either completion is
                // released.
                await(() -> uploads.held.size() == 2);
                // Releases the completions in this round's order: first the later file, then the
                // earlier, and the reverse in the second round.
                for (String file : order) uploads.held.remove(file).run();
                await(two::isFinishing);
                assertEquals(two.getString(R.string.uploading_success), ShadowToast.getTextOfLatestToast());
                assertEquals(stored + 2, helperPhotos().size());
                for (JsonElement photo : helperPhotos()) {
                    JsonElement url = photo.getAsJsonObject().get("url");
                    // Each stored url, with the server's prefix removed, must be a key in the
                    // Store's files, so no entry was saved without its own upload.
                    assertTrue("a photo stored without its upload", url != null && server.store.files.containsKey(url.getAsString().replace(server.url(), "")));
                }
            }
        } finally {
            engine.set(null, null);
        }

        RecyclerView grid = open(EditPhotoActivity.class, null).findViewById(R.id.rv_edit_photo);
        // Four photos: two from each round.
        await(() -> grid.getAdapter().getItemCount() == 4);

        ExpandableListView questions = open(IndicatorExpandActivity.class, null).findViewById(R.id.elv_ask);
        await(() -> questions.getExpandableListAdapter().getGroupCount() == 2);
        // The questions screen has two groups, and the first holds three entries.
        assertEquals(3, questions.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void privateVoiceOfTheHelperIsShownAndDeleted() throws Exception {
        TestAccounts.post(server, me, "/v1/messageHelper/submit",
                Map.of("type", "audio", "content", "[{\"url\":\"/ta/audio/a.aac\",\"ext\":\"aac\",\"dur\":\"5\"}]"));
        EditPrivateVocieActivity voice = open(EditPrivateVocieActivity.class, null);
        TextView time = voice.findViewById(R.id.tv_voice_time);
        await(() -> time.length() > 0);
        assertEquals("5", time.getText().toString());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.rl_voice).getVisibility());
        // Its file is not on the server: the tap starts no player that could not be prepared.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // The tap must not prepare a player, or the ASSERT behavior set above fails the test.
        voice.findViewById(R.id.iv_play_voice).performClick();

        // A long press on the play button offers deletion; the screen finishes once the server
        // deletes the voice.
        voice.findViewById(R.id.iv_play_voice).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(voice::isFinishing);
        assertEquals(voice.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestAccounts.post(server, me, "/v1/messageHelper/getSelfEditedData", Map.of("type", "audio"))
                .getAsJsonArray("data").size());
    }

    @Test
    public void commonRoutesOpenTheScreensThatAreThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each route is taken without a screen argument and starts the next queued intent from the
        // application.
        AppRouter.openPersonInfo();
        assertEquals(PersonInforActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppRouter.openMyAlbum();
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppRouter.openLuckHelper();
        assertEquals(KarmaHelperActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSwitchesAreSavedAndReadBackChanged() throws Exception {
        SettingActivity settings = open(SettingActivity.class, null);
        ImageView roam = settings.findViewById(R.id.img_roam_switch);
        ImageView receive = settings.findViewById(R.id.img_msg_push);
        await(roam::isSelected);           // roaming starts off on the server: shown selected
        assertFalse(receive.isSelected()); // receiving messages starts on
        // Each switch in its row with its word; a man has no online or offline push switch; the newer screen's rows are not here.
        assertEquals("消息推送", ((TextView) ((ViewGroup) receive.getParent()).getChildAt(0)).getText().toString());
        assertEquals("位置漫游", ((TextView) ((ViewGroup) roam.getParent()).getChildAt(0)).getText().toString());
        assertFalse(settings.findViewById(R.id.img_online_msg_push).isShown() || settings.findViewById(R.id.img_offline_msg_push).isShown());
        assertNull(settings.findViewById(R.id.rl_cancellation));

        roam.performClick();
        // Each tap flips one switch and sends it to the server.
        receive.performClick();
        await(() -> "1".equals(helperSwitches().get("locationRoam").getAsString())
                && "0".equals(helperSwitches().get("receiveMessage").getAsString()));

        SettingActivity again = open(SettingActivity.class, null);
        ImageView receiveAgain = again.findViewById(R.id.img_msg_push);
        await(receiveAgain::isSelected);
        // A new screen shows both switches flipped from their first state.
        assertFalse(((ImageView) again.findViewById(R.id.img_roam_switch)).isSelected());

        again.findViewById(R.id.rv_about_us).performClick();
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = open(AboutActivity.class, about);
        // The About screen shows the version text set for the app.
        assertEquals("v7.0.0", ((TextView) aboutScreen.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void signInCountsTheDayAndASecondSignInTheSameDayIsRefused() throws Exception {
        me.vipUntil = System.currentTimeMillis() + 86400000L; // bought through the purchase screens, which are not this test's
        SignLeadTipsActivity first = open(SignLeadTipsActivity.class, null);
        // Opened before the sign-in, so it still shows the old state; the refusal below is tested
        // on it.
        SignLeadTipsActivity stale = open(SignLeadTipsActivity.class, null);
        TextView days = first.findViewById(R.id.tv_has_sign_day);
        await(() -> "已签到0天".equals(days.getText().toString()));
        assertTrue(first.findViewById(R.id.tv_sign).isClickable());

        first.findViewById(R.id.tv_sign).performClick();
        await(() -> "已签到1天".equals(days.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The day's sign-in handed him its share of the phone fee.
        assertEquals("已领取话费:  5元", ((TextView) first.findViewById(R.id.tv_has_pick_up_fee)).getText().toString());
        // The fee received and the fee remaining add up to 100.
        assertEquals("剩余可领： 95元", ((TextView) first.findViewById(R.id.tv_remain_fee)).getText().toString());
        // After signing, the button stops taking taps on this screen.
        assertFalse(first.findViewById(R.id.tv_sign).isClickable());

        // A screen opened before the sign-in still offers it; the server refuses the second one.
        await(() -> stale.findViewById(R.id.tv_sign).isClickable());
        stale.findViewById(R.id.tv_sign).performClick();
        await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // Still one day: the refused second sign-in counted nothing.
        assertEquals("1", TestAccounts.post(server, me, "/v1/activity/getPhoneFee", null)
                .getAsJsonObject("data").get("signDays").getAsString());
    }

    @Test
    public void complaintNeedsAReasonAndReachesTheServer() throws Exception {
        Store.User ta = TestAccounts.register(server, 1, 22, "小雨");
        ComplainActivity complain = open(ComplainActivity.class,
                new Intent().putExtra("yunxinAccid", ta.yunxinAccid));
        complain.findViewById(R.id.tv_submit).performClick();
        // An empty complaint is refused before any request, and the screen stays open.
        assertEquals("请输入投诉的内容", ShadowToast.getTextOfLatestToast());
        assertFalse(complain.isFinishing());

        ((EditText) complain.findViewById(R.id.et_complain_content)).setText("发广告");
        complain.findViewById(R.id.tv_submit).performClick();
        await(complain::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complaintAboutNoKnownUserIsRefused() throws Exception {
        ComplainActivity complain = open(ComplainActivity.class, new Intent().putExtra("yunxinAccid", "nobody"));
        ((EditText) complain.findViewById(R.id.et_complain_content)).setText("发广告");
        complain.findViewById(R.id.tv_submit).performClick();
        // The accid matches no user, so the server refuses, and the screen stays open with the
        // server's message.
        await(() -> "被投诉的用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(complain.isFinishing());
    }

    @Test
    public void feedbackNeedsTextAndIsSent() throws Exception {
        AdviseActivity advise = open(AdviseActivity.class, null);
        advise.findViewById(R.id.tv_submit).performClick();
        // An empty feedback is refused with a toast before any request is sent.
        assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) advise.findViewById(R.id.et_advise_content)).setText("希望增加夜间模式");
        advise.findViewById(R.id.tv_submit).performClick();
        await(advise::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}

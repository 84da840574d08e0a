/*
 * Runs the voice chat flows under Robolectric against a local StubServer, whose Store users the
 * tests both create through server paths and change directly (diamonds, voiceHost, liked). Each
 * test builds a host through the upload-and-apply path, logs a caller into the app and the IM
 * client, and opens screens through the splash, the main tab or AppRouter. It then waits with
 * await for a server reply, a dialog or a started activity. Calls are counted from the avchat
 * records in the IM history with the host's account, so every call assertion goes through callsTo.
 * startServer sets the system properties the app reads, and stopServer clears them.
 */
package com.evranor.makefriends;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.evranor.makefriends.activity.ApplicationChatActivity;
import com.evranor.makefriends.activity.BuyDiamondActivity;
import com.evranor.makefriends.activity.ReceiveMatchActivity;
import com.evranor.makefriends.activity.VoiceChatRecordActivity;
import com.evranor.makefriends.fragment.VoiceChatFragment;
import com.evranor.makefriends.initial.Activity.SplashActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylavex.lib.voiceMatch.WhiteMatchActivity;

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
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.AppPrefs;
import unnamed.AppRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** Voice chat: the hosts' tab, calls, one-key and white match, the receiving screens, history, applying. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatTest {
    /**
     * Created before each test and stopped after it; its url is what the app reads from the
     * app.server property.
     */
    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // Both properties are set before any screen is built and cleared in stopServer, so no test
        // leaves them for the next.
        System.setProperty("app.server", server.url());
        System.setProperty("stub.voiceChatTab", "true");
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so no permission request interrupts the flows that
        // record audio.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The device's media (ring tones, picked videos) each play for 10 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @After
    public void stopServer() {
        System.clearProperty("app.server");
        System.clearProperty("stub.voiceChatTab");
        server.stop();
    }

    /** A woman who uploaded a video and applied with it to be a voice host, through the server's own paths. */
    private Store.User host(String name) throws Exception {
        // Registered with sex 1 and age 22; later steps use only the returned record and its
        // userId.
        Store.User host = TestAccounts.register(server, 1, 22, name);
        // The apply request below names this same key, so the uploaded file and the application
        // must agree on it.
        String saveKey = "/ta/video/" + host.userId + ".mp4";
        // The signing data is fetched for this key and this upload path, and its fields fill the
        // form that follows.
        JsonObject sign = TestAccounts.post(server, host, "/v1/upyun/getSignData",
                Map.of("uri", "/mf-av", "saveKey", saveKey, "contentMd5", "")).getAsJsonObject("data");
        // The authorization part is built as "UPYUN " + operator + ":" + sign from the reply; the
        // file part is 16 zero bytes.
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("policy", sign.get("policy").getAsString())
                .addFormDataPart("authorization", "UPYUN " + sign.get("operator").getAsString() + ":" + sign.get("sign").getAsString())
                .addFormDataPart("file", "host.mp4", RequestBody.create(null, new byte[16])).build();
        // Sent synchronously and closed at once, so the upload has reached the server before the
        // apply request goes out.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/mf-av").post(form).build()).execute().close();
        TestAccounts.post(server, host, "/v1/voiceChat/apply", Map.of("video", "[{\"url\":\"" + saveKey + "\"}]"));
        // Fails every test that needs a host if the server did not turn the applicant into one.
        assertTrue(host.voiceHost);
        return host;
    }

    /** Logs the user in on this device, the IM as well, as the login screens do. */
    private static void logIn(Store.User user) {
        TestAccounts.logIn(user);
        // Two steps: the first logs the app's session in, and the second logs the IM client in
        // with the user's accid and token, which calls and match notices use.
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.yunxinAccid, user.yunxinToken));
    }

    /** The main screen as the launcher's splash opens it for a logged-in user, after the init data. */
    private MainActivity mainScreen(Store.User user) throws Exception {
        logIn(user);
        // Set before the splash is built, so the flag is already in place when the splash starts.
        AppPrefs.setNeedFullUserInfo(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // peek leaves the intent queued, so the next line can take it off the queue.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Built from the splash's own intent, so the main screen gets the same extras the splash
        // gave it.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Its location prompt is left unanswered.
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return screen;
    }

    private VoiceChatFragment voiceChatTab(MainActivity main) {
        // The tap adds the fragment under the tag VoiceChatFragment; the lookup returns null if no
        // fragment was added.
        main.findViewById(R.id.rl_voice_chat).performClick();
        return (VoiceChatFragment) main.getSupportFragmentManager().findFragmentByTag("VoiceChatFragment");
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView has no child views until it is measured and laid out, so the list is
        // given a fixed 1080 by 1920 frame before a child is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static String text(View root, int id) {
        // The id must name a TextView in root, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted(Class<?> expected) {
        // Takes the intent off the queue, so each call checks the next screen in turn; it is
        // returned so tests can read extras or build the screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The calls that this device's IM account placed to the account: the records that AVChatKit leaves. */
    private static int callsTo(String accid) {
        int calls = 0;
        // Only avchat messages count; text or other messages in the same history are skipped.
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageList(accid)) {
            if (message.getMsgType() == MsgTypeEnum.avchat) calls++;
        }
        return calls;
    }

    @Test
    public void theVoiceChatTabListsTheHostsAndCallsOneWhenTheDiamondsAllow() throws Exception {
        Store.User host = host("小雨");
        Store.User caller = TestAccounts.register(server, 2, 25, "阿杰");
        MainActivity main = mainScreen(caller);
        VoiceChatFragment tab = voiceChatTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.rv_voice_chat);
        // The list fills asynchronously from the server; one item means exactly the host
        // registered above.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("小雨", text(row(list, 0), R.id.tv_nick_name));

        // Without diamonds the call is refused and the dialog leads to buying them.
        row(list, 0).findViewById(R.id.img_send_voice_chat).performClick();
        // The refusal dialog is a framework DialogFragment, found by an empty tag on the
        // activity's fragment manager.
        await(() -> main.getFragmentManager().findFragmentByTag("") != null);
        View dialog = ((DialogFragment) main.getFragmentManager().findFragmentByTag("")).getView();
        assertEquals("钻石不足，请先充值", text(dialog, R.id.tv_show_msg));
        assertEquals("立即购买", text(dialog, R.id.tv_sure));
        dialog.findViewById(R.id.tv_sure).performClick();
        nextStarted(BuyDiamondActivity.class);

        caller.diamonds = 100; // stands for a paid diamond order
        // The same row is tapped again; with the diamonds set, the call now goes through and
        // leaves one avchat record.
        row(list, 0).findViewById(R.id.img_send_voice_chat).performClick();
        await(() -> callsTo(host.yunxinAccid) == 1);
    }

    @Test
    public void aOneKeyMatchReachesTheHostsWhoseScreenOffersToCallBack() throws Exception {
        Store.User host = host("晴天");
        Store.User caller = TestAccounts.register(server, 2, 25, "北辰");
        caller.diamonds = 100; // stands for a paid diamond order
        MainActivity main = mainScreen(caller);
        // The IM stand-in hands a notification to the account logged in here: this process's IM is the host's.
        NIMClient.getService(AuthService.class).login(new LoginInfo(host.yunxinAccid, host.yunxinToken));
        // The tab is opened only after the IM switch, so the match notice is delivered to the
        // host's account.
        VoiceChatFragment tab = voiceChatTab(main);
        View oneKey = tab.getView().findViewById(R.id.ll_one_key_call);
        await(() -> oneKey.getVisibility() == View.VISIBLE);
        oneKey.performClick();
        // The notice to the host's account opens ReceiveMatchActivity, which the wait below
        // catches.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent receive = nextStarted(ReceiveMatchActivity.class);
        // The accid extra names the caller, so a callback from this screen reaches the caller.
        assertEquals(caller.yunxinAccid, receive.getStringExtra("accid"));
        ReceiveMatchActivity screen = Robolectric.buildActivity(ReceiveMatchActivity.class, receive).setup().get();
        assertEquals(receive.getStringExtra("name"), text(screen.getWindow().getDecorView(), R.id.tv_name));

        // The host answers by calling back; without diamonds the dialog asks for them.
        TestAccounts.logIn(host);
        // The app session is now the host's, so the diamond check is made against her account, and
        // the dialog shows it as short.
        screen.findViewById(R.id.receive).performClick();
        await(() -> screen.getFragmentManager().findFragmentByTag("") != null);
        assertEquals("钻石不足，请先充值", text(((DialogFragment) screen.getFragmentManager().findFragmentByTag("")).getView(), R.id.tv_show_msg));
    }

    @Test
    public void theMatchScreenOfACallWithoutRightsLikesRefusesAndCallsWithDiamonds() throws Exception {
        Store.User host = host("若溪");
        Store.User caller = TestAccounts.register(server, 2, 30, "子墨");
        // Her charging settings ask 100 diamonds a minute.
        TestAccounts.post(server, host, "/v1/user/saveSwitchData", Map.of("type", "voiceChatCost", "value", "100"));
        logIn(caller);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The route opens ReceiveMatchActivity from the main package, a different class from the
        // one in the activity package, hence the full names here.
        AppRouter.startVoiceChat(splash, host.yunxinAccid, 1);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent match = nextStarted(com.evranor.makefriends.main.ReceiveMatchActivity.class);
        com.evranor.makefriends.main.ReceiveMatchActivity screen =
                Robolectric.buildActivity(com.evranor.makefriends.main.ReceiveMatchActivity.class, match).setup().get();
        assertEquals("若溪", text(screen.getWindow().getDecorView(), R.id.tv_name));
        // The cost line shows the voiceChatCost of 100 saved above, followed by its unit text.
        assertEquals("100钻石/分钟", text(screen.getWindow().getDecorView(), R.id.avchat_cost_diamond));

        screen.findViewById(R.id.iv_like).performClick();
        // The like is checked on the caller's Store record, which the server updates.
        await(() -> caller.liked.contains(host.userId));

        caller.diamonds = 100; // stands for a paid diamond order
        // The same route, taken again once the diamonds are set, now places a call, as the count
        // below shows.
        AppRouter.startVoiceChat(splash, host.yunxinAccid, 1);
        await(() -> callsTo(host.yunxinAccid) == 1);

        // Refusing finishes the match screen without a further request for the test to wait on.
        screen.findViewById(R.id.refuse).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theHistoryShowsTheMatchesSentAndCallsBack() throws Exception {
        Store.User host = host("安然");
        Store.User caller = TestAccounts.register(server, 2, 28, "清风");
        // Posted before any screen opens, so the history below has one record to show: the host's
        // name and no diamonds spent.
        TestAccounts.post(server, caller, "/v1/voiceChat/getYijianList", null);
        logIn(caller);
        MainActivity main = mainScreen(caller);
        VoiceChatFragment tab = voiceChatTab(main);
        // The history icon starts VoiceChatRecordActivity, which nextStarted checks before the
        // screen is built.
        tab.getView().findViewById(R.id.img_chat_record).performClick();
        VoiceChatRecordActivity history = Robolectric.buildActivity(VoiceChatRecordActivity.class,
                nextStarted(VoiceChatRecordActivity.class)).setup().get();
        assertEquals("通话记录", text(history.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = history.findViewById(R.id.rv_voice_chat_record);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("安然", text(row(list, 0), R.id.tv_nick_name));
        assertEquals("消耗0钻石", text(row(list, 0), R.id.tv_chat_cost_diamond));

        caller.diamonds = 100; // stands for a paid diamond order
        // Calling back from a history row goes through the same diamond check; with diamonds set,
        // it places one call.
        row(list, 0).findViewById(R.id.rl_send_voice_chat).performClick();
        await(() -> callsTo(host.yunxinAccid) == 1);
    }

    @Test
    public void aWomanWhoIsNoHostAppliesFromTheTabWithAnUploadedVideo() throws Exception {
        Store.User user = TestAccounts.register(server, 1, 23, "糖糖");
        VoiceChatFragment tab = voiceChatTab(mainScreen(user));
        TextView apply = tab.getView().findViewById(R.id.tv_apply_voice_chat);
        // The label is set once the tab's data arrives, so the test waits for it before it checks
        // visibility and taps.
        await(() -> apply.getText().toString().equals("立即申请"));
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        // Storage permissions are granted before the application screen is built, so its video
        // picker opens without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplicationChatActivity screen = Robolectric.buildActivity(ApplicationChatActivity.class,
                nextStarted(ApplicationChatActivity.class)).setup().get();
        screen.findViewById(R.id.iv_add_video).performClick();
        // The add tap starts a picker for a result; its intent is kept so the result can be handed
        // back to it.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;

        // The user picks a 10 s video.
        File video = new File(app.getCacheDir(), "apply.mp4");
        // 2048 zero bytes; the 10000 ms duration the screen reads comes from the media info
        // provider set in startServer, not from the file.
        try (FileOutputStream out = new FileOutputStream(video)) { out.write(new byte[2048]); }
        Uri uri = Uri.fromFile(video);
        // Handing back RESULT_OK with the file's uri starts the upload and the application, and
        // the screen finishes once both succeed.
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        await(screen::isFinishing);
        assertTrue(user.voiceHost);
        assertEquals(app.getString(R.string.uploading_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whiteMatchShowsTheStoredCountAndReachesTheHostsAnswerScreen() throws Exception {
        Store.User host = host("知夏");
        Store.User user = TestAccounts.register(server, 1, 26, "远山");
        // The user's earlier match reached the host; the init data counts it.
        TestAccounts.post(server, user, "/v1/voiceChat/submitYijian", null);
        mainScreen(user);
        // Started from the application with no screen argument; the next queued intent is the
        // white match screen.
        AppRouter.openVoiceChatYijian();
        WhiteMatchActivity screen = Robolectric.buildActivity(WhiteMatchActivity.class,
                nextStarted(WhiteMatchActivity.class)).setup().get();
        // The count of 1 comes from the submitYijian posted above for this user.
        assertEquals("截至目前成功完成1次匹配...", text(screen.getWindow().getDecorView(), R.id.tv_person_num));

        screen.findViewById(R.id.tv_match).performClick();
        TextView match = screen.findViewById(R.id.tv_match);
        // After the tap, the button label changes to one that begins with this prefix, which marks
        // that matching has started.
        await(() -> match.getText().toString().startsWith("开启配对 "));
        // The server sends the match to the host through the IM cloud: this process's IM is now hers.
        NIMClient.getService(AuthService.class).login(new LoginInfo(host.yunxinAccid, host.yunxinToken));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent receive = nextStarted(ReceiveMatchActivity.class);
        // The intent names the user who started the match, by IM accid and by name.
        assertEquals(user.yunxinAccid, receive.getStringExtra("accid"));
        assertEquals("远山", receive.getStringExtra("name"));
    }
}

/*
 * Robolectric tests that drive the app's messaging screens against a stub HTTP server, which each
 * test starts on a free port and publishes through the app.server system property before any
 * screen is built. Each test registers its accounts on that server and logs them in, then builds
 * activities from the intents the app queues and asserts on the text it shows. The accounts and
 * error reports live in the server's store, which tests read and change under the store's lock.
 * The static helpers walk view trees depth-first, so whatever they return depends on the order of
 * children in the layout.
 */
package com.evranor.makefriends;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evranor.makefriends.activity.CallActivity;
import com.evranor.makefriends.activity.GreetMessageActivity;
import com.evranor.makefriends.activity.KarmaHelperActivity;
import com.evranor.makefriends.activity.RegisterActivity;
import com.evranor.makefriends.bean.UserInfoManager;
import com.evranor.makefriends.dialogFragment.CertificationDialogFragment;
import com.evranor.makefriends.fragment.MessageFragment;
import com.evranor.makefriends.main.ReceiveMatchActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** Messages: the conversation list, one-to-one chat and the main screen's unread badge and tip. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * A new server per test, so no user, message or error report carries over from one test to the
     * next.
     */
    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port.
        server = StubServer.start(0);
        // Set before any activity is built, so every screen in the test sees this test's server
        // URL.
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Cleared first, so no later code can pick up the URL of a server that is shutting down.
        System.clearProperty("app.server");
        server.stop();
    }

    /** Logs the user in as the login screens do: the app's login, then the IM login with what the server issued. */
    public static void logIn(Store.User user) {
        // The order matters: the app session comes first, then the IM login with the account id
        // and token the server stored for this user, then the UI kit is told which account is now
        // current.
        TestAccounts.logIn(user);
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.yunxinAccid, user.yunxinToken));
        NimUIKit.loginSuccess(user.yunxinAccid);
    }

    /**
     * Collects the text of every visible TextView in pre-order, the view itself before its
     * children. Buttons and EditTexts count too, since they are TextViews. Only the TextView's own
     * visibility is checked, so text inside a hidden parent is still collected. The order is what
     * makes exact list comparisons possible.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Returns the first view of the type in pre-order, checking the view itself before its
     * children, or null when the tree has none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View root(Activity activity) {
        // The content frame holds only the activity's own layout, so the helpers never see the
        // window decor.
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void aTextSentInASessionReachesTheOtherAccountsConversationListAndBadge() throws Exception {
        Store.User he = TestAccounts.register(server, 2, 25, "阿杰");
        Store.User she = TestAccounts.register(server, 1, 22, "小雨");

        // He opens a session with her and sends a text; it shows in his session.
        logIn(he);
        // Robolectric only records the start; the next line takes that intent off the queue and
        // builds the session from it.
        NimUIKit.startP2PSession(app, she.yunxinAccid);
        BaseMessageActivity chat = Robolectric.buildActivity(BaseMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        find(root(chat), EditText.class).setText("你好");
        // The first Button in the layout is taken as the send button.
        find(root(chat), Button.class).performClick();
        assertTrue(texts(root(chat)).contains("你好"));

        // She logs in: the Message tab lists him by name with one unread message, and the tab's badge counts it.
        logIn(she);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_message).performClick();
        // Runs pending main-thread work so the tab's fragment is attached and its list filled
        // before it is read.
        ShadowLooper.idleMainLooper();
        MessageFragment messages = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("MessageFragment");
        // One TextView holds the whole row: the sender's name, his last text and the unread count
        // in parentheses, separated by two spaces.
        assertTrue(texts(messages.getView()).contains("阿杰  你好  (1)"));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_message_num)).getText().toString());

        // A new message from him while she is on the main screen: the badge and the new-message tip show it.
        IMMessage again = new IMMessage(he.yunxinAccid, she.yunxinAccid, SessionTypeEnum.P2P, MsgTypeEnum.text, "在吗", null);
        // The badge is read right after this send without idling the looper, so its update from 1
        // to 2 has to happen during the send itself.
        NIMClient.getService(MsgService.class).sendMessage(again, false);
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_message_num)).getText().toString());
        Toast tip = ShadowToast.getLatestToast();
        // The latest toast is the custom new-message tip; its tv_nick view carries the sender's
        // name.
        assertEquals("阿杰", ((TextView) tip.getView().findViewById(R.id.tv_nick)).getText().toString());

        // Tapping the conversation opens the session with him.
        findRow(messages.getView(), "阿杰").performClick();
        Intent session = shadowOf(app).getNextStartedActivity();
        // The tap must open a one-to-one session whose account extra is his IM account.
        assertEquals(BaseMessageActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(he.yunxinAccid, session.getStringExtra(BaseMessageActivity.EXTRA_ACCOUNT));

        // His call reaches that session as a record; its tap asks the server about a call with him, and
        // without diamonds for it she is shown his match screen.
        NIMClient.getService(MsgService.class).sendMessage(new IMMessage(he.yunxinAccid, she.yunxinAccid, SessionTypeEnum.P2P,
                MsgTypeEnum.avchat, null, new AVChatAttachment(AVChatType.AUDIO, AVChatRecordState.Missed, 0)), false);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Built from the intent the row tap produced, so this is her session with him.
        BaseMessageActivity herChat = Robolectric.buildActivity(BaseMessageActivity.class, session).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the main screen's location prompt
        herChat.findViewById(R.id.ll_message_chat_time_in).performClick();
        // Waits until a start is queued, since the screen is chosen only after the server answers.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent match = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceiveMatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(he.yunxinAccid, match.getStringExtra("yunxinAccid"));
        // Gives every data source a 10000 ms duration with no preparation delay, so the match
        // screen can prepare its ring tone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0)); // its ring tone
        ReceiveMatchActivity screen = Robolectric.buildActivity(ReceiveMatchActivity.class, match).setup().get();
        // The match screen shows the caller's name, taken from the intent built above.
        assertEquals("阿杰", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aGreetingShowsInTheGreetRowWhichOpensTheGreetingsList() throws Exception {
        Store.User he = TestAccounts.register(server, 1, 25, "阿杰");
        Store.User she = TestAccounts.register(server, 2, 22, "小雨");
        // She logs in and opens the Message tab before any greeting exists.
        logIn(she);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_message).performClick();

        // He greets her; the server tells her through the IM cloud, which her client asks every two seconds.
        TestAccounts.post(server, he, "/v1/ta/greet", Map.of("id", she.userId));
        // Advances the main looper's clock by two seconds, running each task that falls due, which
        // covers one round of the client's polling.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MessageFragment messages = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("MessageFragment");
        // Each queued start is taken off, so the next start checked is the one caused by the row
        // tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        // The greet service account shows by its name.
        findRow(messages.getView(), "招呼通知").performClick();
        Intent greetings = shadowOf(app).getNextStartedActivity();
        // The greet row opens CallActivity, which lists the greetings.
        assertEquals(CallActivity.class.getName(), greetings.getComponent().getClassName());

        CallActivity screen = Robolectric.buildActivity(CallActivity.class, greetings).setup().get();
        // One greeting so far, so the count reads 1.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_call_num)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_call);
        // The list is measured and laid out at a fixed 1080 by 1920 so that it creates its child
        // rows; without this getChildAt(0) below would have no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The first row names the sender of the greeting.
        assertEquals("阿杰", ((TextView) list.getChildAt(0).findViewById(R.id.id_call_name)).getText().toString());
    }

    @Test
    public void theHelpersSystemAutoRepliesAreListedFromTheServerUnderTheirTitle() throws Exception {
        Store.User she = TestAccounts.register(server, 2, 22, "小雨");
        // Only the app login; this test never logs in to IM.
        TestAccounts.logIn(she);
        // In the match helper she opens auto reply and picks the system replies: their list opens.
        KarmaHelperActivity helper = Robolectric.buildActivity(KarmaHelperActivity.class).setup().get();
        ImageView autoReply = helper.findViewById(R.id.img_auto_reply_sender);
        // Polls for up to five seconds, sleeping 20 ms a round and running main-thread work each
        // time, until the auto-reply icon shows as selected; only then is it clicked.
        for (long end = System.currentTimeMillis() + 5000; !autoReply.isSelected(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
        autoReply.performClick();
        // Choosing the system replies as the source opens their list screen.
        helper.findViewById(R.id.tv_auto_reply_sender_source_sys).performClick();
        Intent replies = shadowOf(app).getNextStartedActivity();
        assertEquals(GreetMessageActivity.class.getName(), replies.getComponent().getClassName());

        GreetMessageActivity screen = Robolectric.buildActivity(GreetMessageActivity.class, replies).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_greet_message);
        // The adapter is set only once the replies arrive, so the same polling waits for it.
        for (long end = System.currentTimeMillis() + 5000; list.getAdapter() == null; Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The exact visible text in tree order: the two header texts first, then each reply with a
        // two-space prefix, in the order the server lists them.
        assertEquals(Arrays.asList("返回", "自动回复", "  现在有点忙，稍后回复你哦", "  谢谢你的消息，马上回来"), texts(root(screen)));
        // A reply row has no action of its own; the return bar closes the screen.
        screen.findViewById(R.id.ll_return).performClick();
        // isFinishing turns true once finish() is called, so the return bar closed the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anImLoginThatTheCloudRefusesIsReportedToTheServer() throws Exception {
        // No login here: the flow starts at registration, with the male option picked.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.img_male).performClick();
        register.findViewById(R.id.tv_one_key_register).performClick();
        // The server registers him; before the app logs in to IM with what it issued, his IM token is replaced.
        for (long end = System.currentTimeMillis() + 5000; server.store.users.isEmpty(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        String issued;
        // Under the store's lock, since the server's threads read and write the same store.
        synchronized (server.store) {
            Store.User user = server.store.users.get(0);
            issued = user.yunxinToken;
            // Changed before the app's IM login, so the token the app holds no longer matches the
            // stored one and that login is refused.
            user.yunxinToken = "replaced";
        }
        for (long end = System.currentTimeMillis() + 5000; server.store.errorReports.isEmpty(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling here lets the app's failure callback run and send its report.
            ShadowLooper.idleMainLooper();
        }
        Map<String, String> report = server.store.errorReports.get(0);
        assertEquals("login", report.get("scene"));
        assertEquals("302", report.get("error"));
        // The reported parameters of the failed login must include the token the server first
        // issued.
        assertTrue(report.get("useParamas").contains(issued));
        // The user is also told by a toast that the login failed.
        assertEquals("登录失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMessageTabsDialogStaysOffAnotherTabWhenTheAppComesBack() throws Exception {
        Store.User she = TestAccounts.register(server, 2, 22, "小雨");
        // One day from now in milliseconds, so she counts as a VIP for the whole test.
        she.vipUntil = System.currentTimeMillis() + 86400000L; // a VIP with no phone: the Message tab asks her to bind one
        logIn(she);
        // The controller is kept so the test can drive the activity's lifecycle afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rl_message).performClick();
        // Exactly one certification dialog has to be up before the tab is switched.
        await(() -> certificationDialogs(main) == 1);
        main.findViewById(R.id.rl_recommend).performClick();
        // The app goes to the background and back while the first tab shows: no second dialog over it.
        controller.pause().stop().restart().start().resume();
        // For two seconds the dialog count is checked after every round of main-thread work, so a
        // second dialog shown late also fails the test.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            assertEquals(1, certificationDialogs(main));
        }
    }

    /**
     * Counts through the platform fragment manager, not the support one, because that is where the
     * dialog fragments are looked for.
     */
    private static long certificationDialogs(Activity activity) {
        return activity.getFragmentManager().getFragments().stream().filter(f -> f instanceof CertificationDialogFragment).count();
    }

    @Test
    public void anImTokenThatTheCloudNoLongerTakesIsNotTriedAgainAndAgain() throws Exception {
        Store.User she = TestAccounts.register(server, 2, 22, "小雨");
        logIn(she);
        // The main screen is running, so its reaction to a failed IM login is part of what this
        // test checks.
        Robolectric.buildActivity(MainActivity.class).setup();
        synchronized (server.store) {
            // Under the store's lock, as the server's threads share it.
            she.yunxinToken = "replaced";
        }
        // The app logs in again with the token that it stored: the cloud refuses it once, and the main screen does not retry it.
        List<Integer> failures = new ArrayList<>();
        // Logs in with the token the app stored from its earlier login, which no longer matches
        // the one in the store.
        NIMClient.getService(AuthService.class).login(new LoginInfo(she.yunxinAccid, UserInfoManager.shareUserInfoManager(app).getNimAccToken()))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        failures.add(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        // Exactly one failure with code 302; a retry by the main screen that failed again would
        // add a second entry.
        assertEquals(Arrays.asList(302), failures);
    }

    /** The clickable row of the conversation list whose text starts with the name. */
    static View findRow(View view, String name) {
        // The parent of the first TextView, in pre-order, whose text starts with the name; a row
        // text that begins with the name and goes on with the last message and the count therefore
        // matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(name)) return (View) view.getParent();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}

/*
 * Robolectric tests of the main screen, its home tabs and its background work, each run against a
 * new stub server with a registered, logged-in user. setUp also clears the static sFragment of the
 * two home tab classes by reflection. Every MainActivity built through startMain is recorded so
 * that tearDown can pause, stop and destroy it before the properties are cleared and the server
 * stops. The helpers find the visible fragment in the container, find a list row by its name text
 * after a forced layout, simulate a vertical drag with four touch events, and post a location for
 * a user. The tests drive the UI or the IM services and then check the server's store, the prefs,
 * toasts or started intents.
 */
package com.evranor.makefriends;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evranor.makefriends.activity.DetailsActivity;
import com.evranor.makefriends.activity.ReceiveMatchActivity;
import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.dialogFragment.GreetDialogFragment;
import com.evranor.makefriends.fragment.FirstHomeFrgment;
import com.evranor.makefriends.fragment.HomeFragment;
import com.evranor.makefriends.fragment.NearbyFragment;
import com.evranor.makefriends.fragment.VoiceChatFragment;
import com.evranor.makefriends.service.HeartThreadService;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylavex.lib.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** The main screen, its home tabs (recommended, nearby) and its background work, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A new server for each test; its store holds users, greetings and fields, and the tests read
     * them directly.
     */
    private StubServer server;
    private Application app;
    /**
     * The logged-in user, registered in setUp with sex 2 and age 24; its greeted set and fields
     * are the store's record of what the app sent.
     */
    private Store.User me;
    /**
     * Every MainActivity built through startMain, so tearDown can take each one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
        // Registration comes before login, because logIn needs the user that the server created.
        me = TestAccounts.register(server, 2, 24, "小雨");
        TestAccounts.logIn(me);
        // Each test is a new run of the app: the tabs that keep one instance per process start anew.
        for (Class<?> tab : new Class<?>[]{HomeFragment.class, FirstHomeFrgment.class}) {
            Field instance = tab.getDeclaredField("sFragment");
            instance.setAccessible(true);
            // The field is static, so the receiver is null; setting it to null makes the next main
            // screen create a new tab fragment.
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        // Screens are torn down before the server stops, and all properties are cleared, so
        // nothing from this test is left for the next one.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        System.clearProperty("app.server");
        // Cleared even when a test never set it, so the voice chat tab appears only in the test
        // that asks for it.
        System.clearProperty("stub.voiceChatTab");
        server.stop();
    }

    private MainActivity startMain(Intent intent) {
        // setup() creates, starts and resumes the screen; a null intent is allowed and gives the
        // default start.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment in fl_container that is not hidden, or null if there is
            // none, so callers can test its type.
            if (fragment.getId() == R.id.fl_container && !fragment.isHidden()) return fragment;
        }
        return null;
    }

    /** The list row (or half row) whose name text is this user's name. */
    private static View row(RecyclerView list, String name) {
        // A fixed height of 4000 lays out many rows, but only rows that were laid out are
        // searched; a row past that height is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView upper = item.findViewById(R.id.tv_name);
            // Rows without tv_name, such as headers or the big card, are skipped instead of
            // failing.
            if (upper != null && name.equals(upper.getText().toString())) return item;
        }
        // Returning null lets callers use this in await, polling until the row appears.
        return null;
    }

    private static void drag(ViewGroup layout, float fromY, float toY) {
        // All four events share one down time and are 50 ms apart, which makes a single drag
        // gesture.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // The move goes through the midpoint first; for example, drag(refresh, 10, 400) moves to
        // 205 and then to 400, which pulls down to refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private void locate(Store.User user, String lng, String lat) throws Exception {
        JsonObject reply = TestAccounts.post(server, user, "/v1/user/submitLocationInfo", Map.of("long", lng, "lat", lat));
        // A code of 0 is the server's success answer, so a rejected location fails here and not
        // later in the list order.
        assertEquals(0, reply.get("code").getAsInt());
    }

    @Test
    public void tabsShowTheirFragmentsAndTheBadgeCountsIncomingMessages() throws Exception {
        Store.User other = TestAccounts.register(server, 1, 30, "远山");
        // Logging in to IM as this user lets the message sent below reach the main screen.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.yunxinAccid, me.yunxinToken));
        MainActivity main = startMain(null);
        // Without the voice chat property, the voice chat tab stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rl_voice_chat).getVisibility());
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.rl_near).performClick();
        assertTrue(shown(main) instanceof NearbyFragment);
        main.findViewById(R.id.rl_recommend).performClick();
        assertTrue(shown(main) instanceof HomeFragment);

        TextView badge = main.findViewById(R.id.tv_message_num);
        assertEquals(View.GONE, badge.getVisibility());
        NIMClient.getService(MsgService.class).sendMessage(
                new IMMessage(other.yunxinAccid, me.yunxinAccid, SessionTypeEnum.P2P, MsgTypeEnum.text, "你好", null), false);
        // The badge changes right after sendMessage, with no wait, so the received message updates
        // it at once.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void initDataWithTheVoiceChatTabAddsItToTheMainScreen() throws Exception {
        // The property is set before the splash runs, so the init data includes the voice chat
        // tab.
        System.setProperty("stub.voiceChatTab", "true");
        Robolectric.buildActivity(com.evranor.makefriends.initial.Activity.SplashActivity.class).setup();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The main screen is built from the splash's intent, so whatever the splash passed along
        // is kept.
        MainActivity main = startMain(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_voice_chat).getVisibility());
        main.findViewById(R.id.rl_voice_chat).performClick();
        assertTrue(shown(main) instanceof VoiceChatFragment);
    }

    @Test
    public void recommendedPagesAndTheFirstLoginGreetsTheOfferedUsers() throws Exception {
        // Twelve other users with ages from 20 to 31 give a full first page and a short second
        // one.
        for (int i = 0; i < 12; i++) TestAccounts.register(server, 1, 20 + i, "用户" + i);
        // FIRST_LOGIN set to "yes" makes the main screen offer the one-key greeting once the list
        // has loaded.
        SPUtil.put(app, "FIRST_LOGIN", "yes");
        MainActivity main = startMain(null);
        HomeFragment home = (HomeFragment) shown(main);
        RecyclerView list = home.getView().findViewById(R.id.rv_friends);
        // Page 1 holds ten users; the row after the big card holds two of them.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);

        // The offer is a framework fragment added with the empty tag, so it is looked up in
        // getFragmentManager, not the support one.
        GreetDialogFragment offer = (GreetDialogFragment) main.getFragmentManager().findFragmentByTag("");
        assertNotNull("the one-key greeting of a first login", offer);
        TextView count = offer.getView().findViewById(R.id.tv_title1);
        // The offer counts 9 users, the same as the item count the list reached.
        assertEquals("9", count.getText().toString());
        offer.getView().findViewById(R.id.tv_greet).performClick();
        await(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        // A single tap greeted all nine offered users, and each one was recorded on the server.
        assertEquals(9, me.greeted.size());

        // The popup that the server asks for on the home tab; its confirm opens its link in the web screen.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The title shows that this popup is the one the server asked for on the home tab.
        assertEquals("开通VIP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The loop just before this drains every started intent left in the queue, so the next
        // intent read is the one the confirm button starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A real HTTP request to the link checks that the stub serves a page with the popup's
        // text.
        try (okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(web.getStringExtra("url")).build()).execute()) {
            assertTrue(page.body().string().contains("开通VIP"));
        }

        // Each greeted user gets the notice that a single greeting sends; the main screen stores it.
        Store.User greeted = server.store.userById(me.greeted.iterator().next());
        // Logging in as a greeted user delivers that user's greeting notice to the running main
        // screen.
        NIMClient.getService(AuthService.class).login(new LoginInfo(greeted.yunxinAccid, greeted.yunxinToken));
        // String.valueOf turns a missing value into the text "null", so the poll keeps waiting
        // instead of throwing.
        await(() -> String.valueOf(SPUtil.getString(app, "CALL_LIST")).contains(me.yunxinAccid));

        // Pull to refresh shows the next page (two of twelve users), loading more adds the next one
        // (one of twenty-one), and a refresh past the end shows the empty page.
        ViewGroup refresh = home.getView().findViewById(R.id.smart_refresh);
        // Pulling down refreshes the list with the next page, which holds the two remaining users.
        drag(refresh, 10, 400);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Nine more users bring the number of other users to twenty-one before loading more.
        for (int i = 0; i < 9; i++) TestAccounts.register(server, 1, 40 + i, "新人" + i);
        // Dragging up loads more and adds one item to the two already shown.
        drag(refresh, 400, 10);
        await(() -> list.getAdapter().getItemCount() == 3);
        drag(refresh, 10, 400);
        // A refresh after the last page leaves the list empty.
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void greetingFromAListIsRecordedAndASecondGreetIsRefused() throws Exception {
        Store.User ta = TestAccounts.register(server, 1, 30, "远山");
        MainActivity main = startMain(null);
        RecyclerView home = shown(main).getView().findViewById(R.id.rv_friends);
        // The home list is loaded once here, so its rows can be reused after switching tabs.
        await(() -> row(home, "远山") != null);

        main.findViewById(R.id.rl_near).performClick();
        RecyclerView near = shown(main).getView().findViewById(R.id.rv_nearly);
        await(() -> row(near, "远山") != null);
        View hi = row(near, "远山").findViewById(R.id.iv_see_hi);
        hi.performClick();
        // The greeting goes to the server first, so the button becomes selected only after the
        // server answers.
        await(() -> hi.isSelected());
        // The greet button is also disabled, which blocks a second tap on the same row.
        assertFalse(hi.isEnabled());
        assertTrue(me.greeted.contains(ta.userId));

        // The home list was loaded before: its greet reaches the server, which answers that it was done.
        main.findViewById(R.id.rl_recommend).performClick();
        // The home row kept its earlier state, so its greet button can still be tapped.
        View greet = row(home, "远山").findViewById(R.id.iv_greet);
        greet.performClick();
        // The server answers the second greeting with an "already greeted" toast.
        await(() -> "已经打过招呼了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(greet.isSelected());
        // The count stays at 1, so the second greeting stored nothing.
        assertEquals(1, me.greeted.size());
    }

    @Test
    public void nearbyListsTheNearestFirstAndOpensDetailAndChat() throws Exception {
        Store.User far = TestAccounts.register(server, 1, 30, "远方");
        Store.User near = TestAccounts.register(server, 1, 28, "近邻");
        // The near user is about 0.01 degrees from this user, and the far one is several degrees
        // away.
        locate(me, "116.40", "39.90");
        locate(far, "121.47", "31.23");
        locate(near, "116.41", "39.91");
        MainActivity main = startMain(null);
        main.findViewById(R.id.rl_near).performClick();
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_nearly);
        // The far user is listed last, so waiting for that row means both rows are laid out.
        await(() -> row(list, "远方") != null);
        // Child 0 is the nearest user, so the list is sorted by distance and not by registration
        // order.
        assertEquals("近邻", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("远方", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), detail.getComponent().getClassName());
        // A row tap opens the detail screen with the user's id in the "id" extra.
        assertEquals(near.userId, detail.getStringExtra("id"));

        list.getChildAt(1).findViewById(R.id.iv_send_message).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The message button opens the IM chat with the far user's accid as the account.
        assertEquals(far.yunxinAccid, chat.getStringExtra(BaseMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void backgroundWorkReportsToTheServerAndHandlesNotifications() throws Exception {
        Store.User other = TestAccounts.register(server, 1, 30, "远山");
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.yunxinAccid, me.yunxinToken));
        // Location permissions are granted first, because the location report depends on them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLongitude(116.4);
        here.setLatitude(39.9);
        here.setTime(System.currentTimeMillis());
        // The simulated fix is delivered to location listeners; these coordinates are the ones
        // checked on the server below.
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        MainActivity main = startMain(null);
        // Starting the main screen also starts HeartThreadService.
        assertEquals(HeartThreadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The location goes up five seconds after the permission is granted.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The server keeps fields as strings, so the check compares the text "39.9".
        await(() -> "39.9".equals(me.fields.get("lat")));
        assertEquals("116.4", me.fields.get("long"));

        // A message from a new contact uploads the recent contacts; the reply is kept.
        NIMClient.getService(MsgService.class).sendMessage(
                new IMMessage(other.yunxinAccid, me.yunxinAccid, SessionTypeEnum.P2P, MsgTypeEnum.text, "你好", null), false);
        // The contacts upload happens in the background, so the test waits until its reply has
        // been stored.
        await(() -> SPUtil.getString(app, "YUNXINACCIDS") != null);
        assertTrue(SPUtil.getString(app, "YUNXINACCIDS").contains("远山"));

        // A greet notification is stored in the call list; another kind opens the match screen once.
        CustomNotification greet = new CustomNotification();
        greet.setSessionId(me.yunxinAccid);
        greet.setContent("{\"actionType\":\"greet\",\"fromYunxinAccid\":\"" + other.yunxinAccid + "\",\"fromUserName\":\"远山\"}");
        NIMClient.getService(MsgService.class).sendCustomNotification(greet);
        // A greet notification is written to CALL_LIST right away, with no wait.
        assertTrue(SPUtil.getString(app, "CALL_LIST").contains(other.yunxinAccid));
        CustomNotification match = new CustomNotification();
        match.setSessionId(me.yunxinAccid);
        match.setContent("{\"actionType\":\"oneKeyMatch\",\"fromYunxinAccid\":\"" + other.yunxinAccid + "\",\"fromUserName\":\"远山\"}");
        NIMClient.getService(MsgService.class).sendCustomNotification(match);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Any action type other than greet, here oneKeyMatch, starts ReceiveMatchActivity.
        assertEquals(ReceiveMatchActivity.class.getName(), opened.getComponent().getClassName());

        // Two back presses close the app and tell the server it exited.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        // One back press does not close the screen; only the second press finishes it.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
        // The exit is seen from another account: that user's recommended list shows appStatus 2
        // for this user once the report arrives.
        await(() -> TestAccounts.post(server, other, "/v1/ta/getRecList", Map.of("type", "1", "page", "1"))
                .toString().contains("\"appStatus\":2"));
    }

    @Test
    public void anotherAppCodesHomeListsUsersAndGreetsThem() throws Exception {
        Store.User ta = TestAccounts.register(server, 1, 30, "远山");
        // A build of the first UI's app code (the Application stores the build's code at start).
        AppPrefs.setAppCode("10008");
        // The app code is set before the main screen starts, so its tabs follow that code.
        MainActivity main = startMain(null);
        // With this code, the message tab's label reads "发现" and the home tab is FirstHomeFrgment.
        assertEquals("发现", ((TextView) main.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(shown(main) instanceof FirstHomeFrgment);
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_friends);
        await(() -> row(list, "远山") != null);
        View greet = row(list, "远山").findViewById(R.id.iv_greet);
        greet.performClick();
        // The button is disabled as soon as it is tapped, before the server answers.
        assertFalse(greet.isEnabled());
        await(() -> me.greeted.contains(ta.userId));
    }

    @Test
    public void theSecondUisSearchFindsUsersByKeywordAndGreetsThem() throws Exception {
        Store.User ta = TestAccounts.register(server, 1, 30, "远山");
        TestAccounts.register(server, 1, 28, "近邻");
        // With app code 10015, the message tab holds a search view instead of a message list.
        AppPrefs.setAppCode("10015");
        MainActivity main = startMain(null);
        main.findViewById(R.id.rl_message).performClick();
        View search = shown(main).getView();
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("远山");
        search.findViewById(R.id.img_search).performClick();
        RecyclerView list = search.findViewById(R.id.rv_search);
        // The keyword matches only one of the two registered users, so the result list has one
        // row.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View found = row(list, "远山");
        found.findViewById(R.id.img_hi).performClick();
        // The greeting from a search result is stored on the server for the found user.
        await(() -> me.greeted.contains(ta.userId));
    }
}

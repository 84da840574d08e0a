/*
 * Robolectric tests that drive the tenth UI's user detail screen against a local stub server. Each
 * test starts from a new server with two new accounts: one whose detail is viewed, with a stored
 * profile, and one that is logged in as the viewer. open() follows the same route the lists use,
 * builds the activity and waits until the server's detail has filled in the name and the intimacy.
 * The tests then tap the screen and check both the views and what the stub server's store
 * recorded.
 */
package com.bridario.module_tenth.home.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.AppResources;
import unnamed.AppRouter;
import unnamed.ResIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** The tenth UI's user detail: opened by route from a list, filled from the server, greet, like, contact, chat, photos. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {
    /**
     * Started anew for each test; its hit counts and stored data belong to that test alone.
     */
    private StubServer server;
    private Application app;
    /**
     * The viewed account, whose profile the detail shows.
     */
    private Store.User ta;
    /**
     * The signed-in account, from which greets, likes and taps are sent.
     */
    private Store.User me;

    /**
     * The order matters: the click guard is reopened, the server is started and the app pointed at
     * it, then both accounts are created and only the viewer is logged in.
     */
    @Before
    public void startServer() throws Exception {
        // ButterKnife's click guard is static and is opened again from the main looper; a tap at the end of
        // an earlier test in this JVM may have left it closed, its runnable dropped with that test's looper.
        Field clickGuard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is made accessible and set with a null target.
        clickGuard.setAccessible(true);
        clickGuard.setBoolean(null, true);
        server = StubServer.start(0);
        // This must be set before any request, since the app reads the server address from this
        // property.
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
        ta = TestAccounts.register(server, 1, 24, "小雨");
        // The profile stores a short text, two tags, a height, a cover on the stub server and a
        // seven-second voice; the first test reads each of these back.
        TestAccounts.post(server, ta, "/v1/user/changeInfo", Map.of("newInfoJson",
                "{\"shortDesc\":\"爱旅行\",\"tags\":[\"温柔\",\"爱笑\"],\"height\":165,\"coverPic\":\"" + server.url() + "/image/cover.png\","
                        + "\"voiceDescInfo\":{\"dur\":\"7\",\"url\":\"" + server.url() + "/audio/v.mp3\"}}"));
        // The viewer is registered after the viewed user and logged in last, so every request from
        // the screen comes from this account.
        me = TestAccounts.register(server, 2, 28, "远山");
        TestAccounts.logIn(me);
    }

    @After
    public void stopServer() {
        // Tasks still posted to the main looper run while the server is up, before it stops.
        ShadowLooper.idleMainLooper();
        System.clearProperty("app.server");
        server.stop();
    }

    /** Opens the detail as the lists do, and waits for the server's detail to fill it. */
    private TenthUserDetailActivity open() throws Exception {
        // Opened by the viewed user's NIM account id, as the lists do; the assertion checks that
        // the route leads to this screen.
        AppRouter.openUserDetail(ta.yunxinAccid);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TenthUserDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume.
        TenthUserDetailActivity screen = Robolectric.buildActivity(TenthUserDetailActivity.class, intent).setup().get();
        // The name alone could appear early; a non-empty intimacy shows that the detail's fill has
        // finished.
        await(() -> text(screen, AppResources.ViewIds.tv_name).equals("小雨") && !text(screen, AppResources.ViewIds.tv_close_nums).isEmpty());
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsWhatTheUserStored() throws Exception {
        // One image post before opening gives the album exactly one photo.
        TestAccounts.post(server, ta, "/v1/action/submit", Map.of("type", "image", "title", "海边", "imageVideoJson", "[\"/image/a.png\"]"));
        TenthUserDetailActivity screen = open();
        // The page loads once: one detail request, and one thumbnail for her one posted photo.
        RecyclerView photos = screen.findViewById(AppResources.ViewIds.rv_photo);
        // The video section is hidden because she posted no video; the wait also ensures the photo
        // list has its adapter.
        await(() -> photos.getAdapter() != null && screen.findViewById(AppResources.ViewIds.ll_video).getVisibility() == View.GONE);
        // A count of exactly one shows that opening did not request the detail twice.
        assertEquals(1, (int) server.hits.get("/v1/ta/detail"));
        assertEquals(1, photos.getAdapter().getItemCount());
        assertEquals("ID:" + ta.userId, text(screen, AppResources.ViewIds.tv_id));
        assertEquals("24", text(screen, AppResources.ViewIds.tv_age));
        assertEquals("爱旅行", text(screen, AppResources.ViewIds.tv_short_desc));
        assertEquals("温柔", text(screen, AppResources.ViewIds.tv_user_tag1));
        assertEquals("爱笑", text(screen, AppResources.ViewIds.tv_user_tag2));
        // The height is shown with a label and a cm suffix: 165 becomes "身高： 165cm".
        assertEquals("身高： 165cm", text(screen, AppResources.ViewIds.tv_white_height));
        // She sent her age only, at registration: the birthday that the server keeps agrees with it.
        String birthday = text(screen, AppResources.ViewIds.tv_white_birthday).replace("生日： ", "");
        // The birthday is read as an ISO date, and its distance in whole years from today must
        // equal the age of 24.
        assertEquals(24, java.time.Period.between(java.time.LocalDate.parse(birthday), java.time.LocalDate.now()).getYears());
        // The stored duration "7" is shown as minutes and seconds: "00:07”".
        assertEquals("00:07”", text(screen, AppResources.ViewIds.tv_voice_desc));
        assertEquals("+关注", text(screen, AppResources.ViewIds.tv_liked));
        // Intimacy starts at 0 before any greet or like.
        assertEquals("0°C", text(screen, AppResources.ViewIds.tv_close_nums));
    }

    @Test
    public void greetAndLikeAreStoredAndShownAgain() throws Exception {
        TenthUserDetailActivity screen = open();
        View hi = screen.findViewById(AppResources.ViewIds.ll_hi);
        hi.performClick();
        // The button is disabled right after the tap, before the server has answered.
        assertFalse("greeting is sent once from this page", hi.isEnabled());
        await(() -> "搭讪成功".equals(ShadowToast.getTextOfLatestToast()));
        // The greet is checked in the stub server's store, not only on screen.
        assertTrue(me.greeted.contains(ta.userId));

        screen.findViewById(AppResources.ViewIds.tv_liked).performClick();
        // The label flips at once; the stored like is awaited separately.
        assertEquals("已关注", text(screen, AppResources.ViewIds.tv_liked));
        await(() -> me.liked.contains(ta.userId));

        // Opened again, the page shows the follow and the intimacy that greeting and liking gave.
        TenthUserDetailActivity again = open();
        assertEquals("已关注", text(again, AppResources.ViewIds.tv_liked));
        // Greeting and liking together bring the intimacy to 2.
        await(() -> text(again, AppResources.ViewIds.tv_close_nums).equals("2°C"));
        // Tapping again unfollows: the label returns to "+关注" and the like leaves the store.
        again.findViewById(AppResources.ViewIds.tv_liked).performClick();
        assertEquals("+关注", text(again, AppResources.ViewIds.tv_liked));
        await(() -> !me.liked.contains(ta.userId));
    }

    @Test
    public void lockedContactAndGuardianAskForIntimacy() throws Exception {
        TenthUserDetailActivity screen = open();
        // With intimacy 0, tapping the contact field shows a dialog instead of the contact.
        screen.findViewById(AppResources.ViewIds.tv_qq).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog fragment is found by an empty tag, the tag it is shown with.
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        TextView message = dialog.getView().findViewById(ResIds.id.tv_show_msg);
        assertEquals("亲密度达到2即可查看TA的联系方式，当前亲密度0", message.getText().toString());
        // Confirming opens a chat with the viewed user.
        dialog.getView().findViewById(ResIds.id.tv_submit).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ta.yunxinAccid, chat.getStringExtra(BaseMessageActivity.EXTRA_ACCOUNT));

        // Running pending main-looper tasks lets the first dialog's actions finish before the next
        // tap.
        ShadowLooper.idleMainLooper();
        // The guardian entry asks for the same intimacy of 2.
        screen.findViewById(AppResources.ViewIds.rl_guardian).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment guardian = (DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        assertEquals("亲密度达到2即可成为TA的守护，当前亲密度0",
                ((TextView) guardian.getView().findViewById(ResIds.id.tv_show_msg)).getText().toString());
    }

    @Test
    public void chatOpensTheSessionWithThatUser() throws Exception {
        TenthUserDetailActivity screen = open();
        // The chat button opens the NIM session for the viewed user's account id.
        screen.findViewById(AppResources.ViewIds.ll_chat).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ta.yunxinAccid, chat.getStringExtra(BaseMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void aTappedPhotoOpensFullScreenAtItsPage() throws Exception {
        TenthUserDetailActivity screen = open();
        Banner banner = screen.findViewById(AppResources.ViewIds.banner_user_album);
        // The banner's first child is the ViewPager that holds its pages.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Pages are added after loading, so the test waits for at least one before tapping.
        await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        // The photo viewer opened by the tap is the most recently shown dialog.
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The viewer's content root holds its own pager as its first child.
        ViewPager photos = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> photos.getChildCount() > 0);
        ViewGroup page = (ViewGroup) photos.getChildAt(photos.getCurrentItem());
        // Each page's second child shows "index/count url"; the only album picture is the cover
        // stored in startServer, so the text is "1/1 " plus its url.
        assertEquals("1/1 " + server.url() + "/image/cover.png", ((TextView) page.getChildAt(1)).getText().toString());
    }
}

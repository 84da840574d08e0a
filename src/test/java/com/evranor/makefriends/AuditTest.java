/*
 * Robolectric tests of audit mode and of the older posts screens, each run against a new stub
 * server. The helpers register and log in a user, let another user post titles, read the first
 * post of the server's list, read and check the next started intent, and lay out a RecyclerView so
 * that its row holders exist. startAudit sets the stub.audit property before the splash runs, so
 * the splash hands off to AuditMainActivity; stopServer clears that property and the server
 * address. The tests compare what the screens show with what the server stored: audit screens keep
 * likes and comments on screen only, while the feed hosted in BaseActivity sends them to the
 * server.
 */
package com.evranor.makefriends;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evranor.makefriends.activity.SplashActivity;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.fragment.DynamicsFragment;
import com.evranor.makefriends.review.CommentActivity;
import com.evranor.makefriends.review.DynamicDetailActivity;
import com.evranor.makefriends.review.PublishActivity;
import com.evranor.makefriends.review.TribeDetailActivity;
import com.google.gson.JsonObject;
import com.sylavex.lib.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** Audit mode and the older posts screens: tabs, posts and tribes, likes, comments and publishing. */
@RunWith(RobolectricTestRunner.class)
public class AuditTest {
    /**
     * A new server for each test, so posts, users and tribes never carry over between tests.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 gives a free port, and url() then reports the address to publish.
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("app.server");
        // Cleared in every teardown, even when a test never set it, so no audit answer leaks into
        // the next test.
        System.clearProperty("stub.audit");
        server.stop();
    }

    /** Logs the app in as a new user. */
    private void logIn() throws Exception {
        // Registers a user with sex 2, age 22 and a fixed nickname, and logs the app in as that
        // user; the like test later expects this nickname in zanNames.
        TestAccounts.logIn(TestAccounts.register(server, 2, 22, "小雨"));
    }

    /** Another user, who has posted these titles, the first one in tribe 2. */
    private void postedBy(String name, String... titles) throws Exception {
        // The author has sex 1 and age 25 and is a different account from the one logIn creates.
        Store.User author = TestAccounts.register(server, 1, 25, name);
        for (int i = 0; i < titles.length; i++) {
            // Map.of rejects null values, so posts outside a tribe send an empty tribeId; only
            // index 0 goes to tribe 2.
            TestAccounts.post(server, author, "/v1/tribe/submitAction", Map.of("title", titles[i], "tribeId", i == 0 ? "2" : ""));
        }
    }

    private JsonObject firstPost() throws Exception {
        // A null user makes the request without an account; get(0) throws if page 1 is empty, so
        // callers use it only after something was posted.
        return TestAccounts.post(server, null, "/v1/tribe/getActionListNew", Map.of("page", "1"))
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private static Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // When the intent has no component, its toString is compared instead, so the failure
        // message shows the intent that was started.
        assertEquals(expected.getName(), intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName());
        return intent;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // The width is exactly 1080 and the height at most 100000, which leaves room for every
        // row, so the holder exists without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Returns null for a position that the layout did not place.
        return list.findViewHolderForAdapterPosition(position);
    }

    private AuditMainActivity startAudit() throws Exception {
        // Set before the splash is built, because the splash's init request is what the stub
        // answers in audit form.
        System.setProperty("stub.audit", "true");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash hands off after its init request returns, so the test waits for a started
        // intent before reading it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The intent is checked and consumed here, and the audit main screen is built from it.
        return Robolectric.buildActivity(AuditMainActivity.class, nextStarted(AuditMainActivity.class)).setup().get();
    }

    private static String title(Fragment fragment) {
        // Assumes the fragment's view has been created; getView() would be null for a fragment
        // that was never shown.
        return ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void auditInitDataOpensTheFourTabs() throws Exception {
        logIn();
        AuditMainActivity main = startAudit();
        // The posts tab is the one shown at start, and the loop below checks that every other tab
        // hides it.
        Fragment posts = main.getSupportFragmentManager().findFragmentByTag("DynamicsAuditFragment");
        assertEquals("动态", title(posts));
        String[] titles = {"部落", "发布", "我的"};
        int[] tabs = {R.id.rl_tribe, R.id.rl_publish, R.id.rl_mine_audit};
        String[] tags = {"TribeFragment", "PublishFragment", "MineAuditFragment"};
        // Each step taps tabs[i], then finds tags[i] and expects titles[i]; for example, i = 1
        // taps rl_publish, finds PublishFragment and expects its title.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertEquals(titles[i], title(shown));
            assertFalse(shown.isHidden());
            assertTrue(posts.isHidden());
            // The tapped tab view is marked selected, so the tab bar reflects the current tab.
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // Before the audit login, "my posts" asks for it.
        main.findViewById(R.id.rv_my_publish).performClick();
        // Without the audit login state, "my posts" only shows a toast asking the user to log in
        // first.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // After it, the publish tab takes a text and answers after its pause.
        SPUtil.put(app, "auditloginstate", "success");
        // Tapping the tab again after the login state was set makes sure the publish view is the
        // one shown before its text field is filled.
        main.findViewById(R.id.rl_publish).performClick();
        ((EditText) main.findViewById(R.id.et_publish)).setText("你好");
        main.findViewById(R.id.tv_right_title).performClick();
        // The success answer is delayed, so the main looper's clock is moved on two seconds to run
        // it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("提交成功，等待审核通过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInitThatFailsIsToldAndTheSplashCloses() throws Exception {
        // With the server stopped, the splash's init request fails like it would on a device
        // without a network.
        server.stop(); // the device is offline
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The method reference polls isFinishing until the splash closes after the failure.
        await(splash::isFinishing);
        // The failure is reported with the app's net_error string, not with the text of the
        // exception.
        assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postsAndTribesComeFromTheServer() throws Exception {
        // Two posts are made; only the first goes to tribe 2, and the second is posted later.
        postedBy("远山", "山顶的日出", "今天的晚饭");
        logIn();
        AuditMainActivity main = startAudit();
        RecyclerView feed = main.findViewById(R.id.rv_dynamics);
        // Both posts are listed, and the check after the wait shows that the later post is in row
        // 0.
        await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 2);
        assertEquals("今天的晚饭", ((TextView) row(feed, 0).itemView.findViewById(R.id.tv_content)).getText().toString());

        main.findViewById(R.id.rl_tribe).performClick();
        RecyclerView tribes = main.findViewById(R.id.rv_tribe);
        // The tribe list has four entries; row 1 is the tribe whose title extra is checked below.
        await(() -> tribes.getAdapter() != null && tribes.getAdapter().getItemCount() == 4);
        row(tribes, 1).itemView.performClick();
        Intent tribeIntent = nextStarted(TribeDetailActivity.class);
        assertEquals("美食", tribeIntent.getStringExtra("title"));

        TribeDetailActivity tribe = Robolectric.buildActivity(TribeDetailActivity.class, tribeIntent).setup().get();
        RecyclerView list = tribe.findViewById(R.id.rv_tribe);
        // Only the first title was posted with tribeId 2, so the tribe screen lists one post.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View post = row(list, 0).itemView;
        assertEquals("山顶的日出", ((TextView) post.findViewById(R.id.tv_trible_content)).getText().toString());
        // The comment icon of a tribe post opens the post detail, which shows the author's
        // nickname.
        post.findViewById(R.id.iv_tribe_comment).performClick();
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                nextStarted(DynamicDetailActivity.class)).setup().get();
        assertEquals("远山", ((TextView) detail.findViewById(R.id.tv_nick_name)).getText().toString());

        // The tribe screens keep likes and comments on the screen.
        post.findViewById(R.id.iv_tribe_like).performClick();
        // The like count on screen goes to 1 at once, without waiting for the server.
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_like_num)).getText().toString());
        // The login state is set before sending, so the detail screen accepts the comment.
        SPUtil.put(app, "auditloginstate", "success");
        ((EditText) detail.findViewById(R.id.et_commetn_detail)).setText("好美");
        detail.findViewById(R.id.btn_send).performClick();
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // The new comment appears as row 0 of the detail's comment list right away.
        assertEquals("好美", ((TextView) row(comments, 0).itemView.findViewById(R.id.tv_item_comment_content)).getText().toString());
        // Both values are zero or more, so a sum of 0 means neither the like nor the comment
        // reached the server.
        assertEquals(0, firstPost().get("zanNum").getAsInt() + firstPost().getAsJsonArray("comments").size());
    }

    @Test
    public void auditLikesAndCommentsStayOnTheScreen() throws Exception {
        postedBy("远山", "山顶的日出");
        logIn();
        // The login state is set before the screen starts, so the comment screen accepts text.
        SPUtil.put(app, "auditloginstate", "success");
        AuditMainActivity main = startAudit();
        RecyclerView feed = main.findViewById(R.id.rv_dynamics);
        await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        View like = row(feed, 0).itemView.findViewById(R.id.iv_like);
        like.performClick();
        // Selection is the only sign of a like here; the server is checked at the end.
        assertTrue(like.isSelected());

        row(feed, 0).itemView.findViewById(R.id.iv_comment).performClick();
        Intent commentIntent = nextStarted(CommentActivity.class);
        CommentActivity blank = Robolectric.buildActivity(CommentActivity.class, commentIntent).setup().get();
        blank.findViewById(R.id.btn_send).performClick();
        // A blank comment leaves the comment screen open instead of finishing it with a result.
        assertFalse("a blank comment is refused", blank.isFinishing());
        // A second comment screen is built from the same intent, because the first one is still
        // open.
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, commentIntent).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment_content)).setText(" 真美 ");
        // The text has spaces around it, and the row below shows it trimmed.
        comment.findViewById(R.id.btn_send).performClick();
        assertTrue(comment.isFinishing());
        // A sent comment finishes the screen with result code 2, which is the code the feed is
        // given below.
        assertEquals(2, shadowOf(comment).getResultCode());
        // Robolectric does not pass results between screens, so the comment screen's result is
        // handed to the main screen by hand.
        shadowOf(main).receiveResult(commentIntent, 2, shadowOf(comment).getResultIntent());
        RecyclerView comments = row(feed, 0).itemView.findViewById(R.id.rv_comment);
        assertEquals("真美", ((TextView) row(comments, 0).itemView.findViewById(R.id.tv_item_comment_content)).getText().toString());

        // Neither the like nor the comment went to the server.
        assertEquals(0, firstPost().get("zanNum").getAsInt());
        // With the like already shown to stay off the server, this confirms the comment did too.
        assertEquals(0, firstPost().getAsJsonArray("comments").size());
    }

    /** DynamicsFragment has no host screen in the program, so it runs in the older screens' base activity. */
    private RecyclerView feedInBaseActivity() throws Exception {
        // BaseActivity is built and set up on its own, so it serves only as a container with a
        // support fragment manager.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DynamicsFragment fragment = DynamicsFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists when the list is looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Each call makes a new host and fragment, so the list loads again from the server.
        return fragment.getView().findViewById(R.id.rv_dynamics);
    }

    @Test
    public void feedLikesAndCommentsReachTheServer() throws Exception {
        postedBy("远山", "山顶的日出");
        logIn();
        RecyclerView feed = feedInBaseActivity();
        await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        row(feed, 0).itemView.findViewById(R.id.iv_like).performClick();
        // The like goes to the server in the background, so the test polls the first post's count.
        await(() -> firstPost().get("zanNum").getAsInt() == 1);
        // The liker's name is the nickname that logIn registered.
        assertEquals("小雨", firstPost().getAsJsonArray("zanNames").get(0).getAsString());

        row(feed, 0).itemView.findViewById(R.id.iv_comment).performClick();
        Intent commentIntent = nextStarted(CommentActivity.class);
        // The comment screen reads the login state when it sends, so the state is set before it is
        // built.
        SPUtil.put(app, "auditloginstate", "success");
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, commentIntent).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment_content)).setText("真美");
        comment.findViewById(R.id.btn_send).performClick();
        // The feed's context is its host activity, which receives the result and sends the comment
        // to the server.
        shadowOf((Activity) feed.getContext()).receiveResult(commentIntent, 2, shadowOf(comment).getResultIntent());
        // The upload happens after the result arrives, so the test waits until the server holds
        // one comment.
        await(() -> firstPost().getAsJsonArray("comments").size() == 1);
        assertEquals("真美", firstPost().getAsJsonArray("comments").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void publishUploadsThePictureAndTheNewPostIsListed() throws Exception {
        logIn();
        RecyclerView feed = feedInBaseActivity();
        // An empty feed never gets an item count of 1, so the test only waits for the adapter
        // before opening publish.
        await(() -> feed.getAdapter() != null);
        ((Activity) feed.getContext()).findViewById(R.id.iv_add_dynamic).performClick();
        // Tapping the add button started PublishActivity, and the screen is built from that
        // intent.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, nextStarted(PublishActivity.class)).setup().get();
        publish.findViewById(R.id.tv_right_title).performClick();
        // Sending with no text is refused with a toast asking for content, and nothing is posted.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        File picture = File.createTempFile("pic", ".png");
        // The file holds only four bytes; the test checks that one picture is uploaded and
        // counted, not that it is a full image.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ((EditText) publish.findViewById(R.id.et_publish)).setText("新的一天");
        // Slot 0 of the image grid is the add slot, and tapping it opens the picker answered
        // below.
        row(publish.findViewById(R.id.recycler), 0).itemView.findViewById(R.id.iv_grid_image).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivity();
        // The picked file's URI reaches the publish screen's onActivityResult.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        publish.findViewById(R.id.tv_right_title).performClick();
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A post that was published closes the publish screen.
        assertTrue(publish.isFinishing());

        assertEquals("新的一天", firstPost().get("title").getAsString());
        // The uploaded picture shows up as the post's single photo on the server.
        assertEquals(1, firstPost().getAsJsonArray("photos").size());
        // A new feed lists it.
        RecyclerView again = feedInBaseActivity();
        // A new feed loads the list again, so the new post shows up as its only row.
        await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1);
        assertEquals("新的一天", ((TextView) row(again, 0).itemView.findViewById(R.id.tv_content)).getText().toString());
    }
}

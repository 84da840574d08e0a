package com.sylavex.lib.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridario.module_tenth.home.activity.TenthUserDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.ResIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists of related users (/v1/user/getRelatedUserList) from what the server recorded. */
@RunWith(RobolectricTestRunner.class)
public class RelatedUserListTest {
    private StubServer server;
    private Application app;

    /**
     * Sets the stub server's address before any screen is built and keeps the application for
     * checking started activities.
     */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops so it never points at a stopped server.
        System.clearProperty("app.server");
        server.stop();
    }

    @Test
    public void myLikesListTheUsersILikedLatestFirstAndOpenThem() throws Exception {
        Store.User he = TestAccounts.register(server, 1, 25, "阿杰");
        Store.User other = TestAccounts.register(server, 1, 30, "远山");
        Store.User she = TestAccounts.register(server, 2, 22, "小雨");
        // She likes he and then other, so other is her latest like; his like of other must not
        // show in her list.
        TestAccounts.post(server, she, "/v1/ta/like", Map.of("id", he.userId, "status", "1"));
        TestAccounts.post(server, she, "/v1/ta/like", Map.of("id", other.userId, "status", "1"));
        TestAccounts.post(server, he, "/v1/ta/like", Map.of("id", other.userId, "status", "1"));
        TestAccounts.logIn(she);

        // The screen gets its title, type and vip flag as string extras, in the shape this intent
        // uses.
        Intent intent = new Intent(app, RelatedUserActivity.class);
        intent.putExtra("topTitle", "我喜欢谁");
        intent.putExtra("type", "1");
        intent.putExtra("isVip", "0");
        RelatedUserActivity screen = Robolectric.buildActivity(RelatedUserActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(ResIds.id.rv_list);
        // Polls for up to five seconds, running main-thread work every 20 ms, until both rows have
        // arrived from the server.
        for (long end = System.currentTimeMillis() + 5000; list.getAdapter().getItemCount() < 2; Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
        // Lays the list out at a fixed size so its children exist; both rows fit without
        // scrolling, so child index matches adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // The later like, other, comes first and he second.
        assertEquals("远山", ((TextView) list.getChildAt(0).findViewById(ResIds.id.id_call_name)).getText().toString());
        assertEquals("阿杰", ((TextView) list.getChildAt(1).findViewById(ResIds.id.id_call_name)).getText().toString());

        // Tapping his row opens the user detail screen with his yunxinAccid as the extra.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TenthUserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(he.yunxinAccid, detail.getStringExtra("yunxinAccid"));
    }
}

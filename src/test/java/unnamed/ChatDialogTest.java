/*
 * Checks which prompt AppRouter.showChatDialog shows for each type code, and where its button
 * leads, over a PointStoreActivity as the host screen. setUp starts the stub server, points the
 * app at it, and registers and logs in a user. The two helpers work as a pair: prompt shows a
 * dialog, checks its class and message and clicks one button, then opened pops the next started
 * activity and checks its class. Because each intent is popped once it is checked, each check sees
 * only what the latest click started.
 */
package unnamed;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evranor.makefriends.activity.BuyDiamondActivity;
import com.evranor.makefriends.activity.VIPCenterActivity;
import com.sylavex.lib.activity.PointStoreActivity;
import com.sylavex.lib.activity.RealCertigicationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import stubserver.TestAccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prompts that the request layers open for a server's code, and where each button sends the user (app code 10014). */
@RunWith(RobolectricTestRunner.class)
public class ChatDialogTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
        TestAccounts.logIn(TestAccounts.register(server, 1, 25, "阿杰"));
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.stop();
    }

    /** Shows the prompt over the screen as ApiRequest does for a server code, checks its message and presses a button. */
    private DialogFragment prompt(PointStoreActivity screen, String msg, int type, Class<?> kind, int button) {
        AppRouter.showChatDialog(screen, msg, type);
        // Lets the fragment transaction commit, so the dialog and its view exist before the
        // lookup.
        ShadowLooper.idleMainLooper();
        // The prompt is found by this tag here and in the test; the class check that follows
        // confirms it is the one just shown rather than an earlier one.
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        assertTrue(String.valueOf(dialog), kind.isInstance(dialog));
        View view = dialog.getView();
        assertEquals(msg, ((TextView) view.findViewById(ResIds.id.tv_show_msg)).getText().toString());
        view.findViewById(button).performClick();
        // Runs any work the click queued before the caller checks its effects.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private void opened(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void promptsSendTheUserWhereTheirButtonsSay() throws Exception {
        PointStoreActivity screen = Robolectric.buildActivity(PointStoreActivity.class).setup().get();
        // Drops any activity the host screen started while being set up, so opened sees only
        // starts that come from the prompts.
        shadowOf(app).clearNextStartedActivities();

        prompt(screen, "开通VIP后可以畅聊", 1, VipMsgDialogFragment.class, ResIds.id.tv_submit);
        opened(VIPCenterActivity.class);
        prompt(screen, "钻石不足，请先充值", 2, DiamondMsgDialog.class, ResIds.id.btn_submit);
        opened(BuyDiamondActivity.class);
        prompt(screen, "对方已离开", 4, SendChatMsgDialog.class, ResIds.id.tv_out);
        // The earlier opened calls popped their intents, so any intent here would have come from
        // the type 4 prompt's button.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Other codes fall to ChatRightMsgDialog, whose button names where it leads; it also closes the screen below.
        AppRouter.showChatDialog(screen, "请先完成真人认证", 5);
        ShadowLooper.idleMainLooper();
        DialogFragment right = (DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        TextView go = right.getView().findViewById(ResIds.id.tv_submit);
        assertEquals("前去认证", go.getText().toString());
        go.performClick();
        opened(RealCertigicationActivity.class);
        assertTrue(screen.isFinishing());
    }
}

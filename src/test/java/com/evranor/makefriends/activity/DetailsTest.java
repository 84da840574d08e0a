/*
 * Opens the older profile detail activities with the bundle that their lists pass, against a
 * StubServer whose user ta is created by phone login in startServer and then given a name, QQ and
 * WeChat. Tests log in a viewer, build a screen, and wait for the name the server returns. They
 * then tap the greeting, paid contact or chat controls and check the Store user's greeted set,
 * diamonds and vipUntil, along with toasts, dialogs and the next started activity. nextStarted
 * resolves the intent through the package manager, so screens started by action are matched as
 * well as screens named by class.
 */
package com.evranor.makefriends.activity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.google.gson.JsonObject;
import com.evranor.makefriends.dialog.VipTipsDialog;
import com.evranor.makefriends.secondui.SecondDetailActivity;
import com.evranor.makefriends.thirdui.ThirdDetailActivity;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** The older detail screens, opened from their lists with the extras that the lists give. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    private StubServer server;
    private Application app;
    /**
     * The viewed user, created anew in every test.
     */
    private Store.User ta;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
        // The user to be viewed logs in by phone, with the code that the server sent.
        TestAccounts.post(server, null, "/v1/login/sendPhoneCode", Map.of("phone", "13800000001"));
        // The code is read straight from the Store's phoneCodes after sendPhoneCode, so the login
        // goes through the same two requests as on a device.
        JsonObject login = TestAccounts.post(server, null, "/v1/login/submit", Map.of("phone", "13800000001",
                "code", server.store.phoneCodes.get("13800000001"), "sex", "1", "age", "24"));
        // The token in the login reply is the key to this user's Store record.
        ta = server.store.userByToken(login.getAsJsonObject("data").get("token").getAsString());
        // The name is what open waits for, and the QQ and WeChat are what the paid contact test
        // expects to see revealed.
        TestAccounts.post(server, ta, "/v1/user/changeInfo", Map.of("newInfoJson", "{\"name\":\"小雨\",\"qq\":\"12345678\",\"weixin\":\"xiaoyu_wx\"}"));
    }

    @After
    public void stopServer() {
        System.clearProperty("app.server");
        server.stop();
    }

    private Store.User viewer(int sex) throws Exception {
        // Each call registers a new account and makes it the logged-in one, so calling it again in
        // a test switches whose session the screens use.
        Store.User me = TestAccounts.register(server, sex, 28, "远山");
        TestAccounts.logIn(me);
        return me;
    }

    /** Opens a detail screen as the home list does, and waits until the server's detail names the user. */
    private <T extends Activity> T open(Class<T> screenClass, int nameId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("id", ta.userId);
        bundle.putBoolean("isSayHello", false);
        bundle.putString("from", "0");
        bundle.putInt("position", 0);
        bundle.putString("yunxinAccid", ta.yunxinAccid);
        // Every variant gets the same bundle; which of its keys a screen reads is up to that
        // screen.
        T screen = Robolectric.buildActivity(screenClass, new Intent(app, screenClass).putExtras(bundle)).setup().get();
        // The name's view id differs by variant (tv_nickname, tv_nick_name, tv_name), so the
        // caller passes it in.
        await(() -> ((TextView) screen.findViewById(nameId)).getText().toString().equals("小雨"));
        return screen;
    }

    /** The screen that the next started intent opens, named or found by its action in the manifest. */
    private Class<?> nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // resolveActivity finds the class for an intent with or without a component; no started
        // intent gives null, so callers can assert that nothing was opened.
        return intent == null ? null : classOf(app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    private static Class<?> classOf(String name) {
        // Turns a missing class into a failed assertion instead of a checked exception.
        try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    private void confirm(String message) {
        // The latest dialog must be a support AlertDialog, or the cast fails; its message is
        // checked before the positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void eachVariantFillsFromTheServerAndGreets() throws Exception {
        Store.User me = viewer(1);
        Activity details = open(DetailsActivity.class, R.id.tv_nickname);
        assertEquals("24", ((TextView) details.findViewById(R.id.tv_age)).getText().toString());
        details.findViewById(R.id.iv_say_greet).performClick();
        // The greet button turns disabled once the server's reply arrives, which marks the
        // greeting as sent.
        await(() -> !details.findViewById(R.id.iv_say_greet).isEnabled());
        assertTrue(me.greeted.contains(ta.userId));

        // A second greeting is refused by the server, and the screen shows its message.
        Activity again = open(FirstDetailActivity.class, R.id.tv_nick_name);
        // The same viewer has already greeted ta, so this tap is the second greeting.
        again.findViewById(R.id.iv_say_hi).performClick();
        await(() -> "已经打过招呼了".equals(ShadowToast.getTextOfLatestToast()));

        for (Class<? extends Activity> variant : List.of(SecondDetailActivity.class, ThirdDetailActivity.class)) {
            // A new viewer for each variant: the first has already greeted and would be refused.
            Store.User other = viewer(1);
            Activity screen = open(variant, R.id.tv_name);
            screen.findViewById(R.id.iv_say_hi).performClick();
            await(() -> other.greeted.contains(ta.userId));
            await(() -> app.getString(R.string.say_hello).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void paidContactAndPhoneNeedVipThenDiamondsAndStayOpen() throws Exception {
        Store.User me = viewer(1);
        DetailsActivity screen = open(DetailsActivity.class, R.id.tv_nickname);
        screen.findViewById(R.id.rl_view_qq).performClick();
        // Without VIP, confirming leads to the VIP center instead of a charge.
        confirm("查看联系方式需要50钻石");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(VIPCenterActivity.class, nextStarted());

        // Test code alone stands in for a paid VIP order; the purchase paths are another area's.
        me.vipUntil = System.currentTimeMillis() + 86400000L;
        screen.findViewById(R.id.rl_view_qq).performClick();
        confirm("查看联系方式需要50钻石");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // With VIP but no diamonds, the same confirmation leads to buying diamonds.
        assertEquals(BuyDiamondActivity.class, nextStarted());

        me.diamonds = 60;
        screen.findViewById(R.id.rl_view_qq).performClick();
        confirm("查看联系方式需要50钻石");
        TextView qq = screen.findViewById(R.id.tv_view_qq);
        await(() -> qq.getText().toString().equals("12345678"));
        assertEquals("xiaoyu_wx", ((TextView) screen.findViewById(R.id.tv_view_wechat)).getText().toString());
        // 60 minus the 50 charged leaves 10; the QQ and WeChat are revealed by this single
        // purchase.
        assertEquals(10, me.diamonds);
        // Once bought, the row stops taking taps, so a second charge cannot start from it.
        assertFalse(screen.findViewById(R.id.rl_view_qq).isClickable());

        // The phone is a purchase of its own, refused while the diamonds fall short.
        screen.findViewById(R.id.rl_view_phone).performClick();
        confirm("查看手机号需要50钻石");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(BuyDiamondActivity.class, nextStarted());
        me.diamonds = 50;
        screen.findViewById(R.id.rl_view_phone).performClick();
        confirm("查看手机号需要50钻石");
        await(() -> ((TextView) screen.findViewById(R.id.tv_view_phone)).getText().toString().equals("13800000001"));
        // 50 minus 50 leaves 0: exactly enough for the phone number.
        assertEquals(0, me.diamonds);

        // What was bought stays open on the next visit, without a charge.
        DetailsActivity again = open(DetailsActivity.class, R.id.tv_nickname);
        assertEquals("12345678", ((TextView) again.findViewById(R.id.tv_view_qq)).getText().toString());
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.tv_view_phone)).getText().toString());
        // Still 0: the second visit shows the QQ and the phone number without any charge.
        assertEquals(0, me.diamonds);
    }

    @Test
    public void chatOpensForAWomanAndSendsAManWithoutVipToTheVipPage() throws Exception {
        viewer(1);
        DetailsActivity screen = open(DetailsActivity.class, R.id.tv_nickname);
        // The tap is repeated inside await until a screen starts, so taps made before the screen
        // is ready do not fail the test.
        await(() -> { screen.findViewById(R.id.iv_chat).performClick(); return shadowOf(app).peekNextStartedActivity() != null; });
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ta.yunxinAccid, chat.getStringExtra(BaseMessageActivity.EXTRA_ACCOUNT));

        Store.User man = viewer(2);
        // The server's detail for this viewer reports no text chat right, which the screen's
        // refusal below depends on.
        assertFalse(TestAccounts.post(server, man, "/v1/account/detail", Map.of("yunxinAccid", ta.yunxinAccid))
                .getAsJsonObject("data").get("textChatRight").getAsBoolean());
        DetailsActivity other = open(DetailsActivity.class, R.id.tv_nickname);
        await(() -> { other.findViewById(R.id.iv_chat).performClick(); return ShadowDialog.getLatestDialog() instanceof VipTipsDialog; });
        // The VIP dialog is shown instead of a chat screen, so no activity is queued.
        assertNull(shadowOf(app).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_recharge).performClick();
        // The dialog's recharge button is what leads to the VIP center.
        assertEquals(VIPCenterActivity.class, nextStarted());
    }
}

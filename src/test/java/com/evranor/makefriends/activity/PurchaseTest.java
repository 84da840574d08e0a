/*
 * Drives the diamond and VIP purchase screens end to end against a local server that each test
 * starts and stops. Each test logs a freshly registered user in, opens a screen through AppRouter,
 * and waits for the server's goods to fill the list. It then taps a row and a pay way in the
 * dialog that opens, and checks the toast, the server's order record and the user's balance or VIP
 * state. The paid cases mark the server's order paid from the test, then check delivery and what
 * each screen does next. Shared helpers open screens, lay out list rows, pay, and check the return
 * bar's dialog.
 */
package com.evranor.makefriends.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.dialogFragment.CertificationDialogFragment;
import com.evranor.makefriends.dialogFragment.PayWayDialogFragment;
import com.sylavex.lib.util.SPUtil;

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

import java.util.Map;

import stubserver.PayRoutes;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.AppRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** Buying diamonds and VIP: the screens that AppRouter opens, their goods, and paying, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * A new server per test, so the tests expect its first order to carry id 100001 and the new
     * user to start with 0 diamonds.
     */
    private StubServer server;
    private Application app;
    private Store.User user;

    /**
     * The server must be started and its URL put in "app.server" before any screen is built,
     * because each test's screens talk to that URL.
     */
    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
        user = TestAccounts.register(server, 1, 25, "阿杰");
        TestAccounts.logIn(user);
    }

    /**
     * Clearing the property keeps a later test from reaching this test's stopped server.
     */
    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.stop();
    }

    /** Opens the screen that the route leads to, as the router's intent starts it. */
    private <T extends Activity> T open(Runnable route, Class<T> screen) {
        route.run();
        // getNextStartedActivity removes the intent from the queue, so a second open in the same
        // test finds only the newer start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from the router's own intent keeps any extras the router put on it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the item view at a list position, waiting until the adapter holds more than that
     * many items; position 1, for example, needs at least 2 items.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // Without an explicit measure and layout the list creates no view holders, and
        // findViewHolderForAdapterPosition would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses the goods of this row and the pay way in the dialog that opens. */
    private PayWayDialogFragment pay(Activity screen, RecyclerView list, int position, int way) throws Exception {
        row(list, position).performClick();
        // Idling the main looper lets the click's fragment transaction run, so the dialog can be
        // found right after.
        ShadowLooper.idleMainLooper();
        PayWayDialogFragment dialog = (PayWayDialogFragment) screen.getFragmentManager().findFragmentByTag("");
        assertNotNull("the pay way dialog", dialog);
        // The way is a view id inside the dialog, R.id.rv_zfb_pay or R.id.rv_wx_pay.
        dialog.getView().findViewById(way).performClick();
        return dialog;
    }

    /** Pays by Alipay and sets the new order paid, which only test code may do. */
    private void payAndSetPaid(Activity screen, RecyclerView list, int position) throws Exception {
        pay(screen, list, position, R.id.rv_zfb_pay);
        // The sync notice goes out on the main looper, which has not run yet.
        for (long end = System.currentTimeMillis() + 5000; PayRoutes.order(server, "100001") == null; Thread.sleep(20)) {
            assertTrue("no order", System.currentTimeMillis() < end);
        }
        // Marking the server's record paid is what the app's later check sees, which leads to
        // delivery and the next screen.
        PayRoutes.order(server, "100001").paid = true;
    }

    /** The return bar shows the detain dialog: "继续看看" stays on the screen, "残忍离开" closes it. */
    private static void returnBarAsksBeforeLeaving(Activity screen) {
        screen.findViewById(R.id.ll_return).performClick();
        ShadowLooper.idleMainLooper();
        Dialog detain = ShadowDialog.getLatestDialog();
        assertEquals("继续看看", ((TextView) detain.findViewById(R.id.tv_think)).getText().toString());
        detain.findViewById(R.id.tv_think).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(detain.isShowing());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.ll_return).performClick();
        ShadowLooper.idleMainLooper();
        // getLatestDialog gives the new dialog that the second press opened, not the one already
        // dismissed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bear).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    /**
     * The balance must read 0 before the row text is checked, which shows the user's data has
     * loaded. Row 1 must show 320 diamonds for 30 yuan. Paying by Alipay must leave order 100001
     * unpaid with no diamonds given.
     */
    @Test
    public void buyingDiamondsWithAlipayLeavesTheOrderUnpaid() throws Exception {
        BuyDiamondActivity screen = open(AppRouter::openBuyDiamond, BuyDiamondActivity.class);
        TextView balance = screen.findViewById(R.id.tv_my_diamond_count);
        await(() -> "0".equals(balance.getText().toString()));
        // The server's banners load their pictures.
        android.view.ViewGroup banners = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.banner_vip_center)).getChildAt(0);
        await(() -> banners.getChildCount() > 0 && ((android.widget.ImageView) banners.getChildAt(0)).getDrawable() != null);
        RecyclerView list = screen.findViewById(R.id.rv_buy_diamond);
        View second = row(list, 1);
        assertEquals("  320钻石", ((TextView) second.findViewById(R.id.tv_diamond_amount)).getText().toString());
        assertEquals("￥30", ((TextView) second.findViewById(R.id.tv_diamond_cost)).getText().toString());

        pay(screen, list, 1, R.id.rv_zfb_pay);
        // The Alipay stand-in answers cancelled; the server holds the order unpaid and refuses the notice.
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        PayRoutes.Order order = PayRoutes.order(server, "100001");
        // The app's reported result for the order is kept on the server record as the string 6001.
        assertEquals("6001", order.reported);
        assertFalse(order.paid);
        assertEquals(0, user.diamonds);
        assertFalse(screen.isFinishing());
        returnBarAsksBeforeLeaving(screen);
    }

    /**
     * Checks the first VIP row's term and struck-through old price, then pays by WeChat, which
     * ends in the toast asking for the WeChat client. The order id and app id must be saved in
     * preferences, the order must stay unpaid and the user must not become VIP.
     */
    @Test
    public void buyingVipWithWechatAsksForTheWechatApp() throws Exception {
        VIPCenterActivity screen = open(AppRouter::openBuyVip, VIPCenterActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_vip_info);
        View first = row(list, 0);
        assertEquals("1个月", ((TextView) first.findViewById(R.id.tv_vip_time)).getText().toString());
        TextView oldPrice = first.findViewById(R.id.tv_old_price);
        assertEquals("45", oldPrice.getText().toString());
        // Comparing the whole flag set means the old price carries strike-through and no other
        // paint flag.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, oldPrice.getPaint().getFlags());
        // Nobody has won a phone fee yet, so the broadcast stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_phone_fee).getVisibility());

        pay(screen, list, 0, R.id.rv_wx_pay);
        await(() -> "请您先安装微信客户端！".equals(ShadowToast.getTextOfLatestToast()));
        // The app stores the server's order id under PAY_ID, so it equals the first order's id.
        String payId = SPUtil.getString(app, "PAY_ID");
        assertEquals("100001", payId);
        assertEquals("wx_stub_app", SPUtil.getString(app, "WECHAT_PAY_APP_ID"));
        assertFalse(PayRoutes.order(server, payId).paid);
        assertFalse(user.isVip());
        returnBarAsksBeforeLeaving(screen);
    }

    /**
     * After the test marks the order paid, row 0 must credit 60 diamonds. Because PHONE_AUTH is
     * "0", the screen then shows CertificationDialogFragment and stays open instead of closing.
     */
    @Test
    public void anOrderThatTestCodeSetsPaidDeliversItsDiamondsAndAsksForThePhone() throws Exception {
        BuyDiamondActivity screen = open(AppRouter::openBuyDiamond, BuyDiamondActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_buy_diamond);
        // The user registered by one key, without a phone.
        await(() -> "0".equals(SPUtil.getString(app, "PHONE_AUTH")));
        payAndSetPaid(screen, list, 0);
        await(() -> screen.getFragmentManager().findFragmentByTag("") instanceof CertificationDialogFragment);
        assertEquals(60, user.diamonds);
        assertFalse(screen.isFinishing());

        // A second screen reads the balance again from the server, so it must show the 60
        // delivered diamonds.
        BuyDiamondActivity again = open(AppRouter::openBuyDiamond, BuyDiamondActivity.class);
        TextView balance = again.findViewById(R.id.tv_my_diamond_count);
        await(() -> "60".equals(balance.getText().toString()));
    }

    /**
     * Sets up a user who registered by phone, so PHONE_AUTH becomes "1". With that user, a paid
     * VIP order on row 1 closes the centre, and reopening it shows the phone fee broadcast.
     */
    @Test
    public void aPaidVipOrderOfAUserWithAPhoneClosesTheCentreAndAnnouncesThePhoneFee() throws Exception {
        // Registers through the same two requests the app uses: asking for a code, then submitting
        // it with the code the server stored for that phone.
        TestAccounts.post(server, null, "/v1/login/sendPhoneCode", Map.of("phone", "13800138000"));
        String code = server.store.phoneCodes.get("13800138000");
        TestAccounts.post(server, null, "/v1/login/submit", Map.of("phone", "13800138000", "code", code, "sex", "1", "age", "30"));
        Store.User phoneUser = server.store.userByPhone("13800138000");
        TestAccounts.logIn(phoneUser);
        VIPCenterActivity screen = open(AppRouter::openBuyVip, VIPCenterActivity.class);
        await(() -> "1".equals(SPUtil.getString(app, "PHONE_AUTH")));
        payAndSetPaid(screen, screen.findViewById(R.id.rv_vip_info), 1);
        await(screen::isFinishing);
        assertTrue(phoneUser.isVip());

        // The broadcast was hidden for a new user in the WeChat test, so it being visible now ties
        // it to this paid VIP order.
        VIPCenterActivity again = open(AppRouter::openBuyVip, VIPCenterActivity.class);
        await(() -> again.findViewById(R.id.ll_phone_fee).getVisibility() == View.VISIBLE);
    }
}

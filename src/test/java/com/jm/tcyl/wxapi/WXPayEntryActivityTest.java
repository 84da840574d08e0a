/*
 * A Robolectric test of the WeChat pay result screen against a stub server. It first makes a real
 * order through the diamond shop: it lays out the package list, taps the first package, picks
 * WeChat in the pay way dialog and waits for the app to save the order id under PAY_ID. It then
 * passes three PayResp codes to new WXPayEntryActivity instances through answer. For each code it
 * checks the title or toast shown, whether the screen finishes, and which code the stub server
 * records as reported for that order.
 */
package com.jm.tcyl.wxapi;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.BuyDiamondActivity;
import com.evranor.makefriends.dialogFragment.PayWayDialogFragment;
import com.sylavex.lib.util.SPUtil;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayRoutes;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubserver.Answers.await;

/** The WeChat pay result screen: each result code is shown and reported, and the server answers from its order. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
        // The user is logged in, so the shop and pay requests are made as this account.
        Store.User user = TestAccounts.register(server, 1, 25, "阿杰");
        TestAccounts.logIn(user);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.stop();
    }

    /** WeChat hands its answer to the screen through the SDK's event handler. */
    private WXPayEntryActivity answer(int errCode) {
        // Each call builds a new screen, so each result is checked on its own instance; onResp
        // gets a PayResp whose only set field is errCode.
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        screen.onResp(resp);
        return screen;
    }

    @Test
    public void eachWechatResultIsShownAndReported() throws Exception {
        BuyDiamondActivity shop = Robolectric.buildActivity(BuyDiamondActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.rv_buy_diamond);
        // The packages load from the server, so the test waits until the adapter exists and has
        // items.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.scrollToPosition(0);
        // Robolectric does no layout here on its own, so measuring and laying out at 1080x1920
        // creates the holder for position 0, whose item view can then be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the queued main looper tasks, so the pay way dialog fragment is attached before it
        // is looked up.
        ShadowLooper.idleMainLooper();
        // The dialog is found through the activity's framework fragment manager, not a support
        // one.
        PayWayDialogFragment dialog = (PayWayDialogFragment) shop.getFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.rv_wx_pay).performClick();
        // PAY_ID holds the order id that the app saves once the server creates the order. The
        // stub's order record is fetched by that id, so the test can watch what the app reports.
        await(() -> SPUtil.getString(app, "PAY_ID") != null);
        PayRoutes.Order order = PayRoutes.order(server, SPUtil.getString(app, "PAY_ID"));

        // Code 0 shows the success title and reports "0". The server then says the order is
        // unpaid, so the screen stays open and the order stays unpaid.
        WXPayEntryActivity success = answer(0);
        assertEquals("支付成功", ((TextView) success.findViewById(com.jm.tcyl.R.id.tv_title)).getText().toString());
        await(() -> "0".equals(order.reported));
        // The server holds the order unpaid, whatever the app reports.
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(success.isFinishing());
        assertFalse(order.paid);

        // Code -2 is a cancel: the toast shows at once, the screen finishes, and -2 is reported to
        // the server.
        WXPayEntryActivity cancelled = answer(-2);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        await(() -> "-2".equals(order.reported));

        // Code -1 is a failure and is handled like a cancel, with its own toast and -1 reported.
        WXPayEntryActivity failed = answer(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        await(() -> "-1".equals(order.reported));
    }
}

/*
 * Walks through the points store against a stub server, where each test sets the user's points
 * first and then reads them back after the app's requests. Store balance, goods rows, the exchange
 * dialog, the Alipay withdrawal form and the point, withdrawal and diamond logs are all reached
 * through the helpers. next takes each started intent and builds that screen. row waits for a list
 * row and lays the list out. exchange confirms a goods row through its dialog, and fill submits
 * the withdrawal form.
 */
package com.sylavex.lib.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.AppRouter;
import unnamed.PointStoreDialog;
import unnamed.ResIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** The points store: withdrawal to Alipay, exchange for diamonds, and the point, withdrawal and diamond logs. */
@RunWith(RobolectricTestRunner.class)
public class PointStoreTest {
    private StubServer server;
    private Application app;
    /**
     * Registered and logged in before each test; tests write points here before opening the store
     * and assert on points and diamonds afterwards, so this object is the record the server
     * answers from.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
        user = TestAccounts.register(server, 1, 25, "阿杰");
        TestAccounts.logIn(user);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.stop();
    }

    /**
     * Consumes the next started intent, fails with "nothing opened" if there is none, checks its
     * target class, and builds that screen from the same intent so its extras arrive.
     */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // Waits until the adapter holds the row, because items arrive after the server replies.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // Measures and lays out at a fixed 1080 by 1920 so view holders exist; without a layout
        // pass findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private PointStoreActivity openStore() throws Exception {
        AppRouter.openPointStore();
        PointStoreActivity store = next(PointStoreActivity.class);
        // Waits until the shown balance equals the user's points, so later reads see the server's
        // figures, not the empty first state.
        await(() -> text(store, ResIds.id.tv_account_count).equals(String.valueOf(user.points)));
        return store;
    }

    /** Chooses the goods of this row and confirms in the dialog that opens. */
    private void exchange(PointStoreActivity store, int position) throws Exception {
        row(store.findViewById(ResIds.id.rv_goods), position).performClick();
        // Lets the dialog fragment attach before it is looked up.
        ShadowLooper.idleMainLooper();
        PointStoreDialog dialog = (PointStoreDialog) store.getFragmentManager().findFragmentByTag("");
        assertNotNull("the exchange dialog", dialog);
        dialog.getView().findViewById(ResIds.id.tv_submit).performClick();
    }

    /**
     * Each call both fills the two fields and taps submit, so one call is one submission.
     */
    private static void fill(Activity withdrawal, String name, String account) {
        ((EditText) withdrawal.findViewById(ResIds.id.et_ailipayname)).setText(name);
        ((EditText) withdrawal.findViewById(ResIds.id.et_ailipay_account)).setText(account);
        withdrawal.findViewById(ResIds.id.tv_ailipay).performClick();
    }

    @Test
    public void pointsAreWithdrawnToAlipayAndLogged() throws Exception {
        // No path of the server earns points, so the account starts with some.
        user.points = 5000;
        PointStoreActivity store = openStore();
        // 5000 points show as 50.00, so 100 points make one unit of money; likewise 1000 points
        // become the 10 yuan in the record below.
        assertEquals("50.00", text(store, ResIds.id.tv_money_count));
        RecyclerView goods = store.findViewById(ResIds.id.rv_goods);
        // Row 2 costs more than the 5000 points held, so only a toast appears and no dialog opens.
        row(goods, 2).performClick();
        assertEquals("您的积分余额不足哟~", ShadowToast.getTextOfLatestToast());

        exchange(store, 0);
        // Confirming row 0 closes the store and opens the withdrawal form.
        assertTrue(store.isFinishing());
        AlipayWithdrawalActivity withdrawal = next(AlipayWithdrawalActivity.class);
        fill(withdrawal, "", "zs@example.com");
        // The empty name is refused at once with a toast, without waiting for any reply.
        assertEquals("支付宝真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        fill(withdrawal, "张三", "zs@example.com");
        await(withdrawal::isFinishing);
        assertEquals("提现申请已提交，我们将尽快处理", ShadowToast.getTextOfLatestToast());
        // 5000 minus the 1000 points of row 0 leaves 4000.
        assertEquals(4000, user.points);

        // The next withdrawal screen is filled from the last one and leads to the records.
        AppRouter.openWithdrawal(1);
        AlipayWithdrawalActivity again = next(AlipayWithdrawalActivity.class);
        // The name field is pre-filled from the previous submission.
        assertEquals("张三", text(again, ResIds.id.et_ailipayname));
        again.findViewById(ResIds.id.ll_base_black_change_diamond).performClick();
        WithDrawalChangeActivity records = next(WithDrawalChangeActivity.class);
        View record = row(records.findViewById(ResIds.id.rv_list), 0);
        assertEquals("提现10元到支付宝zs@example.com", ((TextView) record.findViewById(ResIds.id.tv_desc)).getText().toString());

        PointStoreActivity store2 = openStore();
        store2.findViewById(ResIds.id.tv_exchange_detail).performClick();
        PointChangeActivity log = next(PointChangeActivity.class);
        View line = row(log.findViewById(ResIds.id.rv_list), 0);
        // The newest point-log line shows the 1000 points taken and the 4000 left.
        assertEquals("-1000", ((TextView) line.findViewById(ResIds.id.tv_diamond_num)).getText().toString());
        assertEquals("余额：4000", ((TextView) line.findViewById(ResIds.id.tv_diamond_rest_num)).getText().toString());
    }

    @Test
    public void pointsBuyDiamondsAndTooFewPointsAreRefused() throws Exception {
        user.points = 1500;
        PointStoreActivity store = openStore();
        // With 1500 points, row 3 takes 1000 points and gives 100 diamonds, leaving 500 as
        // asserted below.
        exchange(store, 3);
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.isFinishing());
        assertEquals(500, user.points);
        assertEquals(100, user.diamonds);

        // The diamond log is built directly, without an intent.
        DiamondChangeActivity diamonds = Robolectric.buildActivity(DiamondChangeActivity.class).setup().get();
        View line = row(diamonds.findViewById(ResIds.id.rv_list), 0);
        assertEquals("积分兑换", ((TextView) line.findViewById(ResIds.id.tv_desc)).getText().toString());
        assertEquals("余额：100", ((TextView) line.findViewById(ResIds.id.tv_diamond_rest_num)).getText().toString());

        // The withdrawal screen sends what it is given; the server refuses what the points don't cover.
        AppRouter.openWithdrawal(1);
        AlipayWithdrawalActivity withdrawal = next(AlipayWithdrawalActivity.class);
        fill(withdrawal, "张三", "zs@example.com");
        // The form sends the request even with only 500 points; the server's refusal shows as a
        // toast, the screen stays open and the points stay at 500.
        await(() -> "提示：积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdrawal.isFinishing());
        assertEquals(500, user.points);
    }
}

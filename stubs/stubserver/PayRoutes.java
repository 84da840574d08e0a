package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Purchases, points and withdrawal: the goods of the shop, pay orders (WeChat and Alipay), their sync
 * notices, the phone-fee list, the points store and its withdrawals, and the point and diamond logs.
 * No path here marks an order paid: every order stays unpaid unless test code sets {@link Order#paid};
 * only a paid order's sync notice hands out its diamonds or VIP days.
 */
public class PayRoutes {

    /** The server's own settings: the WeChat app id that pay orders name, points for one yuan, page size. */
    static final String WECHAT_APP_ID = "wx_stub_app";
    static final int POINTS_PER_YUAN = 100;
    static final int PAGE_SIZE = 20;

    /** One item of the shop (/v1/goods/getList) or of the points store (/v1/withdraw/getWithdrawGoods). */
    static class Goods {
        final int id;
        final String type;
        final String name;
        final String descri;
        final String tag;
        final String originAmount;
        final String realAmount;
        /** Diamonds or VIP days that a paid order gives; points that a withdrawal takes (its realAmount: yuan or diamonds). */
        final int amount;

        Goods(int id, String type, String name, String descri, String tag, String originAmount, String realAmount, int amount) {
            this.id = id; this.type = type; this.name = name; this.descri = descri; this.tag = tag;
            this.originAmount = originAmount; this.realAmount = realAmount; this.amount = amount;
        }
    }

    static final List<Goods> SHOP = Arrays.asList(
            new Goods(101, "diamond", "60钻石", "", "", "6", "6", 60),
            new Goods(102, "diamond", "320钻石", "", "超值", "32", "30", 320),
            new Goods(103, "diamond", "1100钻石", "", "", "108", "98", 1100),
            new Goods(201, "vip", "1个月", "", "", "45", "30", 30),
            new Goods(202, "vip", "3个月", "送10元话费", "推荐", "135", "68", 90),
            new Goods(203, "vip", "12个月", "送50元话费", "", "540", "198", 365));

    static final List<Goods> WITHDRAW_GOODS = Arrays.asList(
            new Goods(1, "money", "10元", "", "", "", "10", 1000),
            new Goods(2, "money", "30元", "", "", "", "30", 3000),
            new Goods(3, "money", "100元", "", "", "", "100", 10000),
            new Goods(4, "diamond", "100钻石", "", "", "", "100", 1000));

    /** A pay order. It stays unpaid: only test code sets paid. */
    public static class Order {
        public final String payId;
        final Store.User user;
        final Goods goods;
        public boolean paid;
        boolean delivered;
        /** The last result that the app reported: WeChat's status or Alipay's resultStatus. */
        public String reported = "";

        Order(String payId, Store.User user, Goods goods) {
            this.payId = payId; this.user = user; this.goods = goods;
        }
    }

    private static final Map<Store, PayRoutes> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());

    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Store.User, List<Map<String, Object>>> pointLogs = new HashMap<>();
    final Map<Store.User, List<Map<String, Object>>> diamondLogs = new HashMap<>();
    final Map<Store.User, List<Map<String, Object>>> withdrawLogs = new HashMap<>();
    /** Phone fees handed out with paid VIP orders, newest first. */
    final List<Map<String, Object>> phoneFees = new ArrayList<>();

    /** The order with this pay id on this server; for tests, which alone may set it paid. */
    public static Order order(StubServer server, String payId) {
        return BY_STORE.get(server.store).orders.get(payId);
    }

    static void register(StubServer server) {
        PayRoutes pay = new PayRoutes();
        BY_STORE.put(server.store, pay);

        server.route("/v1/goods/getList", true, call -> {
            String type = call.param("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods goods : SHOP) {
                if (!goods.type.equals(type)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", goods.id);
                item.put("name", goods.name);
                item.put("descri", goods.descri);
                item.put("tag", goods.tag);
                item.put("originAmount", goods.originAmount);
                item.put("realAmount", goods.realAmount);
                list.add(item);
            }
            if (list.isEmpty()) throw new StubServer.Fail(-100, "没有这类商品");
            return list;
        });

        server.route("/v1/activity/phoneFeeList", true, call -> pay.phoneFees);

        server.route("/v1/pay/alipayPay", true, call -> {
            Order order = pay.newOrder(call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("payId", order.payId);
            // In this stub the pay string holds only the order number, subject and amount, with no
            // app id, method or signature. A real Alipay app-payment order string is signed by the
            // merchant server and verified by Alipay.
            data.put("payString", "out_trade_no=" + order.payId + "&subject=" + order.goods.name
                    + "&total_amount=" + order.goods.realAmount);
            return data;
        });

        server.route("/v1/pay/wxpayPay", true, call -> {
            Order order = pay.newOrder(call);
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("appid", WECHAT_APP_ID);
            params.put("partnerid", "stub");
            params.put("prepayid", "prepay_" + order.payId);
            params.put("newPackage", "Sign=WXPay");
            params.put("noncestr", Long.toHexString(order.payId.hashCode() & 0xffffffffL));
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign and partnerid here are fixed values in this stub. In a real WeChat Pay
            // request, partnerid is the merchant id and sign is a signature computed with the
            // merchant key over the other fields, which WeChat checks before it takes payment.
            params.put("sign", "unsigned");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("payId", order.payId);
            data.put("type", "app");
            data.put("params", params);
            return data;
        });

        // resultString is what PayTask answered, e.g. "resultStatus={6001};memo={用户取消};result={}".
        server.route("/v1/pay/alipaySyncNotice", true, call -> {
            Order order = pay.ownOrder(call);
            String result = call.param("resultString");
            int start = result.indexOf("resultStatus={");
            order.reported = start < 0 ? "" : result.substring(start + 14, result.indexOf('}', start));
            return pay.answerFor(order);
        });

        // status: 0 success, -1 failure, -2 cancelled, as WeChat told the app.
        server.route("/v1/pay/wxpaySyncNotice", true, call -> {
            Order order = pay.ownOrder(call);
            order.reported = call.param("status");
            return pay.answerFor(order);
        });

        server.route("/v1/withdraw/getWithdrawLimit", true, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("point", call.user.points);
            data.put("amountByPoint", String.format("%.2f", call.user.points / (double) POINTS_PER_YUAN));
            data.put("noticeText", POINTS_PER_YUAN + "积分可兑换1元，提现申请1-3个工作日内处理");
            return data;
        });

        server.route("/v1/withdraw/getWithdrawGoods", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods goods : WITHDRAW_GOODS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", goods.id);
                item.put("name", goods.name);
                item.put("needPoint", goods.amount);
                item.put("type", goods.type);
                list.add(item);
            }
            return list;
        });

        // Money goes to the Alipay account given; the diamond item turns points into diamonds.
        server.route("/v1/withdraw/withdrawApply", true, call -> {
            Store.User user = call.user;
            Goods goods = find(WITHDRAW_GOODS, call.param("withdrawGoodsId"));
            if (goods == null) throw new StubServer.Fail(-100, "提现商品不存在");
            if (user.points < goods.amount) throw new StubServer.Fail(-100, "积分不足");
            if (goods.type.equals("money")) {
                if (call.param("aliPayRealName").trim().isEmpty() || call.param("aliPayAccount").trim().isEmpty()) {
                    throw new StubServer.Fail(-100, "请填写支付宝账号和真实姓名");
                }
                user.points -= goods.amount;
                pay.logPoints(user, "提现" + goods.name, -goods.amount);
                pay.withdrawLogs.computeIfAbsent(user, u -> new ArrayList<>()).add(0,
                        logLine("提现" + goods.name + "到支付宝" + call.param("aliPayAccount"), -goods.amount, "newPointNum", user.points));
            } else {
                user.points -= goods.amount;
                pay.logPoints(user, "兑换" + goods.name, -goods.amount);
                user.diamonds += Integer.parseInt(goods.realAmount);
                pay.logDiamonds(user, "积分兑换", Integer.parseInt(goods.realAmount));
            }
            return null;
        });

        server.route("/v1/withdraw/getWithdrawLog", true, call -> page(pay.withdrawLogs.get(call.user), call));
        server.route("/v1/user/getPointLog", true, call -> page(pay.pointLogs.get(call.user), call));
        server.route("/v1/user/getDiamondLog", true, call -> page(pay.diamondLogs.get(call.user), call));
    }

    private Order newOrder(StubServer.Call call) {
        Goods goods = find(SHOP, call.param("goodsId"));
        if (goods == null) throw new StubServer.Fail(-100, "商品不存在");
        String payId = String.valueOf(100000 + orders.size() + 1);
        Order order = new Order(payId, call.user, goods);
        orders.put(payId, order);
        return order;
    }

    private Order ownOrder(StubServer.Call call) {
        Order order = orders.get(call.param("payId"));
        if (order == null || order.user != call.user) throw new StubServer.Fail(-100, "订单不存在");
        return order;
    }

    /** What the server holds decides, never what the app reports: an unpaid order is refused. */
    private Map<String, Object> answerFor(Order order) {
        if (!order.paid) throw new StubServer.Fail(-100, "订单未支付");
        if (!order.delivered) {
            order.delivered = true;
            Store.User user = order.user;
            if (order.goods.type.equals("diamond")) {
                user.diamonds += order.goods.amount;
                logDiamonds(user, "充值" + order.goods.name, order.goods.amount);
            } else {
                user.vipUntil = Math.max(user.vipUntil, System.currentTimeMillis()) + order.goods.amount * 86400000L;
                if (!order.goods.descri.isEmpty()) {
                    Map<String, Object> fee = new LinkedHashMap<>();
                    fee.put("name", user.nickName);
                    fee.put("createdTime", now());
                    fee.put("amount", order.goods.descri.replaceAll("\\D", ""));
                    phoneFees.add(0, fee);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payId", order.payId);
        data.put("isPaid", true);
        return data;
    }

    void logPoints(Store.User user, String what, int change) {
        pointLogs.computeIfAbsent(user, u -> new ArrayList<>()).add(0, logLine(what, change, "newPointNum", user.points));
    }

    void logDiamonds(Store.User user, String what, int change) {
        diamondLogs.computeIfAbsent(user, u -> new ArrayList<>()).add(0, logLine(what, change, "newDiamondNum", user.diamonds));
    }

    private static Map<String, Object> logLine(String what, int change, String restName, int rest) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("typeDesc", what);
        line.put("createdTime", now());
        line.put("changeNum", change);
        line.put(restName, rest);
        return line;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> log, StubServer.Call call) {
        return log == null ? new ArrayList<>() : call.page(log, PAGE_SIZE);
    }

    private static Goods find(List<Goods> list, String id) {
        for (Goods goods : list) if (String.valueOf(goods.id).equals(id)) return goods;
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

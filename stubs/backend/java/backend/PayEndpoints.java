// Part of the backend stand-in (a local test server, not the SDK's real backend): orders, the pay page (answers unpaid), minors audit / birthday (pay helper).
// No payment is ever taken here: an order stays unpaid unless a test calls markPaid itself.
package backend;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PayEndpoints {

    private PayEndpoints() {
    }

    public static final int CODE_NOT_LOGGED_IN = 3001;
    public static final int CODE_BAD_ORDER = 3002;
    public static final int CODE_NO_ORDER = 3004;
    public static final int CODE_BAD_BIRTHDAY = 3005;

    /** Age from which a user counts as an adult. */
    static final int ADULT_AGE = 18;
    /** What a minor may spend per calendar month (paid orders plus the product asked about). */
    static final double MINOR_MONTHLY_LIMIT = 50.0;

    /** Whether a user without a birthday may cancel the birthday prompt and still pay. */
    public static volatile boolean allowSkip = false;

    /** order_id → the order's fields (the SDK's params, status "unpaid"/"paid", paid_month). */
    public static final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();

    private static final AtomicLong nextOrder = new AtomicLong(1);

    public static void register(BackendServer s) {
        orders.clear();
        allowSkip = false;
        s.route("pay/order", PayEndpoints::order);
        // opened by the WebView or a browser, which send no sign
        s.route("pay/page", PayEndpoints::page, false);
        s.route("pay/realname/audit", PayEndpoints::audit);
        s.route("pay/realname/birthday", PayEndpoints::birthday);
    }

    /** Marks an order paid. Only a test calls this: the stand-in itself never takes a payment. */
    public static void markPaid(String orderId) {
        Map<String, Object> o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        o.put("status", "paid");
        o.put("paid_month", LocalDate.now().withDayOfMonth(1).toString());
    }

    private static Map<String, Object> user(Map<String, String> params) {
        Map<String, Object> user = Store.userForToken(params.get("token"));
        if (user == null || !String.valueOf(user.get("user_id")).equals(params.get("user_id"))) {
            return null;
        }
        return user;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Creates an order for the chosen pay channel and answers its pay page URL. */
    static String order(Map<String, String> params) throws Exception {
        Map<String, Object> user = user(params);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        for (String key : new String[]{"product_id", "pay_rmb", "app_order_id", "server_id", "role_id", "channel"}) {
            if (empty(params.get(key))) {
                return Json.fail(CODE_BAD_ORDER, key + " missing");
            }
        }
        try {
            Double.parseDouble(params.get("pay_rmb"));
        } catch (NumberFormatException e) {
            return Json.fail(CODE_BAD_ORDER, "bad pay_rmb");
        }
        if (!offeredChannel(params.get("channel"))) {
            return Json.fail(CODE_BAD_ORDER, "unknown channel");
        }
        String orderId = "KY" + System.currentTimeMillis() + nextOrder.getAndIncrement();
        Map<String, Object> o = new LinkedHashMap<String, Object>(params);
        o.put("order_id", orderId);
        o.put("status", "unpaid");
        orders.put(orderId, o);
        String base = "http://" + params.get("_host") + "/";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", orderId);
        data.put("pay_url", base + "pay/page?order_id=" + orderId);
        data.put("notify_url", base + "pay/notify");
        System.out.println("[backend] order " + orderId + " " + params.get("product_id") + " " + params.get("pay_rmb") + " channel " + params.get("channel"));
        return Json.ok(data);
    }

    /** The pay page: shows the order and its state (unpaid until a test marks it paid). */
    static String page(Map<String, String> params) {
        Map<String, Object> o = params.get("order_id") == null ? null : orders.get(params.get("order_id"));
        if (o == null) {
            return Json.fail(CODE_NO_ORDER, "no order");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", o.get("order_id"));
        data.put("product_name", o.get("product_name"));
        data.put("pay_rmb", o.get("pay_rmb"));
        data.put("status", o.get("status"));
        return Json.ok(data);
    }

    /** Minors audit for buying product_id. */
    static String audit(Map<String, String> params) throws Exception {
        Map<String, Object> user = user(params);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        return Json.ok(auditOf(user, productPrice(params.get("product_id"))));
    }

    /** Saves the user's birthday (yyyy-MM-dd) and answers the audit as it now stands. */
    static String birthday(Map<String, String> params) {
        Map<String, Object> user = user(params);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(params.get("birthday")));
        } catch (DateTimeParseException e) {
            return Json.fail(CODE_BAD_BIRTHDAY, "bad birthday");
        }
        if (day.isAfter(LocalDate.now()) || day.getYear() < 1900) {
            return Json.fail(CODE_BAD_BIRTHDAY, "bad birthday");
        }
        user.put("birthday", day.toString());
        return Json.ok(auditOf(user, 0));
    }

    private static Map<String, Object> auditOf(Map<String, Object> user, double price) {
        Object birthday = user.get("birthday");
        boolean set = birthday != null;
        boolean adult = set && Period.between(LocalDate.parse(String.valueOf(birthday)), LocalDate.now()).getYears() >= ADULT_AGE;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_set_birthday", set);
        data.put("allow_skip", allowSkip);
        data.put("zf_be_limit", set && !adult && paidThisMonth(String.valueOf(user.get("user_id"))) + price > MINOR_MONTHLY_LIMIT);
        data.put("show_adult_tip", adult);
        return data;
    }

    private static double paidThisMonth(String userId) {
        String month = LocalDate.now().withDayOfMonth(1).toString();
        double sum = 0;
        for (Map<String, Object> o : orders.values()) {
            if (userId.equals(o.get("user_id")) && "paid".equals(o.get("status")) && month.equals(o.get("paid_month"))) {
                sum += Double.parseDouble(String.valueOf(o.get("pay_rmb")));
            }
        }
        return sum;
    }

    /** Whether the channel id is one of the pay channels users are offered (tdp.json, given with the login). */
    @SuppressWarnings("unchecked")
    private static boolean offeredChannel(String channel) throws Exception {
        for (Object c : (List<Object>) Json.read(Settings.readDataFile("tdp.json"))) {
            if (c instanceof Map && String.valueOf(((Map<String, Object>) c).get("id")).equals(channel)) {
                return true;
            }
        }
        return false;
    }

    /** The product's price from the operator config's product_list, 0 when not listed. */
    @SuppressWarnings("unchecked")
    private static double productPrice(String productId) throws Exception {
        Map<String, Object> config = (Map<String, Object>) Json.read(Settings.readDataFile("operator-config.json"));
        Object list = config.get("product_list");
        if (list instanceof List) {
            for (Object p : (List<Object>) list) {
                if (p instanceof Map && String.valueOf(((Map<String, Object>) p).get("product_id")).equals(productId)) {
                    return Double.parseDouble(String.valueOf(((Map<String, Object>) p).get("price")));
                }
            }
        }
        return 0;
    }
}

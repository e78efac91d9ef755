package server;

import org.json.JSONObject;

/**
 * For tests only: what a pay provider's notice tells the server when a user has paid an order (the
 * pay stand-ins never pay, so no such notice comes otherwise): the order is paid, and a membership it buys
 * is the user's.
 */
public final class PayNotice {
    private PayNotice() {
    }

    /** The order with this trade number (its payId) is paid. */
    public static void paid(MathServer server, String payId) {
        Store db = server.store();
        for (JSONObject order : db.rows("orders")) {
            if (order.optString("payId").equals(payId) && order.optInt("status") == 0) {
                Store.put(order, "status", 1);
                Store.put(order, "payTime", Store.now());
                JSONObject user = db.find("users", "userId", order.optString("userId"));
                if (order.optInt("type") == 1) {
                    ShopRoutes.paidFor(db, user, 1, db.goods(1, order.optString("goodsId")));
                }
                return;
            }
        }
        throw new IllegalStateException("no unpaid order " + payId);
    }
}

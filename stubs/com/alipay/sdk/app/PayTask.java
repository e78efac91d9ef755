// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which cannot be had. Paying needs the
// Alipay app or its payment gateway, neither of which is on this machine, so an order is never
// paid: a malformed order string answers 4000 (order error), a well-formed one 6002 (network
// error: gateway unreachable), and 6001 (cancelled) when the paying activity is gone. The result map holds resultStatus, result and memo, as the SDK's does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the SDK's; call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String problem = checkOrder(orderInfo);
        if (activity == null || activity.isFinishing()) {
            result.put("resultStatus", "6001");
            result.put("memo", "the paying screen is gone");
        } else if (problem != null) {
            result.put("resultStatus", "4000");
            result.put("memo", problem);
        } else {
            result.put("resultStatus", "6002");
            result.put("memo", "Alipay gateway unreachable from this device; order not paid");
        }
        result.put("result", "");
        return result;
    }

    /** An order string is the URL-encoded key=value pairs that the server signed. */
    private static String checkOrder(String orderInfo) {
        if (orderInfo == null || orderInfo.isEmpty()) {
            return "empty order";
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                return "malformed order field: " + pair;
            }
            fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        for (String required : new String[]{"app_id", "biz_content", "method", "sign"}) {
            if (!fields.containsKey(required) || fields.get(required).isEmpty()) {
                return "order lacks " + required;
            }
        }
        return null;
    }
}

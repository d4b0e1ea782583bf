/*
 * Stand-in for the Alipay pay service's PayTask, which can't be had here. It is not Alipay's code:
 * it only answers the way the app reads. By default it answers unpaid (6001, the user cancelled).
 * Only a test's own call to setPaysForTest(true) makes it pay: it then answers 9000 and, as the pay
 * service's server would, posts the payment to the notify_url in the order string.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paysForTest = false;

    public PayTask(Activity activity) {
    }

    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    /** orderInfo holds key="value" pairs joined by '&'. */
    public String pay(String orderInfo) {
        if (!paysForTest) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
        try {
            String form = "out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS"
                    + "&total_fee=" + URLEncoder.encode(order.get("total_fee"), "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            if (conn.getResponseCode() == 200) {
                return "resultStatus={9000};memo={};result={" + orderInfo + "}";
            }
        } catch (Exception ignore) {
        }
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}

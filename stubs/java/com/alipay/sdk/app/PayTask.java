// Stand-in for Alipay's com.alipay.sdk.app.PayTask (the Alipay SDK is served by no registry): written from what
// pay.PayManager calls, not the original. No payment is ever made here: an order string answers "6001" (the user
// left the cashier), an empty one "4000" (order payment failed), as the SDK reports them in its result map.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean cancelled = !TextUtils.isEmpty(orderInfo);
        result.put("resultStatus", cancelled ? "6001" : "4000");
        result.put("memo", cancelled ? "用户取消" : "订单支付失败");
        result.put("result", "");
        return result;
    }
}

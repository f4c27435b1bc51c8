// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is not on the build path).
// No payment service is reachable: every payment answers resultStatus "6001" (cancelled by the
// user), so nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers unpaid: resultStatus "6001", memo "用户中途取消", empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}

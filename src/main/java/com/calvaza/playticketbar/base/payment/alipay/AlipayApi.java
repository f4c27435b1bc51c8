package com.calvaza.playticketbar.base.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.calvaza.playticketbar.base.utils.DialogOnclick;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayApi {

    /**
     * Pays the signed order string from the server with Alipay on a worker thread. On the main
     * thread, callback.confirm() runs only for resultStatus "9000" (paid); anything else calls
     * cancel().
     */
    public static void zhifu(final String orderInfo, final Activity activity, final DialogOnclick callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean paid = "9000".equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            callback.confirm();
                        } else {
                            callback.cancel();
                        }
                    }
                });
            }
        }).start();
    }
}

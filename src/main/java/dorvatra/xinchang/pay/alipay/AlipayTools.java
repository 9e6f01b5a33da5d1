/*
 * Runs payV2 off the calling thread and posts the SDK's result map to the given handler. The
 * handler receives it on its own looper thread as msg.obj, a Map<String, String>, which PayResult
 * can wrap.
 */
package dorvatra.xinchang.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 调起支付宝支付，结果以 what=10000 的消息交给 handler
 */
public class AlipayTools {
    public static final int SDK_PAY_FLAG = 10000;

    public static void pay(final Activity activity, final Handler handler, final String orderInfo) {
        // 支付宝的支付调用会阻塞，必须放在子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The second argument, true, is passed straight to payV2; its effect is decided
                // inside the SDK.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}

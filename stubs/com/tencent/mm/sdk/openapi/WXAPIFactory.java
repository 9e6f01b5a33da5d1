// Stand-in for the old WeChat SDK: WeChat on this device (package com.tencent.mm) answers a payment unpaid (errCode -1); only a test's own call to payNextOrder makes the next one paid, and then WeChat's server first sends the merchant's server its notice at the address the prepay is bound to.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import backend.PaymentNotice;

public final class WXAPIFactory {
    private static boolean payNext;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    /** 仅供测试：让下一笔微信支付成功 */
    public static void payNextOrder() {
        payNext = true;
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            registered = appId != null && isWXAppInstalled();
            return registered;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** 微信收到支付请求后把结果交回本应用的 wxapi.WXPayEntryActivity */
        @Override
        public boolean sendReq(BaseReq req) {
            // No WeChat screen opens in this stub: the answer is built here and delivered to the
            // app's WXPayEntryActivity, unpaid unless payNextOrder was called first. The WeChat
            // SDK instead hands the order to the WeChat app, where the user pays or cancels.
            if (!registered || !(req instanceof PayReq)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.prepayId = ((PayReq) req).prepayId;
            resp.extData = ((PayReq) req).extData;
            resp.transaction = req.transaction;
            boolean paid = payNext;
            resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
            resp.errStr = paid ? null : "未支付";
            payNext = false;
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!paid) {
                context.startActivity(intent);
                return true;
            }
            // 付了款：微信服务器先（在后台）通知商户服务器，再把结果交回本应用
            final String prepayId = resp.prepayId;
            new Thread(() -> {
                PaymentNotice.send(prepayId, "微信");   // 预支付单绑定的 notify_url 收到 out_trade_no 这笔订单已付
                new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
            }).start();
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || extras.getInt("_wxapi_command_type", 0) != PayReq.TYPE) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}

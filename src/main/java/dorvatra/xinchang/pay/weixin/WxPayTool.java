/*
 * Hands a prepared PayReq to the WeChat SDK by creating an IWXAPI for the app id, registering that
 * same id, then sending the request.
 */
package dorvatra.xinchang.pay.weixin;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付相关
 */

public class WxPayTool {

    public static void onWxPay(Context context, PayReq payRequest) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        api.sendReq(payRequest);
    }
}

/*
 * Receives the WeChat SDK's callback intent. handleIntent passes it to onReq or onResp; onResp
 * posts the raw BaseResp as a WX_PAY_RESULT EventMessage on the default EventBus for whichever
 * subscriber is registered. Every path finishes the activity.
 */
package dorvatra.xinchang.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import dorvatra.xinchang.model.EventMessage;

/**
 * 微信支付结果的回调页面：把结果以 WX_PAY_RESULT 类型的 EventMessage 发给正在支付的页面，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this)) {
            // An intent the SDK can't handle closes the page without posting anything.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(EventMessage.WX_PAY_RESULT);
        eventMessage.setObject(resp);
        EventBus.getDefault().post(eventMessage);
        finish();
    }
}

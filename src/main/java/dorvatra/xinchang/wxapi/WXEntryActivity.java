/*
 * Receives WeChat SDK callbacks on top of the Umeng callback activity. Requests are only logged. A
 * response with a non-zero error code shows a cancellation toast, closes the progress dialog and
 * finishes the activity.
 */
package dorvatra.xinchang.wxapi;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    @Override
    public void onReq(BaseReq req) {
        Log.e(TAG, "WXEntryActivity  onReq");

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "WXEntryActivity   onResp");
        if(resp!=null){
            // An errCode of 0, or a null response, leaves the activity open here.
            if(resp.errCode!=0){
                ToastUtil.showLong(this,"用户取消");
                ProgressDialogUtil.dismissProgressDialog();
                finish();
            }

        }

    }
}

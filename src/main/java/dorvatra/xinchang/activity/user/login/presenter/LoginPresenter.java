/*
 * Connects a login view to a LoginModel that the constructor creates. All three entry points
 * follow the same flow. Each first checks the network state on the application context, and when
 * offline it calls noNetWordHint and returns without showing loading. Otherwise it shows loading,
 * passes its arguments to the matching model method and relays the model's callback: success calls
 * loginSuccess, and failure passes the model's message to loginFailed. Both outcomes then call
 * hideLoading, so every request that started ends the loading state once the model reports back.
 */
package dorvatra.xinchang.activity.user.login.presenter;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import dorvatra.xinchang.activity.user.login.model.ILoginModel;
import dorvatra.xinchang.activity.user.login.model.LoginModel;
import dorvatra.xinchang.activity.user.login.view.ILoginView;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.utils.Tools;

public class LoginPresenter implements ILoginPresenter {
    private ILoginView mLoginView;
    private LoginModel mLoginModel;


    public LoginPresenter(ILoginView mLoginView) {
        this.mLoginView = mLoginView;
        mLoginModel = new LoginModel();
    }

    /**
     * Arguments go to the model unchanged. The interface names them telephone and code, while here
     * they are account and password.
     */
    @Override
    public void Login(String account, String password) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            mLoginView.noNetWordHint();
            return;
        }
        // Loading starts only after the network check passes, so the offline return never leaves a
        // loading indicator showing.
        mLoginView.showLoading();
        mLoginModel.login(account, password, new ILoginModel.onLoginCallback() {
            @Override
            public void onSuccess() {
                mLoginView.loginSuccess();
                mLoginView.hideLoading();
            }

            @Override
            public void onFailed(String info) {
                mLoginView.loginFailed(info);
                mLoginView.hideLoading();
            }
        });
    }

    /**
     * The map is handed to the model as it is; the presenter neither reads nor checks its keys.
     */
    @Override
    public void phoneLogin(HashMap<String, String> hashMap) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            mLoginView.noNetWordHint();
            return;
        }
        mLoginView.showLoading();
        mLoginModel.phoneLogin(hashMap, new ILoginModel.onLoginCallback() {
            @Override
            public void onSuccess() {
                mLoginView.loginSuccess();
                mLoginView.hideLoading();
            }

            @Override
            public void onFailed(String info) {
                mLoginView.loginFailed(info);
                mLoginView.hideLoading();
            }
        });
    }

    @Override
    public void oauthLogin(SHARE_MEDIA sharemedia, Map<String, String> info, String hxUserName) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            mLoginView.noNetWordHint();
            return;
        }
        mLoginView.showLoading();
        mLoginModel.oauthLogin(sharemedia, info, hxUserName, new ILoginModel.onLoginCallback() {
            @Override
            public void onSuccess() {
                mLoginView.loginSuccess();
                mLoginView.hideLoading();
            }

            @Override
            public void onFailed(String info) {
                mLoginView.loginFailed(info);
                mLoginView.hideLoading();
            }
        });
    }
}

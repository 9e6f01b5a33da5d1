/*
 * Declares three ways to log in: account and password, a phone parameter map, or a third-party
 * profile. Each reports either a failure message or plain success through the callback.
 */
package dorvatra.xinchang.activity.user.login.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public interface ILoginModel {
    interface onLoginCallback{
        void onFailed(String info);
        void onSuccess();
    }

    void login(String account,String password, onLoginCallback loginCallback);
    void phoneLogin(HashMap<String,String> map,onLoginCallback loginCallback);
    void oauthLogin(SHARE_MEDIA share_media,Map<String ,String> map,String push,onLoginCallback loginCallback);
}

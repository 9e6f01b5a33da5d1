/*
 * Declares the login operations a presenter offers: the app's own login with two strings, phone
 * and SMS login from a parameter map, and OAuth login with platform data and a user name.
 */
package dorvatra.xinchang.activity.user.login.presenter;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public interface ILoginPresenter {
    /**
     * 本应用的登录
     */
    void Login(String telephone, String code);

    /**
     * 手机号码和短信验证登录
     */
    void phoneLogin(HashMap<String, String> hashMap);

    /**
     * oauth登录
     */
    void oauthLogin(SHARE_MEDIA sharemedia, Map<String, String> info, String hxUserName);
}

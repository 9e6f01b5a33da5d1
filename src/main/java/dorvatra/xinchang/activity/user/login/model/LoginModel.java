/*
 * Logs a user in against the app server in three ways and then signs the same user into the
 * Hyphenate chat client. Each entry point sends a parameter map, requires code 200 and non-null
 * user data, stores that user in mLoginUserInfo and derives the chat name in init(). It then hands
 * off to HxLogin, whose success alone is reported to the caller as success. Server, transport and
 * chat failures end in onFailed with the server message, the transport text or a fixed busy text.
 * The two fields are shared by all flows, so a later response overwrites what an earlier one
 * stored.
 */
package dorvatra.xinchang.activity.user.login.model;

import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.LoginUserInfo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.SharedPrefUtils;

/**
 * 用户登录
 */

public class LoginModel implements ILoginModel {
    /**
     * Chat user name, the server user id written as a decimal integer, and set only by init().
     */
    private String userName;
    /**
     * Last user returned by the server. HxLogin's success handler reads it, so it must be assigned
     * before HxLogin is called.
     */
    private LoginUserInfo mLoginUserInfo;

    @Override
    public void login(final String account, final String password, final onLoginCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pLn", account);
        // The same MD5 hash is later passed to HxLogin, so for this flow the chat password is the
        // hash rather than the typed text.
        params.put("pWd", MD5Util.MD5Encode(password, "UTF-8"));
        params.put("dTs", "0");
        params.put("pDt", XinchangApplication.getDeviceToken());
        // getSign receives the map as filled so far, so every other parameter must be put before
        // this line.
        params.put("sign", HttpUtils.getSign(params));

        Call<JsonResultBase<LoginUserInfo>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).userLogin(params);
        // The request runs asynchronously, and the callback is only ever invoked from these
        // handlers, never directly by login().
        call.enqueue(new MyCallBack<JsonResultBase<LoginUserInfo>>() {
            @Override
            public void onSuccessful(JsonResultBase<LoginUserInfo> jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(jsonResultBase.getData())) {
                        mLoginUserInfo = jsonResultBase.getData();
                        if (mLoginUserInfo != null) {
                            // Only the account flow stores the typed account in shared
                            // preferences, and it does so before the chat login has succeeded.
                            SharedPrefUtils.setString(XinchangApplication.mContext, "userName", account);
                            init();
                            HxLogin(userName, MD5Util.MD5Encode(password, "UTF-8"), callback);
                        }else {
                            if (callback != null) {
                                callback.onFailed("系统繁忙");
                            }
                        }
                    } else if (callback != null) {
                        callback.onFailed("系统繁忙");
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(jsonResultBase.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                if (callback != null) {
                    callback.onFailed(info);
                }
            }
        });
    }

    private void init() {
        DemoDBManager.getInstance().closeDB();//关闭数据库
        double easeId = mLoginUserInfo.getId();
        // The id arrives as a double and is truncated to int before becoming text, so an id of
        // 1025.0 gives the chat name "1025" rather than "1025.0".
        this.userName = "" + (int) easeId;
        SharedPrefUtils.savePayPassword(XinchangApplication.mContext, mLoginUserInfo.getHasPayPwd());
    }

    @Override
    public void phoneLogin(HashMap<String, String> params, final onLoginCallback callback) {
        // The caller's map is sent as given, and no device, location or sign fields are added
        // here.
        Call<JsonResultBase<LoginUserInfo>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).phoneLogin(params);
        call.enqueue(new MyCallBack<JsonResultBase<LoginUserInfo>>() {
            @Override
            public void onSuccessful(JsonResultBase<LoginUserInfo> jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    mLoginUserInfo = jsonResultBase.getData();
                    if (NotNull.isNotNull(mLoginUserInfo)) {
                        // init() runs before the pad check, so the chat name and pay-password flag
                        // are already updated even when the flow then fails for a missing pad.
                        init();
                        // Phone and third-party logins use the server-issued pad as the chat
                        // password instead of a hash of user input, and without it the flow stops
                        // with a failure.
                        if (NotNull.isNotNull(mLoginUserInfo.getPad())) {
                            HxLogin(userName, mLoginUserInfo.getPad(), callback);
                        } else {
                            callback.onFailed("系统繁忙Pad");
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed("系统繁忙");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(jsonResultBase.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                if (callback != null) {
                    callback.onFailed(info);
                }
            }
        });
    }

    @Override
    public void oauthLogin(SHARE_MEDIA type, Map<String, String> map, String isPush, final onLoginCallback callback) {
        HashMap<String, String> params = buildParams(map, type, isPush);

        Call<JsonResultBase<LoginUserInfo>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).otherLogin(params);
        call.enqueue(new MyCallBack<JsonResultBase<LoginUserInfo>>() {
            @Override
            public void onSuccessful(JsonResultBase<LoginUserInfo> jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    mLoginUserInfo = jsonResultBase.getData();
                    if (mLoginUserInfo == null) {
                        callback.onFailed("系统繁忙");
                        return;
                    }

                    String pad = mLoginUserInfo.getPad();
                    init();
                    if (NotNull.isNotNull(pad)) {
                        HxLogin(userName, pad, callback);
                    } else {
                        callback.onFailed("系统繁忙Pad");
                    }
                } else {
                    callback.onFailed(jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                callback.onFailed(info);
            }
        });
    }

    private HashMap<String, String> buildParams(Map<String, String> map, SHARE_MEDIA type, String isPush) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceType", "0");
        params.put("isPush", isPush);
        params.put("pDt", XinchangApplication.getDeviceToken());
        // Coordinates are sent as the string form of the application's current lngt and lat
        // values.
        params.put("lo", XinchangApplication.lngt + "");
        params.put("la", XinchangApplication.lat + "");

        // Only QQ and WEIXIN add platform fields, so any other platform sends just the common
        // fields plus the optional uSc and dCo.
        if (type == SHARE_MEDIA.QQ) {
            // QQ is identified by uid and WeChat by unionid, and QQ gender is forwarded unchanged.
            params.put("qqCode", map.get("uid"));
            if (NotNull.isNotNull(map.get("screen_name"))) {
                params.put("nickName", map.get("screen_name"));
            }

            if (NotNull.isNotNull(map.get("gender"))) {
                params.put("sex", map.get("gender"));
            }

            // A missing city is sent as a fixed placeholder instead of being left out, the same as
            // for WeChat below.
            params.put("address", NotNull.isNotNull(map.get("city")) ? map.get("city") : "未知");

            if (NotNull.isNotNull(map.get("profile_image_url"))) {
                params.put("userImage", map.get("profile_image_url"));
            }
        } else if (type == SHARE_MEDIA.WEIXIN) {
            params.put("weixinCode", map.get("unionid"));
            params.put("nickName", NotNull.isNotNull(map.get("screen_name")) ? map.get("screen_name") : "未知");
            String gender = map.get("gender");
            if (NotNull.isNotNull(gender)) {
                // WeChat gender "1" becomes the male character and "0" the female one, and any
                // other non-empty value is sent as it is.
                if ("1".equals(gender)) {
                    params.put("sex", "男");
                } else if ("0".equals(gender)) {
                    params.put("sex", "女");
                } else {
                    params.put("sex", gender);
                }
            }
            params.put("address", NotNull.isNotNull(map.get("city")) ? map.get("city") : "未知");


            String userImage = map.get("profile_image_url");
            if (NotNull.isNotNull(userImage)) {
                params.put("userImage", NotNull.isNotNull(map.get("profile_image_url")) ? map.get("profile_image_url") : "");
            }
        }

        // uSc and dCo are copied from the profile map only when present, whichever platform was
        // used.
        if (NotNull.isNotNull(map.get("uSc"))) {
            params.put("uSc", map.get("uSc"));
        }

        if (NotNull.isNotNull(map.get("dCo"))) {
            params.put("dCo", map.get("dCo"));
        }
        // Signed last, after every optional field has been decided.
        params.put("sign", HttpUtils.getSign(params));
        return params;
    }

    private void HxLogin(final String userName, String passWord, final onLoginCallback callback) {
        // 重新登录前，要退出登录之前的
        if (EMClient.getInstance().isLoggedInBefore()){
            EMClient.getInstance().logout(false);
        }

        EMClient.getInstance().login(userName, passWord, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Cached groups and conversations are loaded into memory straight after the chat
                // login, before the profile is updated.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // The user is saved and the chat nick and avatar are set before any notification
                // goes out, so listeners see the new user. The avatar is Config.API_URL joined
                // directly to the returned image path.
                UserManager.getInstance().saveUserInfo(mLoginUserInfo);
                DemoHelper.getInstance().setCurrentUserName(LoginModel.this.userName);

                DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setNick(mLoginUserInfo.getNickName());
                DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setAvatar(Config.API_URL + mLoginUserInfo.getUserImage());

                EventMessage eventMessage = new EventMessage();
                // Posts event type 4 on the default EventBus and sends the action.login.message
                // broadcast, telling the rest of the app that a login finished.
                eventMessage.setType(4);
                EventBus.getDefault().post(eventMessage);

                Intent intent = new Intent();
                intent.setAction("action.login.message");
                XinchangApplication.mContext.sendBroadcast(intent);
                // This is the only place success is reported, after both the server login and the
                // chat login. A chat error goes to onFailed with the chat library's message.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String s) {
                if (callback != null) {
                    callback.onFailed(s);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}

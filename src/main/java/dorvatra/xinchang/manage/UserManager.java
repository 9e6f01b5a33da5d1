/*
 * Holds the signed-in user's profile as a single shared instance, cached in memory and persisted
 * under the key "user" through UserInfoSaveUtils. Reads load the stored copy when first needed,
 * and a missing profile means signed out. Getters return "" or -1 when no profile exists. The
 * update methods change the cached copy and write it back.
 */
package dorvatra.xinchang.manage;

import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.model.LoginUserInfo;
import dorvatra.xinchang.utils.UserInfoSaveUtils;

public class UserManager {
    private static UserManager mUserManager;

    //用户信息
    private LoginUserInfo mLoginUserInfo;


    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static UserManager getInstance() {
        if (mUserManager == null) {
            synchronized (UserManager.class) {
                if (mUserManager == null) {
                    mUserManager = new UserManager();
                }
            }
        }
        return mUserManager;
    }

    /**
     * 判断是否登陆，如果用户信息为空，则未登陆
     */
    public boolean isLogin() {
        // This may read storage, because getUserInfo loads the saved copy when the cache is empty.
        return getUserInfo() != null;
    }

    /**
     * 保存用户信息，如果新用户信息为空则保存失败
     */
    public void saveUserInfo(LoginUserInfo userinfo) {
        // A null argument is ignored, so this never signs the user out; clearUserInfo does that.
        if (userinfo != null) {
            mLoginUserInfo = userinfo;
            UserInfoSaveUtils.setObject(XinchangApplication.mContext, "user", userinfo);
        }
    }


    /**
     * 获得用户信息，如果为空，从本地文件里获取
     */
    public LoginUserInfo getUserInfo() {
        if (mLoginUserInfo == null) {
            // While nothing is stored, this reads storage again on every call, since the cache
            // stays null.
            mLoginUserInfo = UserInfoSaveUtils.getObject(XinchangApplication.mContext, "user", LoginUserInfo.class);
        }
        return mLoginUserInfo;
    }

    /**
     * 清空用户信息（退出登陆后）
     */
    public void clearUserInfo() {
        mLoginUserInfo = null;
        UserInfoSaveUtils.clearObject(XinchangApplication.mContext);
    }

    /**
     * 获得用户名字
     */
    public String getUserNiceName() {
        if (mLoginUserInfo == null) {
            getUserInfo();
        }
        return mLoginUserInfo == null ? "" : mLoginUserInfo.getNickName();
    }

    /**
     * 获得用户手机号
     */
    public String getUserTelphone() {
        if (mLoginUserInfo == null) {
            getUserInfo();
        }
        return mLoginUserInfo == null ? "" : mLoginUserInfo.getTelphone();
    }

    /**
     * 获得用户ID
     */
    public int getUserId() {
        if (mLoginUserInfo == null) {
            getUserInfo();
        }
        // -1 stands for no user, and CollectManager sends it as the string "-1".
        return mLoginUserInfo == null ? -1 : mLoginUserInfo.getId();
    }

    public int getUserClassId(){
        if (mLoginUserInfo == null) {
            getUserInfo();
        }
        return mLoginUserInfo == null ? -1 : mLoginUserInfo.getUserClassId();
    }


    public void updateNickName(String nickName) {
        // These update methods act only on a profile already in memory. They do not call
        // getUserInfo first, so if none was loaded, the change is dropped.
        if (mLoginUserInfo != null) {
            mLoginUserInfo.setNickName(nickName);
            saveUserInfo(mLoginUserInfo);
        }
    }

    public void saveUserShareCode(String shareCode) {
        if (mLoginUserInfo != null) {
            mLoginUserInfo.setShareCode(shareCode);
            saveUserInfo(mLoginUserInfo);
        }
    }

    public String getShareCode() {
        if (mLoginUserInfo == null) {
            getUserInfo();
        }
        return mLoginUserInfo == null ? "" : mLoginUserInfo.getShareCode();
    }

    public void updateUserImage(String userImage) {
        if (mLoginUserInfo != null) {
            mLoginUserInfo.setUserImage(userImage);
            saveUserInfo(mLoginUserInfo);
        }
    }

    public void updateUserClassId(int classID) {
        if (mLoginUserInfo != null) {
            mLoginUserInfo.setUserClassId(classID);
            saveUserInfo(mLoginUserInfo);
        }
    }

    public void updateUserTelphone(String userTelPhone) {
        if (mLoginUserInfo != null) {
            mLoginUserInfo.setTelphone(userTelPhone);
            saveUserInfo(mLoginUserInfo);
            saveUserInfo(mLoginUserInfo);
        }
    }

    /**
     * 根据需求传入用户id
     */
    public void setUserId(String UserID) {
        if (mLoginUserInfo == null) {
            getUserInfo();
        }
        if (mLoginUserInfo != null) {
            // This changes only the cached profile and does not write it to storage. A non-numeric
            // string throws NumberFormatException.
            mLoginUserInfo.setId(Integer.valueOf(UserID));
        }
    }
}

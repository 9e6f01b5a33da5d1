/*
 * Implements IUserCenterModel with fixed tool data and one network request. The TOOL_ constants
 * are the ids that UserToolJump switches on. getToolIcon keys its icons by the same title strings
 * that getUserToolList puts into each UserToolModel. getUserCenterDetail requests user info for
 * the current user id and device token, keeps the Call in mCall so cancel() can stop it, and maps
 * the response code to a callback method.
 */
package dorvatra.xinchang.activity.user.homepage.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.homepage.UserToolModel;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.UserInfo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;

public class UserCenterModel implements IUserCenterModel {

    public static final int TOOL_MY_SHOP = 1;
    public static final int TOOL_WALLET = 2;
    public static final int TOOL_COUPONS = 3;
    public static final int TOOL_MEMBER_CARD = 4;
    public static final int TOOL_RECRUIT = 5;
    public static final int TOOL_SKILLS = 6;
    public static final int TOOL_ATTENTION = 7;
    public static final int TOOL_ALBUM = 8;
    public static final int TOOL_FRIEND_CIRCLE = 9;
    public static final int TOOL_BLACK_LIST = 10;
    public static final int TOOL_COUNTRY_STYLE = 11;
    public static final int TOOL_BUSINESS_SETTLEMENT = 12;
    /**
     * Only the latest request is kept; a second getUserCenterDetail call replaces it, so cancel()
     * then stops only the newer one.
     */
    private Call<JsonResultBase<UserInfo>> mCall;


    @Override
    public HashMap<String, Integer> getToolIcon() {
        // A new map with twelve title-to-icon entries is built on each call, one for each TOOL_
        // constant.
        HashMap<String, Integer> mHasMap = new HashMap<>();
        mHasMap.put("我的店铺", R.mipmap.icon_user_center_shop);
        mHasMap.put("我的钱包", R.mipmap.icon_user_center_wallet);
        mHasMap.put("优惠券", R.mipmap.icon_user_center_coupons);
        mHasMap.put("会员卡", R.mipmap.icon_user_center_voucher);
        mHasMap.put("我的招聘", R.mipmap.icon_user_center_recruitment);
        mHasMap.put("我的约单", R.mipmap.icon_user_center_single);
        mHasMap.put("我的关注", R.mipmap.icon_user_center_focus);
        mHasMap.put("我的相册", R.mipmap.icon_user_center_camera);
        mHasMap.put("我的圈子", R.mipmap.icon_user_center_circle);
        mHasMap.put("黑名单", R.mipmap.icon_user_center_black);
        mHasMap.put("乡村风采", R.mipmap.icon_user_center_demeanour);
        mHasMap.put("商家结算", R.mipmap.icon_user_center_settlement);
        return mHasMap;
    }

    @Override
    public List<UserToolModel> getUserToolList(int UserType) {
        List<UserToolModel> toolModels = new ArrayList<>();
        switch (UserType) {
            case 1:
                toolModels.add(new UserToolModel("我的钱包", UserCenterModel.TOOL_WALLET));
                toolModels.add(new UserToolModel("优惠券", UserCenterModel.TOOL_COUPONS));
                toolModels.add(new UserToolModel("会员卡", UserCenterModel.TOOL_MEMBER_CARD));
                toolModels.add(new UserToolModel("我的招聘", UserCenterModel.TOOL_RECRUIT));
                toolModels.add(new UserToolModel("我的约单", UserCenterModel.TOOL_SKILLS));
                toolModels.add(new UserToolModel("我的关注", UserCenterModel.TOOL_ATTENTION));
                toolModels.add(new UserToolModel("我的相册", UserCenterModel.TOOL_ALBUM));
                toolModels.add(new UserToolModel("我的圈子", UserCenterModel.TOOL_FRIEND_CIRCLE));
                toolModels.add(new UserToolModel("黑名单", UserCenterModel.TOOL_BLACK_LIST));
                toolModels.add(new UserToolModel("", -1));
                toolModels.add(new UserToolModel("", -1));
                toolModels.add(new UserToolModel("", -1));
                 break;
            // Type 2 adds shop and business settlement ahead of the common tools, so only one
            // filler is needed to reach twelve.
            case 2:
                toolModels.add(new UserToolModel("我的店铺", UserCenterModel.TOOL_MY_SHOP));
                toolModels.add(new UserToolModel("商家结算", UserCenterModel.TOOL_BUSINESS_SETTLEMENT));
                toolModels.add(new UserToolModel("我的钱包", UserCenterModel.TOOL_WALLET));
               toolModels.add(new UserToolModel("优惠券", UserCenterModel.TOOL_COUPONS));
                toolModels.add(new UserToolModel("会员卡", UserCenterModel.TOOL_MEMBER_CARD));
                toolModels.add(new UserToolModel("我的招聘", UserCenterModel.TOOL_RECRUIT));
                toolModels.add(new UserToolModel("我的约单", UserCenterModel.TOOL_SKILLS));
                toolModels.add(new UserToolModel("我的关注", UserCenterModel.TOOL_ATTENTION));
                toolModels.add(new UserToolModel("我的相册", UserCenterModel.TOOL_ALBUM));
                toolModels.add(new UserToolModel("我的圈子", UserCenterModel.TOOL_FRIEND_CIRCLE));
                toolModels.add(new UserToolModel("黑名单", UserCenterModel.TOOL_BLACK_LIST));
                toolModels.add(new UserToolModel("", -1));

                break;
            // Type 3 leads with TOOL_COUNTRY_STYLE and leaves out TOOL_RECRUIT.
            case 3:
                toolModels.add(new UserToolModel("乡村风采", UserCenterModel.TOOL_COUNTRY_STYLE));
                toolModels.add(new UserToolModel("我的钱包", UserCenterModel.TOOL_WALLET));
                toolModels.add(new UserToolModel("优惠券", UserCenterModel.TOOL_COUPONS));
                toolModels.add(new UserToolModel("会员卡", UserCenterModel.TOOL_MEMBER_CARD));
                toolModels.add(new UserToolModel("我的约单", UserCenterModel.TOOL_SKILLS));
                toolModels.add(new UserToolModel("我的关注", UserCenterModel.TOOL_ATTENTION));
                toolModels.add(new UserToolModel("我的相册", UserCenterModel.TOOL_ALBUM));
                toolModels.add(new UserToolModel("我的圈子", UserCenterModel.TOOL_FRIEND_CIRCLE));
                toolModels.add(new UserToolModel("黑名单", UserCenterModel.TOOL_BLACK_LIST));

                toolModels.add(new UserToolModel("", -1));
                toolModels.add(new UserToolModel("", -1));

                toolModels.add(new UserToolModel("", -1));
                break;
            // The default list matches type 1 entry for entry, so an unknown type such as 0 gets
            // the type 1 tools.
            default:
                toolModels.add(new UserToolModel("我的钱包", UserCenterModel.TOOL_WALLET));
                toolModels.add(new UserToolModel("优惠券", UserCenterModel.TOOL_COUPONS));
                toolModels.add(new UserToolModel("会员卡", UserCenterModel.TOOL_MEMBER_CARD));
                toolModels.add(new UserToolModel("我的招聘", UserCenterModel.TOOL_RECRUIT));
                toolModels.add(new UserToolModel("我的约单", UserCenterModel.TOOL_SKILLS));
                toolModels.add(new UserToolModel("我的关注", UserCenterModel.TOOL_ATTENTION));
                toolModels.add(new UserToolModel("我的相册", UserCenterModel.TOOL_ALBUM));
                toolModels.add(new UserToolModel("我的圈子", UserCenterModel.TOOL_FRIEND_CIRCLE));
                toolModels.add(new UserToolModel("黑名单", UserCenterModel.TOOL_BLACK_LIST));
                toolModels.add(new UserToolModel("", -1));
                toolModels.add(new UserToolModel("", -1));
                toolModels.add(new UserToolModel("", -1));
                break;
        }
        return toolModels;
    }

    /**
     * 获取个人中心详细信息
     */
    @Override
    public void getUserCenterDetail(final onUserCenterDetailCallBack callBack) {
        // onStart runs synchronously before the request is built, so the caller can show a loading
        // state before any result arrives.
        callBack.onStart();
        // The user id is turned into a String by appending an empty string; the device token comes
        // from the application class.
        mCall = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getUserInfo(UserManager.getInstance().getUserId() + "", XinchangApplication.getDeviceToken());
        mCall.enqueue(new MyCallBack<JsonResultBase<UserInfo>>() {
            @Override
            public void onSuccessful(JsonResultBase<UserInfo> result) {
                // A response code of 200 passes the data to onSuccess and code 2 passes the server
                // message to onTimeout. Any other code, e.g. 500, passes the message to onFail,
                // and transport failures also reach onFail through onFailure below.
                if (result.getCode() == 200) {
                    callBack.onSuccess(result.getData());
                } else if (result.getCode() == 2) {
                    callBack.onTimeout(result.getMessage());
                } else
                    callBack.onFail(result.getMessage());
            }

            @Override
            public void onFailure(String info) {
                callBack.onFail(info);
            }
        });
    }

    @Override
    public void cancel() {
        // The null check makes cancel a no-op when getUserCenterDetail has never been called.
        if (mCall != null)
            mCall.cancel();
    }
}

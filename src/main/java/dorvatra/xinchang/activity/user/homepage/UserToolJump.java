/*
 * Maps a tool id from the UserCenterModel constants to the activity it opens, and starts that
 * activity from the given context. Each known id builds an explicit intent. The friend circle
 * entry also passes the current user id as the string extra "userId". Any other id leaves intent
 * null and nothing starts; this includes the -1 filler entries that UserCenterModel adds to its
 * tool lists.
 */
package dorvatra.xinchang.activity.user.homepage;

import android.content.Context;
import android.content.Intent;

import dorvatra.xinchang.activity.page4.CountryStyleActivity;
import dorvatra.xinchang.activity.page4.MyAttentionActivity;
import dorvatra.xinchang.activity.page4.MyBlackListActivity;
import dorvatra.xinchang.activity.page4.MyBusinessActivity;
import dorvatra.xinchang.activity.page4.MyFriendCircleActivity;
import dorvatra.xinchang.activity.page4.MyRecruitActivity;
import dorvatra.xinchang.activity.page4.MyWalletActivity;
import dorvatra.xinchang.activity.user.album.MyAlbumActivity;
import dorvatra.xinchang.activity.user.coupons.MyCouponsActivity;
import dorvatra.xinchang.activity.user.homepage.model.UserCenterModel;
import dorvatra.xinchang.activity.user.member.MyMemBerCardActivity;
import dorvatra.xinchang.activity.user.shop.MyShopActivity;
import dorvatra.xinchang.activity.user.skill.MySkillsActivity;
import dorvatra.xinchang.manage.UserManager;

/**
 *
 * 个人中心常用工具 集合
 */

public class UserToolJump {
    /**
     * The cases depend only on the constant values, not on the order in which UserCenterModel
     * lists tools, so adding a tool needs a new constant, a list entry there and a case here.
     */
    public static void onToolJump(Context ctx, int type) {
        Intent intent = null;
        switch (type) {
            case UserCenterModel.TOOL_MY_SHOP://我的店铺
                intent=new Intent();
                intent.setClass(ctx, MyShopActivity.class);
                break;
            case UserCenterModel.TOOL_BUSINESS_SETTLEMENT://商家结算
                intent=new Intent();
                intent.setClass(ctx, MyBusinessActivity.class);
                break;
            case UserCenterModel.TOOL_WALLET://钱包
                intent=new Intent();
                intent.setClass(ctx, MyWalletActivity.class);
                break;
            case UserCenterModel.TOOL_COUPONS://优惠券
                intent=new Intent();
                intent.setClass(ctx, MyCouponsActivity.class);
                break;
            case UserCenterModel.TOOL_MEMBER_CARD://会员卡
                intent=new Intent();
                intent.setClass(ctx, MyMemBerCardActivity.class);
                break;
            case UserCenterModel.TOOL_RECRUIT://我的招聘
                intent=new Intent();
                intent.setClass(ctx, MyRecruitActivity.class);
                break;
            case UserCenterModel.TOOL_SKILLS://我的约单

                intent=new Intent();
                intent.setClass(ctx, MySkillsActivity.class);
                break;
            case UserCenterModel.TOOL_ATTENTION://关注

                intent=new Intent();
                intent.setClass(ctx, MyAttentionActivity.class);

                break;
            case UserCenterModel.TOOL_ALBUM://相册

                intent=new Intent();
                intent.setClass(ctx, MyAlbumActivity.class);
                break;
            case UserCenterModel.TOOL_FRIEND_CIRCLE://我的圈子

                intent=new Intent();
                // Appending an empty string turns the numeric user id into a String, so the
                // receiving activity must read the extra as a string.
                intent.putExtra("userId", UserManager.getInstance().getUserId() + "");
                intent.setClass(ctx, MyFriendCircleActivity.class);
                break;
            case UserCenterModel.TOOL_BLACK_LIST://我的黑名单

                intent=new Intent();
                intent.setClass(ctx, MyBlackListActivity.class);
                break;
            case UserCenterModel.TOOL_COUNTRY_STYLE://乡村风采

                intent=new Intent();
                intent.setClass(ctx, CountryStyleActivity.class);
                break;
        }
        // Unknown ids, such as the -1 filler value, reach this point with intent still null and
        // are ignored without an error.
        if (intent!=null){
            ctx.startActivity(intent);
        }
    }
}

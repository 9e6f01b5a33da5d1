/*
 * Turns a type code plus an item id into an explicit Intent for the matching detail screen and
 * starts it from the given Context. There are four static entry points, one per source:
 * advertisement types, message types, a Bundle whose TYPE and SID come from web content, and
 * notice types. Each source has its own numbering, so one code can mean different screens; for
 * example 9 opens ShopNewDetailsActivity for an ad but ShopInformationActivity for a message. The
 * methods share no state and can be called in any order. Unknown codes show a toast in some
 * methods and do nothing in others.
 */
package dorvatra.xinchang.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dorvatra.xinchang.activity.page1.CountryNaturalDetailScrollActivity;
import dorvatra.xinchang.activity.page1.HouseDetailActivity;
import dorvatra.xinchang.activity.page1.JobDetailsActivity;
import dorvatra.xinchang.activity.page1.NewsDetailsScrollActivity;
import dorvatra.xinchang.activity.page1.OldCarDetailActivity;
import dorvatra.xinchang.activity.page1.OldGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.PublicFacilityDeatilActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page1.TravelDetailScrollActivity;
import dorvatra.xinchang.activity.page1.VideoDetailActivity;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.activity.page2.BusinessStateDetailActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.activity.page4.CommonWebViewDetailActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivityNew;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.packageSet.ShopProductDetailActivity;
import dorvatra.xinchang.activity.shop.product.ShopProductPackageDetailActivity;
import dorvatra.xinchang.activity.user.order.merchant.CardOrderDetailActivity;
import dorvatra.xinchang.activity.user.order.merchant.MerchantOrderDetailActivity;
import dorvatra.xinchang.activity.user.shop.event.BusinessGetMoneyListActivity;

/**
 * 详情跳转
 */
public class JumpHelp {

    /**
     * 按广告类型跳转详情：1:房屋出售 2:二手车 3:二手市场 4:特产 5:名人 6:招聘 8:热卖单品 10:互帮互助
     * 11:限时秒杀 13:网页链接
     */
    public static void advertisTypeJump(Context context, int type, String id, String url, String imagePath) {
        // The initial Intent is reused by the cases that call setClass (1, 2, 3, 6 and 7), and the
        // other cases replace it. Every case, including 0, 7, 9 and 12, which the type list above
        // leaves out, starts its activity inside its own branch.
        Intent intent = new Intent();
        // Each branch puts the id under the key its target screen expects. The url argument is
        // read only by type 13 and imagePath only by type 7; every other type ignores both.
        switch (type) {
            case 0:
                // Type 0 opens the common web view with the int type 3 and sends the id under pAi.
                intent = new Intent(context, CommonWebViewDetailActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("pAi", id);
                context.startActivity(intent);
                break;
            case 1:
                intent.setClass(context, HouseDetailActivity.class);
                intent.putExtra("houseId", id);
                context.startActivity(intent);
                break;
            case 2:
                intent.setClass(context, OldCarDetailActivity.class);
                intent.putExtra("oldCarId", id);
                context.startActivity(intent);
                break;
            case 3:
                intent.setClass(context, OldGoodsDetailActivity.class);
                intent.putExtra("oldClassId", id);
                context.startActivity(intent);
                break;
            case 4:
                // Types 4 and 5 open the same screen and differ by key and by the int extra type:
                // specialtyId goes with 0 and manId goes with 1.
                intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                intent.putExtra("specialtyId", id);
                intent.putExtra("type", 0);
                context.startActivity(intent);
                break;
            case 5:
                intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                intent.putExtra("manId", id);
                intent.putExtra("type", 1);
                context.startActivity(intent);
                break;
            case 6:
                intent.setClass(context, JobDetailsActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
                break;
            case 7:
                intent.setClass(context, NewsDetailsScrollActivity.class);
                intent.putExtra("NewsId", id);
                // Only the ad path forwards imagePath as NewsImage; the news branches of the
                // message and web paths send NewsId alone.
                intent.putExtra("NewsImage", imagePath);
                context.startActivity(intent);
                break;
            case 8:
                intent = new Intent(context, SaleGoodsDetailActivity.class);
                intent.putExtra("goodsId", id);
                context.startActivity(intent);
                break;
            case 9:
                intent = new Intent(context, ShopNewDetailsActivity.class);
                intent.putExtra("pSd", id);
                context.startActivity(intent);
                break;
            case 10:
                intent = new Intent(context, UserInfoDetailSkillActivityNew.class);
                intent.putExtra("fId", id);
                context.startActivity(intent);
                break;
            case 11:
                intent = new Intent(context, SaleSeckillDetailsActivity.class);
                intent.putExtra("goodsId", id);
                context.startActivity(intent);
                break;
            case 12:
                intent = new Intent(context, TravelDetailScrollActivity.class);
                // The travel screen gets the id under ravelId on all three paths that open it: ad
                // type 12, message type 10 and web type "3".
                intent.putExtra("ravelId", id);
                context.startActivity(intent);
                break;
            case 13:
                intent = new Intent(context, CommonWebViewDetailActivity.class);
                intent.putExtra("type", 4);
                // This is the only branch that reads url. It goes under intent_key_url next to the
                // int type 4, and a null url is put in just as it is.
                intent.putExtra("intent_key_url", url);
                intent.putExtra("title", 4);
                context.startActivity(intent);
                break;
            default:
                // Any other value, negative ones included, opens nothing and shows a long toast
                // with the code appended. For example, type 14 shows "不支持的类型:=14".
                ToastUtil.showLong(context, "不支持的类型:=" + type);
                break;

        }
    }

    /**
     * 跳转到相应详情，未处理的类型不跳转
     */
    public static void onMessageTypeJump(Context mContext, int type, String id, String title) {
        // Starting from null lets the single check after the switch launch a screen only when a
        // branch built an Intent. Unmatched codes such as 11 or 13 fall through silently, with no
        // toast.
        Intent intent = null;
        switch (type) {
            case 0:
                intent = new Intent(mContext, CommonWebViewDetailActivity.class);
                intent.putExtra("type", 2);
                // Type 0 here sends the id as sIi with web view type 2, while the ad path uses pAi
                // with type 3.
                intent.putExtra("sIi", id);
                break;
            case 1:
                intent = new Intent(mContext, HouseDetailActivity.class);
                intent.putExtra("houseId", id);
                break;
            case 2:
                intent = new Intent(mContext, OldCarDetailActivity.class);
                intent.putExtra("oldCarId", id);
                break;
            case 3:
                intent = new Intent(mContext, OldGoodsDetailActivity.class);
                intent.putExtra("oldClassId", id);
                break;
            case 4:
                intent = new Intent(mContext, CountryNaturalDetailScrollActivity.class);
                intent.putExtra("specialtyId", id);
                intent.putExtra("type", 0);
                break;
            case 5:
                intent = new Intent(mContext, CountryNaturalDetailScrollActivity.class);
                intent.putExtra("manId", id);
                intent.putExtra("type", 1);
                break;
            case 6:
                intent = new Intent(mContext, JobDetailsActivity.class);
                intent.putExtra("id", id);
                break;
            case 7:
                intent = new Intent(mContext, NewsDetailsScrollActivity.class);
                intent.putExtra("NewsId", id);
                break;
            case 8:
                intent = new Intent(mContext, SaleGoodsDetailActivity.class);
                intent.putExtra("goodsId", id);
                break;
            case 9: //商家店铺详情
                // Messages of type 9 open ShopInformationActivity. Ad type 9 and web type "4" open
                // ShopNewDetailsActivity with the same pSd key.
                intent = new Intent(mContext, ShopInformationActivity.class);
                intent.putExtra("pSd", id);
                break;
            case 10:
                // Travel is code 10 here but 12 in advertisTypeJump, so codes from the two sources
                // cannot be swapped.
                intent = new Intent(mContext, TravelDetailScrollActivity.class);
                intent.putExtra("ravelId", id);
                break;
            case 12:
                intent = new Intent(mContext, FriendCircleDetailScrollActivity.class);
                // category_type 4 is set only on this path; web type "2" opens the same screen
                // with DID alone.
                intent.putExtra("category_type", 4);
                intent.putExtra("DID", id);
                break;
            case 16:
                intent = new Intent(mContext, SaleSeckillDetailsActivity.class);
                intent.putExtra("goodsId", id);
                break;
            case 18:
                intent = new Intent(mContext, UserInfoDetailSkillActivityNew.class);
                intent.putExtra("fId", id);
                break;
            case 21:
                // Type 21 hands the launch to ShopProductDetailActivity's static helper with mode
                // 2 and leaves intent null. As a result, the check after the switch does not start
                // a second screen.
                ShopProductDetailActivity.startProductPackageAction(mContext, id, 2);
                break;
            case 23:
                intent = new Intent(mContext, VideoDetailActivity.class);
                // The title argument is read only by types 23 and 26.
                intent.putExtra("title", title);
                intent.putExtra("id", id);
                break;
            case 24:
                intent = new Intent(mContext, BusinessStateDetailActivity.class);
                // Types 24, 25 and 30 open the same screen with the id as orderNumber. They differ
                // only in the string orderType: "1", "2" and "4" respectively.
                intent.putExtra("orderNumber", id);
                intent.putExtra("orderType", "1");
                break;
            case 25:
                intent = new Intent(mContext, BusinessStateDetailActivity.class);
                intent.putExtra("orderNumber", id);
                intent.putExtra("orderType", "2");
                break;
            case 26:
                intent = new Intent(mContext, WebViewDetailActivity.class);
                // This screen receives type as the String "3", while CommonWebViewDetailActivity
                // receives int types.
                intent.putExtra("type", "3");
                intent.putExtra("title", title);
                intent.putExtra("id", id);
                break;
            case 30:
                intent = new Intent(mContext, BusinessStateDetailActivity.class);
                intent.putExtra("orderNumber", id);
                intent.putExtra("orderType", "4");
                break;
            case 32:
                intent = new Intent(mContext, PublicFacilityDeatilActivity.class);
                intent.putExtra("pSd", id);
                break;
            case 40:
                intent = new Intent(mContext, CardOrderDetailActivity.class);
                // Card orders use OrderType "6" for code 40 and "7" for code 41; the merchant
                // order cases below use "5".
                intent.putExtra("OrderNum", id);
                intent.putExtra("OrderType", "6");
                break;
            case 41:
                intent = new Intent(mContext, CardOrderDetailActivity.class);
                intent.putExtra("OrderNum", id);
                intent.putExtra("OrderType", "7");
                break;
            case 42:// 商家自行发布的订单
                // Codes 42 and 45 build identical Intents, and 47 adds isRefund true on top of the
                // same extras.
                intent = new Intent(mContext, MerchantOrderDetailActivity.class);
                intent.putExtra("OrderNum", id);
                intent.putExtra("OrderType", "5");
                break;
            case 45:
                intent = new Intent(mContext, MerchantOrderDetailActivity.class);
                intent.putExtra("OrderNum", id);
                intent.putExtra("OrderType", "5");
                break;
            case 46:// 商家端资金明细
                // Code 46 opens a list screen and attaches no extra, so the id argument is not
                // used.
                intent = new Intent(mContext, BusinessGetMoneyListActivity.class);
                break;
            case 47: //退款成功
                intent = new Intent(mContext, MerchantOrderDetailActivity.class);
                intent.putExtra("OrderNum", id);
                intent.putExtra("OrderType", "5");
                intent.putExtra("isRefund", true);
                break;
        }

        // This is the only place this method launches anything, so its branches only build the
        // Intent. A new case must either assign intent or start its screen itself, as case 21
        // does.
        if (intent != null) {
            mContext.startActivity(intent);
        }

    }


    /**
     * web 内容跳转
     * TYPE 1: 限时秒杀  2:商家端的 朋友圈详情  3:商家端旅游热点详情 4:商家端店铺详情 5: 商家端特产详情 6:名人详情 7:招聘详情
     * 8:公共服务新闻资讯 9:二手市场 10:二手车 11:房屋出售 12:热卖单品
     */
    public static void onWebTypeJump(Context context, Bundle data) {
        Intent intent = null;
        // Bundle.getString returns null for a missing key, so a Bundle without TYPE or SID opens
        // nothing. data itself must not be null, since it is dereferenced here.
        String type = data.getString("TYPE");
        String id = data.getString("SID");
        if (type != null && id != null) {
            // TYPE is matched as an exact string, so "01" or " 1" match no case. The type list
            // above stops at 12, but "13" to "16" are handled too.
            switch (type) {
                case "1":
                    intent = new Intent(context, SaleSeckillDetailsActivity.class);
                    intent.putExtra("goodsId", id);
                    break;
                case "2":
                    intent = new Intent(context, FriendCircleDetailScrollActivity.class);
                    intent.putExtra("DID", id);
                    break;
                case "3":
                    intent = new Intent(context, TravelDetailScrollActivity.class);
                    intent.putExtra("ravelId", id);
                    break;
                case "4":
                    intent = new Intent(context, ShopNewDetailsActivity.class);
                    intent.putExtra("pSd", id);
                    break;
                case "5":
                    intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                    intent.putExtra("specialtyId", id);
                    intent.putExtra("type", 0);
                    break;
                case "6":
                    intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                    intent.putExtra("manId", id);
                    intent.putExtra("type", 1);
                    break;
                case "7":
                    intent = new Intent(context, JobDetailsActivity.class);
                    intent.putExtra("id", id);
                    break;
                case "8":
                    intent = new Intent(context, NewsDetailsScrollActivity.class);
                    intent.putExtra("NewsId", id);
                    break;
                case "9":
                    intent = new Intent(context, OldGoodsDetailActivity.class);
                    intent.putExtra("oldClassId", id);
                    break;
                case "10":
                    intent = new Intent(context, OldCarDetailActivity.class);
                    intent.putExtra("oldCarId", id);
                    break;
                case "11":
                    intent = new Intent(context, HouseDetailActivity.class);
                    intent.putExtra("houseId", id);
                    break;
                case "12":
                    intent = new Intent(context, SaleGoodsDetailActivity.class);
                    intent.putExtra("goodsId", id);
                    break;
                case "13"://全程直播
                    intent = new Intent(context, VideoDetailActivity.class);
                    // The live-video case sends a fixed title and the String type "3". Message
                    // type 23 opens the same screen with the caller's title and no type extra.
                    intent.putExtra("type", "3");
                    intent.putExtra("title", "全程直播");
                    intent.putExtra("id", id);
                    break;
                case "14":
                    intent = new Intent(context, PublicFacilityDeatilActivity.class);
                    intent.putExtra("pSd", id);
                    break;
                case "15": // 商品详情
                    intent = new Intent(context, ShopProductDetailActivity.class);
                    // Products carry ItemType as the String "1", while message type 21 reaches
                    // this activity through its static helper instead of an Intent built here.
                    intent.putExtra("ProductId", id);
                    intent.putExtra("ItemType", "1");
                    break;
                case "16"://商品服务套餐
                    intent = new Intent(context, ShopProductPackageDetailActivity.class);
                    intent.putExtra("PackageId", id);
                    break;

            }


            // A TYPE that matches no case leaves intent null, so the call returns without opening
            // anything.
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 公告跳转
     */
    public static void onNoticeTypeJump(Context mContext, String sType, String detailsId, String title, String answerCount, String reanswerFlag) {
        // Unlike the message and web methods, each case here starts its own activity. sType must
        // not be null, because a switch on a null String throws NullPointerException.
        Intent intent;
        switch (sType) {
            case "1":
                // Notice types "1" and "2" build the same news Intent, each with countryType "1".
                intent = new Intent(mContext, NewsDetailsScrollActivity.class);
                intent.putExtra("NewsId", detailsId);
                intent.putExtra("countryType", "1");
                mContext.startActivity(intent);
                break;
            case "2":
                intent = new Intent(mContext, NewsDetailsScrollActivity.class);
                intent.putExtra("NewsId", detailsId);
                intent.putExtra("countryType", "1");
                mContext.startActivity(intent);
                break;
            case "3":
                // Types "3", "4" and "5" open the same web view with the id, title, answerCount
                // and reanswerFlag. They differ only in the type string, "12", "11" and "10"
                // respectively; for example, sType "4" sends type "11".
                intent = new Intent(mContext, WebViewDetailActivity.class);
                intent.putExtra("id", detailsId);
                intent.putExtra("title", title);
                intent.putExtra("answerCount", answerCount);
                intent.putExtra("reanswerFlag", reanswerFlag);
                intent.putExtra("type", "12");
                mContext.startActivity(intent);
                break;
            case "4":
                intent = new Intent(mContext, WebViewDetailActivity.class);
                intent.putExtra("id", detailsId);
                intent.putExtra("title", title);
                intent.putExtra("answerCount", answerCount);
                intent.putExtra("reanswerFlag", reanswerFlag);
                intent.putExtra("type", "11");
                mContext.startActivity(intent);
                break;
            case "5":
                intent = new Intent(mContext, WebViewDetailActivity.class);
                intent.putExtra("id", detailsId);
                intent.putExtra("title", title);
                intent.putExtra("answerCount", answerCount);
                intent.putExtra("reanswerFlag", reanswerFlag);
                intent.putExtra("type", "10");
                mContext.startActivity(intent);
                break;
            default:
                // Any other sType opens nothing and shows this short toast.
                ToastUtil.showShortToast(mContext, "暂无此类别详细信息");
                break;
        }
    }

}

/*
 * Management screen for one shop item, where the "type" extra picks one of seven kinds ("1" to
 * "7") and every branch below switches on it again. initValues reads the extras, initViewData sets
 * titles, icons and visible rows and loads the model extra, and setSharedMessage turns that model
 * into a ShardModel for the share view. Type "5" also asks the server whether the item may be
 * edited. Clicks go through onClick to the edit, on/off-sale, look and delete handlers; most of
 * them confirm in a dialog, send a Retrofit call and, on code 200, post an EventBus EventMessage
 * so lists elsewhere refresh. isCboxDeleteAll guards the hot switch while code changes it, and
 * isOffFlag and state decide which sale actions are allowed.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.activity.shop.packageSet.ShopProductDetailActivity;
import dorvatra.xinchang.activity.shop.product.ShopProductPackageDetailActivity;
import dorvatra.xinchang.activity.user.shop.good.EditGoodActivity;
import dorvatra.xinchang.activity.user.shop.good.EditPackageActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.manage.ShardManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.model.CouponListModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.GoodsIsEditModel;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.ShopDistributionListModel;
import dorvatra.xinchang.model.ShopMemeberListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * @Summary: 商品管理（真多了。。。）
 */
public class ShopGoodsManagerActivity extends BaseActivity {

    @Bind(R.id.tv_shop_manager_edit)
    TextView ivShopManagerEdit;
    /**
     * Toggle button whose text ("上架" or "下架") is set by changeManagerImage or changeGoodsImage and
     * later read back by the request methods to choose the flag they send.
     */
    @Bind(R.id.tv_shop_manager_xiajia)
    TextView ivShopManagerXiajia;
    @Bind(R.id.tv_shop_manager_look)
    TextView ivShopManagerLook;
    @Bind(R.id.tv_shop_manager_delete)
    TextView ivShopManagerDelete;
    /**
     * Custom title bar whose text initViewData sets per type.
     */
    @Bind(R.id.title_text)
    TitleView titleText;
    @Bind(R.id.tv_manager_share)
    TextView tvManagerShare;
    @Bind(R.id.tv_manager_share_type)
    TextView tvManagerShareType;
    /**
     * Item id from the intent. It is sent as the key of most requests and share links. The
     * distribution requests use distributionModel's own ids instead.
     */
    private String id;
    /**
     * Set from the "isRecommend" extra; only the value 1 starts the hot switch checked.
     */
    private int isRecommend=0;//默认商品没有推荐
    /**
     * Page kind, "1" to "7". It is used in string switches and equals calls, so a missing "type"
     * extra throws a NullPointerException in initValues.
     */
    private String type;
    /**
     * Hot/recommend switch, shown only for types "5" and "6"; its listener is set in
     * initListeners.
     */
    @Bind(R.id.switch_ishot)
    Switch switch_ishot;
    @Bind(R.id.rel_layout_ishot)
    RelativeLayout relLayoutIshot;
    @Bind(R.id.rel_layout_coupon_goods)
    RelativeLayout relLayoutCouponGoods;
    @Bind(R.id.rel_layout_member_list)
    RelativeLayout relLayoutMemberList;
    @Bind(R.id.tv_goods_state)
    TextView tvGoodsState;
    @Bind(R.id.rel_layout_history)
    RelativeLayout relLayoutHistory;
    private CouponListModel couponModel;
    /**
     * Every block that sets this flag to true must set it back to false right after its setChecked
     * call, or later user toggles are ignored.
     */
    private boolean isCboxDeleteAll=false;//为true时代码设置开关状态，不触发监听操作
    /**
     * Share payload, created in initView and filled in setSharedMessage before it is handed to
     * shardManager.
     */
    private ShardModel shard;
    private ShopMemeberListModel memeberModel;
    private AddSpecialPriceModel specialPriceModel;
    private ShopDistributionListModel distributionModel;
    /**
     * Review state from the intent. For goods and packages, 1 is the only value that allows sale
     * toggling, hot toggling and sharing. For goods, 0 and 2 show the review banner.
     */
    private int state;
    @Bind(R.id.shard_manager)
    ShardManager shardManager;
    /**
     * Reused by mangerLook for each launch.
     */
    private Intent intent;
    /**
     * For goods and packages this is rewritten only after a successful GoodsSoldOut. The coupon,
     * member, special-price and distribution flows read the button text instead.
     */
    private int isOffFlag;//0--上架 1--下架
    @Bind(R.id.layout_goods_state)
    LinearLayout layout_goods_state;
    @Bind(R.id.noPassReason)
    TextView noPassReason;
    /**
     * Goods list entry from the "goodBean" extra. Types "5" and "6" read it for sharing, and type
     * "5" with state 2 reads the rejection reason.
     */
    private MyGoodsListModel.GoodsListBean goodsbean;
    /**
     * Builder shared by chooseWeek and chooseOneWeek; chooseWeek makes a new one each time, so
     * chooseOneWeek must not run before it.
     */
    private StringBuilder sb;
    @Bind(R.id.tv_member_user_num)
    TextView tv_member_user_num;
    /**
     * Shop id from the intent, passed to the history screen and the product and package detail
     * screens.
     */
    private String shopId;

    @Override
    protected int getContentViewId() {
        // Layout inflated by BaseActivity; the ids bound above must exist in it.
        return R.layout.activity_goods_manager;
    }

    @Override
    protected void initView() {
        // The share model must exist before initValues calls setSharedMessage, which writes into
        // it.
        shard=new ShardModel();
    }

    @Override
    protected void initValues() {
        // String extras are null when absent. The int extras default to 0, which means not
        // recommended, on sale, and under review.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        shopId = getIntent().getStringExtra("shopId");
        isRecommend = getIntent().getIntExtra("isRecommend", 0);
        isOffFlag = getIntent().getIntExtra("OffFlag", 0);
        state = getIntent().getIntExtra("state", 0);
        goodsbean = (MyGoodsListModel.GoodsListBean) getIntent().getSerializableExtra("goodBean");
        // Hides the top part of the share view on this screen.
        shardManager.hideTop(true);
        // initViewData must run first: for types "1", "2", "3", "4" and "7" it loads the model
        // that setSharedMessage reads.
        initViewData(type);
        setSharedMessage();
        // Only plain goods are checked on the server for package or time-slot membership, which
        // may disable editing.
        if(type.equals("5")){
            goodsIsEdit(id);
        }
    }


    /**
     * @summary 商品是否可以被编辑
     * @param pGd
     */
    private void goodsIsEdit(String pGd) {
        // Shows a loading dialog that both callbacks dismiss.
        ProgressDialogUtil.createLoadingDialog(this,"正在加载中...",false);
        Call<JsonResultBase<GoodsIsEditModel>> call= ServiceFactory.createServiceFrom(RequestApiService.class).goodsisEdit(pGd);
        call.enqueue(new MyCallBack<JsonResultBase<GoodsIsEditModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<GoodsIsEditModel> result) {
                ProgressDialogUtil.dismissProgressDialog();
                // Editing is disabled only when the item is in at least one package or time-slot
                // sale (either count above 0); otherwise the edit button keeps its state from
                // initViewData.
                if (result.getCode()==200){
                    if (result.getData().getPackageFlag()>0||result.getData().getSaleTimeFlag()>0){
                        layout_goods_state.setVisibility(View.VISIBLE);
                        tvGoodsState.setText("商品不可编辑");
                        noPassReason.setText("本商品加入时段特价或套餐不可编辑，如要编辑请先把此商品移出套餐和下架时段特价");
                        // Greys the edit button with the black icon and text colour and disables
                        // it, matching how the other types show a disabled action.
                        Drawable drawable = ContextCompat.getDrawable(ShopGoodsManagerActivity.this, R.mipmap.iv_shop_manager_edit_black);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivShopManagerEdit.setCompoundDrawables(null, drawable, null, null);
                        ivShopManagerEdit.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                        ivShopManagerEdit.setEnabled(false);
                    }
                }else {
                    // Non-200 codes only show the server message; the page stays editable.
                    ToastUtil.showShortToast(ShopGoodsManagerActivity.this,result.getMessage());
                }
            }
            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(ShopGoodsManagerActivity.this,info);
            }
        });
    }

    /**
     * 根据不同页面类型初始化数据
     */
    private void initViewData(String type) {

        // Each case loads its model extra where it has one, sets the title and share labels, shows
        // that type's extra rows and disables the actions that do not apply. Unknown types leave
        // the layout untouched.
        switch (type) {
            case "1"://优惠券管理
                couponModel = (CouponListModel) getIntent().getSerializableExtra("model");
                titleText.setTitleText("优惠券管理");
                tvManagerShare.setText("分享优惠券");
                tvManagerShareType.setText("管理优惠券");
                // The linked-goods row is shown for coupons, member cards and distribution;
                // onClick builds its intent only for these three types.
                relLayoutCouponGoods.setVisibility(View.VISIBLE);

                // setCompoundDrawables draws the drawable with the bounds it already has, so the
                // bounds are set to the drawable's size first; without them the icon would not be
                // laid out.
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.iv_shop_manager_edit_black);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ivShopManagerEdit.setCompoundDrawables(null, drawable, null, null);
                ivShopManagerEdit.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                ivShopManagerEdit.setEnabled(false);

                // The constant is compared first, so a null timeOut simply falls to the else
                // branch. Value "0" disables the toggle; any other value shows the icon for
                // isOffFlag.
                if ("0".equals(couponModel.getTimeOut())) {
                    Drawable drawable1 = ContextCompat.getDrawable(this, R.mipmap.iv_shop_manager_xiajia_black);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    ivShopManagerXiajia.setCompoundDrawables(null, drawable1, null, null);
                    ivShopManagerXiajia.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                    ivShopManagerXiajia.setEnabled(false);

                } else {
                    // For example, isOffFlag 0 shows the putaway icon with "上架", and 1 shows "下架".
                    changeManagerImage(isOffFlag);
                }

                break;
            case "2"://会员卡管理
                memeberModel = (ShopMemeberListModel) getIntent().getSerializableExtra("model");
                titleText.setTitleText("会员卡管理");
                tvManagerShare.setText("分享会员卡");
                tvManagerShareType.setText("管理会员卡");
                relLayoutCouponGoods.setVisibility(View.VISIBLE);
                relLayoutMemberList.setVisibility(View.VISIBLE);
                tv_member_user_num.setText("查看会员");

                Drawable drawable2 = ContextCompat.getDrawable(this, R.mipmap.iv_shop_manager_edit_black);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                ivShopManagerEdit.setCompoundDrawables(null, drawable2, null, null);
                ivShopManagerEdit.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                ivShopManagerEdit.setEnabled(false);

                // Same rule as coupons, keyed on overDue: "0" disables the toggle.
                if ("0".equals(memeberModel.getOverDue())) {
                    Drawable drawable1 = ContextCompat.getDrawable(this, R.mipmap.iv_shop_manager_xiajia_black);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    ivShopManagerXiajia.setCompoundDrawables(null, drawable1, null, null);
                    ivShopManagerXiajia.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                    ivShopManagerXiajia.setEnabled(false);
                } else {
                    changeManagerImage(isOffFlag);
                }

                break;
            case "3"://特价管理
                specialPriceModel = (AddSpecialPriceModel) getIntent().getSerializableExtra("model");
                titleText.setTitleText("特价管理");
                tvManagerShare.setText("分享特价活动");
                tvManagerShareType.setText("管理时段特价");
                // Only special prices show the history row, which opens
                // HistorySpecialPriceActivity with shopId.
                relLayoutHistory.setVisibility(View.VISIBLE);

                Drawable drawable3 = ContextCompat.getDrawable(this, R.mipmap.iv_shop_manager_edit_black);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                ivShopManagerEdit.setCompoundDrawables(null, drawable3, null, null);
                ivShopManagerEdit.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                ivShopManagerEdit.setEnabled(false);

                changeManagerImage(isOffFlag);
                break;
            // Distribution keeps edit enabled (mangerEdit opens AddDistributionActivity) but
            // disables delete, and mangerDelete does nothing for type "4".
            case "4"://配送商管理
                titleText.setTitleText("配送管理");
                tvManagerShare.setText("分享配送活动");
                tvManagerShareType.setText("管理配送");
                relLayoutCouponGoods.setVisibility(View.VISIBLE);
                distributionModel = (ShopDistributionListModel) getIntent().getSerializableExtra("model");
                Drawable drawable4 = ContextCompat.getDrawable(this, R.mipmap.iv_shop_manager_delete_black);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                ivShopManagerDelete.setCompoundDrawables(null, drawable4, null, null);
                ivShopManagerDelete.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                ivShopManagerDelete.setEnabled(false);

                changeManagerImage(isOffFlag);
                break;
            case "5"://商品管理
                titleText.setTitleText("商品管理");
                tvManagerShare.setText("分享商品");
                tvManagerShareType.setText("管理商品");
                relLayoutIshot.setVisibility(View.VISIBLE);
                // The guard stops the listener from treating this initial check as a user toggle
                // and sending a recommend request.
                isCboxDeleteAll=true;
                switch_ishot.setChecked(isRecommend == 1);
                isCboxDeleteAll=false;
                // isOffFlag 0 gives changeGoodsImage(true), so the button reads "上架" with the
                // putaway icon.
                changeGoodsImage(isOffFlag == 0);
                // State 0 shows "商品审核中" and state 2 shows "商品审核失败" with the reason. Any other
                // state hides the banner.
                if (state==0){
                    layout_goods_state.setVisibility(View.VISIBLE);
                    tvGoodsState.setText("商品审核中");
                } else if (state==2){
                    layout_goods_state.setVisibility(View.VISIBLE);
                    tvGoodsState.setText("商品审核失败");
                    // For state 2 goodsbean must be present, because the reason is read from it.
                    // An empty reason shows "原因：无".
                    if (NotNull.isNotNull(goodsbean.getNoPassReason())){
                        noPassReason.setText("原因："+goodsbean.getNoPassReason());
                    }else {
                        noPassReason.setText("原因："+"无");
                    }
                }else {
                    layout_goods_state.setVisibility(View.GONE);
                }
                break;
            // Packages share the goods layout and hot switch but show no review banner here.
            case "6"://套餐管理
                titleText.setTitleText("套餐管理");
                tvManagerShare.setText("分享套餐");
                tvManagerShareType.setText("管理套餐");
                relLayoutIshot.setVisibility(View.VISIBLE);
                isCboxDeleteAll = true;
                switch_ishot.setChecked(isRecommend == 1);
                isCboxDeleteAll = false;
                changeGoodsImage(isOffFlag == 0);

                break;
            // Set up like type "3", except that the history row, first made visible, ends up
            // hidden.
            case "7"://时段特价
                specialPriceModel = (AddSpecialPriceModel) getIntent().getSerializableExtra("model");
                titleText.setTitleText("特价管理");
                tvManagerShare.setText("分享特价活动");
                tvManagerShareType.setText("管理时段特价");
                relLayoutHistory.setVisibility(View.VISIBLE);
                Drawable drawable5 = ContextCompat.getDrawable(this, R.mipmap.iv_shop_manager_edit_black);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                ivShopManagerEdit.setCompoundDrawables(null, drawable5, null, null);
                ivShopManagerEdit.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                ivShopManagerEdit.setEnabled(false);

                changeManagerImage(isOffFlag);
                relLayoutHistory.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 分享相关
     */
    private void setSharedMessage() {
        // Builds the title, text, link and image for the item and registers it with shardManager
        // along with a numeric code and an id. Types "3" and "7" also write the schedule into
        // tvGoodsState and reuse that text.
        switch (type) {
            case "1"://优惠券管理
                //分享
                shard.setTitle(couponModel.getTicketName());
                // The link below points to the coupon share page on Config.API_URL and carries the
                // coupon id and the current user id.
                shard.setTextContent("送你" + couponModel.getTicketName() + ",快来看看吧!");
                shard.setTargetUrl(Config.API_URL + "/share/shop/couponDetailsShare.jsp?pTd=" +couponModel.getId() + "&pUi=" + UserManager.getInstance().getUserId());
                // The image is set only when present, so a missing shop image leaves the model's
                // image unset.
                if (NotNull.isNotNull(couponModel.getShopImage())) {
                    shard.setImageUrl(couponModel.getShopImage());
                }
                // The code 18 and the item id are passed to ShardManager as given.
                shardManager.setShardModel(shard, 18,id);


                break;
            case "2"://会员卡管理
                //分享
                shard.setTitle(memeberModel.getVipName());
                // Prices go through Tools.gradeToMoney and the discount through
                // Tools.discountToMaxNum before being joined into the text.
                shard.setTextContent("仅售" + Tools.gradeToMoney(memeberModel.getVipPrice()) + "元!" + "价值" + Tools.gradeToMoney(memeberModel.getVipAmount()) + "元" + memeberModel.getVipName() + "还可享受" + Tools.discountToMaxNum(memeberModel.getPermissionValue()) + "折消费优惠！");
                shard.setTargetUrl(Config.API_URL + "/share/shop/membershipCardShare.jsp?vIi=" + memeberModel.getId()+"&flag=1");
                if (NotNull.isNotNull(memeberModel.getThumbImg())) {
                    shard.setImageUrl(memeberModel.getThumbImg());
                }
                shardManager.setShardModel(shard, 17,id);

                break;
            case "3"://特价管理

                // With weekStart, chooseWeek writes day names into tvGoodsState. Otherwise
                // sellType "1" gives "每天" and any other value gives "start至end" dates. The text is
                // used just below.
                if (NotNull.isNotNull(specialPriceModel.getWeekStart())) {
                    chooseWeek(specialPriceModel.getWeekStart(),tvGoodsState);
                } else {
                    if ("1".equals(specialPriceModel.getSellType())) {
                        tvGoodsState.setText("每天");
                    } else {
                        tvGoodsState.setText(specialPriceModel.getSellStartDate()+"至"+specialPriceModel.getSellEndDate());
                    }
                }

                shard.setTitle(specialPriceModel.getSellTitle());
                // Reads tvGoodsState back, so it depends on the schedule text written just above.
                // For example "周一,周三" followed by the start and end times.
                shard.setTextContent(tvGoodsState.getText().toString() +
                            specialPriceModel.getSellStartTime() + "到" + specialPriceModel.getSellEndTime() +
                            ",本店商品特价，价格低到尘埃，不信您来瞧瞧！");
                shard.setTargetUrl(Config.API_URL + "/share/shop/netookShopPeriod.jsp?pSd=" + id);
                if (NotNull.isNotNull(specialPriceModel.getShopThumbImg())) {
                    shard.setImageUrl(specialPriceModel.getShopThumbImg());
                }
                shardManager.setShardModel(shard, 19,id);
                break;
            case "4"://配送商管理
                //分享
                shard.setTitle(distributionModel.getShopName() + "店的配送");
                shard.setTextContent("本店商品支持配送，不管您在哪个角落，只要您下单，我们负责送到！");
                // Distribution shares by the model's shop id and registers by the model's id, not
                // the intent id.
                shard.setTargetUrl(Config.API_URL + "/share/shop/netookShopDelivery.jsp?pSd=" + distributionModel.getShopId());
                if (NotNull.isNotNull(distributionModel.getShopThumbImg())) {
                    shard.setImageUrl(distributionModel.getShopThumbImg());
                }
                shardManager.setShardModel(shard, 20,distributionModel.getId());
                break;
            case "5"://商品管理
                shard.setTitle(goodsbean.getGoodsName());
                // If building the text throws, the exception is only printed and the share text
                // stays unset while the rest of the payload is still filled.
                try {
                    shard.setTextContent("我在"+getResources().getString(R.string.app_name)+"上发现了一个"+goodsbean.getGoodsName()+"宝贝物美价廉，只要"+AmountUtils.changeF2Y(goodsbean.getShopPrice())+"元，你也可以看看哟");
                }catch (Exception e){
                    e.printStackTrace();
                }
                shard.setTargetUrl(Config.API_URL + "/share/shop/netookShopGoodInfo.jsp?pGd=" + goodsbean.getId());
                if (NotNull.isNotNull(goodsbean.getThumbImg())) {
                    shard.setImageUrl(goodsbean.getThumbImg());
                }

                // Sharing is disabled before registration unless the goods passed review (state
                // 1).
                if (state != 1) {
                    shardManager.disableShare();
                }
                shardManager.setShardModel(shard, 21,id);
                break;
            case "6"://套餐管理
                shard.setTitle(goodsbean.getGoodsName());
                try {
                    shard.setTextContent("我在"+getResources().getString(R.string.app_name)+"上发现了一个"+goodsbean.getGoodsName()+"宝贝物美价廉，只要"+AmountUtils.changeF2Y(goodsbean.getShopPrice())+"元，你也可以看看哟");
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Packages use the package share page but the same goodsbean fields as goods.
                shard.setTargetUrl(Config.API_URL + "/share/shop/netookShopPackageInfo.jsp?pPd=" + goodsbean.getId());
                if (NotNull.isNotNull(goodsbean.getThumbImg())) {
                    shard.setImageUrl(goodsbean.getThumbImg());
                }
                shardManager.setShardModel(shard, 22,id);
                break;
            case "7"://时段特价
                // Same schedule and share logic as type "3", including code 19.
                if (NotNull.isNotNull(specialPriceModel.getWeekStart())) {
                    chooseWeek(specialPriceModel.getWeekStart(),tvGoodsState);
                } else {
                    if ("1".equals(specialPriceModel.getSellType())) {
                        tvGoodsState.setText("每天");
                    } else {
                        tvGoodsState.setText(specialPriceModel.getSellStartDate()+"至"+specialPriceModel.getSellEndDate());
                    }
                }
                shard.setTitle(specialPriceModel.getSellTitle());
                shard.setTextContent(tvGoodsState.getText().toString()+
                        specialPriceModel.getSellStartTime() + "到" + specialPriceModel.getSellEndTime() +
                        ",本店商品特价，价格低到尘埃，不信您来瞧瞧！");
                shard.setTargetUrl(Config.API_URL + "/share/shop/netookShopPeriod.jsp?pSd=" + id);
                if (NotNull.isNotNull(specialPriceModel.getShopThumbImg())) {
                    shard.setImageUrl(specialPriceModel.getShopThumbImg());
                }
                shardManager.setShardModel(shard, 19,id);
                break;
            default:
                break;
        }

    }

    /**
     * Receives the edit click through Butter Knife and every other click through the listeners set
     * in initListeners. BaseActivity gets the click first.
     */
    @Override
    @OnClick(R.id.tv_shop_manager_edit)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_shop_manager_edit://编辑
                mangerEdit();
                break;
            case R.id.tv_shop_manager_xiajia://下架
                managerXiaJia();
                break;
            case R.id.tv_shop_manager_look://查看
                mangerLook();
                break;
            case R.id.tv_shop_manager_delete://删除
                mangerDelete();
                break;
            // Only types "1", "2" and "4" put extras, and the row is visible only for those.
            // Distribution passes the model's shop id rather than the intent id.
            case R.id.rel_layout_coupon_goods:
                Intent intent=new Intent(context,RightGoodsActivity.class);
                if ("1".equals(type)){//优惠券管理(可关联多个商品)
                    intent.putExtra("type", "1");
                    intent.putExtra("id", id);
                } else if("2".equals(type)){//会员卡管理（可关联多个商品）
                    intent.putExtra("type", "2");
                    intent.putExtra("id", id);
                }else if ("4".equals(type)){//配送管理(可关联多个商品)
                    intent.putExtra("type", "4");
                    intent.putExtra("id", distributionModel.getShopId());
                }
                startActivity(intent);
                break;
            case R.id.rel_layout_member_list:
                Intent intent1=new Intent(context,MemberListActivity.class);
                intent1.putExtra("id", id);
                startActivity(intent1);
                break;
            // The history screen gets the shopId extra read in initValues.
            case R.id.rel_layout_history:
                Intent intent2=new Intent(context,HistorySpecialPriceActivity.class);
                intent2.putExtra("shopId",shopId);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * 编辑
     */
    private void mangerEdit() {
        // Only distribution, goods and packages open an editor. The other types do nothing, and
        // their edit button is disabled in initViewData.
        switch (type) {
            case "4":
                Intent intent = new Intent(this, AddDistributionActivity.class);
                intent.putExtra("model", distributionModel);
                startActivity(intent);
                break;
            case "5":
                EditGoodActivity.onEditStartActivity(this, id);
                break;
            case "6":
                // The empty string is passed through to EditPackageActivity as given.
                EditPackageActivity.onStartActivity(this, "", id);
                break;

            default:
                break;
        }
    }

    /**
     * 上架/下架
     */
    private void managerXiaJia() {
        // Every branch confirms first. Types "1"–"4" and "7" put the current button text into the
        // question and let the request read that same text to pick the flag.
        switch (type) {
            case "1"://优惠券
                DialogFactory.showSystemDialog(this, "您确定" + ivShopManagerXiajia.getText().toString() + "优惠券", new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        xiaJiaCopupon();

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "2"://会员卡
                DialogFactory.showSystemDialog(this, "您确定" + ivShopManagerXiajia.getText().toString() + "会员", new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        xiaJiaMember();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "3"://特价
                DialogFactory.showSystemDialog(this, "您确定" + ivShopManagerXiajia.getText().toString() + "时段特价", new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        xiajiaSpecialPrice();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "4"://配送商
                DialogFactory.showSystemDialog(this, "您确定" + ivShopManagerXiajia.getText().toString() + "配送", new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        xiajiaDistribution();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "5"://商品
            case "6"://套餐
                // Goods and packages can change sale state only after passing review (state 1);
                // otherwise only a toast is shown.
                if (state == 1) {
                    String s;
                    if (type.equals("5")) {
                        s = "商品?";
                    } else {
                        s = "套餐?";
                    }
                    // With isOffFlag 0 (button "上架") the dialog asks "您确定上架商品?" and confirming
                    // sends 1. After a successful request isOffFlag becomes 1 and the button shows
                    // "下架".
                    DialogFactory.showSystemDialog(this, "您确定" + (isOffFlag == 1 ? "下架" : "上架") +  s, new DialogFactory.onSystemDialogCallBack() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            dialog.dismiss();
                            GoodsSoldOut(isOffFlag==0?1:0);

                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                } else {
                    ToastUtil.showShortToast(this, "只有审核通过才能上下架");
                }


                break;
            case "7"://时段特价
                // The time-slot special price uses the same request as type "3".
                DialogFactory.showSystemDialog(this, "您确定" + ivShopManagerXiajia.getText().toString() + "时段特价", new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        xiajiaSpecialPrice();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 优惠券下架请求
     */
    private void xiaJiaCopupon() {
        // The flag comes from the button text: "上架" gives 1, "下架" gives 0, and any other text
        // keeps 0.
        int flag = 0;
        if ("上架".equals(ivShopManagerXiajia.getText().toString())) {
            flag = 1;// up 上架
        } else if ("下架".equals(ivShopManagerXiajia.getText().toString())) {
            flag = 0;//  down 下架
        }

        Call<JsonResultBase> call1 = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getXiaJiaCoupon(id, UserManager.getInstance().getUserId(), "" + flag);

        // The lambda-free anonymous callback can capture only an effectively final local, and flag
        // is reassigned above, so a final copy is taken.
        final int finalFlag = flag;
        call1.enqueue(new MyCallBack<JsonResultBase>() {
                          @Override
                          public void onSuccessful(JsonResultBase jsonResultBase) {
                              super.onSuccessful(jsonResultBase);
                              // On 200 the coupon list is refreshed and the button is redrawn from
                              // the flag just sent. For example, flag 1 gives
                              // changeManagerImage(1), which shows "下架".
                              if (jsonResultBase.getCode() == 200) {//就更新图片，将后台修改
                                  ToastUtil.showShortToast(context, "操作成功");
                                  updateCouponList();
                                  changeManagerImage(finalFlag);
                              } else {
                                  ToastUtil.showShortToast(context, "操作失败");
                              }
                          }

                          // Adds nothing beyond MyCallBack's own failure handling; no toast is
                          // shown here.
                          @Override
                          public void onFailure(String info) {
                              super.onFailure(info);
                          }
                      }
        );
    }


    /**
     * 会员下架请求:将后台修改
     */
    private void xiaJiaMember() {
        // Replaces the model read from the intent with one holding only id, offFlag and
        // offOperator; later reads of memeberModel, such as in mangerLook, see only these fields.
        memeberModel = new ShopMemeberListModel();
        memeberModel.setId(id);
        int flag = 0;
        if ("上架".equals(ivShopManagerXiajia.getText().toString())) {
            flag = 1;// up 上架
            // offFlag is set only when the text matches one of the two labels.
            memeberModel.setOffFlag(""+flag);
        } else if ("下架".equals(ivShopManagerXiajia.getText().toString())) {
            flag = 0;//  down 下架
            memeberModel.setOffFlag(""+flag);
        }

        memeberModel.setOffOperator(""+UserManager.getInstance().getUserId());

        // The whole model is sent as one JSON string made by Gson.
        Call<JsonResultBase> call=ServiceFactory.createServiceFrom(RequestApiService.class)
                .getXiaJiaMember(new Gson().toJson(memeberModel));

        final int finalFlag = flag;
        call.enqueue(new MyCallBack<JsonResultBase>(){
                         @Override
                         public void onSuccessful(JsonResultBase jsonResultBase) {
                             super.onSuccessful(jsonResultBase);
                             if (jsonResultBase.getCode() == 200) {
                                 ToastUtil.showShortToast(context, "操作成功");
                                 changeManagerImage(finalFlag);
                                 updateMemberList();
                             } else {
                                 ToastUtil.showShortToast(context, "操作失败");
                             }
                         }

                         @Override
                         public void onFailure(String info) {
                             super.onFailure(info);
                         }
                     }
        );


    }

    /**
     * 时段特价下架请求
     */
    private void xiajiaSpecialPrice() {
        int flag = 0;
        if ("上架".equals(ivShopManagerXiajia.getText().toString())) {
            flag = 1;// up 上架
        } else if ("下架".equals(ivShopManagerXiajia.getText().toString())) {
            flag = 0;//  down 下架
        }

        Call<JsonResultBase> call1 = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getXiaJiaSpecialPrice(id, UserManager.getInstance().getUserId(), "" + flag);

        final int finalFlag = flag;
        call1.enqueue(new MyCallBack<JsonResultBase>() {
                          @Override
                          public void onSuccessful(JsonResultBase jsonResultBase) {
                              super.onSuccessful(jsonResultBase);
                              // Unlike coupons, a non-200 reply shows the server's message.
                              if (jsonResultBase.getCode() == 200) {//就更新图片，将后台修改
                                  ToastUtil.showShortToast(context, "操作成功");
                                  updateSpecialPriceList();
                                  changeManagerImage(finalFlag);
                              } else {
                                  ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                              }
                          }

                          @Override
                          public void onFailure(String info) {
                              super.onFailure(info);
                          }
                      }
        );
    }

    /**
     * 配送下架请求
     */
    private void xiajiaDistribution() {
        // This local id shadows the field, so the request uses the distribution model's id.
        String id = distributionModel.getId();
        int flag = 0;
        if ("上架".equals(ivShopManagerXiajia.getText().toString())) {
            flag = 1;// up 上架
        } else if ("下架".equals(ivShopManagerXiajia.getText().toString())) {
            flag = 0;//  down 下架
        }
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getXiaJiaDistribution
                (id, "" + UserManager.getInstance().getUserId(), "" + flag);

        final int finalFlag = flag;
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {//就更新图片，将后台修改
                    updateDistributionList();
                    ToastUtil.showShortToast(context, "操作成功");
                    changeManagerImage(finalFlag);
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }


    /**
     * 商品/套餐删除
     */
    private void deleteGoods() {
        // Only types "5" and "6" reach here through mangerDelete, and they pick the goods or
        // package delete call.
        ProgressDialogUtil.createLoadingDialog(this, "正在删除中....");
        Call<JsonResultBase> call = null;
        if(type.equals("5")){
            call=ServiceFactory.createServiceFrom(RequestApiService.class).deleteGoods(UserManager.getInstance().getUserId(),id);
        }else if(type.equals("6")){
            call=ServiceFactory.createServiceFrom(RequestApiService.class).deleteGoodsPackage(UserManager.getInstance().getUserId(),id);
        }
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                // On 200 the goods list is told to refresh and the screen closes, since the item
                // no longer exists.
                if (jsonResultBase.getCode() == 200) {
                    EventMessage eventMessage=new EventMessage();
                    eventMessage.setType(EventMessage.UPDATE_GOODS_LIST);
                    EventBus.getDefault().post(eventMessage);
                    finish();
                } else {
                    ToastUtil.showShortToast(ShopGoodsManagerActivity.this,jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(ShopGoodsManagerActivity.this,info);

            }
        });



    }

    /**
     * 商品上架/下架图片设置
     *
     * @param offFlag true--显示上架 false--显示下架
     */
    public void changeGoodsImage(boolean offFlag) {
        // true shows the putaway icon with "上架"; false shows the off-sale icon with "下架".
        Drawable drawable = ContextCompat.getDrawable(this, offFlag ? R.mipmap.shop_manager_putaway : R.mipmap.shop_manager_xiajia);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ivShopManagerXiajia.setCompoundDrawables(null, drawable, null, null);
        ivShopManagerXiajia.setText(offFlag?"上架":"下架");
    }
    /**
     * 下架商品
     */
    private void GoodsSoldOut(int flag) {
        // flag is 1 or 0 as computed in managerXiaJia from isOffFlag; goods and packages use
        // separate endpoints.
        ProgressDialogUtil.createLoadingDialog(this,"正在加载中...");
        Call<JsonResultBase> call=null;
        if(type.equals("5")){
            call=ServiceFactory.createServiceFrom(RequestApiService.class).goodsSoldOut(UserManager.getInstance().getUserId(),id,flag);
        }else if(type.equals("6")){
            call=ServiceFactory.createServiceFrom(RequestApiService.class).packageOff(UserManager.getInstance().getUserId(),id,flag);
        }
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    EventMessage eventMessage=new EventMessage();
                    eventMessage.setType(EventMessage.UPDATE_GOODS_LIST);
                    EventBus.getDefault().post(eventMessage);
                    // isOffFlag changes only after the server accepts, so the next dialog and flag
                    // come from the confirmed state. Flag 1 gives changeGoodsImage(false), so the
                    // button shows "下架".
                    isOffFlag=flag;
                    changeGoodsImage(flag != 1);//小心取反
                } else {
                    ToastUtil.showShortToast(ShopGoodsManagerActivity.this,jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(ShopGoodsManagerActivity.this,info);

            }
        });
    }
    /**
     * 查看
     */
    private void mangerLook() {
        // Coupons, member cards, special prices and distribution open WebViewDetailActivity with a
        // page type code. Goods and packages open their native detail screens with shopId.
        switch (type) {
            case "1"://优惠券
                intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("id", couponModel.getId());
                intent.putExtra("type", "13");
                startActivity(intent);
                break;
            case "2"://会员卡
                intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("id", memeberModel.getId());
                intent.putExtra("title", memeberModel.getVipName());
                intent.putExtra("type", "14");
                startActivity(intent);
                break;
            case "3"://时段特价
                intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("id", specialPriceModel.getId());
                intent.putExtra("type", "15");
                startActivity(intent);
                break;
            case "4"://配送商
                intent = new Intent(context, WebViewDetailActivity.class);
                // Distribution is looked up by the model's shop id.
                intent.putExtra("id", distributionModel.getShopId());
                intent.putExtra("type", "16");
                startActivity(intent);
                break;
            case "5"://商品
                intent = new Intent(context, ShopProductDetailActivity.class);
                intent.putExtra("ProductId", id);
                intent.putExtra("ShopId", shopId);
                startActivity(intent);
                break;
            case "6"://套餐
                intent = new Intent(context, ShopProductPackageDetailActivity.class);
                intent.putExtra("PackageId", id);
                intent.putExtra("ShopId", shopId);
                startActivity(intent);
                break;
            case "7"://时段特价
                intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("id", specialPriceModel.getId());
                intent.putExtra("type", "15");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 删除
     */
    private void mangerDelete() {
        // Every delete asks for confirmation first. Types "3" and "7" share deleteSpecialPrice,
        // and distribution and unknown types do nothing.
        switch (type) {
            case "1":
                DialogFactory.showSystemDialog(this, "您确定删除优惠券？", new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        deleteCoupon();

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "2":
                DialogFactory.showSystemDialog(this, "您确定删除会员？", new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        deleteMember();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "3":
                DialogFactory.showSystemDialog(this, "您确定删除时段特价？", new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        deleteSpecialPrice();

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "5":
            case "6":
                String s;
                if(type.equals("5")){
                    s = "商品?";
                }else {
                    s = "套餐?";
                }
            // Confirming calls deleteGoods, which picks the endpoint by type.
            DialogFactory.showSystemDialog(this, "您确定删除" +  s, new DialogFactory.onSystemDialogCallBack() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    dialog.dismiss();
                    deleteGoods();
                }

                @Override
                public void onCancel() {

                }
                    });
                break;
            case "7":
                DialogFactory.showSystemDialog(this, "您确定删除历史时段特价？", new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        deleteSpecialPrice();

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "4":
            default:
                break;
        }
    }

    @Override
    protected void initListeners() {
        // The edit button is not registered here, because the ViewBinder already gives it a
        // listener.
        ivShopManagerDelete.setOnClickListener(this);
        ivShopManagerLook.setOnClickListener(this);
        ivShopManagerXiajia.setOnClickListener(this);
        relLayoutMemberList.setOnClickListener(this);
        relLayoutHistory.setOnClickListener(this);
        relLayoutCouponGoods.setOnClickListener(this);
        switch_ishot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calls made while the guard is true are ignored, so only user toggles reach the
                // server.
                if (!isCboxDeleteAll){
                    if (state==1){
                        setIsRecommend(isChecked);
                    }else {
                        ToastUtil.showShortToast(ShopGoodsManagerActivity.this,"只有审核通过才能设置热销操作");
                        // Unreviewed items are switched straight back. CompoundButton does not
                        // call its listener again for a setChecked made inside that same listener,
                        // so this revert does not bounce back.
                        switch_ishot.setChecked(!isChecked);
                    }
                }
            }
        });

    }
    /**
     * 热销/商品
     */
    public void setIsRecommend(final boolean isChecked) {
        // Only types "5" and "6" build a call; isChecked is sent as 1 or 0.
        ProgressDialogUtil.createLoadingDialog(this,"正在加载中...",false);
        Call<JsonResultBase> call = null;
        if (type.equals("6")){
            call = ServiceFactory.createServiceFrom(RequestApiService.class).packageIsRecommend(id, isChecked?1:0);
        } else if (type.equals("5")){
            call = ServiceFactory.createServiceFrom(RequestApiService.class).goodsIsRecommend(id, isChecked?1:0);
        }

        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                // On 200 the goods list refreshes and the switch keeps the user's choice.
                if (jsonResultBase.getCode() == 200) {
                    EventMessage eventMessage=new EventMessage();
                    eventMessage.setType(EventMessage.UPDATE_GOODS_LIST);
                    EventBus.getDefault().post(eventMessage);
                }else {
                    // On rejection or failure the switch is restored under the guard, so the
                    // restore does not send a second request.
                    isCboxDeleteAll = true;
                    switch_ishot.setChecked(!isChecked);
                    isCboxDeleteAll = false;
                    ToastUtil.showShortToast(ShopGoodsManagerActivity.this,jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                isCboxDeleteAll = true;
                switch_ishot.setChecked(!isChecked);
                isCboxDeleteAll = false;
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(ShopGoodsManagerActivity.this,info);
            }
        });

    }

    /**
     * 优惠券删除请求
     */
    private void deleteCoupon() {
        // Sends the coupon id and the current user id.
        Call<JsonResultBase> call1 = ServiceFactory.createServiceFrom(RequestApiService.class)
                .deleteCoupon(id, UserManager.getInstance().getUserId());
        call1.enqueue(new MyCallBack<JsonResultBase>() {
                          @Override
                          public void onSuccessful(JsonResultBase jsonResultBase) {
                              super.onSuccessful(jsonResultBase);
                              if (jsonResultBase.getCode() == 200) {
                                  ToastUtil.showShortToast(context, "操作成功");
                                  // finish() does not end this method, so the coupon list event is
                                  // still posted afterwards.
                                  finish();
                                  updateCouponList();
                              } else {
                                  ToastUtil.showShortToast(context, "操作失败");
                              }
                          }

                          @Override
                          public void onFailure(String info) {
                              super.onFailure(info);
                              ToastUtil.showShortToast(context, info);
                          }
                      }
        );
    }

    /**
     * 特价删除请求
     */
    private void deleteSpecialPrice() {
        Call<JsonResultBase> call1 = ServiceFactory.createServiceFrom(RequestApiService.class)
                .deleteSpecialPrice(id, UserManager.getInstance().getUserId());
        call1.enqueue(new MyCallBack<JsonResultBase>() {
                          @Override
                          public void onSuccessful(JsonResultBase jsonResultBase) {
                              super.onSuccessful(jsonResultBase);
                              if (jsonResultBase.getCode() == 200) {
                                  ToastUtil.showShortToast(context, "操作成功");
                                  finish();
                                  // After deleting a time-slot special price, any open
                                  // RightGoodsActivity is also closed through AppManager.
                                  if (type.equals("7")){
                                      AppManager.getAppManager().finishActivity(RightGoodsActivity.class);
                                  }
                                  updateSpecialPriceList();
                              } else {
                                  ToastUtil.showShortToast(context, "操作失败");
                              }
                          }

                          @Override
                          public void onFailure(String info) {
                              super.onFailure(info);
                              ToastUtil.showShortToast(context, info);
                          }
                      }
        );
    }

    /**
     * 会员删除请求
     */
    private void deleteMember() {
        // Builds a fresh model with only id and operator, replacing the one read from the intent,
        // and sends it as JSON.
        memeberModel = new ShopMemeberListModel();
        memeberModel.setId(id);
        memeberModel.setOffOperator(""+UserManager.getInstance().getUserId());
        Call<JsonResultBase> call=ServiceFactory.createServiceFrom(RequestApiService.class)
                .getDeleteMember(new Gson().toJson(memeberModel));

        call.enqueue(new MyCallBack<JsonResultBase>(){
                         @Override
                         public void onSuccessful(JsonResultBase jsonResultBase) {
                             super.onSuccessful(jsonResultBase);
                             if (jsonResultBase.getCode() == 200) {
                                 updateMemberList();
                                 ToastUtil.showShortToast(context, "删除成功");
                                 finish();
                             } else {
                                 ToastUtil.showShortToast(context, "删除失败");
                             }
                         }

                         @Override
                         public void onFailure(String info) {
                             super.onFailure(info);
                             ToastUtil.showShortToast(context, info);
                         }
                     }
        );
    }


    /**
     * 切换优惠券上下架图标
     *
     * @param offFlag
     */
    public void changeManagerImage(int offFlag) {
        // Only 0 and 1 change the button: 0 shows "上架" with the putaway icon, and 1 shows "下架".
        // Any other value leaves the button as it is.
        Drawable drawable;
        if (offFlag == 0) {
            drawable = ContextCompat.getDrawable(this, R.mipmap.shop_manager_putaway);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivShopManagerXiajia.setCompoundDrawables(null, drawable, null, null);
            ivShopManagerXiajia.setText("上架");
        } else if (offFlag == 1) {
            drawable = ContextCompat.getDrawable(this, R.mipmap.shop_manager_xiajia);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivShopManagerXiajia.setCompoundDrawables(null, drawable, null, null);
            ivShopManagerXiajia.setText("下架");
        }
    }


    /**
     * 发送优惠券事件，刷新列表
     */
    public static void updateCouponList() {
        // Static so callers outside this screen can post the refresh. Subscribers react by the
        // EventMessage type.
        EventMessage eventMessage=new EventMessage();
        eventMessage.setType(EventMessage.UPDATE_COUPON_LIST);
        EventBus.getDefault().post(eventMessage);
    }


    /**
     * 发送会员事件，刷新列表
     */
    public static void updateMemberList() {
        EventMessage eventMessage=new EventMessage();
        eventMessage.setType(EventMessage.UPDATE_MEMBER_LIST);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 特价
     */
    public static void updateSpecialPriceList() {
        EventMessage eventMessage=new EventMessage();
        eventMessage.setType(EventMessage.UPDATE_SPECIALPRICE_LIST);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 发送配送事件，刷新列表
     */
    public static void updateDistributionList() {
        EventMessage eventMessage=new EventMessage();
        eventMessage.setType(EventMessage.UPDATE_DISTRIBUTION_LIST);
        EventBus.getDefault().post(eventMessage);
    }


    /**
     * 跳转商品
     *
     * @param ctx
     * @param  id
     * @param  isRecommend
     * @param  state
     * @param  offFlag
     * @param  type
     * @param bean
     */
    public static void fromGoodsStartActivity(Context ctx,
                                              String id, int isRecommend, int state, int offFlag, String type,
                                              MyGoodsListModel.GoodsListBean bean) {

        // Puts each value under the key that initValues reads back. shopId is not put here.
        // Started from a non-Activity context, Android requires FLAG_ACTIVITY_NEW_TASK, which this
        // method does not add.
        Intent intent = new Intent(ctx, ShopGoodsManagerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("isRecommend", isRecommend);
        intent.putExtra("state", state);
        intent.putExtra("OffFlag", offFlag);
        intent.putExtra("goodBean", bean);
        ctx.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share SDK can finish its own callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * week is a comma-separated list of digits "1"–"7". A single character is handled by
     * chooseOneWeek alone, which also sets the text. For example "1,3,7" becomes "周一,周三,周日".
     * Digits outside 1–7 are skipped, so "12" shows an empty text.
     */
    public void chooseWeek(String week,TextView tv_week) {
        sb=new StringBuilder();
        if (week.length() == 1) {
            chooseOneWeek("1", week, tv_week);
        } else {
            String [] weeks=week.split(",");
            for (int i=0;i<weeks.length;i++){
                if (i==0){
                    // The first day goes through chooseOneWeek with a null type, so it is only
                    // appended; the text is set once after the loop.
                    chooseOneWeek(null,weeks[i],tv_week);
                }else {
                    switch (weeks[i]){
                        case "1":
                            sb.append(",").append("周一");
                            break;
                        case "2":
                            sb.append(",").append("周二");
                            break;
                        case "3":
                            sb.append(",").append("周三");
                            break;
                        case "4":
                            sb.append(",").append("周四");
                            break;
                        case "5":
                            sb.append(",").append("周五");
                            break;
                        case "6":
                            sb.append(",").append("周六");
                            break;
                        case "7":
                            sb.append(",").append("周日");
                            break;
                    }
                }
            }
            tv_week.setText(sb.toString());

        }


    }
    /**
     * 选择一个星期
     */
    private void chooseOneWeek(String type,String week,TextView tv_week){
        // Appends one day name to sb. The type parameter shadows the field and only acts as a
        // flag: when it is non-null, the built text is written to tv_week.
        switch (week){
            case "1":
                sb.append("周一");
                break;
            case "2":
                sb.append("周二");
                break;
            case "3":
                sb.append("周三");
                break;
            case "4":
                sb.append("周四");
                break;
            case "5":
                sb.append("周五");
                break;
            case "6":
                sb.append("周六");
                break;
            case "7":
                sb.append("周日");
                break;
        }
        if (NotNull.isNotNull(type)){
            tv_week.setText(sb.toString());
        }
    }
}

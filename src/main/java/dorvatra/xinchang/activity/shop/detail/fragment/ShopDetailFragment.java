/*
 * Shows one shop's details: it reads a shop id from the fragment arguments, requests the shop
 * record and a page of comments over Retrofit, and fills the bound views from the replies. The
 * detail reply flows through setShopDetail, setShopPhoto and addSaleProduct. These also cache the
 * phone number, coordinates, like count and photo URLs that the click handlers read later, so
 * until that reply arrives those handlers see nulls or zeros. Comments are fetched again on every
 * resume, and a like raises the shown count locally once the server accepts it. The host must
 * implement ISlideScrollCallback and be a ShopDetailsActivity, whose popup shows the opening
 * state. Pending calls are cancelled when the view is destroyed.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.mylhyl.acp.AcpListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.page1.ClaimShopActivity;
import dorvatra.xinchang.activity.page1.CommentEditorActivity;
import dorvatra.xinchang.activity.page1.GoodsCommentActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleMoreActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.shop.detail.ShopDetailsActivity;
import dorvatra.xinchang.activity.shop.detail.model.ShopQueryModel;
import dorvatra.xinchang.activity.shop.detail.view.ISlideScrollCallback;
import dorvatra.xinchang.activity.shop.product.ShopIntroductionActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CircleImageView;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.data.banner.BannerData;
import dorvatra.xinchang.data.banner.BannerView;
import dorvatra.xinchang.data.banner.OnBannerViewListener;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.map.BaiDuMapActivity;
import dorvatra.xinchang.model.ShopCommentModel;
import dorvatra.xinchang.model.ShopMoreSaleModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 店铺详情界面
 */
public class ShopDetailFragment extends BaseFragment implements OnBannerViewListener {
    @Bind(R.id.banner_view_shop)
    BannerView bannerViewShop; // 轮播图
    @Bind(R.id.tv_shop_see4praise)
    TextView tvShopSee4praise; //  "人看过 点赞分"
    @Bind(R.id.image_shop_user) // 认领人头像
    CircleImageView imageShopUser;
    @Bind(R.id.text_shop_user) // 认领
    TextView textShopUser;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName; //店铺名称
    @Bind(R.id.tv_shop_praise) // 点赞数
    TextView tvShopPraise;
    @Bind(R.id.tv_shop_time) // 营业时间
    TextView tvShopTime;
    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress; // 店铺地址
    @Bind(R.id.iv_shop_distance) // 距离
    TextView ivShopDistance;
    @Bind(R.id.image_shop_video)
    ImageView imageShopVideo; // 店铺视屏缩略图
    @Bind(R.id.frame_layout_shop_video)
    FrameLayout frameLayoutShopVideo;
    @Bind(R.id.tv_shop_introduce) // 店铺简介
    TextView tvShopIntroduce;
    @Bind(R.id.layout_shop_navigation) // 导航
    LinearLayout layoutShopNavigation;
    @Bind(R.id.layout_shop_phone) // 打电话
    LinearLayout layoutShopPhone;
    @Bind(R.id.tv_shop_more_comment) // 查看更多评论 发表评论
    TextView tvShopMoreComment;
    @Bind(R.id.layout_shop_comment)  // 评论内容
    LinearLayout layoutShopComment;
    @Bind(R.id.tv_shop_more_sale) // 查看更多销售产品
    TextView tvShopMoreSale;
    @Bind(R.id.layout_shop_sale) // 销售产品
    LinearLayout layoutShopSale;
    @Bind(R.id.layout_shop_comment_title)  // 评论标题
    RelativeLayout layoutShopCommentTitle;
    @Bind(R.id.relative_layout_shop_video)  // 店铺简介
    RelativeLayout relativeLayoutShopVideo;
    @Bind(R.id.shop_sale_layout)
    RelativeLayout shop_sale_layout;
    @Bind(R.id.layout_no_comment)
    LinearLayout layout_no_comment;
    @Bind(R.id.shop_layout)
    LinearLayout shopLayout;

    /**
     * Source image paths for the full-screen viewer. They are appended in the same loop as
     * bannerList, so a banner index picks the matching photo here.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();
    /**
     * Banner entries built from each photo's large image URL. This list is only appended to, in
     * setShopPhoto.
     */
    private List<BannerData> bannerList = new ArrayList<>();
    /**
     * Query parameters for the detail request. It is created in initView so that it exists before
     * initValues fills it.
     */
    private HashMap<String, String> mHashMap;
    /**
     * One Intent slot shared by most click handlers. Each branch creates a fresh Intent before
     * starting an activity.
     */
    private Intent intent;

    /**
     * Replaced in initValues by the "shopId" argument. If that key is absent, Bundle.getString
     * returns null and shopId becomes null.
     */
    private String shopId = "477"; // 店铺id
    /* 评论数据 */
    private List<ShopCommentModel> commentModelList;
    /* 店铺详情 */
    private ShopQueryModel.ShopNewDetail shopDetail;
    private List<ShopPhotoModel> photoModelList; // 店铺照片
    private List<ShopMoreSaleModel> saleModelList; // 销售产品
    /**
     * Set by each comment reply. It decides whether the comment link and the comment row open the
     * full list or the editor.
     */
    private boolean haveComment; // 是否有评论
    /**
     * Cached from the detail reply. The phone click treats null as "no number".
     */
    private String phoneNum; // 打电话的号码
    /**
     * Cached from the detail reply and handed to the map screen. Both are 0.0 until the reply
     * arrives.
     */
    private double pLa, pLo; // 纬度 经度
    /**
     * Parsed from the detail reply, then incremented locally after each accepted like.
     */
    private int greatNumber; // 点赞数
    /**
     * Set in onAttach(Context); attaching fails if the host does not implement
     * ISlideScrollCallback.
     */
    ISlideScrollCallback mISlideCallback;
    /**
     * The host, used by setShopDetail to show the opening-state popup. The cast in
     * onAttach(Activity) throws ClassCastException for any other activity type.
     */
    private ShopDetailsActivity activity;

    /* 网络请求相关 */
    private Call<JsonResultBase<List<ShopCommentModel>>> callShopComment;
    /**
     * Each request field keeps the latest call so onDestroyView can cancel it. Starting a new
     * request replaces the reference.
     */
    private Call<JsonResultBase<ShopQueryModel>> callShopDetail;
    private Call<JsonResultBase> callPraiseNumber;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops pending callbacks from touching views that are being torn down. A call
        // that was never started stays null and is skipped.
        if (NotNull.isNotNull(callPraiseNumber)) {
            callPraiseNumber.cancel();
        }
        if (NotNull.isNotNull(callShopComment)) {
            callShopComment.cancel();
        }
        if (NotNull.isNotNull(callShopDetail)) {
            callShopDetail.cancel();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach and rejects any host without ISlideScrollCallback before the
        // fragment is used.
        if (!(context instanceof ISlideScrollCallback)) {
            throw new IllegalArgumentException("Your activity must be implements ISlideCallback");
        }
        mISlideCallback = (ISlideScrollCallback) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This reference is what later receives showPopupWindow, so setShopDetail depends on this
        // attach having run.
        this.activity = (ShopDetailsActivity) activity;

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // The parameter map is created during view setup, because initValues fills it afterwards.
        mHashMap = new HashMap<>();
        // With a null parent, the root's XML layout parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_shop_detail, null);
    }

    @Override
    protected void initValues() {
        // getArguments() must be non-null. A fragment created without arguments throws a
        // NullPointerException here.
        shopId = getArguments().getString("shopId");
        // Without a network connection neither request is sent from here, and the views keep their
        // layout defaults.
        if (Tools.CheckNetworkState(mContext)) { // 检查网络状态
            // pSd is added only for a non-null id, so the detail request can go out without it.
            if (NotNull.isNotNull(shopId)) {
                mHashMap.put("pSd", shopId);
            }
            // The location pair is sent only when XinchangApplication.lat is set: "lon" carries
            // lngt and "lan" carries lat.
            if (NotNull.isNotNull(XinchangApplication.lat)) {
                mHashMap.put("lon", String.valueOf(XinchangApplication.lngt));
                mHashMap.put("lan", String.valueOf(XinchangApplication.lat));
            }
            // Both requests are enqueued together, so their replies may arrive in either order.
            // They update separate views.
            requestShopDetail(mHashMap);
            // Requests page "1" with page size "5", though addComment renders only the first
            // comment returned.
            requestShopComment(shopId, "1", "5");
        }
    }

    @Override
    protected void initListener() {
        // All eight views route to this fragment's onClick, which dispatches on view id. A new
        // clickable view needs both a listener here and a case there.
        tvShopPraise.setOnClickListener(this);  // 点赞
        tvShopMoreComment.setOnClickListener(this);  // 查看更多评论 发表评论
        tvShopMoreSale.setOnClickListener(this);  // 查看更多销售产品
        relativeLayoutShopVideo.setOnClickListener(this);  // 店铺介绍
        layoutShopNavigation.setOnClickListener(this);  // 店铺导航
        layoutShopPhone.setOnClickListener(this);  // 店铺电话
        imageShopUser.setOnClickListener(this);// 认领 头像
        textShopUser.setOnClickListener(this);// 认领
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_shop_praise: // 点赞
                // Liking needs a logged-in user. Otherwise the login screen opens and no request
                // is sent.
                if (UserManager.getInstance().isLogin()) {
                    requestPraiseNumber(shopId, String.valueOf(UserManager.getInstance().getUserId()));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.relative_layout_shop_video: // 店铺简介
                ShopIntroductionActivity.actionStartShopIntroduction(getActivity(), shopId);
                break;
            case R.id.layout_shop_navigation: // 导航
                // The map screen starts only after location permission is granted. pLa and pLo are
                // read at that moment, so they are 0.0 if the detail reply has not arrived yet.
                PermissionUtils.onCheckLocationPermission(mContext, new AcpListener() {
                    @Override
                    public void onGranted() {
                        intent = new Intent(mContext, BaiDuMapActivity.class);
                        intent.putExtra("la", pLa);
                        intent.putExtra("lo", pLo);
                        // The shop name is optional for the map and is attached only when the
                        // detail has loaded with a name.
                        if (NotNull.isNotNull(shopDetail) && NotNull.isNotNull(shopDetail.getShopName())) {
                            intent.putExtra("Position", shopDetail.getShopName());
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(mContext,"用户禁止位置权限");
                    }
                });

                break;
            case R.id.layout_shop_phone: // 打电话
                // With a number, the dialer opens prefilled and the button stays enabled. With
                // none, a toast shows, and the button is disabled and greyed, so a disabled view
                // ignores later taps.
                if (NotNull.isNotNull(phoneNum)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    layoutShopPhone.setEnabled(true);
                    layoutShopPhone.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    ToastUtil.showShortToast(mContext, "该商家没有联系电话");
                    layoutShopPhone.setEnabled(false);
                    layoutShopPhone.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_color_cc));
                }
                break;
            case R.id.tv_shop_more_comment: // 发表评论
                // true opens the full comment list (commentId = shopId, type "1"); false opens the
                // editor keyed by pSd.
                if (haveComment) {
                    intent = new Intent(mContext, GoodsCommentActivity.class);
                    intent.putExtra("commentId", shopId);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, CommentEditorActivity.class);
                    intent.putExtra("pSd", shopId);
                    startActivity(intent);
                }

                break;
            case R.id.tv_shop_more_sale: // 更多销售产品
                intent = new Intent(mContext, SaleMoreActivity.class);
                intent.putExtra("pSd", shopId);
                startActivity(intent);
                break;
            case R.id.image_shop_user: // 认领头像
                intent = new Intent(mContext, UserInfoDetailActivityNew.class);
                // Opens the profile of the claiming user, keyed by pAd. setShopDetail shows this
                // avatar when the claim state is 3.
                intent.putExtra("pAd", shopDetail.getUserId());
                startActivity(intent);
                break;
            case R.id.text_shop_user: // 认领
                // Claim taps do nothing until the detail reply has been stored.
                if (NotNull.isNotNull(shopDetail)) {
                    // User class 1 may claim, depending on the shop state. Class 2 sees a
                    // one-shop-per-member dialog. Any other class sees a no-permission dialog.
                    if (UserManager.getInstance().getUserClassId() == 1) { // 普通用户 1. 可以认领
                        // State 0 only shows an under-review toast. States 1 and 2 open the claim
                        // form, or login when logged out. State 3, or any other value, takes no
                        // action.
                        if (NotNull.isNotNull(shopDetail.getState()))
                            //  0 认领未审核； 1 未认领；2认领失败；3认领成功'
                            switch (shopDetail.getState()) {
                                case 0:
                                    ToastUtil.showShortToast(mContext, "店铺认领正在审核之中");
                                    return;
                                case 1:
                                    if (UserManager.getInstance().isLogin()) {
                                        intent = new Intent(mContext, ClaimShopActivity.class); // 跳转到认领页面
                                        intent.putExtra("shopName", shopDetail.getShopName());
                                        intent.putExtra("pSd", shopId);
                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    }
                                    break;
                                case 2:
                                    if (UserManager.getInstance().isLogin()) {
                                        intent = new Intent(mContext, ClaimShopActivity.class); // 跳转到认领页面
                                        intent.putExtra("shopName", shopDetail.getShopName());
                                        intent.putExtra("pSd", shopId);
                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    }
                                    break;
                            }
                    } else if (UserManager.getInstance().getUserClassId() == 2) { // 会员不能再认领
                        // The dialog's single button only dismisses it; nothing else changes.
                        CustomAlertDialog.showDialog(mContext, "您已认领了一家店铺，不能重复认领（一位会员只能认领一家店铺）",
                                "我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CustomAlertDialog.dismissDialog();
                                    }
                                });
                    } else { // 特殊用户不能认领
                        CustomAlertDialog.showDialog(mContext, "您的用户权限，不能认领店铺", "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CustomAlertDialog.dismissDialog();
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, independent of the network check in initValues. Returning from the
        // comment editor or list therefore refetches the first five comments.
        requestShopComment(shopId, "1", "5");
    }

    /**
     * 请求店铺的评论
     */
    private void requestShopComment(String pSd, String page, String pageSize) {
        // Guests send a null userId. A logged-in user's numeric id is turned into a string by
        // concatenation.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }
        // Only the latest comment call is kept, so onDestroyView cancels only that one.
        callShopComment = ServiceFactory
                .createServiceFrom(RequestApiService.class)
                .getShopComment(pSd, page, pageSize, userId);
        callShopComment.enqueue(new MyCallBack<JsonResultBase<List<ShopCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Only code 200 updates the comment block. Any other code shows the server message
                // and leaves the block as it was.
                if (listJsonResultBase.getCode() == 200) {
                    commentModelList = listJsonResultBase.getData();
                    // A null or empty list switches the link to its write-a-review text, clears
                    // haveComment and hides the title. Otherwise the first comment is rendered and
                    // the link offers more reviews.
                    if (NotNull.isNotNull(commentModelList) && commentModelList.size() != 0) {
                        addComment(commentModelList);
                        tvShopMoreComment.setText("更多评价");
                        // haveComment is set after addComment builds the row. The row's listener
                        // reads the field at tap time, so it sees this value.
                        haveComment = true;
                        layoutShopCommentTitle.setVisibility(View.VISIBLE);
                        layout_no_comment.setVisibility(View.GONE);
                    } else {
                        tvShopMoreComment.setText("去评价");
                        haveComment = false;
                        layoutShopCommentTitle.setVisibility(View.GONE);
                        layout_no_comment.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Transport failures surface only as this toast. The comment block keeps its
                // previous content.
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    /* 请求店铺的详情 */
    private void requestShopDetail(HashMap<String, String> hashMap) {
        callShopDetail = ServiceFactory.createServiceFrom(RequestApiService.class)
                .requestShopQuery(hashMap);
        callShopDetail.enqueue(new MyCallBack<JsonResultBase<ShopQueryModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopQueryModel> shopQueryModelJsonResultBase) {
                super.onSuccessful(shopQueryModelJsonResultBase);
                // On code 200 the three parts of the reply are cached and rendered in this order:
                // text fields, then the banner, then the sale item. Other codes and failures add
                // no handling here.
                if (shopQueryModelJsonResultBase.getCode() == 200) {
                    shopDetail = shopQueryModelJsonResultBase.getData().getShopQuery(); // 店铺信息
                    photoModelList = shopQueryModelJsonResultBase.getData().getPhotoList(); // 店铺照片
                    saleModelList = shopQueryModelJsonResultBase.getData().getShopGroup(); //商品推销
                    setShopDetail(shopDetail);
                    setShopPhoto(photoModelList);
                    addSaleProduct(saleModelList);
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
            }
        });

    }

    /* 设置店铺的信息 */
    private void setShopDetail(ShopQueryModel.ShopNewDetail shopDetail) {
        // A non-zero grade selects the formatted string with look count and grade. A missing or
        // zero grade shows only the look count with a fixed suffix.
        if (NotNull.isNotNull(shopDetail.getGrade()) && shopDetail.getGrade() != 0) {
            String patronize_score = getResources().getString(R.string.shop_detail_patronize_score);
            tvShopSee4praise.setText(String.format(patronize_score, shopDetail.getLookNum(),
                    shopDetail.getGrade()));
        } else {
            tvShopSee4praise.setText(String.valueOf(shopDetail.getLookNum() + "人光顾"));
        }
        tvShopName.setText(shopDetail.getShopName()); // 店铺名称
        // The end time is appended as "start~end" only when present; otherwise only the start time
        // follows the label.
        if (NotNull.isNotNull(shopDetail.getOpenEndTime())) {
            tvShopTime.setText(String.valueOf("营业时间：" + shopDetail.getOpenStartTime() + "~" + shopDetail.getOpenEndTime()));
        } else {
            tvShopTime.setText(String.valueOf("营业时间：" + shopDetail.getOpenStartTime()));
        }
        // Claim state 3 loads the claimant's avatar from Config.IMAGE_API_URL plus the image path,
        // with a placeholder for loading and errors, and hides the claim text. Every other state
        // shows the claim text and hides the avatar.
        int isClaim = shopDetail.getState();//认领状态   0 认领未审核； 1 未认领；2认领失败；3认领成功';
        if (isClaim == 3) {
            Glide.with(mContext)
                    .load(Config.IMAGE_API_URL + shopDetail.getUserImage())
                    .error(R.mipmap.nophoto_shop_list)
                    .placeholder(R.mipmap.nophoto_shop_list)
                    .into(imageShopUser);
            textShopUser.setVisibility(View.GONE);
            imageShopUser.setVisibility(View.VISIBLE);
        } else {
            textShopUser.setVisibility(View.VISIBLE);
            imageShopUser.setVisibility(View.GONE);
        }
        // getGreatNum is a String, so it is shown as text here. It is parsed to an int further
        // down for local increments.
        tvShopPraise.setText(shopDetail.getGreatNum()); // 点赞数
        tvShopAddress.setText(shopDetail.getShopAddress()); // 店铺地址
        // The distance arrives as a string that must hold an integer, because it is parsed as a
        // long before formatting. When absent, the distance view keeps its current text.
        if (NotNull.isNotNull(shopDetail.getDistance())) {
            ivShopDistance.setText(Tools.strDistance(Long.parseLong(shopDetail.getDistance()))); // 距离
        }
        // The intro block is hidden only when both the description and the video path are missing.
        // Otherwise each part is shown or hidden on its own.
        if (!NotNull.isNotNull(shopDetail.getShopDetails()) &&
                !NotNull.isNotNull(shopDetail.getVideoPath())) {
            relativeLayoutShopVideo.setVisibility(View.GONE);
        } else {
            if (NotNull.isNotNull(shopDetail.getShopDetails())) { // 简介
                tvShopIntroduce.setText(shopDetail.getShopDetails());
                tvShopIntroduce.setVisibility(View.VISIBLE);
            } else {
                tvShopIntroduce.setVisibility(View.GONE);
            }
            // Whether the video frame shows is decided by the video path, but the thumbnail comes
            // from the separate video image path.
            if (NotNull.isNotNull(shopDetail.getVideoPath())) { // 视频
                Glide.with(mContext)
                        .load(Config.IMAGE_API_URL + shopDetail.getVideoImgPath())
                        .into(imageShopVideo);
                frameLayoutShopVideo.setVisibility(View.VISIBLE);
            } else {
                frameLayoutShopVideo.setVisibility(View.GONE);
            }
            relativeLayoutShopVideo.setVisibility(View.VISIBLE);

        }
        // These cached values feed the phone, navigation and like handlers.
        phoneNum = shopDetail.getShopPhone();  // 电话
        pLa = shopDetail.getLa();  // 纬度
        pLo = shopDetail.getLo();  // 经度
        // getGreatNum must hold an integer: "12" gives 12, and one accepted like then shows "13".
        greatNumber = Integer.parseInt(shopDetail.getGreatNum()); // 点赞数量
        // Only claimed shops (state 3) affect the popup. Open state "1" with open flag 0 asks the
        // host for popup 1 with the open time. Open state "1" with any other flag shows nothing.
        // Any other open state asks for popup 0.
        if (isClaim == 3) {
            // 商户是否开业  0.否(待商户开业) ,1.是(正常营业),当商铺认领成功的时候，这个就生效，目前是否开业。
            if ("1".equals(shopDetail.getOpenState())) {
                // 为 0 时显示开业提示
                if (shopDetail.getOpenFlag() == 0) {
                    activity.showPopupWindow(1, shopDetail.getOpenTime());
                }
            } else {
                activity.showPopupWindow(0, "待商户开业");
            }
        }
    }

    /* 设置店铺的轮播图 */
    private void setShopPhoto(List<ShopPhotoModel> photoModelList) {
        // A null or empty list leaves the banner unchanged, and no banner listener is registered.
        if (photoModelList != null && photoModelList.size() != 0) {
            for (ShopPhotoModel model : photoModelList) {
                // The banner gets the large image prefixed with Config.IMAGE_API_URL, while the
                // viewer list gets the source image path as returned. Both grow in step, so their
                // indexes match.
                BannerData bannerData = new BannerData(Config.IMAGE_API_URL + model.getBigImg(), null);
                bannerList.add(bannerData);
                mUrlList.add(model.getSourceImg());
            }
            bannerViewShop.setBannerData(bannerList);
            // Banner taps come back to this fragment through onClick(int).
            bannerViewShop.setOnPagerSelectListener(this);

        }
    }

    /* 点击banner */
    @Override
    public void onClick(int position) {
        // The banner index is forwarded unchanged: tapping banner 2 opens the viewer at entry 2 of
        // the same URL list.
        Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra("urls", mUrlList);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    /* 添加销售的产品 */
    private void addSaleProduct(final List<ShopMoreSaleModel> saleModelList) {
        // Only the first sale item is shown, in one inflated row. A null or empty list hides both
        // the sale list and its section.
        if (saleModelList != null && saleModelList.size() != 0) {
            View saleProductView = LayoutInflater.from(mContext).inflate(R.layout.activity_shop_sale, null);
            ImageView goodsImage = (ImageView) saleProductView.findViewById(R.id.image_goods_pic); // 图片
            TextView textTitle = (TextView) saleProductView.findViewById(R.id.text_goods_content); // 标题
            TextView textSale = (TextView) saleProductView.findViewById(R.id.text_goods_price);// 打折价钱
            TextView textSalePrice = (TextView) saleProductView.findViewById(R.id.text_goods_sale);// 原价
            if (NotNull.isNotNull(saleModelList) && saleModelList.size() > 0) {
                final ShopMoreSaleModel saleModel = saleModelList.get(0);
                Glide.with(mContext)
                        .load(Config.IMAGE_API_URL + saleModel.getThumbImg())
                        .error(R.drawable.nophoto)
                        .placeholder(R.drawable.nophoto)
                        .into(goodsImage);
                textTitle.setText(saleModel.getGoodsName());
                // The group price is passed through Tools.formatPrice with the values 16 and 12.
                // The shop price below is plain text with a strike-through.
                textSale.setText(Tools.formatPrice("¥" + saleModel.getGroupPrice(), 16, 12));
                textSalePrice.setVisibility(View.VISIBLE);
                textSalePrice.setText(String.valueOf("¥" + saleModel.getShopPrice()));
                // setFlags replaces the paint's whole flag set with the strike-through flag rather
                // than adding to it.
                textSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                // Each call appends a row; this container is not cleared here.
                layoutShopSale.addView(saleProductView);
                // Tapping the row opens the goods detail for the displayed item's id.
                saleProductView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void OnOnlyOneClick(View v) {
                        Intent intent = new Intent(mContext, SaleGoodsDetailActivity.class);
                        intent.putExtra("goodsId", saleModel.getId());
                        startActivity(intent);
                    }
                });
            } else {
                layoutShopSale.setVisibility(View.GONE);
                shop_sale_layout.setVisibility(View.GONE);
            }

        } else {
            layoutShopSale.setVisibility(View.GONE);
            shop_sale_layout.setVisibility(View.GONE);
        }
    }

    /* 添加评论 */
    private void addComment(final List<ShopCommentModel> commentModelList) {

        if (commentModelList != null && commentModelList.size() != 0) {
            //解决了界面重复的问题
            if (layoutShopComment.getChildCount() != 0) {
                layoutShopComment.removeAllViews();
            }
            View commentView = LayoutInflater.from(mContext).inflate(R.layout.activity_new_comment_item, null);
            ImageView commentImg = (ImageView) commentView.findViewById(R.id.friend_circle_img_portrait);
            TextView commentName = (TextView) commentView.findViewById(R.id.friend_circle_text_user_name);
            TextView commentNum = (TextView) commentView.findViewById(R.id.friend_circle_text_num);
            TextView commentTime = (TextView) commentView.findViewById(R.id.friend_circle_text_comment_time);
            TextView commentContent = (TextView) commentView.findViewById(R.id.friend_circle_text_content);
            LinearLayout layout = (LinearLayout) commentView.findViewById(R.id.friend_layout);
            // Only the first comment is rendered, although up to five are requested.
            final ShopCommentModel commentModel = commentModelList.get(0); // 评论
            Glide.with(mContext)
                    .load(Config.IMAGE_API_URL + commentModel.getUserImage())
                    .transform(new GlideCircleTransform(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.icon_userinfo_touxiang)
                    .error(R.mipmap.icon_userinfo_touxiang)
                    .into(commentImg);
            // The shown name comes from Tools.guestUser, given the anonymity value and the
            // nickname.
            commentName.setText(Tools.guestUser(commentModel.getAnonymity(), commentModel.getNickName()));
            // The grade is shown with its score suffix only when present; otherwise the layout's
            // text stays.
            if (NotNull.isNotNull(commentModel.getGrade())) {
                commentNum.setText(String.valueOf(commentModel.getGrade() + "分"));
            }
            commentTime.setText(Tools.paseTimeList(commentModel.getCommentTime()));
            commentContent.setText(commentModel.getComment());

            commentImg.setOnClickListener(new OnClickEvent() {
                @Override
                public void OnOnlyOneClick(View v) {
                    Intent intent = new Intent(mContext, UserInfoDetailActivityNew.class);
                    intent.putExtra("pAd", commentModel.getUserId());
                    startActivity(intent);
                }
            });
            // Tapping the row makes the same choice as the comment link, reading haveComment and
            // the shared intent field at tap time.
            layout.setOnClickListener(new OnClickEvent() {
                @Override
                public void OnOnlyOneClick(View v) {
                    if (haveComment) {
                        intent = new Intent(mContext, GoodsCommentActivity.class);
                        intent.putExtra("commentId", shopId);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, CommentEditorActivity.class);
                        intent.putExtra("pSd", shopId);
                        startActivity(intent);
                    }

                }
            });

            layoutShopComment.addView(commentView);

        }

    }

    /*增加点赞数*/
    private void requestPraiseNumber(String pSd, String userId) {
        // Only the latest like call is kept for cancellation in onDestroyView.
        callPraiseNumber = ServiceFactory.createServiceFrom(RequestApiService.class)
                .greatNum(pSd, userId);
        callPraiseNumber.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // Code 200 raises the cached count and redisplays it without a refetch: 12 becomes
                // 13. Codes 1003 and 1022 show fixed toasts. Any other code shows the server
                // message.
                switch (jsonResultBase.getCode()) {
                    case 200: // 点赞成功
                        ToastUtil.showShortToast(mContext, "点赞成功！");
                        greatNumber++;
                        tvShopPraise.setText(String.valueOf(greatNumber));
                        break;
                    case 1003: // 点赞失败
                        ToastUtil.showShortToast(mContext, "对不起，点赞失败！");
                        break;
                    case 1022: // 点过赞
                        ToastUtil.showShortToast(mContext, "您已经点过赞了！");
                        break;
                    default:
                        ToastUtil.showShortToast(mContext, jsonResultBase.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports that this fragment handles no messages.
        return false;
    }

    /**
     * 提供分享的模型
     */
    public ShopQueryModel.ShopNewDetail getShardModel() {
        // Returns null until the detail reply has been stored.
        return shopDetail;
    }

    /**
     * 提供分享图片
     */
    public String getShardPhoto() {
        // Callers must wait until the detail reply has stored a non-empty photo list. Before that,
        // the list is null or empty and this lookup throws.
        return photoModelList.get(0).getThumbImg();
    }
}

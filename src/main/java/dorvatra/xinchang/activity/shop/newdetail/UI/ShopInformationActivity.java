/*
 * Shows one shop's detail page. It reads the shop id from the launching intent, then sends a
 * detail request and a first-page comment request, and fills the header, hours, claim state, photo
 * strip, one sale item and one comment from the replies. The response callbacks write shopDetail,
 * phoneNum, latitude, longitude, greatNumber and haveComment, which the click handlers read later,
 * so handlers see null, zero or false until the replies arrive. Claiming, praising, collecting and
 * feedback check login first. An EventBus message of type SHOP_INFO_COMMENT_UP_DATE repeats both
 * requests, and onDestroy unregisters and cancels pending calls.
 */
package dorvatra.xinchang.activity.shop.newdetail.UI;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.mylhyl.acp.AcpListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.page1.ClaimShopActivity;
import dorvatra.xinchang.activity.page1.CommentEditorActivity;
import dorvatra.xinchang.activity.page1.GoodsCommentActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleMoreActivity;
import dorvatra.xinchang.activity.page4.FeedBackActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.shop.detail.model.ShopQueryModel;
import dorvatra.xinchang.activity.shop.detail.view.ShopPopupShardImp;
import dorvatra.xinchang.activity.shop.product.ShopIntroductionActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.map.BaiDuMapActivity;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.ShopCommentModel;
import dorvatra.xinchang.model.ShopMoreSaleModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * The activity is its own View.OnClickListener, so one onClick serves the nine views registered in
 * initListener. The back button has its own listener.
 */
public class ShopInformationActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.image_btn_back)
    ImageButton imageBtnBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.image_btn_more)
    ImageButton imageBtnMore;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;
    @Bind(R.id.clv_shop_photo)
    ImageView clvShopPhoto;
    @Bind(R.id.rlv_shop_pic)
    RecyclerView rlvShopPic;
    @Bind(R.id.tv_shop_state)
    TextView tvShopState;

    @Bind(R.id.iv_shop_photo)
    ImageView ivShopPhoto;
    @Bind(R.id.layout_shop_info)
    LinearLayout layoutShopInfo;
    @Bind(R.id.tv_shop_time)
    TextView tvShopTime;
    /**
     * Despite the iv prefix this is a TextView; setShopDetail writes the formatted distance into
     * it.
     */
    @Bind(R.id.iv_shop_distance)
    TextView ivShopDistance;
    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress;
    @Bind(R.id.image_shop_video)
    ImageView imageShopVideo;
    @Bind(R.id.frame_layout_shop_video)
    FrameLayout frameLayoutShopVideo;
    @Bind(R.id.tv_shop_introduce)
    TextView tvShopIntroduce;
    @Bind(R.id.relative_layout_shop_video)
    RelativeLayout relativeLayoutShopVideo;
    @Bind(R.id.layout_shop_navigation)
    LinearLayout layoutShopNavigation;
    @Bind(R.id.layout_shop_phone)
    LinearLayout layoutShopPhone;
    /**
     * This is an ImageView despite the tv prefix. Clicking it opens either the full comment list
     * or the comment editor, depending on haveComment.
     */
    @Bind(R.id.tv_shop_more_comment)
    ImageView tvShopMoreComment;
    @Bind(R.id.layout_shop_comment)
    LinearLayout layoutShopComment;
    @Bind(R.id.layout_shop_comment_title)
    RelativeLayout layoutShopCommentTitle;

    @Bind(R.id.tv_shop_more_sale)
    ImageView tvShopMoreSale;
    @Bind(R.id.layout_shop_sale)
    LinearLayout layoutShopSale;
    @Bind(R.id.shop_sale_layout)
    RelativeLayout shopSaleLayout;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.tv_shop_see)
    TextView tvShopSee;
    @Bind(R.id.tv_shop_grade)
    TextView tvShopGrade;
    @Bind(R.id.tv_shop_praise)
    TextView tvShopPraise;
    @Bind(R.id.layout_praise)
    LinearLayout layoutPraise;
    @Bind(R.id.tv_shop_user_nick_name)
    TextView tvShopUserNickName;
    /**
     * The detail callback shows this container's error layout on a non-200 code or a failure, and
     * calls onAnimComplete after a successful fill.
     */
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;

    /**
     * This Intent is shared by most click handlers and callbacks. Each one assigns a fresh Intent
     * before starting an activity, so no handler relies on a value left by another.
     */
    private Intent intent;
    /**
     * initView replaces this starting value with the pSd extra of the launching intent, before any
     * request is built. If the extra is missing the field becomes null, and initValue then adds
     * pSd only when NotNull.isNotNull accepts it.
     */
    private String shopId="477";
    private List<ShopCommentModel> commentModelList;//店铺评论
    private List<ShopPhotoModel> photoModelList;//店铺图片
    private List<ShopMoreSaleModel> saleModelList;//推荐商品
    private ShopQueryModel.ShopNewDetail shopDetail;//店铺详情
    private RecyclerViewAdapter<ShopPhotoModel> mShopInfoAdapter;
    /**
     * Holds each photo's source image URL in the same order as photoModelList. Because the order
     * matches, a tapped position in the strip indexes the same photo in PhotoViewPagerActivity.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();
    private String phoneNum;//电话号码
    private double latitude;//纬度
    private double longitude;//经度
    /**
     * Set by the comment callback and false until that reply arrives. It decides whether comment
     * clicks open the full list or the editor.
     */
    private boolean haveComment;//是否有评论
    /**
     * setShopDetail sets this from the parsed great count. Each successful praise then adds one
     * locally, without a new detail request.
     */
    private int greatNumber;//点赞数
    /**
     * Created in initView and filled once in initValue. The refresh event reuses it unchanged, so
     * a refresh sends the same shop id, user id and coordinates as the first request. It stays
     * empty if the network check failed at start.
     */
    private HashMap<String,String> mHashMap;//参数
    /**
     * The three calls are kept only so onDestroy can cancel them. Each new request replaces the
     * stored reference.
     */
    private Call<JsonResultBase<List<ShopCommentModel>>> callShopComment;
    private Call<JsonResultBase> callPraiseNumber;
    private Call<JsonResultBase<ShopQueryModel>> callShopDetail;

    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before setContentView, so the layout draws under a translucent status
        // bar. The InlinedApi suppression covers this constant.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_shop_infomation);
        // This must follow setContentView, because binding looks every view up in the inflated
        // layout and fails if one is missing.
        ButterKnife.bind(this);
        // The order matters. initView sets shopId and creates mHashMap, which initValue then fills
        // and sends. Listeners are attached after that, and EventBus registration comes last.
        initView();
        initValue();
        initListener();
        EventBus.getDefault().register(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_state:
                if (NotNull.isNotNull(shopDetail)) {
                    // Only user class 1 can claim. Class 2 gets a dialog saying it already claimed
                    // a shop, and any other class gets a dialog saying it lacks the right. Within
                    // class 1, state 0 shows a "claim under review" toast. States 1 and 2 both
                    // open the claim form, or the login screen when signed out. Any other state
                    // does nothing here.
                    if (UserManager.getInstance().getUserClassId() == 1) {
                        if (NotNull.isNotNull(shopDetail.getState())) {
                            switch (shopDetail.getState()) {
                                case 0:
                                    ToastUtil.showShortToast(this, "店铺认领正在审核之中");
                                    break;
                                case 1:
                                    if (UserManager.getInstance().isLogin()) {
                                        intent = new Intent(this, ClaimShopActivity.class);
                                        intent.putExtra("shopName", shopDetail.getShopName());
                                        intent.putExtra("pSd", shopId);
                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(this, LoginActivity.class));
                                    }

                                    break;
                                case 2:
                                    if (UserManager.getInstance().isLogin()) {
                                        intent = new Intent(this, ClaimShopActivity.class);
                                        intent.putExtra("shopName", shopDetail.getShopName());
                                        intent.putExtra("pSd", shopId);
                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(this, LoginActivity.class));
                                    }

                                    break;
                            }
                        }
                    } else if (UserManager.getInstance().getUserClassId() == 2) {
                        CustomAlertDialog.showDialog(this, "您已认领了一家店铺，不能重复认领（一位会员只能认领一家店铺）", "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CustomAlertDialog.dismissDialog();
                            }
                        });
                    } else {
                        CustomAlertDialog.showDialog(this, "您的用户权限，不能认领店铺", "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CustomAlertDialog.dismissDialog();
                            }
                        });
                    }
                }
                break;
            // This row is visible only when setShopDetail saw state 3, so shopDetail is already
            // set whenever it can be clicked. It opens the claimant's profile by user id.
            case R.id.layout_shop_info:
                intent = new Intent(this, UserInfoDetailActivityNew.class);
                intent.putExtra("pAd", shopDetail.getUserId());
                startActivity(intent);
                break;
            case R.id.image_btn_more:
                // The share popup is built only after the detail reply, because its entries read
                // shopDetail.
                if (NotNull.isNotNull(shopDetail)) {
                  setShardData();
                }
                break;
            case R.id.layout_praise:
               if (UserManager.getInstance().isLogin()) {//登录了
                    // This sends the shop id and the current user id. The displayed count changes
                    // in the callback, not here.
                    requestPraiseNumber(shopId, String.valueOf(UserManager.getInstance().getUserId()));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.relative_layout_shop_video:
               ShopIntroductionActivity.actionStartShopIntroduction(this, shopId);
                break;
            // The map opens only if location permission is granted. latitude and longitude stay 0.0 until
            // setShopDetail has run.
            case R.id.layout_shop_navigation:
                PermissionUtils.onCheckLocationPermission(this, new AcpListener() {
                    @Override
                    public void onGranted() {
                        intent = new Intent(ShopInformationActivity.this, BaiDuMapActivity.class);
                        intent.putExtra("la", latitude);
                        intent.putExtra("lo", longitude);
                        if (NotNull.isNotNull(shopDetail) && NotNull.isNotNull(shopDetail.getShopName())) {
                            intent.putExtra("Position", shopDetail.getShopName());
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(ShopInformationActivity.this, "用户禁止位置权限");
                    }
                });
                break;
            case R.id.layout_shop_phone:
                // The first click decides how the row looks. With a number, it opens the dialer
                // and keeps the row enabled and white. Without one, it shows a toast, disables the
                // row and greys it; a disabled view then receives no further clicks.
                if (NotNull.isNotNull(phoneNum)) {
                    // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                    // permission is needed.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    layoutShopPhone.setEnabled(true);
                    layoutShopPhone.setBackgroundColor(ContextCompat.getColor(ShopInformationActivity.this, R.color.colorWhite));
                } else {
                    ToastUtil.showShortToast(this, "该商家没有联系电话");
                    layoutShopPhone.setEnabled(false);
                    layoutShopPhone.setBackgroundColor(ContextCompat.getColor(ShopInformationActivity.this, R.color.text_color_cc));
                }
                break;
            case R.id.tv_shop_more_comment:
                // haveComment is true only after the comment reply returned a non-empty list.
                // Before that, or with no comments, this button opens the comment editor instead
                // of the list.
                if (haveComment) {
                    intent = new Intent(this, GoodsCommentActivity.class);
                    intent.putExtra("commentId", shopId);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    intent = new Intent(this, CommentEditorActivity.class);
                    intent.putExtra("pSd", shopId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_shop_more_sale:
                intent = new Intent(this, SaleMoreActivity.class);
                intent.putExtra("pSd", shopId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 分享
     */
    private void setShardData() {
        ShopPopupShardImp shardImp = new ShopPopupShardImp(this, layoutTitle);
        shardImp.setOnItemListener(new ShopPopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, int position) {
                switch (position) {
                    case 0://分享
                        ShardModel shard = new ShardModel();
                        if (NotNull.isNotNull(shopDetail.getShopName())) {
                            shard.setTitle(shopDetail.getShopName());
                            shard.setTextContent("我在" + getResources().getString(R.string.app_name) + "上发现了一个“" + shopDetail.getShopName() + "”好店，推荐给你！");
                        }
                        // The share link is always set, built from the configured host and path
                        // plus the shop id, even when the title or image is missing.
                        shard.setTargetUrl(Config.API_URL + Config.path + "share/shop/netookShop.jsp?pSd=" + shopId);
                        if (NotNull.isNotNull(shopDetail.getThumbImg())) {
                            shard.setImageUrl(shopDetail.getThumbImg());
                        }
                        new ShardPopupWindowImp(ShopInformationActivity.this, layoutTitle, shard, 11, shopId);
                        break;
                    case 1://收藏
                        if (UserManager.getInstance().isLogin()) {
                            CollectManager manager = new CollectManager(ShopInformationActivity.this);
                            // Collecting needs the shop id and a title; the title falls back to
                            // null when there is no detail.
                            manager.setLogoId(shopId);
                            if (NotNull.isNotNull(shopDetail)) {
                                manager.setTitle(shopDetail.getShopName());
                            } else {
                                manager.setTitle(null);
                            }
                            manager.setType(9);
                            manager.collectMethod();
                        } else {
                            Intent intent;
                            intent = new Intent(ShopInformationActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2://意见反馈
                        if (UserManager.getInstance().isLogin()) {
                            intent = new Intent(ShopInformationActivity.this, FeedBackActivity.class);
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("type", String.valueOf(1));
                            startActivity(intent);
                        } else {
                            intent = new Intent(ShopInformationActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3://评论
                        // Writing a comment is not gated on login here, unlike collecting and
                        // feedback.
                        intent = new Intent(ShopInformationActivity.this, CommentEditorActivity.class);
                        intent.putExtra("pSd", shopId);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void initView() {
        // This local Intent shadows the field. shopId comes from the pSd extra of the caller that
        // started this screen.
        Intent intent = getIntent();
        shopId = intent.getStringExtra("pSd");
        mHashMap = new HashMap<>();
        // The photo strip scrolls horizontally; setShopPhoto sets each tile's size per item.
        rlvShopPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void initValue() {
        // When the network check fails, no request is sent at all. The page keeps its initial
        // layout and mHashMap stays empty.
        if (Tools.CheckNetworkState(getApplicationContext())) {
            // 请求店铺详情

            if (NotNull.isNotNull(shopId)) {
                mHashMap.put("pSd", shopId);
            }
            if (UserManager.getInstance().isLogin()) {
                mHashMap.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
            }
            // Coordinates are added only when XinchangApplication.lat passes the check. The lon
            // key carries lngt and the lan key carries lat.
            if (NotNull.isNotNull(XinchangApplication.lat)) {
                mHashMap.put("lon", String.valueOf(XinchangApplication.lngt));
                mHashMap.put("lan", String.valueOf(XinchangApplication.lat));
            }
            // Both requests go out without waiting for each other. Their callbacks fill separate
            // parts of the page and may finish in either order.
            requestShopDetail(mHashMap);
            //评论
            requestShopComment(shopId, "1", "5");
        }
    }

    private void initListener() {
        layoutPraise.setOnClickListener(this);
        tvShopMoreComment.setOnClickListener(this);
        tvShopMoreSale.setOnClickListener(this);
        relativeLayoutShopVideo.setOnClickListener(this);
        layoutShopNavigation.setOnClickListener(this);
        layoutShopPhone.setOnClickListener(this);
        layoutShopInfo.setOnClickListener(this);
        tvShopState.setOnClickListener(this);
        imageBtnMore.setOnClickListener(this);
        imageBtnBack.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
               finish();
            }
        });
    }
    @Override
    public void onDestroy() {
        // Unregisters from EventBus so no further refresh event reaches this page. Then it cancels
        // whichever of the three requests were started and may still be running.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
    /**
     * 请求店铺详情
     *
     * @param params 请求参数（pSd、userId、lan 纬度、lon 经度）
     */
    private void requestShopDetail(HashMap<String, String> params) {
        // Each call replaces callShopDetail, so onDestroy cancels only the most recent detail
        // request.
        callShopDetail = ServiceFactory.createServiceFrom(RequestApiService.class).requestShopQuery(params);
        callShopDetail.enqueue(new MyCallBack<JsonResultBase<ShopQueryModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopQueryModel> response) {
                super.onSuccessful(response);
                // Only code 200 fills the page, in this order: detail, photos, sale item, then the
                // loading state is finished. Any other code shows the error layout with the
                // server's message.
                if (response.getCode() == 200) {
                    shopDetail = response.getData().getShopQuery();
                    photoModelList = response.getData().getPhotoList();
                    saleModelList = response.getData().getShopGroup();
                    // setShopDetail also stores the phone number, the coordinates and the praise
                    // count that the click handlers read later. getGreatNum must parse as an int
                    // at that point.
                    setShopDetail(shopDetail);
                    setShopPhoto(photoModelList);
                    addSaleProduct(saleModelList);
                    multi_state_layout.onAnimComplete();
                } else {
                    multi_state_layout.showErrorLayout(response.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A transport failure shows the same error layout, with the failure text.
                multi_state_layout.showErrorLayout(info);

            }
        });
    }
    /**
     * 填充店铺详情
     */
    private void setShopDetail(ShopQueryModel.ShopNewDetail shopDetail) {
        //浏览次数
        tvShopSee.setText(String.valueOf(shopDetail.getLookNum() + "人光顾"));
        //分数
        if (NotNull.isNotNull(shopDetail.getGrade()) && shopDetail.getGrade() != 0) {
            // The score label is shown only when a grade exists and is non-zero. A grade of 4, for
            // example, shows the label followed by 4; a zero grade hides it.
            tvShopGrade.setText(String.valueOf("评分 " + shopDetail.getGrade()));
            tvShopGrade.setVisibility(View.VISIBLE);
        } else {
            tvShopGrade.setVisibility(View.GONE);
        }
        //店铺名字
        tvShopName.setText(shopDetail.getShopName());
        //营业时间
        if (NotNull.isNotNull(shopDetail.getOpenEndTime()) && NotNull.isNotNull(shopDetail.getOpenStartTime())) {
            // Both the ASCII colon and the full-width colon are accepted, so "00：00" to "24:00"
            // also counts as round-the-clock and shows the 24-hour text. Any other pair shows
            // start~end, for example 09:00~21:00.
            if (("00:00".equals(shopDetail.getOpenStartTime()) || "00：00".equals(shopDetail.getOpenStartTime())) && ("24:00".equals(shopDetail.getOpenEndTime()) || "24：00".equals(shopDetail.getOpenEndTime()))) {
                tvShopTime.setText(String.valueOf("24小时营业"));
            } else {
                tvShopTime.setText(String.valueOf("营业时间：" + shopDetail.getOpenStartTime() + "~" + shopDetail.getOpenEndTime()));
            }
        } else {
            // Reached when either time is missing; only the start time is appended to the label.
            tvShopTime.setText(String.valueOf("营业时间：" + shopDetail.getOpenStartTime()));
        }
        //店铺小图片
        Glide.with(getApplicationContext()).load(Config.IMAGE_API_URL + shopDetail.getThumbImg())
                .transform(new GlideCircleTransform(getApplicationContext()))
                .error(R.mipmap.nophoto)
                .placeholder(R.mipmap.nophoto)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(clvShopPhoto);

        //状态为3时显示认领人信息

        if (shopDetail.getState() == 3) {
            // State 3 swaps the claim button for the claimant row. The owner's avatar and nickname
            // are shown and tv_shop_state is hidden, so the claim branch in onClick cannot be
            // reached.
            Glide.with(getApplicationContext()).load(Config.IMAGE_API_URL + shopDetail.getUserImage())
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .error(R.mipmap.nophoto_shop_list)
                    .placeholder(R.mipmap.nophoto_shop_list)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivShopPhoto);
            tvShopUserNickName.setText(shopDetail.getNickName());
            tvShopState.setVisibility(View.GONE);
            layoutShopInfo.setVisibility(View.VISIBLE);
        } else {
            // Any other state shows the claim button and hides the claimant row.
            tvShopState.setVisibility(View.VISIBLE);
            layoutShopInfo.setVisibility(View.GONE);
        }
        //点赞数
        tvShopPraise.setText(shopDetail.getGreatNum());
        //店铺地址
       tvShopAddress.setText(shopDetail.getShopAddress());
        //距离
        if (NotNull.isNotNull(shopDetail.getDistance())) {
            // The distance string must hold a whole number for Long.parseLong, and
            // Tools.strDistance formats it for display. When distance is absent, the label keeps
            // the text from the layout.
            ivShopDistance.setText(Tools.strDistance(Long.parseLong(shopDetail.getDistance())));
        }
        //店铺介绍 视频
        if (NotNull.isNotNull(shopDetail.getShopDetails()) || NotNull.isNotNull(shopDetail.getVideoPath())) {
            // The intro section appears if either the text or a video path exists, and each part
            // then hides on its own. For example, a shop with a video but no text shows only the
            // thumbnail frame.
            if (NotNull.isNotNull(shopDetail.getShopDetails())) {
               tvShopIntroduce.setText(shopDetail.getShopDetails());
                tvShopIntroduce.setVisibility(View.VISIBLE);
            } else {
               tvShopIntroduce.setVisibility(View.GONE);
            }
            if (NotNull.isNotNull(shopDetail.getVideoPath())) {
                // The presence check uses getVideoPath, but the thumbnail shown comes from
                // getVideoImgPath.
                Glide.with(getApplicationContext()).load(Config.IMAGE_API_URL + shopDetail.getVideoImgPath())
                        .error(R.mipmap.nophoto_shop_list)
                        .placeholder(R.mipmap.nophoto_shop_list)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageShopVideo);
                frameLayoutShopVideo.setVisibility(View.VISIBLE);
            } else {
                frameLayoutShopVideo.setVisibility(View.GONE);
            }
            relativeLayoutShopVideo.setVisibility(View.VISIBLE);
        } else {
           relativeLayoutShopVideo.setVisibility(View.GONE);
        }
        //电话
        phoneNum = shopDetail.getShopPhone();
        //纬度
        latitude = shopDetail.getLa();
        //经度
        longitude = shopDetail.getLo();
        //点赞次数
        greatNumber = Integer.parseInt(shopDetail.getGreatNum());
    }
    /**
     * 填充店铺图片
     *
     * @param photoModelList 图片列表
     */
    private void setShopPhoto(final List<ShopPhotoModel> photoModelList) {
        // A null or empty list hides the strip and leaves any earlier adapter in place.
        if (photoModelList == null || photoModelList.size() == 0) {
           rlvShopPic.setVisibility(View.GONE);
        } else {
            rlvShopPic.setVisibility(View.VISIBLE);
            // Cleared so that a refresh rebuilds the URL list instead of appending to it.
            if (mUrlList.size() != 0) {
                mUrlList.clear();
            }
            for (ShopPhotoModel model : photoModelList) {
                mUrlList.add(model.getSourceImg());
            }
            // A new adapter is made on every fill and is bound to the list from this reply.
            mShopInfoAdapter = new RecyclerViewAdapter<ShopPhotoModel>(ShopInformationActivity.this,photoModelList,R.layout.activity_shop_info_photo) {
                @Override
                public void convert(RecyclerViewHolder holder, ShopPhotoModel item) {
                    ImageView image = holder.getView(R.id.shop_photo);
                    // Fits three square tiles across the screen after 80dp of margins. On a 1080px
                    // screen where dip2px gives 240px for 80dp, each tile is (1080 - 240) / 3 =
                    // 280px wide and high.
                    int width = (DisplayUtil.getScreenWidthPx(ShopInformationActivity.this) - DisplayUtil.dip2px(ShopInformationActivity.this, 80)) / 3;
                    ViewGroup.LayoutParams params = image.getLayoutParams();
                    params.width = width;
                    params.height = width;
                    image.setLayoutParams(params);
                        // The tile shows getBigImg, while the viewer opened on tap receives the
                        // getSourceImg URLs held in mUrlList.
                        Glide.with(ShopInformationActivity.this).load(Config.IMAGE_API_URL + item.getBigImg())
                            .error(R.mipmap.nophoto_shop_list)
                            .placeholder(R.mipmap.nophoto_shop_list)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .centerCrop()
                            .into(image);
                }
            };
            rlvShopPic.setAdapter(mShopInfoAdapter);
            mShopInfoAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                @Override
                public void OnRecycleItemClick(View view, int position) {
                    Intent intent = new Intent(ShopInformationActivity.this, PhotoViewPagerActivity.class);
                    // The viewer gets the full URL list and the tapped index, so it can page
                    // through every photo.
                    intent.putStringArrayListExtra("urls", mUrlList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }

                @Override
                public void onRecycleItemLongClick(View view, int position) {

                }
            });
        }
    }
    /**
     * 填充特卖商品
     * @param saleModelList 特卖商品列表，只显示第一个
     */
    private void addSaleProduct(List<ShopMoreSaleModel> saleModelList) {
        // Only the first sale item is drawn; a null or empty list hides the whole sale section.
        if (saleModelList != null && saleModelList.size() != 0) {
            shopSaleLayout.setVisibility(View.VISIBLE);
            // Old children are removed so that a refresh replaces the card instead of stacking a
            // second one.
            if (layoutShopSale.getChildCount() != 0) {
                layoutShopSale.removeAllViews();
            }
            View saleProductView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_shop_sale, null);
            ImageView goodsImage = (ImageView) saleProductView.findViewById(R.id.image_goods_pic);
            TextView textTitle = (TextView) saleProductView.findViewById(R.id.text_goods_content);
            TextView textSale = (TextView) saleProductView.findViewById(R.id.text_goods_price);
            TextView textSalePrice = (TextView) saleProductView.findViewById(R.id.text_goods_sale);
            final ShopMoreSaleModel saleModel = saleModelList.get(0);
            Glide.with(getApplicationContext()).load(Config.IMAGE_API_URL + saleModel.getThumbImg())
                    .error(R.mipmap.nophoto_shop_list)
                    .placeholder(R.mipmap.nophoto_shop_list)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(goodsImage);
            textTitle.setText(saleModel.getGoodsName());
            textSale.setText(Tools.formatPrice("¥" + saleModel.getGroupPrice(), 16, 12));
            textSalePrice.setVisibility(View.VISIBLE);
            // The group price is shown formatted, and the regular shop price beside it is struck
            // through.
            textSalePrice.setText(String.valueOf("¥" + saleModel.getShopPrice()));
            textSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            layoutShopSale.addView(saleProductView);
            saleProductView.setOnClickListener(new OnClickEvent() {
                @Override
                public void OnOnlyOneClick(View v) {
                    Intent intent = new Intent(ShopInformationActivity.this, SaleGoodsDetailActivity.class);
                    // Opens the product by its id. saleModel is final so the listener can capture
                    // it.
                    intent.putExtra("goodsId", saleModel.getId());
                    startActivity(intent);
                }
            });
        } else {
            shopSaleLayout.setVisibility(View.GONE);
        }
    }
    //微信支付刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWxPayResult(EventMessage eventMessage) {
        // Sends both requests again with the stored parameters, so the detail, sale item and first
        // comment are refreshed. The handler runs on the main thread, as set by ThreadMode.MAIN.
        if (eventMessage.getType() == EventMessage.SHOP_INFO_COMMENT_UP_DATE) {
            requestShopDetail(mHashMap);
            //评论
            requestShopComment(shopId, "1", "5");
        }
    }
    /**
     * 评论
     *
     * @param pSd      店铺id
     * @param page     评论列表页数
     * @param pageSize 显示条数
     */
    private void requestShopComment(String pSd, String page, String pageSize) {
        // userId stays null when logged out and is passed to the request as is.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = String.valueOf(UserManager.getInstance().getUserId());
        }
        // Both callers ask for page 1 with 5 items, although only the first comment is drawn.
        callShopComment = ServiceFactory.createServiceFrom(RequestApiService.class).getShopComment(pSd, page, pageSize, userId);
        callShopComment.enqueue(new MyCallBack<JsonResultBase<List<ShopCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopCommentModel>> response) {
                super.onSuccessful(response);
                if (response.getCode() == 200) {
                    commentModelList = response.getData();
                    // haveComment follows the reply. A non-empty list draws the first comment and
                    // shows the title row; an empty or null list sets it false and hides the title
                    // row.
                    if (NotNull.isNotNull(commentModelList) && commentModelList.size() != 0) {
                       addComment(commentModelList);
                        haveComment = true;
                        layoutShopCommentTitle.setVisibility(View.VISIBLE);
                    } else {
                        haveComment = false;
                        layoutShopCommentTitle.setVisibility(View.GONE);
                    }
                } else {
                    // A non-200 reply only shows the server's message; haveComment keeps its
                    // previous value.
                    ToastUtil.showShortToast(ShopInformationActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(ShopInformationActivity.this,info);
            }
        });
    }
    /**
     * 填充评论，只显示第一条
     *
     * @param commentModelList 评论列表
     */
    private void addComment(List<ShopCommentModel> commentModelList) {
        // Only the first comment is drawn, replacing any earlier one; an empty list hides the
        // title row.
        if (commentModelList != null && commentModelList.size() != 0) {
            layoutShopCommentTitle.setVisibility(View.VISIBLE);
            if (layoutShopComment.getChildCount() != 0) {
                layoutShopComment.removeAllViews();
            }
            View commentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_new_comment_item, null);
            ImageView commentImg = (ImageView) commentView.findViewById(R.id.friend_circle_img_portrait);
            TextView commentName = (TextView) commentView.findViewById(R.id.friend_circle_text_user_name);
            TextView commentNum = (TextView) commentView.findViewById(R.id.friend_circle_text_num);
            TextView commentTime = (TextView) commentView.findViewById(R.id.friend_circle_text_comment_time);
            TextView commentContent = (TextView) commentView.findViewById(R.id.friend_circle_text_content);
            LinearLayout layout = (LinearLayout) commentView.findViewById(R.id.friend_layout);
            final ShopCommentModel commentModel = commentModelList.get(0);
            Glide.with(getApplicationContext()).load(Config.IMAGE_API_URL + commentModel.getUserImage())
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.icon_userinfo_touxiang)
                    .error(R.mipmap.icon_userinfo_touxiang)
                    .into(commentImg);
            // When anonymity is 0, the name comes from Tools.guestUser with the nickname.
            // Otherwise a remark, if present, takes priority over the nickname.
            if (NotNull.isNotNull(commentModel.getAnonymity()) && commentModel.getAnonymity() == 0) {
                commentName.setText(Tools.guestUser(commentModel.getAnonymity(), commentModel.getNickName()));
            } else {
                if (NotNull.isNotNull(commentModel.getRemark())) {
                    commentName.setText(commentModel.getRemark());
                } else {
                    commentName.setText(commentModel.getNickName());
                }
            }
            // The score suffix is added only when a grade exists.
            if (NotNull.isNotNull(commentModel.getGrade())) {
                commentNum.setText(String.valueOf(commentModel.getGrade() + "分"));
            }
            commentTime.setText(Tools.paseTimeList(commentModel.getCommentTime()));
            commentContent.setText(commentModel.getComment());
            // Tapping the avatar opens the commenter's profile by user id.
            commentImg.setOnClickListener(new OnClickEvent() {
                @Override
                public void OnOnlyOneClick(View v) {
                    Intent intent = new Intent(ShopInformationActivity.this, UserInfoDetailActivityNew.class);
                    intent.putExtra("pAd", commentModel.getUserId());
                    startActivity(intent);
                }
            });
            layout.setOnClickListener(new OnClickEvent() {
                @Override
                public void OnOnlyOneClick(View v) {
                    // haveComment is read at click time. It is already true by then, because the
                    // callback sets it right after drawing this view.
                    if (haveComment) {
                        intent = new Intent(ShopInformationActivity.this, GoodsCommentActivity.class);
                        intent.putExtra("commentId", shopId);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    } else {
                        intent = new Intent(ShopInformationActivity.this, CommentEditorActivity.class);
                        intent.putExtra("pSd", shopId);
                        startActivity(intent);
                    }
                }
            });
            layoutShopComment.addView(commentView);
        } else {
            layoutShopCommentTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 更新点赞数
     *
     * @param pSd 店铺id
     * @param userId 用户ID
     */
    private void requestPraiseNumber(String pSd, String userId) {
        // Each praise replaces callPraiseNumber, and every tap sends its own request.
        callPraiseNumber = ServiceFactory.createServiceFrom(RequestApiService.class).greatNum(pSd, userId);
        callPraiseNumber.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase response) {
                super.onSuccessful(response);
                // Code 200 adds one to the local count without reloading, so 12 becomes 13. Code
                // 1003 reports a failure, 1022 reports that the user already praised, and any
                // other code shows the server's message.
                switch (response.getCode()) {
                    case 200:
                        ToastUtil.showShortToast(ShopInformationActivity.this, "点赞成功！");
                        greatNumber = greatNumber + 1;
                        tvShopPraise.setText(String.valueOf(greatNumber));
                        break;
                    case 1003:
                        ToastUtil.showShortToast(ShopInformationActivity.this, "对不起，点赞失败！");
                        break;
                    case 1022:
                        ToastUtil.showShortToast(ShopInformationActivity.this, "您已经点过赞了！");
                        break;
                    default:
                        ToastUtil.showShortToast(ShopInformationActivity.this, response.getMessage());
                        break;
                }
            }
            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(ShopInformationActivity.this,info);
            }
        });
    }
}

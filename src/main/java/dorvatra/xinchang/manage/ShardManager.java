/*
 * Provides a share bar with WeChat, WeChat Moments and QQ buttons that shares a web link through
 * the UMeng share SDK. For signed-in users it then asks the server for share reward points.
 * Callers pass the content, a share type and an id through setShardModel, and taps do nothing
 * until then. onClick checks the block flag and whether the target app is installed, and
 * UMengShard builds the link card from the model. The share listener then decides whether to call
 * getShareIntegral, which sends the stored type and id.
 */
package dorvatra.xinchang.manage;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mylhyl.acp.AcpListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.ShareIntegralModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class ShardManager extends LinearLayout implements View.OnClickListener {
    private Context context;
    private ShardModel model;
    /**
     * -1 means no type was given, and successful shares then skip the points request.
     */
    private int mShareType = -1;
    private String mShareID;
    private TextView text_wei_xin;
    private TextView text_wei_xin_circle;
    private TextView text_qq;
    /**
     * The field is static, so it holds the top area of whichever instance was inflated last, and
     * hideTop acts on that one.
     */
    private static RelativeLayout rel_layout_share_top;
    /**
     * Set by disableShare and never cleared. While true, every button only shows a notice.
     */
    private boolean isDisableShare;
    /**
     * 标识分享类型
     * 新闻
     */
    public static final int ZX_SHARETYPE_NEWS = 0x05;
    /**
     * 标识分享类型
     * 乡村人物
     */
    public static final int ZX_SHARETYPE_COUNTRYPERSON = 0x08;
    /**
     * 标识分享类型
     * 农家特产
     */
    public static final int ZX_SHARETYPE_COUNTRYSPECIALTY = 0x09;
    /**
     * 标识分享类型
     * 乡游新昌
     */
    public static final int ZX_SHARETYPE_TRAVEL = 0x0D;
    /**
     * 标识分享类型
     * 通知公告
     */
    public static final int ZX_SHARETYPE_NOTICE = 0x10;
    /**
     * 标识分享类型
     * 特色会员
     */
    public static final int ZX_SHARETYPE_MEMBER = 0x11;
    /**
     * 标识分享类型
     * 优惠信息
     */
    public static final int ZX_SHARETYPE_COUPON = 0x12;
    /**
     * 标识分享类型
     * 分销模块
     */
    public static final int ZX_SHARETYPE_DISTRIBUTION = 0x14;
    /**
     * 标识分享类型
     * 特价模块
     */
    public static final int ZX_SHARETYPE_SPECIAL_PRICE = 0x13;
    /**
     * 标识分享类型
     * 商品
     */
    public static final int ZX_SHARETYPE_GOODS = 0x15;
    /**
     * 标识分享类型
     * 商品
     */
    public static final int ZX_SHARETYPE_GOODSPAGE = 0x16;

    /**
     * The two shorter constructors delegate here, so every instance inflates its layout and wires
     * its buttons.
     */
    public ShardManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        intView(context);
    }

    public void disableShare() {
        isDisableShare = true;
    }

    public ShardManager(Context context) {
        this(context, null);
    }

    public ShardManager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void intView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_shard_manager, this);
        text_wei_xin = (TextView) view.findViewById(R.id.image_wei_xin);
        text_wei_xin_circle = (TextView) view.findViewById(R.id.image_wei_xin_circle);
        text_qq = (TextView) view.findViewById(R.id.image_qq);
        rel_layout_share_top = (RelativeLayout) view.findViewById(R.id.rel_layout_share_top);
        initListener();

    }

    /**
     * Passing false leaves the view unchanged, and nothing here shows it again.
     */
    public static void hideTop(boolean isHide) {
        if (isHide) {
            rel_layout_share_top.setVisibility(GONE);
        }
    }

    private void initListener() {
        text_wei_xin.setOnClickListener(this);
        text_wei_xin_circle.setOnClickListener(this);
        text_qq.setOnClickListener(this);
    }

    public void setShardModel(ShardModel model, int shareType, String shareID) {
        this.model = model;
        this.mShareType = shareType;
        this.mShareID = shareID;
    }

    @Override
    public void onClick(View view) {

        // Without a model from setShardModel, every tap is ignored.
        if (NotNull.isNotNull(model)) {
            if (isDisableShare) {
                ToastUtil.showShortToast(context, "只有审核通过的商品才能分享");
                return;
            }
            switch (view.getId()) {
                case R.id.image_wei_xin:
                    // Both WeChat targets require the WeChat package to be installed. Otherwise a
                    // hint asks the user to install it.
                    if (!Tools.isBaiduInstallByread(context, "com.tencent.mm")) {
                        ToastUtil.showLong(context, context.getResources().getString(R.string.please_install_weixin_hint));
                    } else {
                        UMengShard(SHARE_MEDIA.WEIXIN);
                    }
                    break;
                case R.id.image_wei_xin_circle:
                    if (!Tools.isBaiduInstallByread(context, "com.tencent.mm")) {
                        ToastUtil.showLong(context, context.getResources().getString(R.string.please_install_weixin_hint));
                    } else {
                        UMengShard(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                    break;
                case R.id.image_qq:
                    if (!Tools.isQQClientAvailable(context)) {
                        ToastUtil.showLong(context, context.getResources().getString(R.string.please_install_qq_hint));
                    } else {
                        // QQ sharing waits for external storage permission. If it is denied, a
                        // toast says so and nothing is shared.
                        PermissionUtils.onCheckExternalStorage(context, new AcpListener() {
                            @Override
                            public void onGranted() {
                                UMengShard(SHARE_MEDIA.QQ);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                                ToastUtil.showLong(context, "用户禁止获取SD卡权限");
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Builds a link card from the model. The title and the text content each fall back to the
     * other when missing, so a model with only the text "abc" uses "abc" for both. A stored image
     * path is appended to the image server address; otherwise the bundled logo becomes the
     * thumbnail. The context must be an Activity because ShareAction is built from it.
     */
    public void UMengShard(final SHARE_MEDIA platform) {
        String title;
        if (!NotNull.isNotNull(model.getTitle())) {
            title = model.getTextContent();
        } else {
            title = model.getTitle();
        }
        String textContent;
        if (!NotNull.isNotNull(model.getTextContent())) {
            textContent = model.getTitle();
        } else {
            textContent = model.getTextContent();
        }
        UMImage image;
        if (NotNull.isNotNull(model.getImageUrl())) {
            image = new UMImage(context, Config.IMAGE_API_URL + model.getImageUrl());
        } else {
            image = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_shard));
        }
        UMWeb web = new UMWeb(model.getTargetUrl());
        web.setThumb(image);
        web.setDescription(textContent);
        switch (platform) {
            case QQ:
                web.setTitle(title);
                // The share runs asynchronously, and its outcome arrives through umShareListener.
                new ShareAction((Activity) context).setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
                break;
            case WEIXIN:
                web.setTitle(title);
                new ShareAction((Activity) context).setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
                break;
            case WEIXIN_CIRCLE:
                // Moments uses the text content as the card title, while QQ and WeChat use the
                // title.
                web.setTitle(textContent);
                new ShareAction((Activity) context).withMedia(web).setCallback(umShareListener).setPlatform(platform).share();
                break;
        }
    }

    //分享信息
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // A signed-in user with a share type gets the points request and its toast. A signed-in
        // user without a type sees no message. A guest sees a plain success toast.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ProgressDialogUtil.dismissProgressDialog();
            if (UserManager.getInstance().isLogin()) {
                if (mShareType != -1) {
                    getShareIntegral();
                }
            } else {
                ToastUtil.showShortToast(context, "分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ProgressDialogUtil.dismissProgressDialog();
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ProgressDialogUtil.dismissProgressDialog();
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 点击分享获得积分
     */
    private void getShareIntegral() {
        // Sends the type and id stored by setShardModel with the current user id. MyCallBack turns
        // transport errors and non-200 statuses into onFailure.
        Call<JsonResultBase<ShareIntegralModel>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getShareIntegral(mShareType, mShareID, UserManager.getInstance().getUserId());
        call.enqueue(new MyCallBack<JsonResultBase<ShareIntegralModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShareIntegralModel> jsonResultBase) {
                if (context != null) {
                    // A 200 code in the body shows the points earned, read from the data. Any
                    // other code shows the server's message.
                    if (jsonResultBase.getCode() == 200) {
                        ToastUtil.showShortToast(context, "分享成功获取" + jsonResultBase.getData().getGetIntegral() + "积分");
                    } else {
                        ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Failures are only logged, and the user sees no message.
                Logger.e("分享获取积分失败" + error);
            }
        });
    }
}

/*
 * Shows the shop of UserManager's current user. It requests the shop record, then fills a photo
 * banner, an optional video thumbnail and the text fields, and switches the MultiStateLayout
 * between content, error and no-network states. The loaded record is kept in mUserShopPhotos and
 * shared by the banner click handler and by the onClick branches that open the QR code, video,
 * settings, goods, events and preview screens. The record is fetched again when an upload event
 * with code 0 arrives over EventBus, or when a result with request code 10003 returns OK. EventBus
 * registration in initView is paired with unregistration and call cancellation in onDestroy.
 */
package dorvatra.xinchang.activity.user.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.user.shop.event.ShopActivity;
import dorvatra.xinchang.activity.user.shop.good.MyGoodActivity;
import dorvatra.xinchang.activity.user.shop.setting.MyShopSetting;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.data.banner.BannerData;
import dorvatra.xinchang.data.banner.BannerView;
import dorvatra.xinchang.data.banner.OnBannerViewListener;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.UploadInfo;
import dorvatra.xinchang.model.UserShopVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import dorvatra.xinchang.video.VideoViewPlayActivity;

/**
 * 商铺
 **/
public class MyShopActivity extends BaseActivity {
    /**
     * Bound fields are filled by MyShopActivity$$ViewBinder and nulled again by its unbind.
     */
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;

    @Bind(R.id.layout_parent_layout)
    LinearLayout layout_parent_layout;

    @Bind(R.id.layout_detail_layout)
    LinearLayout layout_detail_layout;

    @Bind(R.id.layout_shop_video)
    FrameLayout layout_shop_video;
    @Bind(R.id.bannerView)
    BannerView bannerView;
    @Bind(R.id.iv_shop_video)
    ImageView iv_shop_video;

    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Bind(R.id.text_shoptype)
    TextView text_shoptype;
    @Bind(R.id.text_shop_state)
    TextView text_shop_state;
    @Bind(R.id.text_shop_time)
    TextView text_shop_time;
    @Bind(R.id.text_shop_area)
    TextView text_shop_area;
    @Bind(R.id.text_shop_tel)
    TextView text_shop_tel;
    @Bind(R.id.text_shop_address)
    TextView text_shop_address;
    @Bind(R.id.text_shop_key)
    TextView text_shop_key;
    @Bind(R.id.text_shop_detail)
    TextView text_shop_detail;
    /**
     * Holds the latest request so onDestroy can cancel it. Each getData call replaces it with a
     * new call.
     */
    private Call<JsonResultBase<UserShopVo<PhotoVo>>> mCall;

    /**
     * Holds the shop record from the last successful response that had non-null data. It stays
     * null until then and is read by setData, the banner click listener and onClick.
     */
    private UserShopVo<PhotoVo> mUserShopPhotos;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myshop_layout;
    }

    @Override
    protected void initView() {
        // Hands the parent and detail layouts to the state layout. onAnimComplete, showErrorLayout
        // and showNoNetWorkLayout act on it later.
        multi_state_layout.setContentView(layout_parent_layout, layout_detail_layout);
        // This registration must be matched by the unregister in onDestroy. Without it,
        // onShopEvent is never called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initValues() {
        // Without a connection no request is made, and only the no-network layout is shown.
        if (Tools.CheckNetworkState(MyShopActivity.this)) {
            getData();
        } else {
            multi_state_layout.showNoNetWorkLayout();
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopEvent(EventMessage eventMessage) {
        // Only UPLOAD_VIDEO_TYPE events are handled, and their payload is cast to UploadInfo. Code
        // 0 reloads the shop; every other code is ignored.
        if (eventMessage.getType() == EventMessage.UPLOAD_VIDEO_TYPE) {
            UploadInfo uploadInfo = (UploadInfo) eventMessage.getObject();
            switch (uploadInfo.code) {
                case 0:
                    getData();
                    break;
            }
        }
    }

    /**
     * Stops banner auto-play while the activity is not in the foreground, and onResume restarts
     * it. The null checks cover the case where the bound field has been cleared.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    /**
     * Opens the photo viewer. The clicked banner position is passed unchanged, which lines up with
     * the URL list because setData builds the banner from the same photo list in the same order.
     */
    @Override
    protected void initListeners() {
        bannerView.setOnPagerSelectListener(new OnBannerViewListener() {
            @Override
            public void onClick(int position) {
                // The viewer gets each photo's source image path as returned by the server,
                // without the IMAGE_API_URL prefix that the banner images get.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mUserShopPhotos.getPhotoList().size(); i++) {
                    list.add(mUserShopPhotos.getPhotoList().get(i).getSourceImg());
                }
                if (NotNull.isNotNull(list)) {
                    Intent intent = new Intent(MyShopActivity.this, PhotoViewPagerActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests the shop for the current user id and handles the reply asynchronously through
     * MyCallBack. It runs on start, after an upload event with code 0, and after an OK result for
     * request 10003.
     */
    private void getData() {
        mCall = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getShop(UserManager.getInstance().getUserId());
        mCall.enqueue(new MyCallBack<JsonResultBase<UserShopVo<PhotoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<UserShopVo<PhotoVo>> result) {
                // A 200 code with data shows the content, and 200 without data shows the no-shop
                // message. Any other code only toasts the server message and leaves the layout in
                // whatever state it already had.
                if (result.getCode() == 200) {
                    if (NotNull.isNotNull(result.getData())) {
                        // The record is stored before setData, which reads only this field.
                        mUserShopPhotos = result.getData();
                        setData();
                        multi_state_layout.onAnimComplete();
                    } else {
                        multi_state_layout.showErrorLayout("当前没有店铺噢");
                    }
                } else {
                    ToastUtil.showShortToast(MyShopActivity.this, result.getMessage());
                }
            }

            // Failures reported by MyCallBack replace the screen with the error layout showing
            // their message.
            @Override
            public void onFailure(String errorMsg) {
                multi_state_layout.showErrorLayout(errorMsg);
            }
        });
    }

    /**
     * Fills every view from mUserShopPhotos and expects its photo list to be non-null. It runs
     * again on each reload and replaces the banner data.
     */
    private void setData() {
        //轮播图设置数据
        List<PhotoVo> photosList = mUserShopPhotos.getPhotoList();
        List<BannerData> bannerList = new ArrayList<>();
        for (int i = 0; i < photosList.size(); i++) {
            // Each banner URL is the image host plus the photo's big image path. The second
            // BannerData argument is left empty.
            BannerData data = new BannerData(Config.IMAGE_API_URL + photosList.get(i).getBigImg(), "");
            bannerList.add(data);
        }
        bannerView.setBannerData(bannerList);

        //检测是否有视频
        if (NotNull.isNotNull(mUserShopPhotos.getVideoPath())) {
            // The video frame is shown only when the record has a video path. Its thumbnail comes
            // from the separate video image path, with the nophoto drawable shown as placeholder.
            layout_shop_video.setVisibility(View.VISIBLE);
            Glide.with(MyShopActivity.this).load(Config.IMAGE_API_URL + mUserShopPhotos.getVideoImgPath())
                    .centerCrop().placeholder(R.drawable.nophoto).into(iv_shop_video);
        } else {
            layout_shop_video.setVisibility(View.GONE);
        }

        tv_shop_name.setText(mUserShopPhotos.getShopName());
        text_shoptype.setText(mUserShopPhotos.getClassName());
        // An open state of 0 shows the not-open label; every other value shows the open label.
        text_shop_state.setText(mUserShopPhotos.getOpenState() == 0 ? "未营业" : "正常营业");
        String time;
        // With start 08:00 and end 22:00 the text becomes 08:00-22:00. Without an end, only the
        // start time is shown.
        if (NotNull.isNotNull(mUserShopPhotos.getOpenEndTime())) {
            time = mUserShopPhotos.getOpenStartTime() + "-" + mUserShopPhotos.getOpenEndTime();
        } else {
            time = mUserShopPhotos.getOpenStartTime();
        }
        text_shop_time.setText(time);
        text_shop_area.setText(mUserShopPhotos.getAreaName());
        text_shop_tel.setText(mUserShopPhotos.getShopPhone());
        text_shop_address.setText(mUserShopPhotos.getShopAddress());
        text_shop_key.setText(mUserShopPhotos.getKeyWord());
        text_shop_detail.setText(mUserShopPhotos.getShopDetails());
    }

    /**
     * One handler serves all seven clickable views and dispatches by view id.
     */
    @OnClick({R.id.ib_back, R.id.btn_right, R.id.layout_shop_video,
            R.id.tv_shop_setting, R.id.tv_shop_goods, R.id.tv_shop_event, R.id.tv_shop_look})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // The QR screen opens only when the shop is loaded and has a QR code string. It gets
            // type 0 and no shop name, so that screen keeps its extra texts hidden.
            case R.id.btn_right:
                //二维码
                if (NotNull.isNotNull(mUserShopPhotos)) {
                    if (NotNull.isNotNull(mUserShopPhotos.getShopQrcode())) {
                        MyShopQrCodeActivity.onStartQrCodeActivity(MyShopActivity.this,
                                mUserShopPhotos.getShopQrcode(), 0, null);
                    }
                }
                break;
            // Plays the stored video path. The tap is ignored until the shop has loaded.
            case R.id.layout_shop_video:
                if (mUserShopPhotos != null) {
                    VideoViewPlayActivity.actionStart(MyShopActivity.this, mUserShopPhotos.getVideoPath());
                }
                break;
            case R.id.tv_shop_setting:
                // Passes the whole loaded record to the settings screen.
                MyShopSetting.onStartActivity(MyShopActivity.this, mUserShopPhotos);
                break;
            // The goods and events screens both get the shop id with its distribution and
            // sale-time flags. The events screen receives them as the extras shopId,
            // distributionFlag and saleTimeFlag.
            case R.id.tv_shop_goods:
                MyGoodActivity.onStartActivity(MyShopActivity.this, mUserShopPhotos.getId(),
                        mUserShopPhotos.getDistributionFlag(), mUserShopPhotos.getSaleTimeFlag());
                break;
            case R.id.tv_shop_event:
                Intent intent2 = new Intent(MyShopActivity.this, ShopActivity.class);
                intent2.putExtra("shopId", mUserShopPhotos.getId());
                intent2.putExtra("distributionFlag", mUserShopPhotos.getDistributionFlag());
                intent2.putExtra("saleTimeFlag", mUserShopPhotos.getSaleTimeFlag());
                startActivity(intent2);
                break;
            case R.id.tv_shop_look:
                // The shop preview screen reads the shop id from the extra named pSd.
                Intent intent = new Intent(MyShopActivity.this, ShopNewDetailsActivity.class);
                intent.putExtra("pSd", mUserShopPhotos.getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending shop request and removes the EventBus registration made in initView,
        // so no further reload starts from this instance.
        if (mCall != null) mCall.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the shop only when a result with request code 10003 comes back as RESULT_OK; all
     * other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 10003:
                        getData();
                        break;
                }
                break;
        }
    }
}

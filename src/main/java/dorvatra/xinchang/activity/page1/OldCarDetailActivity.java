/*
 * Shows the detail page for one used car: it reads the car id from the launching Intent, fetches
 * the record through Retrofit, and fills labelled text views, a photo carousel and the seller
 * contact fields. requestOldCar reads oldCarId, so initView must have stored it before initValues
 * runs. mData stays null until a request succeeds, and until then the share text view and the
 * title-bar menu do nothing. The message and call buttons pass phoneNumber to the system SMS and
 * dialer apps, and onActivityResult forwards results to UMShareAPI.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.PhotoViewPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.OldCarInfoVo;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class OldCarDetailActivity extends BaseActivity {
    @Bind(R.id.tv_old_car_title)
    TextView tvOldCarTitle;
    @Bind(R.id.tv_old_car_time)
    TextView tvOldCarTime;
    @Bind(R.id.tv_old_car_detail_price)
    TextView tvOldCarDetailPrice;
    @Bind(R.id.tv_old_car_detail_type)
    TextView tvOldCarDetailType;
    @Bind(R.id.tv_old_car_detail_users)
    TextView tvOldCarDetailUsers;
    @Bind(R.id.tv_old_car_detail_brand)
    TextView tvOldCarDetailBrand;
    @Bind(R.id.tv_old_car_detail_road)
    TextView tvOldCarDetailRoad;
    @Bind(R.id.tv_old_car_detail_hand)
    TextView tvOldCarDetailHand;
    @Bind(R.id.tv_old_car_detail_color)
    TextView tvOldCarDetailColor;
    @Bind(R.id.tv_old_car_detail_other)
    TextView tvOldCarDetailOther;
    @Bind(R.id.tv_shard)
    TextView tvShard;
    @Bind(R.id.text_house_detail_name)
    TextView textHouseDetailName;
    @Bind(R.id.text_house_detail_phone)
    TextView textHouseDetailPhone;
    @Bind(R.id.btn_house_message)
    Button btnHouseMessage;
    @Bind(R.id.btn_house_phone)
    Button btnHousePhone;
    @Bind(R.id.tv_old_car_detail_brand_type)
    TextView tvOldCarDetailBrandType;
    @Bind(R.id.iv_userinfo_bg)//商品玩图
            AutoScrollViewPager iv_userinfo_bg;
    @Bind(R.id.title_old_goods)
    TitleView titleView;

    @Bind(R.id.scrollView_oldCar)
    ScrollView scrollView_oldCar;
    @Bind(R.id.layout_oldCar)
    RelativeLayout bottomLayout;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    /**
     * Taken from the "oldCarId" extra and used for the request, the collect record and the share
     * link; null if the extra is absent.
     */
    private String oldCarId;
    private PhotoViewPagerAdapter mPagerAdapter;
    /**
     * Shared by both contact buttons; each click replaces it.
     */
    private Intent intent;
    /**
     * Assigned only in setData, from the loaded record's contact phone.
     */
    private String phoneNumber;
    /**
     * Menu entries for the title-bar popup. Their order must match the position cases in the popup
     * listener: 0 collects, 1 shares.
     */
    private List<String> mDataList;
    /**
     * Loaded record; stays null until requestOldCar gets code 200 with non-null data, so every
     * handler that reads it checks it first.
     */
    private OldCarInfoVo mData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_old_car_detail;
    }

    @Override
    protected void initView() {
        oldCarId = getIntent().getStringExtra("oldCarId");
    }

    @Override
    protected void initValues() {
        // Built before the network check, so the popup entries exist whether or not the page goes
        // online.
        mDataList = new ArrayList<>();
        mDataList.add("收藏");
        mDataList.add("分享");
        // When offline, the right title button is removed, the content and bottom bar give way to
        // the no-network panel, and no request is made, so mData stays null for this screen.
        if (!Tools.CheckNetworkState(context)) {
            titleView.removeRightBtn();
            scrollView_oldCar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            nonetwork_layout.setVisibility(View.VISIBLE);
            ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
        } else {
            requestOldCar();
        }

        // Runs online or offline: each contact button gets a quarter of the screen width in pixels
        // by integer division, so a 1080 px screen gives 270 px each.
        int width = DisplayUtil.getScreenWidthPx(context);
        ViewGroup.LayoutParams msgBtn = btnHouseMessage.getLayoutParams();
        msgBtn.width = width / 4;
        btnHouseMessage.setLayoutParams(msgBtn);

        ViewGroup.LayoutParams telBtn = btnHousePhone.getLayoutParams();
        telBtn.width = width / 4;
        btnHousePhone.setLayoutParams(telBtn);
    }

    @Override
    protected void initListeners() {
        // Both buttons and the share text go to this activity's onClick, which switches on the
        // view id.
        btnHouseMessage.setOnClickListener(this);
        btnHousePhone.setOnClickListener(this);
        tvShard.setOnClickListener(this);
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before data has loaded does nothing.
                if (NotNull.isNotNull(mData)) {
                    PopupShardImp popupWindowShard = new PopupShardImp(context, mDataList, titleView);
                    popupWindowShard.setOnItemListener(new PopupShardImp.OnItemListener() {
                        @Override
                        public void selected(View view, String item, int position) {
                            // position indexes mDataList: 0 is 收藏 (collect) and 1 is 分享 (share);
                            // any other position matches no case.
                            switch (position) {
                                case 0:
                                    // Collecting requires a logged-in user; otherwise the login
                                    // screen opens and nothing is collected for this click.
                                    if (UserManager.getInstance().isLogin()) {
                                        CollectManager manager = new CollectManager(context);
                                        manager.setLogoId(oldCarId);
                                        manager.setTitle(mData.getTitle());
                                        manager.setType(2);
                                        manager.collectMethod();
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                case 1:
                                    // Builds the same share payload as the tv_shard case in
                                    // onClick; keep the two in step.
                                    ShardModel shard = new ShardModel();
                                    shard.setTitle(mData.getTitle());
                                    shard.setTextContent(mData.getCarDesc());
                                    // The link appends the car id as the pCd query parameter to
                                    // the configured API base and path.
                                    shard.setTargetUrl(Config.API_URL + Config.path + "share/oldCar/oldCar.jsp?pCd=" + oldCarId);
                                    if (NotNull.isNotNull(mData.getPhotoList())) {
                                        // Only the first photo's big image is used, so a non-null
                                        // list must have at least one entry for get(0).
                                        shard.setImageUrl(mData.getPhotoList().get(0).getBigImg());
                                    }
                                    // oldCarId + "" turns a null id into the text "null".
                                    ShardPopupWindowImp popupWindowImp = new ShardPopupWindowImp(context, titleView, shard, 2, oldCarId + "");
                                    break;
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the id switch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_shard:
                if (NotNull.isNotNull(mData)) {
                    ShardModel shard = new ShardModel();
                    shard.setTitle(mData.getTitle());
                    shard.setTextContent(mData.getCarDesc());
                    shard.setTargetUrl(Config.API_URL + Config.path + "share/oldCar/oldCar.jsp?pCd=" + oldCarId);
                    if (NotNull.isNotNull(mData.getPhotoList())) {
                        shard.setImageUrl(mData.getPhotoList().get(0).getBigImg());
                    }
                    ShardPopupWindowImp popupWindowImp = new ShardPopupWindowImp(context, titleView, shard, 2, oldCarId + "");
                }
                break;
            case R.id.btn_house_message:
                // ACTION_SENDTO with an smsto: URI addresses an SMS app to phoneNumber;
                // startActivity throws ActivityNotFoundException if no app handles it.
                intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("smsto:" + phoneNumber));
                startActivity(intent);
                break;
            case R.id.btn_house_phone:
                // ACTION_DIAL only places the number in the dialer, and the user still presses
                // call; the NEW_TASK flag starts the dialer in its own task.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    private void requestOldCar() {
        // Asynchronous call: the callbacks arrive after initValues has returned and then update
        // the views.
        Call<JsonResultBase<OldCarInfoVo>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getOldCarDetail(oldCarId);
        call.enqueue(new MyCallBack<JsonResultBase<OldCarInfoVo>>() {
            @Override
            public void onSuccessful(JsonResultBase<OldCarInfoVo> oldCarInfoVoJsonResultBase) {
                // Only code 200 counts as success. It also sets the more-options icon on the title
                // button, even when the data turns out to be null.
                if (oldCarInfoVoJsonResultBase.getCode() == 200) {
                    titleView.setRightImageResource(R.mipmap.morepoint);
                    if (NotNull.isNotNull(oldCarInfoVoJsonResultBase.getData())) {
                        mData = oldCarInfoVoJsonResultBase.getData();
                        setData();
                    } else {
                        ToastUtil.showShortToast(context, "暂时没数据");
                    }

                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                // The failure text from MyCallBack is shown as is, and mData stays null.
                ToastUtil.showShortToast(context, info);
            }
        });
    }


    /**
     * 显示二手车详情数据
     */
    private void setData() {


        if (NotNull.isNotNull(mData.getPhotoList())) {
            // Photos reach the carousel only when the list is present.
            getBannerList(mData.getPhotoList()); //加载车辆图片
        }


        // When the logged-in user posted this car, both contact buttons are disabled and greyed
        // out.
        if (UserManager.getInstance().getUserId() == mData.getUserId()) {
            btnHouseMessage.setEnabled(false);
            btnHouseMessage.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_cc));
            btnHousePhone.setEnabled(false);
            btnHousePhone.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_cc));
        }

        // Title, time, description and contact fields are always set. The labelled rows below are
        // set only when their value is present, and otherwise keep their layout text, except the
        // brand row, which is hidden.
        tvOldCarTitle.setText(mData.getTitle());
        tvOldCarTime.setText("发布时间 :   " + mData.getAddTime());
        if (NotNull.isNotNull(mData.getPrice())) {
            tvOldCarDetailPrice.setText("价        格 :   " + mData.getPrice() + "元");
        }
        if (NotNull.isNotNull(mData.getAreaName())) {
            tvOldCarDetailType.setText("区        域 :   " + mData.getAreaName());
        }
        if (NotNull.isNotNull(mData.getBuyYear())) {
            tvOldCarDetailUsers.setText("上牌时间 :   " + mData.getBuyYear());
        }
        if (NotNull.isNotNull(mData.getBrandModels())) {
            tvOldCarDetailBrand.setText("品牌名称 :   " + mData.getBrandModels());
        } else {
            tvOldCarDetailBrand.setVisibility(View.GONE);
        }
        if (NotNull.isNotNull(mData.getIsAuto())) {
            // isAuto 0 reads as manual (手动) and any other value as automatic (自动); both branches
            // overwrite this initial value.
            String s = "手动";
            if (mData.getIsAuto() == 0) {
                s = "手动";
            } else {
                s = "自动";
            }
            tvOldCarDetailHand.setText("变  速  箱 :   " + s);
        }
        if (NotNull.isNotNull(mData.getMileage())) {
            // Mileage is shown with the unit 公里 (kilometres).
            tvOldCarDetailRoad.setText("行驶里程 :   " + mData.getMileage() + "公里");
        }
        if (NotNull.isNotNull(mData.getColor())) {
            tvOldCarDetailColor.setText("车辆颜色 :   " + mData.getColor());
        }

        tvOldCarDetailOther.setText(mData.getCarDesc());
        textHouseDetailName.setText(mData.getContact());
        // This is the number the message and call buttons use.
        phoneNumber = mData.getContactPhone();
        textHouseDetailPhone.setText(mData.getContactPhone());

    }

    /**
     * 加载轮播图片
     */
    public void getBannerList(List<ShopPhotoModel> photoList) {
        if (NotNull.isNotNull(photoList)) {
            // Each call builds a new adapter, replacing any earlier one.
            mPagerAdapter = new PhotoViewPagerAdapter(this, photoList);
            iv_userinfo_bg.setAdapter(mPagerAdapter);
            // % binds tighter than -, so the start is MAX_VALUE/2 rounded down to a multiple of
            // the photo count. With 4 photos, 1073741823 % 4 is 3, giving 1073741820, which is 0
            // modulo 4. A count of zero throws ArithmeticException here.
            iv_userinfo_bg.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % photoList.size());
            // Auto-scrolling starts only after the adapter and the starting item are set.
            iv_userinfo_bg.startAutoScroll();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

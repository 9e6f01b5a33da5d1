/*
 * Shows one house listing, fetched by an id passed in the launching intent. initView reads that id
 * and sizes the two contact buttons, and initValues either shows the no-network state or starts
 * the request, so initView must run before initValues. The request callback fills the views and
 * stores the listing in mData and the contact number in telPhoneNumber. The title menu, the share
 * text, and the SMS and dial buttons read that shared state later. Until a response arrives mData
 * is null and the share and collect actions do nothing. onDestroy cancels any request still
 * pending.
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
import dorvatra.xinchang.model.SearchHouseModel;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 房源详细界面
 */
public class HouseDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_house_detail)
    TitleView titleView;
    @Bind(R.id.tv_house_title)
    TextView tvHouseTitle;
    @Bind(R.id.tv_house_time)
    TextView tvHouseTime;
    @Bind(R.id.tv_house_detail_price)
    TextView tvHouseDetailPrice;
    @Bind(R.id.tv_house_detail_type)
    TextView tvHouseDetailType;
    @Bind(R.id.tv_house_detail_need)
    TextView tvHouseDetailNeed;
    @Bind(R.id.tv_house_detail_area)
    TextView tvHouseDetailArea;
    @Bind(R.id.tv_house_detail_floor)
    TextView tvHouseDetailFloor;
    @Bind(R.id.tv_house_detail_add)
    TextView tvHouseDetailAdd;
    @Bind(R.id.text_house_detail_name)
    TextView textHouseDetailName;
    @Bind(R.id.text_house_detail_phone)
    TextView textHouseDetailPhone;
    @Bind(R.id.btn_house_message)
    Button btnHouseMessage;
    @Bind(R.id.btn_house_phone)
    Button btnHousePhone;
    @Bind(R.id.tv_shard)
    TextView tvShard;
    @Bind(R.id.tv_house_detail_desc)
    TextView tv_house_detail_desc;
    @Bind(R.id.scrollView_house_detail)
    ScrollView scrollView_house_detail;
    @Bind(R.id.layout)
    RelativeLayout bottomLayout;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    @Bind(R.id.iv_userinfo_bg)
    AutoScrollViewPager iv_userinfo_bg;
    private PhotoViewPagerAdapter mPagerAdapter;
    /**
     * Labels for the title-bar popup; their positions 0 and 1 are the cases handled in the popup's
     * selected callback.
     */
    private List<String> mDataList;
    /**
     * Null until a response with code 200 arrives; the share and menu handlers check it before
     * use.
     */
    private SearchHouseModel mData;
    private String houseId;
    /**
     * Kept in a field only so onDestroy can cancel it.
     */
    Call<JsonResultBase<SearchHouseModel>> call;
    /**
     * Set from the listing's contact phone in the success callback and used to build the smsto and
     * tel URIs.
     */
    private String telPhoneNumber;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_detail;
    }

    @Override
    protected void initView() {
        houseId = getIntent().getStringExtra("houseId");
        mDataList = new ArrayList<String>();
        mDataList.add("收藏");
        mDataList.add("分享");
        // Each button gets a quarter of the screen width using integer division, e.g. 1080 px
        // gives 270 px per button.
        int width = DisplayUtil.getScreenWidthPx(context);
        ViewGroup.LayoutParams msgBtn = btnHouseMessage.getLayoutParams();
        msgBtn.width = width / 4;
        btnHouseMessage.setLayoutParams(msgBtn);
        ViewGroup.LayoutParams telBtn = btnHousePhone.getLayoutParams();
        telBtn.width = width / 4;
        btnHousePhone.setLayoutParams(telBtn);
    }

    @Override
    protected void initValues() {
        // With no network no request is sent. The content and bottom bar are hidden, and the
        // title's right button is removed so the menu cannot open.
        if (!Tools.CheckNetworkState(this)) {
            titleView.removeRightBtn();
            scrollView_house_detail.setVisibility(View.GONE);
            nonetwork_layout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
        } else {
            // The request is made only when houseId passes the NotNull check; otherwise the views
            // keep their layout defaults.
            if (NotNull.isNotNull(houseId)) {
                getHouseDetail(houseId);
            }
        }
    }

    @Override
    protected void initListeners() {
        tvShard.setOnClickListener(this);
        btnHouseMessage.setOnClickListener(this);
        btnHousePhone.setOnClickListener(this);
        // Clicks before the listing has loaded are ignored, because the popup needs mData for the
        // title and the share text.
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NotNull.isNotNull(mData)) {
                    PopupShardImp popupWindowShard = new PopupShardImp(context, mDataList, titleView);
                    popupWindowShard.setOnItemListener(new PopupShardImp.OnItemListener() {
                        @Override
                        public void selected(View view, String item, int position) {
                            switch (position) {
                                // Collecting requires a login: a signed-in user saves this house
                                // id and title with type 1 through CollectManager, and anyone else
                                // is sent to LoginActivity.
                                case 0:
                                    if (UserManager.getInstance().isLogin()) {
                                        if (mData != null) {
                                            CollectManager manager = new CollectManager(context);
                                            manager.setLogoId(houseId);
                                            manager.setTitle(mData.getTitle());
                                            manager.setType(1);
                                            manager.collectMethod();
                                        }
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                // Builds the share payload from the listing; the target URL
                                // carries houseId as the pHd query value.
                                case 1:
                                    ShardModel shard = new ShardModel();
                                    shard.setTitle(mData.getTitle());
                                    shard.setTextContent(mData.getHouseDesc());
                                    shard.setTargetUrl(Config.API_URL + Config.path + "share/house/house.jsp?pHd=" + houseId);
                                    // Only the first photo's big image is used as the share image;
                                    // without a photo list the image URL is left unset.
                                    if (NotNull.isNotNull(mData.getPhotoList())) {
                                        shard.setImageUrl(mData.getPhotoList().get(0).getBigImg());
                                    }
                                    new ShardPopupWindowImp(HouseDetailActivity.this, titleView, shard, 1, houseId + "");
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same share payload as the title menu's share item, and likewise skipped until the
            // listing has loaded.
            case R.id.tv_shard:
                if (NotNull.isNotNull(mData)) {
                    ShardModel shard = new ShardModel();
                    shard.setTitle(mData.getTitle());
                    shard.setTextContent(mData.getHouseDesc());
                    shard.setTargetUrl(Config.API_URL + Config.path + "share/house/house.jsp?pHd=" + houseId);
                    if (NotNull.isNotNull(mData.getPhotoList())) {
                        shard.setImageUrl(mData.getPhotoList().get(0).getBigImg());
                    }
                    new ShardPopupWindowImp(this, titleView, shard, 1, houseId + "");
                }
                break;
            case R.id.btn_house_message:
                // Opens an SMS composer addressed to the listing's contact number.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);            //设置启动系统的哪个应用（sms应用）
                intent.setData(Uri.parse("smsto:" + telPhoneNumber));//设置要发送的电话号码
                startActivity(intent);                            //启动系统的sms应用
                break;
            case R.id.btn_house_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call itself.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telPhoneNumber));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                break;
        }
    }

    private void getHouseDetail(String houseId) {
        // The call is sent asynchronously; its result comes back in onSuccessful or onFailure
        // below.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getSearchHouse(houseId);
        call.enqueue(new MyCallBack<JsonResultBase<SearchHouseModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<SearchHouseModel> searchHouseModelJsonResultBase) {
                // Only code 200 counts as success; any other code shows a busy toast and leaves
                // the views unchanged.
                if (searchHouseModelJsonResultBase.getCode() == 200) {
                    // The right-hand menu icon appears only once the listing is loaded, matching
                    // the mData check in the menu listener.
                    titleView.setRightImageResource(R.mipmap.morepoint);
                    mData = searchHouseModelJsonResultBase.getData();
                    if (NotNull.isNotNull(mData)) {
                        // When the signed-in user's id equals the poster's id, both contact
                        // buttons are disabled and greyed so users cannot message or call
                        // themselves.
                        if (UserManager.getInstance().getUserId() == mData.getUserId()) {
                            btnHouseMessage.setEnabled(false);
                            btnHouseMessage.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_cc));
                            btnHousePhone.setEnabled(false);
                            btnHousePhone.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_cc));

                        }
                        tvHouseTitle.setText(mData.getTitle());
                        tvHouseTime.setText(String.valueOf("发布时间:" + mData.getAddTime()));
                        tvHouseDetailType.setText(mData.getHouseTypeName());
                        tvHouseDetailNeed.setText(mData.getTypeName());
                        tvHouseDetailFloor.setText(mData.getFloorDesc());
                        tvHouseDetailAdd.setText(mData.getHouseAddress());
                        textHouseDetailName.setText(mData.getContactsPerson());
                        telPhoneNumber = mData.getContactsTel();
                        textHouseDetailPhone.setText(telPhoneNumber);
                        tv_house_detail_desc.setText(mData.getHouseDesc());
                        // Area gets a square-metre suffix, e.g. 85 becomes "85㎡"; if the area
                        // fails the check, the text is cleared.
                        if (NotNull.isNotNull(mData.getMeasureArea())) {
                            tvHouseDetailArea.setText(String.valueOf(mData.getMeasureArea() + "㎡"));
                        } else {
                            tvHouseDetailArea.setText(null);
                        }
                        // Price and unit are joined with no separator, e.g. "3000" and "元/月" give
                        // "3000元/月"; if the price fails the check, the text is cleared.
                        if (NotNull.isNotNull(mData.getPrice())) {
                            tvHouseDetailPrice.setText(String.valueOf(mData.getPrice() + mData.getPriceUnit()));
                        } else {
                            tvHouseDetailPrice.setText(null);
                        }
                        if (NotNull.isNotNull(mData.getPhotoList())) {
                            mPagerAdapter = new PhotoViewPagerAdapter(context, mData.getPhotoList());
                            iv_userinfo_bg.setAdapter(mPagerAdapter);
                            // Because % binds tighter than -, this is Integer.MAX_VALUE / 2
                            // rounded down to a multiple of the photo count. With 4 photos,
                            // 1073741823 - 3 gives 1073741820, so the pager starts far from both
                            // ends on an item aligned to the first photo.
                            iv_userinfo_bg.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % mData.getPhotoList().size());
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                // Failure hides the content and bottom bar and shows the message, but it does not
                // show the no-network layout.
                titleView.setRightButtonText(null);
                scrollView_house_detail.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to Umeng's share API so share flows started from this page can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight so the callback does not run against a destroyed
        // activity's views.
        if (call != null) {
            call.cancel();
        }
    }
}

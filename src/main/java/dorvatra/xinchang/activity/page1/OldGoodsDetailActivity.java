/*
 * Shows one second-hand goods listing fetched by an id passed in the Intent. It loads the listing
 * over Retrofit and fills a photo pager, text fields and contact details. From the title-bar menu
 * or the share text, the user can collect the listing, share it, or text or call the seller. When
 * there is no network, the content and bottom bar are hidden and the request is skipped. The
 * pending call is kept so onDestroy can cancel it, and each callback first checks isFinishing
 * before touching views.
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
import dorvatra.xinchang.model.OldGoodsDetialInfoVo;
import dorvatra.xinchang.model.Shard2CollModel;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class OldGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_old_goods_title)
    TextView tvOldGoodsTitle;
    @Bind(R.id.tv_house_time)
    TextView tvHouseTime;
    @Bind(R.id.tv_old_goods_detail_price)
    TextView tvOldGoodsDetailPrice;
    @Bind(R.id.tv_old_goods_detail_type)
    TextView tvOldGoodsDetailType;
    @Bind(R.id.tv_old_goods_detail_info)
    TextView tvOldGoodsDetailInfo;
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
    @Bind(R.id.iv_userinfo_bg)
    AutoScrollViewPager iv_userinfo_bg;
    @Bind(R.id.title_old_goods)
    TitleView titleView;
    @Bind(R.id.scrollView_oldGoods)
    ScrollView scrollView_oldGoods;
    @Bind(R.id.layout_oldGoods)
    RelativeLayout bottomLayout;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;

    /**
     * Replaced in initView by the Intent extra, which may be null; initValues only fetches when
     * NotNull accepts it.
     */
    private String oldClassId = "";
    private Intent intent;
    /**
     * Menu labels for the title-bar popup; their order must match the switch in selected(), where
     * 0 is collect and 1 is share.
     */
    private List<String> mDataList;
    private Shard2CollModel colle;

    private PhotoViewPagerAdapter mPagerAdapter;

    /**
     * Stays null until a successful load; the menu and share handlers check it, so they do nothing
     * before data arrives.
     */
    private OldGoodsDetialInfoVo mData;
    private String phoneNumber;
    /**
     * Held in a field only so onDestroy can cancel a request that is still in flight.
     */
    Call<JsonResultBase<OldGoodsDetialInfoVo>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_old_goods_detail;
    }

    @Override
    protected void initView() {
        oldClassId = getIntent().getStringExtra("oldClassId");
        colle = new Shard2CollModel();
        mDataList = new ArrayList<>();
        mDataList.add("收藏");
        mDataList.add("分享");

        // Each contact button is given a quarter of the screen width; on a 1080 px screen that is
        // 270 px apiece.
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
        // Offline path: the right title button is removed and only the no-network layout stays
        // visible. Returning here means no request is ever made.
        if(!Tools.CheckNetworkState(this)) {
            titleView.removeRightBtn();
            scrollView_oldGoods.setVisibility(View.GONE);
            nonetwork_layout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            ToastUtil.showShortToast(context,getResources().getString(R.string.app_no_network_hint));
            return;
        }
        if (NotNull.isNotNull(oldClassId)) {
            getOldGoodsDetail();
        }
    }

    private void getOldGoodsDetail() {

        call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getOldGoodsDetail(oldClassId);

        call.enqueue(new MyCallBack<JsonResultBase<OldGoodsDetialInfoVo>>() {
            @Override
            public void onSuccessful(JsonResultBase<OldGoodsDetialInfoVo> result) {
                // The response can arrive after the user has left; returning avoids updating views
                // of a closing activity.
                if (isFinishing()) {
                    return;
                }
                if (result.getCode() == 200) {
                    // The "more" icon appears only after a successful response, so the menu has
                    // nothing to show on failure.
                    titleView.setRightImageResource(R.mipmap.morepoint);
                    mData = result.getData();
                    if (NotNull.isNotNull(mData)) {
                        if (NotNull.isNotNull(mData.getPhotoList())) {
                            mPagerAdapter = new PhotoViewPagerAdapter(context, mData.getPhotoList());
                            iv_userinfo_bg.setAdapter(mPagerAdapter);
                            // start near the middle so the pager can scroll in both directions
                            iv_userinfo_bg.setCurrentItem(Integer.MAX_VALUE / 2
                                    - Integer.MAX_VALUE / 2 % mData.getPhotoList().size());
                            iv_userinfo_bg.startAutoScroll();
                        }
                        // When the viewer posted this listing, both contact buttons are disabled
                        // and greyed out.
                        if(UserManager.getInstance().getUserId()==mData.getUserId()){
                            btnHouseMessage.setEnabled(false);
                            btnHouseMessage.setBackgroundColor(ContextCompat.getColor(context,R.color.text_color_cc));
                            btnHousePhone.setEnabled(false);
                            btnHousePhone.setBackgroundColor(ContextCompat.getColor(context,R.color.text_color_cc));
                        }
                        tvOldGoodsTitle.setText(mData.getTitle());
                        tvHouseTime.setText("发布时间 :   " + mData.getAddTime());
                        // Price and area are set only when present; otherwise the view keeps its
                        // layout text.
                        if (NotNull.isNotNull(mData.getPrice())) {
                            tvOldGoodsDetailPrice.setText("价        格 :   " + Tools.formatPriceStr(mData.getPrice()) + "元");
                        }
                        if (NotNull.isNotNull(mData.getAreaName())) {
                            tvOldGoodsDetailType.setText("区        域 :   " + mData.getAreaName());
                        }
                        tvOldGoodsDetailInfo.setText(mData.getGoodsDesc());
                        textHouseDetailName.setText(mData.getContact());
                        // Saved for the SMS and dial buttons in onClick.
                        phoneNumber = mData.getContactPhone();
                        textHouseDetailPhone.setText(phoneNumber);
                    } else {
                        ToastUtil.showShortToast(context, "暂无数据");
                    }

                } else {
                    ToastUtil.showShortToast(context, result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                if (isFinishing()) {
                    return;
                }
                titleView.setRightButtonText("");
                scrollView_oldGoods.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    @Override
    protected void initListeners() {

        btnHouseMessage.setOnClickListener(this);
        btnHousePhone.setOnClickListener(this);
        tvShard.setOnClickListener(this);
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the detail has loaded, tapping the right button has no effect.
                if (NotNull.isNotNull(mData)) {
                    PopupShardImp popupWindowShard = new PopupShardImp(context, mDataList, titleView);
                    popupWindowShard.setOnItemListener(new PopupShardImp.OnItemListener() {
                        @Override
                        public void selected(View rootView, String title, int position) {
                            switch (position) {
                                case 0:
                                    // Collecting needs a logged-in user; otherwise the login
                                    // screen opens and nothing is collected.
                                    if (UserManager.getInstance().isLogin()) {
                                        CollectManager manager = new CollectManager(context);
                                        manager.setLogoId(oldClassId);
                                        manager.setTitle(mData.getTitle());
                                        // The same 3 is passed as the type argument to
                                        // ShardPopupWindowImp, so collect and share use the same
                                        // category value.
                                        manager.setType(3);
                                        manager.collectMethod();
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                case 1:
                                    ShardModel shard = new ShardModel();
                                    shard.setTitle(mData.getTitle());
                                    shard.setTextContent(mData.getGoodsDesc());
                                    // The share link is the configured API base plus path plus the
                                    // listing id as the pGd query parameter.
                                    shard.setTargetUrl(Config.API_URL + Config.path + "share/oldGoods/oldGoods.jsp?pGd=" + oldClassId);
                                    if (NotNull.isNotNull(mData.getPhotoList())) {
                                        // Only the first photo's large image is used as the share
                                        // picture; the list element is cast to ShopPhotoModel.
                                        shard.setImageUrl(((ShopPhotoModel) mData.getPhotoList().get(0)).getBigImg());
                                    }
                                    new ShardPopupWindowImp(context, titleView, shard,3,oldClassId);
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
        // The base activity's onClick runs first, before any of the ids below are handled.
        super.onClick(v);
        switch (v.getId()) {
            // Builds the same share content as menu item 1, again only once data is loaded.
            case R.id.tv_shard:
                if (NotNull.isNotNull(mData)) {
                    ShardModel shard = new ShardModel();
                    shard.setTitle(mData.getTitle());
                    shard.setTextContent(mData.getGoodsDesc());
                    shard.setTargetUrl(Config.API_URL + Config.path + "share/oldGoods/oldGoods.jsp?pGd=" + oldClassId);
                    if (NotNull.isNotNull(mData.getPhotoList())) {
                        shard.setImageUrl(((ShopPhotoModel) mData.getPhotoList().get(0)).getBigImg());
                    }
                    new ShardPopupWindowImp(context, titleView, shard,3,String.valueOf(oldClassId));
                }
                break;
            case R.id.btn_house_message:
                intent = new Intent();
                // SENDTO with an smsto: URI opens a messaging app addressed to the seller; nothing
                // is sent automatically.
                intent.setAction("android.intent.action.SENDTO");
                intent.setData(Uri.parse("smsto:" + phoneNumber));
                startActivity(intent);
                break;
            case R.id.btn_house_phone:
                // ACTION_DIAL only fills in the dialer with the number; the user still has to
                // place the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call is null when initValues returned early or no id was given, so it is checked before
        // cancel.
        if (null != call) {
            call.cancel();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other activities are also passed to the Umeng share SDK, which needs them
        // to finish share flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

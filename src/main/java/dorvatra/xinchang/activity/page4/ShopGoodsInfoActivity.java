/*
 * Shows one goods item: its name, price, description and an auto-scrolling photo carousel.
 * initValues reads the pGd extra and, if the network check passes, calls getData to fetch the
 * item; otherwise it swaps the loading overlay for the no-network layout. A successful response is
 * stored in shopSearchModel, and setData fills the views from it. onDestroy cancels the pending
 * call.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.AutoScrollViewPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AppUserShopGoodsPhotoVo;
import dorvatra.xinchang.model.AppUserShopGoodsSearchVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class ShopGoodsInfoActivity extends BaseActivity {

    private AutoScrollViewPager mViewPager;
    private AutoScrollViewPagerAdapter mAdapter;
    private List<AppUserShopGoodsPhotoVo> mPhotoData;
    private TextView title,price,content;
    private TitleView titleView;
    private String pGd;
    private AppUserShopGoodsSearchVo<AppUserShopGoodsPhotoVo> shopSearchModel;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    private Call<JsonResultBase<AppUserShopGoodsSearchVo<AppUserShopGoodsPhotoVo>>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_goods_info;
    }

    @Override
    protected void initView() {
        // These views are found by hand, while loading_layout and nonetwork_layout come from the
        // bound fields. initView must run before setData uses them.
        mViewPager = (AutoScrollViewPager) findViewById(R.id.shop_goods_info_img);
        title = (TextView) findViewById(R.id.shop_goods_info_title);
        titleView = (TitleView) findViewById(R.id.titleView);
        price = (TextView) findViewById(R.id.shop_goods_info_pirce);
        content = (TextView) findViewById(R.id.shop_goods_info_content);
    }

    @Override
    protected void initValues() {
        // pGd is passed to the request as it is, including null when the extra is missing.
        pGd = getIntent().getStringExtra("pGd");
        if(Tools.CheckNetworkState(this)){
            getData();
        }else{
            loading_layout.setVisibility(View.GONE);
            nonetwork_layout.setVisibility(View.VISIBLE);
        }
    }

    private void getData(){
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getShopGroupGoods(pGd);
        call.enqueue(new MyCallBack<JsonResultBase<AppUserShopGoodsSearchVo<AppUserShopGoodsPhotoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<AppUserShopGoodsSearchVo<AppUserShopGoodsPhotoVo>> AppUserShopGoodsSearchVoJsonResultBase) {
                if (!isFinishing()) {
                    if (AppUserShopGoodsSearchVoJsonResultBase.getCode() == 200) {
                        // When the reply has no data, none of the views are filled and only the
                        // loading overlay is hidden.
                        if (NotNull.isNotNull(AppUserShopGoodsSearchVoJsonResultBase.getData())) {
                            shopSearchModel = AppUserShopGoodsSearchVoJsonResultBase.getData();
                            setData();
                        }
                    } else {
                        // A non-200 reply shows the server message and leaves the fields empty.
                        ToastUtil.showShortToast(context, AppUserShopGoodsSearchVoJsonResultBase.getMessage());
                    }
                    loading_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    loading_layout.setVisibility(View.GONE);
                    ToastUtil.showShortToast(context, info);
                }
            }
        });
    }

    private void setData(){
        title.setText(shopSearchModel.getGoodsName());
        price.setText(shopSearchModel.getShopPrice());
        content.setText(shopSearchModel.getGoodsInfo());
        // The carousel is set up only when the photo list has content. Otherwise the pager keeps
        // no adapter.
        mPhotoData=shopSearchModel.getPhotoList();
        if(NotNull.isNotNull(mPhotoData)){
            List<String> imgUrls = new ArrayList<String>();
            // One URL per photo, in the order of the photo list.
            for (AppUserShopGoodsPhotoVo s:mPhotoData) {
                imgUrls.add(s.getSourceImg());
            }
            mAdapter = new AutoScrollViewPagerAdapter(context,imgUrls);
            // Starts near the middle of the int range, at a multiple of the photo count, so the
            // pager can move a long way in both directions. With 4 photos: 2147483647 / 2 =
            // 1073741823, and 1073741823 % 4 = 3, which gives 1073741820.
            int curPos = Integer.MAX_VALUE / 2  - Integer.MAX_VALUE / 2  % mPhotoData.size();
            // The adapter must be set before setCurrentItem, or the position has no pages to refer
            // to.
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(curPos);
            mViewPager.startAutoScroll();

            mViewPager.setInterval(2000);
        }

    }

    @Override
    protected void initListeners() {
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request if it is still pending, so setData does not run after the screen
        // closes.
        if(call != null){
            call.cancel();
        }

    }

}

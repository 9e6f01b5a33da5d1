/*
 * Lets the user pick at most one coupon from three tabs (cash, full-reduction, discount) for a
 * shop cart and returns the choice to the caller. initView reads the intent extras and initValues
 * sends them as request params. The response is split into three lists by ticket type, and
 * initCouponView builds one fragment per list inside a ViewPager with tabs. selectPosition records
 * which tab owns the current pick; onCouponRefresh updates it, and both exit paths read it. A pick
 * in a different tab goes through that tab's dialog, and a positive answer refreshes the other
 * tabs.
 */
package dorvatra.xinchang.activity.shop.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.fragment.CashCouponFragment;
import dorvatra.xinchang.activity.shop.detail.fragment.DiscountCouponsFragment;
import dorvatra.xinchang.activity.shop.detail.fragment.FullVouchersFragment;
import dorvatra.xinchang.activity.shop.detail.model.TicketVo;
import dorvatra.xinchang.activity.shop.detail.view.CouponRefreshListener;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

/**
 * 优惠券选择信息
 */

public class CouponSelectActivity extends BaseActivity implements CouponRefreshListener{

     private String shopCardId;
     /**
      * The default is replaced in initView by the ShopId extra, which is null if the caller did
      * not set it.
      */
     private String shopId="477";
    /**
     * Tab that owns the current pick: 0 cash, 1 full-reduction, 2 discount, or -1 when nothing is
     * chosen. These numbers match the order of mTitle and mFragmentData.
     */
    private  int selectPosition=-1;
    /**
     * Only used inside onCouponRefresh, where it holds the value selectPosition had at the start
     * of that call.
     */
    private  int oldPosition=-1;
    /**
     * Id of the chosen coupon. It is seeded from the SelectId extra for preselection and
     * overwritten from the owning fragment on exit.
     */
    String selectId=null;

    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Bind(R.id.title_view_coupons)
    TitleView titleViewCoupons;
    @Bind(R.id.sliding_tabs_coupons)
    TabLayout slidingTabsCoupons;
    @Bind(R.id.view_pager_coupons)
    ViewPager viewPagerCoupons;
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    /**
     * ViewPager  Adapter
     */
    private SimpleFragmentPagerAdapter pagerAdapter;

    /**
     * ViewPager Title
     */
    private ArrayList<String> mTitle;

    /**
     * ViewPager Data
     */
    private ArrayList<Fragment> mFragmentData;

    /**
     * Fragment Data params
     */
    private HashMap<String, String> params = new HashMap<>();

    private Call<JsonResultBase<List<TicketVo>>> callCoupon;
    /**
     * 现金券数据集合
     */
    private ArrayList<TicketVo> cashList = new ArrayList<>();

    /**
     * 满减券数据集合
     */
    private ArrayList<TicketVo> fullList = new ArrayList<>();

    /**
     * 折扣券数据集合
     */
    private ArrayList<TicketVo> discountList = new ArrayList<>();

    /**
     * Replaced with new instances every time initCouponView runs. The back handlers and
     * onCouponRefresh call through these fields, so they are null until that method has run once.
     */
    CashCouponFragment cashCouponFragment;
    FullVouchersFragment fullVouchersFragment;
    DiscountCouponsFragment discountCouponsFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_coupon_select;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null for a missing extra, and those nulls go straight into
        // params.
        shopCardId=getIntent().getStringExtra("ShopCardId");
        shopId=getIntent().getStringExtra("ShopId");

        // SelectPosition arrives as a string such as "1". It is parsed only when present, so
        // selectPosition otherwise stays -1; a non-numeric value would make parseInt throw.
        if(NotNull.isNotNull( getIntent().getStringExtra("SelectPosition"))){
            selectPosition=Integer.parseInt(getIntent().getStringExtra("SelectPosition"));
        }
        selectId= getIntent().getStringExtra("SelectId");

        // Fragments and titles are attached later in initCouponView, after the coupon request has
        // either returned data or failed.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), context);
        /**
         * fragment title
         */
        mTitle = new ArrayList<>();
        // Title order fixes the tab indexes used everywhere else: 0 cash, 1 full-reduction, 2
        // discount.
        mTitle.add("现金券");
        mTitle.add("满减券");
        mTitle.add("折扣券");
    }

    @Override
    protected void initValues() {

        // Keys sCi, pUi and pSd carry the cart id, user id and shop id to ticketUser; shopCardId
        // and shopId must already be read from the intent.
        params.put("sCi",shopCardId);
        params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        params.put("pSd",shopId);

        /** 网络加载数据 */
        if (Tools.CheckNetworkState(this)) requestCouponData(params);
        /** 网络异常 */
        else {
            // Without a network the tabs are still built, with all three lists empty, so the
            // fragment fields exist for the exit paths.
            initCouponView();
            multi_state_layout.onAnimComplete();
        }
    }

    @Override
    protected void initListeners() {
        ib_back.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                // With nothing chosen the screen closes without calling setResult, so the caller
                // gets the default canceled result.
                if(selectPosition==-1){
                    finish();
                    return;
                }
                // Only the owning tab is asked for its selected id; an empty answer means the user
                // cleared the pick.
                switch (selectPosition){
                    case 0:
                        selectId=cashCouponFragment.getSelectCashItemId();
                        break;
                    case 1:
                        selectId=fullVouchersFragment.getSelectCashItemId();
                        break;
                    case 2:
                        selectId=discountCouponsFragment.getSelectCashItemId();
                        break;
                }

                // Result contract: CouponType "0" means no coupon. CouponType "1" comes with
                // SelectId and SelectPosition, both as strings.
                if(!NotNull.isNotNull(selectId)){
                    Intent intent = new Intent();
                    intent.putExtra("CouponType","0");
                    setResult(RESULT_OK, intent);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("CouponType","1");
                    intent.putExtra("SelectId",String.valueOf(selectId));
                    intent.putExtra("SelectPosition",String.valueOf(selectPosition));
                   setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * 初始化优惠券数据集合
     *
     * @param params 参数
     */
    private void requestCouponData(HashMap<String, String> params) {
        // The call runs asynchronously; the tabs appear only once one of the callbacks below runs
        // initCouponView.
        callCoupon = ServiceFactory.createServiceFrom(RequestApiService.class).ticketUser(params);
        callCoupon.enqueue(new MyCallBack<JsonResultBase<List<TicketVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<TicketVo>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);

                // On any code other than 200, or on empty data, the lists stay empty but the tabs
                // are still shown.
                if (listJsonResultBase.getCode() == 200){
                    if (NotNull.isNotNull(listJsonResultBase.getData())) setCouponData(listJsonResultBase.getData());
                }
              initCouponView();
                multi_state_layout.onAnimComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                //优惠券加载失败
               initCouponView();
                multi_state_layout.onAnimComplete();
            }
        });
    }

    /**
     * 数据集合整理
     *
     */
    private void setCouponData(List<TicketVo> couponList) {
        // Every ticket's check flag is reset to 0, then the ticket is routed by ticketType: "1" to
        // cash, "2" to discount, "3" to full-reduction. The type codes do not follow tab order, so
        // a type "2" ticket lands on tab 2, not tab 1. Tickets with a null or any other type are
        // dropped, and the lists are appended to, not cleared.
        for (int i = 0, len = couponList.size(); i < len; i++) {
            TicketVo ticketVo = couponList.get(i);
            ticketVo.setIsCheck(0);
            if (NotNull.isNotNull(ticketVo.getTicketType())) {
                switch (ticketVo.getTicketType()) {
                    case "1":
                        cashList.add(ticketVo);
                        break;
                    case "2":
                        discountList.add(ticketVo);
                        break;
                    case "3":
                        fullList.add(ticketVo);
                        break;
                }
            }
        }
    }


    /**
     * 初始化优惠券数据
     */
    private void initCouponView() {
        // Rebuilt from scratch, so earlier fragments are discarded. Each new fragment gets its
        // list under a key equal to its class name.
        mFragmentData = new ArrayList<>();

        //定义一个现金券Fragment
         cashCouponFragment = new CashCouponFragment();
        Bundle cashBundle = new Bundle();
        // The preselected coupon id goes only to the tab that owns it; the other two bundles carry
        // no selectId.
        if(selectPosition==0){
            cashBundle.putString("selectId",selectId);
        }

        cashBundle.putParcelableArrayList("CashCouponFragment", cashList);
        cashCouponFragment.setArguments(cashBundle);
        mFragmentData.add(cashCouponFragment);

        //定义一个满减券Fragment
         fullVouchersFragment = new FullVouchersFragment();
        Bundle fullBundle = new Bundle();
        if(selectPosition==1){
            fullBundle.putString("selectId",selectId);
        }
        fullBundle.putParcelableArrayList("FullVouchersFragment", fullList);
        fullVouchersFragment.setArguments(fullBundle);
        mFragmentData.add(fullVouchersFragment);

        //定义一个折扣券Fragment
         discountCouponsFragment = new DiscountCouponsFragment();
        Bundle discountBundle = new Bundle();
        if(selectPosition==2){
            discountBundle.putString("selectId",selectId);
        }
        discountBundle.putParcelableArrayList("DiscountCouponsFragment", discountList);
        discountCouponsFragment.setArguments(discountBundle);
        mFragmentData.add(discountCouponsFragment);

        pagerAdapter.setmFragment(mFragmentData);
        pagerAdapter.setmData(mTitle);

        viewPagerCoupons.setAdapter(pagerAdapter);
        // With three tabs this keeps every page loaded, not just the current page and its
        // neighbours.
        viewPagerCoupons.setOffscreenPageLimit(mTitle.size());

        slidingTabsCoupons.setupWithViewPager(viewPagerCoupons);

    }

    /**
     * A plain tap (isDialog false) in tab t is accepted when no tab owns the pick or t already
     * does: selectPosition becomes t and that tab redraws. Otherwise tab t shows its dialog. A
     * positive dialog answer refreshes the other two tabs and hands ownership to t. Example: cash
     * holds a pick (0) and the user taps in tab 1, so the full-reduction dialog opens; confirming
     * calls back with (1, true, true), which refreshes tabs 0 and 2 and sets selectPosition to 1.
     */
    @Override
    public void onCouponRefresh(int tabPosition, boolean isDialog, boolean isPositive) {
        oldPosition=selectPosition;
        if (isDialog) {
            if (isPositive) {
                switch (tabPosition){
                    case 0:
                        fullVouchersFragment.setFullRefreshList();
                        discountCouponsFragment.setDiscountRefreshList();
                        break;
                    case 1:
                        cashCouponFragment.setCashRefreshList();
                        discountCouponsFragment.setDiscountRefreshList();
                        break;
                    case 2:
                        cashCouponFragment.setCashRefreshList();
                        fullVouchersFragment.setFullRefreshList();
                        break;
                }
                selectPosition=tabPosition;
            } else {
                // oldPosition was copied from selectPosition at the top of this call, so a
                // negative answer leaves the owner unchanged.
                selectPosition=oldPosition;
            }
        } else {
            switch (tabPosition) {
                case 0:
                    if(selectPosition==-1 || selectPosition==tabPosition){
                        selectPosition=tabPosition;
                        cashCouponFragment.notifyDataSetChanged();
                    }else {
                        cashCouponFragment.showDialogView();
                    }
                    break;
                case 1:
                    if(selectPosition==-1 || selectPosition==tabPosition) {
                        selectPosition=tabPosition;
                        fullVouchersFragment.notifyDataSetChanged();
                    }else {
                        fullVouchersFragment.showDialogView();
                    }
                    break;
                case 2:
                    if(selectPosition==-1 || selectPosition==tabPosition) {
                        selectPosition=tabPosition;
                        discountCouponsFragment.notifyDataSetChanged();
                    }else {
                        discountCouponsFragment.showDialogView();
                    }
                    break;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK )
        {
            // Sets the same result as the back button, but the screen is closed by the default
            // back handling through super.onKeyDown rather than by finish. With nothing chosen, no
            // result is set.
            if(selectPosition!=-1) {
                switch (selectPosition) {
                    case 0:
                        selectId = cashCouponFragment.getSelectCashItemId();
                        break;
                    case 1:
                        selectId = fullVouchersFragment.getSelectCashItemId();
                        break;
                    case 2:
                        selectId = discountCouponsFragment.getSelectCashItemId();
                        break;
                }
                if (!NotNull.isNotNull(selectId)) {
                    Intent intent = new Intent();
                    intent.putExtra("CouponType", "0");
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("CouponType", "1");
                    intent.putExtra("SelectId", String.valueOf(selectId));
                    intent.putExtra("SelectPosition", String.valueOf(selectPosition));
                    setResult(RESULT_OK, intent);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}

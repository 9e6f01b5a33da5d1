/*
 * Shows the coupons of one shop in a ListView wrapped by a multi-state layout. initValues
 * registers with EventBus, puts the shop id from the arguments into the request map and fetches
 * when a network is available; an UPDATE_COUPON_LIST event refetches with the same map. Each
 * successful reply replaces the whole list, and the adapter is built on the first data and only
 * notified afterwards. ButterKnife binds the two views in onCreateView and clears them in
 * onDestroyView, which is why the callbacks check for null views. Tapping a row opens the goods
 * manager screen for that coupon.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.event.ShopGoodsManagerActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.CouponListModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 描述：店铺优惠券
 */

public class ShopCouponFragment extends BaseFragment {

    @Bind(R.id.list_shop)
    ListView listView_shop;
    @Bind(R.id.state_layout)
    MultiStateLayout stateLayout;


    /**
     * Created lazily by setCouponAdapter on the first non-empty reply; until then the ListView has
     * no adapter.
     */
    private CommonAdapter<CouponListModel> mAdapter;
    /**
     * Passed to the adapter and afterwards only changed in place, followed by
     * notifyDataSetChanged.
     */
    private List<CouponListModel> mList;
    private Call<JsonResultBase<List<CouponListModel>>> call;
    /**
     * Holds only the shop id under pSd and is reused unchanged by every refetch.
     */
    private HashMap<String, String> map;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_shop_list,null);
        mList = new ArrayList<>();
        map = new HashMap<>();
        return view;
    }

    @Override
    protected void initValues() {
        // Registered here and unregistered in onDestroy; an event arriving after onDestroyView
        // still starts a fetch, whose callback then returns early because listView_shop is null.
        EventBus.getDefault().register(this);
        String shopId = getArguments().getString("shopId");
        map.put("pSd",shopId);
        // Without a network no request is made and only the no-network layout is shown; nothing
        // here retries later.
        if (Tools.CheckNetworkState(getActivity())){
            getCouponListData();
        }else{
            stateLayout.showNoNetWorkLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponListUpdate(EventMessage eventMessage){
        // Other event types are ignored.
        switch (eventMessage.getType()){
            case EventMessage.UPDATE_COUPON_LIST:
                getCouponListData();
                break;
        }
    }

    private void getCouponListData() {
        // Each fetch overwrites the stored call.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getCouponList(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<CouponListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CouponListModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Skips view updates once the hosting activity is gone or finishing, or the view is destroyed.
                if (getActivity()==null || getActivity().isFinishing() || listView_shop==null){
                    return;
                }
                // The list is cleared before the code is checked, so a non-200 reply leaves an
                // empty list with only a toast.
                if (NotNull.isNotNull(mList)){
                    mList.clear();
                    if (mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (listJsonResultBase.getCode()==200){
                    if (NotNull.isNotNull(listJsonResultBase.getData())){
                        listView_shop.setVisibility(View.VISIBLE);
                        List<CouponListModel> data = listJsonResultBase.getData();
                        // Marks only the first coupon that is expired (timeout "0") or delisted
                        // (offFlag "0") and stops, so this loop turns on rel_layout_out_time for
                        // at most one row; with rows valid, expired, expired, only the second is
                        // marked.
                        for (CouponListModel model : data) {
                            if (model.getTimeOut().equals("0")||model.getOffFlag().equals("0")){
                                model.setShow(true);
                                break;
                            }
                        }
                        mList.addAll(data);

                        stateLayout.onComplete();
                        // Builds the adapter on the first call; later calls only notify it, since
                        // mList already holds the new rows.
                        setCouponAdapter();
                    }else{
                        // With no data the list is hidden and the empty layout shown; mList was
                        // already cleared above.
                        listView_shop.setVisibility(View.GONE);
                        stateLayout.showEmptyLayout();
                    }
                }else{
                    ToastUtil.showShortToast(mContext,listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // The view may already be unbound, so the error layout is shown only while
                // stateLayout is still bound.
                if (stateLayout != null){
                    stateLayout.showErrorLayout(info);
                }
            }
        });
    }

    private void setCouponAdapter() {
        if (mAdapter == null){
            mAdapter = new CommonAdapter<CouponListModel>(mContext,mList,R.layout.shop_coupon_list_item) {
                @Override
                public void convert(ViewHolder helper, CouponListModel item) {
                    helper.setText(R.id.tv_coupon_type,item.getTicketName());                                   //优惠券类型
                    if (NotNull.isNotNull(item.getTicketDetails())){
                        helper.getView(R.id.tv_coupon_desc).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_coupon_desc,item.getTicketDetails());                            //优惠券描述
                    }else {
                        helper.getView(R.id.tv_coupon_desc).setVisibility(View.GONE);
                    }
                    // Shows the first ten characters of the valid date, so validDate must be at
                    // least ten characters long or substring throws.
                    helper.setText(R.id.tv_coupon_time,"有效期至:"+item.getValidDate().substring(0,10));                           //优惠券有效期
                    helper.setText(R.id.tv_coupon_shop_name,item.getShopName());                                //优惠券商家名称
                    helper.setImageFormUrl(R.id.iv_coupon_shop,item.getShopImage(),true);                                 //优惠券商家头像
                    helper.setText(R.id.tv_coupon_publishCount,"总数:"+item.getPublishCount());                    //优惠券发布数量
                    // A missing count is displayed as 0.
                    if (NotNull.isNotNull(item.getGetCount())) {
                        helper.setText(R.id.tv_coupon_getCount,"已领:"+item.getGetCount());                    //优惠券已领数量
                    }else {
                        helper.setText(R.id.tv_coupon_getCount, "已领:" + 0);
                    }
                    if (NotNull.isNotNull(item.getUsedCount())) {
                        helper.setText(R.id.tv_coupon_usedCount, "已用:" + item.getUsedCount());                                 //已使用数量
                    }else {
                        helper.setText(R.id.tv_coupon_usedCount, "已用:" + 0);
                    }
                    ImageView imageView = helper.getView(R.id.iv_shop_coupon_type);                 //优惠券图片
                    ImageView iv_coupon_state = helper.getView(R.id.iv_shop_out_time);  //优惠券状态
                    // Sets the type icon and the state badge; see getCouponType for how expired
                    // and delisted are ranked.
                    getCouponType(item.getTicketType(),item.getOffFlag(),item.getTimeOut(),imageView,iv_coupon_state);
                    // Set both ways because ListView rows are recycled and would otherwise keep
                    // another item's visibility.
                    if (item.isShow()){
                        helper.getView(R.id.rel_layout_out_time).setVisibility(View.VISIBLE);

                    }else {
                        helper.getView(R.id.rel_layout_out_time).setVisibility(View.GONE);
                    }
                }
            };
            listView_shop.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据优惠券类型获取对应图片
     */
    private void getCouponType(String ticketType, String OffFlag,String timeout, ImageView imageView,ImageView iv_coupon_state) {
        // Expired (timeout "0") is checked before delisted (OffFlag "0"), so a coupon that is both
        // shows the out-time badge. A ticketType other than 1, 2 or 3 leaves both views untouched,
        // so a recycled row keeps the previous item's images.
        switch (ticketType) {
            //现金券
            case "1":

                if ("0".equals(timeout)){
                    //说明是过期
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setBackgroundResource(R.mipmap.icon_shop_out_time);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_cash_black);
                }else if ("0".equals(OffFlag)){
                    //说明是下架的优惠券,要置灰
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setBackgroundResource(R.mipmap.icon_shop_xia_jia);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_cash_black);
                }else{
                    iv_coupon_state.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_cash);
                }
                break;
            //折扣券
            case "2":
                // As with type 1, an expired coupon here gets the greyed cash icon; only the
                // delisted branch uses the greyed discount icon.
                if ("0".equals(timeout)){
                    //说明是过期
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setBackgroundResource(R.mipmap.icon_shop_out_time);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_cash_black);
                }else if ("0".equals(OffFlag)){
                    //说明是下架的优惠券,要置灰
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setBackgroundResource(R.mipmap.icon_shop_xia_jia);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_discount_black);
                }else{
                    iv_coupon_state.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_discount);
                }
                break;
            //满减券
            case "3":
                if ("0".equals(timeout)){
                    //说明是过期
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setBackgroundResource(R.mipmap.icon_shop_out_time);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_cash_black);
                }else if ("0".equals(OffFlag)){
                    //说明是下架的优惠券,要置灰
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setBackgroundResource(R.mipmap.icon_shop_xia_jia);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_manjian_black);
                }else{
                    iv_coupon_state.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_manjian);
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        listView_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the coupon id, type "1", OffFlag parsed as an Integer and the whole
                // model; Integer.valueOf throws if OffFlag is not a decimal number, and the cast
                // needs CouponListModel to be Serializable.
                Intent intent = new Intent(mContext, ShopGoodsManagerActivity.class);
                intent.putExtra("id",mList.get(position).getId());
                intent.putExtra("type", "1");
                intent.putExtra("OffFlag",Integer.valueOf(mList.get(position).getOffFlag()));
                intent.putExtra("model",(Serializable) mList.get(position));
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initValues.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= super.onCreateView(inflater, container, savedInstanceState);
        // Binds listView_shop and stateLayout against the root view returned by the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the network callbacks check for these nulls before updating the
        // screen.
        ButterKnife.unbind(this);
    }
}

/*
 * Shows a shop's delivery settings as a one-row list. initValues reads the shop id and, when the
 * network is available, getDistributionList requests the single record. The response callback
 * fills mList, stores the record in model, tells addDistributionInterface whether a setting
 * exists, and builds or refreshes the adapter through setAdapter. An EventBus message of type
 * UPDATE_DISTRIBUTION_LIST repeats the request, and tapping the row opens ShopGoodsManagerActivity
 * with that record. Views are bound in onCreateView and released, together with the EventBus
 * registration, in onDestroyView.
 */
package dorvatra.xinchang.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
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
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ShopDistributionListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 店铺配送
 */
public class ShopDistributionFragment extends BaseFragment {
    /**
     * Both view fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView, which is why onFailure checks stateLayout before using it.
     */
    @Bind(R.id.list_shop)
    ListView listView_shop;
    @Bind(R.id.state_layout)
    MultiStateLayout stateLayout;
    /**
     * The adapter holds a reference to this same list. It is cleared on every successful response
     * and afterwards holds at most the one returned record.
     */
    private List<ShopDistributionListModel> mList;
    private CommonAdapter<ShopDistributionListModel> mAdapter;
    /**
     * Holds the request from the latest getDistributionList call; each reload overwrites it.
     */
    private Call<JsonResultBase<ShopDistributionListModel>> call;
    String shopId;
    /**
     * Must be set through setAddDistributionInterface before the first code-200 response arrives,
     * because the callback calls it directly.
     */
    public addDistributionInterface addDistributionInterface;
    /**
     * The most recent record from the server, passed whole to ShopGoodsManagerActivity when the
     * row is tapped.
     */
    ShopDistributionListModel model;


    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_shop_list, null);
        mList = new ArrayList<>();
        mAdapter = null;
        return view;
    }

    @Override
    protected void initValues() {
        EventBus.getDefault().register(this);
        // Requires arguments that hold "shopId". When offline, no request is made and only the
        // no-network layout is shown.
        shopId = getArguments().getString("shopId");
        if (Tools.CheckNetworkState(getActivity())) {
            getDistributionList();
        } else {
            stateLayout.showNoNetWorkLayout();
        }
    }

    //刷新配送列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponListUpdate(EventMessage eventMessage) {
        // Delivered on the main thread, so the views can be touched here. Only
        // UPDATE_DISTRIBUTION_LIST reloads; other message types on the bus are ignored.
        switch (eventMessage.getType()) {
            case EventMessage.UPDATE_DISTRIBUTION_LIST:
                getDistributionList();
                break;
            default:
                break;
        }
    }

    /**
     * addDistribution(true) means the server returned no delivery record, and false means one
     * exists.
     */
    public interface addDistributionInterface {
        void addDistribution(boolean b);
    }

    public void setAddDistributionInterface(Context context, ShopDistributionFragment.addDistributionInterface addDistributionInterface) {
        this.addDistributionInterface = addDistributionInterface;
    }

    private void getDistributionList() {
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getDistributionList(shopId);
        call.enqueue(new MyCallBack<JsonResultBase<ShopDistributionListModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopDistributionListModel> distributionJsonResultBase) {
                super.onSuccessful(distributionJsonResultBase);
                // The response is dropped when the hosting activity is gone or finishing, since
                // its views and context may no longer be usable.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The old row is cleared before the code check. A non-200 response therefore
                // leaves the list empty and shows only a toast, while the state layout keeps
                // whatever it showed before.
                if (NotNull.isNotNull(mList)) {
                    mList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (distributionJsonResultBase.getCode() == 200) {
                    //data不为空则已有配送列表
                    if (NotNull.isNotNull(distributionJsonResultBase.getData())) {
                        addDistributionInterface.addDistribution(false);
                        stateLayout.onComplete();
                        // The response carries one object rather than a list, so mList ends up
                        // with exactly one entry.
                        mList.add(distributionJsonResultBase.getData());
                        model = distributionJsonResultBase.getData();
                        setAdapter();
                    } else {
                        addDistributionInterface.addDistribution(true);
                        stateLayout.showEmptyLayout();
                    }
                } else {
                    ToastUtil.showShortToast(mContext, distributionJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // The request can finish after onDestroyView has unbound the views, which leaves
                // stateLayout null.
                if (stateLayout == null) {
                    return;
                }
                stateLayout.showErrorLayout("系统繁忙");
            }
        });
    }


    private void setAdapter() {
        // The adapter is built once around mList. Later loads only notify it, because it reads the
        // same list object.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<ShopDistributionListModel>(mContext, mList, R.layout.shop_distribution_list_item) {
                @Override
                public void convert(ViewHolder helper, ShopDistributionListModel item) {
                    // Amounts are whole numbers in hundredths and are shown in yuan.
                    // For example, 1550 shows as "15.5元起送".
                    helper.setText(R.id.tv_distribution_price, toYuan(item.getMinMoney()) + "元起送");
                    helper.setText(R.id.tv_distribution_type, "商家自行配送");
                    helper.setText(R.id.tv_distribution_distence, item.getDistanceOne() + "km");
                    helper.setText(R.id.tv_distribution_money, toYuan(item.getMoneyOne()) + "元");

                    // Tiers two and three need both a distance and a money value, or their rows
                    // are hidden. Each branch sets visibility explicitly because ListView reuses
                    // row views.
                    if (NotNull.isNotNull(item.getDistanceTwo()) && NotNull.isNotNull(item.getMoneyTwo())) {
                        helper.getView(R.id.rel_layout2).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_distribution_distence2, item.getDistanceTwo() + "km");
                        helper.setText(R.id.tv_distribution_money2, toYuan(item.getMoneyTwo()) + "元");
                    } else {
                        helper.getView(R.id.rel_layout2).setVisibility(View.GONE);
                    }

                    if (NotNull.isNotNull(item.getDistanceTh()) && NotNull.isNotNull(item.getMoneyTh())) {
                        helper.getView(R.id.rel_layout3).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_distribution_distence3, item.getDistanceTh() + "km");
                        helper.setText(R.id.tv_distribution_money3, toYuan(item.getMoneyTh()) + "元");
                    } else {
                        helper.getView(R.id.rel_layout3).setVisibility(View.GONE);
                    }
                    //上下架 0.下架 其他上架
                    if ("0".equals(item.getOffFlag())) {
                        helper.getView(R.id.iv_shop_distribution_state).setBackgroundResource(R.mipmap.iv_shop_distribution_xiajia);
                    } else {
                        helper.getView(R.id.iv_shop_distribution_state).setBackgroundResource(R.mipmap.iv_shop_distribution_shangjia);
                    }

                }
            };
            listView_shop.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initListener() {
        //商铺配送列表点击事件
        listView_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ShopGoodsManagerActivity.class);
                // Sends type "4" with the stored model. OffFlag is parsed to an Integer, which
                // throws NumberFormatException when the flag is null or not numeric.
                intent.putExtra("type", "4");
                intent.putExtra("model", model);
                intent.putExtra("OffFlag", Integer.valueOf(mList.get(position).getOffFlag()));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // This fragment handles no messages and always returns false.
        return false;
    }

    /**
     * Any exception from AmountUtils.changeF2Y is rethrown as a NumberFormatException whose
     * message is the raw input string, so the bad server value shows in the failure.
     */
    private static String toYuan(String fen) {
        try {
            return AmountUtils.changeF2Y(fen);
        } catch (Exception e) {
            throw new NumberFormatException(fen);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @Bind fields are filled from the content view that the base class returns.
        View vContent = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, vContent);
        return vContent;
    }

    @Override
    public void onDestroyView() {
        // unbind clears the view fields, and unregister pairs with the register call in initValues
        // so that update events stop arriving.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}

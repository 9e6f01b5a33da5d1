/*
 * Shows a shop's current special-price offer, or a button that leads to past offers when there is
 * none. initView creates the empty lists, and initValues reads the shop id, registers for events
 * and starts the load. Each later update event of the matching type reloads the offer. A
 * successful response fills mList with the single offer entity and mGoodsList with its goods
 * types, and switches which views are visible. It also tells the host, through
 * addSpecialPriceInterface, whether an offer exists, and the row adapter formats the selling days,
 * times and display mode.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.event.HistorySpecialPriceActivity;
import dorvatra.xinchang.activity.user.shop.event.ShopGoodsManagerActivity;
import dorvatra.xinchang.activity.user.shop.good.GoodGangedListLayout;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.model.ShopSpecialPriceModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class ShopSpecialPriceFragment extends BaseFragment {


    @Bind(R.id.list_shop)
    ListView listView_shop;
    @Bind(R.id.good_list_layout)
    GoodGangedListLayout good_list_layout;
    @Bind(R.id.state_layout)
    MultiStateLayout stateLayout;
    @Bind(R.id.btn_history_special_price)
    Button btn_history_special_price;

    /**
     * Created on the first successful load and reused after that; it reads mList directly, so
     * later loads only clear and refill that list and then notify.
     */
    private CommonAdapter<AddSpecialPriceModel> mAdapter;
    /**
     * Holds at most one offer at a time, because every handled response clears it before adding
     * the single entity.
     */
    private List<AddSpecialPriceModel> mList;
    private Call<JsonResultBase<ShopSpecialPriceModel>> call;
    /**
     * Called on every successful response with code 200, so the host has to set it through
     * setAddSpecialPriceInterface before the first load finishes.
     */
    public addSpecialPriceInterface addSpecialPriceInterface;
    private List<MyGoodsListModel.GoodsTypeModel> mGoodsList;
    /**
     * Read from the "shopId" argument; it is sent with the request and passed on to the history
     * screen.
     */
    String shopId;
    /**
     * Scratch buffer shared by chooseWeek and chooseOneWeek; chooseWeek replaces it on each call,
     * so days from one row never carry over into the next.
     */
    private StringBuilder sb;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_shop_list, null);
        // The lists are created here, before initValues starts a load that clears and fills them.
        mList = new ArrayList<>();
        mGoodsList = new ArrayList<>();
        return view;
    }

    @Override
    protected void initValues() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        shopId = getArguments().getString("shopId");
        good_list_layout.setVisibility(View.VISIBLE);
        // With no network, no request is made and the state layout shows its no-network view
        // instead.
        if (Tools.CheckNetworkState(getActivity()))
            getSpecialPriceList();
        else
            stateLayout.showNoNetWorkLayout();
    }

    /**
     * Runs on the main thread; events of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponListUpdate(EventMessage msg) {
        //事件类型39时重新加载列表
        if (msg.getType() == EventMessage.UPDATE_SPECIALPRICE_LIST)
            getSpecialPriceList();
    }

    /**
     * Stores the callback that later receives true when the shop has no current offer and false
     * when it has one.
     */
    public void setAddSpecialPriceInterface(Context context, addSpecialPriceInterface addSpecialPriceInterface) {
        this.addSpecialPriceInterface = addSpecialPriceInterface;
    }

    @Override
    protected void initListener() {
        listView_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ShopGoodsManagerActivity.class);
                // position indexes mList, which is also the adapter's backing list, so the clicked
                // row and its model match.
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("shopId", mList.get(position).getShopId());
                intent.putExtra("type", "3");
                intent.putExtra("OffFlag", Integer.valueOf(mList.get(position).getOffFlag()));
                // The whole offer goes along as a Serializable extra, together with its id, shop
                // id, offer flag and the fixed type "3".
                intent.putExtra("model", (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
        //回顾特卖
        btn_history_special_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HistorySpecialPriceActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });
    }

    private void getSpecialPriceList() {
        // Each load replaces the stored Call with a new request for the current shopId.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getSpecialPriceList(shopId);
        call.enqueue(new MyCallBack<JsonResultBase<ShopSpecialPriceModel>>() {

            @Override
            public void onSuccessful(JsonResultBase<ShopSpecialPriceModel> result) {
                super.onSuccessful(result);
                // The response can arrive after the host activity or the view has gone, so views
                // are touched only while both are alive.
                if (getActivity() != null && !getActivity().isFinishing() && listView_shop != null) {
                    // Both lists are cleared on every response that gets past the liveness check,
                    // before the result code is looked at.
                    if (NotNull.isNotNull(mList)) mList.clear();
                    if (NotNull.isNotNull(mGoodsList))
                        mGoodsList.clear();

                    // Only code 200 counts as success; any other code shows the server message as
                    // a toast and leaves the visibility of the views unchanged.
                    if (result.getCode() == 200) {
                        // An offer exists only when both the data and its entity are present; if
                        // either is missing, the response is treated as no offer.
                        if (NotNull.isNotNull(result.getData())
                                && NotNull.isNotNull(result.getData().getEntity())) {
                            //如果存在商品数据
                            addSpecialPriceInterface.addSpecialPrice(false);
                            // After the host is told false, the list and the goods layout are
                            // shown and the history button is hidden.
                            listView_shop.setVisibility(View.VISIBLE);
                            btn_history_special_price.setVisibility(View.GONE);

                            good_list_layout.setVisibility(View.VISIBLE);
                            stateLayout.onComplete();
                            mList.add(result.getData().getEntity());
                            mGoodsList.addAll(result.getData().getGoodsTypeList());
                            // The goods layout receives the same list object that was just
                            // refilled.
                            good_list_layout.setData(mGoodsList);
                            // On reloads this only calls notifyDataSetChanged, because the adapter
                            // already holds mList.
                            setAdapter();
                        } else {
                            //如果不存在数据 则显示回顾特卖按钮
                            addSpecialPriceInterface.addSpecialPrice(true);
                            // After the host is told true, only the history button stays visible
                            // among these three views.
                            listView_shop.setVisibility(View.GONE);
                            good_list_layout.setVisibility(View.GONE);
                            btn_history_special_price.setVisibility(View.VISIBLE);
                            stateLayout.onComplete();
                        }
                    } else
                        ToastUtil.showShortToast(mContext, result.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // The null check covers a failure that arrives after unbind has cleared the view
                // fields.
                if (stateLayout != null)
                    stateLayout.showErrorLayout("系统繁忙");
            }
        });
    }


    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<AddSpecialPriceModel>(mContext, mList, R.layout.shop_special_price_list_item) {
                @Override
                public void convert(ViewHolder helper, AddSpecialPriceModel item) {
                    helper.setText(R.id.tv_special_price_title, item.getSellTitle());
                    TextView tv_week = helper.getView(R.id.tv_special_price_time);
                    // Weekday data takes precedence; otherwise sell type "1" shows every day, and
                    // any other type shows the start and end dates.
                    if (NotNull.isNotNull(item.getWeekStart())) {
                        //如果显示周数据
                        chooseWeek(item.getWeekStart(), tv_week);
                    } else {
                        if ("1".equals(item.getSellType()))
                            //如果每天
                            tv_week.setText("每天");
                        else
                            //某日期至某日期
                            tv_week.setText(item.getSellStartDate() + "至" + item.getSellEndDate());
                    }
                    helper.setText(R.id.tv_special_price_state, item.getStateName());
                    // The effective time span is written only when both ends are present;
                    // otherwise the view keeps whatever text it already had.
                    if (NotNull.isNotNull(item.getSellStartTime()) && NotNull.isNotNull(item.getSellEndTime()))
                        helper.setText(R.id.tv_special_price_start_time, "生效时间段:" + item.getSellStartTime() + "~" + item.getSellEndTime());
                    // Show type "1" means the offer is shown immediately; any other value writes a
                    // display time span.
                    if ("1".equals(item.getShowType()))
                        helper.setText(R.id.tv_special_price_show_time, "立即显示");
                    else
                        helper.setText(R.id.tv_special_price_show_time, "显示时间段:" + item.getShowStartTime() + "~" + item.getSellEndTime());

                }
            };
            listView_shop.setAdapter(mAdapter);
        } else mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns comma-separated day numbers 1 to 7 into weekday names. For example, "1,3,5" splits
     * into three parts and builds "周一,周三,周五", which is set once after the loop. Parts outside 1 to
     * 7 add nothing.
     */
    public void chooseWeek(String weeks, TextView tv_week){
        sb = new StringBuilder();
        // A one-character value is a single day, and the non-null "1" makes chooseOneWeek write
        // the text itself; for example, "3" becomes "周三".
        if (weeks.length() == 1){
            chooseOneWeek("1", weeks, tv_week);
        }else {
            String[] week = weeks.split(",");
            for (int i = 0; i < week.length; i++) {
                if (i == 0){
                  // The first day goes through chooseOneWeek with null, so it is appended without
                  // a leading comma and the text is not set yet.
                  chooseOneWeek(null, week[i], tv_week);
                }else {
                    switch (week[i]){
                        case "1":
                            sb.append(",").append("周一");
                            break;
                        case "2":
                            sb.append(",").append("周二");
                            break;
                        case "3":
                            sb.append(",").append("周三");
                            break;
                        case "4":
                            sb.append(",").append("周四");
                            break;
                        case "5":
                            sb.append(",").append("周五");
                            break;
                        case "6":
                            sb.append(",").append("周六");
                            break;
                        case "7":
                            sb.append(",").append("周日");
                            break;
                    }
                }
            }
            tv_week.setText(sb.toString());
        }
    }

    /**
     * isOne works only as a flag: any non-null value makes this method write the buffer to the
     * view, while null leaves that to the caller.
     */
    private void chooseOneWeek(String isOne, String weeks, TextView tv_week) {
        switch (weeks){
            case "1":
                sb.append("周一");
                break;
            case "2":
                sb.append("周二");
                break;
            case "3":
                sb.append("周三");
                break;
            case "4":
                sb.append("周四");
                break;
            case "5":
                sb.append("周五");
                break;
            case "6":
                sb.append("周六");
                break;
            case "7":
                sb.append("周日");
                break;
        }
        if (NotNull.isNotNull(isOne)){
            tv_week.setText(sb.toString());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the four @Bind fields to the view that the base class returned.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why the network callbacks check
        // listView_shop and stateLayout for null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Callback to the host: true means the shop has no current offer, and false means it has one.
     */
    public interface addSpecialPriceInterface {
        void addSpecialPrice(boolean type);
    }
}

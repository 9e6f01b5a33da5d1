/*
 * Shows one settlement tab's orders for the current user, twenty per page. The first time the tab
 * becomes visible, setUserVisibleHint fills the shared request map from the fragment arguments and
 * loads page one. Pull-to-refresh restarts at page one and load-more asks for the next page, all
 * through getBusinessSettlement, whose callback updates modelList and redraws via
 * setBusinessAdapter. An order state of "7" switches to the refund-list endpoint and filter.
 * Cancelled rows can be deleted on the server, rows open BusinessStateDetailActivity, and an
 * EventBus update refreshes the tab while it is visible.
 */
package dorvatra.xinchang.activity.page2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.BusinessStateModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 文件描述： 商家结算页面
 */
public class BusinessStateFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Rows shown by the list: appended after each successful page, emptied on a successful refresh
     * and shortened when a delete succeeds; the adapter is built over it once and afterwards only
     * told to redraw.
     */
    private List<BusinessStateModel> modelList;
    private CommonAdapter<BusinessStateModel> businessAdapter;

    private RelativeLayout emptyLayout;
    private ListView businessList;
    private XRefreshView xrefreshView;
    private RelativeLayout loadingLayout;

    /**
     * Last value given to setUserVisibleHint; only a visible tab reacts to the update event.
     */
    private boolean isVisible;
    private int businessType;
    private String businessState;
    /**
     * True once the first request has been sent, so later visibility changes do not reload the
     * list.
     */
    private boolean isFirst = false;
    /**
     * Set by onRefresh and cleared by onLoadMore; while it is set the success callback clears
     * modelList and then resets it, so old rows disappear only once new data has arrived.
     */
    private boolean isRefresh = false;

    /**
     * Request parameters, filled on first visibility and reused afterwards; only the page entry
     * changes between requests.
     */
    private HashMap<String, String> map = new HashMap<String, String>();
    private static final int PAGESIZE = 20;
    private int page = 1;//页码
    /**
     * Latest list request, kept so onDestroy can cancel it.
     */
    Call<JsonResultBase<List<BusinessStateModel>>> call;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_business_state, null);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        businessList = (ListView) view.findViewById(R.id.business_list);
        xrefreshView = (XRefreshView) view.findViewById(R.id.X_Refresh_View);
        return view;
    }

    @Override
    protected void initValues() {
        // modelList must exist before any response arrives, since both callbacks work on it.
        modelList = new ArrayList<>();
        initXRefreshView();
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrderList(EventMessage eventMessage) {
        // Only UPDATE_ORDERLIST is handled; other event types are ignored.
        switch (eventMessage.getType()) {
            case EventMessage.UPDATE_ORDERLIST:
                // Hidden tabs skip the update and keep their rows; the null check covers an event
                // arriving before initView has run.
                if (xrefreshView != null && isVisible) {
                    xrefreshView.startRefresh();
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        businessList.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded on every call, including those after the first load.
        isVisible = isVisibleToUser;
        if (isVisibleToUser && !isFirst) {
            // Arguments are read only on the first visible call, not when the fragment is created.
            businessType = getArguments().getInt("businessType");
            businessState = getArguments().getString("businessState");
            //0 所有结算类型
            if (businessType != BusinessStateActivity.AllSettlement) {
                // A type of 0 sends no pTp filter; type 1, for example, adds pTp=1.
                map.put("pTp", String.valueOf(businessType));
            }
            map.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
            // Example: state "3" adds pOs=3, while state "7" adds pBt=0 instead and later selects
            // the refund endpoint, so the map then carries pUi, pBt, page=1 and pageSize=20, plus
            // pTp when the type is not 0.
            if (!businessState.equals("7")) {
                map.put("pOs", businessState);
            } else {
                map.put("pBt", "0");
            }
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(PAGESIZE));
            getBusinessSettlement(map);
            // Set after the request is queued, so a later hide and show keeps the loaded rows.
            isFirst = true;
        }
    }

    /**
     * 初始化XRefreshView控件
     */
    private void initXRefreshView() {
        // Pull-up loading starts disabled by setPullLoadEnable(false) below; onRefresh turns it on
        // and the success callback turns it off again when a page comes back short or empty.
        xrefreshView.setSilenceLoadMore();
        xrefreshView.enableReleaseToLoadMore(true);
        xrefreshView.enableRecyclerViewPullUp(true);
        xrefreshView.enablePullUpWhenLoadCompleted(true);
        xrefreshView.setAutoRefresh(false);
        xrefreshView.setPinnedTime(1000);
        xrefreshView.setPullLoadEnable(false);
        xrefreshView.setDampingRatio(1.7f);
        xrefreshView.setMoveForHorizontal(true);
        xrefreshView.setCustomHeaderView(new XctRefreshViewHeader(mContext));
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            // Appends: isRefresh is false, so the callback keeps existing rows; after page 1 this
            // sends page=2 with the same filters.
            @Override
            public void onLoadMore(boolean isSlience) {
                //加载更多数据
                page++;
                map.put("page", String.valueOf(page));
                isRefresh = false;
                getBusinessSettlement(map);
            }

            @Override
            public void onRefresh() {
                if (NotNull.isNotNull(xrefreshView)) {
                    xrefreshView.setPullLoadEnable(true);
                }
                // Restarts from page 1 and flags the callback to replace the rows rather than
                // append to them.
                page = 1;
                isRefresh = true;
                map.put("page", String.valueOf(page));
                getBusinessSettlement(map);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the list request is cancelled; a delete request is held in a local variable, not in
        // this field.
        if (call != null) {
            call.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取商家结算订单列表
     *
     * @param map 请求参数
     */
    private void getBusinessSettlement(HashMap<String, String> map) {
        // Both branches assign the call field, which is what onDestroy cancels.
        if ("7".equals(businessState)) {
            //请求退款列表
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getBusinessOrderRefundList(map);
        } else {
            //请求订单列表
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getBusinessDetail(map);
        }
        call.enqueue(new MyCallBack<JsonResultBase<List<BusinessStateModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<BusinessStateModel>> response) {
                // Skips all view work when the host activity is finishing.
                if (!getActivity().isFinishing()) {
                    int code = response.getCode();
                    if (code == 200) {
                        // Clearing happens only for a successful response, so a refresh answered
                        // with a non-200 code keeps the current rows.
                        if (isRefresh) {
                            modelList.clear();
                            isRefresh = false;
                        }
                        // Rows are added even when the page is short; only load-more is switched
                        // off.
                        if (NotNull.isNotNull(response.getData())) {
                            modelList.addAll(response.getData());
                            // Compares this page's size; a page of 12 rows (below 20) disables
                            // load-more.
                            if (response.getData().size() < PAGESIZE) {
                                xrefreshView.setPullLoadEnable(false);
                            }
                        } else {
                            // A missing data list also ends load-more.
                            xrefreshView.setPullLoadEnable(false);
                        }
                        // Judged on all accumulated rows, so an empty later page leaves earlier
                        // rows visible.
                        if (modelList.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        setBusinessAdapter();
                    } else {
                        ToastUtil.showShortToast(mContext, response.getMessage());
                    }
                    // Both indicators are stopped whichever gesture started the request, and for
                    // any response code.
                    if (NotNull.isNotNull(xrefreshView)) {
                        xrefreshView.stopLoadMore(true);
                        xrefreshView.stopRefresh(true);
                    }
                    // The loading overlay is hidden after the first response of any kind.
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String info) {
                // Rows and page stay as they were; only the message, the indicators and the
                // overlay change.
                if (!getActivity().isFinishing()) {
                    ToastUtil.showShortToast(mContext, info);
                    xrefreshView.stopLoadMore(true);
                    xrefreshView.stopRefresh(true);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setBusinessAdapter() {
        // The adapter is created on the first successful response; later responses only ask it to
        // redraw.
        if (businessAdapter == null) {
            businessAdapter = new CommonAdapter<BusinessStateModel>(mContext, modelList, R.layout.fragment_order_item) {
                @Override
                public void convert(final ViewHolder helper, final BusinessStateModel item) {
                    helper.setText(R.id.tv_order_no, "订单号:" + item.getOrderNum());
                    // orderType turns the type code into a label, so "2" puts 【秒杀】 in front of the
                    // goods name.
                    helper.setText(R.id.tv_order_content, orderType(item.getOrderType()) + item.getGoodsName());
                    ImageView imageView = helper.getView(R.id.tv_order_pic);
                    // Rows whose thumbnail NotNull.isNotNull rejects hide the image view instead
                    // of loading a picture.
                    if (NotNull.isNotNull(item.getThumbImg())) {
                        imageView.setVisibility(View.VISIBLE);
                        helper.setImageFormUrl(R.id.tv_order_pic, item.getThumbImg());
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_order_time, "下单时间:" + item.getBuyTime());
                    helper.setText(R.id.tv_order_count, "总计" + item.getBuyNum() + "件");
                    helper.setText(R.id.tv_order_price, "¥" + item.getOrderPrice());
                    TextView tvOrderState = helper.getView(R.id.tv_order_state);
                    TextView textOrderState = helper.getView(R.id.text_order_state);
                    Button btnOrderState = helper.getView(R.id.btn_order_state);
                    // Every row starts with the status text shown and the button hidden; the cases
                    // below change this, and states with no case, such as "3", keep it.
                    textOrderState.setVisibility(View.VISIBLE);
                    btnOrderState.setVisibility(View.GONE);
                    switch (item.getOrderState()) {
                        case "0":
                            //未支付
                            tvOrderState.setText("未支付");
                            textOrderState.setText("待支付");
                            tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.color_price));
                            btnOrderState.setVisibility(View.GONE);
                            break;
                        case "1":
                            //已付款
                            tvOrderState.setText("已付款");
                            textOrderState.setText("待使用");
                            tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.color_business_no_user));
                            btnOrderState.setVisibility(View.GONE);
                            break;
                        case "2":
                            //已使用
                            tvOrderState.setText("已使用");
                            if ("0".equals(item.getIsComment())) {
                                textOrderState.setText("待评价");
                            } else {
                                textOrderState.setText("已评价");
                            }
                            tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.app_theme_color));
                            btnOrderState.setVisibility(View.GONE);
                            break;
                        case "6":
                            //已取消
                            tvOrderState.setText("已取消");
                            tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
                            textOrderState.setVisibility(View.GONE);
                            //显示删除按钮
                            btnOrderState.setText("删除");
                            btnOrderState.setVisibility(View.VISIBLE);
                            // Keeps the button from taking focus, so a tap elsewhere on the row
                            // still reaches onItemClick.
                            btnOrderState.setFocusable(false);
                            btnOrderState.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomAlertDialog.showDialog(getActivity(), null, null, "是否确定删除订单？",
                                            getActivity().getString(R.string.btn_ok), getActivity().getString(R.string.btn_cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    switch (i) {
                                                        // -1 equals DialogInterface.BUTTON_POSITIVE, so only
                                                        // the confirm choice deletes; either choice
                                                        // dismisses the dialog.
                                                        case -1:
                                                            // The position is read when the confirm choice is
                                                            // made and later used to remove that row from
                                                            // modelList.
                                                            deleteOrderData(helper.getPosition(), item.getOrderNum(), Integer.parseInt(item.getOrderType()), 2, item.getDelOrder());
                                                            break;
                                                    }
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                }
                            });
                            break;
                        case "7":
                            //退款中
                            tvOrderState.setText("退款中");
                            tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.color_price));
                            textOrderState.setVisibility(View.GONE);
                            btnOrderState.setVisibility(View.VISIBLE);
                            btnOrderState.setText("查看详情");
                            btnOrderState.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The detail screen gets the tab's businessState as
                                    // orderState, not the row's own state.
                                    Intent intent = new Intent(mContext, BusinessStateDetailActivity.class);
                                    intent.putExtra("orderNumber", item.getOrderNum());
                                    intent.putExtra("orderType", item.getOrderType());
                                    intent.putExtra("orderState", businessState);
                                    startActivity(intent);
                                }
                            });
                            break;
                        case "8":
                            //退款成功
                            tvOrderState.setText("退款成功");
                            textOrderState.setVisibility(View.GONE);
                            // Unlike the other states, this color is a fixed hex value rather than
                            // a color resource.
                            tvOrderState.setTextColor(Color.parseColor("#e93519"));
                            btnOrderState.setVisibility(View.VISIBLE);
                            btnOrderState.setText("查看详情");
                            btnOrderState.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, BusinessStateDetailActivity.class);
                                    intent.putExtra("orderNumber", item.getOrderNum());
                                    intent.putExtra("orderType", item.getOrderType());
                                    intent.putExtra("orderState", businessState);
                                    startActivity(intent);
                                }
                            });
                            break;
                    }
                }
            };
            businessList.setAdapter(businessAdapter);
        } else {
            businessAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Codes "1" to "4" map to bracketed labels; any other code leaves the result null.
     */
    private String orderType(String orderTp) {
        String orderType = null;
        //订单类型
        switch (orderTp) {
            case "1":
                orderType = "【特卖】";
                break;
            case "2":
                orderType = "【秒杀】";
                break;
            case "3":
                orderType = "【打赏】";
                break;
            case "4":
                orderType = "【技能】";
                break;
        }
        return orderType;
    }

    /**
     * 删除订单数据
     *
     * @param pOn 订单号
     * @param pTp 类型
     * @param pKd 操作类型，删除订单时传2
     * @param pDo 删除订单参数
     */
    private void deleteOrderData(final int position, String pOn, int pTp, int pKd, String pDo) {
        // The call is local, so onDestroy does not cancel it.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteOrder(pOn, pTp, pKd, pDo);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // The row is removed only when the server answers 200; otherwise its message is
                // shown and the list is unchanged.
                if (jsonResultBase.getCode() == 200) {
                    modelList.remove(position);
                    if (NotNull.isNotNull(businessAdapter)) {
                        businessAdapter.notifyDataSetChanged();
                    }
                    // Deleting the last row shows the empty layout.
                    if (modelList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, BusinessStateDetailActivity.class);
        // ListView positions index modelList directly; the extras match those sent by the row
        // buttons.
        BusinessStateModel model = modelList.get(position);
        intent.putExtra("orderNumber", model.getOrderNum());
        intent.putExtra("orderType", model.getOrderType());
        intent.putExtra("orderState", businessState);
        startActivity(intent);
    }
}

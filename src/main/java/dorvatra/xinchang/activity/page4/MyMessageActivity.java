/*
 * Shows the signed-in user's system messages in a paged list with swipe-to-delete, pull-to-refresh
 * and automatic load-more. initValues sets up the refresh view and fetches page 1. The refresh
 * listeners change page and isPullRefresh, then call getMyMessageList, whose callback fills mData
 * and creates or updates the adapter through setAdapter. Single delete, delete-all and
 * mark-as-read each send a request, and on code 200 they edit mData and set isNotify. onDestroy
 * uses isNotify and the remaining unread states to post EventBus events, and cancels the latest
 * list request.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonSwipeAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.MyMessageModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.JumpHelp;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 我的消息 Activity
 */
public class MyMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * 列表
     */
    private List<MyMessageModel> mData;
    /**
     * listView
     */
    private ListView mListView;
    /**
     * 适配器
     */
    private CommonSwipeAdapter<MyMessageModel> mAdapter;
    /**
     * 刷新控件
     */
    @Bind(R.id.x_refresh_view)
    XRefreshView mXRefreshView;
    /**
     * 第几页
     */
    private int page = 1;
    /**
     * 请求的数据为*条
     */
    private static final int pageSize = 20;
    /**
     * 是否是下拉刷新
     */
    private boolean isPullRefresh = false;
    /**
     * 标题
     */
    private TitleView titleView;
    /**
     * 加载框
     */
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    /**
     * 空布局
     */
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    /**
     * 数据是否发生变化
     */
    private boolean isNotify = false;

    /**
     * Starts true; onDestroy sets it false if any message left in mData still has state 0, and
     * that stops the USERCENTER_UPDATE event from being posted.
     */
    private boolean isRefreshPersonCenter = true;

    /**
     * 访问数据的接口
     *
     * */
    private Call<JsonResultBase<List<MyMessageModel>>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mymessage_layout;
    }

    @Override
    protected void initView() {
        // Created here, before any request, so callbacks never see a null list; this same list
        // object is handed to the adapter, so later clear, addAll and remove calls show up through
        // notifyDataSetChanged.
        mData = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.common_listView);
        titleView = (TitleView)findViewById(R.id.titleView);
    }

    @Override
    protected void initValues() {
        initXRefreshView();
        // The first request runs with page 1 and isPullRefresh false, so its results are appended
        // to the empty list.
        getMyMessageList();
    }

    @Override
    protected void initListeners() {
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NotNull.isNotNull(mData)){
                    showDeleteDialog();
                }
            }
        });
        //item点击事件
        mListView.setOnItemClickListener(this);
    }

    /**
     * 确定是否清空消息
     * */
    private void showDeleteDialog() {
        // Only the positive button calls deleteAllMessage; dismiss runs after the switch for
        // either button, so the dialog closes without waiting for the request.
        CustomAlertDialog.showDialog(context,null,null,"确定要删除所有的消息吗?",
                context.getString(R.string.btn_ok),context.getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //确定按钮
                                deleteAllMessage();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 获取我的消息列表
     * */
    private void getMyMessageList(){
        //接口
        RequestApiService apiService = ServiceFactory.createServiceFrom(RequestApiService.class);
        // Asks for the current page with pageSize 20. The Call is kept in the field so onDestroy
        // can cancel it; each new page replaces the field, so only the latest list request can be
        // cancelled.
        call = apiService.getMySystemMessage(UserManager.getInstance().getUserId(),page,pageSize);
        call.enqueue(new MyCallBack<JsonResultBase<List<MyMessageModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<MyMessageModel>> response) {
                //判断页面是否被销毁,如果被销毁则数据无效！
                if(!isFinishing()){
                    // Only code 200 touches the list, but the loading layout, refresh and
                    // load-more states are reset below whatever the code is.
                    if(response.getCode() == 200){
                      if(NotNull.isNotNull(response.getData())) {
                          // Old items are cleared only when a refresh returns non-empty data; if a
                          // refresh returns nothing while items exist, the old list stays and
                          // isPullRefresh stays true until a non-empty page arrives.
                          if (isPullRefresh) {
                              mData.clear();
                              isPullRefresh = false;
                          }
                          mData.addAll(response.getData());
                          // Compares the total list size, not this page's size. A first page of 12
                          // items turns load-more off; pages of 20 then 5 give 25, so load-more
                          // stays on and the next empty page reaches the branch below.
                          if(mData.size() < pageSize) {
                              mXRefreshView.setPullLoadEnable(false);
                          }
                      }else if(mData.size()==0){
                          empty_layout.setVisibility(View.VISIBLE);
                          mXRefreshView.setPullLoadEnable(false);
                          mXRefreshView.setPullRefreshEnable(false);
                      }else{
                          // An empty response while items exist means there are no more pages:
                          // loading is marked complete and a toast says so.
                          mXRefreshView.setLoadComplete(true);
                          ToastUtil.showLong(MyMessageActivity.this,"数据全部加载完毕!");
                      }
                        // Runs for every code 200 response: it creates the adapter the first time
                        // and only notifies it afterwards.
                        setAdapter();
                    }
                    //关闭加载框
                    loading_layout.setVisibility(View.GONE);
                    //恢复下拉刷新控件
                    onRefreshComplete();
                    mXRefreshView.stopLoadMore(true);
                }
            }
            @Override
            public void onFailure(String info) {
                if(!isFinishing()) {
                    //关闭动画
                    loading_layout.setVisibility(View.GONE);
                    ToastUtil.showShortToast(MyMessageActivity.this,info);
                    // Undoes the increment from onLoadMore, so the next load asks for the same
                    // page again; if a refresh or the first load fails, page drops from 1 to 0 and
                    // the next onLoadMore brings it back to 1.
                    page--;
                    // With no items loaded, load-more is switched off instead of just stopped.
                    if(mData.size() == 0){
                        mXRefreshView.setPullLoadEnable(false);
                    }else {
                        mXRefreshView.stopLoadMore(true);
                    }
                    //恢复下拉刷新
                    onRefreshComplete();
                }
            }
        });
    }

    /**
     * 恢复下拉刷新动画状态
     * */
    public void onRefreshComplete() {
        // Called after both success and failure so the header animation never stays stuck.
        mXRefreshView.stopRefresh();
    }

    /**
     * 设置数据
     * */
    private void setAdapter(){
        // The adapter wraps mData itself and is built once; later calls only notify it.
        if(mAdapter == null){
            mAdapter = new CommonSwipeAdapter<MyMessageModel>(context,mData,R.layout.listitem_my_message) {
                @Override
                public void convert(View convertView, MyMessageModel item) {
                    setText(R.id.text_title,item.getTitle());
                    // addTime is shown through paseTime, which gives "未知" when the value is empty
                    // or not a number.
                    setText(R.id.text_time,paseTime(item.getAddTime()));
                    // The numeric type goes through getMessageType and is wrapped in brackets,
                    // e.g. 7 gives "[新闻]".
                    setText(R.id.text_type,"["+getMessageType(item.getType())+"]");
                    // State 0 means unread and gets second_level_text_color; any other state,
                    // including the 2 set by setMessageIsRead, gets text_color.
                    if(item.getState() == 0) {
                        //未读状态
                        ((TextView) getView(R.id.text_title)).setTextColor(ContextCompat.getColor(MyMessageActivity.this.context, R.color.second_level_text_color));
                    }else{
                        //已读
                        ((TextView) getView(R.id.text_title)).setTextColor(ContextCompat.getColor(MyMessageActivity.this.context, R.color.text_color));
                    }
                }
                @Override
                public boolean deleteEnable(final MyMessageModel item) {
                    // Every row can be swiped to delete.
                    return true;
                }

                @Override
                public void delete(final MyMessageModel item) {
                    //删除消息
                    showProgressDialog(MyMessageActivity.this.context,"正在删除消息中……");
                    // The progress dialog shown above is dismissed in both callbacks of
                    // deleteMessage. The message id goes in as pUs and the user id as pSd, in that
                    // order.
                    deleteMessage(item,item.getId(), UserManager.getInstance().getUserId());
                }

                @Override
                public void edit(MyMessageModel item) {

                }
            };
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化下拉刷新视图
     * */
    private void initXRefreshView() {
        //设置刷新参数
        mXRefreshView.setAutoRefresh(false);
        // Auto load-more leads to onLoadMore below, which drives the paging.
        mXRefreshView.setAutoLoadMore(true);
        //设置停顿时间
        mXRefreshView.setPinnedTime(1000);
        //设置 header(下拉刷新)的移动类型
        mXRefreshView.setMoveForHorizontal(true);
        //自定义headerView
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        //设置监听器
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                //加载下一页数据
                page++;
                //获取分页列表
                getMyMessageList();
            }
            @Override
            public void onRefresh() {
                // Without a network connection, the refresh animation is stopped and no request is
                // sent.
                if(Tools.CheckNetworkState(MyMessageActivity.this)) {
                    // Earlier pages may have turned off load-more or marked loading complete, so
                    // both are reset. isPullRefresh makes the next successful response replace the
                    // list, starting again from page 1.
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    page = 1;
                    getMyMessageList();
                }else{
                    mXRefreshView.stopRefresh();
                    //无网络通知
                    ToastUtil.showShortToast(MyMessageActivity.this, "当前无网络,请检查网络连接!");
                }
            }
        });
    }

    /**
     * 删除我的消息
     * */
    private void deleteMessage(final MyMessageModel item, String pUs, int pSd){
        //接口
        RequestApiService apiService = ServiceFactory.createServiceFrom(RequestApiService.class);
        // pUs and pSd are passed to the API in the order the caller gave them.
        Call<JsonResultBase> call = apiService.deleteMessage(pUs, pSd);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // Dismissed first, so the progress dialog closes on both success and error codes.
                dismissProgressDialog();
                if(jsonResultBase.getCode() == 200){
                    // Removes the first element equal to the swiped item. When the last one is
                    // gone, the empty layout is shown, and isNotify records the change for
                    // onDestroy.
                    mData.remove(item);
                    mAdapter.notifyDataSetChanged();
                    isNotify = true;
                    if(mData.size()==0){
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                } else{
                    ToastUtil.showShortToast(context,jsonResultBase.getMessage());
                }
            }
            @Override
            public void onFailure(String info) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context,info);
            }
        });
    }

    /**
     * 清空消息
     * */
    private void deleteAllMessage(){
        // A non-cancelable loading dialog is created through ProgressDialogUtil; both callbacks
        // call dismissProgressDialog when they finish.
        ProgressDialogUtil.createLoadingDialog(this, "删除中...").setCancelable(false);
        RequestApiService apiService = ServiceFactory.createServiceFrom(RequestApiService.class);
        // The user id is turned into a String by concatenation for this endpoint.
        Call<JsonResultBase> call = apiService.deleteAllMessage(UserManager.getInstance().getUserId() + "");
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    // After clear the size check below is always true, so a successful delete-all
                    // always shows the empty layout.
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    isNotify = true;
                    if(mData.size()==0){
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                }else {
                    ToastUtil.showShortToast(MyMessageActivity.this,jsonResultBase.getMessage());
                }
                dismissProgressDialog();
            }
            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取消息类型
     * */
    private String getMessageType(int type){
        String typeMsg;
        // Codes that are not listed, such as 13, 14, 17, 19, 22 or anything above 47 other than
        // 100, fall to the default "其他".
        switch (type){
            //图文
            case 0:
                typeMsg = "图文";
                break;
            //房产
            case 1:
                typeMsg = "房产";
                break;
            //二手车
            case 2:
                typeMsg = "二手车";
                break;
            //二手物品
            case 3:
                typeMsg = "二手物品";
                break;
            //乡村特产
            case 4:
                typeMsg = "乡村特产";
                break;
            //乡村名人
            case 5:
                typeMsg = "乡村名人";
                break;
            //人才招聘
            case 6:
                typeMsg = "人才招聘";
                break;
            //新闻
            case 7:
                typeMsg = "新闻";
                break;
            //特卖
            case 8:
                typeMsg = "特卖";
                break;
            //店铺
            case 9:
                typeMsg = "店铺";
                break;
            //景点
            case 10:
                typeMsg = "景点";
                break;
            //会员
            case 11:
                typeMsg = "会员";
                break;
            //圈子
            case 12:
                typeMsg = "圈子";
                break;
            //店铺认领
            case 15:
                typeMsg = "店铺认领";
                break;
            //秒杀
            case 16:
                typeMsg = "秒杀";
                break;
            //约单
            case 18:
                typeMsg = "约单";
                break;
            //单点登录
            case 20:
                typeMsg = "单点登录";
                break;
            //商品
            case 21:
                typeMsg = "商品";
                break;
            //全城直播
            case 23:
                typeMsg = "全城直播";
                break;
            //特卖订单
            case 24:
                typeMsg = "特卖订单";
                break;
            //秒杀订单
            case 25:
                typeMsg = "秒杀订单";
                break;
            //多视频直播
            case 26:
                typeMsg = "多视频直播";
                break;
            //约单订单
            case 30:
                typeMsg = "约单订单";
                break;
            //公共设施
            case 32:
                typeMsg = "公共设施";
                break;
            //优惠券订单
            case 40:
                typeMsg = "优惠券订单";
                break;
            //会员卡订单
            case 41:
                typeMsg = "会员卡订单";
                break;
            //购物车订单
            case 42:
                typeMsg = "购物车订单";
                break;
            //订单送达提醒
            case 45:
                typeMsg = "订单送达提醒";
                break;
            //优惠券使用
            case 46:
                typeMsg = "优惠券使用";
                break;
            //用户订单申请退款
            case 47:
                typeMsg = "用户订单申请退款";
                break;
            //私信
            case 100:
                typeMsg = "私信";
                break;
            //其他
            default:
                typeMsg = "其他";
                break;
        }
        return typeMsg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(NotNull.isNotNull(mData)){
            // Type 0 passes the message id to JumpHelp; every other type passes logoId.
            int type = mData.get(position).getType();
            String objId = "";
            if(type == 0){
                //跳转到消息页面
                objId = mData.get(position).getId();
            }else {
                objId = mData.get(position).getLogoId();
            }
            int state = mData.get(position).getState();
            String title  = mData.get(position).getTitle();
            JumpHelp.onMessageTypeJump(MyMessageActivity.this,type,objId,title);
            //将消息置为已读
            if(state == 0) {
                // The position is captured now, and the callback later updates mData at that same
                // index.
                setMessageIsRead(mData.get(position).getId(),position);
            }
        }
    }

    /**
     * 通知个人中心
     * */
    private void notifyMessage(){
        // Posts MYMESSAGE_NOTIFY so listeners can re-read the unread state.
        EventMessage message = new EventMessage();
        message.setType(EventMessage.MYMESSAGE_NOTIFY);
        EventBus.getDefault().post(message);
    }

    /**
     * 解析时间
     * @param str 需要解析的时间戳
     * @return 解析后的时间文本,解析失败返回"未知"
     * */
    private String paseTime(String str) {
        String paseStr = "未知";
        // An empty or null value returns "未知" at once, without parsing.
        if(!NotNull.isNotNull(str)){
            return paseStr;
        }
        try {
            // A non-numeric string throws here, and the catch turns that into "未知".
            long timeStamp = Long.valueOf(str);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // SimpleDateFormat.format takes the Number as epoch milliseconds; the formatted
            // "yyyy-MM-dd HH:mm:ss" text is then passed to Tools.paseTimeList for the display
            // form.
            String timeString = sdf.format(Long.valueOf(timeStamp));
            paseStr = Tools.paseTimeList(timeString);
        } catch (Exception e) {
            paseStr = "未知";
        }
        return paseStr;
    }

    /**
     * 设置消息为已读状态
     * */
    private void setMessageIsRead(String msgId, final int position){
        //接口
        RequestApiService apiService = ServiceFactory.createServiceFrom(RequestApiService.class);
        Call<JsonResultBase> call = apiService.isMessageRead(msgId, UserManager.getInstance().getUserId());
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // State 2 marks the message as read, and the row is redrawn in text_color;
                // isNotify records the change.
                if(jsonResultBase.getCode() == 200 && NotNull.isNotNull(mData)){
                    mData.get(position).setState(2);
                    mAdapter.notifyDataSetChanged();
                    isNotify = true;
                }
            }

            @Override
            public void onFailure(String info) {
                // On failure only a toast is shown; the item stays unread and can be tapped again.
                ToastUtil.showLong(MyMessageActivity.this,info);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If nothing changed, no event is posted. Otherwise MYMESSAGE_NOTIFY is always posted, and
        // USERCENTER_UPDATE also goes out when no remaining item has state 0. For example, items
        // with states 2 and 0 post only MYMESSAGE_NOTIFY. When NotNull.isNotNull(mData) fails, the
        // update is posted without the scan.
        if(isNotify){//列表数据发生变化 需要通知个人中心读取红点
            notifyMessage();
            if(NotNull.isNotNull(mData)) {
                for (MyMessageModel modle : mData) {
                    if (modle.getState() == 0) {
                        isRefreshPersonCenter = false;
                    }
                }
                if (isRefreshPersonCenter) {
                    refresPersonCenter();
                }
            }else {
                refresPersonCenter();
            }
        }
        // Only the latest list request is cancelled; the delete and read calls are local variables
        // and keep running.
        if(call!=null){
            call.cancel();
        }
    }

    /**
     * 刷新个人中心
     *
     * */
    private void refresPersonCenter(){
        // Posts USERCENTER_UPDATE so the personal center refreshes.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(EventMessage.USERCENTER_UPDATE);
        EventBus.getDefault().post(eventMessage);
    }
}

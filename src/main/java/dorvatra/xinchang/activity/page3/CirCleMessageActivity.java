/*
 * Shows a user's circle messages in one of two modes chosen by the "type" intent extra: "1" gives
 * a swipe-to-delete list whose rows are marked read when tapped, and any other value gives a plain
 * list of all messages. initValues loads page 1. Pull-to-refresh resets the page and sets
 * isRefresh so the response replaces the list, and load-more asks for the next page so the
 * response is appended. Both modes fill the one shared mDataList, which the active adapter
 * displays directly, so every change to it is followed by a notify or setAdapter call. Leaving by
 * the back button or by any key posts an EventBus event, and onDestroy cancels the stored
 * requests.
 */
package dorvatra.xinchang.activity.page3;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.CommonSwipeAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CircleComment;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * The activity is its own row-click listener; initListeners registers it on the list so taps reach
 * onItemClick.
 */
public class CirCleMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    @Bind(R.id.list_circle_msg)
    ListView listCircleMsg;
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.btn_right)
    Button btn_right;//清空按钮
    @Bind(R.id.linear_layout_nothing_notice)
    LinearLayout linear_layout_nothing_notice;
    @Bind(R.id.tv_nothing_notice)
    TextView tv_nothing_notice;
    /**
     * Sent as a string on every page request; the response callbacks compare the list size against
     * a literal 20, which matches this value.
     */
    private String pageSize = "20";
    /**
     * One-based page number; onRefresh resets it to 1 and onLoadMore increments it before the
     * request goes out.
     */
    private int page = 1;
    /**
     * Read by both list callbacks to decide whether to clear mDataList first; only onRefresh sets
     * it true, and the first load leaves it false while the list is still empty.
     */
    private boolean isRefresh = false;
    /**
     * Created in initValues and handed by reference to whichever adapter is built, so clearing,
     * adding or removing here followed by notifyDataSetChanged updates the visible rows.
     */
    private List<CircleComment> mDataList;

    private CommonSwipeAdapter<CircleComment> mAdapter;
    private Intent intent;
    private String type;//传递进来的列表类型
    /**
     * Index of the most recently tapped row, read later by the requestMessageData callback to
     * remove that row.
     */
    private int positionMsg;//消息位置
    private String userId;
    /**
     * User id sent with every request: the "userId" extra when NotNull accepts it, else the
     * logged-in user's id, and otherwise it stays null.
     */
    private String pUi;
    /**
     * Each request is stored in a field so onDestroy can cancel it; a new request overwrites the
     * field, so only the latest of each kind is cancelled.
     */
    private Call<JsonResultBase<List<CircleComment>>> callCircleMsg;
    private Call<JsonResultBase> callDeleteALL;//清空
    //全部分页加载的适配器
    private CommonAdapter<CircleComment> mAllAdapter;
    private Call<JsonResultBase<List<CircleComment>>> callMyMessage;
    //消息已读
    private Call<JsonResultBase> readMessage;
    /**
     * Cancels whichever of the four stored requests were started; a field is still null if that
     * request was never made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(readMessage != null){
            readMessage.cancel();
        }
        if(callDeleteALL != null){
            callDeleteALL.cancel();
        }
        if(callMyMessage != null){
            callMyMessage.cancel();
        }
        if(callCircleMsg != null){
            callCircleMsg.cancel();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_circle_msg;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userId");
        if(NotNull.isNotNull(userId)){
            pUi = userId;
        }else if(UserManager.getInstance().isLogin()){
            pUi = UserManager.getInstance().getUserId()+"";
        }
        type = getIntent().getStringExtra("type");
        // "1" labels the right button as clear, "2" empties its text, and any other value leaves
        // the layout's text as it is.
        switch (type) {
            case "1":
                btn_right.setText("清空");
                break;
            case "2":
                btn_right.setText(null);
                break;
            default:
                break;
        }
        //XRefreshView相关
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setPinnedTime(1000);
        // Load-more starts enabled; the list callbacks turn it off when a response ends the data,
        // and onRefresh turns it back on.
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
    }

    @Override
    protected void initValues() {
        mDataList = new ArrayList<>();
        // The same type check is repeated in onLoadMore and onRefresh, so a screen stays on one
        // endpoint and one adapter for its lifetime.
        if("1".equals(type)){
            getCircleCommentList(pUi, String.valueOf(page),pageSize);
        }else{
            getAllCircleCommentList(pUi,String.valueOf(page),pageSize);
        }
    }

    @Override
    protected void initListeners() {
        listCircleMsg.setOnItemClickListener(this);

        // Posts the same CITYCIECLE_MESSAGE event that onKeyDown posts, then closes the screen.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType(EventMessage.CITYCIECLE_MESSAGE);
                EventBus.getDefault().post(eventMessage);
                finish();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear request is sent only when NotNull accepts the list; the progress
                // dialog shown here is dismissed in both callbacks of deleteCircleComment.
                if(NotNull.isNotNull(mDataList)){
                    showProgressDialog(context,"正在删除消息！");
                    deleteCircleComment(pUi);
                 }else{
                    ToastUtil.showShortToast(context, "您暂时没有可以清空的消息！");
                }
            }
        });
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onLoadMore(boolean isSlience) {
                // For example, after the first page has loaded, page becomes 2 and that page is
                // requested and appended, since isRefresh is false.
                page += 1;
                isRefresh = false;
                if("1".equals(type)){
                    getCircleCommentList(pUi, String.valueOf(page), pageSize);
                }else{
                    getAllCircleCommentList(pUi, String.valueOf(page), pageSize);
                }
            }
            @Override
            public void onRefresh() {
                // Re-enables load-more, because an earlier short or empty page may have disabled
                // it; page 1 and isRefresh make the callback replace the whole list.
                mXRefreshView.setPullLoadEnable(true);
                isRefresh = true;
                page = 1;
                if("1".equals(type)){
                    getCircleCommentList(pUi, String.valueOf(page), pageSize);
                }else{
                    getAllCircleCommentList(pUi,String.valueOf(page),pageSize);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen gets the tapped message's dynamic id under the "DID" key.
        intent = new Intent(context, FriendCircleDetailScrollActivity.class);
        intent.putExtra("DID", mDataList.get(position).getDynamicId());
        positionMsg = position;
        // Only in mode "1" is the message marked read; the detail screen opens right away without
        // waiting for that response.
        if("1".equals(type)){
            requestMessageData(pUi, mDataList.get(position).getId(), mDataList.get(position).getDynamicFlag());
        }
        startActivity(intent);
    }

    //获取评论消息列表
    private void getCircleCommentList(String pUi,String page,String pageSize){
        callCircleMsg = ServiceFactory.createServiceFrom(RequestApiService.class).getCircleCommentList(pUi,page,pageSize);
        callCircleMsg.enqueue(new MyCallBack<JsonResultBase<List<CircleComment>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CircleComment>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // The list is touched only on code 200; any other code just shows the server's
                // message.
                if(listJsonResultBase.getCode() == 200){
                    if(isRefresh){
                        mDataList.clear();
                    }
                    if(NotNull.isNotNull(listJsonResultBase.getData())){
                        mDataList.addAll(listJsonResultBase.getData());
                        // This tests the total list size, not the page just received: a first page
                        // of 12 rows disables load-more, while a first page of 20 followed by a
                        // page of 5 gives 25 and leaves it enabled until a page with no data
                        // arrives.
                        if(mDataList.size() < 20){
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    }else {
                        // When no data comes back, the placeholder is shown only if the list is
                        // already empty, so an empty later page keeps the loaded rows on screen.
                        if (!NotNull.isNotNull(mDataList)) {
                            linear_layout_nothing_notice.setVisibility(View.VISIBLE);
                            tv_nothing_notice.setText("暂时没有消息显示");
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    // setAdapter builds and attaches the swipe adapter on the first call and only
                    // notifies it afterwards.
                    setAdapter();
                }else{
                    ToastUtil.showShortToast(context,listJsonResultBase.getMessage());
                }
                // Both indicators are stopped because the same callback answers either a refresh
                // or a load-more.
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context,info);
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }
        });
    }
    //全部消息列表
    private void getAllCircleCommentList(String pUi,String page,String pageSize){
        // Follows the same steps as getCircleCommentList but calls the all-messages endpoint and
        // binds through setAllAdapter.
        callMyMessage = ServiceFactory.createServiceFrom(RequestApiService.class).getALLCircleCommentList(pUi, page, pageSize);
        callMyMessage.enqueue(new MyCallBack<JsonResultBase<List<CircleComment>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CircleComment>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    if (isRefresh) {
                        mDataList.clear();
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mDataList.addAll(listJsonResultBase.getData());
                        if(mDataList.size() < 20){
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        if (!NotNull.isNotNull(mDataList)) {
                            linear_layout_nothing_notice.setVisibility(View.VISIBLE);
                            tv_nothing_notice.setText("暂时没有消息显示");
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    setAllAdapter();
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }
        });
    }

    //清空所有消息
    private void deleteCircleComment(String pUi){
        // Asks the server to remove every message for pUi; local rows are cleared only after a 200
        // response.
        callDeleteALL = ServiceFactory.createServiceFrom(RequestApiService.class).deleteList(pUi);
        callDeleteALL.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if(jsonResultBase.getCode() == 200){
                    // Clears the shared list in place so whichever adapter holds it shows no rows
                    // once notified.
                    if (NotNull.isNotNull(mDataList)) {
                        mDataList.clear();
                    }
                    // Each mode builds only its own adapter, so at most one of these is non-null
                    // on a given screen.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else if (mAllAdapter != null) {
                        mAllAdapter.notifyDataSetChanged();
                    }
                    // The empty-list placeholder is shown directly, since no list request follows
                    // the clear.
                    linear_layout_nothing_notice.setVisibility(View.VISIBLE);
                    tv_nothing_notice.setText("暂时没有消息显示");
                }else{
                    ToastUtil.showShortToast(context,jsonResultBase.getMessage());
                }
                // The dialog is dismissed whatever the response code, and in onFailure as well.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                dismissProgressDialog();
                ToastUtil.showShortToast(context,info);
            }
        });
    }

    private void setAdapter() {
        if(mAdapter == null){
            // Built once around mDataList; later calls only notify it, and the list keeps pointing
            // at the same instance.
            mAdapter = new CommonSwipeAdapter<CircleComment>(context,mDataList,R.layout.activity_circle_msg_item) {
                @Override
                public void convert(View convertView, CircleComment item) {
                    setImagePhotoCircle(R.id.img_user_img, item.getUserImage());
                    setText(R.id.text_user_name, item.getNickName());
                    TextView text = (TextView)getView(R.id.text_user_comment);
                    // A dynamicFlag of "0" shows the comment text and "1" shows a heart in the
                    // price colour; any other value leaves the text view as it was bound before.
                    if("0".equals(item.getDynamicFlag())){
                        text.setText(item.getContent());
                        text.setTextSize(14f);
                        text.setTextColor(ContextCompat.getColor(context, R.color.second_level_text_color));
                    }else if("1".equals(item.getDynamicFlag())){
                        setText(R.id.text_user_comment, "♡");
                        text.setTextSize(16f);
                        text.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                    }

                    setText(R.id.text_user_time, Tools.paseTimeList(item.getPublishTime()));
                    // Preview priority is video thumbnail, then dynamic image, then the dynamic's
                    // title as text, and each branch sets both layouts' visibility so a reused row
                    // shows only one preview.
                    if(NotNull.isNotNull(item.getVideoPath())){
                        getView(R.id.video_layout).setVisibility(View.VISIBLE);
                        getView(R.id.image_layout).setVisibility(View.GONE);
                        setImageFormUrl(R.id.video_image, item.getVideoImgPath());
                    }else if(NotNull.isNotNull(item.getDynamicImgPath())){
                        getView(R.id.image_layout).setVisibility(View.VISIBLE);
                        getView(R.id.video_layout).setVisibility(View.GONE);
                        getView(R.id.text_circle_image).setVisibility(View.VISIBLE);
                        getView(R.id.text_circle_text).setVisibility(View.GONE);
                        setImageFormUrl(R.id.text_circle_image, item.getDynamicImgPath());
                    }else{
                        getView(R.id.image_layout).setVisibility(View.VISIBLE);
                        getView(R.id.video_layout).setVisibility(View.GONE);
                        getView(R.id.text_circle_image).setVisibility(View.GONE);
                        getView(R.id.text_circle_text).setVisibility(View.VISIBLE);
                        setText(R.id.text_circle_text, item.getDynamicTitle());
                    }
                }

                @Override
                public boolean deleteEnable(CircleComment item) {
                    return true;
                }

                @Override
                public void delete(final CircleComment item) {
                    // Swipe delete calls the same endpoint that requestMessageData uses for read
                    // marking, with the row's id and flag; on 200 the row is removed by object,
                    // not by position.
                    Call<JsonResultBase> callSlideDelete = ServiceFactory.createServiceFrom(RequestApiService.class).deleteCirclrMsg(pUi,item.getId(),item.getDynamicFlag());
                    callSlideDelete.enqueue(new MyCallBack<JsonResultBase>() {
                        @Override
                        public void onSuccessful(JsonResultBase jsonResultBase) {
                            super.onSuccessful(jsonResultBase);
                            if(jsonResultBase.getCode() == 200){
                                mDataList.remove(item);
                                mAdapter.notifyDataSetChanged();
                            }else{
                                ToastUtil.showShortToast(context,jsonResultBase.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String info) {
                            super.onFailure(info);
                            ToastUtil.showShortToast(context,info);
                        }
                    });
                }

                @Override
                public void edit(CircleComment item) {

                }
            };
            listCircleMsg.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setAllAdapter(){
        if(mAllAdapter == null){
            // Uses the non-swiping row layout and binds the same fields as setAdapter, through the
            // ViewHolder helper.
            mAllAdapter = new CommonAdapter<CircleComment>(context,mDataList,R.layout.activity_circle_msg_no_slide) {
                @Override
                public void convert(ViewHolder helper, CircleComment item) {
                    helper.setImageFormUrl(R.id.img_user_img, item.getUserImage(), true);
                    helper.setText(R.id.text_user_name, item.getNickName());
                    TextView text = helper.getView(R.id.text_user_comment);
                    if("0".equals(item.getDynamicFlag())){
                        text.setText(item.getContent());
                        text.setTextSize(14f);
                        text.setTextColor(ContextCompat.getColor(context, R.color.second_level_text_color));
                    }else if("1".equals(item.getDynamicFlag())){
                        text.setText("♡");
                        text.setTextSize(16f);
                        text.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                    }
                    helper.setText(R.id.text_user_time, Tools.paseTimeList(item.getPublishTime()));
                    // The video branch here is chosen by the thumbnail path, where setAdapter
                    // tests the video path.
                    if(NotNull.isNotNull(item.getVideoImgPath())){
                        helper.getView(R.id.video_layout).setVisibility(View.VISIBLE);
                        helper.getView(R.id.image_layout).setVisibility(View.GONE);
                        helper.setImageFormUrl(R.id.video_image, item.getVideoImgPath());
                    }else if(NotNull.isNotNull(item.getDynamicImgPath())){
                        helper.getView(R.id.image_layout).setVisibility(View.VISIBLE);
                        helper.getView(R.id.video_layout).setVisibility(View.GONE);
                        helper.getView(R.id.text_circle_image).setVisibility(View.VISIBLE);
                        helper.getView(R.id.text_circle_text).setVisibility(View.GONE);
                        helper.setImageFormUrl(R.id.text_circle_image, item.getDynamicImgPath());
                    }else{
                        helper.getView(R.id.image_layout).setVisibility(View.VISIBLE);
                        helper.getView(R.id.video_layout).setVisibility(View.GONE);
                        helper.getView(R.id.text_circle_image).setVisibility(View.GONE);
                        helper.getView(R.id.text_circle_text).setVisibility(View.VISIBLE);
                        helper.setText(R.id.text_circle_text, item.getDynamicTitle());
                    }
                }
            };
            listCircleMsg.setAdapter(mAllAdapter);
        }else{
            mAllAdapter.notifyDataSetChanged();
        }
    }

    //消息已读 不显示
    private void requestMessageData(String pUi,String dcId,String dFg){
        // Marking a message read is done through the deleteCirclrMsg endpoint, so on success the
        // row leaves the local list as well.
        readMessage = ServiceFactory.createServiceFrom(RequestApiService.class).deleteCirclrMsg(pUi, dcId, dFg);
        readMessage.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    // Removes the row by the index stored in onItemClick, then setAdapter notifies
                    // the swipe adapter.
                    mDataList.remove(positionMsg);
                    setAdapter();
                }else{
                    ToastUtil.showShortToast(context,jsonResultBase.getMessage());
                }
            }

            // A failure shows nothing beyond what the base callback does, and the row stays in the
            // list.
            @Override
            public void onFailure(String info) {
                super.onFailure(info);
            }
        });
    }

    //物理返回键返回刷新消息列表
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts the refresh event for every key press, not only the back key, then leaves handling
        // of the key to the default behaviour.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(EventMessage.CITYCIECLE_MESSAGE);
        EventBus.getDefault().post(eventMessage);
        return super.onKeyDown(keyCode, event);
    }
}

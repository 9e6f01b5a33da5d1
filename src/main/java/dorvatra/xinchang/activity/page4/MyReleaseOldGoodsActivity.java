/*
 * Shows the current user's second-hand goods listings as a paged, pull-to-refresh list.
 * getFindList requests a page from the server and appends the rows to the shared list. The refresh
 * view's listener sets page and isRefresh before each request, and the success callback reads
 * isRefresh to decide whether to clear old rows first. An EventBus message can force a reload from
 * page one. The loading, empty and no-network layouts are toggled as requests finish. Tapping a
 * row opens the item with its id, state and promotion flag.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserOldGoodsVo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class MyReleaseOldGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.release_old_car_listView)
    ListView listView;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;//下拉刷新框架
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;//空数据布局
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;//网络连接失败

    private CommonAdapter<AppUserOldGoodsVo> mAdapter;
    /**
     * Set only by onRefresh and consumed once by the next successful response, which clears the
     * list before appending page one.
     */
    private boolean isRefresh;// 判断当前是刷新还是加载
    /**
     * The same list object is handed to the adapter, so adding or clearing it and then notifying
     * changes what the ListView shows.
     */
    private ArrayList<AppUserOldGoodsVo> list;
    /**
     * One-based page number sent with each request. Load-more increments it first, and a failed or
     * rejected request steps it back.
     */
    private int page=1;
    /**
     * Holds only the most recent request, so onDestroy can cancel whichever one is still in
     * flight.
     */
    private Call<JsonResultBase<List<AppUserOldGoodsVo>>> call;
    private String pageSize="20";
    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_release_old_car;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        // Registration must be matched by the unregister in onDestroy, or the bus would keep
        // delivering events to a finished activity.
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void secondHandEventBus(EventMessage message){
        // With no rows shown, the handler hides the empty layout, re-enables both pull directions
        // and loads page one directly; isRefresh is not needed because there is nothing to clear.
        // With rows shown, it starts the refresh view's own refresh, which reaches onRefresh
        // through the listener set in initXRefreshView.
        if (message.getType()==EventMessage.MY_OLDRELEASE_LIST_UPDATE){
            if (list!=null&&list.size()==0){
                empty_layout.setVisibility(View.GONE);
                mXRefreshView.setPullRefreshEnable(true);
                mXRefreshView.setPullLoadEnable(true);
                page=1;
                getFindList(""+page,pageSize);
            }else {
                mXRefreshView.startRefresh();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (call!=null){
            call.cancel();
        }
    }

    @Override
    protected void initValues() {
        titleView.setTitleText("我发布的二手物品");
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyReleaseOldGoodsActivity.this,OldGoodsEditorActivity.class);
                startActivity(intent);

            }
        });

        initXRefreshView();
        // Without a network, no request is made: the loading layout is swapped for the no-network
        // layout and the list stays empty until a refresh or an update event.
        if (Tools.CheckNetworkState(this)){
            getFindList(""+page,pageSize);
        }else {
            loading_layout.setVisibility(View.GONE);
            nonetwork_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Page and size are sent as strings together with the user id and the fixed value "2". The
     * callback ignores results once the activity is finishing, so views are not touched after
     * teardown.
     */
    public void getFindList(String pages, String pageSize) {
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getReleaseOldGoodsList(UserManager.getInstance().getUserId(),"2",pages,pageSize);
        call.enqueue(new MyCallBack<JsonResultBase<List<AppUserOldGoodsVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<AppUserOldGoodsVo>> listJsonResultBase) {
                if (!isFinishing()){
                    // The list is cleared only after a response arrives, so the old rows stay
                    // visible while a refresh is pending. isRefresh is reset here even if the
                    // server then reports an error.
                    if (isRefresh) {
                        list.clear();
                        isRefresh = false;
                        setAdapter(list);
                    }
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            list.addAll(listJsonResultBase.getData());
                            setAdapter(list);
                            // Fewer than 20 rows means this was the last page, so load-more is
                            // switched off. For example, 7 rows on page 2 stop further paging. The
                            // 20 here has to match pageSize.
                            if (listJsonResultBase.getData().size()<20){
                                mXRefreshView.setPullLoadEnable(false);
                            }
                        } else {
                            // When the response carries no usable data, the empty layout is shown
                            // and paging stops. onRefresh turns paging back on.
                            empty_layout.setVisibility(View.VISIBLE);
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                    } else {
                        ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                        // Undoes the increment from onLoadMore. If page 3 fails, page returns to
                        // 2, so the next load-more asks for page 3 again. Page 1 is never lowered.
                        if (page>1){
                            page--;
                        }
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                    }
                    loading_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()){
                    if (page>1){
                        page--;
                    }
                    loading_layout.setVisibility(View.GONE);
                    ToastUtil.showShortToast(context, info);
                    mXRefreshView.stopLoadMore();
                    mXRefreshView.stopRefresh();
                }
            }
        });
    }

    /**
     * Creates the adapter on the first call and attaches it to the ListView. Later calls only
     * notify it, because it already wraps the same list.
     */
    public void setAdapter(List<AppUserOldGoodsVo> list) {
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<AppUserOldGoodsVo>(context, list, R.layout.listitem_old_car) {
                @Override
                public void convert(ViewHolder helper, AppUserOldGoodsVo item) {
                    helper.setText(R.id.text_my_release_name, item.getTitle());
                    helper.setText(R.id.text_release_time, item.getAddTime());
                    // Maps review state to a label and colour. State 0 is pending review (red), 2
                    // is rejected (red), and 1 is published, shown green when isTop is 1 and in
                    // the hint colour otherwise. Any other state leaves the recycled row's
                    // previous text in place.
                    if (item.getState()==2) {
                        helper.setText(R.id.text_release_state, "审核未通过");
                        ((TextView)helper.getView(R.id.text_release_state)).setTextColor(context.getResources().getColor(R.color.red));
                    }else if (item.getState()==0){
                        helper.setText(R.id.text_release_state,"正在审核中");
                        ((TextView)helper.getView(R.id.text_release_state)).setTextColor(context.getResources().getColor(R.color.red));
                    } else if (item.getState()==1){
                        if (item.getIsTop()==1){
                            helper.setText(R.id.text_release_state,"已推广发布");
                            ((TextView)helper.getView(R.id.text_release_state)).setTextColor(context.getResources().getColor(R.color.friend_circle_tab_green_color));
                        } else{
                            helper.setText(R.id.text_release_state, "已发布");
                            ((TextView)helper.getView(R.id.text_release_state)).setTextColor(context.getResources().getColor(R.color.hint));
                        }
                    }

                }
            };
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
    //xRefreshView的初始化
    private void initXRefreshView() {
        // Nothing loads automatically on creation; initValues makes the first request. Load-more
        // fires on its own near the end of the list.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // Increments page before requesting. The failure paths in getFindList decrement it
                // again.
                page++;
                getFindList(""+page,pageSize);
            }

            @Override
            public void onRefresh() {
                // Re-enables load-more, which an earlier short or empty page may have switched
                // off, and resets paging to page one with isRefresh set so the response replaces
                // the list.
                mXRefreshView.setPullLoadEnable(true);
                isRefresh = true;
                page=1;
                getFindList(""+page,pageSize);
            }
        });
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this, OldGoodsActivity.class);
        // position indexes list directly. This relies on the ListView having no header rows that
        // would shift the positions.
        String goodid = String.valueOf(list.get(position).getOldGoodsId());
        String state = String.valueOf(list.get(position).getState());
        String isTop = String.valueOf(list.get(position).getIsTop());
        intent.putExtra("state",state);
        intent.putExtra("goodsId", goodid);
        intent.putExtra("isTop",isTop);
        startActivity(intent);
    }
}

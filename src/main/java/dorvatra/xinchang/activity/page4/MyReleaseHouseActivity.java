/*
 * Shows the current user's published house listings as a paged list with pull-to-refresh and
 * load-more. getFindList requests one page for the user. Its callback appends the rows to list,
 * clearing list first on a successful refresh, then calls setAdapter, which either builds the
 * adapter over that same list or notifies it of changes. The page and isRefresh fields are shared
 * by the XRefreshView listener, the EventBus handler and that callback. The activity registers
 * with EventBus in initView and unregisters in onDestroy, which also cancels the pending request;
 * tapping a row opens HouseActivity for that house.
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
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.UserPublishHouseVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 我的房源
 */
public class MyReleaseHouseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.release_old_car_listView)
    ListView listView;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;//XrefreshView控件
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;

    /**
     * Created on the first setAdapter call and kept for the activity's life. It holds the same
     * list object the callback mutates, so later changes appear after notifyDataSetChanged.
     */
    private CommonAdapter<UserPublishHouseVo> mAdapter;
    private ArrayList<UserPublishHouseVo> list;
    /**
     * Set by onRefresh so the next successful response clears the old rows before appending. It is
     * reset after that response even when the code is not 200.
     */
    private boolean isRefresh;
    /**
     * One-based page number. onLoadMore increments it before requesting and onFailure decrements
     * it. Example: loading page 2 fails, so page returns to 1 and the next load-more asks for page
     * 2 again.
     */
    private int page = 1;
    /**
     * Sent to the server as a string; the callback's last-page check compares against the literal
     * 20, not this field.
     */
    private String pageSize = "20";
    /**
     * Holds only the most recent request, so onDestroy can cancel it.
     */
    private Call<JsonResultBase<List<UserPublishHouseVo>>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_release_old_car;
    }

    protected void initView() {
        list = new ArrayList<UserPublishHouseVo>();
        // The list is created here, before any request, so every callback has a list to clear or
        // append to.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because the handler changes view state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void secondHandEventBus(EventMessage message) {
        // When no rows are shown, the pulls may have been disabled by an empty or failed load, so
        // it re-enables them and fetches page 1 directly. Otherwise it starts the refresh control,
        // which goes through onRefresh.
        if (message.getType() == EventMessage.MY_OLDRELEASE_LIST_UPDATE) {
            if (list!=null&&list.size()==0){
                empty_layout.setVisibility(View.GONE);
                mXRefreshView.setPullRefreshEnable(true);
            mXRefreshView.setPullLoadEnable(true);
        page=1;
                getFindList(page+"",pageSize);
        }else {
                mXRefreshView.startRefresh();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // call is still null if no request was made, for example when the network check failed at
        // startup.
        if (call != null) {
            call.cancel();
        }
    }

    protected void initValues() {
        titleView.setTitleText("我发布的房产");
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyReleaseHouseActivity.this, MyReleaseHouseEditorActivity.class);
                startActivity(intent);

            }
        });
        initXRefreshView();
        // Without a network no request is sent. The loading layout is swapped for the no-network
        // layout, and the refresh control stays usable.
        if (Tools.CheckNetworkState(this)) {
            getFindList(page+"",pageSize);
        } else {
            loading_layout.setVisibility(View.GONE);
            nonetwork_layout.setVisibility(View.VISIBLE);
        }

    }

    public void getFindList(String pages,String pageSize) {
        RequestApiService service = ServiceFactory.createServiceFrom(RequestApiService.class);
        // The user id is turned into a string by concatenation; the page and size are already
        // strings.
        call = service.getReleaseHouseList(UserManager.getInstance().getUserId() + "", pages, pageSize);
        call.enqueue(new MyCallBack<JsonResultBase<List<UserPublishHouseVo>>>() {


            @Override
            public void onSuccessful(JsonResultBase<List<UserPublishHouseVo>> listJsonResultBase) {
                // Results that arrive after the activity starts finishing are ignored, so no views
                // are touched.
                if (isFinishing()) return;
                // Clearing only on code 200 keeps the old rows when a refresh returns an error
                // code.
                if (isRefresh) {
                    if (listJsonResultBase.getCode() == 200) {
                        list.clear();
                    }
                    isRefresh = false;
                }
                loading_layout.setVisibility(View.GONE);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        list.addAll(listJsonResultBase.getData());
                        // A page shorter than 20 rows is treated as the last one. Example: 13 rows
                        // arrive, so load-more is switched off.
                        if (listJsonResultBase.getData().size() < 20) {
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        // With no data and no rows, the empty layout is shown and load-more is
                        // disabled. With existing rows, load-more is stopped with true.
                        if (list.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            mXRefreshView.setPullLoadEnable(false);
                        } else {
                            mXRefreshView.stopLoadMore(true);
                        }
                    }
                    // Runs even when no new rows arrived, so the first empty response still builds
                    // the adapter.
                    setAdapter(list);

                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }

                // Both stop calls run, whichever gesture triggered the request.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();

            }

            @Override
            public void onFailure(String info) {
                if (isFinishing()) return;
                loading_layout.setVisibility(View.GONE);
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                page--;
                // A failure with no rows shows a server-failure empty view and disables both
                // pulls; the update event handler is what turns them back on.
                if (list.size() == 0) {
                    setEmptyView(listView, "服务器连接失败", R.drawable.bg_nothing_notice);
                    mXRefreshView.setPullLoadEnable(false);
                    mXRefreshView.setPullRefreshEnable(false);
                } else {
                    mXRefreshView.stopLoadMore(true);
                }
                onRefreshComplete();
            }
        });
    }

    /**
     * 初始化XRefreshView控件
     */
    private void initXRefreshView() {
        // Auto-refresh is off because initValues loads the first page itself; load-more triggers
        // automatically at the list end.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSlience) {
                page++;
                getFindList(page + "",pageSize);
            }

            @Override
            public void onRefresh() {
                // Re-enables load-more, which a short page may have disabled, before reloading
                // from page 1.
                mXRefreshView.setPullLoadEnable(true);
                page = 1;
                isRefresh = true;
                getFindList(page + "",pageSize);
            }
        });

    }

    /**
     * 结束刷新
     */
    public void onRefreshComplete() {
        mXRefreshView.stopRefresh();
    }

    public void setAdapter(List<UserPublishHouseVo> list) {
        // The first call wraps the passed list. Later calls only notify, so a different list
        // passed later would not be shown.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<UserPublishHouseVo>(context, list, R.layout.listitem_old_car) {
                @Override
                public void convert(ViewHolder helper, UserPublishHouseVo item) {
                    helper.setText(R.id.text_my_release_name, item.getTitle());
                    helper.setText(R.id.text_release_time, item.getAddTime());

                    // State 2 shows a red not-approved label and state 0 a red under-review label.
                    // State 1 shows green promoted text when isTop is 1, otherwise grey published
                    // text. Any other state sets no text or color.
                    if (item.getState() == 2) {
                        ((TextView) helper.getView(R.id.text_release_state)).setTextColor(context.getResources().getColor(R.color.red));
                        helper.setText(R.id.text_release_state, "未通过审核");
                    } else if (item.getState() == 0) {
                        helper.setText(R.id.text_release_state, "正在审核中");
                        ((TextView) helper.getView(R.id.text_release_state)).setTextColor(context.getResources().getColor(R.color.red));
                    } else if (item.getState() == 1) {
                        if (item.getIsTop() == 1) {
                            helper.setText(R.id.text_release_state, "已推广发布");
                            ((TextView) helper.getView(R.id.text_release_state)).setTextColor(context.getResources().getColor(R.color.friend_circle_tab_green_color));

                        } else {
                            helper.setText(R.id.text_release_state, "已发布");
                            ((TextView) helper.getView(R.id.text_release_state)).setTextColor(context.getResources().getColor(R.color.hint));

                        }

                    }
                }
            };
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {

        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position indexes list directly. houseId and isTop are sent as strings, while state is
        // sent as an int.
        if (NotNull.isNotNull(list)) {
            Intent intent = new Intent(this, HouseActivity.class);
            String houseID = String.valueOf(list.get(position).getHouseId());
            intent.putExtra("houseId", houseID);
            intent.putExtra("state", list.get(position).getState());
            String isTop=String.valueOf(list.get(position).getIsTop());
            intent.putExtra("isTop",isTop);
            startActivity(intent);

        }
    }

}

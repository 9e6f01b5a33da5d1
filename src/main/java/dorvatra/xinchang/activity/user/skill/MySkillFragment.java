/*
 * Shows the user's skills as a paged pull-to-refresh list, loading data through SkillPresenter and
 * getting results back through the IMySkillView methods. initValues builds the shared list and
 * adapter, wires XRefreshView and creates the presenter last. The first load fires from
 * setUserVisibleHint when the fragment first becomes visible. The refresh listener and setData
 * share page and isRefresh: refresh resets page to 1 and marks the list for clearing, while
 * load-more advances page. Deleting a skill calls the API directly after a confirmation dialog,
 * and an EventBus message starts a new refresh.
 */
package dorvatra.xinchang.activity.user.skill;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivityNew;
import dorvatra.xinchang.activity.user.skill.presenter.SkillPresenter;
import dorvatra.xinchang.activity.user.skill.view.IMySkillView;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.MySkillModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class MySkillFragment extends BaseFragment implements IMySkillView, MySkillListAdapter.onSkillItemClickListener {

    @Bind(R.id.recycle_view_skill)
    RecyclerView recycle_view_order;
    @Bind(R.id.xrefreshView)
    XRefreshView xrefreshView;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;

    /**
     * Set after the first visible load so later visibility changes do not load again.
     */
    private boolean isFirst;

    private SkillPresenter mSkillPresenter;

    private MySkillListAdapter mMySkillListAdapter;

    /**
     * The adapter is built on this list; setData and delete change it in place and then notify the
     * adapter.
     */
    private List<MySkillModel> mSkillModelList;

    /**
     * Number of the last requested page, starting at 1; it drops back by one when a load fails
     * while rows are already shown.
     */
    private int page = 1;

    /**
     * Set by pull-to-refresh so the next setData clears old rows before adding page 1; setData
     * resets it.
     */
    private boolean isRefresh;


    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_skill_layout, null);
    }

    @Override
    protected void initValues() {
        // Registered here and unregistered in onDestroy, so onEventMySkillList only receives
        // events in between.
        EventBus.getDefault().register(this);
        mSkillModelList = new ArrayList<>();
        mMySkillListAdapter = new MySkillListAdapter(mSkillModelList);
        initXRefreshView();
        // Created after the adapter and refresh view are set up; setUserVisibleHint checks it for
        // null because that hint can arrive before this runs.
        mSkillPresenter = new SkillPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMySkillList(EventMessage message) {
        // Reacts only to MYSKILLS_NOTIFY, and only while the refresh view is still bound.
        if (message.getType() == EventMessage.MYSKILLS_NOTIFY && xrefreshView != null) {
            xrefreshView.startRefresh();
        }
    }

    @Override
    protected void initListener() {
        mMySkillListAdapter.setSkillItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void initXRefreshView() {
        recycle_view_order.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycle_view_order.setLayoutManager(linearLayoutManager);
        recycle_view_order.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 40, R.color.gray));
        recycle_view_order.setAdapter(mMySkillListAdapter);
        // The adapter supplies the footer shown while more rows load.
        mMySkillListAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        Tools.setXRefreshViewAttribute(getActivity(), xrefreshView);
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 with isRefresh set makes setData replace the list instead
                // of appending to it.
                page = 1;
                isRefresh = true;
                mSkillPresenter.getMySkillListData(page);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // setData appends the next page because isRefresh stays false on this path.
                page++;
                mSkillPresenter.getMySkillListData(page);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the current page once, on the first visible call after the presenter exists.
        if (isVisibleToUser && !isFirst && mSkillPresenter != null) {
            //第一次加载
            mSkillPresenter.getMySkillListData(page);
            isFirst = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showNoNetWorkLayout() {
        // With rows already shown, only a toast appears and page is stepped back; after a failed
        // page 3, page is 2 again and the next load-more asks for 3. With no rows, the no-network
        // layout replaces the list, and its stub is inflated only the first time.
        if (mSkillModelList.size() != 0) {
            ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.app_no_network_hint));
            onRefreshComplete();
            page--;
        } else {
            hideLoadingLayout();
            ViewStub viewStub = (ViewStub) view_Parent.findViewById(R.id.viewstub_newwork_layout);
            if (viewStub != null)
                viewStub.inflate();
            view_Parent.findViewById(R.id.nonetwork_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorLayout(String info) {
        if (getActivity() == null || !getActivity().isFinishing()) {
            // Same rollback as for no network when rows exist; otherwise the error stub is
            // inflated once and shows the given message.
            if (mSkillModelList.size() > 0) {
                onRefreshComplete();
                page--;
            } else {
                hideLoadingLayout();
                ViewStub viewStub = (ViewStub) view_Parent.findViewById(R.id.viewstub_error_layout);
                if (viewStub != null)
                    viewStub.inflate();
                view_Parent.findViewById(R.id.layout_error_layout).setVisibility(View.VISIBLE);
                TextView tv_info = (TextView) view_Parent.findViewById(R.id.tv_error_hint);
                tv_info.setText(info);
            }
        }
    }

    @Override
    public void showEmptyLayout() {
        if (getActivity() == null || !getActivity().isFinishing()) {
            // Both pull gestures are turned off while the empty layout shows; nothing in this
            // class turns refresh back on.
            xrefreshView.setPullLoadEnable(false);
            xrefreshView.setPullRefreshEnable(false);
            hideLoadingLayout();
            empty_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(List<MySkillModel> models) {
        if (getActivity() == null || !getActivity().isFinishing()) {
            // Clearing happens only here, so a refresh result replaces old rows while load-more
            // results are appended.
            if (isRefresh) {
                mSkillModelList.clear();
                isRefresh = false;
            }
            hideLoadingLayout();
            mSkillModelList.addAll(models);
            mMySkillListAdapter.notifyDataSetChanged();
            // A page shorter than 20 items is taken as the last one; for example, 12 rows turn
            // load-more off and exactly 20 keep it on.
            if (models.size() < 20) {
                xrefreshView.setPullLoadEnable(false);
            } else {
                xrefreshView.setPullLoadEnable(true);
            }
            // Stops both indicators, since this result may come from either a refresh or a
            // load-more.
            onRefreshComplete();
        }
    }

    public void onRefreshComplete() {
        xrefreshView.stopRefresh();
        xrefreshView.stopLoadMore();
    }

    @Override
    public void oMoreData() {
        // Marks loading as finished in the refresh view and tells the user nothing more remains.
        xrefreshView.setLoadComplete(true);
        ToastUtil.showLong(getActivity(), getResources().getString(R.string.load_complete_hint));
    }

    @Override
    public void hideLoadingLayout() {
        if (loading_layout != null && loading_layout.getVisibility() == View.VISIBLE) {
            loading_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSkillPresenter != null) {
            // Cancels the presenter's pending work before the EventBus registration is dropped.
            mSkillPresenter.cancelTask();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void delete(final String id, final int position) {
        CustomAlertDialog.showDialog(getActivity(), null, null, "你确定要删除吗？", getActivity().getString(R.string.btn_ok), getActivity().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the positive button sends the delete; the dialog is dismissed for any
                // button.
                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteSkill(id);
                        call.enqueue(new MyCallBack<JsonResultBase>() {
                            @Override
                            public void onSuccessful(JsonResultBase jsonResultBase) {
                                if (getActivity() == null || !getActivity().isFinishing()) {
                                    if (jsonResultBase.getCode() == 200) {
                                        // Removes the row at the position given to delete; the
                                        // range update then rebinds the remaining rows so they
                                        // match their new positions.
                                        mSkillModelList.remove(position);
                                        mMySkillListAdapter.notifyItemRemoved(position);
                                        mMySkillListAdapter.notifyItemRangeChanged(0, mMySkillListAdapter.getItemCount());
                                        // Removing the last row switches to the empty layout.
                                        if (mSkillModelList.size() == 0) {
                                            showEmptyLayout();
                                        }
                                    } else {
                                        ToastUtil.showShortToast(getActivity(), jsonResultBase.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String info) {
                                if (getActivity() == null || !getActivity().isFinishing()) {
                                    ToastUtil.showShortToast(getActivity(), info);
                                }
                            }
                        });
                        break;
                }
                dialogInterface.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(int position, View v, String fId) {
        // Opens the skill detail screen, passing the clicked item's fId as the "fId" extra.
        Intent intent = new Intent(getActivity(), UserInfoDetailSkillActivityNew.class);
        intent.putExtra("fId", fId);
        startActivity(intent);
    }
}

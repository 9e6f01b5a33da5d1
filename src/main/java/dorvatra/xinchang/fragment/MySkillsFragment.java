/*
 * Shows one of three server-side skill lists, chosen by the "tab" argument, in a list that
 * supports pull-to-refresh and paging. loadFirst picks the request for the tab, enqueues it with
 * the current page and appends each returned page to mList, which the single CommonAdapter shares
 * and renders. Pull-down resets page to 1 and clears mList, load-more increments page, and failed
 * or empty loads step page back. For "tab2" rows show review state with edit and delete actions;
 * other tabs show order state with profile, chat and cancel actions. EventBus is registered in
 * initValues and unregistered, with the pending call canceled, in onDestroyView.
 */
package dorvatra.xinchang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ChatActivity;
import dorvatra.xinchang.activity.page4.ReleaseSkillsActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.SkillState;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AppUserSkillVo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 技能列表
 */
public class MySkillsFragment extends BaseFragment {


    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    /**
     * Rows from every page loaded since the last refresh; the adapter holds this same list, so
     * changes here show up after a notify.
     */
    private ArrayList<AppUserSkillVo> mList = new ArrayList<>();
    /**
     * 1-based page number of the most recent request; decremented again when a page comes back
     * empty or fails.
     */
    private int page = 1;
    private String pageSize = "20";
    /**
     * Expected to be "tab1", "tab2" or "tab3"; it selects both the endpoint in loadFirst and the
     * row layout in convert.
     */
    private String tab;
    /**
     * Only the most recently enqueued list request is kept here, so onDestroyView can cancel only
     * that one.
     */
    Call<JsonResultBase<List<AppUserSkillVo>>> call;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_listview, null);
    }

    @Override
    protected void initValues() {
        // Requires arguments carrying "tab"; without an arguments bundle this throws. The first
        // page is requested before the refresh listener is installed, and its result arrives later
        // through the callback.
        tab = getArguments().getString("tab");
        loadFirst(page, pageSize);
        initPtrFrameLayout();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSkillsUpdate(EventMessage msg) {
        // Other event types on the bus are ignored; this one restarts the list from its refresh
        // state.
        if (msg.getType() == EventMessage.MYSKILLS_NOTIFY) {
            mXRefreshView.startRefresh();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (call != null)
            call.cancel();
    }

    /**
     * Despite the name, this loads any page: refresh calls it with page 1, load-more with the
     * incremented page.
     */
    private void loadFirst(int page, String pageSize) {
        if ("tab1".equals(tab)) {
            call = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .getFindHeList(DemoHelper.getInstance().getCurrentUsernName(), page, pageSize);
        } else if ("tab2".equals(tab)) {
            // "tab2" is never paged, so load-more is turned off on every load, including right
            // after onRefresh turns it back on.
            mXRefreshView.setPullLoadEnable(false);
            call = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .getMySkillList(DemoHelper.getInstance().getCurrentUsernName(), page, pageSize);//我发布的
        } else if ("tab3".equals(tab)) {
            call = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .getSkillFindMeList(DemoHelper.getInstance().getCurrentUsernName(), page, pageSize);
        }
        call.enqueue(new Callback<JsonResultBase<List<AppUserSkillVo>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<AppUserSkillVo>>> call, Response<JsonResultBase<List<AppUserSkillVo>>> response) {
                // The progress dialog is dismissed before the guard, so it closes even if the
                // fragment has gone away.
                ProgressDialogUtil.dismissProgressDialog();
                // Stops here once the fragment is detached or its bound views are gone, since
                // every step below touches views.
                if (getActivity() == null || mXRefreshView == null) {
                    return;
                }
                // The HTTP status is checked first, then the body's own code; both must be 200 for
                // rows to be added.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        if (NotNull.isNotNull(response.body().getData())) {
                            mList.addAll(response.body().getData());
                            setAdapter(mList);
                            // This compares the total row count, not the page size: a first page
                            // of 15 rows turns load-more off, but pages of 20 and then 5 give 25,
                            // so it stays on until an empty page arrives.
                            if (mList.size() < 20) {
                                mXRefreshView.setPullLoadEnable(false);
                            }
                        } else {
                            // An empty page undoes the increment from onLoadMore, so page again
                            // names the last page that held data, e.g. 3 back to 2.
                            MySkillsFragment.this.page--;
                            // If nothing has been accumulated, the adapter is detached and
                            // pull-refresh disabled so the empty notice is all that shows;
                            // setAdapter later reattaches the adapter.
                            if (!NotNull.isNotNull(mList)) {
                                mListView.setAdapter(null);
                                mXRefreshView.setPullRefreshEnable(false);
                                setEmptyView(mListView, "这里什么都没有哦", R.drawable.bg_nothing_notice);

                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        mXRefreshView.stopRefresh();
                        mXRefreshView.stopLoadMore();
                    } else {
                        // A non-200 body code ends paging and shows the server's message text.
                        mXRefreshView.setPullLoadEnable(false);
                        ToastUtil.showShortToast(getActivity(), response.body().getMessage());
                    }
                } else {
                    mXRefreshView.setPullLoadEnable(false);
                    ToastUtil.showShortToast(getActivity(), "加载数据失败，请稍后重试~");
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<AppUserSkillVo>>> call, Throwable t) {
                // Also bails out while the activity is finishing, not only when it is gone.
                if (getActivity() == null || getActivity().isFinishing() || mXRefreshView == null) return;
                ToastUtil.showShortToast(getActivity(), "网络不给力,请检查您的网络连接");
                // Undoes the page increment so a later load-more asks for the same page again.
                MySkillsFragment.this.page--;
                // With no rows, the failure notice replaces the list and both gestures are
                // disabled; with rows, only the load-more footer is stopped and existing rows
                // stay.
                if (mList.size() == 0) {
                    setEmptyView(mListView, "服务器连接失败", R.drawable.bg_nothing_notice);
                    mXRefreshView.setPullLoadEnable(false);
                    mXRefreshView.setPullRefreshEnable(false);
                } else {
                    mXRefreshView.stopLoadMore(true);
                }
                mXRefreshView.stopRefresh();
            }
        });
    }

    /**
     * Created once on the first successful page and reused for every later page and refresh.
     */
    private CommonAdapter<AppUserSkillVo> mAdapter;

    private void setAdapter(List<AppUserSkillVo> list) {
        if (mAdapter == null) {
            // The adapter is given mList itself, so later additions, clears and removals only need
            // notifyDataSetChanged.
            mAdapter = new CommonAdapter<AppUserSkillVo>(getActivity(), list, R.layout.listitem_skills) {
                @Override
                public void convert(ViewHolder helper, final AppUserSkillVo item) {

                    helper.setImageFormUrl(R.id.imgHeadPortrait, item.getUserImage(), true);
                    helper.setText(R.id.text_user_name, item.getNickName());
                    helper.setText(R.id.imgUserType, item.getClassName());
                    helper.setText(R.id.text_skills_des, item.getDescribe());
                    helper.setText(R.id.text_skills_price, "价格：" + item.getPrice());
                    helper.setText(R.id.text_skills_address, "地址：" + item.getAddress());
                    // Views are recycled, so each branch sets visibility explicitly. "tab2" hides
                    // all order-related views and shows the review state instead.
                    if ("tab2".equals(tab)) {
                        helper.getView(R.id.btn_skills_pay).setVisibility(View.GONE);
                        helper.getView(R.id.btn_skills_cancel_pay).setVisibility(View.GONE);
                        helper.getView(R.id.text_skills_nums).setVisibility(View.GONE);
                        helper.getView(R.id.text_skills_totalprice).setVisibility(View.GONE);
                        // State 2 (rejected) and state 1 (published) both offer edit and delete;
                        // state 0 (in review) hides both buttons.
                        if (item.getState() == 2) {//审核未通过 可编辑
                            helper.getView(R.id.btn_skills_tel).setVisibility(View.VISIBLE);
                            ((TextView) helper.getView(R.id.text_skills_state)).setText("审核未通过");
                            ((TextView) helper.getView(R.id.btn_skills_tel)).setText("去编辑");
                            helper.getView(R.id.tv_skills_delete).setVisibility(View.VISIBLE);
                            helper.getView(R.id.btn_skills_tel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NotNull.isNotNull(item)) {
                                        Intent intent = new Intent(getActivity(), ReleaseSkillsActivity.class);
                                        // Type 2 together with the item is what
                                        // ReleaseSkillsActivity receives to open this skill for
                                        // editing.
                                        intent.putExtra("type", 2);
                                        intent.putExtra("obj", item);
                                        startActivity(intent);
                                    }
                                }
                            });
                            helper.getView(R.id.tv_skills_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The position is read when the button is clicked, so it
                                    // matches the row as currently bound.
                                    deleteSkills("" + item.getId(), helper.getPosition());
                                }
                            });
                        }
                        if (item.getState() == 0) {
                            ((TextView) helper.getView(R.id.text_skills_state)).setText("审核中");
                            helper.getView(R.id.btn_skills_tel).setVisibility(View.GONE);
                            helper.getView(R.id.tv_skills_delete).setVisibility(View.GONE);
                        }
                        if (item.getState() == 1) {//审核通过
                            helper.getView(R.id.btn_skills_tel).setVisibility(View.VISIBLE);
                            ((TextView) helper.getView(R.id.text_skills_state)).setText("已发布");
                            ((TextView) helper.getView(R.id.btn_skills_tel)).setText("去编辑");
                            helper.getView(R.id.tv_skills_delete).setVisibility(View.VISIBLE);
                            helper.getView(R.id.btn_skills_tel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NotNull.isNotNull(item)) {
                                        Intent intent = new Intent(getActivity(), ReleaseSkillsActivity.class);
                                        intent.putExtra("type", 2);
                                        intent.putExtra("obj", item);
                                        startActivity(intent);
                                    }
                                }
                            });
                            helper.getView(R.id.tv_skills_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteSkills("" + item.getId(), helper.getPosition());
                                }
                            });
                        }

                    } else {
                        // The state text is derived from the payment state through SkillState
                        // rather than from review state.
                        helper.setText(R.id.text_skills_state, SkillState.getState(item.getPaymentState()));
                        helper.setText(R.id.text_skills_nums, "数量：" + item.getBuy_Num());
                        helper.setText(R.id.text_skills_totalprice, "总价：" + item.getPrice());
                        helper.getView(R.id.imgHeadPortrait).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NotNull.isNotNull(item.getUserId())) {
                                    Intent intent = new Intent(getActivity(), UserInfoDetailActivityNew.class);
                                    intent.putExtra("userId", item.getUserId());
                                    startActivity(intent);
                                }
                            }
                        });
                        // Resets the three buttons to visible with their inflated labels before
                        // the branches below hide or relabel them, so a recycled row does not keep
                        // the previous row's state.
                        resetLabel(helper.getView(R.id.btn_skills_pay));
                        resetLabel(helper.getView(R.id.btn_skills_cancel_pay));
                        resetLabel(helper.getView(R.id.btn_skills_tel));
                        // Branches are tested in order and only the first match applies:
                        // agreeState 2 with paymentState 5 hides all three buttons rather than
                        // showing "评价". Combinations matching none keep all three buttons with
                        // their default labels.
                        if (item.getAgreeState() == 0 && item.getPaymentState() == 1) {//申请中
                            helper.getView(R.id.btn_skills_pay).setVisibility(View.GONE);
                            ((TextView)helper.getView(R.id.btn_skills_cancel_pay)).setText("退款");
                        } else if (item.getAgreeState() == 1 && item.getPaymentState() == 2) {
                            helper.getView(R.id.btn_skills_pay).setVisibility(View.GONE);
                            helper.getView(R.id.btn_skills_cancel_pay).setVisibility(View.GONE);
                            ((TextView) helper.getView(R.id.btn_skills_tel)).setText("确认");
                        } else if (item.getAgreeState() == 2) {
                            helper.getView(R.id.btn_skills_pay).setVisibility(View.GONE);
                            helper.getView(R.id.btn_skills_cancel_pay).setVisibility(View.GONE);
                            helper.getView(R.id.btn_skills_tel).setVisibility(View.GONE);
                        }  else if (item.getPaymentState() == 5) {
                            helper.getView(R.id.btn_skills_pay).setVisibility(View.GONE);
                            helper.getView(R.id.btn_skills_cancel_pay).setVisibility(View.GONE);
                            ((TextView) helper.getView(R.id.btn_skills_tel)).setText("评价");
                        }else if (item.getPaymentState() == 6) {
                            helper.getView(R.id.btn_skills_pay).setVisibility(View.GONE);
                            helper.getView(R.id.btn_skills_cancel_pay).setVisibility(View.GONE);
                            helper.getView(R.id.btn_skills_tel).setVisibility(View.GONE);
                        }
                        helper.getView(R.id.btn_skills_pay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        // Whatever its label ("确认", "评价" or the default), this button opens a
                        // one-to-one chat with the row's user.
                        helper.getView(R.id.btn_skills_tel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NotNull.isNotNull(item.getUserId())) {
                                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                                    intent.putExtra("chatType", 1);
                                    intent.putExtra("userId", "" + item.getUserId());
                                    MySkillsFragment.this.startActivity(intent);
                                }
                            }
                        });
                        helper.getView(R.id.btn_skills_cancel_pay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed whichever button is pressed.
                                CustomAlertDialog.showDialog(getActivity(), "", "您确认取消订单？", "确认", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                }
            };
            mListView.setAdapter(mAdapter);
        } else {
            // The list view's adapter may have been set to null when an empty result was shown, so
            // it is reattached before notifying.
            if (mListView.getAdapter() != mAdapter) {
                mListView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes a recycled row button visible again and restores the label it had when first inflated.
     */
    private static void resetLabel(View view) {
        view.setVisibility(View.VISIBLE);
        if (view instanceof TextView) {
            TextView label = (TextView) view;
            // The text is captured only on the first call, keyed by the view's own id, so later
            // calls restore the inflated text instead of a label set for an earlier row.
            if (label.getTag(label.getId()) == null) {
                label.setTag(label.getId(), label.getText());
            }
            label.setText((CharSequence) label.getTag(label.getId()));
        }
    }


    private void initPtrFrameLayout() {
        // Automatic refresh is off because initValues already requests the first page; load-more
        // fires automatically when the end of the list is reached.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(getActivity()));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                mXRefreshView.startRefresh();
                // Re-enables paging after a previous end-of-data or error disabled it; "tab2"
                // turns it off again inside loadFirst.
                mXRefreshView.setPullLoadEnable(true);
                // Rows are cleared and the adapter notified before the request, so old rows are
                // not shown while page 1 reloads and the new page is not appended to them.
                mList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                page = 1;
                loadFirst(page, pageSize);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // The page is advanced before the request; the response or failure handler steps
                // it back if nothing new came back.
                page++;
                loadFirst(page, pageSize);
            }
        });
    }


    /**
     * Asks for confirmation, then deletes the skill on the server and removes its row at the given
     * position only when the server returns code 200.
     */
    private void deleteSkills(final String skillId, final int position) {
        CustomAlertDialog.showDialog(getActivity(), null, null, "你确定要删除吗？", getActivity().getString(R.string.btn_ok), getActivity().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    // Only the positive button sends the delete; any other button just closes the
                    // dialog below.
                    case DialogInterface.BUTTON_POSITIVE:
                        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                                .deleteSkill(skillId);
                        call.enqueue(new MyCallBack<JsonResultBase>() {
                            @Override
                            public void onSuccessful(JsonResultBase jsonResultBase) {
                                if (jsonResultBase.getCode() == 200) {
                                    // The row is removed by the index captured when the button was
                                    // clicked, after the server confirms the delete.
                                    mList.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                    // Removing the last row switches to the same empty notice used
                                    // when a refresh returns nothing.
                                    if (mList.size() == 0) {
                                        setEmptyView(mListView, "这里什么都没有哦", R.drawable.bg_nothing_notice);

                                    }
                                } else {
                                    ToastUtil.showLong(getActivity(), jsonResultBase.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(String info) {
                                // Transport failures show the text handed over by MyCallBack, and
                                // the list stays unchanged.
                                ToastUtil.showLong(getActivity(), info);
                            }
                        });
                        break;
                }
                dialogInterface.dismiss();
            }
        });

    }
}

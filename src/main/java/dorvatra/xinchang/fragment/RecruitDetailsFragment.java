/*
 * Shows one of the user's own job postings and offers modify, promote and delete. initValues reads
 * the posting id and status flags from the arguments, decides which actions are usable, and loads
 * the posting through requestDetail into setDetail, which also keeps it in mData for modify and
 * promote. An edit comes back as an EventBus event that runs setDetail again. Deleting closes the
 * host activity, and every change sets isEditor for the host to read. The host calls setShelveShow
 * after listing or unlisting, which works out again whether promote is allowed.
 */
package dorvatra.xinchang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.MyRecruitDetailsActivty;
import dorvatra.xinchang.activity.page4.MyRecruitReleaseEditorActivity;
import dorvatra.xinchang.activity.page4.PayReleaseActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.JobRecruitmentSearchVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 我发布的职位详情: 显示职位, 可修改、推广、删除
 * 参数: recruitId, state(0审核中 1已通过 2未通过), isTop(1已推广), isShow(1上架 0下架)
 */
public class RecruitDetailsFragment extends BaseFragment {

    private TextView tvTitle, tvTime, tvPosition, tvSalary, tvSex, tvNeedNum, tvArea,
            tvCompanyName, tvCompanyAddress, tvContact, tvTelphone, tvDescriptions;
    private TextView tvModify, tvSpread, tvDelete;
    private LinearLayout layoutOperation;

    private String recruitId;
    /**
     * -1 when the argument is missing, which disables promote because promote needs exactly 1.
     */
    private int state;
    private int isTop;
    private int isShow;
    /**
     * null until requestDetail succeeds, so modify and promote do nothing before then.
     */
    private JobRecruitmentSearchVo mData;
    private Call<JsonResultBase<JobRecruitmentSearchVo>> call;
    /**
     * 本次是否改动了职位(上下架、修改、删除), 宿主关闭时据此通知列表刷新
     */
    private boolean isEditor;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_recruit_details, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_recruit_title);
        tvTime = (TextView) view.findViewById(R.id.tv_recruit_time);
        tvPosition = (TextView) view.findViewById(R.id.tv_recruit_position);
        tvSalary = (TextView) view.findViewById(R.id.tv_recruit_salary);
        tvSex = (TextView) view.findViewById(R.id.tv_recruit_sex);
        tvNeedNum = (TextView) view.findViewById(R.id.tv_recruit_need_num);
        tvArea = (TextView) view.findViewById(R.id.tv_recruit_area);
        tvCompanyName = (TextView) view.findViewById(R.id.tv_recruit_company_name);
        tvCompanyAddress = (TextView) view.findViewById(R.id.tv_recruit_company_address);
        tvContact = (TextView) view.findViewById(R.id.tv_recruit_contact);
        tvTelphone = (TextView) view.findViewById(R.id.tv_recruit_telphone);
        tvDescriptions = (TextView) view.findViewById(R.id.tv_recruit_descriptions);
        tvModify = (TextView) view.findViewById(R.id.tv_recruit_modify);
        tvSpread = (TextView) view.findViewById(R.id.tv_recruit_spread);
        tvDelete = (TextView) view.findViewById(R.id.tv_recruit_delete);
        layoutOperation = (LinearLayout) view.findViewById(R.id.layout_recruit_operation);
        return view;
    }

    @Override
    protected void initValues() {
        // Paired with the unregister in onDestroyView; EventBus throws if a subscriber that is
        // still registered registers again.
        EventBus.getDefault().register(this);
        recruitId = getArguments().getString("recruitId");
        state = getArguments().getInt("state", -1);
        isTop = getArguments().getInt("isTop", -1);
        isShow = getArguments().getInt("isShow", -1);
        // 审核中不能操作; 未通过、已推广或已下架的职位不能推广; 已推广的不能删除
        if (state == 0) {
            layoutOperation.setVisibility(View.GONE);
        }
        // With state 1, isTop 0 and isShow 1 promote is enabled. A missing isShow (-1) still
        // passes, while a missing state (-1) disables it.
        tvSpread.setEnabled(state == 1 && isTop != 1 && isShow != 0);
        // Delete stays enabled unless isTop is 1, including a missing isTop of -1; with state 0
        // the whole row is hidden anyway.
        tvDelete.setEnabled(isTop != 1);
        requestDetail();
    }

    @Override
    protected void initListener() {
        tvModify.setOnClickListener(this);
        tvSpread.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recruit_modify:
                if (NotNull.isNotNull(mData)) {
                    Intent intent = new Intent(getActivity(), MyRecruitReleaseEditorActivity.class);
                    intent.putExtra("recruitBean", mData);
                    startActivity(intent);
                }
                break;
            case R.id.tv_recruit_spread:
                if (NotNull.isNotNull(mData)) {
                    Intent intent = new Intent(getActivity(), PayReleaseActivity.class);
                    intent.putExtra("Type", 6);
                    // recruitId arrives as a String and Tools.getInteger turns it into the payment
                    // screen's "pKd", with "Type" 6 passed alongside.
                    intent.putExtra("pKd", Tools.getInteger(recruitId));
                    intent.putExtra("title", mData.getTitle());
                    startActivity(intent);
                }
                break;
            case R.id.tv_recruit_delete:
                CustomAlertDialog.showDialog(mContext, null, null, "您确定要删除该职位吗?",
                        mContext.getString(R.string.btn_ok), mContext.getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button deletes, and every button closes the
                                // dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    deleteRecruit();
                                }
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    private void requestDetail() {
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getReleaseJobRecruitmentDetail(recruitId);
        call.enqueue(new MyCallBack<JsonResultBase<JobRecruitmentSearchVo>>() {
            @Override
            public void onSuccessful(JsonResultBase<JobRecruitmentSearchVo> result) {
                // Code 200 with no data leaves the screen blank and mData null, and no message is
                // shown.
                if (result.getCode() == 200) {
                    if (NotNull.isNotNull(result.getData())) {
                        setDetail(result.getData());
                    }
                } else {
                    ToastUtil.showShortToast(mContext, result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    private void setDetail(JobRecruitmentSearchVo data) {
        mData = data;
        tvTitle.setText(data.getTitle());
        // Publish time is set only when present; otherwise tvTime keeps whatever the layout gave
        // it.
        if (NotNull.isNotNull(data.getPulishTime())) {
            tvTime.setText("发布时间:" + data.getPulishTime());
        }
        tvPosition.setText(data.getPositionName());
        tvSalary.setText(data.getSalary());
        tvSex.setText(data.getSex());
        tvNeedNum.setText(data.getNeedNum());
        tvArea.setText(data.getAreaName());
        tvCompanyName.setText(data.getCompanyName());
        tvCompanyAddress.setText(data.getCompanyAddress());
        tvContact.setText(data.getContact());
        tvTelphone.setText(data.getTelphone());
        tvDescriptions.setText(data.getJobDescriptions());
    }

    /**
     * 删除职位, 成功后关闭详情
     */
    private void deleteRecruit() {
        // Both callbacks dismiss the progress dialog first, so it does not stay up after the
        // request ends.
        ProgressDialogUtil.showProgressDialog(mContext, "删除中...", false);
        Call<JsonResultBase> callDelete = ServiceFactory.createServiceFrom(RequestApiService.class).deleteJobRecruitment(recruitId);
        callDelete.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(mContext, "删除成功");
                    // isEditor is set before the host is closed so the host can see the change;
                    // the cast means this only works with MyRecruitDetailsActivty as host.
                    setEditor(true);
                    ((MyRecruitDetailsActivty) getActivity()).activiyFinish();
                } else {
                    ToastUtil.showShortToast(mContext, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    /**
     * 修改页提交成功后带回修改过的职位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecruitUpdate(EventMessage message) {
        // Type and object class must both match; every other event on the bus is ignored.
        if (message.getType() == EventMessage.RECRUIT__DETAILS_UPDATE
                && message.getObject() instanceof JobRecruitmentSearchVo) {
            setEditor(true);
            setDetail((JobRecruitmentSearchVo) message.getObject());
        }
    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    /**
     * 上下架后调用: 下架的职位不能推广
     */
    public void setShelveShow(boolean isShelve) {
        // true means unlisted: setShelveShow(true) stores isShow 0 and disables promote whatever
        // state is.
        isShow = isShelve ? 0 : 1;
        tvSpread.setEnabled(state == 1 && isTop != 1 && !isShelve);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both unregister and cancel happen with the view, because the event handler and the
        // detail callback write into this layout's views.
        EventBus.getDefault().unregister(this);
        if (call != null) {
            call.cancel();
        }
    }
}

/*
 * Shows a grid of hot job positions and a recommendation list holding either job postings or
 * resumes, loading both from the server through Retrofit calls. initView finds the grid, list and
 * heading that initValues and initListener then use, so it has to run first. initValues starts the
 * hot-position request and, depending on the user's class id from UserManager, one of the two
 * recommendation requests. The toggle label and the UserClassId field record which mode is showing
 * and are switched together by the click handler. onItemClick reads mDataJob or mDataResume
 * according to UserClassId, and onDestroyView cancels pending calls.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.JobDetailsActivity;
import dorvatra.xinchang.activity.page1.JobSearchActivity;
import dorvatra.xinchang.activity.page4.CollectionResumeActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.JobHotModel;
import dorvatra.xinchang.model.RecruitmentModel;
import dorvatra.xinchang.model.ResumeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * Function:猜你喜欢
 */
public class JobHotFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Each request's Call is kept in a field so onDestroyView can cancel it; a later request of
     * the same kind overwrites the reference.
     */
    Call<JsonResultBase<List<JobHotModel>>> call;
    Call<JsonResultBase<List<ResumeModel>>> callResume;
    Call<JsonResultBase<List<RecruitmentModel>>> callRecruitment;
    private GridViewMeasure grid_Job_Type;
    private ListViewMeasure list_Job_Referrer;
    /**
     * Full server list of hot positions; only the entries whose isHot is "1" are copied into
     * mDataHotSelect, which is what the grid shows.
     */
    private List<JobHotModel> mDataHot;
    private CommonAdapter<JobHotModel> mAdapterGrid;
    @Bind(R.id.tv_hot_job_notice)
    TextView tv_hot_job_notice;
    /**
     * Latest job recommendations from the server, also the data of mJobAdapter; onItemClick
     * indexes it by list position when UserClassId is 1 or 3.
     */
    private List<RecruitmentModel> mDataJob;
    private CommonAdapter<RecruitmentModel> mJobAdapter;
    /**
     * Latest resume recommendations and the data of mResumeAdapter; onItemClick indexes it by list
     * position when UserClassId is 2.
     */
    private List<ResumeModel> mDataResume;
    private CommonAdapter<ResumeModel> mResumeAdapter;
    /**
     * Paging values are never changed here, so every recommendation request asks for page 1 with
     * page size "10", both sent as strings.
     */
    private int page = 1;
    private String pageSize = "10";
    /**
     * Toggle label whose text, "我要招人" or "我要找工作", is what the click handler compares to decide
     * which mode to switch to.
     */
    @Bind(R.id.iv_job_change)
    TextView iv_job_change;
    /**
     * Heading over the recommendation list, shown only while a list accepted by NotNull.isNotNull
     * is set.
     */
    private TextView tv_caini_like;
    @Bind(R.id.iv_job_change_bg)
    ImageView iv_job_change_bg;
    /**
     * Read once when the fragment is constructed; afterwards only the toggle changes it (2 for
     * resumes, 1 for jobs), and onItemClick uses it to pick the list and the target screen.
     */
    private int UserClassId=UserManager.getInstance().getUserClassId();

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_job_hot, null);
        grid_Job_Type = (GridViewMeasure) view.findViewById(R.id.grid_job_type);
        list_Job_Referrer = (ListViewMeasure) view.findViewById(R.id.list_job_referrer);
        tv_caini_like = (TextView) view.findViewById(R.id.tv_caini_like);
        grid_Job_Type.setNumColumns(3);
        grid_Job_Type.setHorizontalSpacing(20);
        grid_Job_Type.setVerticalSpacing(20);
        list_Job_Referrer.setDividerHeight(1);
        return view;
    }

    @Override
    protected void initValues() {
        //若网络异常，屏蔽切换布局
        if (!Tools.CheckNetworkState(mContext)) {
            iv_job_change.setVisibility(View.GONE);
        }
        // ImageView.setAlpha(int) takes 0 to 255, so 180 leaves the background about 71% opaque.
        iv_job_change_bg.setAlpha(180);
        // The filtered list must exist before the callback below adds to it; it is created anew on
        // each call of initValues.
        mDataHotSelect = new ArrayList<>();
        // Not cancelable by the user; every branch of the hot-position callback dismisses it.
        ProgressDialogUtil.showProgressDialog(mContext, "正在加载中……", false);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getJobHot();
        call.enqueue(new MyCallBack<JsonResultBase<List<JobHotModel>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<JobHotModel>> listJsonResultBase) {
                // Only code 200 counts as success; any other code shows a generic busy toast and
                // leaves the grid unchanged.
                if (listJsonResultBase.getCode() == 200) {
                    ProgressDialogUtil.dismissProgressDialog();
                    //热门招聘职位
                    mDataHot = listJsonResultBase.getData();
                    // When NotNull.isNotNull rejects the list, the grid and its heading are hidden
                    // instead.
                    if (NotNull.isNotNull(mDataHot)) {
                        tv_hot_job_notice.setVisibility(View.VISIBLE);
                        grid_Job_Type.setVisibility(View.VISIBLE);
                        if (mDataHot != null) {
                            for (int i = 0; i < mDataHot.size(); i++) {
                                JobHotModel jobHotModel = mDataHot.get(i);
                                // For example, five positions of which two have isHot "1" leave
                                // two cells in the grid.
                                if (jobHotModel.getIsHot().toString().equals("1")) {
                                    mDataHotSelect.add(jobHotModel);
                                }
                            }

                            // The adapter is built over the filtered list, so grid positions, and
                            // getItemAtPosition in onItemClick, refer to mDataHotSelect rather
                            // than mDataHot.
                            mAdapterGrid = new CommonAdapter<JobHotModel>(mContext, mDataHotSelect, R.layout.activity_text) {
                                @Override
                                public void convert(ViewHolder helper, JobHotModel item) {
                                    helper.setText(R.id.gv_item_text, item.getPositionName());
                                }
                            };
                            grid_Job_Type.setAdapter(mAdapterGrid);
                        }
                    } else {
                        tv_hot_job_notice.setVisibility(View.GONE);
                        grid_Job_Type.setVisibility(View.GONE);
                    }
                } else {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(mContext, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });

        //根据用户身份请求推荐列表：身份2请求简历信息，其余请求招聘信息
        switch (UserManager.getInstance().getUserClassId()) {
            case 1:
                //请求招聘信息接口
                requestJobReferList(page + "", pageSize);
                break;
            case 2:
                //切换布局
                iv_job_change.setText("我要找工作");
                //请求简历信息接口
                requestResumeReferList(page + "", pageSize);
                break;
            case 3:
                //请求招聘信息接口
                requestJobReferList(page + "", pageSize);
                break;
            default:
                //请求招聘信息接口
                requestJobReferList(page + "", pageSize);
                break;
        }

    }

    /**
     * Declared here but created in initValues before the hot-position request is sent.
     */
    private List<JobHotModel> mDataHotSelect;

    @Override
    protected void initListener() {
        // Both views share this listener; onItemClick tells them apart by parent id.
        grid_Job_Type.setOnItemClickListener(this);
        list_Job_Referrer.setOnItemClickListener(this);

        //切换布局
        iv_job_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login, and the mode stays as it was.
                if (UserManager.getInstance().isLogin()) {
                    // 点击“我要招人”，切换到招人身份
                    if ("我要招人".equals(iv_job_change.getText().toString().trim())) {
                        // 切换布局
                        UserClassId = 2;
                        EventMessage message = new EventMessage();
                        message.setType(EventMessage.HOT_JOB_USERID_SPECIAL);
                        EventBus.getDefault().post(message);
                        iv_job_change.setText("我要找工作");
                        //清除已经传入的数据
                        if (mDataJob != null) {
                            mDataJob.clear();
                        }
                        //重新设置适配器
                        requestResumeReferList(page + "", pageSize);
                    } else if ("我要找工作".equals(iv_job_change.getText().toString().trim())) {
                        //点击“我要找工作”，切换到找工作身份
                        UserClassId = 1;
                        EventMessage message = new EventMessage();
                        message.setType(EventMessage.HOT_JOB_USERID_NORMAL);
                        EventBus.getDefault().post(message);
                        iv_job_change.setText("我要招人");
                        //清除已经获取的数据
                        if (mDataResume != null) {
                            mDataResume.clear();
                        }
                        //重新定义适配器
                        requestJobReferList(page + "", pageSize);
                    }
                } else {
                    //跳转至登录界面
                    Intent intentLogin = new Intent(mContext, LoginActivity.class);
                    startActivity(intentLogin);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.grid_job_type:
                Intent intent = new Intent(mContext, JobSearchActivity.class);
                // The item comes from the filtered hot list; its id as a string, its name, its pId
                // and the current UserClassId are passed on as extras.
                JobHotModel hotmodel = (JobHotModel) parent.getItemAtPosition(position);
                intent.putExtra("positionId", hotmodel.getId().toString());
                intent.putExtra("jobName", hotmodel.getPositionName());
                intent.putExtra("pId", hotmodel.getPid());
                intent.putExtra("UserClassId", UserClassId);
                startActivity(intent);
                break;
            case R.id.list_job_referrer:
                if (UserManager.getInstance().isLogin()) {
                    // Any class id other than 1, 2 or 3 opens nothing; the click position indexes
                    // the list directly, so it must match the list the current adapter was built
                    // on.
                    switch (UserClassId) {
                        case 1:
                            //工作招聘详细界面
                            Intent intentJob = new Intent(mContext, JobDetailsActivity.class);
                            intentJob.putExtra("id", mDataJob.get(position).getId().toString());
                            startActivity(intentJob);
                            break;
                        case 2:
                            //简历详情界面
                            Intent intentResume = new Intent(mContext, CollectionResumeActivity.class);
                            intentResume.putExtra("id", mDataResume.get(position).getId().toString());
                            startActivity(intentResume);
                            break;
                        case 3:
                            //工作招聘详细界面
                            Intent intentJobN = new Intent(mContext, JobDetailsActivity.class);
                            intentJobN.putExtra("id", mDataJob.get(position).getId().toString());
                            startActivity(intentJobN);
                            break;
                    }
                } else {
                    // Logged-out users always get the job details screen; the id comes from
                    // mDataJob when NotNull.isNotNull accepts it, and otherwise from mDataResume.
                    Intent intentJob = new Intent(mContext, JobDetailsActivity.class);
                    //判断数组的是否非null，若mDataJob非null则访问招聘详情，否则反之
                    if (NotNull.isNotNull(mDataJob)) {
                        intentJob.putExtra("id", mDataJob.get(position).getId().toString());
                    } else {
                        intentJob.putExtra("id", mDataResume.get(position).getId().toString());
                    }
                    startActivity(intentJob);
                }
                break;
        }
    }

    /**
     * 请求获取招聘信息列表
     *
     * @param page
     * @param pageSize
     */
    private void requestJobReferList(String page, String pageSize) {
        // Each successful response rebuilds the adapter from scratch rather than appending, so the
        // new rows replace the old ones.
        callRecruitment = ServiceFactory.createServiceFrom(RequestApiService.class).getJobLike(page, pageSize);
        callRecruitment.enqueue(new MyCallBack<JsonResultBase<List<RecruitmentModel>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<RecruitmentModel>> listJsonResultBase) {
                if (listJsonResultBase.getCode() == 200) {
                    //推荐招聘信息
                    mDataJob = listJsonResultBase.getData();

                    // When the result is rejected, the heading is hidden and the adapter removed,
                    // so no rows from the previous mode remain.
                    if (NotNull.isNotNull(mDataJob)) {
                        tv_caini_like.setVisibility(View.VISIBLE);
                        mJobAdapter = new CommonAdapter<RecruitmentModel>(mContext, mDataJob, R.layout.fragment_job_hot_referrer) {
                            @Override
                            public void convert(ViewHolder helper, RecruitmentModel item) {
                                helper.setText(R.id.tv_job_name, item.getTitle());
                                // With an area, the subtitle joins area and company with " | ",
                                // e.g. area "East" and company "Co" give "East | Co"; without one
                                // it shows the company alone.
                                if (NotNull.isNotNull(item.getAreaName())) {
                                    helper.setText(R.id.tv_job_experience, item.getAreaName() + " | " + item.getCompanyName());
                                } else {
                                    helper.setText(R.id.tv_job_experience, item.getCompanyName());
                                }
                                TextView tv_job_money = helper.getView(R.id.tv_job_money);
                                // INVISIBLE rather than GONE keeps the salary's space, so rows
                                // line up whether or not a salary is present.
                                if (NotNull.isNotNull(item.getSalary())) {
                                    tv_job_money.setVisibility(View.VISIBLE);
                                    helper.setText(R.id.tv_job_money, item.getSalary());
                                } else {
                                    tv_job_money.setVisibility(View.INVISIBLE);
                                }
                                // The publish time is shown after the "发布时间:" prefix exactly as
                                // the server sends it, without formatting.
                                helper.setText(R.id.tv_job_time, "发布时间:" + item.getPulishTime());
                            }
                        };
                        list_Job_Referrer.setAdapter(mJobAdapter);
                    } else {
                        tv_caini_like.setVisibility(View.GONE);
                        list_Job_Referrer.setAdapter(null);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    /**
     * 查询用户简历信息(要找工作)
     *
     * @param page
     * @param pageSize
     */

    private void requestResumeReferList(String page, String pageSize) {
        // Same flow as requestJobReferList, but over resumes: name as title, work experience as
        // subtitle, and salary and creation time in the same row layout.
        callResume = ServiceFactory.createServiceFrom(RequestApiService.class).getResumeLike(page, pageSize);
        callResume.enqueue(new MyCallBack<JsonResultBase<List<ResumeModel>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<ResumeModel>> listJsonResultBase) {
                if (listJsonResultBase.getCode() == 200) {
                    mDataResume = listJsonResultBase.getData();
                    // Same empty handling as the job list: heading hidden and adapter removed.
                    if (NotNull.isNotNull(mDataResume)) {
                        tv_caini_like.setVisibility(View.VISIBLE);
                        //初始化简历信息适配器
                        mResumeAdapter = new CommonAdapter<ResumeModel>(mContext, mDataResume, R.layout.fragment_job_hot_referrer) {
                            @Override
                            public void convert(ViewHolder helper, ResumeModel item) {
                                helper.setText(R.id.tv_job_name, item.getName());

                                helper.setText(R.id.tv_job_experience, item.getWorkExperience());
                                TextView tv_job_money = helper.getView(R.id.tv_job_money);
                                if (NotNull.isNotNull(item.getSalary())) {
                                    tv_job_money.setVisibility(View.VISIBLE);
                                    helper.setText(R.id.tv_job_money, item.getSalary());
                                } else {
                                    tv_job_money.setVisibility(View.INVISIBLE);
                                }
                                helper.setText(R.id.tv_job_time, "发布时间:" + item.getCreateTime());
                            }
                        };
                        list_Job_Referrer.setAdapter(mResumeAdapter);
                    } else {
                        tv_caini_like.setVisibility(View.GONE);
                        list_Job_Referrer.setAdapter(null);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops requests still running when the view is destroyed; each field is null
        // until its request has been sent once, hence the checks.
        super.onDestroyView();
        //取消未完成的请求
        if (call != null) {
            call.cancel();
        }
        if (callResume != null) {
            callResume.cancel();
        }
        if (callRecruitment != null) {
            callRecruitment.cancel();
        }
    }
}

/*
 * Shows one job posting fetched from the server and lets the viewer apply with a resume, call the
 * contact, bookmark the posting or share it. initView reads the job id from the launching Intent
 * and chooses the user identifier sent with the request. initValues either shows the no-network
 * screen or starts requestJobDetails. Its callback fills the text views, stores the model in mData
 * and sets the state of the two bottom buttons. The title-bar menu does nothing until mData has
 * loaded, and the pending Retrofit call is kept so onDestroy can cancel it.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.MyReleaseResumeActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.SearchJobRecruitmentModel;
import dorvatra.xinchang.model.Shard2CollModel;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 工作详情页
 */
public class JobDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.job_titleView)
    TitleView jobTitleView;
    @Bind(R.id.layout_error_layout)
    RelativeLayout layout_error_layout;
    @Bind(R.id.tv_error_hint)
    TextView tv_error_hint;
    @Bind(R.id.layout)
    RelativeLayout layout_bottom;
    @Bind(R.id.text_job_title)
    TextView textJobTitle;
    @Bind(R.id.text_job_time)
    TextView textJobTime;
    @Bind(R.id.text_job_salary)
    TextView textJobSalary;
    @Bind(R.id.text_job_companyName)
    TextView textJobCompanyName;
    @Bind(R.id.text_job_addrs)
    TextView textJobAddrs;
    @Bind(R.id.text_job_number)
    TextView textJobNumber;
    @Bind(R.id.text_job_detail_name)
    TextView textJobDetailName;
    @Bind(R.id.text_job_detail_phone)
    TextView textJobDetailPhone;
    @Bind(R.id.btn_job_message)
    Button btnJobMessage;
    @Bind(R.id.btn_job_phone)
    Button btnJobPhone;
    @Bind(R.id.text_job_descriptions)
    TextView textJobDescriptions;
    @Bind(R.id.text_job_gender)
    TextView textJobGender;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    @Bind(R.id.scrollView_job_details)
    ScrollView scrollView_job_details;
    /**
     * Comes from the launching Intent's "id" extra; when the extra is absent this is null and no
     * request is made.
     */
    private String jobId;
    /**
     * Holds the last model returned with code 200 and stays null until then, which keeps the title
     * menu inert.
     */
    private SearchJobRecruitmentModel mData;
    /**
     * Popup labels whose positions 0 and 1 are what the menu listener's switch dispatches on.
     */
    private List<String> mDataList;
    /**
     * Copied from the loaded model and dialled by the call button.
     */
    private String phoneNumber;
    private Shard2CollModel colle;
    /**
     * Kept so the request can be cancelled in onDestroy; each new request replaces it.
     */
    Call<JsonResultBase<SearchJobRecruitmentModel>> call;
    /**
     * Sent with the detail request: the current username when logged in, otherwise the string "0".
     */
    private String pUi;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_job_details;
    }

    @Override
    protected void initView() {
        jobId = getIntent().getStringExtra("id");
        colle = new Shard2CollModel();
        mDataList = new ArrayList<>();
        mDataList.add("收藏");
        mDataList.add("分享");
        // Each bottom button gets a quarter of the screen width, e.g. a 1080 px screen gives 270
        // px per button.
        int width = DisplayUtil.getScreenWidthPx(context);
        ViewGroup.LayoutParams layoutParams = btnJobMessage.getLayoutParams();
        layoutParams.width = width / 4;
        btnJobMessage.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layout = btnJobPhone.getLayoutParams();
        layout.width = width / 4;
        btnJobPhone.setLayoutParams(layout);
        if (DemoHelper.getInstance().isLoggedIn()) {
            pUi = DemoHelper.getInstance().getCurrentUsernName();
        }else {
            pUi="0";
        }
    }

    @Override
    protected void initValues() {
        // When offline, the menu button, details and bottom bar are removed and only the
        // no-network layout remains, so no request is attempted.
        if (!Tools.CheckNetworkState(this)) {
            jobTitleView.removeRightBtn();
            scrollView_job_details.setVisibility(View.GONE);
            nonetwork_layout.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.GONE);
            ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
        } else {
            // Relies on initView having already set jobId and pUi.
            if (NotNull.isNotNull(jobId)) {
                requestJobDetails(jobId,pUi);
            }
        }
    }

    @Override
    protected void initListeners() {
        btnJobMessage.setOnClickListener(this);
        btnJobPhone.setOnClickListener(this);
        jobTitleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏和分享
                if (mData == null) {
                    return;
                }
                PopupShardImp popupWindowShard = new PopupShardImp(context, mDataList, jobTitleView);
                popupWindowShard.setOnItemListener(new PopupShardImp.OnItemListener() {
                    @Override
                    public void selected(View view, String item, int position) {
                        switch (position) {
                            case 0://收藏
                                // Bookmarking requires a login; otherwise the login screen opens
                                // and nothing is collected.
                                if (UserManager.getInstance().isLogin()) {
                                    CollectManager manager = new CollectManager(context);
                                    manager.setLogoId(jobId);
                                    manager.setTitle(mData.getTitle().toString());
                                    manager.setType(6);
                                    manager.collectMethod();
                                } else {
                                    Intent loginIntent = new Intent(context, LoginActivity.class);
                                    JobDetailsActivity.this.startActivity(loginIntent);
                                }
                                break;
                            case 1://分享
                                ShardModel model = new ShardModel();
                                model.setTitle(mData.getTitle());
                                model.setTextContent(mData.getJobDescriptions());
                                // The share link is built from the configured server base and
                                // path, with jobId as the pTd query parameter; no image is
                                // attached.
                                String url = Config.API_URL+Config.path +"share/job/job.jsp?pTd=" + jobId;
                                model.setTargetUrl(url);
                                model.setImageUrl(null);
                                new ShardPopupWindowImp(context, jobTitleView, model, 4, jobId + "");

                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_job_message://投递简历
                // Applying requires a login. The resume screen is started for a result with
                // request code 10010 and this job's id, so onActivityResult can reload the page.
                if (UserManager.getInstance().isLogin()) {
                    Intent resumeIntent = new Intent(context, MyReleaseResumeActivity.class);
                    resumeIntent.putExtra("type", 1);
                    resumeIntent.putExtra("jobId", jobId);
                    startActivityForResult(resumeIntent, 10010);
                } else {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.btn_job_phone://拨打电话
                // ACTION_DIAL only opens the dialer prefilled with the number; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

        }
    }

    /**
     * 回传
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 10011 from the resume screen started with 10010 triggers a reload, so the
        // button state is recomputed from fresh data.
        boolean isResumeRequest = requestCode == 10010;
        boolean isResumeDelivered = resultCode == 10011;
        if (isResumeRequest & isResumeDelivered) {
            //重新获取工作详情，刷新界面
            requestJobDetails(jobId,pUi);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also passed to the UMeng share API so that share flows started from this
        // screen receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 获取求职详情
     *
     * @param jobId 求职信息ID
     */
    private void requestJobDetails(String jobId,String pUi) {

        // The request runs asynchronously; the callback below updates the views when the response
        // arrives.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getSearchJobRecruitment(jobId,pUi);
        call.enqueue(new MyCallBack<JsonResultBase<SearchJobRecruitmentModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<SearchJobRecruitmentModel> searchJobRecruitmentModelJsonResultBase) {
                //显示数据
                if (searchJobRecruitmentModelJsonResultBase.getCode() == 200) {
                    // The more-points icon appears only after a successful response, marking the
                    // menu as usable.
                    jobTitleView.setRightImageResource(R.mipmap.morepoint);
                    mData = searchJobRecruitmentModelJsonResultBase.getData();
                    // A null data body under code 200 leaves the screen as it was.
                    if (mData != null) {
                        // A classValidFlag other than 1 is treated as a deleted posting: the error
                        // layout replaces the details and bottom bar, and the menu button is
                        // removed.
                        if(mData.getClassValidFlag()==1){
                            textJobTitle.setText(mData.getTitle());
                            textJobTime.setText("发布时间:" + mData.getPulishTime());
                            textJobSalary.setText(mData.getSalary());
                            textJobCompanyName.setText(mData.getCompanyName());
                            textJobAddrs.setText(mData.getCompanyAddress());
                            textJobGender.setText(mData.getSex());
                            textJobNumber.setText(mData.getNeedNum());
                            textJobDescriptions.setText(mData.getJobDescriptions());
                            textJobDetailName.setText(mData.getContact());
                            textJobDetailPhone.setText(mData.getTelphone());
                            phoneNumber = mData.getTelphone();
                            // A count of 0 shows an enabled apply button; any other count shows it
                            // as already delivered and disabled.
                            if (mData.getCount() == 0) {
                                btnJobMessage.setText("投递简历");
                                btnJobMessage.setBackgroundResource(R.color.editor_button_pay);
                                btnJobMessage.setEnabled(true);
                                // When the poster's user id equals the viewer's, both buttons are
                                // disabled and greyed, so users cannot apply to or call their own
                                // posting.
                                if(UserManager.getInstance().getUserId()==mData.getUserId()){
                                    btnJobMessage.setEnabled(false);
                                    btnJobMessage.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_cc));
                                    btnJobPhone.setEnabled(false);
                                    btnJobPhone.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_cc));
                                }
                            } else {
                                btnJobMessage.setText("已投递");
                                btnJobMessage.setBackgroundResource(R.color.text_color);
                                btnJobMessage.setEnabled(false);
                                // Apply is already disabled on this branch, so only the call
                                // button needs greying for the poster.
                                if(UserManager.getInstance().getUserId()==mData.getUserId()){
                                    btnJobPhone.setEnabled(false);
                                    btnJobPhone.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_cc));
                                }
                            }
                        }else{
                            jobTitleView.removeRightBtn();
                            layout_error_layout.setVisibility(View.VISIBLE);
                            layout_bottom.setVisibility(View.GONE);
                            scrollView_job_details.setVisibility(View.GONE);
                            tv_error_hint.setText("该工作已被删除");
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                // On failure the details and bottom bar are hidden, the right button text is
                // cleared and the failure info is shown as a toast.
                jobTitleView.setRightButtonText("");
                scrollView_job_details.setVisibility(View.GONE);
                layout_bottom.setVisibility(View.GONE);
                ToastUtil.showShortToast(context, info);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call stays null if no request was ever made, for example when the screen opened offline.
        if(call!=null){
            call.cancel();
        }
    }
}

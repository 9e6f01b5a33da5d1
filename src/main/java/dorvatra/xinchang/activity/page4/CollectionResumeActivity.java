/*
 * Shows one resume, fetched from the server by the id in the starting intent, and lets the user
 * collect it, send it a text or dial its phone number. initValues first shows or removes the
 * title's right button. Then, when there is an id and a network connection, it starts an async
 * request whose callback either fills the text views or swaps in an error panel. The loaded record
 * and its phone number are kept in fields that the click handlers read later, so those actions
 * only have data after a successful response. onDestroy cancels any request that initValues left
 * pending.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.SearchJobResumeVoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * @Description:收藏简历
 */
public class CollectionResumeActivity extends BaseActivity {
    @Bind(R.id.title_text)
    TitleView titleText;
    @Bind(R.id.text_job_title)
    TextView textJobTitle;
    @Bind(R.id.text_job_time)
    TextView textJobTime;
    @Bind(R.id.text_job_name)
    TextView textJobName;
    @Bind(R.id.text_job_sex)
    TextView textJobSex;
    @Bind(R.id.text_job_experience)
    TextView textJobExperience;
    @Bind(R.id.text_job_money)
    TextView textJobMoney;
    @Bind(R.id.text_job_birth)
    TextView textJobBirth;
    @Bind(R.id.text_job_area)
    TextView textJobArea;
    @Bind(R.id.text_job_phone)
    TextView textJobPhone;
    @Bind(R.id.text_job_description)
    TextView textJobDescription;
    @Bind(R.id.text_job_detail_name)
    TextView textJobDetailName;
    @Bind(R.id.text_job_detail_phone)
    TextView textJobDetailPhone;
    @Bind(R.id.btn_job_message)
    Button btnJobMessage;
    @Bind(R.id.btn_job_phone)
    Button btnJobPhone;
    /**
     * Shared by both contact-button handlers; each click builds a new Intent into this field.
     */
    private Intent intent = null;
    /**
     * Set only when an open resume loads, and appended to the smsto: or tel: URI by the button
     * handlers.
     */
    private String phoneNumber;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    @Bind(R.id.scrollView_collect_resume)
    ScrollView scrollView_collect_resume;
    @Bind(R.id.linear_layout_collectresume_bottom)
    RelativeLayout linear_layout_collectresume_bottom;
    @Bind(R.id.layout_error_layout)
    RelativeLayout layout_error_layout;
    @Bind(R.id.tv_error_hint)
    TextView tv_error_hint;
    @Bind(R.id.linear_layout_job_bottom)
    LinearLayout layout_bottom;

    /**
     * Stays null until a response with code 200 carries data. It is stored even when the resume is
     * not open, and the collect click does nothing while it is null.
     */
    private SearchJobResumeVoModel mData;
    /**
     * Read from the "flag" extra, defaulting to false; when true, the collect button is removed.
     */
    private boolean isFlag;
    /**
     * Stays null when no request is started (no id, or no network), which is why onDestroy checks
     * it.
     */
    Call<JsonResultBase<SearchJobResumeVoModel>> call;
    /**
     * 简历id
     */
    private String resumeId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collection_resume;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {
        // With no "flag" extra the default of false applies, so the right button gets its label;
        // passing true removes the button instead.
        isFlag = getIntent().getBooleanExtra("flag", false);
        if (!isFlag) {
            titleText.setRightButtonText("收藏");
        } else {
            titleText.removeRightBtn();
        }
        // resumeId comes from the "id" extra. If NotNull rejects it, no request is made
        // and none of the views change.
        resumeId = getIntent().getStringExtra("id");
        if (NotNull.isNotNull(resumeId)) {
            // Without a connection the request is skipped, and the no-network panel replaces both
            // the resume and the bottom bar.
            if (Tools.CheckNetworkState(this)) {
                // The request reads the "id" extra again, which gives the same value as resumeId.
                call = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .getSearchJobResumeVo(getIntent().getStringExtra("id"));
                call.enqueue(new MyCallBack<JsonResultBase<SearchJobResumeVoModel>>() {
                    @Override
                    public void onSuccessful(JsonResultBase<SearchJobResumeVoModel> searchJobResumeVoModelJsonResultBase) {
                        // Only code 200 counts as success; any other code leaves every view
                        // unchanged and shows a generic toast.
                        if (searchJobResumeVoModelJsonResultBase.getCode() == 200) {
                            mData = searchJobResumeVoModelJsonResultBase.getData();
                            if (mData != null) {
                                // A getIsOpen() value of 1 lets the resume be shown. Any other
                                // value, such as 0, hides the scroll view and bottom bar and shows
                                // the error panel with the not-public hint.
                                if (mData.getIsOpen() == 1) {
                                    // When the viewer owns the resume, both contact buttons are
                                    // disabled and greyed out, but the text fields below are still
                                    // filled.
                                    if (UserManager.getInstance().getUserId() == mData.getUserId()) {
                                        btnJobMessage.setEnabled(false);
                                        btnJobMessage.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                        btnJobPhone.setEnabled(false);
                                        btnJobPhone.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                                    }
                                    textJobTitle.setText(mData.getPositionName());
                                    textJobTime.setText("发布时间:" + mData.getCreateTime());
                                    textJobName.setText(mData.getName());
                                    textJobSex.setText(mData.getSex());
                                    textJobExperience.setText(mData.getWorkExperience());
                                    textJobMoney.setText(mData.getSalary());
                                    textJobBirth.setText(mData.getBirthDate());
                                    textJobArea.setText(mData.getAreaName());
                                    textJobPhone.setText(mData.getTelPhone());
                                    textJobDescription.setText(mData.getSelfEvaluation());
                                    textJobDetailName.setText(mData.getName());
                                    textJobDetailPhone.setText(mData.getTelPhone());
                                    // The SMS and dial handlers read this value when clicked, not
                                    // at load time.
                                    phoneNumber = mData.getTelPhone();
                                } else {
                                    layout_error_layout.setVisibility(View.VISIBLE);
                                    scrollView_collect_resume.setVisibility(View.GONE);
                                    linear_layout_collectresume_bottom.setVisibility(View.GONE);
                                    tv_error_hint.setText("该简历已取消公开");
                                }
                            } else {
                                // A 200 response with no data gets the same error panel as a
                                // closed resume, but with the deleted hint.
                                layout_error_layout.setVisibility(View.VISIBLE);
                                scrollView_collect_resume.setVisibility(View.GONE);
                                linear_layout_collectresume_bottom.setVisibility(View.GONE);
                                tv_error_hint.setText("该简历已删除");
                            }
                        } else {
                            ToastUtil.showShortToast(context, "系统繁忙！");
                        }
                    }

                    @Override
                    public void onFailure(String info) {
                        // A failed request removes the collect button, so the title offers no
                        // collect action once loading has failed.
                        titleText.removeRightBtn();
                        ToastUtil.showShortToast(context, info);
                    }
                });
            } else {
                nonetwork_layout.setVisibility(View.VISIBLE);
                scrollView_collect_resume.setVisibility(View.GONE);
                linear_layout_collectresume_bottom.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initListeners() {
        // Both buttons go to onClick below, which tells them apart by view id.
        btnJobMessage.setOnClickListener(this);
        btnJobPhone.setOnClickListener(this);
        titleText.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().isLogin()) {
                    // Before the load finishes, or after it fails, mData is null and the click is
                    // ignored.
                    if (NotNull.isNotNull(mData)) {
                        CollectManager manager = new CollectManager(context);
                        manager.setLogoId(resumeId);
                        manager.setTitle(mData.getPositionName());
                        // The item is collected under resumeId, the same id used for the request,
                        // with the position name as its title.
                        manager.setType(10);
                        manager.collectMethod();
                    }
                } else {
                    //跳到登录页不能收藏
                    Intent intent = new Intent(context, LoginActivity.class);
                    // This local intent shadows the intent field, which is left unchanged. After
                    // returning from login, the user has to click again to collect.
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then acts only on the two contact
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_job_message:
                intent = new Intent();
                // SENDTO with an smsto: URI opens a messaging app addressed to the number without
                // sending anything. For example, phone 123 gives smsto:123.
                intent.setAction("android.intent.action.SENDTO");
                intent.setData(Uri.parse("smsto:" + phoneNumber));
                startActivity(intent);
                break;
            case R.id.btn_job_phone:
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request if the screen closes before the server answers; call is null when
        // initValues never sent one.
        if (call != null) {
            call.cancel();
        }
    }
}

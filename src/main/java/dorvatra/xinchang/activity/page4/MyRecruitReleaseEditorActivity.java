/*
 * Provides the form for creating a new job recruitment post or editing an existing one. initView
 * reads the record passed as the "recruitBean" extra. initValues then either fills the form from
 * that record and switches to modify mode, or creates an empty record for a new post. The
 * position, area, salary and sex pickers write chosen values into labels and into the fields
 * sonClassId and areaId. On submit, the form is copied into that same record, serialized with Gson
 * and sent either to saveUpdateJobRecruitment (edit) or to jobAdd (new post, free or paid). After
 * success the screen finishes, either after posting an EventBus update or after opening a
 * follow-up screen.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.JobRecruitmentSearchVo;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CategoryDataManager;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 我的编辑招聘信息
 */

public class MyRecruitReleaseEditorActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.release_editor_position)
    TextView releaseEditorPosition;

    @Bind(R.id.text_job_recruit_confirm_modify)
    TextView textJobRecruitConfirmModify;

    @Bind(R.id.edit_job_nums)
    EditText editJobNums;

    @Bind(R.id.edit_job_des)
    EditText editJobDes;

    @Bind(R.id.edit_job_commpany_name)
    EditText editJobCommpanyName;

    @Bind(R.id.edit_job_address)
    EditText editJobAddress;

    @Bind(R.id.edit_job_contacts)
    EditText editJobContacts;

    @Bind(R.id.edit_job_telphone)
    EditText editJobTelphone;

    @Bind(R.id.tv_add_area)
    TextView tv_add_area;

    /**
     * The one record shared by form filling and both submit paths; it is non-null once initValues
     * has run. Submit writes the form into it in place, so a rejected request still leaves the
     * edited values in this object.
     */
    private JobRecruitmentSearchVo jobRecruitmentSearchVo;

    @Bind(R.id.edit_job_title)
    EditText editJobTitle;
    @Bind(R.id.release_editor_salary)
    TextView releaseEditorSalary;
    @Bind(R.id.release_editor_sexual)
    TextView releaseEditorSexual;

    @Bind(R.id.layout_bottom_release)
    LinearLayout layoutBottomRelease;

    @Bind(R.id.release)
    Button release;

    @Bind(R.id.release_pay)
    Button releasePay;

    @Bind(R.id.iv_house_editor_back)
    ImageView iv_back;

    /**
     * JSON of the record built by InputIsNotNull just before it hands the string to JobPosted.
     */
    private String stringJson;
    /**
     * Only the area dialog sets this. A new post writes it into the record on submit, null included;
     * an edit keeps the record's area id while it is null.
     */
    private String areaId = null;
    /**
     * Holds the follow-up screen intent that JobPosted builds after a successful new post.
     */
    private Intent intent;
    /**
     * Set only when an entry is chosen in the second (child) position dialog. A new post cannot be
     * submitted while this is empty; an edit keeps the record's positionId while it is null.
     */
    private String sonClassId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recruit_release_editor;
    }

    @Override
    protected void initView() {
        // With no such extra this is null, and initValues then treats the screen as a new post.
        jobRecruitmentSearchVo = (JobRecruitmentSearchVo) getIntent().getSerializableExtra("recruitBean");
    }

    @Override
    protected void initValues() {
        // Edit mode: copies the record into the views, hides the free and paid release buttons and
        // shows the confirm-modify button instead, so only recomposeRecruit can be reached.
        if (jobRecruitmentSearchVo != null) {
            editJobTitle.setText(jobRecruitmentSearchVo.getTitle());
            releaseEditorPosition.setText(jobRecruitmentSearchVo.getPositionName());
            releaseEditorSalary.setText(jobRecruitmentSearchVo.getSalary());
            releaseEditorSexual.setText(jobRecruitmentSearchVo.getSex());
            tv_add_area.setText(jobRecruitmentSearchVo.getAreaName());
            editJobNums.setText(jobRecruitmentSearchVo.getNeedNum());
            editJobDes.setText(jobRecruitmentSearchVo.getJobDescriptions());
            editJobCommpanyName.setText(jobRecruitmentSearchVo.getCompanyName());
            editJobAddress.setText(jobRecruitmentSearchVo.getCompanyAddress());
            editJobContacts.setText(jobRecruitmentSearchVo.getContact());
            editJobTelphone.setText(jobRecruitmentSearchVo.getTelphone());
            layoutBottomRelease.setVisibility(View.GONE);
            textJobRecruitConfirmModify.setVisibility(View.VISIBLE);
        }
        else {
            // A new post starts from an empty record so InputIsNotNull can set fields on it
            // without null checks.
            jobRecruitmentSearchVo=new JobRecruitmentSearchVo();
        }
    }

    @Override
    protected void initListeners() {
        // Every clickable view routes to onClick, which switches on the view id.
        release.setOnClickListener(this);
        releasePay.setOnClickListener(this);
        releaseEditorPosition.setOnClickListener(this);
        releaseEditorSalary.setOnClickListener(this);
        releaseEditorSexual.setOnClickListener(this);
        textJobRecruitConfirmModify.setOnClickListener(this);
        tv_add_area.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_house_editor_back://单击返回按钮
                // Both the back icon and the hardware back key show this same confirm dialog. Only
                // the positive button finishes the activity; the dialog is dismissed for any
                // button.
                CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?",context.getString(R.string.btn_ok),
                        context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        finish();
                                        break;
                                    default:
                                        break;
                                }
                                dialogInterface.dismiss();
                            }
                        });
                break;

            case R.id.release://免费发布

                // The type codes 3 (free) and 4 (paid) pass through InputIsNotNull to JobPosted,
                // where they choose the follow-up screen.
                InputIsNotNull(3);
                break;

            case R.id.release_pay://付费发布
                InputIsNotNull(4);
                break;
            case R.id.release_editor_position:
                // Position picking takes two steps: selecting a parent category here loads its
                // children through getSonClass, and only the child selection sets sonClassId and
                // the label. Backing out after the parent step leaves the earlier choice
                // unchanged.
                CategoryDataManager.getParentJobClass(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
                    @Override
                    public void onResult(List<ListSelectItemModel> resultBase) {
                        // The loading dialog shown in onStart is dismissed in both onResult and
                        // onFail before anything else happens.
                        ProgressDialogUtil.dismissProgressDialog();
                        CommonListDialogImpl positionImpl = new CommonListDialogImpl(context, "选择职位类别", resultBase);
                        positionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                            @Override
                            public void valueSelect(View view, String id, String name) {
                                getSonClass(id);
                            }//获取子类数据

                        });
                    }

                    @Override
                    public void onFail(String info) {
                        ToastUtil.showShortToast(context, info);
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
                    }
                });
                break;

            case R.id.tv_add_area:
                CategoryDataManager.getCategoryAreaData(false,
                        new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
                            @Override
                            public void onResult(List<ListSelectItemModel> resultBase) {
                                dismissProgressDialog();
                                CommonListDialogImpl regionImpl = new CommonListDialogImpl(context, "选择区域", resultBase);
                                regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                                    @Override
                                    public void valueSelect(View view, String id, String name) {
                                        // The label shows the area name and areaId keeps its id;
                                        // the two are submitted separately on the edit path.
                                        tv_add_area.setText(name);
                                        areaId = id;
                                    }

                                });
                            }

                            @Override
                            public void onFail(String info) {
                                ToastUtil.showShortToast(MyRecruitReleaseEditorActivity.this, info);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onStart() {
                                ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
                            }
                        });
                break;
            case R.id.release_editor_salary:
                // The salary options are fixed strings. Both submit paths read the salary back
                // from releaseEditorSalary's text, so the chosen label text is the value that gets
                // stored.
                ArrayList<String> salaryList = new ArrayList<>();
                salaryList.add("面议");
                salaryList.add("1000元以下");
                salaryList.add("1000-2000元");
                salaryList.add("2000-3000元");
                salaryList.add("3000-5000元");
                salaryList.add("5000-8000元");
                salaryList.add("8000元以上");
                Tools.setDialogSelectData(context, "选择月薪", salaryList, releaseEditorSalary);
                break;

            case R.id.release_editor_sexual:
                // The sex value is likewise taken from the label text on submit.
                ArrayList<String> sexualList = new ArrayList<>();
                sexualList.add("男");
                sexualList.add("女");
                sexualList.add("男女不限");
                Tools.setDialogSelectData(context, "选择性别", sexualList, releaseEditorSexual);
                break;

            case R.id.text_job_recruit_confirm_modify://确认修改
                // Checks run in order, and the first that fails shows a toast and stops the
                // submit. For example, a title of " a " trims to "a", length 1, and is rejected by
                // the two-character rule, which only this edit path applies. The position is
                // checked by its label text rather than sonClassId, so an edit can keep the
                // category it was loaded with.
                if (!NotNull.isNotNull(editJobTitle.getText().toString().trim())) {

                    ToastUtil.showShortToast(context, "请填写发布职位的标题");

                } else if (editJobTitle.getText().toString().trim().length() < 2) {
                    ToastUtil.showShortToast(context, "标题长度不能低于2个字");
                } else if (!NotNull.isNotNull(releaseEditorPosition.getText().toString())) {
                    ToastUtil.showShortToast(context, "请填写发布职位的类型");
                } else if (!NotNull.isNotNull(editJobTelphone.getText().toString().trim())) {

                    ToastUtil.showShortToast(context, "请填写公司联系人电话");
                } else if (!CheckPhoneNumber.checkPhone(editJobTelphone.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请填写正确的手机号码");

                } else {
                    jobRecruitmentSearchVo.setTitle(editJobTitle.getText().toString().trim());
                    jobRecruitmentSearchVo.setPositionName(releaseEditorPosition.getText().toString());
                    jobRecruitmentSearchVo.setSalary(releaseEditorSalary.getText().toString().trim());
                    jobRecruitmentSearchVo.setSex(releaseEditorSexual.getText().toString());
                    // A null areaId means the area was not picked again, so the record keeps its
                    // old id. The area name is still taken from the label, which initValues filled
                    // from the record.
                    if (areaId != null) {
                        jobRecruitmentSearchVo.setAreaId(areaId);
                    }
                    jobRecruitmentSearchVo.setAreaName(tv_add_area.getText().toString().trim());
                    jobRecruitmentSearchVo.setNeedNum(editJobNums.getText().toString().trim());
                    jobRecruitmentSearchVo.setJobDescriptions(editJobDes.getText().toString().trim());
                    jobRecruitmentSearchVo.setCompanyName(editJobCommpanyName.getText().toString().trim());
                    jobRecruitmentSearchVo.setCompanyAddress(editJobAddress.getText().toString().trim());
                    jobRecruitmentSearchVo.setContact(editJobContacts.getText().toString().trim());
                    jobRecruitmentSearchVo.setTelphone(editJobTelphone.getText().toString().trim());
                    // The same rule applies as for the area: without a new child category pick,
                    // the record's positionId is left as loaded.
                    if (sonClassId != null) {
                        jobRecruitmentSearchVo.setPositionId(sonClassId);
                    }
                    // The publish time is cleared before sending. With a default Gson instance,
                    // null fields are left out of the JSON.
                    jobRecruitmentSearchVo.setPulishTime(null);
                    recomposeRecruit(jobRecruitmentSearchVo);

                }
                break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same confirm dialog as the back icon. super.onKeyDown is never
        // called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?",context.getString(R.string.btn_ok),
                    context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                            dialogInterface.dismiss();
                        }
                    });
        }
        return false;
    }

    /**
     * 招聘信息编辑
     */
    private void recomposeRecruit(JobRecruitmentSearchVo jobRecruitmentSearchVo) {

        // Shows the loading dialog, serializes the whole record and sends it as the update
        // request. A result code of 200 counts as success; anything else shows the server message
        // and keeps the screen open for another try.
        ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
        String json = new Gson().toJson(jobRecruitmentSearchVo);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).saveUpdateJobRecruitment(json);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(MyRecruitReleaseEditorActivity.this, getResources().getString(R.string.commit_succeed_message_hit));//提示提交成功
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(EventMessage.RECRUIT__DETAILS_UPDATE);
                    eventMessage.setObject(jobRecruitmentSearchVo);
                    // Listeners for RECRUIT__DETAILS_UPDATE receive the updated record itself as
                    // the event object.
                    EventBus.getDefault().post(eventMessage);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    /**
     * 获取子集
     */
    private void getSonClass(String classId) {
        // Loads the child categories of the chosen parent id and shows them in a second list
        // dialog; its loading dialog follows the same show-in-onStart, dismiss-in-callback
        // pattern.
        CategoryDataManager.getChildJobClass(classId, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                CommonListDialogImpl positionImpl = new CommonListDialogImpl(context, "选择职位类别", resultBase);
                positionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View view, String id, String name) {
                        // Here the id of the final (child) category is stored, and the label shows
                        // the child's name.
                        sonClassId = id;
                        releaseEditorPosition.setText(name);
                    }

                });
            }

            @Override
            public void onFail(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
            }
        });
    }

    /**
     * 招聘信息发布
     */
    private void JobPosted(String stringJson, final int type) {
        // The loading dialog was created in InputIsNotNull before this call; every branch dismisses
        // it.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).jobAdd(stringJson);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // On code 200, type 3 opens FreeReleaseActivity and type 4 opens
                // PayReleaseActivity, both with Type 6 and the post title. The activity then
                // finishes in every code-200 case.
                if (jsonResultBase.getCode() == 200) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showLong(MyRecruitReleaseEditorActivity.this, "发布成功，请等待审核");
                    if (type == 3) {//免费
                        intent = new Intent(context, FreeReleaseActivity.class);
                        intent.putExtra("Type", 6);
                        intent.putExtra("title", jobRecruitmentSearchVo.getTitle());
                        startActivity(intent);
                    } else if (type == 4) {
                        // The paid screen opens only when the response data is non-empty.
                        // Otherwise a paid post just finishes after the toast.
                        if (NotNull.isNotNull(jsonResultBase.getData())) {
                            // The cast requires the response data to be a String; Tools.getInteger
                            // turns it into the "pKd" extra.
                            String pkd = (String) jsonResultBase.getData();
                            intent = new Intent(context, PayReleaseActivity.class);
                            intent.putExtra("Type", 6);
                            intent.putExtra("pKd", Tools.getInteger(pkd));
                            intent.putExtra("title", jobRecruitmentSearchVo.getTitle());
                            startActivity(intent);
                        }

                    }
                    finish();
                } else {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    /**
     * 空判断
     */
    private void InputIsNotNull(int type) {


        // New-post checks in order: a title, then a child category in sonClassId, then a phone
        // number that passes CheckPhoneNumber. Unlike the edit path, there is no minimum title
        // length and the category must come from a picker choice made in this session.
        if (!NotNull.isNotNull(editJobTitle.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写发布职位的标题");
        } else if (!NotNull.isNotNull(sonClassId)) {

            ToastUtil.showShortToast(context, "请填写发布职位的类型");
        } else if (!NotNull.isNotNull(editJobTelphone.getText().toString().trim())) {

            ToastUtil.showShortToast(context, "请填写公司联系人电话");
        } else if (!CheckPhoneNumber.checkPhone(editJobTelphone.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写正确的手机号码");

        } else {

            // Concatenating with "" turns whatever getUserId returns into a String for the record.
            jobRecruitmentSearchVo.setUserId("" + UserManager.getInstance().getUserId());
            jobRecruitmentSearchVo.setTitle(editJobTitle.getText().toString().trim());
            jobRecruitmentSearchVo.setPositionId(sonClassId);
            // Salary, sex, head count and description are stored untrimmed here, while the edit
            // path trims salary, head count and description.
            jobRecruitmentSearchVo.setSalary(releaseEditorSalary.getText().toString());
            jobRecruitmentSearchVo.setSex(releaseEditorSexual.getText().toString());
            jobRecruitmentSearchVo.setNeedNum(editJobNums.getText().toString());
            jobRecruitmentSearchVo.setJobDescriptions(editJobDes.getText().toString());
            jobRecruitmentSearchVo.setCompanyName(editJobCommpanyName.getText().toString().trim());
            jobRecruitmentSearchVo.setCompanyAddress(editJobAddress.getText().toString().trim());
            jobRecruitmentSearchVo.setContact(editJobContacts.getText().toString().trim());
            jobRecruitmentSearchVo.setTelphone(editJobTelphone.getText().toString().trim());
            // The area id is written even when null, so a new post without an area choice is sent
            // with no area id.
            jobRecruitmentSearchVo.setAreaId(areaId);
            // This dialog stays up until a JobPosted callback dismisses it, and it cannot be
            // cancelled by the user meanwhile.
            ProgressDialogUtil.createLoadingDialog(this, "努力提交中...").setCancelable(false);
            stringJson = new Gson().toJson(jobRecruitmentSearchVo);
            JobPosted(stringJson, type);//3 免费 4 收费

        }
    }

}

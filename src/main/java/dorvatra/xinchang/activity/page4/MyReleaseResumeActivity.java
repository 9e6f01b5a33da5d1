/*
 * Lists the current user's posted resumes and works in two modes, chosen by the "type" intent
 * extra. In mode 0 (the default), the title button adds a resume and tapping a row opens it for
 * viewing; both screens are started with request code 10010, and returning from either reloads the
 * list. In mode 1, the add button is removed, and tapping a row asks for confirmation and then
 * submits that resume to the job given by "jobId". On success this screen finishes with result
 * 10011. requestReleaseList fills the shared list, and setAdapter shows it.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserJobResumeVo;
import dorvatra.xinchang.model.SubmitResumeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 我发布的简历列表界面，type为1时用于选择简历投递
 */
public class MyReleaseResumeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.release_old_car_listView)
    ListView listView;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;//加载框

    /**
     * 0 means browse or manage, 1 means pick a resume to submit. Any other value falls into the
     * submit branch in onItemClick but keeps the right button with its default text.
     */
    private int type=0;
    private CommonAdapter<AppUserJobResumeVo> mAdapter;
    private ArrayList<AppUserJobResumeVo> list;
    private Call<JsonResultBase<List<AppUserJobResumeVo>>> call;

    private String jobId;
    /**
     * A single model object is reused. Each confirmed submit overwrites its three fields before
     * sending.
     */
    private SubmitResumeModel model;
    private Intent intent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_release_resume;
    }
    @Override
    protected void initView() {
        type=getIntent().getIntExtra("type",0);
        jobId=getIntent().getStringExtra("jobId");
        model=new SubmitResumeModel();
        list=new ArrayList<>();
    }
    @Override
    protected void initValues() {
        // The first load does not clear, since the list is still empty at this point.
        requestReleaseList(false);

        switch (type){
            case 0:
                titleView.setRightButtonText("添加");
                break;
            case 1:
                titleView.removeRightBtn();
                break;
        }

    }
    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(this);
        // The listener is attached in both modes. In mode 1 the button was removed in initValues,
        // so it is not reachable there.
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyReleaseResumeActivity.this,ResumeEditorActivity.class);
                startActivityForResult(intent,10010);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (type==0){
            intent=new Intent(this,ResumeActivity.class);
            intent.putExtra("resumeId",""+list.get(position).getId());
            startActivityForResult(intent,10010);
        }else {
            CustomAlertDialog.showDialog(context, "确定投递该简历", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            CustomAlertDialog.dismissDialog();
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            // Fills the model with the chat helper's current user name, the tapped
                            // resume's id and the job id from the intent, then sends it. The
                            // dialog is dismissed without waiting for the result.
                            model.setUserId(DemoHelper.getInstance().getCurrentUsernName());
                            model.setResumeId(""+list.get(position).getId());
                            model.setRecruitmentId(jobId);
                            submitResume(model);
                            CustomAlertDialog.dismissDialog();
                            break;
                    }

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads after any return from a screen this activity started with 10010, whatever its
        // result, and also on result 10011. The list is then replaced rather than appended to.
        if (requestCode==10010||resultCode==10011){
            requestReleaseList(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取我发布的简历列表
     */
    private void requestReleaseList(final boolean isClear) {
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getReleaseJobResumeList(UserManager.getInstance().getUserId());
        call.enqueue(new MyCallBack<JsonResultBase<List<AppUserJobResumeVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<AppUserJobResumeVo>> listJsonResultBase) {
                // Clearing happens only on a 200 response, so a failed reload keeps the old rows
                // instead of showing an empty list.
                if (isClear && listJsonResultBase.getCode() == 200){
                    list.clear();
                }
                if (!isFinishing()){
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            list.addAll(listJsonResultBase.getData());
                        } else {
                            // An empty-data response sets the empty view but still calls
                            // setAdapter, so the ListView is attached to an adapter either way.
                            setEmptyView(listView,"这里什么都没有哦", R.drawable.bg_nothing_notice);
                        }
                        setAdapter();
                    } else {
                        ToastUtil.showShortToast(MyReleaseResumeActivity.this, listJsonResultBase.getMessage());
                    }
                    loading_layout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(String info) {
                // Unlike the success path, this branch does not check isFinishing before touching
                // the toast and the loading layout.
                ToastUtil.showShortToast(MyReleaseResumeActivity.this, info);
                loading_layout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 投递简历
     */
    private void submitResume(SubmitResumeModel model) {
        // The whole model is serialised to a JSON string with Gson and sent as a single parameter.
        // This request is local, so onDestroy's cancel does not cover it.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).addSubmitResume(new Gson().toJson(model));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase listJsonResultBase) {
                if (listJsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(MyReleaseResumeActivity.this, "简历投递成功");
                    intent=new Intent();
                    // Result 10011 is what a caller waiting on this screen would receive after a
                    // successful submission.
                    setResult(10011,intent);
                    finish();
                } else {
                    ToastUtil.showShortToast(MyReleaseResumeActivity.this, listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(MyReleaseResumeActivity.this, info);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest list request is cancelled, so a reload still running when the user
        // leaves does not call back into a destroyed screen.
        if (call!=null){
            call.cancel();
        }
    }
    /**
     * Builds the adapter over the shared list on the first call and attaches it. Later calls only
     * notify it, after rows have been cleared or added in place.
     */
    public void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<AppUserJobResumeVo>(this, list, R.layout.listitem_release_resume) {
                @Override
                public void convert(ViewHolder helper, AppUserJobResumeVo item) {
                    helper.setText(R.id.text_resume_title,item.getName());
                    helper.setText(R.id.text_resume_work_time,item.getWorkExperience());
                    helper.setText(R.id.text_resume_salary, item.getSalary());
                    helper.setText(R.id.text_resume_release_time,item.getCreateTime());
                }
            };
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows one resume, whose id comes from the fragment arguments, and lets the user edit it, switch
 * whether it is public, delete it, or view its photos. On setup a detail request is sent, and a
 * reply with code 200 and data is stored in jobResumeSearchVo and copied into the bound views. The
 * stored object, pId (the public flag) and resumeId are shared by the click handlers. The toggle
 * and delete handlers send their own requests, and edit and delete end this screen with result
 * codes that the host activity receives.
 */
package dorvatra.xinchang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.page4.ResumeEditorActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AppUserJobResumeSearchVo;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

public class MyResumeDetailFragment extends BaseFragment {
    @Bind(R.id.gridView1)
    GridViewMeasure gridHouse;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_sexuality)
    TextView userSexuality;
    @Bind(R.id.user_birthday)
    TextView userBirthday;
    @Bind(R.id.working_life)
    TextView workingLife;
    @Bind(R.id.user_region)
    TextView userRegion;
    @Bind(R.id.salary_expectation)
    TextView salaryExpectation;
    @Bind(R.id.position_name)
    TextView positionName;
    @Bind(R.id.user_phone_number)
    TextView userPhoneNumber;
    @Bind(R.id.user_introduce)
    TextView userIntroduce;
    @Bind(R.id.resume_modify)
    TextView resumeModify;
    @Bind(R.id.tv_resume_open)
    TextView tv_resume_open;
    @Bind(R.id.tv_resume_delete)
    TextView tv_resume_delete;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Holds the public flag: 0 means not public and any other value counts as public. It is -1
     * until the detail loads, which setIsOpen shows as public.
     */
    private int pId = -1;
    /**
     * Replaced by the photo list from the response. Its source image paths are what feed urlList.
     */
    private List<PhotoVo> imgurlList = new ArrayList<>();
    /**
     * Paths passed to the photo adapter. setDetailData only appends to it, so it keeps entries
     * from every earlier call.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Stays null until a detail reply with code 200 carries data. Until then the edit button sends
     * a null extra.
     */
    AppUserJobResumeSearchVo jobResumeSearchVo;

    private String resumeId;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflates with no parent, so the layout is not attached here and layout parameters from a
        // parent are not applied.
        return inflater.inflate(R.layout.activity_resume_content, null);
    }

    @Override
    protected void initValues() {
        // The caller must supply the id under the "resumeId" key. Both the detail request and the
        // toggle and delete requests reuse this value.
        resumeId = getArguments().getString("resumeId");
        Logger.e("Detail_resumeId:" + resumeId);
        requestResumeData();

    }

    /**
     * Runs only after jobResumeSearchVo has been set to non-null data. The photo adapter is
     * created only when the photo list passes NotNull.isNotNull, so with no photos the grid has no
     * adapter and no items to click.
     */
    private void setDetailData() {
        imgurlList = jobResumeSearchVo.getPhotoList();
        // The open flag is read before the views are filled so the final setIsOpen call shows the
        // loaded state.
        pId = jobResumeSearchVo.getEntity().getIsOpen();
        if (NotNull.isNotNull(imgurlList)) {
            for (PhotoVo imgurl : imgurlList) {
                urlList.add(imgurl.getSourceImg());
            }
            mAddPhotoAdapter = new AddPhotoAdapter(getActivity(), urlList);
            gridHouse.setAdapter(mAddPhotoAdapter);
        }
        // Each text view is set only when the value is non-empty. An empty or null value leaves
        // whatever the layout already shows in that view.
        if (!TextUtils.isEmpty(jobResumeSearchVo.getEntity().getName())) {
            userName.setText(jobResumeSearchVo.getEntity().getName());
        }
        if (!TextUtils.isEmpty(jobResumeSearchVo.getEntity().getSex())) {
            userSexuality.setText(jobResumeSearchVo.getEntity().getSex());
        }
        if (!TextUtils.isEmpty(jobResumeSearchVo.getEntity().getBirthDate())) {
            userBirthday.setText(jobResumeSearchVo.getEntity().getBirthDate());
        }
        if (!TextUtils.isEmpty(jobResumeSearchVo.getEntity().getWorkExperience())) {
            workingLife.setText(jobResumeSearchVo.getEntity().getWorkExperience());
        }
        if (!TextUtils.isEmpty(jobResumeSearchVo.getEntity().getAreaName())) {
            userRegion.setText(jobResumeSearchVo.getEntity().getAreaName());
        }
        if (!TextUtils.isEmpty(jobResumeSearchVo.getEntity().getSalary())) {
            salaryExpectation.setText(jobResumeSearchVo.getEntity().getSalary());
        }
        if (!TextUtils.isEmpty(jobResumeSearchVo.getEntity().getPositionName())) {
            positionName.setText(jobResumeSearchVo.getEntity().getPositionName());
        }
        if (!TextUtils.isEmpty(jobResumeSearchVo.getEntity().getTelPhone())) {
            userPhoneNumber.setText(jobResumeSearchVo.getEntity().getTelPhone());
        }
        if (!TextUtils.isEmpty(jobResumeSearchVo.getEntity().getSelfEvaluation())) {
            userIntroduce.setText(jobResumeSearchVo.getEntity().getSelfEvaluation());
        }
        setIsOpen();
    }

    public void setIsOpen() {
        // Only exactly 0 gives the not-public label. For example 1 or the initial -1 both give the
        // public label.
        tv_resume_open.setText(pId == 0 ? "不公开" : "公开");
    }

    @Override
    protected void initListener() {
        resumeModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ResumeEditorActivity.class);
                intent.putExtra("obj", jobResumeSearchVo);
                // The 10020 request code is matched in onActivityResult, where a 10021 result
                // closes this screen.
                startActivityForResult(intent, 10020);
            }
        });

        tv_resume_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped before the request so the call sends the new value. For
                // example 1 becomes 0 and 0 is sent, and -1 becomes 0 because it is not 0. The
                // label is refreshed only after a reply with code 200.
                pId = pId == 0 ? 1 : 0;
                ProgressDialogUtil.createLoadingDialog(getActivity(), "设置中...");
                Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).addResumeIsOpen(resumeId, pId);
                call.enqueue(new MyCallBack<JsonResultBase>() {
                    @Override
                    public void onSuccessful(JsonResultBase jsonResultBase) {
                        if (jsonResultBase.getCode() == 200) {
                            if (pId == 0) {
                                // pId already holds the new value here, so 0 means the resume was
                                // just made not public.
                                ToastUtil.showShortToast(mContext, "简历未公开");
                            } else {
                                ToastUtil.showShortToast(mContext, "简历已公开");
                            }
                            setIsOpen();
                        } else {
                            ToastUtil.showShortToast(mContext, jsonResultBase.getMessage());
                        }
                        // The loading dialog is dismissed on every reply, whatever its code, and
                        // on failure too.
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String info) {
                        ToastUtil.showShortToast(mContext, info);
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                });

            }
        });

        tv_resume_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomAlertDialog.showDialog(mContext, null, null, "您确定要删除吗?",
                        mContext.getString(R.string.btn_ok),
                        mContext.getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button sends the delete request. Any other
                                // button skips it, and the dialog is dismissed for every button.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ProgressDialogUtil.createLoadingDialog(getActivity(), "删除中...");
                                        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteReume(resumeId);
                                        call.enqueue(new MyCallBack<JsonResultBase>() {
                                            @Override
                                            public void onSuccessful(JsonResultBase jsonResultBase) {
                                                if (jsonResultBase.getCode() == 200) {
                                                    ToastUtil.showShortToast(mContext, "删除成功");
                                                    // On success the host activity gets result code
                                                    // 10011 and finishes, so its caller can react to the
                                                    // deletion.
                                                    getActivity().setResult(10011);
                                                    getActivity().finish();
                                                } else {
                                                    ToastUtil.showShortToast(mContext, jsonResultBase.getMessage());
                                                }
                                                ProgressDialogUtil.dismissProgressDialog();
                                            }

                                            @Override
                                            public void onFailure(String info) {
                                                ProgressDialogUtil.dismissProgressDialog();
                                                ToastUtil.showShortToast(mContext, info);
                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }
                                dialog.dismiss();
                            }

                        });
            }
        });

        gridHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The popup offers one item to view the large image. Its callback uses the clicked
                // grid position i as the starting page.
                BottomPopupOption bottomPopupOption = new BottomPopupOption(getActivity());
                bottomPopupOption.setItemText("查看大图");
                bottomPopupOption.setColors(Color.parseColor("#3E8FF3"));
                bottomPopupOption.showPopupWindow();
                bottomPopupOption
                        .setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                switch (index) {
                                    case 0:
                                        List<String> list = new ArrayList<String>();
                                        // Copies the adapter's paths so that removing the "add"
                                        // entry does not change what the grid shows. remove drops
                                        // only the first "add" entry.
                                        list.addAll(mAddPhotoAdapter.getAllImgPath());
                                        if (list.contains("add")) {
                                            list.remove("add");
                                        }
                                        if (NotNull.isNotNull(list)) {
                                            Intent intent = new Intent(getActivity(), PhotoViewPagerActivity.class);
                                            intent.putExtra("position", i);
                                            // The cast holds because list was built as an
                                            // ArrayList just above.
                                            intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
                                            startActivity(intent);
                                        }
                                        break;
                                }
                            }
                        });
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when the editor started with 10020 returns 10021. It then hands 10010 to the
        // host activity's caller and closes the screen, so the edited resume is not shown here.
        // Other results are ignored.
        if (requestCode == 10020 && resultCode == 10021) {
            getActivity().setResult(10010);
            getActivity().finish();
        }
    }


    private void requestResumeData() {
        // The false argument is passed to ProgressDialogUtil along with the loading text. The
        // dialog is dismissed in both callbacks.
        ProgressDialogUtil.showProgressDialog(mContext, "正在加载中……", false);
        Call<JsonResultBase<AppUserJobResumeSearchVo>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getReleaseJobResumeDetail(resumeId);
        call.enqueue(new MyCallBack<JsonResultBase<AppUserJobResumeSearchVo>>() {
            @Override
            public void onSuccessful(JsonResultBase<AppUserJobResumeSearchVo> jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    jobResumeSearchVo = jsonResultBase.getData();
                    // A reply with code 200 but no data leaves the views untouched and
                    // jobResumeSearchVo null.
                    if (jobResumeSearchVo != null) {
                        setDetailData();
                    }
                } else {
                    ToastUtil.showShortToast(mContext, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }


    @Override
    public boolean handleMessage(Message message) {
        // Returns false for every message because this fragment takes no action on Handler
        // messages.
        return false;
    }

}

/*
 * Lets a user create a new job resume or edit an existing one, then submits it to the server.
 * Launch extras decide the mode: an "obj" resume fills the form and switches type to 2 (edit),
 * otherwise type stays 1 (add), and a "recruitment" object, or a fresh one, becomes the request
 * body. Pickers for sex, experience, area, salary, position (two category levels) and birth date
 * write into the text views, while a photo grid backed by imgUrlList holds the pictures plus an
 * "add" tile while below MAX_PHOTO. Submitting validates, copies the fields into the body, uploads
 * any local photos first, then calls the add or edit endpoint, keeping release disabled until an
 * outcome arrives.
 */
package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.impl.DataSelectDialog;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserJobResumeSearchVo;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.RecruitmentSearchVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.CategoryDataManager;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 简历编辑
 */

public class ResumeEditorActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Photo grid whose adapter mAdapter is built over imgUrlList in initValues; taps on its items
     * arrive in onItemClick.
     */
    @Bind(R.id.gridView1)
    GridViewMeasure gvAddJobImg;
    //发布
    @Bind(R.id.release)
    Button release;
    //性别
    @Bind(R.id.resume_editor_sexual)
    TextView resumeEditorSexual;
    //经验
    @Bind(R.id.resume_editor_year)
    TextView resumeEditorYear;
    //区域
    @Bind(R.id.resume_editor_region)
    TextView resumeEditorRegion;
    //月薪
    @Bind(R.id.resume_editor_salary)
    TextView resumeEditorSalary;
    //职位
    @Bind(R.id.resume_editor_position)
    TextView resumeEditorPosition;
    //姓名
    @Bind(R.id.user_name)
    EditText userName;
    //    出生年月
    @Bind(R.id.user_birthday)
    TextView userBirthday;
    /**
     * Phone number; InputIsNotNull requires it to be non-empty and to pass
     * CheckPhoneNumber.checkPhone.
     */
    @Bind(R.id.user_phone_number)
    EditText userPhoneNumber;
    /**
     * Free-text self evaluation, copied into the request body without any validation.
     */
    @Bind(R.id.user_introduce)
    EditText userIntroduce;

    /**
     * Photo source dialog opened from the "add" tile; its selection limit is reset on every open.
     */
    private CustomPhotoSelectedDialog psDialog;
    private AddPhotoAdapter mAdapter;
    /**
     * Backing list of the photo grid: in edit mode it starts with the server photo URLs, followed
     * by the literal "add" while there are fewer than MAX_PHOTO entries. That literal marks the
     * tile that opens the picker.
     */
    private ArrayList<String> imgUrlList;
    /**
     * Photo limit. With 1 existing photo, initValues appends the placeholder (1 < 4), and the
     * picker then allows 4 minus the adapter's image count.
     */
    private static final int MAX_PHOTO = 4;
    /**
     * Area id from the region dialog or from the edited resume; sent through setAreaId on submit.
     */
    public String areaId;
    private List<ListSelectItemModel> sexual;
    /**
     * Request body. InputIsNotNull fills it, and it is serialized with Gson before each submit.
     */
    private RecruitmentSearchVo recruitmentSearchVo;
    /**
     * Set only when a second-level position is picked in getSonClass; until then
     * setExpectedPositionId receives null.
     */
    private String JobClassId = null;      //岗位id
    /**
     * Server photos of the edited resume, in the same order as the first entries of imgUrlList.
     * Deletions remove from both lists at posId so the indices stay aligned.
     */
    private List<PhotoVo> mPhotoVos;
    /**
     * Resume passed as "obj"; it is non-null only in edit mode, and edJobPosted and photo deletion
     * read its entity id.
     */
    private AppUserJobResumeSearchVo mAppUserJobResumeSearchVo;
    @Bind(R.id.iv_house_editor_back)
    ImageView iv_back;

    /**
     * Parts of the birth date as last received in handleMessage case 100.
     */
    private String year, month, day;

    /**
     * Grid position of the last tapped item; -1 until a tap. deletePic, handleMessage case 33 and
     * updatePhotoView all act on this index.
     */
    private int posId = -1;

    /**
     * Switched to 2 by onEdResume; releaseTask chooses between the add and edit endpoints from it.
     */
    private int type = 1; // 1:添加 2:修改

    @Override
    protected int getContentViewId() {
        return R.layout.activity_resume_add_editor;
    }

    @Override
    protected void initView() {
        // imgUrlList must exist before onEdResume appends the existing photo URLs to it.
        sexual = new ArrayList<>();
        imgUrlList = new ArrayList<>();
        psDialog = new CustomPhotoSelectedDialog(context);
        recruitmentSearchVo = (RecruitmentSearchVo) getIntent().getSerializableExtra("recruitment");
        onEdResume();
    }

    //判断是否修改
    public void onEdResume() {
        // The "obj" extra selects edit mode: each form field is prefilled from its entity and the
        // button text changes to modify. Without the extra the form stays empty and type stays 1.
        mAppUserJobResumeSearchVo = (AppUserJobResumeSearchVo) getIntent().getSerializableExtra("obj");
        if (mAppUserJobResumeSearchVo != null) {
            type = 2;
            release.setText("修改");
            resumeEditorSexual.setText(mAppUserJobResumeSearchVo.getEntity().getSex());
            resumeEditorYear.setText(mAppUserJobResumeSearchVo.getEntity().getWorkExperience());
            resumeEditorRegion.setText(mAppUserJobResumeSearchVo.getEntity().getAreaName());
            resumeEditorSalary.setText(mAppUserJobResumeSearchVo.getEntity().getSalary());
            resumeEditorPosition.setText(mAppUserJobResumeSearchVo.getEntity().getPositionName());
            userName.setText(mAppUserJobResumeSearchVo.getEntity().getName());
            userBirthday.setText(mAppUserJobResumeSearchVo.getEntity().getBirthDate());
            userPhoneNumber.setText(mAppUserJobResumeSearchVo.getEntity().getTelPhone());
            userIntroduce.setText(mAppUserJobResumeSearchVo.getEntity().getSelfEvaluation());
            // areaId is kept so that resubmitting without reopening the region dialog still sends
            // the original area.
            areaId = mAppUserJobResumeSearchVo.getEntity().getAreaId();
            // Each existing photo contributes its source image URL to the grid, while mPhotoVos
            // keeps the full objects needed for deletion.
            if (NotNull.isNotNull(mAppUserJobResumeSearchVo.getPhotoList())) {
                mPhotoVos = mAppUserJobResumeSearchVo.getPhotoList();
                for (PhotoVo photoVo : mPhotoVos) {
                    imgUrlList.add(photoVo.getSourceImg());
                }
            }
        }
    }

    @Override
    protected void initValues() {
        // Falls back to an empty body when no "recruitment" extra was passed.
        if (!NotNull.isNotNull(recruitmentSearchVo)) {
            recruitmentSearchVo = new RecruitmentSearchVo();
        }
        // Adds the "add" tile only while below the limit: 4 existing photos show just those four,
        // while 3 show three plus the tile.
        if (imgUrlList.size() < MAX_PHOTO) {
            imgUrlList.add("add");
        }
        mAdapter = new AddPhotoAdapter(this, imgUrlList);
        gvAddJobImg.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        // userName, userPhoneNumber and userIntroduce get no click listener because they are typed
        // into directly.
        release.setOnClickListener(this);
        resumeEditorSexual.setOnClickListener(this);
        resumeEditorYear.setOnClickListener(this);
        resumeEditorRegion.setOnClickListener(this);
        resumeEditorSalary.setOnClickListener(this);
        resumeEditorPosition.setOnClickListener(this);
        userBirthday.setOnClickListener(this);
        gvAddJobImg.setOnItemClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and the hardware back key both ask for confirmation. Only the positive
            // button finishes the activity, and the dialog is dismissed whichever button is
            // pressed.
            case R.id.iv_house_editor_back:
                CustomAlertDialog.showDialog(context, null, null,
                        "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok)
                        , context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        finish();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                    case DialogInterface.BUTTON_NEUTRAL:
                                        break;
                                }
                                dialogInterface.dismiss();
                            }
                        });


                break;
            case R.id.release:


                // Validation also starts the submit once every check passes.
                InputIsNotNull();


                break;
            case R.id.resume_editor_sexual:
                ArrayList<String> sexualList = new ArrayList<>();
                sexualList.add("男");
                sexualList.add("女");
                // Tools.setDialogSelectData shows the options and writes the chosen one into
                // resumeEditorSexual.
                Tools.setDialogSelectData(context, "选择性别", sexualList, resumeEditorSexual, R.color.second_level_text_color);
                break;
            case R.id.user_birthday:
                // The date dialog reports back through mHandler; handleMessage case 100 formats
                // the result into userBirthday.
                DataSelectDialog select = new DataSelectDialog(context, mHandler);
                select.showDatePickDialog();
                break;
            case R.id.resume_editor_year:
                ArrayList<String> yearList = new ArrayList<>();
                yearList.add("无经验");
                yearList.add("1年以内");
                yearList.add("1-2年");
                yearList.add("2-3年");
                yearList.add("3-5年");
                yearList.add("5-8年");
                yearList.add("8-10年");
                yearList.add("10年以上");
                Tools.setDialogSelectData(context, "请选择工作经验", yearList, resumeEditorYear, R.color.second_level_text_color);
                break;
            case R.id.resume_editor_region:
                // Area data arrives through callbacks. onStart shows a progress dialog, and
                // onResult dismisses it and opens the list, where a selection sets both the
                // visible name and areaId. onFail shows the message as a toast.
                CategoryDataManager.getCategoryAreaData(false, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
                    @Override
                    public void onResult(List<ListSelectItemModel> resultBase) {
                        dismissProgressDialog();
                        CommonListDialogImpl regionImpl = new CommonListDialogImpl(context, "选择区域", resultBase);
                        regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                            @Override
                            public void valueSelect(View v, String id, String value) {
                                resumeEditorRegion.setText(value);
                                areaId = id;
                            }
                        });
                    }

                    @Override
                    public void onFail(String info) {
                        ToastUtil.showShortToast(ResumeEditorActivity.this, info);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
                    }
                });
                break;
            case R.id.resume_editor_salary:
                ArrayList<String> salaryList = new ArrayList<>();
                salaryList.add("面议");
                salaryList.add("1000元以下");
                salaryList.add("1000-2000元");
                salaryList.add("2000-3000元");
                salaryList.add("3000-5000元");
                salaryList.add("5000-8000元");
                salaryList.add("8000元以上");
                // Unlike the sex and experience pickers, no color resource is passed here.
                Tools.setDialogSelectData(context, "选择月薪", salaryList, resumeEditorSalary);
                break;
            case R.id.resume_editor_position:
                // Position takes two levels: getParentJob lets the user pick a category, then
                // getSonClass loads that category's children.
                getParentJob();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key opens the dialog, and the method returns false for every key,
        // including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomAlertDialog.showDialog(context, null, null,
                    "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok)
                    , context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    finish();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                                case DialogInterface.BUTTON_NEUTRAL:
                                    break;
                            }
                            dialogInterface.dismiss();
                        }
                    });
        }
        return false;
    }

    /**
     * 点击图片：添加图片，或删除/查看大图
     *
     * @param adapterView
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The placeholder entry opens the picker; any other entry is a photo that offers delete or
        // full view.
        if (mAdapter.getItem(position).equals("add")) {
            psDialog.showImagePickDialog();
            // Limits how many more photos can be picked, for example 4 − 1 = 3 when the adapter
            // reports one image.
            psDialog.setSelect_cphotos(MAX_PHOTO - mAdapter.getImgCount());
            posId = position;
        } else {
            // Recorded so that a delete chosen from the popup acts on this tile.
            posId = position;
            BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText("删除照片", "查看大图");
            bottomPopupOption.setColors(Color.parseColor("#FA5248"),
                    Color.parseColor("#3E8FF3"));
            bottomPopupOption.showPopupWindow();
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    switch (index) {
                        case 0:
                            deletePic();
                            break;
                        case 1: {
                            //查看大图
                            List<String> list = new ArrayList<>();
                            // The viewer list drops the "add" string so only real images are
                            // paged, and the tapped position is passed as the starting page.
                            list.addAll(mAdapter.getAllImgPath());
                            if (list.contains("add")) {
                                list.remove("add");
                            }
                            // Nothing opens when no images remain after removing the placeholder.
                            if (NotNull.isNotNull(list)) {
                                Intent intent = new Intent(ResumeEditorActivity.this, PhotoViewPagerActivity.class);
                                intent.putExtra("position", position);
                                intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
                                startActivity(intent);
                            }
                            break;
                        }
                    }
                }
            });
        }
    }


    /*获取一级目录*/
    private void getParentJob() {
        // Loads first-level job categories. Picking one does not fill the field; it chains to
        // getSonClass with the chosen id.
        CategoryDataManager.getParentJobClass(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                CommonListDialogImpl positionImpl = new CommonListDialogImpl(context, "选择职位类别", resultBase);
                positionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        getSonClass(id);
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(ResumeEditorActivity.this, info);
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
            }
        });
    }

    /**
     * 二级分类
     *
     * @param classId
     */
    private void getSonClass(String classId) {
        // Only a pick from this second-level list fills resumeEditorPosition and JobClassId.
        CategoryDataManager.getChildJobClass(classId, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                CommonListDialogImpl positionImpl = new CommonListDialogImpl(context, "选择职位类别", resultBase);
                positionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        JobClassId = id;
                        resumeEditorPosition.setText(value);
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(ResumeEditorActivity.this, info);
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
            }
        });
    }


    /**
     * 发布简历
     * <p>
     * 简历添加
     */
    private void JobPosted(String stringJson) {
        // Adds a new resume from the serialized body. On server code 200 a non-cancelable dialog
        // confirms, and its button sets result 10011 and finishes; any other code shows the server
        // message. Both callbacks re-enable release and dismiss the progress dialog.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).jobResumeAdd(stringJson);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    Dialog alertDialog = new AlertDialog.Builder(context)
                            .setMessage("简历发布成功")
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setResult(10011);
                                    finish();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    alertDialog.show();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
                release.setEnabled(true);
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
                ProgressDialogUtil.dismissProgressDialog();
                release.setEnabled(true);
            }
        });
    }


    /**
     * 验证输入框不能为空
     */
    private void InputIsNotNull() {
        // Checks run in order and stop at the first failure, which shows a toast and focuses that
        // field: name present, trimmed name at most 8 characters (9 fails), position chosen, phone
        // present, phone format valid. Sex, birth date, experience, area and salary are not
        // checked.
        if (!NotNull.isNotNull(userName.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入您的姓名");
            userName.requestFocus();
        } else if (userName.getText().toString().trim().length() > 8) {
            ToastUtil.showShortToast(context, "姓名最多不能超过8位字符");
            userName.requestFocus();
        } else if (!NotNull.isNotNull(resumeEditorPosition.getText().toString())) {
            ToastUtil.showShortToast(context, "请选择您的职位");
            resumeEditorPosition.requestFocus();
        } else if (!NotNull.isNotNull(userPhoneNumber.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入您的联系电话");
            userPhoneNumber.requestFocus();


        } else if (!CheckPhoneNumber.checkPhone(userPhoneNumber.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            userPhoneNumber.requestFocus();
        } else {

            // The user id comes from UserManager and the other values are copied as displayed, so
            // the birth date keeps the year-month-day form set in handleMessage.
            recruitmentSearchVo.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
            recruitmentSearchVo.setName(userName.getText().toString());
            recruitmentSearchVo.setSex(resumeEditorSexual.getText().toString());
            recruitmentSearchVo.setBirthDate(userBirthday.getText().toString());
            recruitmentSearchVo.setWorkExperience(resumeEditorYear.getText().toString());
            recruitmentSearchVo.setAreaId(areaId);
            recruitmentSearchVo.setSalary(resumeEditorSalary.getText().toString());
            recruitmentSearchVo.setExpectedPositionId(JobClassId);
            recruitmentSearchVo.setTelPhone(userPhoneNumber.getText().toString());
            recruitmentSearchVo.setSelfEvaluation(userIntroduce.getText().toString());
            // Disabled before submitting to block repeated taps. Every response callback and the
            // upload failure path re-enable it.
            release.setEnabled(false);
            releaseTask();
        }
    }

    /**
     * Holds the last serialized body. edJobPosted reserializes after setting the id, so its own
     * value is what gets sent.
     */
    private String stringJson;

    private void releaseTask() {
        // Local paths are images not yet on the server. When any exist they are uploaded first,
        // and the returned photo list is set on the body before serialization.
        List<String> paths = mAdapter.getAlllocalPath();
        if (paths.size() > 0) {
            PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
            imageUpLoadUtils.upLoad(paths, true, 14, new PicUpLoadUtils.onUpLoadResults() {
                @Override
                public void onUpLoadStart() {
                    ProgressDialogUtil.showProgressDialog(context, "正在努力上传..", false);
                }

                @Override
                public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {

                    if (recruitmentSearchVo != null) {
                        recruitmentSearchVo.setPhotoList(photoList.getData());
                    }
                    stringJson = new Gson().toJson(recruitmentSearchVo);
                    // The upload's progress dialog stays open; JobPosted or edJobPosted dismisses
                    // it when the response arrives.
                    if (type == 2) {
                        edJobPosted();
                    } else {
                        JobPosted(stringJson);
                    }
                }

                @Override
                public void onUpLoadFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                    release.setEnabled(true);
                }
            });
        } else {
            // Without new local photos, the body's photo list is sent unchanged.
            if (type == 2) {
                edJobPosted();
                ProgressDialogUtil.showProgressDialog(ResumeEditorActivity.this, "修改中..", false);
            } else {
                ProgressDialogUtil.showProgressDialog(ResumeEditorActivity.this, "上传中..", false);
                stringJson = new Gson().toJson(recruitmentSearchVo);
                JobPosted(stringJson);
            }
        }
    }


    /**
     * 修改简历
     */
    private void edJobPosted() {
        // The id comes from the resume passed as "obj". Both callers reach this method only when
        // type is 2, which is set only when that resume is present.
        recruitmentSearchVo.setId(String.valueOf(mAppUserJobResumeSearchVo.getEntity().getId()));
        stringJson = new Gson().toJson(recruitmentSearchVo);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).edResume(stringJson);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // On code 200 ResumeActivity is also closed through AppManager, result 10021 is
                // set and this activity finishes; any other code shows the server message. The
                // type check always holds here because both callers require type 2.
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "修改成功");
                    if (type == 2) {
                        AppManager.getAppManager().finishActivity(ResumeActivity.class);
                    }
                    setResult(10021);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
                release.setEnabled(true);
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
                release.setEnabled(true);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });

    }


    /**
     * 删除照片
     */
    private void deletePic() {
        // Server photos go through the delete endpoint; photos not on the server are only removed
        // from the grid by updatePhotoView.
        if (mAdapter.isUrlPath(posId)) {
            showProgressDialog(context, "删除中...");
            // pDs names the deleted photo as thumb;big;source, and pPs lists every remaining photo
            // the same way, joined by ";". For photos A, B, C with posId 1, pDs is
            // "B.thumb;B.big;B.source" and pPs is "A.thumb;A.big;A.source;C.thumb;C.big;C.source".
            String pDs = "";
            StringBuilder sb = new StringBuilder();
            PhotoVo photoVo = mPhotoVos.get(posId);
            if (photoVo != null) {
                sb.append(photoVo.getThumbImg()).append(";").
                        append(photoVo.getBigImg()).append(";").
                        append(photoVo.getSourceImg());
                pDs = sb.toString();
            }
            String pPs = "";

            if (NotNull.isNotNull(mPhotoVos)) {
                StringBuilder sb1 = new StringBuilder();
                for (int i = 0; i < mPhotoVos.size(); i++) {
                    if (i != posId) {
                        if (sb1.length() > 0) {
                            sb1.append(";");
                        }
                        sb1.append(mPhotoVos.get(i).getThumbImg()).append(";").
                                append(mPhotoVos.get(i).getBigImg()).append(";").
                                append(mPhotoVos.get(i).getSourceImg());
                    }
                }
                pPs = sb1.toString();
            }

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("pDs", pDs);
            // The remaining list is sent as photoString only when it is non-empty, so deleting the
            // sole photo omits the key.
            if (NotNull.isNotNull(pPs)) {
                hashMap.put("photoString", pPs);
            }
            hashMap.put("pPd", String.valueOf(mAppUserJobResumeSearchVo.getEntity().getId()));
            // The sign is computed from the map as it stands at this point, so it is added after
            // the other keys.
            hashMap.put("sign", HttpUtils.getSign(hashMap));
            Call<JsonResultBase> callUpLoad = ServiceFactory.createSignServiceFrom(RequestApiService.class).deleteResumePic(hashMap);
            callUpLoad.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    // Only code 200 removes the entry from both mPhotoVos and the adapter at the
                    // same index. Other codes just close the progress dialog without a message.
                    if (jsonResultBase.getCode() == 200) {
                        if (mPhotoVos != null) {
                            mPhotoVos.remove(posId);
                        }
                        mAdapter.remove(posId);
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(String info) {
                    ToastUtil.showLong(ResumeEditorActivity.this, info);
                    dismissProgressDialog();
                }
            });
        } else {
            updatePhotoView();
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Same deletion as deletePic, but with "," separators, the remaining list under key
            // "pPs", no sign and an unsigned service. Removal needs both HTTP status 200 and body
            // code 200.
            case 33: {
                if (mAdapter.isUrlPath(posId)) {
                    showProgressDialog(context, "删除中...");
                    String pDs = "";
                    StringBuilder sb = new StringBuilder();
                    PhotoVo photoVo = mPhotoVos.get(posId);
                    if (photoVo != null) {
                        sb.append(photoVo.getThumbImg()).append(",").
                                append(photoVo.getBigImg()).append(",").
                                append(photoVo.getSourceImg());
                        pDs = sb.toString();
                    }
                    String pPs = "";

                    if (NotNull.isNotNull(mPhotoVos)) {
                        StringBuilder sb1 = new StringBuilder();
                        for (int i = 0; i < mPhotoVos.size(); i++) {
                            if (i != posId) {
                                if (sb1.length() > 0) {
                                    sb1.append(",");
                                }
                                sb1.append(mPhotoVos.get(i).getThumbImg()).append(",").
                                        append(mPhotoVos.get(i).getBigImg()).append(",").
                                        append(mPhotoVos.get(i).getSourceImg());
                            }
                        }
                        pPs = sb1.toString();
                    }

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("pDs", pDs);
                    if (NotNull.isNotNull(pPs)) {
                        hashMap.put("pPs", pPs);
                    }
                    hashMap.put("pPd", String.valueOf(mAppUserJobResumeSearchVo.getEntity().getId()));
                    Call<JsonResultBase> callUpLoad = ServiceFactory.createServiceFrom(RequestApiService.class).deleteResumePic(hashMap);
                    callUpLoad.enqueue(new Callback<JsonResultBase>() {
                        @Override
                        public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                            dismissProgressDialog();
                            if (response.code() == 200 && response.body().getCode() == 200) {
                                ToastUtil.showLong(context, "删除成功");
                                mPhotoVos.remove(posId);
                                mAdapter.remove(posId);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonResultBase> call, Throwable t) {
                            dismissProgressDialog();
                        }
                    });
                } else {
                    ToastUtil.showLong(this, "本地删除");
                    updatePhotoView();
                }
            }
            break;
            // The date arrives as a Bundle of strings: year "1990", month "05" and day "03" give
            // "1990-05-03".
            case 100: {
                Bundle bundle = (Bundle) msg.obj;
                year = bundle.getString("year");
                month = bundle.getString("month");
                day = bundle.getString("day");
                userBirthday.setText(year + "-" + month + "-" + day);
            }
            break;
            default:
                break;
        }
        // Every message, handled here or not, is passed on to BaseActivity afterwards.
        return super.handleMessage(msg);

    }

    //设置图片
    public void setPhotoView() {
        // A camera capture is read from the fixed cache path and compressed, and only the first
        // returned path is added to the grid. A failed compression adds nothing.
        String Imagepath = FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH;
        BitmapUtils.compressorPic(Imagepath, new BitmapUtils.onCompressImageCall() {
            @Override
            public void onComplete(final List<String> path) {
                // The compression callback may arrive off the main thread, so the adapter update
                // is posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(path.get(0));
                        mAdapter.addList(list);
                    }
                });

            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 9 returns picked paths under "selPhtos". The camera result carries no data and
        // only signals that the image at the cache path is ready.
        switch (requestCode) {
            case 9:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
                    mAdapter.addList(list);
                }
                break;
            case PhotoUtils.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    setPhotoView();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the tile at posId from the grid without touching mPhotoVos; it is used for photos
     * that were never uploaded.
     */
    public void updatePhotoView() {
        mAdapter.remove(posId);
    }
}

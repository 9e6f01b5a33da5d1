/*
 * Creates a new skill or edits an existing one, with up to nine photos shown in a grid through
 * AddPhotoAdapter. The photo list is shared with the adapter, and it ends with an "add"
 * placeholder while fewer than nine photos are present. Saved photos come first and are matched by
 * index to imgUrlListId. Publishing checks the form, uploads any local photos, then sends the form
 * as JSON to the update or save endpoint depending on type. On success it posts an event and
 * closes.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserSkillVo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.FindMeClassVo;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 发布技能。"type" 为 2 时编辑 "obj"(AppUserSkillVo) 这条技能, "imgUrlList"/"imgUrlListId" 为它已有的图片和图片id。
 * 保存成功后发送 17 号消息, 技能列表据此刷新。
 */
public class ReleaseSkillsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Limit on photos in the grid; it is used for the placeholder check, the adapter's maximum and
     * the number of photos the picker may still add.
     */
    private static final int MAX_PHOTO = 9;

    private TitleView titleView;
    private TextView textSkillClass;
    private EditText etSkillPrice;
    private EditText etSkillAddress;
    private EditText etSkillDescribe;
    private GridViewMeasure gridSkillPhoto;

    /**
     * 1 (the default) publishes a new skill and 2 edits the skill passed in; it chooses the title,
     * the endpoint and whether an id is sent.
     */
    private int type;
    private AppUserSkillVo skill;
    /**
     * Class id chosen in this session only; in edit mode it stays null unless the user picks a
     * class again.
     */
    private String classId;
    private AddPhotoAdapter mAddPhotoAdapter;
    private CustomPhotoSelectedDialog psDialog;
    /**
     * Photo entries given to the adapter: saved image URLs first, then local paths added later,
     * and possibly the FLAG_ADD placeholder at the end.
     */
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * 已有图片的id, 与 imgUrlList 前面几项一一对应
     */
    private List<String> imgUrlListId = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_release_skills;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        textSkillClass = (TextView) findViewById(R.id.text_skill_class);
        etSkillPrice = (EditText) findViewById(R.id.et_skill_price);
        etSkillAddress = (EditText) findViewById(R.id.et_skill_address);
        etSkillDescribe = (EditText) findViewById(R.id.et_skill_describe);
        gridSkillPhoto = (GridViewMeasure) findViewById(R.id.grid_skill_photo);
        psDialog = new CustomPhotoSelectedDialog(context);
    }

    @Override
    protected void initValues() {
        type = getIntent().getIntExtra("type", 1);
        // Edit mode fills the form from the passed skill and loads its saved images before the
        // placeholder is appended below.
        if (type == 2) {
            skill = (AppUserSkillVo) getIntent().getSerializableExtra("obj");
            titleView.setTitleText("编辑技能");
            titleView.setRightButtonText("保存");
            if (skill != null) {
                textSkillClass.setText(skill.getClassName());
                etSkillPrice.setText(skill.getPrice());
                etSkillAddress.setText(skill.getAddress());
                etSkillDescribe.setText(skill.getDescribe());
            }
            if (getIntent().getStringArrayListExtra("imgUrlList") != null) {
                // The ids are read only when the URLs are present, which keeps the first entries
                // of both lists aligned by index.
                imgUrlList.addAll(getIntent().getStringArrayListExtra("imgUrlList"));
                imgUrlListId.addAll(getIntent().getStringArrayListExtra("imgUrlListId"));
            }
        }
        // The placeholder is appended only while there is room; for example, with 9 saved images
        // no add cell appears.
        if (imgUrlList.size() < MAX_PHOTO) {
            // The placeholder is appended only while there is room; for example, with 9 saved
            // images no add cell appears.
            imgUrlList.add(AddPhotoAdapter.FLAG_ADD);
        }
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgUrlList);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        gridSkillPhoto.setAdapter(mAddPhotoAdapter);
    }

    @Override
    protected void initListeners() {
        textSkillClass.setOnClickListener(this);
        gridSkillPhoto.setOnItemClickListener(this);
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.text_skill_class) {
            selectSkillClass();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Three cases. Example: editing with saved images a and b gives [a, b, FLAG_ADD] and ids
        // of size 2. Tapping 2 opens the picker for 9 - 2 = 7 more photos, tapping 0 or 1 deletes
        // on the server, and any later position is a local photo removed only from the grid.
        if (AddPhotoAdapter.FLAG_ADD.equals(mAddPhotoAdapter.getItem(position))) {
            // Only images are picked here, so the video option is hidden first.
            psDialog.hideVideoButton();
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
            psDialog.showImagePickDialog();
        } else if (position < imgUrlListId.size()) {
            deleteSkillPhoto(position);
        } else {
            mAddPhotoAdapter.remove(position);
        }
    }

    /**
     * 已保存的图片先在服务器上删除, 再从列表中去掉
     */
    private void deleteSkillPhoto(final int position) {
        // The server deletion must succeed before anything is removed locally; on failure both
        // lists keep the photo.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).delSkillImg(imgUrlListId.get(position));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase result) {
                if (result.getCode() == 200) {
                    // Removing at the same index from the id list and the adapter keeps saved URLs
                    // and ids aligned.
                    imgUrlListId.remove(position);
                    mAddPhotoAdapter.remove(position);
                } else {
                    ToastUtil.showShortToast(context, result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    private void selectSkillClass() {
        // The class list is fetched again on every tap and mapped to id and name pairs for the
        // selection dialog.
        Call<JsonResultBase<List<FindMeClassVo>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getFindMeClassList();
        call.enqueue(new MyCallBack<JsonResultBase<List<FindMeClassVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<FindMeClassVo>> result) {
                if (result.getCode() == 200 && NotNull.isNotNull(result.getData())) {
                    List<ListSelectItemModel> list = new ArrayList<>();
                    for (FindMeClassVo vo : result.getData()) {
                        list.add(new ListSelectItemModel(vo.getClassId(), vo.getClassName()));
                    }
                    CommonListDialogImpl dialog = new CommonListDialogImpl(context, "选择技能类型", list);
                    dialog.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                        @Override
                        public void valueSelect(View v, String id, String value) {
                            // The chosen id goes to classId for the request, and the name is shown
                            // and later sent as className.
                            classId = id;
                            textSkillClass.setText(value);
                        }
                    });
                } else {
                    ToastUtil.showShortToast(context, result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    private void release() {
        // Checks run in this order: class, price, description; the address is optional and the
        // first missing field is the one reported.
        if (!NotNull.isNotNull(textSkillClass.getText().toString())) {
            ToastUtil.showShortToast(context, "请选择技能类型");
        } else if (!NotNull.isNotNull(etSkillPrice.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入价格");
        } else if (!NotNull.isNotNull(etSkillDescribe.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请介绍一下您的技能");
        } else {
            // Only newly added local paths are uploaded; saved photos are already on the server
            // and are not sent again.
            List<String> paths = mAddPhotoAdapter.getAlllocalPath();
            if (paths.size() > 0) {
                // Upload comes first, and its returned PhotoVo list becomes the photoList of the
                // save request; on failure the progress dialog is closed and nothing is saved.
                new PicUpLoadUtils().upLoad(paths, true, 15, new PicUpLoadUtils.onUpLoadResults() {
                    @Override
                    public void onUpLoadStart() {
                        ProgressDialogUtil.showProgressDialog(context, "正在上传..", false);
                    }

                    @Override
                    public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                        requestPutData(photoList.getData());
                    }

                    @Override
                    public void onUpLoadFailure(String info) {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(context, info);
                    }
                });
            } else {
                // With no new photos the request is sent with a null list, so no photoList key is
                // included.
                ProgressDialogUtil.showProgressDialog(context, "正在发布..", false);
                requestPutData(null);
            }
        }
    }

    /**
     * Builds a map that Gson turns into the JSON body. The id is included only when editing,
     * classId only when one was picked, and every text value except className is trimmed.
     */
    private void requestPutData(List<PhotoVo> photoList) {
        HashMap<String, Object> obj = new HashMap<>();
        if (type == 2 && skill != null) {
            obj.put("id", skill.getId());
        }
        // The user id is sent as a string.
        obj.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
        obj.put("nickName", UserManager.getInstance().getUserNiceName());
        if (NotNull.isNotNull(classId)) {
            obj.put("classId", classId);
        }
        obj.put("className", textSkillClass.getText().toString());
        obj.put("price", etSkillPrice.getText().toString().trim());
        obj.put("address", etSkillAddress.getText().toString().trim());
        obj.put("describe", etSkillDescribe.getText().toString().trim());
        if (photoList != null) {
            obj.put("photoList", photoList);
        }
        String json = new Gson().toJson(obj);
        // Edit mode updates the existing skill; otherwise a new one is saved, and the success
        // toast says it awaits review.
        Call<JsonResultBase> call = type == 2
                ? ServiceFactory.createServiceFrom(RequestApiService.class).updateSkills(json)
                : ServiceFactory.createServiceFrom(RequestApiService.class).saveSkills(json);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase result) {
                // The progress dialog opened by release or by the upload start is always closed
                // here, whatever the outcome.
                ProgressDialogUtil.dismissProgressDialog();
                if (result.getCode() == 200) {
                    ToastUtil.showShortToast(context, type == 2 ? "保存成功" : "发布成功，请等待审核");
                    EventMessage message = new EventMessage();
                    // Other screens listening for this message refresh their skill list; the
                    // activity then closes only on code 200, and on any other code the form stays
                    // open for a retry.
                    message.setType(EventMessage.MYSKILLS_NOTIFY);
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns add nothing to the grid.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 9: 相册选择的图片; 10: 拍照, 压缩后加入
        if (requestCode == 9 && data != null) {
            // Picked photo paths arrive as the "selPhtos" string list and are handed to the
            // adapter.
            mAddPhotoAdapter.addList(data.getStringArrayListExtra("selPhtos"));
        } else if (requestCode == PhotoUtils.GET_IMAGE_BY_CAMERA) {
            // The camera photo is read from the fixed cache path and compressed; if compression
            // fails, nothing is added.
            BitmapUtils.compressorPic(FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH, new BitmapUtils.onCompressImageCall() {
                @Override
                public void onFail() {
                }

                @Override
                public void onComplete(final List<String> path) {
                    // The adapter is updated on the UI thread because the compression callback
                    // gives no thread guarantee.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first compressed path is added, wrapped in a new list.
                            mAddPhotoAdapter.addList(new ArrayList<>(path.subList(0, 1)));
                        }
                    });
                }
            });
        }
    }
}

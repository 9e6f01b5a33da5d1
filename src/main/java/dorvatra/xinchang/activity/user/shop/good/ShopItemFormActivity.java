/*
 * Shared base for the goods and package add and edit forms. The order of setup matters: initView
 * reads shopId and makes the photo dialog, initValues seeds the grid with the add cell, and
 * initListeners wires the grid and btnSubmit. When a subclass's fields pass validation it calls
 * submitWithPhotos, which uploads any local images. Then requestPutData turns the subclass's
 * getFormData map into JSON for the subclass's createSubmitCall, and on success broadcasts a
 * goods-list refresh and closes. Album and camera picks come back through onActivityResult into
 * the same adapter.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import retrofit2.Call;

/**
 * 商品和套餐的添加、编辑表单共有的部分: 图片格(加号选图, 点图移除), 新选的图片先上传再提交表单,
 * 提交成功后刷新商品列表(事件35). 子类在 initView 里给 btnSubmit 赋值.
 */
public abstract class ShopItemFormActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Caps the grid; the picker is told how many more images fit below this.
     */
    protected static final int MAX_PHOTO = 9;

    protected TitleView titleView;
    protected GridViewMeasure gridView;
    /**
     * Left null here; subclasses must assign it in initView before initListeners runs, or
     * setOnClickListener throws a NullPointerException.
     */
    protected Button btnSubmit;

    /**
     * Read from the intent in initView; edit subclasses may overwrite it from fetched details.
     */
    protected String shopId;
    protected AddPhotoAdapter mAddPhotoAdapter;
    private CustomPhotoSelectedDialog psDialog;

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        gridView = (GridViewMeasure) findViewById(R.id.gridView1);
        shopId = getIntent().getStringExtra("shopId");
        psDialog = new CustomPhotoSelectedDialog(context);
    }

    @Override
    protected void initValues() {
        ArrayList<String> imgUrlList = new ArrayList<>();
        // The list starts with only the FLAG_ADD marker, which the grid shows as the add cell and
        // onItemClick recognizes.
        imgUrlList.add(AddPhotoAdapter.FLAG_ADD);
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgUrlList);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        gridView.setAdapter(mAddPhotoAdapter);
    }

    @Override
    protected void initListeners() {
        gridView.setOnItemClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 加号打开图片选择, 其余图片点击后移除
        if (AddPhotoAdapter.FLAG_ADD.equals(mAddPhotoAdapter.getItem(position))) {
            psDialog.showImagePickDialog();
            // With 3 images already in the grid, the picker may select up to 9 - 3 = 6 more.
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
        } else {
            // Any other cell is removed at once, with no confirmation.
            mAddPhotoAdapter.remove(position);
        }
    }

    /**
     * 表单数据, photoList 为本次上传的图片
     */
    protected abstract HashMap<String, Object> getFormData(List<PhotoVo> photoList);

    /**
     * Receives the form already serialized to a JSON string.
     */
    protected abstract Call<JsonResultBase> createSubmitCall(String obj);

    /**
     * 表单其余各项已填好时调用: 没有图片时提示, 有新选的本地图片时先上传
     */
    protected void submitWithPhotos() {
        // getImgCount counts images only, so a grid holding just the add cell counts as having no
        // photos.
        if (mAddPhotoAdapter.getImgCount() == 0) {
            ToastUtil.showShortToast(context, "请上传图片");
            return;
        }
        List<String> paths = mAddPhotoAdapter.getAlllocalPath();
        if (paths.size() > 0) {
            // Disabled until the upload or submit finishes, so a second tap can't send the form
            // twice; every failure path turns it back on.
            btnSubmit.setEnabled(false);
            new PicUpLoadUtils().upLoad(paths, true, 9, new PicUpLoadUtils.onUpLoadResults() {
                @Override
                public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                    // The progress dialog shown at upload start stays up until requestPutData's
                    // reply dismisses it.
                    requestPutData(photoList.getData());
                }

                @Override
                public void onUpLoadFailure(String msg) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, msg);
                    btnSubmit.setEnabled(true);
                }

                @Override
                public void onUpLoadStart() {
                    ProgressDialogUtil.showProgressDialog(context, "正在努力上传..", false);
                }
            });
        } else {
            // With no local paths, for example when an edit keeps only existing photos, the form
            // is sent at once with an empty upload list.
            requestPutData(new ArrayList<PhotoVo>());
        }
    }

    /**
     * 编辑时: 保留的原图排在新上传的图片前面
     */
    protected List<PhotoVo> keptPhotosFirst(List<PhotoVo> photoList) {
        // Each grid URL is wrapped in a PhotoVo whose big and source images are both that URL.
        // With two kept URLs and one upload, the result is kept, kept, new.
        List<PhotoVo> allPhotos = new ArrayList<>();
        for (String url : mAddPhotoAdapter.getAllUrls()) {
            PhotoVo photoVo = new PhotoVo();
            photoVo.setBigImg(url);
            photoVo.setSourceImg(url);
            allPhotos.add(photoVo);
        }
        allPhotos.addAll(photoList);
        return allPhotos;
    }

    private void requestPutData(List<PhotoVo> photoList) {
        // getFormData is called here, after the uploads, so the map holds the uploaded photo
        // records.
        Call<JsonResultBase> call = createSubmitCall(new Gson().toJson(getFormData(photoList)));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase result) {
                ProgressDialogUtil.dismissProgressDialog();
                btnSubmit.setEnabled(true);
                // Only code 200 broadcasts the refresh and closes the form; any other code shows
                // the server message and leaves the form open for another try.
                if (result.getCode() == 200) {
                    ToastUtil.showShortToast(context, "提交成功");
                    //商品列表刷新
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(EventMessage.UPDATE_GOODS_LIST);
                    EventBus.getDefault().post(eventMessage);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                btnSubmit.setEnabled(true);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results stop here, so data is never read when it may be null.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 9://相册
                // Album picks come back in the "selPhtos" list.
                mAddPhotoAdapter.addList(data.getStringArrayListExtra("selPhtos"));
                break;
            case PhotoUtils.GET_IMAGE_BY_CAMERA://拍照
                // The camera shot is compressed from the cache path first. The callback may come
                // off the main thread, so the adapter is updated through runOnUiThread.
                BitmapUtils.compressorPic(FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH, new BitmapUtils.onCompressImageCall() {
                    @Override
                    public void onComplete(final List<String> path) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first compressed path is added, copied into its own
                                // list; a failed compression adds nothing.
                                mAddPhotoAdapter.addList(new ArrayList<>(path.subList(0, 1)));
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                    }
                });
                break;
        }
    }
}

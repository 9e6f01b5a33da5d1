/*
 * Implements the album model behind AlbumPresenter. Each operation sends a Retrofit request
 * through ServiceFactory's RequestApiService and reports back through the callbacks declared in
 * IAlbumModel. A response code of 200 counts as success, and any other code passes the server
 * message on as failure. Uploading runs in two stages: files first go through PicUpLoadUtils, then
 * the returned photos are registered for the current user. Only the latest listing request is kept
 * in a field, so cancel reaches that request alone.
 */
package dorvatra.xinchang.activity.user.album.model;

import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserPhotoVo;
import dorvatra.xinchang.model.MyPhotoInfo;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PicUpLoadUtils;

public class AlbumModel implements IAlbumModel {
    /**
     * Holds the last listing request so cancel can stop it; each getAlbumList call overwrites it,
     * while delete and upload requests use local variables.
     */
    Call<JsonResultBase<List<AppUserPhotoVo>>> call;

    @Override
    public void getAlbumList(final IAlbumCallback callback) {
        if (callback == null) {
            new RuntimeException("callback is null");
        }
        call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getUserPhotoList(UserManager.getInstance().getUserId() + "");
        call.enqueue(new MyCallBack<JsonResultBase<List<AppUserPhotoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<AppUserPhotoVo>> listJsonResultBase) {
                // Only code 200 counts as success; any other code sends the response message to
                // onFail, and failures reported by MyCallBack arrive through onFailure below.
                if (listJsonResultBase.getCode() == 200) {
                    callback.onSuccess(listJsonResultBase.getData());
                } else {
                    callback.onFail(listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                callback.onFail(info);
            }
        });
    }

    @Override
    public void uploadAlbum(List<String> paths, final UploadAlbumCallBack callback) {
        PicUpLoadUtils upLoadUtils = new PicUpLoadUtils();
        // Stage one: PicUpLoadUtils uploads the files at the given paths and reports start, result
        // or failure through this listener.
        upLoadUtils.upLoad(paths, true, 1, new PicUpLoadUtils.onUpLoadResults() {
            @Override
            public void onUpLoadStart() {
                callback.onUpLoadStart();
            }

            @Override
            public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                // Stage two runs only when the upload result and its data list are both non-null.
                // The photos are wrapped with the current user id in MyPhotoInfo, serialized by
                // Gson and posted with addMyPhoto. The caller hears onUpLoadSuccessful only after
                // this second request returns code 200.
                if (NotNull.isNotNull(photoList) && NotNull.isNotNull(photoList.getData())) {
                    MyPhotoInfo photoInfo = new MyPhotoInfo();
                    photoInfo.setPhotoList(photoList.getData());
                    photoInfo.setUserId(UserManager.getInstance().getUserId() + "");
                    String jsonString = new Gson().toJson(photoInfo);
                    Call<JsonResultBase> callUpLoad = ServiceFactory.createServiceFrom(RequestApiService.class)
                            .addMyPhoto(jsonString);
                    callUpLoad.enqueue(new MyCallBack<JsonResultBase>() {
                        @Override
                        public void onSuccessful(JsonResultBase jsonResultBase) {
                            if (jsonResultBase.getCode() == 200) {
                                callback.onUpLoadSuccessful();
                            } else {
                                callback.onUpLoadFailure(jsonResultBase.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String info) {
                            callback.onUpLoadFailure(info);
                        }
                    });
                } else {
                    // A null upload result or data list ends the flow with a fixed failure
                    // message, and no second request is sent.
                    if (callback != null) {
                        callback.onUpLoadFailure("上传图片失败");
                    }
                }
            }

            @Override
            public void onUpLoadFailure(String info) {
                if (callback != null) {
                    callback.onUpLoadFailure(info);
                }
            }
        });
    }

    @Override
    public void deleteAlbum(List<AppUserPhotoVo> photoVos, final OnDeleteAlbumCallBack onDeleteAlbumCallBack) {
        // A null list produces no callback at all, so the caller gets neither a start nor a
        // failure.
        if (NotNull.isNotNull(photoVos)) {
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            // Builds a comma-separated id string from checked items that have an id; for example,
            // checked ids 5 and 9 with 7 unchecked give "5,9". isFirst stays true until the first
            // id is appended.
            for (int i = 0; i < photoVos.size(); i++) {
                if (photoVos.get(i).isChecked() && NotNull.isNotNull(photoVos.get(i).getId())) {
                    if (isFirst) {
                        sb.append(photoVos.get(i).getId());
                        isFirst = false;
                    } else {
                        sb.append(",").append(photoVos.get(i).getId());
                    }
                }
            }
            // With nothing selected, failure is reported before any onDeleteStart, and no request
            // is sent.
            if (isFirst) {
                onDeleteAlbumCallBack.onDeleteFailure("请至少选择一项进行删除");
            } else {
                onDeleteAlbumCallBack.onDeleteStart();
                Call<JsonResultBase<String>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .deleteUserPhotoList(sb.toString());
                call.enqueue(new MyCallBack<JsonResultBase<String>>() {
                    @Override
                    public void onSuccessful(JsonResultBase<String> stringJsonResultBase) {
                        if (stringJsonResultBase.getCode() == 200) {
                            onDeleteAlbumCallBack.onDeleteSuccessful();
                        } else {
                            onDeleteAlbumCallBack.onDeleteFailure(stringJsonResultBase.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String info) {
                        onDeleteAlbumCallBack.onDeleteFailure(info);
                    }
                });
            }
        }
    }

    @Override
    public void updateSelectCount(List<AppUserPhotoVo> photoVos, SelectCountCallback callback) {
        //计算选中的个数
        int selectCount = 0;
        for (int i = 0; i < photoVos.size(); i++) {
            if (photoVos.get(i).isChecked()) {
                selectCount = selectCount + 1;
            }
        }
        // The denominator subtracts one because the list is expected to end with the empty item
        // that AlbumPresenter.getData appends; four photos plus that item, with two checked, give
        // 已选择(2/4).
        String str = "已选择(" + selectCount + "/" + (photoVos.size() - 1) + ")";
        callback.updateText(str);
    }

    /**
     * Cancels only the request stored in call, the latest album listing; upload and delete
     * requests keep running.
     */
    public void cancel() {
        //取消网络请求
        if (call != null) {
            Log.v("test", "cancle");
            call.cancel();
        }
    }


}

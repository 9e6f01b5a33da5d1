/*
 * Declares the album model operations and the callback interfaces that carry each asynchronous
 * result, start notice or computed selection text back to the caller; cancel is not part of it.
 */
package dorvatra.xinchang.activity.user.album.model;

import java.util.List;

import dorvatra.xinchang.model.AppUserPhotoVo;

public interface IAlbumModel {
    public void getAlbumList(IAlbumCallback callback);

    void uploadAlbum(List<String> paths, UploadAlbumCallBack callback);

    void deleteAlbum(List<AppUserPhotoVo> photoVos, OnDeleteAlbumCallBack onDeleteAlbumCallBack);

    void updateSelectCount(List<AppUserPhotoVo> photoVos, SelectCountCallback callback);

    interface IAlbumCallback {
        void onSuccess(List<AppUserPhotoVo> photoVos);

        void onFail(String info);
    }

    /**
     * onUpLoadStart fires when the file upload begins; success comes only after the photos are
     * also registered with the server.
     */
    interface UploadAlbumCallBack {
        void onUpLoadStart();

        void onUpLoadSuccessful();

        void onUpLoadFailure(String info);
    }

    interface OnDeleteAlbumCallBack {
        void onDeleteStart();

        void onDeleteSuccessful();

        void onDeleteFailure(String info);
    }

    interface SelectCountCallback {
        void updateText(String str);
    }

}

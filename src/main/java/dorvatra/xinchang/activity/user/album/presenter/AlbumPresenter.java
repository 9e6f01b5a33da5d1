/*
 * Connects the album view to AlbumModel. Each presenter call forwards to the model and turns model
 * callbacks into IAlbumView updates: loading messages for delete and upload, completion notices
 * and failure text. The presenter creates its own model in the constructor and keeps the view it
 * was given.
 */
package dorvatra.xinchang.activity.user.album.presenter;

import java.util.List;

import dorvatra.xinchang.activity.user.album.model.AlbumModel;
import dorvatra.xinchang.activity.user.album.model.IAlbumModel;
import dorvatra.xinchang.activity.user.album.view.IAlbumView;
import dorvatra.xinchang.model.AppUserPhotoVo;

public class AlbumPresenter implements IAlbumPresenter {
    private IAlbumView mIAlbumView;
    /**
     * Typed as AlbumModel rather than IAlbumModel because cancel exists only on the concrete
     * class.
     */
    private AlbumModel mAlbumModel;

    public AlbumPresenter(IAlbumView mIAlbumView) {
        this.mIAlbumView = mIAlbumView;
        mAlbumModel = new AlbumModel();
    }

    @Override
    public void getData() {
        mAlbumModel.getAlbumList(new IAlbumModel.IAlbumCallback() {
            @Override
            public void onSuccess(List<AppUserPhotoVo> photoVos) {
                //末尾追加一个空项
                AppUserPhotoVo vo = new AppUserPhotoVo();
                // An empty AppUserPhotoVo is appended after the fetched photos;
                // AlbumModel.updateSelectCount subtracts one from the list size to leave this
                // trailing item out of the total.
                photoVos.add(vo);
                mIAlbumView.setData(photoVos);
            }

            @Override
            public void onFail(String info) {
                mIAlbumView.showFailInfo(info);
            }
        });
    }

    @Override
    public void delete(List<AppUserPhotoVo> photoVos) {
        mAlbumModel.deleteAlbum(photoVos, new IAlbumModel.OnDeleteAlbumCallBack() {
            @Override
            public void onDeleteStart() {
                // Called only once at least one selected item has an id, so an empty selection
                // goes straight to deleteFail without a loading message.
                mIAlbumView.loadStart("正在删除中....");
            }

            @Override
            public void onDeleteSuccessful() {
                mIAlbumView.deleteComplete();
            }

            @Override
            public void onDeleteFailure(String info) {
                mIAlbumView.deleteFail(info);
            }
        });
    }

    @Override
    public void uploadPic(List<String> paths) {
        mAlbumModel.uploadAlbum(paths, new IAlbumModel.UploadAlbumCallBack() {
            @Override
            public void onUpLoadStart() {
                mIAlbumView.loadStart("正在上传中....");
            }

            @Override
            public void onUpLoadSuccessful() {
                mIAlbumView.uploadComplete();
            }

            @Override
            public void onUpLoadFailure(String info) {
                mIAlbumView.uploadFail(info);
            }
        });

    }

    @Override
    public void updateSelectCount(List<AppUserPhotoVo> photoVos) {
        mAlbumModel.updateSelectCount(photoVos, new IAlbumModel.SelectCountCallback() {
            @Override
            public void updateText(String str) {
                mIAlbumView.updateSelectCount(str);
            }
        });
    }

    @Override
    public void cancel() {
        // Stops only the pending album listing request.
        mAlbumModel.cancel();
    }
}

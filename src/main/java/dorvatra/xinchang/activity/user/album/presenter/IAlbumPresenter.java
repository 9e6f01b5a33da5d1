/*
 * Declares the album screen actions: loading, deleting checked photos, uploading local paths,
 * recounting the selection and cancelling the list request.
 */
package dorvatra.xinchang.activity.user.album.presenter;

import java.util.List;

import dorvatra.xinchang.model.AppUserPhotoVo;

public interface IAlbumPresenter {
    public void getData();
    public void delete(List<AppUserPhotoVo> photoVos);
    public void uploadPic(List<String> paths);
    public void updateSelectCount(List<AppUserPhotoVo> photoVos);
    public void cancel();

}

/*
 * Declares the screen callbacks the album presenter drives: data display, loading messages, upload
 * and delete results, and the selection count label.
 */
package dorvatra.xinchang.activity.user.album.view;

import java.util.List;

import dorvatra.xinchang.model.AppUserPhotoVo;

public interface IAlbumView {

    void setData(List<AppUserPhotoVo> photoVos);

    void showFailInfo(String str);

    void loadStart(String info);

    void deleteComplete();

    void uploadComplete();

    void deleteFail(String info);

    void uploadFail(String info);

    void updateSelectCount(String str);
}

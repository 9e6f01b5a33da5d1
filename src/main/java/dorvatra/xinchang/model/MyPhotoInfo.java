/*
 * Write-only holder for a user id and a photo list; setPhotoList keeps the caller's list reference
 * rather than a copy.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class MyPhotoInfo {

    private List<PhotoVo> photoList;
    private String userId;

    public void setPhotoList(List<PhotoVo> photoList) {
        this.photoList = photoList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

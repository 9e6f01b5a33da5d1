/*
 * Collects a post to send: circle id, user id, title, a list of PhotoVo photos and a video path
 * with its image path. Only setters exist, so values go in and this class never reads them back.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class InvitationModel {

    private String circleId;
    private List<PhotoVo> photoList;
    private String title;
    private String userId;
    private String videoImgPath;
    private String videoPath;

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setPhotoList(List<PhotoVo> photoList) {
        this.photoList = photoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoImgPath(String videoImgPath) {
        this.videoImgPath = videoImgPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}

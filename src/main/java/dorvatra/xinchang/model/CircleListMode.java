/*
 * Holds one post entry in a list: author, title, time, photos, video paths and three counters.
 * Only the counters countComment, countPraise and lookNum can be changed; the rest are read-only.
 * The counters are strings, so changing one means parsing it, updating it and writing the text
 * back.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class CircleListMode {

    private String circleName;
    private String countComment;
    private String countPraise;
    private String id;
    private String loginName;
    private String lookNum;
    private String publishTime;
    private String title;
    private String userId;
    private String userImage;
    private List<PhotoVo> userPhotoVos;
    private String videoImgPath;
    private String videoPath;

    public String getCircleName() {
        return circleName;
    }

    public String getCountComment() {
        return countComment;
    }

    /**
     * Takes the new value as text, so an increment reads, say, "4", adds one and stores "5". A
     * null or non-numeric value is kept as given.
     */
    public void setCountComment(String countComment) {
        this.countComment = countComment;
    }

    public String getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(String countPraise) {
        this.countPraise = countPraise;
    }

    public String getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public List<PhotoVo> getUserPhotoVos() {
        return userPhotoVos;
    }

    public String getVideoImgPath() {
        return videoImgPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}

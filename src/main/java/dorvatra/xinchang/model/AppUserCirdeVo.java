/*
 * Describes one posted item with counts, author, text, a photo list and video paths, all
 * read-only. Counts such as commentCount, lookNum and praiseCount are strings, so callers must
 * parse them before any arithmetic.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class AppUserCirdeVo {

    private String commentCount;
    private String id;
    private String lookNum;
    private String nickName;
    private String praiseCount;
    private String publishTime;
    private String title;
    private String userId;
    private String userImage;
    /**
     * Each photo is an AppUserCirdePhotoVo. The getter hands back the stored list itself, so
     * changes to it affect this object, and it is null when never filled.
     */
    private List<AppUserCirdePhotoVo> userPhotoList;
    private String videoImgPath;
    private String videoPath;

    public String getCommentCount() {
        return commentCount;
    }

    public String getId() {
        return id;
    }

    public String getLookNum() {
        return lookNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPraiseCount() {
        return praiseCount;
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

    public List<AppUserCirdePhotoVo> getUserPhotoList() {
        return userPhotoList;
    }

    public String getVideoImgPath() {
        return videoImgPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}

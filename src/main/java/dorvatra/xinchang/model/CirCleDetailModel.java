/*
 * Holds the detail view of one post: author, title, remark, counts, view number, photos, video
 * paths and the givers of rewards. Only flag can be changed after creation; all other fields are
 * read-only. Counts and the view number are strings, except giveCount, which is an int.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class CirCleDetailModel {

    private String circleName;
    private String countComment;
    private String countPraise;
    private String flag;
    /**
     * giveCount is stored on its own and is not derived from giveCost.size(), so the two may
     * disagree. An unassigned giveCount stays 0 even if giveCost has entries.
     */
    private List<ReWordModel> giveCost;
    private int giveCount;
    private String id;
    private String loginName;
    private String lookNum;
    private String publishTime;
    private String remark;
    private String title;
    private String userId;
    private String userImage;
    /**
     * Photos arrive as PhotoVo items, and the getter returns the stored list itself.
     */
    private List<PhotoVo> userPhotoVos;
    private String videoImgPath;
    private String videoPath;

    public String getCircleName() {
        return circleName;
    }

    public String getCountComment() {
        return countComment;
    }

    public String getCountPraise() {
        return countPraise;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<ReWordModel> getGiveCost() {
        return giveCost;
    }

    public int getGiveCount() {
        return giveCount;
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

    public String getPublishTime() {
        return publishTime;
    }

    public String getRemark() {
        return remark;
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

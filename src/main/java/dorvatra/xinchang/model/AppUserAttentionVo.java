/*
 * Describes one followed user with attention time, ids, nickname, remark and image, all strings.
 * The class exposes only getters, so its private fields can be set only from inside the class or
 * by code that writes fields directly.
 */
package dorvatra.xinchang.model;

public class AppUserAttentionVo {

    private String attentionTime;
    private String attentionUserId;
    private String id;
    private String nickName;
    private String remark;
    private String userImage;

    public String getAttentionTime() {
        return attentionTime;
    }

    public String getAttentionUserId() {
        return attentionUserId;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserImage() {
        return userImage;
    }
}

/*
 * Holds one comment as read back for display: author nickname and image, text, time, remark, a
 * float grade and an int anonymity value. Only getters are declared, so no method here changes a
 * field.
 */
package dorvatra.xinchang.model;

public class CommentAllModel {

    private int anonymity;
    private String comment;
    private String commentTime;
    private float grade;
    private String nickName;
    private String remark;
    private String userImage;

    public int getAnonymity() {
        return anonymity;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public float getGrade() {
        return grade;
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

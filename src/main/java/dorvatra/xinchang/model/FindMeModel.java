/*
 * Holds one comment shown in a profile detail: author nickname and image, content, time, remark, a
 * String grade and an int anonymity value, all read-only. It implements Serializable, and every
 * field is a String or an int.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class FindMeModel implements Serializable {

    private int anonymity;
    private String commentTime;
    private String content;
    private String grade;
    private String nickName;
    private String remark;
    private String userImage;

    public int getAnonymity() {
        return anonymity;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public String getGrade() {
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

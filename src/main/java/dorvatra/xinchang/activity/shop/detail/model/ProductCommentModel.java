/*
 * Read-only holder for one product comment with getters only. Fields stay at their defaults, null
 * strings and anonymity 0, unless filled from outside; note that anonymity is an int while grade
 * is a string.
 */
package dorvatra.xinchang.activity.shop.detail.model;

public class ProductCommentModel {

    private int anonymity;
    private String comment;
    private String commentTime;
    private String grade;
    private String nickName;
    private String userId;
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

    public String getGrade() {
        return grade;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }
}

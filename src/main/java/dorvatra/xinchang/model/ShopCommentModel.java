/*
 * Read-only holder of nine comment values, one int and eight Strings; no shown code assigns them,
 * so they come from outside writes.
 */
package dorvatra.xinchang.model;

public class ShopCommentModel {

    /**
     * anonymity is an int that reads 0 when absent; commentCount and grade are Strings, so parse
     * them before any arithmetic.
     */
    private int anonymity;
    private String comment;
    private String commentCount;
    private String commentTime;
    private String grade;
    private String nickName;
    private String remark;
    private String userId;
    private String userImage;

    public int getAnonymity() {
        return anonymity;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentCount() {
        return commentCount;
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

    public String getRemark() {
        return remark;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }
}

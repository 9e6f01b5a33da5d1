/*
 * Read-only holder of one comment's six values; no shown code assigns them, so each keeps its type
 * default until filled.
 */
package dorvatra.xinchang.model;

public class ShopGroupGoodsCommenetVo {

    /**
     * anonymity is an int that reads 0 when absent, unlike the String fields, which read null.
     */
    private int anonymity;
    private String comment;
    private String commentTime;
    private String grade;
    private String nickName;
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

    public String getUserImage() {
        return userImage;
    }
}

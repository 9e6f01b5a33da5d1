/*
 * Collects a new comment for a shop: writer's user id, shop id, an int grade, the text and an int
 * anonymity value. Only setters are declared, so values go in and this class never reads them
 * back.
 */
package dorvatra.xinchang.model;

public class CommentModel {

    private int anonymity;
    private String comment;
    private int grade;
    private int shopId;
    private int userId;

    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

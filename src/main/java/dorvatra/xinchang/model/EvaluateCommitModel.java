/*
 * Collects an evaluation to send: user id, order number, goods and package ids, pid, grade text,
 * comment, an int item type and an int anonymity value. Only setters are declared, so values go in
 * and this class never reads them back.
 */
package dorvatra.xinchang.model;

public class EvaluateCommitModel {

    private int anonymity;
    private String comment;
    private String goodsId;
    private String goodsPackageId;
    /**
     * grade is a String here, unlike the int grade in CommentModel, so a caller holding a number
     * must turn it into text first.
     */
    private String grade;
    private int itemType;
    private String orderNum;
    private String pid;
    private String userId;

    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsPackageId(String goodsPackageId) {
        this.goodsPackageId = goodsPackageId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Holds an evaluation for one item of an order. content, grade and check can be changed, while
 * goodsId, itemType, orderNum, pid, thumbImg and userId are read-only.
 */
package dorvatra.xinchang.model;

public class OrderEvaluateModel {

    private String content;
    private String goodsId;
    /**
     * Float score that is 0.0 until set. No range is enforced here, so any float, including a
     * negative one, is accepted.
     */
    private float grade;
    private int itemType;
    private String orderNum;
    private String pid;
    private String thumbImg;
    private String userId;
    /**
     * Boolean flag that defaults to false and does not depend on whether content or grade were
     * filled.
     */
    private boolean check;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public int getItemType() {
        return itemType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPid() {
        return pid;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

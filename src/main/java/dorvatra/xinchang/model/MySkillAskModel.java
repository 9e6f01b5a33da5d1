/*
 * Read-only order record for a skill request, combining buyer details, order identifiers, amounts,
 * timing and several state strings. Only isComment is an int; every other value, including
 * totalAmount and buyNum, stays text, so comparisons or sums need parsing by the caller.
 */
package dorvatra.xinchang.model;

public class MySkillAskModel {

    private String buyNum;
    private String buyTime;
    private String delOrder;
    private String describe;
    private String findMeId;
    private String handleTime;
    private String imagePath;
    /**
     * Primitive int, so a missing value reads as 0.
     */
    private int isComment;
    private String nickName;
    private String orderId;
    private String orderNum;
    /**
     * paymentState, refundState, refundChannel and stateType are separate strings. Nothing here
     * ties them together, so reading one state says nothing about the others.
     */
    private String paymentState;
    private String refundChannel;
    private String refundState;
    private String stateType;
    private String totalAmount;
    private String userId;
    private String userImage;

    public String getBuyNum() {
        return buyNum;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getDelOrder() {
        return delOrder;
    }

    public String getDescribe() {
        return describe;
    }

    public String getFindMeId() {
        return findMeId;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getIsComment() {
        return isComment;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPaymentState() {
        return paymentState;
    }

    public String getRefundChannel() {
        return refundChannel;
    }

    public String getRefundState() {
        return refundState;
    }

    public String getStateType() {
        return stateType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }
}

/*
 * Mutable payment request holding order number, price, title, description, an int orderType and a
 * payPassword. Plain getters and setters store each value unchecked.
 */
package dorvatra.xinchang.pay;

public class PayInfo {

    private String describe;
    private String orderNumber;
    /**
     * orderPrice is a String, so its amount and decimal places are whatever the caller passes;
     * nothing here rounds it.
     */
    private String orderPrice;
    private String orderTitle;
    /**
     * orderType reads 0 until setOrderType is called.
     */
    private int orderType;
    private String payPassword;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}

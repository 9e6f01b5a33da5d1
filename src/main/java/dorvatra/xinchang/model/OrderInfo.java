/*
 * Read-only holder of three Strings; nothing here assigns the fields, so each stays null until
 * filled from outside.
 */
package dorvatra.xinchang.model;

public class OrderInfo {

    private String msg;
    private String orderNum;
    private String totalPrice;

    public String getMsg() {
        return msg;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}

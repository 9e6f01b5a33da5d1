/*
 * Read-only order result: four fields exposed through getters only, amounts as doubles defaulting
 * to 0.0 and strings null until filled from outside.
 */
package dorvatra.xinchang.activity.shop.detail.model;

public class ProductOrderModel {

    private double orderAmount;
    private String orderNum;
    private String shopName;
    private double totalPrice;

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getShopName() {
        return shopName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}

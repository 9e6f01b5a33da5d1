/*
 * Read-only holder for four String values; no shown code writes them, so they stay null unless
 * something sets private fields directly.
 */
package dorvatra.xinchang.model;

public class QRCodeModel {

    private String buyNum;
    private String goodsName;
    private String id;
    private String orderPrice;

    public String getBuyNum() {
        return buyNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getId() {
        return id;
    }

    public String getOrderPrice() {
        return orderPrice;
    }
}

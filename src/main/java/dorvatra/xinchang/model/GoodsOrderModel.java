/*
 * Collects a goods order to send: buyer name, phone and address, goods id, count, price and type,
 * shop id, total price and user id. Only setters are declared, so values flow in and this class
 * never reads them back.
 */
package dorvatra.xinchang.model;

public class GoodsOrderModel {

    private String accountAddress;
    private String accountName;
    private String accountTelphone;
    private String goodsId;
    /**
     * goodsNum is a boxed Long, so it stays null until set, unlike the int goodsType, which starts
     * at 0.
     */
    private Long goodsNum;
    private String goodsPrice;
    private int goodsType;
    private String shopId;
    /**
     * totalPrice is set on its own and not computed from goodsPrice and goodsNum here, so callers
     * must keep the three consistent.
     */
    private String totalPrice;
    private String userId;

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountTelphone(String accountTelphone) {
        this.accountTelphone = accountTelphone;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsNum(Long goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

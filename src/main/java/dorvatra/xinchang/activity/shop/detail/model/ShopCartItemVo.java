/*
 * One cart line for an order request; every value, count and price included, is a string, so
 * numbers are formatted before they are set. Only itemType can be read back; the other fields are
 * write-only here.
 */
package dorvatra.xinchang.activity.shop.detail.model;

public class ShopCartItemVo {

    private String itemType;
    private String goodsCount;
    private String goodsId;
    private String goodsName;
    /**
     * goodsPrice is text, so this class performs no rounding or unit conversion.
     */
    private String goodsPrice;
    private String goodsTypeId;
    private String saleItemId;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public void setSaleItemId(String saleItemId) {
        this.saleItemId = saleItemId;
    }
}

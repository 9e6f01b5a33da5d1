/*
 * Order request built from a shop cart: account, shop and sale ids, amount and count held as
 * strings, and the list of ShopCartItemVo lines. There are no getters, so the values leave the
 * object only by means outside these methods.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.util.List;

public class ShopCardOrderModel {

    private String accountId;
    private String goodsAmount;
    private String goodsCount;
    private String saleId;
    private List<ShopCartItemVo> shopCartItemVoList;
    private String shopId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public void setShopCartItemVoList(List<ShopCartItemVo> shopCartItemVoList) {
        this.shopCartItemVoList = shopCartItemVoList;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}

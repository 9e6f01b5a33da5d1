/*
 * Read-only holder of five Strings and a photo list; nothing shown assigns them, so all come from
 * outside writes.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class ShopGoodsSearchVo {

    private String goodsInfo;
    private String goodsName;
    private String nickName;
    private List<ShopPhotoModel> photoList;
    private String shopPrice;
    private String userId;

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the stored list reference, not a copy, and null when unset.
     */
    public List<ShopPhotoModel> getPhotoList() {
        return photoList;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getUserId() {
        return userId;
    }
}

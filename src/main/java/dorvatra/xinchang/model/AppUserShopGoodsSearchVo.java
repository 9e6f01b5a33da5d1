/*
 * Holds a goods name, info text, a price string and a photo list whose element type T is chosen by
 * whoever declares the instance; all of them are read-only.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class AppUserShopGoodsSearchVo<T> {

    private String goodsInfo;
    private String goodsName;
    private List<T> photoList;
    private String shopPrice;

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<T> getPhotoList() {
        return photoList;
    }

    public String getShopPrice() {
        return shopPrice;
    }
}

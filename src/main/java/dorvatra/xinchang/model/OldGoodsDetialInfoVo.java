/*
 * Read-only detail of one second-hand goods listing: contact, area, description, price, thumbnail,
 * photos and owner. isTop and userId are primitive ints, so a missing value reads as 0.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class OldGoodsDetialInfoVo {

    private String addTime;
    private String areaName;
    private String contact;
    private String contactPhone;
    private String goodsDesc;
    private int isTop;
    private String oldGoodsId;
    /**
     * Uses ShopPhotoModel, whereas OldGoodsEditorModel takes PhotoVo, so the two photo lists are
     * not interchangeable.
     */
    private List<ShopPhotoModel> photoList;
    private String price;
    private String thumbImg;
    private String title;
    private int userId;

    public String getAddTime() {
        return addTime;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getContact() {
        return contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getOldGoodsId() {
        return oldGoodsId;
    }

    public List<ShopPhotoModel> getPhotoList() {
        return photoList;
    }

    public String getPrice() {
        return price;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }
}

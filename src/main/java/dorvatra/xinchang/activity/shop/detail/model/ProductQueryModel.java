/*
 * Read-only product detail: scalar fields, a list of coupon entries and two photo lists, all
 * exposed by getters with no setters, so the data must be filled from outside the class. The
 * nested ProductCouponModel and ProductPhotoModel are static, so they exist without an enclosing
 * ProductQueryModel. List getters return the stored list itself, which is null until assigned.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.util.List;

public class ProductQueryModel {

    /**
     * Counts are strings here (buyCount, goodsCount) while prices, ids and states are ints, so the
     * former must be parsed before any arithmetic.
     */
    private String buyCount;
    private List<ProductCouponModel> couponList;
    private String goodsCount;
    private String goodsInfo;
    /**
     * goodsInfoPhoto and goodsPhoto share the ProductPhotoModel type but are kept as separate
     * lists.
     */
    private List<ProductPhotoModel> goodsInfoPhoto;
    private String goodsName;
    private List<ProductPhotoModel> goodsPhoto;
    private String goodsType;
    private String id;
    private int price;
    private int saleItemId;
    private int saleTimeState;
    private String shopId;
    private int shopPrice;
    private String userId;

    public String getBuyCount() {
        return buyCount;
    }

    public List<ProductCouponModel> getCouponList() {
        return couponList;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public List<ProductPhotoModel> getGoodsInfoPhoto() {
        return goodsInfoPhoto;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<ProductPhotoModel> getGoodsPhoto() {
        return goodsPhoto;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getSaleItemId() {
        return saleItemId;
    }

    public int getSaleTimeState() {
        return saleTimeState;
    }

    public String getShopId() {
        return shopId;
    }

    public int getShopPrice() {
        return shopPrice;
    }

    public String getUserId() {
        return userId;
    }

    public static class ProductCouponModel {

        private String slogan;
        private String ticketType;

        public String getSlogan() {
            return slogan;
        }

        public String getTicketType() {
            return ticketType;
        }
    }

    /**
     * Each photo carries two image paths, bigImg and sourceImg, both read-only.
     */
    public static class ProductPhotoModel {

        private String bigImg;
        private String sourceImg;

        public String getBigImg() {
            return bigImg;
        }

        public String getSourceImg() {
            return sourceImg;
        }
    }
}

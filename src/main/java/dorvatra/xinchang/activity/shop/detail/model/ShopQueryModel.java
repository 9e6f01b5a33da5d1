/*
 * Read-only shop page response: photos, a list of ShopMoreSaleModel entries in shopGroup, and a
 * nested ShopNewDetail with the shop's own details. Nothing in the class sets a field, so
 * everything arrives from outside. An unfilled response yields null from all three getters, so a
 * chain such as getShopQuery().getShopName() needs the outer value checked first.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import dorvatra.xinchang.model.ShopMoreSaleModel;
import dorvatra.xinchang.model.ShopPhotoModel;

import java.util.List;

public class ShopQueryModel {

    private List<ShopPhotoModel> photoList;
    private List<ShopMoreSaleModel> shopGroup;
    /**
     * The single shop record; photoList and shopGroup sit beside it at the top level rather than
     * inside it.
     */
    private ShopNewDetail shopQuery;

    public List<ShopPhotoModel> getPhotoList() {
        return photoList;
    }

    public List<ShopMoreSaleModel> getShopGroup() {
        return shopGroup;
    }

    public ShopNewDetail getShopQuery() {
        return shopQuery;
    }

    /**
     * Static nested, so instances hold no reference to an enclosing ShopQueryModel.
     */
    public static class ShopNewDetail {

        private List<ShopCouponListModel> couponList;
        /**
         * distance, greatNum, lookNum and minMoney are strings, not numbers, and must be parsed
         * before any comparison or arithmetic.
         */
        private String distance;
        private int grade;
        private String greatNum;
        private double la;
        private double lo;
        private String lookNum;
        private String minMoney;
        private String nickName;
        /**
         * Opening hours appear as three strings (openStartTime, openEndTime, openTime) plus
         * openState, while openFlag and state are ints; the class derives none of these from the
         * others.
         */
        private String openEndTime;
        private int openFlag;
        private String openStartTime;
        private String openState;
        private String openTime;
        private String shopAddress;
        private String shopDetails;
        private String shopName;
        private String shopPhone;
        private int state;
        private String thumbImg;
        private String userId;
        private String userImage;
        /**
         * videoImgPath and videoPath are separate strings, and either may be null independently of
         * the other.
         */
        private String videoImgPath;
        private String videoPath;

        public List<ShopCouponListModel> getCouponList() {
            return couponList;
        }

        public String getDistance() {
            return distance;
        }

        public int getGrade() {
            return grade;
        }

        public String getGreatNum() {
            return greatNum;
        }

        public double getLa() {
            return la;
        }

        public double getLo() {
            return lo;
        }

        public String getLookNum() {
            return lookNum;
        }

        public String getMinMoney() {
            return minMoney;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOpenEndTime() {
            return openEndTime;
        }

        public int getOpenFlag() {
            return openFlag;
        }

        public String getOpenStartTime() {
            return openStartTime;
        }

        public String getOpenState() {
            return openState;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getShopDetails() {
            return shopDetails;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public int getState() {
            return state;
        }

        public String getThumbImg() {
            return thumbImg;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getVideoImgPath() {
            return videoImgPath;
        }

        public String getVideoPath() {
            return videoPath;
        }
    }
}

/*
 * Models a merchant's goods listing as a count, a list of GoodsTypeModel groups and a separate
 * list of PackagesModel entries. Each group carries a typeName, a group number, its own select
 * flag and a list of GoodsListBean items, and each item also carries group and select. No code
 * here links these copies, so keeping a group's flag in step with its items, or an item's group
 * with its parent, is left to callers.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

public class MyGoodsListModel {

    /**
     * Total kept as a string and not derived from the sizes of the two lists, so it can disagree
     * with them.
     */
    private String count;
    private List<GoodsTypeModel> goodsList;
    private List<PackagesModel> packageList;

    public String getCount() {
        return count;
    }

    /**
     * Both list getters return the stored lists, which are null on a fresh instance because no
     * code here creates them.
     */
    public List<GoodsTypeModel> getGoodsList() {
        return goodsList;
    }

    public List<PackagesModel> getPackageList() {
        return packageList;
    }

    /**
     * One goods item inside a group. Most fields have setters, while discount, goodsType,
     * noPassReason, price and typeName can only be read.
     */
    public static class GoodsListBean implements Serializable {

        private String buyCount;
        private String discount;
        /**
         * Spelled disocuntNum here and in its accessors, so any name-based mapping must use this
         * exact spelling.
         */
        private String disocuntNum;
        private String goodsName;
        private String goodsNum;
        private String goodsType;
        private String grade;
        private int group;
        private int id;
        private int isRecommend;
        private String noPassReason;
        private String offFlag;
        /**
         * price can only be read here, whereas shopPrice has a setter; both are unparsed strings.
         */
        private String price;
        private String shopPrice;
        private String state;
        private String thumbImg;
        private String typeName;
        /**
         * The field is named isPackage, but its accessors follow the bean pattern for a boolean
         * property called package, so tools that map by field name and tools that map by accessor
         * see different names.
         */
        private boolean isPackage;
        /**
         * Defaults to false and is independent of the enclosing GoodsTypeModel select flag.
         */
        private boolean select;
        private String distributionFlag;
        /**
         * goodsCount has a setter but no getter, so once written it is not read back through this
         * class.
         */
        private String goodsCount;

        public String getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public String getDiscount() {
            return discount;
        }

        public String getDisocuntNum() {
            return disocuntNum;
        }

        public void setDisocuntNum(String disocuntNum) {
            this.disocuntNum = disocuntNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getNoPassReason() {
            return noPassReason;
        }

        public String getOffFlag() {
            return offFlag;
        }

        public void setOffFlag(String offFlag) {
            this.offFlag = offFlag;
        }

        public String getPrice() {
            return price;
        }

        public String getShopPrice() {
            return shopPrice;
        }

        public void setShopPrice(String shopPrice) {
            this.shopPrice = shopPrice;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getThumbImg() {
            return thumbImg;
        }

        public void setThumbImg(String thumbImg) {
            this.thumbImg = thumbImg;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isPackage() {
            return isPackage;
        }

        public void setPackage(boolean isPackage) {
            this.isPackage = isPackage;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getDistributionFlag() {
            return distributionFlag;
        }

        public void setDistributionFlag(String distributionFlag) {
            this.distributionFlag = distributionFlag;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }
    }

    /**
     * A group of items under one typeName. Java serialization writes the list object as well as
     * each GoodsListBean, so serializing a group works only when the list implementation is also
     * Serializable.
     */
    public static class GoodsTypeModel implements Serializable {

        private List<GoodsListBean> goodsList;
        private int group;
        private String typeName;
        /**
         * Group-level selection that is not recomputed from the items: setting it true marks no
         * GoodsListBean as selected.
         */
        private boolean select;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A read-only package entry. It shares buyCount, distributionFlag, grade, id, isRecommend,
     * offFlag and thumbImg with GoodsListBean, but uses packageName, packagePrice and packageCount
     * in place of item names and prices. It does not implement Serializable, so Java serialization
     * of a graph that reaches it throws NotSerializableException.
     */
    public static class PackagesModel {

        private String buyCount;
        private String distributionFlag;
        private String grade;
        private int id;
        private int isRecommend;
        private String offFlag;
        private String packageCount;
        private String packageName;
        private String packagePrice;
        private String thumbImg;

        public String getBuyCount() {
            return buyCount;
        }

        public String getDistributionFlag() {
            return distributionFlag;
        }

        public String getGrade() {
            return grade;
        }

        public int getId() {
            return id;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public String getOffFlag() {
            return offFlag;
        }

        public String getPackageCount() {
            return packageCount;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        public String getThumbImg() {
            return thumbImg;
        }
    }
}

/*
 * Mutable product row that can pass between Android components as a Parcelable. writeToParcel
 * flattens all nineteen fields in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Some fields can only be read here
 * (goodsAmount, grade, isRecommend, thumbImg) and some only written (goodsCount, productType), so
 * those get filled or consumed by means other than this class's accessors. The no-argument
 * constructor leaves numbers at zero and strings null.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductModel implements Parcelable {

    private String buyCount;
    /**
     * The only double field; it is parcelled with writeDouble and readDouble, so changing its type
     * means changing both parcel methods together.
     */
    private double goodsAmount;
    private String goodsId;
    private String goodsName;
    private String goodsType;
    private int grade;
    private int group;
    private int id;
    private int isRecommend;
    private String itemType;
    private String packageName;
    private int packagePrice;
    private int price;
    private int productAmount;
    private int productPrice;
    private int shopPrice;
    private String thumbImg;
    /**
     * goodsCount and productType have setters but no getters; they still travel through the parcel
     * as its last two ints.
     */
    private int goodsCount;
    private int productType;

    public ProductModel() {
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public int getGrade() {
        return grade;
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

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(int packagePrice) {
        this.packagePrice = packagePrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(int productAmount) {
        this.productAmount = productAmount;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public int getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(int shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * Must read exactly the types and order that writeToParcel writes, because a Parcel carries no
     * field names. Swapping two reads, or adding a field to one method only, silently shifts every
     * later value; for example, an extra readInt before group would give group the value written
     * for it plus one slot, i.e. id's value.
     */
    protected ProductModel(Parcel in) {
        buyCount = in.readString();
        goodsAmount = in.readDouble();
        goodsId = in.readString();
        goodsName = in.readString();
        goodsType = in.readString();
        grade = in.readInt();
        group = in.readInt();
        id = in.readInt();
        isRecommend = in.readInt();
        itemType = in.readString();
        packageName = in.readString();
        packagePrice = in.readInt();
        price = in.readInt();
        productAmount = in.readInt();
        productPrice = in.readInt();
        shopPrice = in.readInt();
        thumbImg = in.readString();
        goodsCount = in.readInt();
        productType = in.readInt();
    }

    /**
     * The write order is the format the Parcel constructor depends on; null strings are carried
     * through by writeString and readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buyCount);
        dest.writeDouble(goodsAmount);
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        dest.writeString(goodsType);
        dest.writeInt(grade);
        dest.writeInt(group);
        dest.writeInt(id);
        dest.writeInt(isRecommend);
        dest.writeString(itemType);
        dest.writeString(packageName);
        dest.writeInt(packagePrice);
        dest.writeInt(price);
        dest.writeInt(productAmount);
        dest.writeInt(productPrice);
        dest.writeInt(shopPrice);
        dest.writeString(thumbImg);
        dest.writeInt(goodsCount);
        dest.writeInt(productType);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this Parcelable; createFromParcel
     * delegates to the protected constructor and newArray just allocates a null-filled array of
     * the given size.
     */
    public static final Creator<ProductModel> CREATOR = new Creator<ProductModel>() {
        @Override
        public ProductModel createFromParcel(Parcel in) {
            return new ProductModel(in);
        }

        @Override
        public ProductModel[] newArray(int size) {
            return new ProductModel[size];
        }
    };
}

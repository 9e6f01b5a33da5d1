/*
 * Holds one detail record as plain mutable fields with getters and setters and no logic. It covers
 * counts and a rating, two double coordinates, image, name, price and description strings, shop
 * fields, a photo list, flag strings, a user id, and two nullable Integer values. Types are mixed
 * for similar-looking values: greatNum is an int but commentNum a String, and integral is Integer
 * but userId an int. Callers must therefore handle parsing, null and 0 defaults field by field.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class ShopGoodDetialModel {

    /**
     * greatNum is an int that reads 0 when unset. commentNum is a String that reads null and needs
     * parsing before any arithmetic.
     */
    private int greatNum;
    private String commentNum;
    /**
     * lo and la are doubles defaulting to 0.0. An unset pair reads as the point 0,0, which cannot
     * be told apart from a real coordinate of that value.
     */
    private double lo;
    private double la;
    private String shopPhone;
    private int goodsCount;
    /**
     * A long with no unit stated here. The value is passed through exactly as set.
     */
    private long astrictUserBuyTime;
    private float grade;
    private String bigImg;
    private String sourceImg;
    private String shopName;
    private String groupPackage;
    private String goodsInfo;
    private String groupPrice;
    private String shopPrice;
    private String goodsName;
    private String id;
    private String shopAddress;
    private String shopId;

    private String goodsId;
    /**
     * The setter stores and the getter returns the same list reference with no copy. Changes
     * through either side show in both, and it is null until set.
     */
    private List<ShopPhotoModel> photoList;
    private String groupBiref;
    private int callAccount;
    /**
     * isExpired and isStart are Strings, not booleans. A caller must compare their text and handle
     * null.
     */
    private String isExpired;
    private String isStart;
    private int userId;
    /**
     * integral and integralRate are Integer and may be null. Assigning getIntegral() to an int
     * throws NullPointerException when unset, whereas int fields such as callAccount and userId
     * read 0.
     */
    private Integer integral;
    private Integer integralRate;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public Integer getIntegralRate() {
        return integralRate;
    }

    public void setIntegralRate(Integer integralRate) {
        this.integralRate = integralRate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public int getCallAccount() {
        return callAccount;
    }

    public void setCallAccount(int callAccount) {
        this.callAccount = callAccount;
    }

    public String getGroupBiref() {
        return groupBiref;
    }

    public void setGroupBiref(String groupBiref) {
        this.groupBiref = groupBiref;
    }

    public List<ShopPhotoModel> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<ShopPhotoModel> photoList) {
        this.photoList = photoList;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getGroupPackage() {
        return groupPackage;
    }

    public void setGroupPackage(String groupPackage) {
        this.groupPackage = groupPackage;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSourceImg() {
        return sourceImg;
    }

    public void setSourceImg(String sourceImg) {
        this.sourceImg = sourceImg;
    }

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public int getGreatNum() {
        return greatNum;
    }

    public void setGreatNum(int greatNum) {
        this.greatNum = greatNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public long getAstrictUserBuyTime() {
        return astrictUserBuyTime;
    }

    public void setAstrictUserBuyTime(long astrictUserBuyTime) {
        this.astrictUserBuyTime = astrictUserBuyTime;
    }
}

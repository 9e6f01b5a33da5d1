/*
 * Read-only holder of one detail record: timing Strings, prices, shop contact data, a photo list
 * and counters. No shown code assigns any field, so every value comes from outside, and each keeps
 * its type default until then.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class ShopSeckillDetailModel {

    /**
     * astrictUserBuyTime is a long, so it reads 0L when absent and can hold values beyond int
     * range.
     */
    private long astrictUserBuyTime;
    private String callAccount;
    private int commentNum;
    private String endTime;
    private String goodsId;
    private float grade;
    private int greatNum;
    private String id;
    /**
     * integral is a boxed Integer and can be null; assigning getIntegral() to an int then throws
     * NullPointerException.
     */
    private Integer integral;
    private String integralRate;
    /**
     * la and lo are primitive doubles that read 0.0 when absent.
     */
    private double la;
    private double lo;
    /**
     * nowTime, startTime and endTime are all Strings, so any comparison between them needs parsing
     * first.
     */
    private String nowTime;
    /**
     * getPhotoList returns this list itself, so edits through it change the model; null when
     * unset.
     */
    private List<ShopPhotoModel> photoList;
    private String secondBuyBiref;
    private int secondBuyCount;
    private String secondBuyInfo;
    private String secondBuyName;
    private String secondBuyPackage;
    private String secondBuyPrice;
    private String shopAddress;
    private String shopId;
    private String shopName;
    private String shopPhone;
    private String shopPrice;
    private String startTime;
    /**
     * userId is an int here, while shopId and goodsId are Strings.
     */
    private int userId;

    public long getAstrictUserBuyTime() {
        return astrictUserBuyTime;
    }

    public String getCallAccount() {
        return callAccount;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public float getGrade() {
        return grade;
    }

    public int getGreatNum() {
        return greatNum;
    }

    public String getId() {
        return id;
    }

    public Integer getIntegral() {
        return integral;
    }

    public String getIntegralRate() {
        return integralRate;
    }

    public double getLa() {
        return la;
    }

    public double getLo() {
        return lo;
    }

    public String getNowTime() {
        return nowTime;
    }

    public List<ShopPhotoModel> getPhotoList() {
        return photoList;
    }

    public String getSecondBuyBiref() {
        return secondBuyBiref;
    }

    public int getSecondBuyCount() {
        return secondBuyCount;
    }

    public String getSecondBuyInfo() {
        return secondBuyInfo;
    }

    public String getSecondBuyName() {
        return secondBuyName;
    }

    public String getSecondBuyPackage() {
        return secondBuyPackage;
    }

    public String getSecondBuyPrice() {
        return secondBuyPrice;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getUserId() {
        return userId;
    }
}

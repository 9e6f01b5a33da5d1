/*
 * Read-only holder of eighteen shop values that mixes Strings, ints and doubles; no shown code
 * assigns them, so each keeps its type default (null, 0 or 0.0) until filled from outside.
 */
package dorvatra.xinchang.model;

public class ShopDetailModel {

    /**
     * classValidFlag, count and state are ints, so an absent value reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int classValidFlag;
    private int count;
    private String distance;
    private String grade;
    private String greatNum;
    /**
     * la and lo are primitive doubles that read 0.0 when they are not filled.
     */
    private double la;
    private double lo;
    private String lookNum;
    private String nickName;
    /**
     * openStartTime, openEndTime and openState are separate Strings; nothing here derives
     * openState from the two times.
     */
    private String openEndTime;
    private String openStartTime;
    private String openState;
    private String shopAddress;
    private String shopDetails;
    private String shopName;
    private String shopPhone;
    private int state;
    private String userId;

    public int getClassValidFlag() {
        return classValidFlag;
    }

    public int getCount() {
        return count;
    }

    public String getDistance() {
        return distance;
    }

    public String getGrade() {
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

    public String getNickName() {
        return nickName;
    }

    public String getOpenEndTime() {
        return openEndTime;
    }

    public String getOpenStartTime() {
        return openStartTime;
    }

    public String getOpenState() {
        return openState;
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

    public String getUserId() {
        return userId;
    }
}

/*
 * Holds one offered skill for Java serialization: text fields, with price and buy count as
 * strings, and agreeState, paymentState and state as int codes. All fields are read-only here, and
 * the int codes stay 0 when never assigned.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class AppUserSkillVo implements Serializable {

    private String addTime;
    private String address;
    private int agreeState;
    /**
     * buy_Num is a string, so a count read from it must be parsed before use.
     */
    private String buy_Num;
    private String className;
    private String describe;
    private String id;
    private String nickName;
    private int paymentState;
    private String price;
    private int state;
    private String userId;
    private String userImage;

    public String getAddTime() {
        return addTime;
    }

    public String getAddress() {
        return address;
    }

    public int getAgreeState() {
        return agreeState;
    }

    public String getBuy_Num() {
        return buy_Num;
    }

    public String getClassName() {
        return className;
    }

    public String getDescribe() {
        return describe;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public String getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }
}

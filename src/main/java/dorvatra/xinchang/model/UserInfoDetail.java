/*
 * Holds a user's profile: address, birthday, country, goal, interests, nickname, sex, share code,
 * signature, phone and avatar as Strings, plus an int id. Accessors store and return values as
 * given, with no validation.
 */
package dorvatra.xinchang.model;

public class UserInfoDetail {

    private String address;
    /**
     * birthday is kept as a String with no format check, so turning it into a date is left to the
     * caller.
     */
    private String birthday;
    private String countryId;
    private String goalTitle;
    private String interest;
    private String nickName;
    /**
     * sex is free text here, and this class enforces no set of allowed values.
     */
    private String sex;
    private String shareCode;
    private String signature;
    /**
     * telphone is stored exactly as set, with any spaces or leading plus sign; nothing normalizes
     * it.
     */
    private String telphone;
    private String userImage;
    private String goalId;
    /**
     * id is an int and reads 0 until setId is called, unlike the String ids elsewhere in the
     * profile.
     */
    private int id;
    private String userSet;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getGoalTitle() {
        return goalTitle;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserSet(String userSet) {
        this.userSet = userSet;
    }
}

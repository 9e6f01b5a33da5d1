/*
 * Adds per-user counters, a balance, a login name, and class, country and phone strings on top of
 * UserInfoDetail. It uses plain field accessors with no logic. Primitive counters read 0 when
 * unset, while the three order counts are Integer and may read null. The balance is a double, so
 * sums of it are subject to binary rounding.
 */
package dorvatra.xinchang.model;

/**
 * 用户信息
 */
public class UserInfo extends UserInfoDetail {
    private String loginName;//登陆名
    private int integral;//积分
    private int userClassId;
    private int collectCount;//收藏数量
    private int publishCount;//发表数量
    /**
     * A double, so binary rounding applies. For example, 0.1 plus 0.2 yields 0.30000000000000004,
     * and callers displaying or comparing money should round or format the value.
     */
    private double userMoney;//会员金额
    /**
     * These three counts are Integer and are null until set. Unboxing one into an int, as in int n
     * = info.getNoPayNmu(), throws NullPointerException in that case.
     */
    private Integer noPayNmu;//待支付订单
    private Integer noUseNmu;//待使用订单
    private Integer noCommentNmu;//待评价订单
    private int unreadMessageNum;//未读消息数量
    private String className;
    private String countryName;
    private String customPhone;

    public String getCustomPhone() {
        return customPhone;
    }

    public void setCustomPhone(String customPhone) {
        this.customPhone = customPhone;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getUserClassId() {
        return userClassId;
    }

    public void setUserClassId(int userClassId) {
        this.userClassId = userClassId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public void setUnreadMessageNum(int unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }

    public Integer getNoPayNmu() {
        return noPayNmu;
    }

    public void setNoPayNmu(Integer noPayNmu) {
        this.noPayNmu = noPayNmu;
    }

    public Integer getNoUseNmu() {
        return noUseNmu;
    }

    public void setNoUseNmu(Integer noUseNmu) {
        this.noUseNmu = noUseNmu;
    }

    public Integer getNoCommentNmu() {
        return noCommentNmu;
    }

    public void setNoCommentNmu(Integer noCommentNmu) {
        this.noCommentNmu = noCommentNmu;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

}

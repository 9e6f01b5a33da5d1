/*
 * Plain record of one member-card transaction. It stores the time, amounts, balances, card QR code
 * and id exactly as set, with no derived values or checks.
 */
package dorvatra.xinchang.model;

public class MemberConsumeRecordModel {
    /**
     * Kept as a string; no date parsing or format check happens here.
     */
    private String useTime;
    /**
     * This is an int, unlike the three money strings below, so comparing it with them means
     * parsing those strings first. When unset it reads 0.
     */
    private int paymentAmount;
    private String vipCardMoney;
    private String beforMoney;
    private String balanceAmount;
    /**
     * Stored as a bare int code. Nothing here limits its range or assigns meanings to its values.
     */
    private int useType;
    private String vipCardQrcode;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipCardQrcode() {
        return vipCardQrcode;
    }

    public void setVipCardQrcode(String vipCardQrcode) {
        this.vipCardQrcode = vipCardQrcode;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getVipCardMoney() {
        return vipCardMoney;
    }

    public void setVipCardMoney(String vipCardMoney) {
        this.vipCardMoney = vipCardMoney;
    }

    public String getBeforMoney() {
        return beforMoney;
    }

    public void setBeforMoney(String beforMoney) {
        this.beforMoney = beforMoney;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }
}

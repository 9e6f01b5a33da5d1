/*
 * Read-only row for one member card purchase: buyer nickname and image, buy time, used count, card
 * money and a card QR code string, all kept as strings without parsing.
 */
package dorvatra.xinchang.model;

public class MyMemberListModel {

    private String buyTime;
    private String nickName;
    private String usedCount;
    private String userImage;
    private String vipCardMoney;
    private String vipCardQrcode;

    public String getBuyTime() {
        return buyTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUsedCount() {
        return usedCount;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getVipCardMoney() {
        return vipCardMoney;
    }

    public String getVipCardQrcode() {
        return vipCardQrcode;
    }
}

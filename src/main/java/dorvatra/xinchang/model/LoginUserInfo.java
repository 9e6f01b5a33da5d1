/*
 * Carries the signed-in user's profile: a numeric id and userClassId, plus strings for contact
 * details, points, share code and avatar. Only nickname, telephone, share code, image, id and
 * class id can be changed through setters; address, hasPayPwd, integral and pad are read-only
 * here.
 */
package dorvatra.xinchang.model;

public class LoginUserInfo {

    private String address;
    /**
     * A string, not a boolean, so checks must compare its text rather than test it directly.
     */
    private String hasPayPwd;
    /**
     * Primitive int, so an unfilled instance reports 0 instead of null.
     */
    private int id;
    private String integral;
    private String nickName;
    private String pad;
    private String shareCode;
    private String telphone;
    private int userClassId;
    private String userImage;

    public String getAddress() {
        return address;
    }

    public String getHasPayPwd() {
        return hasPayPwd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntegral() {
        return integral;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPad() {
        return pad;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public int getUserClassId() {
        return userClassId;
    }

    public void setUserClassId(int userClassId) {
        this.userClassId = userClassId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}

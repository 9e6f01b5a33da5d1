/*
 * Holds one country entry and extends SortContentModel, so it can be used wherever that type is
 * expected. It carries name, image, chat room id, town code, letter and the isHot and isRecommend
 * values, each with a getter and a setter.
 */
package dorvatra.xinchang.model;

public class CountryCityModel extends SortContentModel {

    private String chatRoomId;
    private String countryImage;
    private String countryName;
    /**
     * isHot and isRecommend are Strings, not booleans, so a caller testing them must compare
     * against the exact text the data uses.
     */
    private String isHot;
    private String isRecommend;
    private String letter;
    private String townCode;
    /**
     * userId is an int with only a setter, so it starts at 0 and this class never reads it back.
     */
    private int userId;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getCountryImage() {
        return countryImage;
    }

    public void setCountryImage(String countryImage) {
        this.countryImage = countryImage;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

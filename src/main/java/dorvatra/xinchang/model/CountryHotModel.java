/*
 * Holds one country entry from a list: ids, code, name, image, chat room id, town code and type,
 * all Strings. Only getters are declared, so no method here alters a field.
 */
package dorvatra.xinchang.model;

public class CountryHotModel {

    private String chatRoomId;
    private String countryCode;
    private String countryId;
    private String countryImage;
    private String countryName;
    private String id;
    /**
     * isHot and isRecommend are plain Strings, so tests on them compare text rather than booleans.
     */
    private String isHot;
    private String isRecommend;
    private String townCode;
    private String type;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryImage() {
        return countryImage;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getId() {
        return id;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getTownCode() {
        return townCode;
    }

    public String getType() {
        return type;
    }
}

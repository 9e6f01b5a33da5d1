/*
 * Holds one country's details: id, code, name, description, image, chat room id and town code, all
 * Strings with getters only, so nothing in this class changes them.
 */
package dorvatra.xinchang.model;

public class CountryModel {

    private String chatRoomId;
    private String countryCode;
    private String countryDesc;
    private String countryImage;
    private String countryName;
    private String id;
    private String townCode;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryDesc() {
        return countryDesc;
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

    public String getTownCode() {
        return townCode;
    }
}

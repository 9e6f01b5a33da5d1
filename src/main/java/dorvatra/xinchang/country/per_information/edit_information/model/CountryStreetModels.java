/*
 * Read-only holder for one village entry and the town it belongs to. No setter or constructor
 * assigns the fields, so each getter returns null unless the fields are set from outside these
 * methods.
 */
package dorvatra.xinchang.country.per_information.edit_information.model;

public class CountryStreetModels {

    private String countryCode;
    private String countryName;
    private String id;
    private String townCode;
    private String townName;

    public String getCountryCode() {
        return countryCode;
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

    public String getTownName() {
        return townName;
    }
}

/*
 * Holds one person's record tied to a country and town: identity, name, telephone, address,
 * remark, and ids and codes for the person, country and town. It implements Serializable, and all
 * its fields are Strings, so an instance goes through Java object serialization whole. Most fields
 * have a getter and a setter; countryName and townName are read-only here, and userId is set-only.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class CountryPersonalModels implements Serializable {

    private String address;
    private String countryCode;
    private String countryId;
    private String countryName;
    private String id;
    private String identity;
    private String remark;
    private String telephone;
    private String townCode;
    private String townName;
    private String villagerName;
    private String userId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    /**
     * countryName has no setter, so it keeps the value it was given outside these methods, or
     * null; calling setCountryCode or setCountryId leaves it unchanged, so name and code can
     * disagree.
     */
    public String getCountryName() {
        return countryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    /**
     * townName also has no setter, so changing townCode through its setter leaves townName as it
     * was.
     */
    public String getTownName() {
        return townName;
    }

    public String getVillagerName() {
        return villagerName;
    }

    public void setVillagerName(String villagerName) {
        this.villagerName = villagerName;
    }

    /**
     * userId is written here but has no getter, so this class never exposes it.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Groups a list of CountryHotModel entries, one CountryPersonalModels object under the property
 * countryVillager, and two String values, userAttention and userSet. The accessors store and
 * return references unchanged, so the list is shared with the caller rather than copied, and any
 * field left unset reads as null.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class CountryAttentionModel {


    private List<CountryHotModel> list;
    private CountryPersonalModels countryVillager;

    private String userAttention;
    private String userSet;

    public String getUserAttention() {
        return userAttention;
    }

    public void setUserAttention(String userAttention) {
        this.userAttention = userAttention;
    }

    public CountryPersonalModels getCountryVillager() {
        return countryVillager;
    }

    public void setCountryVillager(CountryPersonalModels countryVillager) {
        this.countryVillager = countryVillager;
    }

    public List<CountryHotModel> getList() {
        return list;
    }

    public void setList(List<CountryHotModel> list) {
        this.list = list;
    }

    public String getUserSet() {
        return userSet;
    }

    public void setUserSet(String userSet) {
        this.userSet = userSet;
    }
}

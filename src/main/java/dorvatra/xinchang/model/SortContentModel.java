/*
 * Mutable holder for one entry of a lettered, sorted list. Plain getter/setter pairs cover six
 * String fields and an int type, with no checks, so any value, null included, is stored and
 * returned as given.
 */
package dorvatra.xinchang.model;

public class SortContentModel {

    private String countryCode;
    private String countryId;
    private String name;
    /**
     * Bean introspection names this property SId, because two leading capitals are kept as they
     * are, while the field itself is sId.
     */
    private String sId;
    private String sortLetters;
    /**
     * type reads 0 until setType is called.
     */
    private int type;
    private String attentionId;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAttentionId() {
        return attentionId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }
}

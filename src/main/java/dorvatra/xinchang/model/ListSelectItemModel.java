/*
 * An id and value string pair for a selectable list entry. The two-argument constructor fills both
 * at once, while the no-argument one leaves both null for the setters.
 */
package dorvatra.xinchang.model;

public class ListSelectItemModel {

    private String id;
    private String value;

    public ListSelectItemModel() {
    }

    public ListSelectItemModel(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

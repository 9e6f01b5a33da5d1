/*
 * Mutable holder for name, orderCode and id; every field starts null and changes only through the
 * setters below.
 */
package dorvatra.xinchang.model;

public class PopWindowItemModel {

    private String name;
    private String orderCode;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * orderCode is stored here, and this class declares no getter that reads it back.
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Read-only holder for one supply type: typeId, typeName and priceUnit, each returned as stored.
 */
package dorvatra.xinchang.model;

public class SupplyTypeModel {

    private String priceUnit;
    private String typeId;
    private String typeName;

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}

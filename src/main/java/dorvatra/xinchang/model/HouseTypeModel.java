/*
 * Holds one house type as an id and a name, both read-only Strings.
 */
package dorvatra.xinchang.model;

public class HouseTypeModel {

    private String houseTypeId;
    private String houseTypeName;

    public String getHouseTypeId() {
        return houseTypeId;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }
}

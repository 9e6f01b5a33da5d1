/*
 * Read-only pair of typeName and a type code that is a String, unlike the int type in
 * TabInfoEntity.
 */
package dorvatra.xinchang.model;

public class TypeNameModel {

    private String typeName;
    private String type;

    public String getTypeName() {
        return typeName;
    }

    public String getType() {
        return type;
    }
}

/*
 * Read-only pair of Strings that no shown code assigns.
 */
package dorvatra.xinchang.model;

public class ShopClassesModel {

    private String className;
    private String id;

    public String getClassName() {
        return className;
    }

    public String getId() {
        return id;
    }
}

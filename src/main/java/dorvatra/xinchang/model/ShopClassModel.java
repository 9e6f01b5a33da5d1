/*
 * Read-only holder of three Strings; nothing shown assigns them, so each defaults to null.
 */
package dorvatra.xinchang.model;

public class ShopClassModel {

    private String classImage;
    private String className;
    private String id;

    public String getClassImage() {
        return classImage;
    }

    public String getClassName() {
        return className;
    }

    public String getId() {
        return id;
    }
}

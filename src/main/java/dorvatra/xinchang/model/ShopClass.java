/*
 * Holder of three Strings in which only className can change, through setClassName; classId and id
 * are read-only here.
 */
package dorvatra.xinchang.model;

public class ShopClass {

    private String classId;
    private String className;
    private String id;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getId() {
        return id;
    }
}

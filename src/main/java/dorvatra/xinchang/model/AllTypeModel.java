/*
 * Holds one category entry with a name, an id and a pid, all three read-only here with no setters.
 */
package dorvatra.xinchang.model;

public class AllTypeModel {

    private String className;
    private String id;
    private String pid;

    public String getClassName() {
        return className;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }
}

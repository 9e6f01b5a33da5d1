/*
 * Read-only pair of a used-car class id and its display name.
 */
package dorvatra.xinchang.model;

public class OldCarClassInfoVo {

    private String className;
    private String oldCarClassId;

    public String getClassName() {
        return className;
    }

    public String getOldCarClassId() {
        return oldCarClassId;
    }
}

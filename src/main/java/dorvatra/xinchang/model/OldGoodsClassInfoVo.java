/*
 * Read-only pair of a second-hand goods class id and its display name.
 */
package dorvatra.xinchang.model;

public class OldGoodsClassInfoVo {

    private String className;
    private String oldClassId;

    public String getClassName() {
        return className;
    }

    public String getOldClassId() {
        return oldClassId;
    }
}

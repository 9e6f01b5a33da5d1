/*
 * Holds one goods category: an int id, type name, typeOrderBy text and distributionFlag, plus a
 * boolean select. Only typeOrderBy and select can be changed.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class GoodsClassifyModel implements Serializable {

    private String distributionFlag;
    private int id;
    private String typeName;
    private String typeOrderBy;
    /**
     * select starts false in each new instance and changes only through setSelect, so it is not
     * part of the category's supplied data.
     */
    private boolean select;

    public String getDistributionFlag() {
        return distributionFlag;
    }

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeOrderBy() {
        return typeOrderBy;
    }

    public void setTypeOrderBy(String typeOrderBy) {
        this.typeOrderBy = typeOrderBy;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

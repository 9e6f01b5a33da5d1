/*
 * Groups products under one category: a goodsList of ProductModel plus group, typeName, id and
 * typeOrderBy, alongside a mutable select flag. id and typeOrderBy can be set but not read back
 * here.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.util.List;

public class ProductParentModel {

    private List<ProductModel> goodsList;
    private int group;
    private String typeName;
    private boolean select;
    private String id;
    private int typeOrderBy;

    public List<ProductModel> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getGoodsList.
     */
    public void setGoodsList(List<ProductModel> goodsList) {
        this.goodsList = goodsList;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeOrderBy(int typeOrderBy) {
        this.typeOrderBy = typeOrderBy;
    }
}

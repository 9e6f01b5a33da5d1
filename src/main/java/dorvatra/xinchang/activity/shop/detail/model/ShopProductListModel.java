/*
 * Read-only product category: id, typeName and its list of ProductModel, the list null until
 * filled from outside.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import java.util.List;

public class ShopProductListModel {

    private List<ProductModel> goodsList;
    private String id;
    private String typeName;

    public List<ProductModel> getGoodsList() {
        return goodsList;
    }

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}

package dorvatra.xinchang.model;

import java.util.List;

/**
 * Holds a goods type list and one entity. Both are null until set, and getGoodsTypeList returns
 * the same list, not a copy.
 */
public class ShopSpecialPriceModel {

    private List<MyGoodsListModel.GoodsTypeModel> goodsTypeList;

    public List<MyGoodsListModel.GoodsTypeModel> getGoodsTypeList() {
        return goodsTypeList;
    }

    public void setGoodsTypeList(List<MyGoodsListModel.GoodsTypeModel> goodsTypeList) {
        this.goodsTypeList = goodsTypeList;
    }

    public AddSpecialPriceModel getEntity() {
        return entity;
    }

    public void setEntity(AddSpecialPriceModel entity) {
        this.entity = entity;
    }

    private AddSpecialPriceModel entity;

}

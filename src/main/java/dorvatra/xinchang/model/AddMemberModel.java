/*
 * Holds the settings for creating a shop membership card as a serializable bean whose accessors
 * store and return each value unchanged. Scalar settings are Strings, so amounts, counts and dates
 * are neither parsed nor checked here, and unset fields read as null. Linked goods can be given in
 * two forms: goodsInfos holds GoodsTypeModel entries, while goodsIdStr and goodsTypeIdStr hold
 * single strings. The class does not derive either form from the other, so a caller must decide
 * which form to fill and which to read.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

public class AddMemberModel implements Serializable {
    /*
    * 店铺Id
    * */
    private String shopId;
    /*
    * 会员的名称
    * */
    private String vipName;
    /*
    * 基本金额
    * */
    private String vipAmount;
    /*
    * 权限类型(0:折扣，1免费)
    * */
    private String permissionType;
    /*
    * 买免费或折扣
    * */
    private String permissionValue;
    /*
    * 使用期限
    * */
    private String validDate;
    /*
    * 售价
    * */
    private String vipPrice;
    /*
    * 备注
    * */
    private String remark;
    /*
    * 办理期限
    * */
    private String vipCardCount;
    /*
    * 已购买
    * */
    private String buyCount;
    /*
    * 类型
    * */
    private String relevanceType;
    /*
    * 线上使用
    * */
    private String useOnline;
    /*
    * 线下使用
    * */
    private String useOffline;

    /**
     * Stored as text; the values it may take are set by its callers, not by this class.
     */
    private String offFlag;

    /**
     * Held by reference; each element is a GoodsTypeModel that carries one id string and one
     * goodsType string.
     */
    private List<GoodsTypeModel> goodsInfos;

    private String goodsIdStr;

    private String goodsTypeIdStr;

    public List<GoodsTypeModel> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<GoodsTypeModel> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public String getVipCardCount() {
        return vipCardCount;
    }

    public void setVipCardCount(String vipCardCount) {
        this.vipCardCount = vipCardCount;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipAmount() {
        return vipAmount;
    }

    public void setVipAmount(String vipAmount) {
        this.vipAmount = vipAmount;
    }

    /**
     * Although the field note names the values 0 and 1, any string, including another number or
     * null, is stored unchanged. permissionValue is not checked against it.
     */
    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getPermissionValue() {
        return permissionValue;
    }

    public void setPermissionValue(String permissionValue) {
        this.permissionValue = permissionValue;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getRelevanceType() {
        return relevanceType;
    }

    public void setRelevanceType(String relevanceType) {
        this.relevanceType = relevanceType;
    }

    /**
     * useOnline and useOffline are independent strings; both, one or neither may be set.
     */
    public String getUseOnline() {
        return useOnline;
    }

    public void setUseOnline(String useOnline) {
        this.useOnline = useOnline;
    }

    public String getUseOffline() {
        return useOffline;
    }

    public void setUseOffline(String useOffline) {
        this.useOffline = useOffline;
    }


    public String getOffFlag() {
        return offFlag;
    }

    public void setOffFlag(String offFlag) {
        this.offFlag = offFlag;
    }

    /**
     * A single string kept apart from goodsInfos; setting one does not update the other.
     */
    public String getGoodsIdStr() {
        return goodsIdStr;
    }

    public void setGoodsIdStr(String goodsIdStr) {
        this.goodsIdStr = goodsIdStr;
    }

    public String getGoodsTypeIdStr() {
        return goodsTypeIdStr;
    }

    public void setGoodsTypeIdStr(String goodsTypeIdStr) {
        this.goodsTypeIdStr = goodsTypeIdStr;
    }

    /**
     * Static nested bean for one linked goods entry, used as the element type of goodsInfos.
     * Because it is static, it holds no reference to an enclosing AddMemberModel and can be
     * created on its own.
     */
    public static class GoodsTypeModel{
        private String id;

        private String goodsType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }
    }
}

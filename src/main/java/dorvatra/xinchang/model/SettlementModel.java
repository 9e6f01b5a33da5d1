/*
 * Read-only summary that holds a list of settlement rows, an int orderSum and a String totlePrice;
 * the nested SettlementListBean describes one row with fourteen read-only fields. Nothing here
 * assigns any field, so all values come from outside, and orderSum is never computed from the
 * list.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class SettlementModel {

    private List<SettlementListBean> list;
    private int orderSum;
    private String totlePrice;

    /**
     * Returns the stored list itself, or null if none was filled in, so callers should check
     * before iterating.
     */
    public List<SettlementListBean> getList() {
        return list;
    }

    public int getOrderSum() {
        return orderSum;
    }

    public String getTotlePrice() {
        return totlePrice;
    }

    /**
     * Static nested row type, so a row holds no reference back to the enclosing summary.
     */
    public static class SettlementListBean {

        private String buyNum;
        private String className;
        private String creatTime;
        private String goodsName;
        private String keyId;
        private String orderNum;
        /**
         * orderType and type are ints that read 0 when absent, kept apart from the String typeName
         * and useState.
         */
        private int orderType;
        private String paymentType;
        private String price;
        private String shopName;
        private String thumbImg;
        private int type;
        private String typeName;
        private String useState;

        public String getBuyNum() {
            return buyNum;
        }

        public String getClassName() {
            return className;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getKeyId() {
            return keyId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getPrice() {
            return price;
        }

        public String getShopName() {
            return shopName;
        }

        public String getThumbImg() {
            return thumbImg;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUseState() {
            return useState;
        }
    }
}

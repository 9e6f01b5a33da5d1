/*
 * Describes one merchant order for display: buyer and account contact, delivery address, amounts,
 * state flags and the ordered items in the nested ShopCartItemVo list. Every field is read-only
 * here, and money values are strings, so any arithmetic on discount, distribution or payment
 * amounts needs parsing by the caller.
 */
package dorvatra.xinchang.model;

import java.util.List;

public class MerchantOrderDetailModel {

    private String accountName;
    private String accountTelphone;
    private String addressDetail;
    private String btnShowStatus;
    private String customerInfo;
    /**
     * Amounts are kept as text exactly as received. An empty or non-numeric value only fails when
     * a caller parses it.
     */
    private String discountAmount;
    private String distributionAmount;
    /**
     * distributionState, isSend and ticketType are primitive ints, so an absent value reads as 0
     * and cannot be told apart from a real 0.
     */
    private int distributionState;
    private int isSend;
    private List<ShopCartItemVo> itemList;
    private String nickName;
    private String orderDel;
    private String orderNum;
    private String orderState;
    private String orderTime;
    private String payName;
    private String paymentAmount;
    private String paymentTypeName;
    private int ticketType;
    private String userRemark;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountTelphone() {
        return accountTelphone;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getBtnShowStatus() {
        return btnShowStatus;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDistributionAmount() {
        return distributionAmount;
    }

    public int getDistributionState() {
        return distributionState;
    }

    public int getIsSend() {
        return isSend;
    }

    /**
     * Returns the stored list itself, which is null on an instance where it was never filled.
     */
    public List<ShopCartItemVo> getItemList() {
        return itemList;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderDel() {
        return orderDel;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayName() {
        return payName;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public int getTicketType() {
        return ticketType;
    }

    public String getUserRemark() {
        return userRemark;
    }

    /**
     * Static nested item type, so it holds no link to an enclosing order. goodsCount is a string
     * and itemType an int.
     */
    public static class ShopCartItemVo {

        private String goodsCount;
        private String goodsName;
        private int itemType;

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getItemType() {
            return itemType;
        }
    }
}

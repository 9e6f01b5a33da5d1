/*
 * Maps a skill order's payment state code to its display label.
 */
package dorvatra.xinchang.constant;

/**
 * 技能订单的支付状态文字
 */
public class SkillState {

    /**
     * Codes 0 through 8 each map to a label. Any other value, negative ones included, returns an
     * empty string rather than throwing.
     */
    public static String getState(int paymentState) {
        switch (paymentState) {
            case 0:
                return "待付款";
            case 1:
                return "申请中";
            case 2:
                return "待确认";
            case 3:
                return "服务中";
            case 4:
                return "已确认";
            case 5:
                return "待评价";
            case 6:
                return "已完成";
            case 7:
                return "退款中";
            case 8:
                return "已退款";
            default:
                return "";
        }
    }
}

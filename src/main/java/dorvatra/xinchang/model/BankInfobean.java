/*
 * Wraps a lookup reply: an int error code, a reason text and a nested result holding bank and type
 * strings, all read-only.
 */
package dorvatra.xinchang.model;

public class BankInfobean {

    private int error_code;
    private String reason;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * This class is static nested, so it can be created without an instance of the outer class.
     */
    public static class ResultBean {

        private String bank;
        private String type;

        public String getBank() {
            return bank;
        }

        public String getType() {
            return type;
        }
    }
}

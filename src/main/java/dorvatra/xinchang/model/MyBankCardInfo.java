/*
 * Read-only, Serializable record of a bank card: holder name, account number, bank, id, identity,
 * and the telephone in both full and hidTelphone forms.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class MyBankCardInfo implements Serializable {

    private String accountName;
    private String accountNo;
    private String bankName;
    /**
     * Kept beside telphone rather than derived from it, so the two strings may differ.
     */
    private String hidTelphone;
    private String id;
    private String identity;
    private String telphone;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getHidTelphone() {
        return hidTelphone;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getTelphone() {
        return telphone;
    }
}

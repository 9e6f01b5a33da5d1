/*
 * Carries one user's application to withdraw an amount. It holds a user id, the requested amount,
 * a phone number, an attestation id and the values pSc and pWd. Every field is a String that is
 * stored and returned unchanged, so the amount is neither parsed nor range-checked here.
 */
package dorvatra.xinchang.model;

/**
 * 用户提现申请
 */

public class DepositSubmitModel {

    private String userId;
    private String applyAmount;
    private String pSc;
    private String telphone;
    private String realAttestationId;
    private String pWd;

    /**
     * These accessors keep the field's lowercase first letter (getpWd, getpSc), so JavaBeans
     * introspection maps them to properties named pWd and pSc.
     */
    public String getpWd() {
        return pWd;
    }

    public void setpWd(String pWd) {
        this.pWd = pWd;
    }

    public String getRealAttestationId() {
        return realAttestationId;
    }

    public void setRealAttestationId(String realAttestationId) {
        this.realAttestationId = realAttestationId;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getpSc() {
        return pSc;
    }

    public void setpSc(String pSc) {
        this.pSc = pSc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }
}

/*
 * Pairs an int flag with an integral amount kept as a String; until set, the flag is 0 and the
 * amount is null.
 */
package dorvatra.xinchang.model;

public class loginIntegralModel {

    private int integralFlag;
    private String integral;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getIntegralFlag() {
        return integralFlag;
    }

    public void setIntegralFlag(int integralFlag) {
        this.integralFlag = integralFlag;
    }
}

/*
 * Serializable holder of a numeric range chosen in a filter, such as a price. Both bounds are kept
 * as strings, and either stays null until it is set.
 */
package dorvatra.xinchang.data;

import java.io.Serializable;

/**
 * 筛选的数值区间(如价格), 由筛选页放在 "price" 中带回
 */
public class FilterNumber implements Serializable {

    private String minNumber;
    private String maxNumber;

    public String getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(String minNumber) {
        this.minNumber = minNumber;
    }

    public String getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
    }
}

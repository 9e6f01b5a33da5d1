/*
 * Holds two int flags with plain accessors. An unset flag reads 0, which is the same as the 'no'
 * value noted for packageFlag.
 */
package dorvatra.xinchang.model;

public class GoodsIsEditModel {

    /**
     * packageFlag : 1//套餐调查 0 否
     * saleTimeFlag : 1 //段时间
     */

    private int packageFlag;
    private int saleTimeFlag;

    public int getPackageFlag() {
        return packageFlag;
    }

    public void setPackageFlag(int packageFlag) {
        this.packageFlag = packageFlag;
    }

    public int getSaleTimeFlag() {
        return saleTimeFlag;
    }

    public void setSaleTimeFlag(int saleTimeFlag) {
        this.saleTimeFlag = saleTimeFlag;
    }
}

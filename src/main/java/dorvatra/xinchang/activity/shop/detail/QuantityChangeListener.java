/*
 * Callback for quantity decreases, quantity increases, and reaching a quantity limit.
 */
package dorvatra.xinchang.activity.shop.detail;

public interface QuantityChangeListener {

    void onQuantityRemove(int position, int oldQuantity, boolean isComboProduct);

    void onQuantityAdd(int position, int oldQuantity, boolean isComboProduct);

    void onLimitReached();

}

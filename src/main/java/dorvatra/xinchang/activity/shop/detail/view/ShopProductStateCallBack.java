/*
 * Callback that reports a product's quantity increase or decrease, passing the old and new counts,
 * a view and a LinearLayout.
 */
package dorvatra.xinchang.activity.shop.detail.view;

import android.view.View;
import android.widget.LinearLayout;

public interface ShopProductStateCallBack {
    void onQuantityAdd(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView);

    void onQuantityDelete(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView);
}

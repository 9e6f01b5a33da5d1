/*
 * Lets the cart list report an item added, an item removed, or everything removed.
 */
package dorvatra.xinchang.activity.shop.detail.shopCart;

import android.view.View;

public interface ShopCartCallBack {
    void add2Cart(View view, int position);

    void remove2Cart(View view, int position);

    void removeAll();
}

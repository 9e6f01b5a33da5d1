/*
 * Unit tests of ShopCart with no screen involved. Products are built with only an item type and
 * three prices, then added to and removed from the cart under a key, and the cart's count, total
 * and per-entry amounts are checked. The cart is then written to a Parcel and read back to check
 * that its contents and settings survive.
 */
package dorvatra.xinchang.activity.shop.detail.shopCart;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorvatra.xinchang.activity.shop.detail.model.ProductModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cart's rules the shop page, the cart dialog and the order screen rest on: the unit price by
 * item type, the count and total, an entry leaving at zero, and the cart crossing screens in a
 * Parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartRulesTest {

    /**
     * Sets only the item type and the three prices, the fields the cart's pricing reads.
     */
    private static ProductModel product(String itemType, int shopPrice, int packagePrice, int price) {
        ProductModel model = new ProductModel();
        model.setItemType(itemType);
        model.setShopPrice(shopPrice);
        model.setPackagePrice(packagePrice);
        model.setPrice(price);
        return model;
    }

    @Test
    public void addsAndRemovesByItemType() {
        ShopCart cart = new ShopCart();
        // Type 1 is priced by shopPrice and type 2 by packagePrice. Two goods at 300 and one combo
        // at 1000 give count 3 and total 2 × 300 + 1000 = 1600.
        ProductModel goods = product("1", 300, 0, 0);
        ProductModel combo = product("2", 0, 1000, 0);
        assertTrue(cart.addShopCart(goods, "5=1"));
        assertTrue(cart.addShopCart(goods, "5=1"));
        assertTrue(cart.addShopCart(combo, "8=2"));
        assertEquals(3, cart.getShopAccount());
        assertEquals(1600, cart.getShopTotalPrice());
        assertEquals(2, cart.getShopCartMap().get("5=1").getProductAmount());
        assertEquals(600, cart.getShopCartMap().get("5=1").getProductPrice());

        // Removing the only combo drops its key entirely. A second remove returns false and
        // changes nothing, leaving 2 goods at 600.
        assertTrue(cart.removeShopCart(combo, "8=2"));
        assertFalse(cart.getShopCartMap().containsKey("8=2"));
        assertFalse(cart.removeShopCart(combo, "8=2"));
        assertEquals(2, cart.getShopAccount());
        assertEquals(600, cart.getShopTotalPrice());
    }

    @Test
    public void survivesAParcel() {
        ShopCart cart = new ShopCart();
        cart.setMinMoney("15");
        cart.setClaim(false);
        // Type 3 is priced by price, not shopPrice: the total is 400, not 500.
        cart.addShopCart(product("3", 500, 0, 400), "9=3");
        Parcel parcel = Parcel.obtain();
        cart.writeToParcel(parcel, 0);
        // Rewinds to the start, so CREATOR reads what was just written.
        parcel.setDataPosition(0);
        ShopCart copy = ShopCart.CREATOR.createFromParcel(parcel);
        assertEquals(1, copy.getShopAccount());
        assertEquals(400, copy.getShopTotalPrice());
        assertEquals("15", copy.getMinMoney());
        assertFalse(copy.isClaim());
        assertEquals(1, copy.getShopCartMap().get("9=3").getProductAmount());
        assertEquals("3", copy.getShopCartMap().get("9=3").getItemType());
    }
}

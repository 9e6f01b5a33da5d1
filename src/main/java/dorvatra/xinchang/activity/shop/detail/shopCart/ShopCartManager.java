/*
 * Process-wide store of carts keyed by shop id, reached through a lazily created singleton whose
 * instance uses a static map.
 */
package dorvatra.xinchang.activity.shop.detail.shopCart;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车数据管理类
 */
public class ShopCartManager {

    // 按店铺id保存购物车数据
    private static Map<String, ShopCart> shopCarts=new HashMap<>();
    private static ShopCartManager shopCartManager = null;

    private ShopCartManager() {
    }


    private static class LazyHolder {
        private static final ShopCartManager INSTANCE = new ShopCartManager();
    }

    public static ShopCartManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    
    public void setShopCartData(String shopId, ShopCart shopCart){
        // Replaces any cart already stored for this shop id; getShopCartData returns the live map,
        // so callers' edits change the store.
        shopCarts.put(shopId,shopCart);
    }

    public Map<String, ShopCart> getShopCartData(){
        return shopCarts;
    }

    
}

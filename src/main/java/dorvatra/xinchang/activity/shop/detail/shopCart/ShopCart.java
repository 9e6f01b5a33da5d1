/*
 * Keeps one shop's cart as a map from product id to product entry, along with a running unit count
 * and running total. addShopCart and removeShopCart keep these in step with each entry's own
 * amount and line price. The unit price depends on item type: "2" uses getPackagePrice, "3" uses
 * getPrice, and any other type uses getShopPrice. The cart is Parcelable so it can travel as an
 * Intent extra.
 */
package dorvatra.xinchang.activity.shop.detail.shopCart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import dorvatra.xinchang.activity.shop.detail.model.ProductModel;

public class ShopCart implements Parcelable {

    private int shopAccount = 0;                            //总数量
    /**
     * Held as an integer in hundredths of the displayed amount; the dialog divides it by 100, so
     * 1250 shows as 12.50.
     */
    private int shopTotalPrice = 0;                         //总金额
    private int specialId;                                  //促销活动id
    /**
     * Kept as text and shown as is after a currency sign; a value NotNull rejects is displayed as
     * no delivery.
     */
    private String minMoney;                                //最低起送金额
    private String shopUserId;
    private boolean isClaim = true;
    /**
     * Keyed by the productId string given to add and remove; each value carries its own amount and
     * accumulated line price.
     */
    private Map<String, ProductModel> shopCartMap;

    public ShopCart() {
        shopCartMap = new HashMap<>();
    }

    protected ShopCart(Parcel in) {
        shopAccount = in.readInt();
        shopTotalPrice = in.readInt();
        specialId = in.readInt();
        minMoney = in.readString();
        shopUserId = in.readString();
        isClaim = in.readByte() != 0;
        // The entry count comes before the entries, as writeToParcel writes it, and each key is
        // followed by its ProductModel.
        int size = in.readInt();
        shopCartMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            ProductModel value = in.readParcelable(ProductModel.class.getClassLoader());
            shopCartMap.put(key, value);
        }
    }

    public boolean isClaim() {
        return isClaim;
    }

    public void setClaim(boolean claim) {
        isClaim = claim;
    }

    public String getShopUserId() {
        return shopUserId;
    }

    public void setShopUserId(String shopUserId) {
        this.shopUserId = shopUserId;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public Map<String, ProductModel> getShopCartMap() {
        return shopCartMap;
    }

    public int getShopAccount() {
        return shopAccount;
    }

    public int getShopTotalPrice() {
        return shopTotalPrice;
    }

    /**
     * 添加进购物车
     * 如果已经存在，则增加
     *
     * @param product   增加或新增商品
     * @param productId 商品id
     * @return 是否添加成功 true:成功     false:失败
     */
    public boolean addShopCart(ProductModel product, String productId) {
        // Starts from the stored entry's amount and line price, or zero for a new id, then adds
        // one unit. Example: stored amount 2 and line price 600, with item type "1" and shop price
        // 300, gives amount 3 and line price 900, and the cart total rises by 300.
        int num = 0;
        int price = 0;
        boolean flag = false;
        if (shopCartMap.containsKey(productId)) {
            ProductModel cartProduct = shopCartMap.get(productId);
            num = cartProduct.getProductAmount();
            price = cartProduct.getProductPrice();
        }
        if ("2".equals(product.getItemType())) {
            price += product.getPackagePrice();
        } else if ("3".equals(product.getItemType())) {
            price += product.getPrice();
        } else {
            price += product.getShopPrice();
        }
        num++;

        // The passed product, not the stored one, receives the new amount and price and replaces
        // the map entry, so any earlier object under this id leaves the map.
        product.setProductAmount(num);
        product.setProductPrice(price);
        shopCartMap.put(productId, product);
        if ("2".equals(product.getItemType())) {
            shopTotalPrice += product.getPackagePrice();
        } else if ("3".equals(product.getItemType())) {
            shopTotalPrice += product.getPrice();
        } else {
            shopTotalPrice += product.getShopPrice();
        }
        shopAccount++;
        // No path returns false.
        flag = true;
        return flag;
    }

    /**
     * 将商品剔除购物车
     *
     * @param product   减少的商品
     * @param productId 商品id
     * @return 是否剔除成功 true:成功     false:失败
     */
    public boolean removeShopCart(ProductModel product, String productId) {
        // Returns false and changes nothing when the id is absent or its amount is already zero or
        // less.
        int num = 0;
        int price = 0;
        boolean flag = false;

        if (shopCartMap.containsKey(productId)) {
            ProductModel cartProduct = shopCartMap.get(productId);
            num = cartProduct.getProductAmount();
            price = cartProduct.getProductPrice();
        }
        if (num <= 0) {
            return flag;
        }
        // Example: amount 1, line price 300 and shop price 300 give amount 0 and price 0, so the
        // entry is put and then removed, and the cart total drops by 300.
        num--;
        if ("2".equals(product.getItemType())) {
            price -= product.getPackagePrice();
        } else if ("3".equals(product.getItemType())) {
            price -= product.getPrice();
        } else {
            price -= product.getShopPrice();
        }
        product.setProductAmount(num);
        product.setProductPrice(price);
        shopCartMap.put(String.valueOf(productId), product);
        if (num == 0) {
            shopCartMap.remove(productId);
        }
        // Total and count drop by one unit even when the entry was removed, so they stay equal to
        // the sum over the remaining entries.
        if ("2".equals(product.getItemType())) {
            shopTotalPrice -= product.getPackagePrice();
        } else if ("3".equals(product.getItemType())) {
            shopTotalPrice -= product.getPrice();
        } else {
            shopTotalPrice -= product.getShopPrice();
        }
        shopAccount--;
        flag = true;
        return flag;
    }

    /**
     * 清空购物车
     */
    public void clearShopCart() {
        // specialId, minMoney, shopUserId and isClaim are left untouched.
        shopAccount = 0;
        shopTotalPrice = 0;
        shopCartMap.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format, and the Parcel constructor must read in the same
        // order; isClaim goes as one byte, 1 for true.
        dest.writeInt(shopAccount);
        dest.writeInt(shopTotalPrice);
        dest.writeInt(specialId);
        dest.writeString(minMoney);
        dest.writeString(shopUserId);
        dest.writeByte(isClaim ? (byte) 1 : (byte) 0);
        dest.writeInt(shopCartMap.size());
        for (Map.Entry<String, ProductModel> entry : shopCartMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    public static final Parcelable.Creator<ShopCart> CREATOR = new Parcelable.Creator<ShopCart>() {
        @Override
        public ShopCart createFromParcel(Parcel source) {
            return new ShopCart(source);
        }

        @Override
        public ShopCart[] newArray(int size) {
            return new ShopCart[size];
        }
    };
}

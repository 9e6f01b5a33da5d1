/*
 * Builds the rows of a shopping-cart list from a ShopCart's map and binds each row's name, price,
 * count and group header. The constructor copies the map once into mShopCartList and orders it by
 * item type, so rows of one type sit together. onBindViewHolder relies on that order to show a
 * header only where the type changes. Plus and minus taps change the shared ShopCart by key,
 * refresh the list and report to the ShopCartCallBack.
 */
package dorvatra.xinchang.activity.shop.detail.shopCart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.ProductModel;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.utils.Tools;

/**
 * recycleView 加入购物车适配器
 */
public class ShopCartRecyclerAdapter extends RecyclerView.Adapter<ShopCartRecyclerAdapter.RecyclerCartHolder> {
    /**
     * Rows in display order: type "3" items first, then type "2", then all others. Filled once in
     * the constructor; after that, only the minus button shrinks it.
     */
    private List<ProductModel> mShopCartList = new ArrayList<>();
    private Context context;
    /**
     * Tag values put on each row's itemView: FIRST_STICKY_VIEW for row 0, HAS_STICKY_VIEW for a
     * row that opens a new type group, NONE_STICKY_VIEW for a row inside a group.
     */
    public static final int NONE_STICKY_VIEW = 3;
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    /**
     * Receives removeAll, add2Cart and remove2Cart. The add and remove handlers check it for null;
     * the clear handler does not.
     */
    private ShopCartCallBack mShopCartCallBack;
    /**
     * Shared cart that the plus and minus buttons change directly, keyed by id, "=" and item type.
     */
    private ShopCart shopCart;

    /**
     * Sorts cart entries into three buckets by getItemType and joins them. Within each bucket,
     * order follows the map's key iteration order. Later changes to the map do not reach this
     * list.
     */
    public ShopCartRecyclerAdapter(Context context,ShopCart shopCart ) {
        this.context = context;
        this.shopCart = shopCart;
        List<ProductModel> mShopProduct = new ArrayList<>();
        List<ProductModel> mShopSpecial = new ArrayList<>();
        List<ProductModel> mShopPackage = new ArrayList<>();
        Map<String, ProductModel> map = shopCart.getShopCartMap();
        //赋值
        for (String key : map.keySet()) {
            ProductModel mProductModel = map.get(key);
            // Example: entries typed "1", "3", "2", "3" end up as the two "3" entries, then the
            // "2", then the "1". Unknown types fall into the last bucket, like "1".
            if ("2".equals(mProductModel.getItemType())) {
                mShopSpecial.add(mProductModel);
                continue;
            }
            if ("3".equals(mProductModel.getItemType())) {
                mShopPackage.add(mProductModel);
                continue;
            }
            mShopProduct.add(mProductModel);
        }
        mShopCartList.addAll(mShopPackage);
        mShopCartList.addAll(mShopSpecial);
        mShopCartList.addAll(mShopProduct);
    }

    /**
     * Must be called before the user can tap clear, because that handler calls the callback with
     * no null check.
     */
    public void setShopCartCallBack(ShopCartCallBack shopCartCallBack) {
        mShopCartCallBack = shopCartCallBack;
    }

    @Override
    public int getItemCount() {
        return mShopCartList.size() == 0 ? 0 : mShopCartList.size();
    }


    /**
     * viewType is ignored: every row uses the same layout, and headers are switched on and off by
     * visibility in onBindViewHolder.
     */
    @Override
    public RecyclerCartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shop_cart_dialog_layout, parent, false);
        return new RecyclerCartHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerCartHolder holder, final int position) {
        final ProductModel mProductCart = mShopCartList.get(position);
        if (mProductCart != null) {
            // Row 0 always opens the first group and is the only row that shows the clear-all
            // button.
            if (position == 0) {
                holder.rlShopCartState.setVisibility(View.VISIBLE);
                holder.llClearLayout.setVisibility(View.VISIBLE);
                holder.tvShopCartState.setText(getProductState(mProductCart.getItemType()));
                //第一个商品头标识
                holder.itemView.setTag(FIRST_STICKY_VIEW);
            } else {
                // A type that differs from the row above starts a new group: header shown, clear
                // button hidden. TextUtils.equals treats two null types as equal.
                if (!TextUtils.equals(mProductCart.getItemType(), mShopCartList.get(position - 1).getItemType())){
                    holder.rlShopCartState.setVisibility(View.VISIBLE);
                    holder.llClearLayout.setVisibility(View.GONE);
                    holder.tvShopCartState.setText(getProductState(mProductCart.getItemType()));
                    //有头标识
                    holder.itemView.setTag(HAS_STICKY_VIEW);
                }
                else {
                   //无头标识
                    holder.rlShopCartState.setVisibility(View.GONE);
                    // Both header parts are hidden here because a recycled holder may still show
                    // them from an earlier row.
                    holder.llClearLayout.setVisibility(View.GONE);
                    holder.tvShopCartState.setText(getProductState(mProductCart.getItemType()));
                    holder.itemView.setTag(NONE_STICKY_VIEW);
                }
            }
            // The group label also serves as the row's content description.
            holder.itemView.setContentDescription(getProductState(mProductCart.getItemType()));
            // Fields depend on type. "2" shows packageName and packagePrice, "3" shows goodsName
            // and price, all others show goodsName and shopPrice. Prices are divided by 100 before
            // formatting, so 1250 reaches formatPriceStr as 12.5.
            if ("2".equals(mProductCart.getItemType())) {
                holder.tvProductName.setText(String.valueOf(mProductCart.getPackageName() ));
                holder.tvProductPrice.setText(String.valueOf("¥" + Tools.formatPriceStr(mProductCart.getPackagePrice() / 100.00)));
                holder.textNumber.setText(String.valueOf(mProductCart.getProductAmount()));
            } else if ("3".equals(mProductCart.getItemType())) {
                holder.tvProductName.setText(String.valueOf(mProductCart.getGoodsName()));
                holder.tvProductPrice.setText(String.valueOf("¥" + Tools.formatPriceStr(mProductCart.getPrice() / 100.00)));
                holder.textNumber.setText(String.valueOf(mProductCart.getProductAmount()));
            } else {
                holder.tvProductName.setText(String.valueOf(mProductCart.getGoodsName()));
                holder.tvProductPrice.setText(String.valueOf("¥" + Tools.formatPriceStr(mProductCart.getShopPrice() / 100.00)));
                holder.textNumber.setText(String.valueOf(mProductCart.getProductAmount()));
            }

            //全部删除选中的购物项
            holder.llClearLayout.setOnClickListener(new OnClickEvent() {
                @Override
                public void OnOnlyOneClick(View v) {
                    // Requires a callback set through setShopCartCallBack; without one this throws
                    // NullPointerException.
                    mShopCartCallBack.removeAll();
                }
            });

            //这里添加删除功能
            holder.imageAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "3" rows key on getGoodsId and all others on getId, so goodsId 15 of
                    // type "3" gives the key "15=3". The remove handler builds its key the same
                    // way.
                    if ("3".equals(mProductCart.getItemType())){
                        //特价商品
                        boolean isAdd = shopCart.addShopCart(mProductCart, String.valueOf(mProductCart.getGoodsId() + "=" + mProductCart.getItemType()));
                        // The row is redrawn and the callback told only when the cart accepts the
                        // add.
                        if (isAdd) {
                            notifyItemChanged(position);
                            if (mShopCartCallBack != null)
                                mShopCartCallBack.add2Cart(view, position);
                        }
                    }else{
                        boolean isAdd = shopCart.addShopCart(mProductCart, String.valueOf(mProductCart.getId() + "=" + mProductCart.getItemType()));
                        if (isAdd) {
                            notifyItemChanged(position);
                            if (mShopCartCallBack != null)
                                mShopCartCallBack.add2Cart(view, position);
                        }
                    }
                }
            });


            holder.imageRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The amount is read before removeShopCart runs, so a value of 1 means this
                    // tap takes the last unit and the row leaves the local list.
                    if (mProductCart.getProductAmount() == 1){
                        mShopCartList.remove(position);
                    }
                    // A full refresh is used because a row may have left the list, which shifts
                    // every later position and header.
                    notifyDataSetChanged();

                    if ("3".equals(mProductCart.getItemType())){
                        //特价商品
                        boolean isAdd = shopCart.removeShopCart(mProductCart, String.valueOf(mProductCart.getGoodsId() + "=" + mProductCart.getItemType()));
                        // remove2Cart is reported only when removeShopCart returns true. The list
                        // refresh above has already run either way.
                        if (isAdd){
                            if (mShopCartCallBack != null)
                                mShopCartCallBack.remove2Cart(view,position);
                        }
                    }else{
                        //非特价商品
                        boolean isAdd = shopCart.removeShopCart(mProductCart, String.valueOf(mProductCart.getId() + "=" + mProductCart.getItemType()));
                        if (isAdd){
                            if (mShopCartCallBack != null)
                                mShopCartCallBack.remove2Cart(view,position);
                        }
                    }

                }
            });
        }
    }

    /**
     * Maps an item type to its group label: "1" and any unknown type give 商品, "2" gives 套餐商品, "3"
     * gives 特价商品. itemState must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    private String getProductState(String itemState) {
        String itemString = "商品";
        switch (itemState) {
            case "1":
                itemString = "商品";
                break;
            case "2":
                itemString = "套餐商品";
                break;
            case "3":
                itemString = "特价商品";
                break;
            default:
                break;
        }
        return itemString;
    }

    /**
     * Holds the row's views, looked up once per inflated layout so that each bind reuses them.
     */
    class RecyclerCartHolder extends RecyclerView.ViewHolder {
        ImageView imageAdd;
        TextView textNumber;
        ImageView imageRemove;

        TextView tvProductName;
        TextView tvProductPrice;

        TextView tvShopCartState;
        LinearLayout llClearLayout;

        RelativeLayout rlShopCartState;


        public RecyclerCartHolder(View itemView) {
            super(itemView);
            this.imageAdd = (ImageView) itemView.findViewById(R.id.shop_goods_add);
            this.textNumber = (TextView) itemView.findViewById(R.id.shop_goods_num);
            this.imageRemove = (ImageView) itemView.findViewById(R.id.shop_goods_remove);

            this.tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            this.tvProductPrice = (TextView) itemView.findViewById(R.id.tv_product_price);


            this.tvShopCartState = (TextView) itemView.findViewById(R.id.tv_shop_cart_state);

            this.llClearLayout = (LinearLayout) itemView.findViewById(R.id.clear_layout);
            this.rlShopCartState = (RelativeLayout) itemView.findViewById(R.id.rl_shop_cart_state);
        }
    }

}

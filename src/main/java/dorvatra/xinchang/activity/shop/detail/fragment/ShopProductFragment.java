/*
 * Shows a shop's product menu in a grouped list layout, with a one-row hint list shown for
 * offline, error and empty states. initValues reads the shop id and cart from the arguments and
 * sets up the hint adapter. It then either requests the goods list or shows a network hint. A
 * successful response is flattened into parent groups and child products, and both are handed to
 * good_list_layout. Quantity changes in that layout are forwarded to the ShopPackagesFragment
 * looked up by tag, which calls back onProductListChanged. initListener uses the fragment field
 * that initValues sets, so initValues has to run first.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.app.Activity;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.ShopDetailsActivity;
import dorvatra.xinchang.activity.shop.detail.model.MultiStateData;
import dorvatra.xinchang.activity.shop.detail.model.ProductModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductParentModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopProductListModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopSpecialListModel;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.detail.view.ShopGoodGangedListLayout;
import dorvatra.xinchang.activity.shop.detail.view.ShopProductStateCallBack;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

public class ShopProductFragment extends BaseFragment implements ShopProductStateCallBack, ShopPackagesFragment.RefreshProductList {
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Bind(R.id.good_list_layout)
    ShopGoodGangedListLayout good_list_layout;
    @Bind(R.id.recycle_view_shop_product)
    RecyclerView recycleViewShopProduct;
    private Call<JsonResultBase<ShopSpecialListModel>> callSpecial;
    private HashMap<String, String> params;
    private RecyclerViewAdapter<MultiStateData> mAdapter;
    /**
     * Overwritten from the "shopId" argument in initValues before any request is built.
     */
    private String shopId = "477";
    private ShopCart shopCart;
    private ShopDetailsActivity activity;
    /**
     * Sibling fragment found by tag in initValues. It receives cart add and delete events and
     * notifies this fragment of product list changes.
     */
    private ShopPackagesFragment fragment;
    /**
     * Rebuilt on each successful response. Every child's group number equals the group number of
     * the parent it was listed under.
     */
    private List<ProductParentModel> mParentListModel = new ArrayList<>();
    private List<ProductModel> mChildListModel = new ArrayList<>();
    /**
     * These three are reassigned, not filled, from each response, so they may become null.
     */
    private List<ProductModel> hotList = new ArrayList<>();
    private List<ProductModel> packageList = new ArrayList<>();
    private List<ShopProductListModel> productList = new ArrayList<>();
    /**
     * Backing list of the hint adapter. setRecycleViewShopProductData keeps it at a single entry.
     */
    private List<MultiStateData> mMultiState = new ArrayList<>();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ShopDetailsActivity, or this cast throws ClassCastException.
        this.activity = (ShopDetailsActivity) activity;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_shop_product, null);
        // Created here because initValues adds the shop id to it.
        params = new HashMap<>();
        return view;
    }

    @Override
    protected void initValues() {
        // Throws NullPointerException if the fragment was created without arguments.
        shopId = getArguments().getString("shopId");
        shopCart = getArguments().getParcelable("ShopCart");
        good_list_layout.setShopCart(shopCart);
        recycleViewShopProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setMultiStateAdapter();
        // The shop id goes to the request under the key "pSd".
        params.put("pSd", shopId);
        // The activity must already hold a fragment under this tag, since initListener and both
        // quantity callbacks dereference the result.
        fragment = (ShopPackagesFragment) activity.getSupportFragmentManager().findFragmentByTag("ShopPackagesFragment");

        // When offline, no request is sent. The error hint is shown and the loading animation is
        // ended at once.
        if (Tools.CheckNetworkState(mContext)) {
            requestSpecialPriceList(params);
        } else {
            setRecycleViewShopProductData(R.mipmap.bg_error, "你的网络好像不太给力,请稍后再试~", true);
            multi_state_layout.onAnimComplete();
        }
    }

    @Override
    protected void initListener() {
        good_list_layout.setShopProductStateCallBack(this);
        // Registers for onProductListChanged when the sibling's cart changes.
        fragment.addOnRefreshProductList(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Creates the hint adapter on the first call; later calls attach it to the current view and
     * refresh it.
     */
    private void setMultiStateAdapter() {
        if (mAdapter == null) {
            mAdapter = new RecyclerViewAdapter<MultiStateData>(mContext, mMultiState, R.layout.empty) {
                @Override
                public void convert(RecyclerViewHolder holder, MultiStateData item) {
                    holder.setText(R.id.text_view, item.getTextHint());
                    ImageView iv = ((ImageView) holder.getView(R.id.image_view));
                    iv.setImageResource(item.getImageResId());
                }
            };
            recycleViewShopProduct.setAdapter(mAdapter);
        } else {
            recycleViewShopProduct.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onQuantityAdd(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView) {
        // The quantities are not used; only the tapped view and its row reach the sibling
        // fragment.
        fragment.onShopCartAdd(view, recyclerView);
    }

    @Override
    public void onQuantityDelete(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView) {
        fragment.onShopCartDelete();
    }

    /**
     * 请求店铺商品列表
     */
    public void requestSpecialPriceList(HashMap<String, String> params) {
        // Kept in a field so onDestroyView can cancel it. It stays null if the device was offline
        // in initValues.
        callSpecial = ServiceFactory.createServiceFrom(RequestApiService.class).requestShopGoodList(params);
        callSpecial.enqueue(new MyCallBack<JsonResultBase<ShopSpecialListModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopSpecialListModel> shopSpecialsListModel) {
                super.onSuccessful(shopSpecialsListModel);
                // Only code 200 is handled as data. Any other code shows the response message as
                // an error hint.
                if (shopSpecialsListModel.getCode() == 200) {
                    // Cleared first so a repeated response does not add its groups twice.
                    mParentListModel.clear();
                    mChildListModel.clear();
                    //热销集合
                    hotList = shopSpecialsListModel.getData().getHotList();
                    //套餐集合
                    packageList = shopSpecialsListModel.getData().getPackageList();
                    productList = shopSpecialsListModel.getData().getGoodsList();
                    // If any of the three lists has entries, the activity's commitFragment runs.
                    // Otherwise the empty layout is shown and cancelPullUp is called.
                    if ((NotNull.isNotNull(hotList) && hotList.size() != 0) || (NotNull.isNotNull(packageList) && packageList
                            .size() != 0) || (NotNull.isNotNull(productList) && productList.size() != 0)) {
                        multi_state_layout.onAnimComplete();
                        activity.commitFragment();
                    } else {
                        multi_state_layout.showEmptyLayout();
                        activity.cancelPullUp();
                    }
                    // Hot items form group 0 with order 0. Each item is tagged with group 0, item
                    // type "1" and a goods count of 10000.
                    if (NotNull.isNotNull(hotList) && hotList.size() != 0) {
                        ProductParentModel parentHotModel = new ProductParentModel();
                        parentHotModel.setTypeName("热销");
                        parentHotModel.setGroup(0);
                        parentHotModel.setTypeOrderBy(0);
                        int len = hotList.size();
                        for (int i = 0; i < len; i++) {
                            ProductModel model = hotList.get(i);
                            model.setProductType(0);
                            model.setGroup(0);
                            model.setGoodsCount(10000);
                            model.setItemType(String.valueOf(1));
                            mChildListModel.add(model);
                        }
                        parentHotModel.setGoodsList(hotList);
                        mParentListModel.add(parentHotModel);
                    }

                    // Package items form group 1, tagged like the hot items but with item type
                    // "2".
                    if (NotNull.isNotNull(packageList) && packageList.size() != 0) {
                        ProductParentModel parentPackageModel = new ProductParentModel();
                        parentPackageModel.setTypeName("套餐");
                        parentPackageModel.setGroup(1);
                        parentPackageModel.setTypeOrderBy(1);
                        int len = packageList.size();
                        for (int i = 0; i < len; i++) {
                            ProductModel model = packageList.get(i);
                            model.setProductType(0);
                            model.setGroup(1);
                            model.setGoodsCount(10000);
                            model.setItemType(String.valueOf(2));
                            mChildListModel.add(model);
                        }
                        parentPackageModel.setGoodsList(packageList);
                        mParentListModel.add(parentPackageModel);
                    }
                    // Each goods category becomes its own group, numbered from 2 in response
                    // order, whether or not the hot and package groups exist. With categories A, B
                    // and C, the groups are 2, 3 and 4.
                    if (NotNull.isNotNull(productList) && productList.size() != 0) {
                        int length = productList.size();
                        for (int i = 0; i < length; i++) {
                            ProductParentModel parentProductModel = new ProductParentModel();
                            parentProductModel.setId(productList.get(i).getId());
                            parentProductModel.setGroup(i + 2);
                            parentProductModel.setTypeOrderBy(i + 2);
                            parentProductModel.setTypeName(productList.get(i).getTypeName());
                            List<ProductModel> productModelList = productList.get(i).getGoodsList();
                            // A category with a null goods list is still added as a parent, with a
                            // null goods list and no children.
                            if (NotNull.isNotNull(productModelList)) {
                                int len = productModelList.size();
                                for (int k = 0; k < len; k++) {
                                    ProductModel model = productModelList.get(k);
                                    model.setProductType(0);
                                    model.setGroup(i + 2);
                                    model.setGoodsCount(10000);
                                    model.setItemType(String.valueOf(1));
                                    mChildListModel.add(model);
                                }
                            }
                            parentProductModel.setGoodsList(productModelList);
                            mParentListModel.add(parentProductModel);
                        }
                    }

                    // Repeats the check made before the lists were built. When there is data, the
                    // hint list is hidden; otherwise the empty-data hint replaces it.
                    if ((NotNull.isNotNull(hotList) && hotList.size() != 0) || (NotNull.isNotNull(packageList) && packageList.size() != 0) || (NotNull.isNotNull(productList) && productList.size() != 0)) {
                        recycleViewShopProduct.setVisibility(View.GONE);
                    } else {
                        setRecycleViewShopProductData(R.mipmap.bg_empty, "没有找到任何时段特价哦~", true);
                    }
                    // setData runs even when nothing was found, so the layout gets the two cleared
                    // lists.
                    good_list_layout.setShopId(shopId);
                    good_list_layout.setData(mParentListModel, mChildListModel);
                } else {
                    // The layout is not given new data here, so whatever it showed before remains.
                    setRecycleViewShopProductData(R.mipmap.bg_error, shopSpecialsListModel.getMessage(), true);
                }
                // Runs on every 200 or non-200 response, even where the animation was already
                // ended above.
                multi_state_layout.onAnimComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Shows the failure text as an error hint and stops the loading animation, as the
                // non-200 branch does.
                setRecycleViewShopProductData(R.mipmap.bg_error, info, true);
                multi_state_layout.onAnimComplete();
            }
        });
    }

    @Override
    public void onProductListChanged(ShopCart shopCart) {
        // Passes the sibling's updated cart to the list layout so its quantities can be redrawn.
        good_list_layout.setRefreshProductList(shopCart);
    }

    /**
     * 设置列表提示数据
     *
     * @param imageResId 提示图片
     * @param textHint   提示文字
     * @param isShow     是否显示recycleViewShopProduct
     */
    private void setRecycleViewShopProductData(int imageResId, String textHint, boolean isShow) {
        if (isShow) {
            recycleViewShopProduct.setVisibility(View.VISIBLE);
        } else {
            // With isShow false, the list is hidden but its single hint entry is still replaced
            // below.
            recycleViewShopProduct.setVisibility(View.GONE);
        }
        // Clearing and then adding one entry keeps exactly one hint row. For example, an offline
        // hint followed by a failure message leaves only the failure message.
        if (NotNull.isNotNull(mMultiState) && mMultiState.size() != 0) {
            mMultiState.clear();
        }
        mMultiState.add(new MultiStateData(imageResId, textHint));
        // Relies on mAdapter having been created by setMultiStateAdapter in initValues.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消请求
        if (NotNull.isNotNull(callSpecial)) {
            callSpecial.cancel();
        }
    }
}

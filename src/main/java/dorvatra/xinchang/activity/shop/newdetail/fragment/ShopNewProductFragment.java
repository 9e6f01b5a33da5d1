/*
 * Shows a shop's goods as a grouped list. initValues reads the shop id and cart from the
 * arguments, prepares a one-item empty/error adapter on the RecyclerView and, when online,
 * enqueues a goods-list request keyed by pSd. A code-200 response is turned into parent groups
 * (hot items as group 0, packages as group 1, each goods category as group 2 onward) plus one flat
 * child list, and both are passed to good_list_layout. The RecyclerView serves as the empty or
 * error panel and is hidden when goods exist. Quantity changes in the list go to the host
 * activity, which pushes cart changes back through onProductListChanged.
 */
package dorvatra.xinchang.activity.shop.newdetail.fragment;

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
import dorvatra.xinchang.activity.shop.detail.model.MultiStateData;
import dorvatra.xinchang.activity.shop.detail.model.ProductModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductParentModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopProductListModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopSpecialListModel;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.detail.view.ShopGoodGangedListLayout;
import dorvatra.xinchang.activity.shop.detail.view.ShopProductStateCallBack;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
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

public class ShopNewProductFragment extends BaseFragment implements ShopProductStateCallBack, ShopNewDetailsActivity.RefreshProductList {
    @Bind(R.id.multi_state_layout) MultiStateLayout multi_state_layout;
    @Bind(R.id.good_list_layout) ShopGoodGangedListLayout good_list_layout;
    @Bind(R.id.recycle_view_shop_product) RecyclerView recycleViewShopProduct;
    private ShopNewDetailsActivity activity;
    /**
     * initValues replaces this with the shopId argument before any request reads it.
     */
    private String shopId = "477";
    private List<ProductParentModel> mParentListModel = new ArrayList<>();
    private List<ProductModel> mChildListModel = new ArrayList<>();
    /**
     * Request query map created in initView; initValues writes the pSd key into it, so initView
     * must run first.
     */
    private HashMap<String, String> params;
    /**
     * Holds only the most recent request so onDestroyView can cancel it; it stays null when no
     * request was sent.
     */
    private Call<JsonResultBase<ShopSpecialListModel>> callSpecial;
    /**
     * These lists are replaced by the response's lists on each code-200 reply and may then be
     * null.
     */
    private List<ProductModel> hotList = new ArrayList<>();
    private List<ProductModel> packageList = new ArrayList<>();
    private List<ShopProductListModel> productList = new ArrayList<>();
    private RecyclerViewAdapter<MultiStateData> mAdapter;
    /**
     * Backing list of the empty/error adapter; it is never reassigned, and
     * setRecycleViewShopProductData keeps it at one entry.
     */
    private List<MultiStateData> mMultiState = new ArrayList<>();
    private ShopCart shopCart;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ShopNewDetailsActivity) activity;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_product, null);
        params = new HashMap<>();
        return view;
    }

    @Override
    protected void initValues() {
        shopId = getArguments().getString("shopId");
        shopCart = getArguments().getParcelable("ShopCart");
        good_list_layout.setShopCart(shopCart);
        recycleViewShopProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // pSd is the only request parameter; a later put overwrites it instead of adding another.
        params.put("pSd", shopId);
        // The empty/error adapter must exist before setRecycleViewShopProductData runs, since that
        // method notifies mAdapter directly.
        setMultiStateAdapter();
        // When offline, no request is sent and the RecyclerView shows the error image with the
        // network hint instead.
        if (Tools.CheckNetworkState(mContext)) {
            requestSpecialPriceList(params);
        } else {
            setRecycleViewShopProductData(R.mipmap.bg_error, "你的网络好像不太给力,请稍后再试~", true);
            // Each finishing path (offline, code 200, other code, failure) calls onAnimComplete
            // once.
            multi_state_layout.onAnimComplete();
        }
    }

    @Override
    protected void initListener() {
        good_list_layout.setShopProductStateCallBack(this);
        // Registering with the activity lets onProductListChanged receive later cart changes;
        // onAttach must already have stored the activity.
        activity.addOnRefreshProductList(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 空布局
     */
    private void setMultiStateAdapter() {
        // The adapter is built once. Later calls attach it to the current view and refresh it.
        if (mAdapter == null) {
            // Each item renders one MultiStateData's image resource and hint text into the empty
            // layout, which is forced visible.
            mAdapter = new RecyclerViewAdapter<MultiStateData>(mContext, mMultiState, R.layout.empty) {
                @Override
                public void convert(RecyclerViewHolder holder, MultiStateData item) {
                    LinearLayout layout = holder.getView(R.id.layout_empty_layout);
                    layout.setVisibility(View.VISIBLE);
                    holder.setText(R.id.text_view, item.getTextHint());
                    ImageView image = holder.getView(R.id.image_view);
                    image.setImageResource(item.getImageResId());
                }
            };
            recycleViewShopProduct.setAdapter(mAdapter);
        } else {
            recycleViewShopProduct.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加入购物车
     */
    @Override
    public void onQuantityAdd(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView) {
        // Only the tapped view and its layout are passed on; the old and new quantities are not
        // used here.
        activity.onShopCartAdd(view, recyclerView);
    }

    /**
     * 从购物车删除
     */
    @Override
    public void onQuantityDelete(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView) {
        // The activity is only told that a delete happened; neither the quantities nor the views
        // are passed.
        activity.onShopCartDelete();
    }

    /**
     * 接口请求商家商品列表数据
     */
    public void requestSpecialPriceList(HashMap<String,String> params) {
        callSpecial = ServiceFactory.createServiceFrom(RequestApiService.class).requestShopGoodList(params);
        callSpecial.enqueue(new MyCallBack<JsonResultBase<ShopSpecialListModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopSpecialListModel> shopSpecialsListModel) {
                super.onSuccessful(shopSpecialsListModel);
                // Only code 200 rebuilds the list; any other code shows the error image with the
                // server's message.
                if (shopSpecialsListModel.getCode() == 200) {
                    mParentListModel.clear();
                    mChildListModel.clear();
                    hotList = shopSpecialsListModel.getData().getHotList();
                    packageList = shopSpecialsListModel.getData().getPackageList();
                    productList = shopSpecialsListModel.getData().getGoodsList();
                    // Because && binds tighter than ||, this is true when at least one of the
                    // three lists is non-null and non-empty. In that case the RecyclerView, which
                    // only carries the empty panel, is hidden so the grouped list shows. Example:
                    // an empty hot list, a null package list and one goods category give true.
                    if (NotNull.isNotNull(hotList) && hotList.size() != 0 || NotNull.isNotNull(packageList) && packageList.size() != 0 || NotNull.isNotNull(productList) && productList.size() != 0) {
                        recycleViewShopProduct.setVisibility(View.GONE);
                    } else {
                        setRecycleViewShopProductData(R.mipmap.bg_empty, "没有找到任何商品信息哦~", true);
                    }
                    //热销
                    if (NotNull.isNotNull(hotList) && hotList.size() != 0) {
                        // Hot items form the first group: the parent and every child get group 0,
                        // and the children get product type 0, goods count 10000 and item type
                        // "1".
                        ProductParentModel parentHotModel = new ProductParentModel();
                        parentHotModel.setTypeName("热销");
                        parentHotModel.setGroup(0);
                        parentHotModel.setTypeOrderBy(0);
                        for (int i = 0, len = hotList.size(); i < len; i++) {
                            ProductModel model = hotList.get(i);
                            model.setProductType(0);
                            model.setGroup(0);
                            model.setGoodsCount(10000);
                            model.setItemType(String.valueOf(1));
                            // The child and parent lists are cleared before each response is applied.
                            mChildListModel.add(model);
                        }
                        // The parent receives the hot list itself, whose items were also appended
                        // to the child list above.
                        parentHotModel.setGoodsList(hotList);
                        mParentListModel.add(parentHotModel);
                    }

                    //套餐
                    if (NotNull.isNotNull(packageList) && packageList.size() != 0) {
                        // Packages form group 1 with order 1 and differ from hot items only in
                        // item type "2".
                        ProductParentModel parentPackageModel = new ProductParentModel();
                        parentPackageModel.setTypeName("套餐");
                        parentPackageModel.setGroup(1);
                        parentPackageModel.setTypeOrderBy(1);
                        for (int i = 0, len = packageList.size(); i < len; i++) {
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

                    //普通
                    if (NotNull.isNotNull(productList) && productList.size() != 0) {
                        for (int i = 0, length = productList.size(); i < length; i++) {
                            ProductParentModel parentProductModel = new ProductParentModel();
                            parentProductModel.setId(productList.get(i).getId());
                            // Categories are numbered from 2 by their position in the response,
                            // whether or not hot or package groups exist. For example, with no hot
                            // list the first category is still group 2 and group 0 goes unused.
                            parentProductModel.setGroup(i + 2);
                            parentProductModel.setTypeOrderBy(i + 2);
                            parentProductModel.setTypeName(productList.get(i).getTypeName());
                            List<ProductModel> productModelList = productList.get(i).getGoodsList();
                            // A category with a null goods list is still added as a parent, but it
                            // adds nothing to mChildListModel.
                            if (NotNull.isNotNull(productModelList)) {
                                for (int k = 0, len = productModelList.size(); k < len; k++) {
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
                    // The shop id is set before the data, and setData is called even when all
                    // three lists were empty, with two empty lists.
                    good_list_layout.setShopId(shopId);
                    good_list_layout.setData(mParentListModel, mChildListModel);
                } else {
                    setRecycleViewShopProductData(R.mipmap.bg_error, shopSpecialsListModel.getMessage(), true);
                }
                multi_state_layout.onAnimComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A failed request shows the error image in the RecyclerView with the failure text
                // as the hint.
                setRecycleViewShopProductData(R.mipmap.bg_error, info, true);
                multi_state_layout.onAnimComplete();
            }
        });
    }

    /**
     * 商家购物车变化回调(刷新购物车)
     */
    @Override
    public void onProductListChanged(ShopCart shopCart) {
        // Called by the activity after the registration in initListener; the new cart goes
        // straight to the list layout.
        good_list_layout.setRefreshProductList(shopCart);
    }

    /**
     * RecyclerView刷新空页面布局
     */
    private void setRecycleViewShopProductData(int imageResId, String textHint, boolean isShow) {
        // isShow decides whether the RecyclerView, and so the panel, is visible; every call in
        // this class passes true.
        if(isShow) {
            recycleViewShopProduct.setVisibility(View.VISIBLE);
        }else {
            recycleViewShopProduct.setVisibility(View.GONE);
        }
        // Clearing before adding keeps a single state entry, so a new message replaces the
        // previous one instead of stacking below it.
        if (NotNull.isNotNull(mMultiState) && mMultiState.size() != 0) {
            mMultiState.clear();
        }
        mMultiState.add(new MultiStateData(imageResId, textHint));
        // mAdapter must already exist; setMultiStateAdapter in initValues creates it before any
        // path reaches here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // callSpecial is null when no request was made, as on an offline start, so cancel is only
        // attempted on an enqueued call.
        if (NotNull.isNotNull(callSpecial)) {
            callSpecial.cancel();
        }
    }
}

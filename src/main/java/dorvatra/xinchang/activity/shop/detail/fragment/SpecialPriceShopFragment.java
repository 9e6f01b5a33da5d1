/*
 * Shows a shop's time-slot special offers. It fetches the special list for one shop, flattens it
 * into section headers and items, and hands both to a ganged goods list layout. initView creates
 * the request parameters and the placeholder list; initValues reads the shop id and cart from the
 * arguments, sets up the placeholder adapter and starts the request or shows an offline message;
 * initListener registers with the sibling ShopPackagesFragment found by tag. The shared ShopCart
 * records the special id, quantity changes are forwarded to that sibling, and it calls back
 * through onProductListChanged to refresh the list. A one-row RecyclerView shows the empty and
 * error states.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class SpecialPriceShopFragment extends BaseFragment implements ShopProductStateCallBack, ShopPackagesFragment.RefreshProductList {

    /**
     * Used only until initValues replaces it with the "shopId" argument, which becomes the "pSd"
     * request parameter and is passed to the list layout.
     */
    private String shopId = "477";

    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Bind(R.id.good_list_layout)
    ShopGoodGangedListLayout good_list_layout;
    @Bind(R.id.recycle_view_shop_product)
    RecyclerView recycleViewShopProduct;
    /**
     * Set in onAttach; its fragment manager is used to find the ShopPackagesFragment.
     */
    private ShopDetailsActivity activity;
    @Bind(R.id.iv_shop_special_start)
    TextView ivShopSpecialStart;
    @Bind(R.id.iv_shop_special_state)
    TextView ivShopSpecialState;
    @Bind(R.id.shop_relative_layout)
    RelativeLayout shopRelativeLayout;
    /**
     * Comes from the "ShopCart" argument or is made new. The same instance is given to the list
     * layout and receives the special id after each successful load.
     */
    private ShopCart shopCart;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host type, so this fragment only runs
        // inside ShopDetailsActivity.
        this.activity = (ShopDetailsActivity) activity;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated without a parent, so no container layout params are applied to the root.
        View view = inflater.inflate(R.layout.fragment_shop_product, null);
        // initValues puts the shop id into this map before sending the request.
        params = new HashMap<>();
        mMultiState = new ArrayList<>();
        return view;
    }

    private HashMap<String, String> params;
    /**
     * Kept so that onDestroyView can cancel a request that is still running.
     */
    private Call<JsonResultBase<ShopSpecialListModel>> callSpecial;
    /**
     * Holds at most one entry: the image and hint of the current empty or error state, drawn by
     * mAdapter.
     */
    private List<MultiStateData> mMultiState;
    private RecyclerViewAdapter<MultiStateData> mAdapter;
    private ShopPackagesFragment fragment;
    private List<ProductParentModel> mParentListModel = new ArrayList<>();//商品列表父项
    /**
     * Flat list of every item across all sections, each tagged with its section's group number,
     * built alongside mParentListModel.
     */
    private List<ProductModel> mChildListModel = new ArrayList<>();//商品列表子项
    /**
     * These three fields are replaced by the server's lists on each successful response, so their
     * initial empty lists matter only before the first load.
     */
    private List<ProductModel> hotList = new ArrayList<>();//特推
    private List<ProductModel> packageList = new ArrayList<>();//套餐
    private List<ShopProductListModel> productList = new ArrayList<>();//商品
    /**
     * Time-slot info for the special. When a response carries none, the banner is hidden and the
     * cart's special id is set to -1.
     */
    private ShopSpecialListModel.ShopSpecialEntity entity;

    @Override
    protected void initValues() {
        // getArguments() must be non-null here; if the "shopId" key is missing, shopId becomes
        // null and so does the "pSd" parameter.
        shopId = getArguments().getString("shopId");
        shopRelativeLayout.setVisibility(View.VISIBLE);
        shopCart = getArguments().getParcelable("ShopCart");
        if (shopCart == null) {
            shopCart = new ShopCart();
        }
        good_list_layout.setShopCart(shopCart);
        params.put("pSd", shopId);
        recycleViewShopProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter must exist before the request starts or the offline branch runs, because
        // setRecycleViewShopProductData calls notifyDataSetChanged on it.
        setMultiStateAdapter();
        //判断网络状态 如果有网就取服务器请求 没网给提示
        if (Tools.CheckNetworkState(mContext)) {
            requestSpecialPriceList(params);
        } else {
            setRecycleViewShopProductData(R.mipmap.bg_error, "你的网络好像不太给力,请稍后再试~", true);
            // onAnimComplete is called once on every outcome: here, after any response, and on
            // failure.
            multi_state_layout.onAnimComplete();
        }
        // The lookup happens after the request has started. initListener and both quantity
        // callbacks use the result, so a ShopPackagesFragment with this tag must already be added
        // to the activity.
        fragment = (ShopPackagesFragment) activity.getSupportFragmentManager().findFragmentByTag("ShopPackagesFragment");
    }

    @Override
    protected void initListener() {
        good_list_layout.setShopProductStateCallBack(this);
        // Registers for onProductListChanged, through which cart changes made in the packages
        // fragment reach this list.
        fragment.addOnRefreshProductList(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onQuantityAdd(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView) {
        // Forwards only the tapped view and its container to the packages fragment; the old and
        // new quantities are not used here.
        fragment.onShopCartAdd(view, recyclerView);

    }

    @Override
    public void onQuantityDelete(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView) {
        // Removals are forwarded too, but the packages fragment gets no arguments.
        fragment.onShopCartDelete();
    }

    private void setMultiStateAdapter() {
        // Builds the adapter once per view over mMultiState; later calls only redraw it.
        if (mAdapter == null) {
            mAdapter = new RecyclerViewAdapter<MultiStateData>(mContext, mMultiState, R.layout.empty) {
                @Override
                public void convert(RecyclerViewHolder holder, MultiStateData item) {
                    // Each placeholder row forces the empty layout visible, then fills in the hint
                    // text and image from its MultiStateData.
                    LinearLayout layout_empty_layout = holder.getView(R.id.layout_empty_layout);
                    layout_empty_layout.setVisibility(View.VISIBLE);
                    holder.setText(R.id.text_view, item.getTextHint());
                    ImageView image = holder.getView(R.id.image_view);
                    image.setImageResource(item.getImageResId());
                }
            };
            recycleViewShopProduct.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void requestSpecialPriceList(HashMap<String, String> params) {
        // Each call overwrites callSpecial, so only the latest request can be cancelled in
        // onDestroyView.
        callSpecial = ServiceFactory.createServiceFrom(RequestApiService.class).requestShopSpecialsList(params);
        callSpecial.enqueue(new MyCallBack<JsonResultBase<ShopSpecialListModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopSpecialListModel> shopSpecialsListModel) {
                super.onSuccessful(shopSpecialsListModel);
                // Only code 200 counts as success; any other code shows the server's message with
                // the error image.
                if (shopSpecialsListModel.getCode() == 200) {

                    if (NotNull.isNotNull(shopSpecialsListModel.getData())) {
                        // Both lists are cleared before rebuilding so that a repeated request does
                        // not duplicate sections.
                        mParentListModel.clear();
                        mChildListModel.clear();
                        hotList = shopSpecialsListModel.getData().getHotList();//特惠
                        packageList = shopSpecialsListModel.getData().getPackageList();//套餐
                        productList = shopSpecialsListModel.getData().getGoodsList();//商品
                        entity = shopSpecialsListModel.getData().getEntity();

                        if (NotNull.isNotNull(entity)) {
                            shopRelativeLayout.setVisibility(View.VISIBLE);
                            ivShopSpecialStart.setText(entity.getShowString());
                            ivShopSpecialState.setText(entity.getStateName());
                            // The cart takes the entity's id as its special id, and the list
                            // layout receives the entity's state.
                            shopCart.setSpecialId(entity.getId());
                            good_list_layout.setSpecialState(entity.getState());
                        } else {
                            shopCart.setSpecialId(-1);
                            shopRelativeLayout.setVisibility(View.GONE);
                        }

                        //特惠列表数据
                        if (NotNull.isNotNull(hotList) && hotList.size() != 0) {
                            ProductParentModel parentHotModel = new ProductParentModel();
                            parentHotModel.setTypeName("热销");
                            // The hot section is always group 0 and the package section group 1,
                            // whether or not the other is present. Each item carries its section's
                            // group number.
                            parentHotModel.setGroup(0);
                            parentHotModel.setTypeOrderBy(0);
                            int len = hotList.size();
                            for (int i = 0; i < len; i++) {
                                ProductModel model = hotList.get(i);
                                model.setProductType(1);
                                // Hot items get item type "3", package items "2" and category
                                // items "3". Every item gets product type 1.
                                model.setItemType(String.valueOf(3));
                                model.setGroup(0);
                                mChildListModel.add(model);
                            }
                            // The header holds the same ProductModel objects that were tagged and
                            // added to mChildListModel, so the two lists share instances.
                            parentHotModel.setGoodsList(hotList);
                            mParentListModel.add(parentHotModel);
                        }
                        //套餐列表数据
                        if (NotNull.isNotNull(packageList) && packageList.size() != 0) {
                            ProductParentModel parentPackageModel = new ProductParentModel();
                            parentPackageModel.setTypeName("套餐");
                            parentPackageModel.setGroup(1);
                            parentPackageModel.setTypeOrderBy(1);
                            int len = packageList.size();
                            for (int i = 0; i < len; i++) {
                                ProductModel model = packageList.get(i);
                                model.setProductType(1);
                                model.setGroup(1);
                                model.setItemType(String.valueOf(2));
                                mChildListModel.add(model);
                            }
                            parentPackageModel.setGoodsList(packageList);
                            mParentListModel.add(parentPackageModel);
                        }
                        //商品列表数据
                        if (NotNull.isNotNull(productList) && productList.size() != 0) {
                            int length = productList.size();
                            for (int i = 0; i < length; i++) {
                                // Each category becomes its own header. With three categories at i
                                // = 0, 1 and 2, the groups and orderings are 2, 3 and 4, even when
                                // the hot or package section was skipped.
                                ProductParentModel parentProductModel = new ProductParentModel();
                                parentProductModel.setId(productList.get(i).getId());
                                parentProductModel.setGroup(i + 2);//下标从0开始 热销为0 套餐为1 所以 条目要+2
                                parentProductModel.setTypeOrderBy(i + 2);
                                parentProductModel.setTypeName(productList.get(i).getTypeName());
                                List<ProductModel> productModelList = productList.get(i).getGoodsList();
                                // A category whose goods list is null still gets a header, but
                                // with a null goods list and no child items.
                                if (NotNull.isNotNull(productModelList)) {
                                    int len = productModelList.size();
                                    for (int k = 0; k < len; k++) {
                                        ProductModel model = productModelList.get(k);
                                        model.setProductType(1);
                                        model.setGroup(i + 2);//下标从0开始 热销为0 套餐为1 所以 条目要+2
                                        model.setItemType(String.valueOf(3));
                                        mChildListModel.add(model);
                                    }
                                }
                                parentProductModel.setGoodsList(productModelList);
                                mParentListModel.add(parentProductModel);
                            }
                        }
                        // When any of the three lists has items, the placeholder RecyclerView is
                        // hidden; otherwise it shows the empty message.
                        if ((NotNull.isNotNull(hotList) && hotList.size() != 0) ||
                                (NotNull.isNotNull(packageList) && packageList.size() != 0) || (NotNull.isNotNull(productList) && productList.size() != 0)) {
                            recycleViewShopProduct.setVisibility(View.GONE);
                        } else {
                            setRecycleViewShopProductData(R.mipmap.bg_empty, "没有找到任何时段特价哦~", true);
                        }
                        // setData also runs in the empty case, with both lists empty, so items
                        // from an earlier load are replaced.
                        good_list_layout.setShopId(shopId);
                        good_list_layout.setData(mParentListModel, mChildListModel);
                    } else {
                        // A response with null data shows the same empty message but leaves the
                        // ganged list, the banner and the cart untouched.
                        setRecycleViewShopProductData(R.mipmap.bg_empty, "没有找到任何时段特价哦~", true);
                    }
                } else {
                    setRecycleViewShopProductData(R.mipmap.bg_error, shopSpecialsListModel.getMessage(), true);
                }
                multi_state_layout.onAnimComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Shows the failure text supplied by MyCallBack together with the error image.
                setRecycleViewShopProductData(R.mipmap.bg_error, info, true);
                multi_state_layout.onAnimComplete();
            }
        });
    }

    @Override
    public void onProductListChanged(ShopCart shopCart) {
        // Hands the cart sent by the packages fragment to the list layout.
        good_list_layout.setRefreshProductList(shopCart);
    }

    private void setRecycleViewShopProductData(int imageResId, String textHint, boolean isShow) {
        // Every caller passes true, so showing a state always makes the placeholder list visible.
        if (isShow) {
            recycleViewShopProduct.setVisibility(View.VISIBLE);
        } else {
            recycleViewShopProduct.setVisibility(View.GONE);
        }
        // Clearing before adding keeps exactly one placeholder entry. For example, an error after
        // an empty state replaces that row instead of adding a second one.
        if (NotNull.isNotNull(mMultiState) && mMultiState.size() != 0) {
            mMultiState.clear();
        }
        mMultiState.add(new MultiStateData(imageResId, textHint));
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a request that is still running so its callback does not update the views this
        // fragment is releasing.
        if (NotNull.isNotNull(callSpecial)) {
            callSpecial.cancel();
        }
        // initView makes a new mMultiState, so the next view builds its own adapter over it.
        mAdapter = null;
    }
}

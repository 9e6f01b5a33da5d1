/*
 * Shows a shop's delivery product listing. It requests the shop's list by shop id, sorts the
 * returned hot items, package items and typed product lists into parent groups plus one flat child
 * list, and hands both to the ganged list layout. Offline, error and empty outcomes are shown
 * instead as a single image-and-hint row in a separate RecyclerView. Quantity changes reported by
 * the ganged list are forwarded to the ShopPackagesFragment found by tag, which calls back
 * onProductListChanged with a cart. Any request still in flight is cancelled when the view is
 * destroyed.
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
import dorvatra.xinchang.activity.shop.packageSet.ShopDeliveryNoteActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

public class DistributionShopFragment extends BaseFragment implements
        ShopProductStateCallBack, ShopPackagesFragment.RefreshProductList {

    @Bind(R.id.good_list_layout)
    ShopGoodGangedListLayout good_list_layout;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Bind(R.id.recycle_view_shop_product)
    RecyclerView recycleViewShopProduct;
    @Bind(R.id.iv_shop_special_start)
    TextView ivShopSpecialStart;
    @Bind(R.id.iv_shop_special_state)
    TextView ivShopSpecialState;
    @Bind(R.id.shop_relative_layout)
    RelativeLayout shopRelativeLayout;
    /**
     * Set in onAttach by casting the host, so a host that is not a ShopDetailsActivity throws
     * ClassCastException at attach time.
     */
    private ShopDetailsActivity activity;
    /**
     * This default is overwritten in initValues by the "shopId" argument, which becomes null if
     * the bundle lacks that key.
     */
    private String shopId = "477";
    /**
     * Created in initView and filled with the pSd key in initValues, so initValues depends on
     * initView having run first.
     */
    private HashMap<String, String> params;
    /**
     * Kept so onDestroyView can cancel a request that is still running.
     */
    private Call<JsonResultBase<ShopSpecialListModel>> callSpecial;
    /**
     * Rebuilt on each successful response with one parent per non-empty group, numbered 0 for hot,
     * 1 for packages and 2 upward for product types.
     */
    private List<ProductParentModel> mParentListModel = new ArrayList<>();
    /**
     * Holds every item of every group in build order, each tagged with its group number.
     */
    private List<ProductModel> mChildListModel = new ArrayList<>();
    /**
     * These three lists start empty but are replaced by the response's lists, which may be null,
     * so every later use checks them for null first.
     */
    private List<ProductModel> hotList = new ArrayList<>();
    private List<ProductModel> packageList = new ArrayList<>();
    private List<ShopProductListModel> productList = new ArrayList<>();
    private ShopSpecialListModel.ShopSpecialEntity entity;
    private ShopCart shopCart;
    private RecyclerViewAdapter<MultiStateData> mAdapter;
    /**
     * Backing list of mAdapter; setRecycleViewShopProductData keeps it at exactly one entry.
     */
    private List<MultiStateData> mMultiState = new ArrayList<>();
    /**
     * Looked up by tag in initValues. initListener and both quantity callbacks dereference it
     * without a null check.
     */
    private ShopPackagesFragment fragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ShopDetailsActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before any request was made, as happens on the
        // offline path.
        if (NotNull.isNotNull(callSpecial)) {
            callSpecial.cancel();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflating with a null parent means the root's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_shop_product, null);
        params = new HashMap<>();
        return view;
    }

    @Override
    protected void initValues() {
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        shopId = getArguments().getString("shopId");
        shopCart = getArguments().getParcelable("ShopCart");
        good_list_layout.setShopCart(shopCart);
        params.put("pSd", shopId);
        recycleViewShopProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        // The adapter must exist before any call to setRecycleViewShopProductData, which notifies
        // it; the offline branch below makes that call straight away.
        setMultiStateAdapter();
        if (Tools.CheckNetworkState(mContext)) {
            requestSpecialPriceList(params);
        } else {
            // When offline, the request is skipped and the status row shows the error image with a
            // network hint. onAnimComplete is called here just as it is after every response.
            setRecycleViewShopProductData(R.mipmap.bg_error, "网络不给力,请检查您的网络连接", true);
            multi_state_layout.onAnimComplete();
        }
        // Found through the host's support fragment manager, so a fragment tagged this way must
        // already be added when this runs.
        fragment = (ShopPackagesFragment)activity.getSupportFragmentManager().findFragmentByTag("ShopPackagesFragment");
    }

    @Override
    protected void initListener() {
        good_list_layout.setShopProductStateCallBack(this);
        // Registers this fragment so that ShopPackagesFragment can call onProductListChanged.
        fragment.addOnRefreshProductList(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled here.
        return false;
    }

    @Override
    public void onQuantityAdd(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView) {
        // Only the clicked view and its container are forwarded. Both quantities are ignored, here
        // and in onQuantityDelete.
        fragment.onShopCartAdd(view, recyclerView);
    }

    @Override
    public void onQuantityDelete(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView) {
        fragment.onShopCartDelete();
    }

    private void setMultiStateAdapter() {
        // The adapter is created only once; later calls attach it to the current view and
        // refresh it.
        if (mAdapter == null) {
            // Each row uses R.layout.empty with its empty layout forced visible, and shows the
            // entry's hint text and image.
            mAdapter = new RecyclerViewAdapter<MultiStateData>(mContext, mMultiState, R.layout.empty) {
                @Override
                public void convert(RecyclerViewHolder holder, MultiStateData item) {
                    LinearLayout linearLayout = holder.getView(R.id.layout_empty_layout);
                    linearLayout.setVisibility(View.VISIBLE);
                    holder.setText(R.id.text_view, item.getTextHint());
                    ImageView image = holder.getView(R.id.image_view);
                    image.setImageResource(item.getImageResId());
                }
            };
            recycleViewShopProduct.setAdapter(mAdapter);
        } else {
            // A recreated view brings a new RecyclerView, so the adapter, which outlives the view,
            // is attached again before the refresh.
            recycleViewShopProduct.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }


    public void requestSpecialPriceList(HashMap<String, String> params) {
        // The call is stored before enqueue so that onDestroyView can cancel it.
        callSpecial = ServiceFactory.createServiceFrom(RequestApiService.class).requestShopDeleverList(params);
        callSpecial.enqueue(new MyCallBack<JsonResultBase<ShopSpecialListModel>>() {

            @Override
            public void onSuccessful(JsonResultBase<ShopSpecialListModel> shopSpecialsListModel) {
                super.onSuccessful(shopSpecialsListModel);
                // A code other than 200 shows the server message as an error. A 200 with no data
                // shows a separate empty hint.
                if (shopSpecialsListModel.getCode() == 200) {
                    if (NotNull.isNotNull(shopSpecialsListModel.getData())) {
                        // Clearing both built lists makes a repeated request replace the earlier
                        // groups instead of appending to them.
                        mParentListModel.clear();
                        mChildListModel.clear();
                        hotList = shopSpecialsListModel.getData().getHotList();
                        packageList = shopSpecialsListModel.getData().getPackageList();
                        productList = shopSpecialsListModel.getData().getGoodsList();
                        entity = shopSpecialsListModel.getData().getEntity();
                        // The delivery bar appears only when both the entity and its distribution
                        // time are present; otherwise it is hidden.
                        if (NotNull.isNotNull(entity) && NotNull.isNotNull(entity.getDistributionTime())) {
                            shopRelativeLayout.setVisibility(View.VISIBLE);
                            ivShopSpecialStart.setText(String.valueOf("配送时间:" + entity.getDistributionTime()));
                            ivShopSpecialState.setText("查看配送说明");
                            // The listener reads entity when it is clicked, so it sees whichever
                            // entity the latest response set. It opens the delivery note with the
                            // remark, or with null when there is none.
                            ivShopSpecialState.setOnClickListener(new OnClickEvent() {
                                @Override
                                public void OnOnlyOneClick(View v) {
                                    if (NotNull.isNotNull(entity.getRemark())) {
                                        ShopDeliveryNoteActivity.actionStartCoupon(getActivity(), entity.getRemark());
                                    } else {
                                        ShopDeliveryNoteActivity.actionStartCoupon(getActivity(), null);
                                    }
                                }
                            });
                        } else {
                            shopRelativeLayout.setVisibility(View.GONE);
                        }
                        // Group 0 is the hot group. Each item is tagged with item type 1, product
                        // type 0, group 0 and goods count 10000. The same objects go into both the
                        // child list and the parent's goods list, so the tags are visible through
                        // either list.
                        if (NotNull.isNotNull(hotList) && hotList.size() != 0) {
                            ProductParentModel parentHotModel = new ProductParentModel();
                            parentHotModel.setTypeName("热销");
                            parentHotModel.setGroup(0);
                            parentHotModel.setTypeOrderBy(0);
                            int len = hotList.size();
                            for (int i = 0; i < len; i++) {
                                ProductModel model = hotList.get(i);
                                model.setProductType(0);
                                model.setItemType(String.valueOf(1));
                                model.setGroup(0);
                                model.setGoodsCount(10000);
                                mChildListModel.add(model);
                            }
                            parentHotModel.setGoodsList(hotList);
                            mParentListModel.add(parentHotModel);
                        }
                        // Group 1 holds packages and is built like group 0, except that its items
                        // get item type 2. If there are no hot items, this parent comes first in
                        // the list but is still numbered group 1.
                        if (NotNull.isNotNull(packageList) && packageList.size() != 0) {
                            ProductParentModel parentPackageModel = new ProductParentModel();
                            parentPackageModel.setTypeName("套餐");
                            parentPackageModel.setGroup(1);
                            parentPackageModel.setTypeOrderBy(1);
                            int len = packageList.size();
                            for (int i = 0; i < len; i++) {
                                ProductModel model = packageList.get(i);
                                model.setProductType(0);
                                model.setItemType(String.valueOf(2));
                                model.setGroup(1);
                                model.setGoodsCount(10000);
                                mChildListModel.add(model);
                            }
                            parentPackageModel.setGoodsList(packageList);
                            mParentListModel.add(parentPackageModel);
                        }
                        if (NotNull.isNotNull(productList) && productList.size() != 0) {
                            int length = productList.size();
                            for (int i = 0; i < length; i++) {
                                ProductParentModel parentProductModel = new ProductParentModel();
                                parentProductModel.setId(productList.get(i).getId());
                                // Product types take group numbers from 2 upward by position,
                                // whether or not the hot or package groups exist. For example, the
                                // third type (i = 2) gets group and order 4, and its items are
                                // tagged group 4.
                                parentProductModel.setGroup(i + 2);
                                parentProductModel.setTypeOrderBy(i + 2);
                                parentProductModel.setTypeName(productList.get(i).getTypeName());
                                List<ProductModel> productModelList = productList.get(i).getGoodsList();
                                // A type whose goods list is null still gets a parent that holds
                                // the null list, but it adds no children.
                                if (NotNull.isNotNull(productModelList)) {
                                    int len = productModelList.size();
                                    for (int j = 0; j < len; j++) {
                                        ProductModel model = productModelList.get(j);
                                        model.setProductType(0);
                                        model.setItemType(String.valueOf(1));
                                        model.setGroup(i + 2);
                                        model.setGoodsCount(10000);
                                        mChildListModel.add(model);
                                    }
                                }
                                parentProductModel.setGoodsList(productModelList);
                                mParentListModel.add(parentProductModel);
                            }
                        }
                        // The shop id is set before the data, and the parents and the flat child
                        // list are handed over together.
                        good_list_layout.setShopId(shopId);
                        good_list_layout.setData(mParentListModel, mChildListModel);
                        // && binds tighter than ||, so this reads (hot list non-empty) or (package
                        // list non-empty) or (product list non-empty). Only a response with all three
                        // empty shows the empty message.
                        if (NotNull.isNotNull(hotList) && hotList.size() != 0
                                || NotNull.isNotNull(packageList) && packageList.size() != 0
                                || NotNull.isNotNull(productList) && productList.size() != 0) {
                            // Hides the status row when at least one group had items; it is shown
                            // again only through setRecycleViewShopProductData.
                            recycleViewShopProduct.setVisibility(View.GONE);
                        } else {
                            setRecycleViewShopProductData(R.mipmap.bg_empty, "没有找到任何信息哦~", true);
                        }
                    } else {
                        setRecycleViewShopProductData(R.mipmap.bg_empty, "没有找到任何时段信息哦~", true);
                    }
                } else {
                    // The server's message becomes the error hint shown in the status row.
                    setRecycleViewShopProductData(R.mipmap.bg_error, shopSpecialsListModel.getMessage(), true);
                }
                // Reached once after each of the three outcomes of a successful response.
                multi_state_layout.onAnimComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A failed request shows the failure text as an error row.
                setRecycleViewShopProductData(R.mipmap.bg_error, info, true);
                multi_state_layout.onAnimComplete();
            }
        });
    }

    //更新商品信息列表
    @Override
    public void onProductListChanged(ShopCart shopCart) {
        // Passes the cart from ShopPackagesFragment straight to the ganged list; no new request is
        // made.
        good_list_layout.setRefreshProductList(shopCart);
    }

    /**
     * Clears the list and adds exactly one entry, so repeated calls replace the row instead of
     * stacking rows. Every call site shown passes true for isShow, so each call makes the view
     * visible.
     */
    private void setRecycleViewShopProductData(int imageResId, String textHint, boolean isShow) {
        if (isShow) {
            recycleViewShopProduct.setVisibility(View.VISIBLE);
        } else {
            recycleViewShopProduct.setVisibility(View.GONE);
        }
        if (NotNull.isNotNull(mMultiState) && mMultiState.size() != 0) {
            mMultiState.clear();
        }
        mMultiState.add(new MultiStateData(imageResId, textHint));
        // Relies on mAdapter, which setMultiStateAdapter creates during initValues.
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Fragment that loads a shop's delivery product list from the server and feeds it to a grouped
 * list layout. When the device is offline, the list is empty or the request fails, it shows a
 * single image-and-text state row instead. initValues reads shopId and ShopCart from the
 * arguments, sets up the state adapter and starts requestSpecialPriceList. The response becomes
 * parent groups (hot items, packages, then one per goods category) plus a flat child list, linked
 * by group numbers. Quantity changes are forwarded to the host ShopNewDetailsActivity, which
 * pushes cart changes back through onProductListChanged.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ShopNewDistributionFragment extends BaseFragment implements ShopProductStateCallBack, ShopNewDetailsActivity.RefreshProductList {


    @Bind(R.id.recycle_view_shop_product)
    RecyclerView recycleViewShopProduct;
    @Bind(R.id.good_list_layout)
    ShopGoodGangedListLayout good_list_layout;
    @Bind(R.id.iv_shop_special_start)
    TextView ivShopSpecialStart;
    @Bind(R.id.iv_shop_special_state)
    TextView ivShopSpecialState;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Bind(R.id.shop_relative_layout)
    RelativeLayout shopRelativeLayout;

    /**
     * Set by a cast in onAttach, so attaching the fragment to any other activity throws
     * ClassCastException.
     */
    private ShopNewDetailsActivity activity;
    /**
     * Created in initView and filled in initValues, so initView must run first.
     */
    private HashMap<String, String> params;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Call<JsonResultBase<ShopSpecialListModel>> callSpecial;
    /**
     * Overwritten with the shopId argument in initValues; if the argument is absent, getString
     * makes this null.
     */
    private String shopId = "477";
    private ShopCart shopCart;
    /**
     * Parents are the groups and children are the flat list of all products; both are rebuilt on
     * each successful response.
     */
    private List<ProductParentModel> mParentListModel = new ArrayList<ProductParentModel>();
    private List<ProductModel> mChildListModel = new ArrayList<ProductModel>();
    private List<ProductModel> hotList = new ArrayList<ProductModel>();//热销列表
    private List<ProductModel> packageList = new ArrayList<ProductModel>();//套餐列表
    private List<ShopProductListModel> productList = new ArrayList<ShopProductListModel>();//菜品列表
    private RecyclerViewAdapter<MultiStateData> mAdapter;
    /**
     * Backs mAdapter and holds at most one state entry, which setRecycleViewShopProductData
     * replaces.
     */
    private List<MultiStateData> mMultiState = new ArrayList<MultiStateData>();
    /**
     * Kept in a field so the delivery-note click reads the remark from the latest response at
     * click time.
     */
    private ShopSpecialListModel.ShopSpecialEntity entity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ShopNewDetailsActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the callback from touching views after they are destroyed.
        if (NotNull.isNotNull(callSpecial)) {
            callSpecial.cancel();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_shop_product, null);
        params = new HashMap<>();
        return view;
    }


    @Override
    protected void initValues() {
        // The argument key is shopId, while the request sends the value under pSd.
        shopId = getArguments().getString("shopId");
        shopCart = getArguments().getParcelable("ShopCart");
        // The list layout gets the cart before any data arrives.
        good_list_layout.setShopCart(shopCart);
        params.put("pSd", shopId);
        recycleViewShopProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Must run before any call to setRecycleViewShopProductData, because that method calls
        // mAdapter.notifyDataSetChanged().
        setMultiStateAdapter();
        if (Tools.CheckNetworkState(mContext)) {
            requestSpecialPriceList(params);
        } else {
            setRecycleViewShopProductData(R.mipmap.bg_error, "网络不给力,请检查您的网络连接", true);
            // Ends the loading state on the offline path, just as both request callbacks do.
            multi_state_layout.onAnimComplete();
        }


    }

    @Override
    protected void initListener() {
        good_list_layout.setShopProductStateCallBack(this);
        // Registers for cart changes, which come back through onProductListChanged.
        activity.addOnRefreshProductList(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public void onQuantityAdd(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView) {
        // Both counts are ignored; only the view and layout are passed on to the activity.
        activity.onShopCartAdd(view, recyclerView);
    }

    @Override
    public void onQuantityDelete(int oldQuantity, int newQuantity, View view, LinearLayout recyclerView) {
        // Only the fact of a deletion is passed on; the counts, view and layout are unused.
        activity.onShopCartDelete();
    }

    /**
     * The first call creates and attaches the adapter; later calls attach it to the current view
     * and refresh it.
     */
    private void setMultiStateAdapter() {
        if (mAdapter == null) {
            mAdapter = new RecyclerViewAdapter<MultiStateData>(mContext, mMultiState, R.layout.empty) {
                @Override
                public void convert(RecyclerViewHolder holder, MultiStateData item) {
                    LinearLayout layout_empty_layout = holder.getView(R.id.layout_empty_layout);
                    // Forced visible on every bind, whatever state the reused row had.
                    layout_empty_layout.setVisibility(View.VISIBLE);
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
     * 配送时间信息列表
     */
    public void requestSpecialPriceList(HashMap<String, String> params) {
        // The enqueued call is stored before the request runs so that it can be cancelled.
        callSpecial = ServiceFactory.createServiceFrom(RequestApiService.class)
                .requestShopDeleverList(params);
        callSpecial.enqueue(new MyCallBack<JsonResultBase<ShopSpecialListModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopSpecialListModel> shopSpecialsListModel) {
                super.onSuccessful(shopSpecialsListModel);
                // Any code other than 200 shows the server's message as an error state.
                if (shopSpecialsListModel.getCode() == 200) {//成功
                    if (NotNull.isNotNull(shopSpecialsListModel.getData())) {
                        // Each response rebuilds the grouped data from scratch, so a repeated
                        // request does not duplicate items.
                        mParentListModel.clear();
                        mChildListModel.clear();
                        // These three fields now refer to the response's lists and may be null, so
                        // each use below is null-checked.
                        hotList = shopSpecialsListModel.getData().getHotList();
                        packageList = shopSpecialsListModel.getData().getPackageList();
                        productList = shopSpecialsListModel.getData().getGoodsList();
                        entity = shopSpecialsListModel.getData().getEntity();
                        //配送时间
                        if (NotNull.isNotNull(entity) && NotNull.isNotNull(entity.getDistributionTime())) {
                            shopRelativeLayout.setVisibility(View.VISIBLE);
                            ivShopSpecialStart.setText(String.valueOf("配送时间:" + entity.getDistributionTime()));
                            ivShopSpecialState.setText("查看配送说明");
                            ivShopSpecialState.setOnClickListener(new OnClickEvent() {
                                @Override
                                public void OnOnlyOneClick(View v) {
                                    // When there is no remark, the note screen is opened with
                                    // null.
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
                        //热销信息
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
                                // Children are appended in group order; both lists are cleared
                                // before each response is applied.
                                mChildListModel.add(model);
                            }
                            parentHotModel.setGoodsList(hotList);
                            mParentListModel.add(parentHotModel);
                        }
                        //套餐信息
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
                        //菜品列表
                        if (NotNull.isNotNull(productList) && productList.size() != 0) {
                            int length = productList.size();
                            for (int i = 0; i < length; i++) {
                                ProductParentModel parentProductModel = new ProductParentModel();
                                parentProductModel.setId(productList.get(i).getId());
                                parentProductModel.setGroup(i + 2);
                                parentProductModel.setTypeOrderBy(i + 2);
                                parentProductModel.setTypeName(productList.get(i).getTypeName());
                                List<ProductModel> productModelList = productList.get(i).getGoodsList();
                                // A category whose goods list is null adds no children but still
                                // adds a parent with a null goods list.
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
                        // The shop id is set before setData so the layout has it when it receives
                        // the groups.
                        good_list_layout.setShopId(shopId);
                        good_list_layout.setData(mParentListModel, mChildListModel);

                        //是否有数据?
                        if ((NotNull.isNotNull(hotList) && hotList.size() != 0) || (NotNull.isNotNull(packageList) && packageList.size() != 0) || (NotNull.isNotNull(productList) && productList.size() != 0)) {
                            recycleViewShopProduct.setVisibility(View.GONE);
                        } else {
                            setRecycleViewShopProductData(R.mipmap.bg_empty, "没有找到任何信息哦~", true);
                        }

                    } else {
                        // A 200 response without a data object shows the empty state.
                        setRecycleViewShopProductData(R.mipmap.bg_empty, "没有找到任何配送信息哦~", true);
                    }

                } else {//失败
                    setRecycleViewShopProductData(R.mipmap.bg_error, shopSpecialsListModel.getMessage(), true);
                }
                // Ends the loading state whatever the success branch displayed.
                multi_state_layout.onAnimComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // The failure text is shown as the hint under the error image.
                setRecycleViewShopProductData(R.mipmap.bg_error, info, true);
                multi_state_layout.onAnimComplete();
            }
        });
    }

    @Override
    public void onProductListChanged(ShopCart shopCart) {
        // Pushes the cart from the activity into the list layout so its quantities follow the
        // current cart.
        good_list_layout.setRefreshProductList(shopCart);
    }

    /**
     * Every call in this fragment passes isShow as true, so the state list is made visible each
     * time.
     */
    private void setRecycleViewShopProductData(int imageResId, String textHint, boolean isShow) {
        if (isShow) {
            recycleViewShopProduct.setVisibility(View.VISIBLE);
        } else {
            recycleViewShopProduct.setVisibility(View.GONE);
        }
        // Clearing before adding keeps a single state row, so a second message replaces the first.
        if (NotNull.isNotNull(mMultiState) && mMultiState.size() != 0) {
            mMultiState.clear();
        }
        mMultiState.add(new MultiStateData(imageResId, textHint));
        mAdapter.notifyDataSetChanged();
    }
}

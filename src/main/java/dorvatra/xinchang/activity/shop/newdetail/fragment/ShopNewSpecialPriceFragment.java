/*
 * Shows a shop's timed discount and special-price goods inside ShopNewDetailsActivity. initView
 * inflates the layout and creates the request map and status list; initValues reads the shop id
 * and cart from the arguments, then either starts the request or shows a no-network status;
 * initListener wires the goods list and the host's refresh notifications to this fragment. The
 * request callback turns the response into grouped parent and flat child lists for
 * good_list_layout, or fills the one-row status adapter with an image and message. Cart changes go
 * out to the activity and come back through onProductListChanged.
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

/**
 * 时段折扣及特价 Fragment
 */

public class ShopNewSpecialPriceFragment extends BaseFragment implements ShopProductStateCallBack, ShopNewDetailsActivity.RefreshProductList {

    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;

    @Bind(R.id.good_list_layout)
    ShopGoodGangedListLayout good_list_layout;

    @Bind(R.id.recycle_view_shop_product)
    RecyclerView recycleViewShopProduct;


    @Bind(R.id.iv_shop_special_start)
    TextView ivShopSpecialStart;

    @Bind(R.id.iv_shop_special_state)
    TextView ivShopSpecialState;

    @Bind(R.id.shop_relative_layout)
    RelativeLayout shopRelativeLayout;


    /**
     * Holds at most one status row (image plus hint), because setRecycleViewShopProductData clears
     * it before adding; the same list object backs mAdapter.
     */
    private List<MultiStateData> mMultiState;

    private RecyclerViewAdapter<MultiStateData> mAdapter;


    /**
     * One entry per section in display order, each carrying its group number and goods; cleared
     * and rebuilt on every successful response and handed to good_list_layout together with
     * mChildListModel.
     */
    private List<ProductParentModel> mParentListModel = new ArrayList<>();
    /**
     * Every product from all sections in one flat list, in the same order as the sections, each
     * tagged with its section's group number.
     */
    private List<ProductModel> mChildListModel = new ArrayList<>();

    /**
     * Replaced by the server's lists on each successful response, so these initial empty lists
     * only matter before the first reply; the replacements may be null, which the checks below
     * handle.
     */
    private List<ProductModel> hotList = new ArrayList<>();
    private List<ProductModel> packageList = new ArrayList<>();
    private List<ShopProductListModel> productList = new ArrayList<>();
    private ShopSpecialListModel.ShopSpecialEntity entity;

    private ShopCart shopCart;

    private HashMap<String, String> params;

    /**
     * Overwritten from the "shopId" argument in initValues before any request is sent.
     */
    private String shopId = "477";


    /**
     * Kept so onDestroyView can cancel a request still running when the view is torn down.
     */
    private Call<JsonResultBase<ShopSpecialListModel>> callSpecial;

    private ShopNewDetailsActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ShopNewDetailsActivity; any other activity makes this cast throw
        // ClassCastException. The reference is used for cart callbacks and refresh registration.
        this.activity = (ShopNewDetailsActivity) activity;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        //初始化View
        final View view = inflater.inflate(R.layout.fragment_shop_product, null);

        params = new HashMap<String, String>();
        mMultiState = new ArrayList<>();

        return view;
    }

    @Override
    protected void initValues() {

        // getArguments() must be set and hold a "shopId" string, and may carry a "ShopCart"
        // parcelable; without arguments these calls throw NullPointerException.
        shopId = this.getArguments().getString("shopId");

        shopRelativeLayout.setVisibility(View.VISIBLE);

        shopCart = this.getArguments().getParcelable("ShopCart");
        if (shopCart == null) {
            shopCart = new ShopCart();
        }

        // The cart is set before any data arrives because the response handler later writes the
        // special id into this same shopCart object.
        good_list_layout.setShopCart(shopCart);

        params.put("pSd", shopId);

        //初始化 RecycleView
        recycleViewShopProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        //设置状态提示框
        this.setMultiStateAdapter();

        // The status adapter is attached before either branch because
        // setRecycleViewShopProductData calls notifyDataSetChanged on mAdapter and would throw if
        // it were still null.
        if (Tools.CheckNetworkState(mContext)) {
            this.requestSpecialPriceList(params);
        } else {
            //提示没有网络
            this.setRecycleViewShopProductData(R.mipmap.bg_error, "你的网络好像不太给力,请稍后再试~", true);

            //状态提示框消失
            multi_state_layout.onAnimComplete();
        }
    }

    @Override
    protected void initListener() {

        // Routes quantity changes from the goods list to onQuantityAdd and onQuantityDelete, and
        // subscribes to the activity's cart refreshes, which arrive in onProductListChanged.
        good_list_layout.setShopProductStateCallBack(this);

        activity.addOnRefreshProductList(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so no message is treated as handled here.
        return false;
    }

    @Override
    public void onQuantityAdd(int oldQuantity, int newQuantity, View view, LinearLayout relativeLayout) {
        // Quantities are ignored; the activity receives only the tapped view and its row layout.
        activity.onShopCartAdd(view, relativeLayout);
    }

    @Override
    public void onQuantityDelete(int oldQuantity, int newQuantity, View view, LinearLayout relativeLayout) {
        // Nothing is forwarded for a deletion, not even the quantities or the view.
        activity.onShopCartDelete();
    }

    /************************************* 显示各个状态 *********************************************/

    private void setMultiStateAdapter() {
        // The adapter is created once per view over mMultiState; later calls only refresh it,
        // because the list object is only replaced when the view is recreated.
        if (mAdapter == null) {
            // Each row shows one MultiStateData from mMultiState: its hint text and image resource
            // in the R.layout.empty item.
            mAdapter = new RecyclerViewAdapter<MultiStateData>(mContext, mMultiState, R.layout.empty) {
                @Override
                public void convert(RecyclerViewHolder holder, final MultiStateData item) {
                    (holder.getView(R.id.layout_empty_layout)).setVisibility(View.VISIBLE);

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

    /******************************************** 时段折扣 *******************************************/
    public void requestSpecialPriceList(HashMap<String, String> params) {
        callSpecial = ServiceFactory.createServiceFrom(RequestApiService.class)
                .requestShopSpecialsList(params);
        // The callback updates views directly, which is why the call is cancelled in
        // onDestroyView.
        callSpecial.enqueue(new MyCallBack<JsonResultBase<ShopSpecialListModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopSpecialListModel> shopSpecialsListModel) {
                super.onSuccessful(shopSpecialsListModel);

                // A code other than 200 shows the server's message with the error image; a 200
                // with null data shows the empty image and message instead.
                if (shopSpecialsListModel.getCode() == 200) {
                    if (NotNull.isNotNull(shopSpecialsListModel.getData())) {

                        // Clearing both lists first keeps a repeated request from duplicating
                        // sections or products, since the same list objects are passed to
                        // good_list_layout each time.
                        mParentListModel.clear();
                        mChildListModel.clear();

                        hotList = shopSpecialsListModel.getData().getHotList();
                        packageList = shopSpecialsListModel.getData().getPackageList();
                        productList = shopSpecialsListModel.getData().getGoodsList();

                        entity = shopSpecialsListModel.getData().getEntity();

                        // Without a special entity the banner is hidden and the cart's special id
                        // is set to -1; otherwise the banner shows the entity's text and state
                        // name, and the cart and goods list take its id and state.
                        if (NotNull.isNotNull(entity)) {
                            shopRelativeLayout.setVisibility(View.VISIBLE);

                            ivShopSpecialStart.setText(entity.getShowString());

                            ivShopSpecialState.setText(entity.getStateName());

                            shopCart.setSpecialId(entity.getId());

                            good_list_layout.setSpecialState(entity.getState());
                        } else {
                            shopCart.setSpecialId(-1);

                            shopRelativeLayout.setVisibility(View.GONE);
                        }

                        //热销
                        if (NotNull.isNotNull(hotList) && hotList.size() != 0) {
                            // Hot items form group 0 and package items group 1 even when the other
                            // is missing: with no hot list the package section still has group 1
                            // and group 0 is simply absent.
                            ProductParentModel parentHotModel = new ProductParentModel();
                            parentHotModel.setTypeName("热销");
                            parentHotModel.setGroup(0);
                            parentHotModel.setTypeOrderBy(0);

                            int len = hotList.size();
                            for (int j = 0; j < len; j++) {
                                ProductModel model = hotList.get(j);
                                // Items are changed in place on the server's model objects: every
                                // section sets product type 1, hot and ordinary goods use item
                                // type "3", and packages use "2".
                                model.setProductType(1);
                                model.setItemType(String.valueOf(3));
                                model.setGroup(0);
                                mChildListModel.add(model);
                            }

                            parentHotModel.setGoodsList(hotList);

                            mParentListModel.add(parentHotModel);
                        }

                        //套餐
                        if (NotNull.isNotNull(packageList) && packageList.size() != 0) {
                            ProductParentModel parentPackageModel = new ProductParentModel();
                            parentPackageModel.setTypeName("套餐");
                            parentPackageModel.setGroup(1);
                            parentPackageModel.setTypeOrderBy(1);

                            int len = packageList.size();
                            for (int j = 0; j < len; j++) {
                                ProductModel model = packageList.get(j);
                                model.setProductType(1);
                                model.setGroup(1);
                                model.setItemType(String.valueOf(2));
                                mChildListModel.add(model);
                            }

                            parentPackageModel.setGoodsList(packageList);

                            mParentListModel.add(parentPackageModel);
                        }

                        //商品
                        if (NotNull.isNotNull(productList) && productList.size() != 0) {
                            // Each goods category becomes its own section starting at group 2:
                            // with three categories the groups are 2, 3 and 4, and typeOrderBy
                            // always matches the group.
                            final int length = productList.size();
                            for (int i = 0; i < length; i++) {
                                ProductParentModel parentProductModel = new ProductParentModel();
                                parentProductModel.setId(productList.get(i).getId());
                                parentProductModel.setGroup(2 + i);
                                parentProductModel.setTypeOrderBy(2 + i);
                                parentProductModel.setTypeName(productList.get(i).getTypeName());

                                List<ProductModel> productModelList = productList.get(i).getGoodsList();
                                // A category whose goods list is null still gets a section, with a
                                // null goods list and no children.
                                if (NotNull.isNotNull(productModelList)) {
                                    final int len = productModelList.size();
                                    for (int j = 0; j < len; j++) {
                                        ProductModel model = productModelList.get(j);
                                        model.setProductType(1);
                                        model.setGroup(2 + i);
                                        model.setItemType(String.valueOf(3));
                                        mChildListModel.add(model);
                                    }
                                }

                                parentProductModel.setGoodsList(productModelList);

                                mParentListModel.add(parentProductModel);
                            }
                        }

                        // && binds tighter than ||, so this is true when any of the three lists is
                        // non-null and non-empty; the status RecyclerView is then hidden instead
                        // of showing the empty message.
                        if (NotNull.isNotNull(hotList) && hotList.size() != 0 || NotNull.isNotNull(packageList) && packageList.size() != 0 || NotNull.isNotNull(productList) && productList.size() != 0) {
                            recycleViewShopProduct.setVisibility(View.GONE);
                        } else {
                            setRecycleViewShopProductData(R.mipmap.bg_empty, "没有找到任何时段特价哦~", true);
                        }

                        // setData runs even when every list is empty, so the goods list is given
                        // empty lists after the empty status is shown.
                        good_list_layout.setShopId(shopId);
                        good_list_layout.setData(mParentListModel, mChildListModel);
                    } else {
                        setRecycleViewShopProductData(R.mipmap.bg_empty, "没有找到任何时段特价哦~", true);
                    }
                } else {
                    setRecycleViewShopProductData(R.mipmap.bg_error, shopSpecialsListModel.getMessage(), true);
                }

                //状态提示框消失
                multi_state_layout.onAnimComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);

                // Any failure reported by the callback shows the error image with its info text as
                // the hint.
                setRecycleViewShopProductData(R.mipmap.bg_error, info, true);

                //状态提示框消失
                multi_state_layout.onAnimComplete();
            }
        });
    }

    /********************** 购物车添加或者删除 回调 ***********************/
    @Override
    public void onProductListChanged(ShopCart shopCart) {
        // Called by the host when its cart changes; the updated cart is passed straight to the
        // goods list.
        good_list_layout.setRefreshProductList(shopCart);
    }

    /**
     * Replaces the single status row with the given image and hint, and shows the RecyclerView
     * when isShow is true (every caller passes true). It needs mAdapter to exist, which initValues
     * ensures before any request.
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

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (NotNull.isNotNull(callSpecial)) {
            callSpecial.cancel();
        }

        // Dropping the adapter makes setMultiStateAdapter build and attach a fresh one over the
        // new mMultiState when the view is recreated.
        mAdapter = null;
    }
}

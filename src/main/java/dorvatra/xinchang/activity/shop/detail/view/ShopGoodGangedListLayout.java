/*
 * A two-pane category and product list with linked scrolling. The left RecyclerView shows
 * categories from mParentListModel. The right one shows the flat product rows of mChildListModel,
 * with sticky headers grouped by each row's group id. Scrolling the right list maps its first
 * visible row to a category index, using running totals of each category's goodsList size, and
 * highlights that category on the left. Tapping a category sums the sizes before it and scrolls
 * the right list so that row sits 20dp below the top. This takes two steps when the row is below
 * the visible range. Both directions rely on the child rows being ordered category by category, in
 * parent order. shopCart must be set before rows are bound.
 */
package dorvatra.xinchang.activity.shop.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.ProductModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductParentModel;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.packageSet.ShopProductDetailActivity;
import dorvatra.xinchang.activity.shop.product.ShopProductPackageDetailActivity;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.customview.stickyhead.StickyRecyclerHeadersAdapter;
import dorvatra.xinchang.customview.stickyhead.StickyRecyclerHeadersDecoration;
import dorvatra.xinchang.customview.stickyhead.StickyRecyclerHeadersTouchListener;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 描述：商品列表
 * <p>
 */
public class ShopGoodGangedListLayout extends LinearLayout {
    /**
     * Used for image loading, toasts and starting activities. setLayoutManager casts it to
     * Activity, so the view must be created with an Activity context.
     */
    private Context mContext;
    /**
     * Passed to every quantity add or delete callback along with the tapped view.
     */
    private LinearLayout main_layout;
    /**
     * 分类RecyclerView
     */
    private RecyclerView mRecycler_left;
    /**
     * 显示商品RecyclerView
     */
    private RecyclerView mRecycler_right;
    /**
     * 分类数据模型
     */
    private List<ProductParentModel> mParentListModel = new ArrayList<>();
    /**
     * 显示商品数据模型
     */
    private List<ProductModel> mChildListModel = new ArrayList<>();
    /**
     * 分类适配器
     */
    private MyLeftAdapter mLeftAdapter;
    /**
     * 显示商品适配器
     */
    private MyRightAdapter mRightAdapter;

    /**
     * The right-hand manager is queried for first and last visible positions during scroll
     * syncing; the left one is only installed.
     */
    private LinearLayoutManager mLeftLinerLayoutManger, mRLinearLayoutManager;
    /**
     * Provides the cart map that row quantities are read from, the shop-owner and claim checks,
     * and the add/remove operations the buttons call.
     */
    private ShopCart shopCart;
    private ShopProductStateCallBack shopProductStateCallBack;
    private String shopId;
    /**
     * Only -1 and 1 show a row's quantity controls; any other value hides them with INVISIBLE, so
     * the row keeps its space.
     */
    private int state = -1;//专场状态

    public void setShopCart(ShopCart shopCart) {
        this.shopCart = shopCart;
    }

    /**
     * Does not rebind anything; the new state shows on rows bound after this call.
     */
    public void setSpecialState(int state) {
        this.state = state;
    }

    public void setShopProductStateCallBack(ShopProductStateCallBack shopProductStateCallBack) {
        this.shopProductStateCallBack = shopProductStateCallBack;
    }

    public ShopGoodGangedListLayout(Context context) {
        this(context, null);
    }

    public ShopGoodGangedListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout managers are installed before the adapters, and the scroll listener is attached last
     * because onScroll reads both mRLinearLayoutManager and mRightAdapter.
     */
    public ShopGoodGangedListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContext = context;
        addView(LayoutInflater.from(context).inflate(R.layout.view_shop_ganged_layout, this, false));

        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        mRecycler_left = (RecyclerView) findViewById(R.id.recycle_left);//左
        mRecycler_right = (RecyclerView) findViewById(R.id.recycle_right);//右
        setLayoutManager();//布局管理器
        setAdapter();//设置适配器
        setOnScrollListener();//设置滚动监听事件
    }

    //设置滑动监听事件
    private void setOnScrollListener() {
        // Both branches funnel every scroll change of the right list into onScroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//通过判断API版本号，来选择不同的监听事件
            mRecycler_right.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onScroll();
                }
            });
        } else {
            mRecycler_right.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    onScroll();
                }
            });
        }
    }

    /**
     * Holds -1 until a scroll first highlights a category; setData resets it so the next scroll
     * re-highlights even if the index is unchanged.
     */
    private int mCurrentPosition = -1;//当前左侧选中的条目
    /**
     * Set by moveToPosition when the target row lay below the screen, so that the next onScroll
     * finishes the move.
     */
    private boolean needMove = false;

    /**
     * RecycleView滚动回调
     */
    public void onScroll() {
        // Runs on every scroll event, including those caused by scrollBy and scrollToPosition in
        // the move logic below.
        int firstVisibleItem = mRLinearLayoutManager.findFirstVisibleItemPosition();//获取当前屏幕第一条数据索引
        mRLinearLayoutManager.findLastVisibleItemPosition();//最后一条数据索引
        // getSortType turns the first visible row into a category index; selection only changes
        // when that index differs from the last one seen.
        int sort = mRightAdapter.getSortType(firstVisibleItem);//获取当前位置的数据所在分类
        if (sort != mCurrentPosition) {
            changeSelected(sort);
            mCurrentPosition = sort;
        }
        // Second half of a two-step move: scrollToPosition has brought the target into view. Its
        // child index n is its adapter position minus the first visible position, for example 30 -
        // 24 = 6. Scrolling by that child's top minus 20dp lifts it near the top, and needMove is
        // cleared first so this runs once.
        if (needMove) {
            needMove = false;
            int n = movePosition - mRLinearLayoutManager.findFirstVisibleItemPosition();
            // The target may still not be among the laid-out children; the adjustment is then
            // skipped.
            if (0 <= n && n < mRecycler_right.getChildCount()) {
                int top = mRecycler_right.getChildAt(n).getTop() - DisplayUtil.dip2px(mContext, 20);
                mRecycler_right.scrollBy(0, top);
            }
        }
    }

    /**
     * Adapter position of the right-list row that a category tap wants near the top.
     */
    private int movePosition;

    /**
     * 把指定项目移到recyclerview中指定位置上
     *
     * @param n
     */
    private void moveToPosition(int n) {
        // Picks one of three moves depending on where row n sits relative to the visible range.
        int firstItem = mRLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mRLinearLayoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible row is brought to the top edge by
        // scrollToPosition alone.
        if (n <= firstItem) {
            mRecycler_right.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecycler_right.getChildAt(n - firstItem).getTop();
            mRecycler_right.scrollBy(0, top - DisplayUtil.dip2px(getContext(), 20));
        } else {
            mRecycler_right.scrollToPosition(n);
            movePosition = n;
            needMove = true;
        }
    }

    /**
     * Index whose isSelect flag is currently true; changeSelected clears it before setting the new
     * one.
     */
    private int oldSelectedPosition = 0;

    /**
     * 更改选中项目
     *
     * @param n
     */
    private void changeSelected(int n) {
        // n must be a valid index into mParentListModel. Only the old and new flags change, so at
        // most one category is marked selected.
        mParentListModel.get(oldSelectedPosition).setSelect(false);
        mParentListModel.get(n).setSelect(true);
        mRecycler_left.scrollToPosition(n);
        oldSelectedPosition = n;
        // A full refresh rebinds every left row, so its background colour matches its flag.
        mLeftAdapter.notifyDataSetChanged();
    }

    /**
     * 设置左右两侧的适配器、分割线和悬浮头部
     */
    private void setAdapter() {
        //        分类适配器的分割线
        DividerViewDivider recycleLeftViewDivider = new DividerViewDivider(mContext, 1, 2, getResources().getColor(R.color.list_divider_line));
        mRecycler_left.addItemDecoration(recycleLeftViewDivider);
        mLeftAdapter = new MyLeftAdapter();
        mRecycler_left.setAdapter(mLeftAdapter);

        mRightAdapter = new MyRightAdapter();
        mRecycler_right.setAdapter(mRightAdapter);
        // The decoration asks mRightAdapter for header ids and header views to draw the sticky
        // category titles over the right list.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mRightAdapter);
        mRecycler_right.addItemDecoration(headersDecor);
        //        显示商品适配器的分割线
        DividerViewDivider recycleViewDivider = new DividerViewDivider(mContext, 1, 2, getResources().getColor(R.color.list_divider_line));
        mRecycler_right.addItemDecoration(recycleViewDivider);
        // Add sticky headers callback
        final StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(mRecycler_right, headersDecor);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int position, long headerId) {
            }
        });

        //数据改变重绘头标
        mRightAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // Posts one full refresh of the right list 50 ms after setup, which also runs the header
        // invalidation above.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRightAdapter.notifyDataSetChanged();
            }
        }, 50);
    }

    /**
     * 设置商品数据
     *
     * @param mParentListModel 分类数据
     * @param mChildListModel  商品数据
     */
    public void setData(List<ProductParentModel> mParentListModel, List<ProductModel> mChildListModel) {
        // Stores the given lists themselves. Each parent's goodsList size must equal the number of
        // consecutive child rows in its group, or the scroll-to-category mapping drifts. Selection
        // trackers are reset, so the first scroll highlights afresh.
        this.mParentListModel = mParentListModel;
        this.mChildListModel = mChildListModel;
        mCurrentPosition = -1;
        oldSelectedPosition = 0;
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Swaps in a cart and rebinds all rows, so the quantities and minus buttons reflect it.
     */
    public void setRefreshProductList(ShopCart shopCart) {
        this.shopCart = shopCart;
        mRightAdapter.notifyDataSetChanged();
    }

    //设置左右两侧的布局管理器
    private void setLayoutManager() {
        mLeftLinerLayoutManger = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycler_left.setLayoutManager(mLeftLinerLayoutManger);
        mRLinearLayoutManager = new LinearLayoutManager((Activity) mContext, LinearLayoutManager.VERTICAL, false);
        mRecycler_right.setLayoutManager(mRLinearLayoutManager);
        // Declares that adapter changes do not alter the right list's own size.
        mRecycler_right.setHasFixedSize(true);
    }

    private class MyRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shop_goods_ganged_list, parent, false);
            return new ShopPackageItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Binds image, name, prices, badges, cart quantity and click handlers for one row,
            // keyed on the row's item type.
            final ShopPackageItemViewHolder packageHolder = (ShopPackageItemViewHolder) holder;
            final ProductModel productModel = mChildListModel.get(position);

            // The image path is appended to a fixed base URL; the nophoto drawable covers both
            // loading and failure.
            Glide.with(mContext)
                    .load(Config.IMAGE_API_URL + productModel.getThumbImg())
                    .error(R.drawable.nophoto)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nophoto)
                    .centerCrop()
                    .into(packageHolder.imageProduct);

            // Type "2" shows packagePrice as the sale price and goodsAmount struck through.
            // Amounts are divided by 100.00 before formatting, so 1990 becomes 19.9 before
            // Tools.formatPriceStr.
            if ("2".equals(productModel.getItemType())) {
                packageHolder.tvNameProduct.setText(productModel.getPackageName());
                packageHolder.tvSalePriceProduct.setText(Tools.formatPrice(String.valueOf("¥" + Tools.formatPriceStr(productModel.getPackagePrice() / 100.00)), 15, 12));
                packageHolder.tvPriceProduct.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                packageHolder.tvPriceProduct.setText(String.valueOf("¥" + Tools.formatPriceStr(productModel.getGoodsAmount() / 100.00)));
                packageHolder.tvPriceProduct.setVisibility(View.VISIBLE);
            } else if ("3".equals(productModel.getItemType())) {
                packageHolder.tvNameProduct.setText(productModel.getGoodsName());
                packageHolder.tvSalePriceProduct.setText(Tools.formatPrice(String.valueOf("¥" + Tools.formatPriceStr(productModel.getPrice() / 100.00)), 15, 12));
                packageHolder.tvPriceProduct.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                packageHolder.tvPriceProduct.setText(String.valueOf("¥" + Tools.formatPriceStr(productModel.getShopPrice() / 100.00)));
                packageHolder.tvPriceProduct.setVisibility(View.VISIBLE);
            } else {
                packageHolder.tvNameProduct.setText(productModel.getGoodsName());
                packageHolder.tvSalePriceProduct.setText(Tools.formatPrice(String.valueOf("¥" + Tools.formatPriceStr(productModel.getShopPrice() / 100.00)), 15, 12));
                packageHolder.tvPriceProduct.setVisibility(View.GONE);
            }

            //热销
            if (productModel.getIsRecommend() == 1) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_shop_product_hot);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                packageHolder.tvNameProduct.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_shop_product_hot);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                packageHolder.tvNameProduct.setCompoundDrawables(null, null, null, null);
            }

            //销量
            if (NotNull.isNotNull(productModel.getBuyCount()) && Integer.parseInt(productModel.getBuyCount()) != 0) {
                packageHolder.tvNumProduct.setText(String.valueOf("销量 " + productModel.getBuyCount()));
            } else {
                packageHolder.tvNumProduct.setText(String.valueOf("销量 0"));
            }

            //分数
            if (NotNull.isNotNull(productModel.getGrade()) && productModel.getGrade() != 0) {
                packageHolder.tvScoreProduct.setText(String.valueOf("评分:" + productModel.getGrade()));
                packageHolder.tvScoreProduct.setVisibility(View.VISIBLE);
            } else {
                packageHolder.tvScoreProduct.setVisibility(View.GONE);
            }
            // Cart keys are the id, then "=", then the item type. Mall goods (type "3") use
            // goodsId and others use id, so goodsId 57 of type "3" gives "57=3". The same keys are
            // used by the add and remove handlers.
            int quantity = 0;
            if ("3".equals(productModel.getItemType())) {//商城商品
                if (shopCart.getShopCartMap().containsKey(String.valueOf(productModel.getGoodsId() + "=" + productModel.getItemType()))) {
                    quantity = shopCart.getShopCartMap().get(String.valueOf(productModel.getGoodsId() + "=" + productModel.getItemType())).getProductAmount();
                }
            } else {
                if (shopCart.getShopCartMap().containsKey(String.valueOf(productModel.getId() + "=" + productModel.getItemType()))) {
                    quantity = shopCart.getShopCartMap().get(String.valueOf(productModel.getId() + "=" + productModel.getItemType())).getProductAmount();
                }
            }

            // The plus button is always shown; minus and the count appear only once the quantity
            // is above zero.
            packageHolder.imageAdd.setVisibility(View.VISIBLE);
            if (quantity <= 0) {
                packageHolder.imageRemove.setVisibility(View.GONE);
                packageHolder.textNumber.setVisibility(View.GONE);
            } else {
                packageHolder.imageRemove.setVisibility(View.VISIBLE);
                packageHolder.textNumber.setVisibility(View.VISIBLE);
                packageHolder.textNumber.setText(String.valueOf(quantity));
            }

            //判断专场状态隐藏
            if (state == -1 || state == 1) {
                packageHolder.quantityLayout.setVisibility(View.VISIBLE);
            } else {
                packageHolder.quantityLayout.setVisibility(View.INVISIBLE);
            }

            packageHolder.imageAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: a logged-in user whose id equals the shop's user id is
                    // refused, then an unclaimed shop is refused. Only a true result from
                    // addShopCart rebinds the row and fires onQuantityAdd.
                    if (UserManager.getInstance().isLogin()
                            && NotNull.isNotNull(shopCart.getShopUserId())
                            && shopCart.getShopUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                        ToastUtil.showLong(mContext, "不能将自己店铺下的商品加入购物车哦！");
                    } else if (!shopCart.isClaim()) {
                        ToastUtil.showLong(mContext, "店铺未认领,不允许购买!");
                    } else {
                        if ("3".equals(productModel.getItemType())) {//商城商品
                            if (shopCart.addShopCart(productModel, String.valueOf(productModel.getGoodsId() + "=" + productModel.getItemType()))) {
                                // Rebinds just this row so its quantity and minus button refresh.
                                notifyItemChanged(position);
                                if (shopProductStateCallBack != null) {
                                    shopProductStateCallBack.onQuantityAdd(1, 1, view, main_layout);
                                }
                            }
                        } else {
                            if (shopCart.addShopCart(productModel, String.valueOf(productModel.getId() + "=" + productModel.getItemType()))) {
                                notifyItemChanged(position);
                                if (shopProductStateCallBack != null) {
                                    shopProductStateCallBack.onQuantityAdd(1, 1, view, main_layout);
                                }
                            }
                        }
                    }
                }
            });

            // Unlike adding, removal has no owner or claim check; a true result from
            // removeShopCart rebinds the row and fires onQuantityDelete.
            packageHolder.imageRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("3".equals(productModel.getItemType())) {//商城商品
                        if (shopCart.removeShopCart(productModel, String.valueOf(productModel.getGoodsId() + "=" + productModel.getItemType()))) {
                            notifyItemChanged(position);
                            if (shopProductStateCallBack != null) {
                                shopProductStateCallBack.onQuantityDelete(1, 1, view, main_layout);
                            }
                        }
                    } else {
                        if (shopCart.removeShopCart(productModel, String.valueOf(productModel.getId() + "=" + productModel.getItemType()))) {
                            notifyItemChanged(position);
                            if (shopProductStateCallBack != null) {
                                shopProductStateCallBack.onQuantityDelete(1, 1, view, main_layout);
                            }
                        }
                    }
                }
            });

            // Type "1" opens the product detail with id, type "2" opens the package detail with
            // PackageId, and every other type opens the product detail with goodsId. Each passes
            // the shop id and the cart.
            packageHolder.layoutItemView.setOnClickListener(new OnClickEvent() {
                @Override
                public void OnOnlyOneClick(View v) {
                    if ("1".equals(productModel.getItemType())) {//商品详情
                        Intent intent = new Intent(mContext, ShopProductDetailActivity.class);
                        intent.putExtra("ItemType", productModel.getItemType());
                        intent.putExtra("ProductId", String.valueOf(productModel.getId()));
                        intent.putExtra("ShopId", shopId);
                        intent.putExtra("ShopCart", shopCart);
                        mContext.startActivity(intent);
                    } else if ("2".equals(productModel.getItemType())) {//商品套餐
                        Intent intent = new Intent(mContext, ShopProductPackageDetailActivity.class);
                        intent.putExtra("PackageId", String.valueOf(productModel.getId()));
                        intent.putExtra("ShopId", shopId);
                        intent.putExtra("ShopCart", shopCart);
                        mContext.startActivity(intent);
                    } else {//3-商城商品
                        Intent intent = new Intent(mContext, ShopProductDetailActivity.class);
                        intent.putExtra("ItemType", productModel.getItemType());
                        intent.putExtra("ProductId", String.valueOf(productModel.getGoodsId()));
                        intent.putExtra("ShopId", shopId);
                        intent.putExtra("ShopCart", shopCart);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null child list yields an empty right list instead of a crash.
            return mChildListModel == null ? 0 : mChildListModel.size();
        }

        //获取条目组 ID
        @Override
        public long getHeaderId(int position) {
            // Consecutive rows with the same group share one sticky header.
            return mChildListModel.get(position).getGroup();
        }

        //创建头部 ViewHolder，可以返回自定义头部
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_header_layout, parent, false);
            return new MyHeadViewHolder(view);
        }

        //绑定头部 ViewHolder 数据
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHeadViewHolder headViewHolder = ((MyHeadViewHolder) holder);
            // The header text is the parent category name whose group matches the row's group.
            headViewHolder.tv_text.setText(getHeadTitle(mChildListModel.get(position).getGroup()));

        }

        /**
         * Linear search over the categories; returns null when no category has that group.
         */
        public String getHeadTitle(int id) {
            int size = mParentListModel.size();
            for (int i = 0; i < size; i++) {
                if (id == mParentListModel.get(i).getGroup()) {
                    return mParentListModel.get(i).getTypeName();
                }
            }
            return null;//没有找到对应分类
        }

        /**
         * 根据位置获取属于哪种分类
         *
         * @param firstVisibleItem 当前位置
         * @return 对应分类的索引
         */
        public int getSortType(int firstVisibleItem) {
            // Walks categories, adding each goodsList size, until the running sum passes the
            // position. With sizes [3,5,2], position 4 gives model 0 with sum 3, then model 1 with
            // sum 8, then stops at 4 < 8 and returns 1. Positions beyond the total return the last
            // index, and an empty category list returns -1.
            int count = mParentListModel.size();
            int sum = 0;
            int i = 0;
            int model;//model是当前位置对应的分类
            for (model = -1; i < count; i++) {
                if (firstVisibleItem < sum) {
                    break;
                }
                model++;
                sum += mParentListModel.get(i).getGoodsList().size();
            }
            return model;
        }

        private class MyHeadViewHolder extends RecyclerView.ViewHolder {
            TextView tv_text;

            public MyHeadViewHolder(View itemView) {
                super(itemView);
                tv_text = (TextView) itemView.findViewById(R.id.tv_head_text);
            }
        }

        /**
         * Holds the row's views; tvIsHot is looked up but never written by onBindViewHolder.
         */
        private class ShopPackageItemViewHolder extends RecyclerView.ViewHolder {
            ImageView imageAdd;
            TextView textNumber;
            ImageView imageRemove;
            ImageView imageProduct;
            TextView tvNameProduct;
            TextView tvIsHot;
            TextView tvNumProduct;//销量
            TextView tvScoreProduct;//打分
            TextView tvSalePriceProduct;
            TextView tvPriceProduct;
            RelativeLayout layoutItemView;
            LinearLayout quantityLayout;

            public ShopPackageItemViewHolder(View itemView) {
                super(itemView);
                imageAdd = (ImageView) itemView.findViewById(R.id.shop_goods_add);
                textNumber = (TextView) itemView.findViewById(R.id.shop_goods_num);
                imageRemove = (ImageView) itemView.findViewById(R.id.shop_goods_remove);
                imageProduct = (ImageView) itemView.findViewById(R.id.image_shop_product);
                tvNameProduct = (TextView) itemView.findViewById(R.id.tv_name_shop_product);
                tvIsHot = (TextView) itemView.findViewById(R.id.tv_is_hot_shop_product);
                tvNumProduct = (TextView) itemView.findViewById(R.id.tv_num_shop_product);
                tvScoreProduct = (TextView) itemView.findViewById(R.id.tv_score_shop_product);
                tvSalePriceProduct = (TextView) itemView.findViewById(R.id.tv_sale_price_shop_product);
                tvPriceProduct = (TextView) itemView.findViewById(R.id.tv_price_shop_product);
                layoutItemView = (RelativeLayout) itemView.findViewById(R.id.layout_item_view);
                quantityLayout = (LinearLayout) itemView.findViewById(R.id.quantity_layout);
            }
        }
    }

    /**
     * 分类适配器
     */
    private class MyLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each left row shows one category's type name.
            return new MyLViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.good_left_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyLViewHolder myLViewHolder = (MyLViewHolder) holder;
            myLViewHolder.tv_good_sort.setText(mParentListModel.get(position).getTypeName());
            // The selected category is drawn white and the others light grey, matching the flag
            // that changeSelected maintains.
            if (mParentListModel.get(position).isSelect()) {
                //背景色变成白色
                myLViewHolder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                myLViewHolder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
        }

        @Override
        public int getItemCount() {
            return mParentListModel.size();
        }

        private class MyLViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_good_sort;

            public MyLViewHolder(View itemView) {
                super(itemView);
                tv_good_sort = (TextView) itemView.findViewById(R.id.tv_good_sort);
                // A tap highlights the category at once, then scrolls the right list to its first
                // row. The scroll's own onScroll calls may re-select from the first visible row.
                tv_good_sort.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeSelected(getLayoutPosition());
                        moveToThisSortFirstItem(getLayoutPosition());
                    }
                });
            }
        }
    }

    /**
     * The first row of category n is the sum of goodsList sizes of all categories before it. With
     * sizes [3,5,2] and n = 2, that is 3 + 5 = 8.
     */
    private void moveToThisSortFirstItem(int n) {
        movePosition = 0;
        for (int i = 0; i < n; i++) {
            movePosition += mParentListModel.get(i).getGoodsList().size();
        }
        moveToPosition(movePosition);
    }
}

/*
 * Shows goods in two linked lists: categories on the left, and on the right every category's goods
 * flattened into one list with a sticky header per category. setData tags each category and its
 * goods with the category index, fills the flat list, and applies the selection flags set earlier
 * through selectModelList, setAllModel and setDistributionEdit, so those setters must run before
 * setData. Scrolling the right list recomputes which category is at the top and highlights it on
 * the left. Tapping a category scrolls the right list to that category's first good. In edit mode,
 * checkbox state is stored in each good's select flag and read back by getSelectGoodsList.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.event.ShopGoodsManagerActivity;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.customview.stickyhead.StickyRecyclerHeadersAdapter;
import dorvatra.xinchang.customview.stickyhead.StickyRecyclerHeadersDecoration;
import dorvatra.xinchang.customview.stickyhead.StickyRecyclerHeadersTouchListener;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

public class GoodGangedListLayout extends LinearLayout {

    /**
     * Index of the highlighted category; changeSelected clears this entry's flag before it marks
     * the new one.
     */
    private int                            oldSelectedPosition = 0;
    /**
     * Category last derived from scrolling; starting at -1 means the first real category computed
     * by onScroll counts as a change.
     */
    private int                            mCurrentpostion     = -1;
    private RecyclerView                   mRecycler_left;
    private RecyclerView                   mRecycler_right;
    private MyRightAdapter                 mRightAdapter;
    private LinearLayoutManager            mRLinearLayoutManager;
    private MyLeftAdapter                  mLeftAdapter;
    private Context                        mContext;
    /**
     * Category list; its index doubles as the group id stored on each category and good.
     */
    private List<MyGoodsListModel.GoodsTypeModel> mGoodsListModels;
    /**
     * All goods in category order, holding the same objects as the category lists; right-list
     * positions index straight into it.
     */
    private List<MyGoodsListModel.GoodsListBean>  mGoodsChileModel;
    /**
     * Goods to preselect by id when setData runs; it has no effect on data that is already loaded.
     */
    private List<MyGoodsListModel.GoodsListBean>  mSelectGoodsChileModel;
    private boolean                        isAllModel;
    private boolean                        isEditModel;
    private boolean                        isDistributionEdit;
    private boolean                        isItemClick;

    /**
     * A pending second scroll step for a target that was below the visible range; onScroll
     * consumes it once.
     */
    private boolean                        needMove            = false;
    private int                            movePosition;

    /**
     * Must be called before setData, which is the only place this list is read.
     */
    public void selectModelList(List<MyGoodsListModel.GoodsListBean> goodsChileModel) {
        mSelectGoodsChileModel = goodsChileModel;
    }

    public GoodGangedListLayout(Context context) {
        this(context, null);
    }

    public GoodGangedListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setAllModel(boolean allModel) {
        isAllModel = allModel;
    }

    /**
     * Layout managers are created before the adapters, and both exist before the scroll listener,
     * because onScroll reads mRLinearLayoutManager and mRightAdapter.
     */
    public GoodGangedListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContext = context;
        mGoodsListModels = new ArrayList<>();
        mGoodsChileModel = new ArrayList<>();
        // Inflated without attaching and then added, so the inflated root becomes this layout's
        // only child and the two lists can be found inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_shop_ganged_layout, this, false);
        addView(view);
        mRecycler_left = (RecyclerView) findViewById(R.id.recycle_left);
        mRecycler_right = (RecyclerView) findViewById(R.id.recycle_right);
        setLayoutManager();
        addTextData();
        setAdapter();
        setOnScrollListener();
    }


    /**
     * Runs on every scroll of the right list. It maps the first visible good to its category and
     * highlights that category on the left, then finishes any scroll that moveToPosition left
     * pending.
     */
    public void onScroll() {

        int firstVisibleItem = mRLinearLayoutManager.findFirstVisibleItemPosition(); //第一个显示内容位置
        int lastVisibleItem = mRLinearLayoutManager.findLastVisibleItemPosition(); //最后一个显示内容的位置
        Log.v("test", "firstVisibleItem" + firstVisibleItem);

        // While the last good is on screen, the highlight is left unchanged, so a category tapped
        // near the end keeps its highlight rather than being replaced by the category of the top
        // row.
        if (lastVisibleItem != mRLinearLayoutManager.getItemCount() - 1) {

            int y = mRightAdapter.getSortType(firstVisibleItem); //获取第一个显示内容属于哪个分类

            if (y != mCurrentpostion) {
                Log.v("test", "sort");
                changeSelected(y);
                mCurrentpostion = y;
            }

        }

        // After scrollToPosition brought a lower target into view, this scrolls again so the
        // target sits 20dp below the top, leaving room for the sticky header. n is the target's
        // index among the visible children.
        if (needMove) {
            needMove = false;
            int n = movePosition - mRLinearLayoutManager.findFirstVisibleItemPosition();
            // The target may not be laid out yet or may already be off screen; without this check
            // getChildAt could return null.
            if (0 <= n && n < mRecycler_right.getChildCount()) {
                int top = mRecycler_right.getChildAt(n).getTop() - DisplayUtil.dip2px(mContext, 20);
                mRecycler_right.scrollBy(0, top);
            }
        }
    }

    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
    }

    /**
     * Clears every good's select flag and rebinds; the checkboxes show the change only in edit
     * mode.
     */
    public void cancelAllSelect() {
        if (NotNull.isNotNull(mGoodsChileModel)) {
            for (int i = 0; i < mGoodsChileModel.size(); i++) {
                mGoodsChileModel.get(i).setSelect(false);
            }
        }
        mRightAdapter.notifyDataSetChanged();

    }


    /**
     * Marks every good as selected; getSelectGoodsList will then return the whole flat list.
     */
    public void checkAllSelect() {
        if (NotNull.isNotNull(mGoodsChileModel)) {
            for (int i = 0; i < mGoodsChileModel.size(); i++) {
                mGoodsChileModel.get(i).setSelect(true);
            }
        }
        mRightAdapter.notifyDataSetChanged();
    }


    private void setOnScrollListener() {

        // API 23 added a scroll-change listener on View; older versions use RecyclerView's scroll
        // listener. Both paths call onScroll.
        if (Build.VERSION.SDK_INT >= 23) {
            mRecycler_right.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    onScroll();

                }
            });
        } else {
            mRecycler_right.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    onScroll();

                }

            });
        }
    }

    /**
     * Scrolls the right list so that item n sits near the top. Example with items 3 to 8 visible:
     * n=2 lies above, so scrollToPosition puts it at the top; n=5 is visible as child 2, so the
     * list scrolls by that child's top minus 20dp; n=12 lies below, so scrollToPosition only
     * brings it to the bottom edge, and onScroll finishes the move.
     */
    private void moveToPosition(int n) {
        int firstItem = mRLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mRLinearLayoutManager.findLastVisibleItemPosition();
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
     * Requires valid indices for both the old and the new position. It moves the select flag from
     * the old category to the new one, brings the new one into view on the left, and rebinds every
     * row so the backgrounds update.
     */
    private void changeSelected(int position) {

        mGoodsListModels.get(oldSelectedPosition).setSelect(false);
        mGoodsListModels.get(position).setSelect(true);

        mRecycler_left.scrollToPosition(position);
        oldSelectedPosition = position;

        mLeftAdapter.notifyDataSetChanged();
    }

    /**
     * The sticky-header decoration is added before the divider. Headers are invalidated whenever
     * the right adapter reports a full change, so cached header views are rebuilt after setData or
     * the select-all calls.
     */
    private void setAdapter() {
        DividerViewDivider recyclereftViewDivider = new DividerViewDivider(mContext, 1, 2, getResources().getColor(R.color.list_divider_line));
        mRecycler_left.addItemDecoration(recyclereftViewDivider);
        mLeftAdapter = new MyLeftAdapter();
        mRecycler_left.setAdapter(mLeftAdapter);
        mRightAdapter = new MyRightAdapter();
        mRecycler_right.setAdapter(mRightAdapter);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mRightAdapter);
        mRecycler_right.addItemDecoration(headersDecor);
        DividerViewDivider recycleViewDivider = new DividerViewDivider(mContext, 1, 2, getResources().getColor(R.color.list_divider_line));
        mRecycler_right.addItemDecoration(recycleViewDivider);
        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(mRecycler_right, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {
                    }
                });
        mRightAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    private void addTextData() {

    }

    /**
     * Replaces all data. Each category and each of its goods gets the category index as its group,
     * which the right adapter uses as the header id. Select flags are then set in three passes:
     * all goods when isAllModel is set, goods whose id matches one in mSelectGoodsChileModel, and
     * goods with distribution flag "1" in distribution edit mode. No pass clears a flag. Finally
     * both lists rebind.
     */
    public void setData(List<MyGoodsListModel.GoodsTypeModel> listModels) {
        mGoodsListModels.clear();
        mGoodsChileModel.clear();
        mGoodsListModels.addAll(listModels);
        //设置分组
        for (int i = 0; i < mGoodsListModels.size(); i++) {
            mGoodsListModels.get(i).setGroup(i);
            //设置子组分组
            for (int j = 0; j < mGoodsListModels.get(i).getGoodsList().size(); j++) {
                if (NotNull.isNotNull(mGoodsListModels.get(i).getGoodsList())) {
                    mGoodsListModels.get(i).getGoodsList().get(j).setGroup(i);
                    if (isAllModel) {
                        mGoodsListModels.get(i).getGoodsList().get(j).setSelect(true);
                    }
                }
            }
            // addAll adds the same objects, so select flags set later through the category lists
            // also show up in the flat list.
            mGoodsChileModel.addAll(mGoodsListModels.get(i).getGoodsList());
        }

        if (NotNull.isNotNull(mGoodsListModels)) {
            // The first category starts highlighted, matching a right list that begins at its top.
            mGoodsListModels.get(0).setSelect(true);
            oldSelectedPosition = 0;
        }

        //设置添加的商品选中
        if (NotNull.isNotNull(mSelectGoodsChileModel)) {
            for (int i = 0; i < mGoodsChileModel.size(); i++) {
                for (int j = 0; j < mSelectGoodsChileModel.size(); j++) {
                    // Ids are compared with ==, so getId must return a primitive for equal ids to
                    // match. Each good is checked against each preselected good.
                    if (mGoodsChileModel.get(i).getId() == mSelectGoodsChileModel.get(j).getId()) {
                        mGoodsChileModel.get(i).setSelect(true);
                    }
                }
            }
        }

        //取消配送一键勾选已选中商品
        if (isDistributionEdit) {
            if (NotNull.isNotNull(mGoodsListModels)) {
                for (int i = 0; i < mGoodsListModels.size(); i++) {
                    for (int j = 0; j < mGoodsListModels.get(i).getGoodsList().size(); j++) {
                        // Goods already marked for distribution start ticked, so unticking one
                        // marks it for cancellation.
                        if ("1".equals(mGoodsListModels.get(i).getGoodsList().get(j).getDistributionFlag())) {
                            mGoodsListModels.get(i).getGoodsList().get(j).setSelect(true);
                        }
                    }
                }
            }
        }
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();
    }

    /**
     * 获取选中的商品
     */
    public List<MyGoodsListModel.GoodsListBean> getSelectGoodsList() {
        // Collects selected goods in flat-list order, which is category order.
        List<MyGoodsListModel.GoodsListBean> listBeen = new ArrayList<>();
        for (MyGoodsListModel.GoodsListBean listBean : mGoodsChileModel) {
            if (listBean.isSelect()) {
                listBeen.add(listBean);
            }
        }
        return listBeen;
    }

    /**
     * 是否处于配送编辑模式
     */
    public void setDistributionEdit(boolean isEdit) {
        isDistributionEdit = isEdit;
    }

    /**
     * 配送编辑模式下取消的商品
     */
    public List<MyGoodsListModel.GoodsListBean> getCancleGoodsList() {
        // Returns every good whose distribution flag is "1", whatever its select flag; the filter
        // does not look at the checkboxes.
        List<MyGoodsListModel.GoodsListBean> listBeen = new ArrayList<>();
        for (int i = 0; i < mGoodsListModels.size(); i++) {
            for (int j = 0; j < mGoodsListModels.get(i).getGoodsList().size(); j++) {
                if ("1".equals(mGoodsListModels.get(i).getGoodsList().get(j).getDistributionFlag())) {
                    listBeen.add(mGoodsListModels.get(i).getGoodsList().get(j));
                }
            }
        }
        return listBeen;
    }


    /**
     * The right manager is kept in a field because onScroll and moveToPosition query its visible
     * positions. The cast requires an Activity context and throws ClassCastException for any other
     * context.
     */
    private void setLayoutManager() {

        mRecycler_left.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRLinearLayoutManager = new LinearLayoutManager((Activity) mContext, LinearLayoutManager.VERTICAL, false);
        mRecycler_right.setLayoutManager(mRLinearLayoutManager);
        mRecycler_right.setHasFixedSize(true);


    }

    private class MyLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            return new MyLViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.good_left_item_layout, parent, false));

        }

        /**
         * The highlighted category gets a white background and the others light grey. Recycled
         * rows are always repainted because both branches set a color.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyLViewHolder myLViewHolder = (MyLViewHolder) holder;
            myLViewHolder.tv_good_sort.setText(mGoodsListModels.get(position).getTypeName());
            if (mGoodsListModels.get(position).isSelect()) {
                myLViewHolder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                myLViewHolder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }

        }

        @Override
        public int getItemCount() {
            return mGoodsListModels.size();
        }

        private class MyLViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_good_sort;

            /**
             * The holder's layout position equals the category index, so it is both the category
             * to highlight and the count of categories to skip when scrolling.
             */
            public MyLViewHolder(View itemView) {
                super(itemView);
                tv_good_sort = (TextView) itemView.findViewById(R.id.tv_good_sort);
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
     * The flat index of a category's first good is the sum of the sizes of all earlier categories.
     * Example: with sizes 3, 5 and 2, category 2 starts at 3+5=8.
     */
    private void moveToThisSortFirstItem(int position) {
        movePosition = 0;
        for (int i = 0; i < position; i++) {
            movePosition += mGoodsListModels.get(i).getGoodsList().size();

        }
        moveToPosition(movePosition);
    }

    private class MyRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
            StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        private class MyItemViewHolder extends RecyclerView.ViewHolder {
            TextView  tv_goods_name;
            TextView  tv_goods_buyCount;
            TextView  tv_goods_grade;
            TextView  tv_goods_price;
            TextView  tv_goods_recommend;
            CheckBox  cbox_goods_select;
            TextView  tv_goods_offflag;
            TextView  tv_goods_state;
            ImageView iv_goods_pic;
            TextView tv_goods_old_price;

            public MyItemViewHolder(View itemView) {
                super(itemView);
                tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tv_goods_buyCount = (TextView) itemView.findViewById(R.id.tv_goods_buyCount);
                tv_goods_grade = (TextView) itemView.findViewById(R.id.tv_goods_grade);
                tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tv_goods_recommend = (TextView) itemView.findViewById(R.id.tv_goods_recommend);
                cbox_goods_select = (CheckBox) itemView.findViewById(R.id.cbox_goods_select);
                tv_goods_offflag = (TextView) itemView.findViewById(R.id.tv_shop_goods_offflag);
                tv_goods_state = (TextView) itemView.findViewById(R.id.tv_goods_state);
                iv_goods_pic = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
                tv_goods_old_price = (TextView) itemView.findViewById(R.id.tv_goods_old_price);

                // In edit mode, a tap anywhere on the row toggles the checkbox, plays the bounce
                // animation and writes the new state back to the good. Outside edit mode it opens
                // the goods manager screen unless setItemClick(true) disabled that.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEditModel) {
                            cbox_goods_select.setChecked(!cbox_goods_select.isChecked());
                            onAnime(cbox_goods_select);
                            mGoodsChileModel.get(getLayoutPosition()).setSelect(cbox_goods_select.isChecked());
                        } else {
                            if (!isItemClick) {//为true,不需要跳转
                                MyGoodsListModel.GoodsListBean bean = mGoodsChileModel.get(getLayoutPosition());
                                // "6" is passed for package goods and "5" for all others.
                                String packageFlag = "5";
                                if (bean.isPackage()) {
                                    packageFlag = "6";
                                }
                                // Goods without a state never navigate. State and offFlag are
                                // parsed with Integer.valueOf, which throws NumberFormatException
                                // for non-numeric text; a missing offFlag counts as "0".
                                if (bean.getState() != null) {
                                    String offFlag = "0";
                                    if (NotNull.isNotNull(bean.getOffFlag())) {
                                        offFlag = bean.getOffFlag();
                                    }
                                    ShopGoodsManagerActivity.fromGoodsStartActivity(getContext(), String.valueOf(bean.getId()), bean.getIsRecommend(), Integer.valueOf(bean.getState()), Integer.valueOf(offFlag), packageFlag,bean);
                                }
                            }
                        }
                    }
                });

            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View view = LayoutInflater.from(parent
                    .getContext())
                    .inflate(R.layout.activity_shop_good_item, parent, false);

            return new MyItemViewHolder(view);
        }

        /**
         * Every visibility is set in both branches so recycled rows lose the state of the good
         * they showed before.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyItemViewHolder itemViewHolder = (MyItemViewHolder) holder;
            MyGoodsListModel.GoodsListBean bean = mGoodsChileModel.get(position);
            itemViewHolder.tv_goods_name.setText(bean.getGoodsName());
            itemViewHolder.tv_goods_buyCount.setText("销量 " + bean.getBuyCount());


            // The grade label is hidden when the grade is missing or "0".
            if (NotNull.isNotNull(bean.getGrade()) && !bean.getGrade().equals("0")) {
                itemViewHolder.tv_goods_grade.setVisibility(View.VISIBLE);
                itemViewHolder.tv_goods_grade.setText("评分 " + bean.getGrade());
            } else {
                itemViewHolder.tv_goods_grade.setVisibility(View.GONE);
            }

            itemViewHolder.tv_goods_grade.setText("评分 " + (NotNull.isNotNull(bean.getGrade()) ? bean.getGrade() : "0"));
            try {
                // A non-empty promotional price marks a promotion. The shop price is then shown
                // struck through as the old price, and the promotional price is shown, prefixed
                // with the discount when there is one. Without a promotion only the shop price is
                // shown.
                if (NotNull.isNotNull(bean.getPrice())) {//促销
                    itemViewHolder.tv_goods_old_price.setVisibility(VISIBLE);
                   itemViewHolder.tv_goods_old_price.setText("\u00a5 " + AmountUtils.changeF2Y(bean.getShopPrice()));
                   itemViewHolder.tv_goods_old_price.getPaint().setColor(ContextCompat.getColor(mContext,R.color.text_color));
                   itemViewHolder.tv_goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    if (NotNull.isNotNull(bean.getDiscount())) {
                        itemViewHolder.tv_goods_price.setText(Tools.discountToMaxNum(bean.getDiscount()) + "折 \u00a5 " + AmountUtils.changeF2Y(bean.getPrice()));
                    } else {
                        itemViewHolder.tv_goods_price.setText("\u00a5 " + AmountUtils.changeF2Y(bean.getPrice()));
                    }
                } else {
                    itemViewHolder.tv_goods_old_price.setVisibility(View.GONE);
                    itemViewHolder.tv_goods_price.setText("\u00a5 " + AmountUtils.changeF2Y(bean.getShopPrice()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemViewHolder.tv_goods_recommend.setVisibility(bean.getIsRecommend() == 1 ? View.VISIBLE : View.GONE);

            // Edit mode shows only the checkbox, bound from the good's select flag, and hides the
            // review and off-shelf labels.
            if (isEditModel) {
                itemViewHolder.cbox_goods_select.setVisibility(View.VISIBLE);
                itemViewHolder.tv_goods_state.setVisibility(View.GONE);
                itemViewHolder.tv_goods_offflag.setVisibility(View.GONE);
                itemViewHolder.cbox_goods_select.setChecked(bean.isSelect());
            } else {
                itemViewHolder.cbox_goods_select.setVisibility(View.GONE);
                if (NotNull.isNotNull(bean.getState())) {
                    // State "0" shows a red "under review" label and "2" a red "review failed"
                    // label. "1" and any other value hide the label.
                    switch (bean.getState()) {
                        case "0":
                            itemViewHolder.tv_goods_state.setVisibility(View.VISIBLE);
                            itemViewHolder.tv_goods_state.setText("审核中");
                            itemViewHolder.tv_goods_state.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                            break;

                        case "1":
                            itemViewHolder.tv_goods_state.setVisibility(View.GONE);
                            break;

                        case "2":
                            itemViewHolder.tv_goods_state.setVisibility(View.VISIBLE);
                            itemViewHolder.tv_goods_state.setText("审核不通过");
                            itemViewHolder.tv_goods_state.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                            break;
                        default:
                            itemViewHolder.tv_goods_state.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    itemViewHolder.tv_goods_state.setVisibility(View.GONE);
                }

                if (NotNull.isNotNull(bean.getOffFlag())) {
                    // The off-shelf label is shown only when offFlag is "0".
                    itemViewHolder.tv_goods_offflag.setVisibility(bean.getOffFlag().equals("0") ? View.VISIBLE : View.GONE);
                } else {
                    itemViewHolder.tv_goods_offflag.setVisibility(View.GONE);
                }
            }
            // The thumbnail path is appended to the image base URL; the placeholder shows while it
            // loads or when loading fails.
            Glide.with(getContext()).load(Config.IMAGE_API_URL + bean.getThumbImg()).placeholder(R.drawable.nophoto).centerCrop().into(itemViewHolder.iv_goods_pic);
        }

        @Override
        public int getItemCount() {
            return mGoodsChileModel.size();
        }

        /**
         * Consecutive goods with the same group share one sticky header, which is why setData
         * keeps goods grouped in category order.
         */
        @Override
        public long getHeaderId(int position) {

            return mGoodsChileModel.get(position).getGroup();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_header_layout, parent, false);
            return new MyHeadViewHolder(view);

        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHeadViewHolder headViewHolder = (MyHeadViewHolder) holder;
            // The header text is looked up from the good's group, not from the position.
            headViewHolder.tv_text.setText(getHeadTitle(mGoodsChileModel.get(position).getGroup()));
        }

        /**
         * Linear search for the category whose group equals id; an unknown id gives an empty
         * title.
         */
        public String getHeadTitle(int id) {

            for (int i = 0; i < mGoodsListModels.size(); i++) {
                if (id == mGoodsListModels.get(i).getGroup()) {
                    return mGoodsListModels.get(i).getTypeName();
                }
            }
            return "";

        }

        /**
         * Counts the categories whose first flat index is not after position, minus one. Example
         * with sizes 3, 5 and 2 and position 4: starts 0 and 3 qualify and 8 does not, giving 1.
         * An empty category shares its start with the next category, so it is passed over. With no
         * categories the result is -1.
         */
        public int getSortType(int position) {

            int y = -1;
            int n = 0;
            for (int i = 0; i < mGoodsListModels.size(); i++) {
                // Once a start exceeds position, n stops growing, so every later category fails
                // this check too.
                if (position >= n) {
                    y++;
                    n += mGoodsListModels.get(i).getGoodsList().size();
                }
            }
            return y;
        }


        private class MyHeadViewHolder extends RecyclerView.ViewHolder {
            TextView tv_text;

            public MyHeadViewHolder(View itemView) {
                super(itemView);
                tv_text = (TextView) itemView.findViewById(R.id.tv_head_text);

            }
        }
    }


    /***
     * 设置点击
     */
    public void setItemClick(boolean item) {
        // true stops row taps from opening the manager screen outside edit mode; edit-mode
        // toggling still works.
        isItemClick = item;
    }

    /**
     * 执行动画
     */
    public void onAnime(final View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(300);
        animator.start();
    }
}

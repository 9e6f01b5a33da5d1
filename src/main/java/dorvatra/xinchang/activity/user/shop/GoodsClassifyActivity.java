/*
 * Screen that lists a shop's goods categories, lets the user reorder them by dragging and add new
 * ones, and saves the new order when leaving. The shop id arrives in the "shopId" extra and drives
 * loading. Moving any row sets isSort, which makes both the title back button and the hardware
 * back key send the order to the server instead of closing. A successful save posts an
 * UPDATE_GOODS_LIST event and finishes. A RESULT_OK return from the add screen reloads the list,
 * replacing the rows instead of appending.
 */
package dorvatra.xinchang.activity.user.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.good.AddGoodsClassify;
import dorvatra.xinchang.activity.user.shop.good.model.GoodsTypeModel;
import dorvatra.xinchang.activity.user.shop.good.model.IGoodsTypeModel;
import dorvatra.xinchang.adapter.GoodClassifyAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.GoodsClassifyModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 商品分类
 */

public class GoodsClassifyActivity extends BaseActivity {
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Bind(R.id.recycle_classify)
    RecyclerView recycle_classify;
    @Bind(R.id.titleView)
    TitleView titleView;
    private GoodsTypeModel mGoodsTypeModel;
    private GoodClassifyAdapter mClassifyAdapter;
    /**
     * Passed to mClassifyAdapter at construction; getData fills it and notifies the adapter, and
     * sortData reads it in its current order.
     */
    private List<GoodsClassifyModel> mGoodsClassifyModel;
    /**
     * Set on a RESULT_OK return so the next successful load clears the list before adding rows,
     * which avoids duplicates; it is reset right after that clear.
     */
    private boolean isRefresh;
    private String shopID;
    /**
     * Becomes true once any row is moved; while true, both back actions save the order instead of
     * closing the screen.
     */
    private boolean isSort;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_goods_classify_layout;
    }

    @Override
    protected void initView() {
        titleView.setTitleText("管理商品分类");
        mGoodsClassifyModel = new ArrayList<>();
        mGoodsTypeModel = new GoodsTypeModel();
        recycle_classify.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerViewDivider recycleViewDivider = new DividerViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.list_divider_line));
        recycle_classify.addItemDecoration(recycleViewDivider);
        mClassifyAdapter = new GoodClassifyAdapter(mGoodsClassifyModel);
        recycle_classify.setAdapter(mClassifyAdapter);

    }

    @Override
    protected void initValues() {
        // Reads the extra that onStartActivity sets; getData and the add button both use this id.
        shopID = getIntent().getStringExtra("shopId");
        // With no connection, only the no-network layout shows and nothing is requested.
        if (Tools.CheckNetworkState(this)) {
            getData();
        } else {
            multi_state_layout.showNoNetWorkLayout();
        }
    }

    @Override
    protected void initListeners() {

        // Drag-only helper: rows move up or down, swiping is off, and long press does not start a
        // drag, so a drag begins only when the adapter's OnStartDragListener calls startDrag.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Any move counts as a change, even one later dragged back to where it started.
                isSort = true;
                mClassifyAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);

                // Any non-idle state, which here can only be a drag, calls onItemSelected on a
                // matching holder; clearView pairs with it by calling onItemClear when the
                // interaction ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    if (viewHolder instanceof GoodClassifyAdapter.MyGoodClassifyViewHolder) {
                        GoodClassifyAdapter.MyGoodClassifyViewHolder itemViewHolder = (GoodClassifyAdapter.MyGoodClassifyViewHolder) viewHolder;
                        itemViewHolder.onItemSelected();
                    }
                }
            }


            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                if (viewHolder instanceof GoodClassifyAdapter.MyGoodClassifyViewHolder) {
                    GoodClassifyAdapter.MyGoodClassifyViewHolder itemViewHolder = (GoodClassifyAdapter.MyGoodClassifyViewHolder) viewHolder;
                    itemViewHolder.onItemClear();
                }
            }
        });

        touchHelper.attachToRecyclerView(recycle_classify);
        mClassifyAdapter.setOnStartDragListener(new GoodClassifyAdapter.OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
            }
        });

        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding works only when the state layout reports complete, which getData sets on
                // a successful load; otherwise the click does nothing.
                if (multi_state_layout.isComplete()){
                    // Passes the shop id and the current row count plus one, so with 4 categories
                    // listed it passes 5; a RESULT_OK return triggers the reload in
                    // onActivityResult.
                    AddGoodsClassify.onStartActivityForResult(GoodsClassifyActivity.this, 2, shopID,
                            mClassifyAdapter.getItemCount()+1,"",0);
                }
            }
        });
        titleView.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the hardware back key in onKeyDown: a changed order is saved first,
                // and the screen closes only after that save succeeds.
                if (isSort) {
                    sortData();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Loads the shop's categories. Every outcome dismisses the progress dialog, and success marks
     * the state layout complete, which enables the add button.
     */
    private void getData() {
        mGoodsTypeModel.getGoodsClassList(shopID, null, new IGoodsTypeModel.IGoodsClassifyCallback() {
            @Override
            public void onSuccess(List<GoodsClassifyModel> data) {
                ProgressDialogUtil.dismissProgressDialog();
                // After a return from the add screen, the old rows are dropped first so the list
                // is replaced; on the first load isRefresh is false and data is simply appended to
                // the empty list.
                if (isRefresh) {
                    mGoodsClassifyModel.clear();
                    isRefresh = false;
                }
                multi_state_layout.onComplete();
                mGoodsClassifyModel.addAll(data);
                mClassifyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                multi_state_layout.showErrorLayout(info);
            }

            @Override
            public void onEmpty() {
                ProgressDialogUtil.dismissProgressDialog();
                multi_state_layout.showEmptyLayout();
            }
        });
    }

    /**
     * 直接打开已有商品分类页
     *
     * @param ctx
     */
    public static void onStartActivity(Context ctx, String shopID) {
        Intent intent = new Intent(ctx, GoodsClassifyActivity.class);
        intent.putExtra("shopId", shopID);
        ctx.startActivity(intent);
    }

    /**
     * Sends the current order as a JSON array with one object per category, holding its id and
     * typeOrderBy, in list order. On code 200 it posts UPDATE_GOODS_LIST and closes. On any other
     * code or a request failure it only shows a toast and leaves isSort set, so the screen stays
     * open and the next back press tries again.
     */
    public void sortData() {
        // If this check fails nothing is sent, and because the back handlers did not call finish,
        // the screen stays open.
        if (NotNull.isNotNull(mGoodsClassifyModel)) {
            JSONArray jsonArray = new JSONArray();
            for (GoodsClassifyModel model : mGoodsClassifyModel) {
                JSONObject jsonObject = new JSONObject();
                // If put throws, the object is still appended with whatever keys were set before
                // the failure.
                try {
                    jsonObject.put("id", model.getId());
                    jsonObject.put("typeOrderBy", model.getTypeOrderBy());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            Log.v("test", jsonArray.toString());
            ProgressDialogUtil.showProgressDialog(this, "正在保存...", false);
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).soreGoodsType(jsonArray.toString());
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (jsonResultBase.getCode() == 200) {
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setType(EventMessage.UPDATE_GOODS_LIST);
                        EventBus.getDefault().post(eventMessage);
                        finish();
                    } else {
                        ToastUtil.showShortToast(GoodsClassifyActivity.this, jsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(GoodsClassifyActivity.this, info);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default handling does not run while the
        // order is being saved.
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isSort) {
                    sortData();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only RESULT_OK reloads, with isRefresh set so the reload
        // replaces the current rows.
        if (resultCode == RESULT_OK) {
            isRefresh = true;
            ProgressDialogUtil.createLoadingDialog(GoodsClassifyActivity.this, "更新中...", false);
            getData();
        }
    }
}

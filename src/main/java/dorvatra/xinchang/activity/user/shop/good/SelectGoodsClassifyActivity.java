/*
 * Shows a shop's goods categories in a list and lets the user either pick one, which is returned
 * at once, or tick several and confirm with the title bar's right button. The mode, shop id, edit
 * flag and earlier choices arrive as intent extras. getData loads the categories through
 * GoodsTypeModel, and its callback fills mClassifyModels, restores ticks and refreshes the
 * adapter. In single mode the right button opens AddGoodsClassify, and any OK result coming back
 * reloads the list in place. initValues must run before initListeners, because the listeners are
 * attached to the adapter it creates.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.event.SpecialPriceDiscountActivity;
import dorvatra.xinchang.activity.user.shop.good.model.GoodsTypeModel;
import dorvatra.xinchang.activity.user.shop.good.model.IGoodsTypeModel;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.model.GoodsClassifyModel;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 *商品类别
 */
public class SelectGoodsClassifyActivity extends BaseActivity {
    /**多选模式和单选模式*/
    public static final int MULTISELECT_MODEL = 1,SINGLE_MODEL = 2;
    @Bind(R.id.recycle_classify)
    RecyclerView recycle_classify;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout mMulti_state_layout;
    @Bind(R.id.titleView)
    TitleView  titleView;
    /**
     * Adapter over the shared mClassifyModels list; changes to that list appear on screen only
     * after notifyDataSetChanged.
     */
    private RecyclerViewAdapter<GoodsClassifyModel> viewAdapter;
    private GoodsTypeModel mGoodsTypeModel;
    private List<GoodsClassifyModel> mClassifyModels;
    /**
     * In edit mode, holds the categories ticked on load because their distribution flag is "1". On
     * confirm, those still ticked are taken out, and the rest count as cancelled.
     */
    private List<GoodsClassifyModel> cancleClassList;
    /**
     * Set before a reload so the next successful load replaces the rows instead of appending to
     * them; cleared once it has been used.
     */
    private boolean isRefresh;
    private String shopID,isDistributionEdit;
    /**
     * Either MULTISELECT_MODEL or SINGLE_MODEL, defaulting to single when the extra is absent. It
     * decides whether rows show a checkbox, what a row tap does and what the right button does.
     */
    public int currentModel=SINGLE_MODEL;
    /**
     * String forms of the cancelled category ids, sent back as "cancleList" only when the isEdit
     * extra was given.
     */
    private List<String> mCancleList;
    /**该页面传过来特价商品的类别，方便数据回显*/
    private List<GoodsClassifyModel> listGoodsType;
    /**
     * When present, confirming in multi-select opens SpecialPriceDiscountActivity with the ticked
     * categories instead of returning them, and the load passes "1" as its second argument.
     */
    private AddSpecialPriceModel addSpecialPriceModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_goods_classify_layout;
    }

    @Override
    protected void initView() {
        mClassifyModels = new ArrayList<>();
        mGoodsTypeModel = new GoodsTypeModel();
        cancleClassList = new ArrayList<>();
        mCancleList = new ArrayList<>();
        shopID = getIntent().getStringExtra("shopId");
        currentModel = getIntent().getIntExtra("model",SINGLE_MODEL);
        isDistributionEdit = getIntent().getStringExtra("isEdit");
        // Categories the caller chose earlier; after loading, rows with a matching id are ticked.
        listGoodsType = (List<GoodsClassifyModel>) getIntent().getSerializableExtra("listGoodsType");
        setReLayoutManager();
        // Only multi-select needs a confirm label; in single mode the right button keeps its add
        // action.
        if(currentModel==MULTISELECT_MODEL){
            titleView.setRightButtonText("完成");
        }
    }

    private void setReLayoutManager() {
        recycle_classify.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerViewDivider recycleViewDivider = new DividerViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.list_divider_line));
        recycle_classify.addItemDecoration(recycleViewDivider);
    }


    @Override
    protected void initValues() {
        // Read here, before getData below, because the load picks its request by whether this
        // extra is present.
        addSpecialPriceModel = (AddSpecialPriceModel) getIntent().getSerializableExtra("specialmodel");
        viewAdapter = new RecyclerViewAdapter<GoodsClassifyModel>(this,mClassifyModels,R.layout.activity_good_classify_select_item) {
            @Override
            public void convert(RecyclerViewHolder holder, GoodsClassifyModel item) {
                // Checkbox handling only in multi-select. The checkbox mirrors item.isSelect(), so
                // a row tap just flips that flag and redraws the list.
                if(currentModel==MULTISELECT_MODEL){
                    holder.hideView(R.id.iv_drag);
                    holder.inVisibleView(R.id.cbox_goods_class_select);
                    ((CheckBox)holder.getView(R.id.cbox_goods_class_select)).setChecked(item.isSelect());
                }
                holder.setText(R.id.tv_goods_classify,item.getTypeName());
            }
        };
        recycle_classify.setAdapter(viewAdapter);
        getData();
    }

    @Override
    protected void initListeners() {
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentModel == SINGLE_MODEL) {
                    // Opens the add-category screen with request code 2 and one more than the
                    // current row count; its OK result triggers the reload in onActivityResult.
                    AddGoodsClassify.onStartActivityForResult(SelectGoodsClassifyActivity.this,
                            2, shopID,
                            viewAdapter.getItemCount() + 1, "", 0);
                } else {
                    // With a special-price model, the ticked rows are passed on to the discount
                    // screen, and this screen stays open.
                    if (NotNull.isNotNull(addSpecialPriceModel)) {
                        List<GoodsClassifyModel> list = new ArrayList<>();
                        if (NotNull.isNotNull(mClassifyModels)) {

                            for (GoodsClassifyModel models : mClassifyModels) {
                                if (models.isSelect()) {
                                    list.add(models);
                                }
                            }
                        }
                        // With nothing ticked, a toast asks for a category and the screen stays as
                        // it is.
                        if (list.size() == 0) {
                            ToastUtil.showShortToast(context, "请选择类别");
                            return;
                        } else {
                            Intent intent = new Intent(context, SpecialPriceDiscountActivity.class);
                            intent.putExtra("model", addSpecialPriceModel);
                            intent.putExtra("listObj", (Serializable) list);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        List<GoodsClassifyModel> list = new ArrayList<>();
                        if (NotNull.isNotNull(mClassifyModels)) {

                            for (GoodsClassifyModel models : mClassifyModels) {
                                if (models.isSelect()) {
                                    list.add(models);
                                }
                            }
                        }
                        if (list.size() == 0) {
                            ToastUtil.showShortToast(context, "请选择类别");
                            return;
                        } else {
                            //选中的商品类别
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < cancleClassList.size(); j++) {
                                    if (list.get(i).getId() == cancleClassList.get(j).getId()) {
                                        cancleClassList.remove(j);
                                    }
                                }
                            }
                            //取消商品的类别
                            for (GoodsClassifyModel models : cancleClassList) {
                                mCancleList.add(models.getId() + "");
                            }
                            if (NotNull.isNotNull(isDistributionEdit)) {
                                intent.putExtra("cancleList", (ArrayList<String>) mCancleList);
                            }
                            // The ticked models go back under "obj"; a caller using
                            // onStartActivityForResult receives them with request code 19.
                            intent.putExtra("obj", (Serializable) list);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        });
        viewAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnRecycleItemClick(View view, int position) {
                // Single mode returns the tapped category's name and id and closes. Multi-select
                // toggles that row's flag, and notifyDataSetChanged rebinds every row so its
                // checkbox redraws from isSelect().
                if(currentModel==SINGLE_MODEL){
                    Intent intent = new Intent();
                    intent.putExtra("typeName",mClassifyModels.get(position).getTypeName());
                    intent.putExtra("typeId",mClassifyModels.get(position).getId());
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    mClassifyModels.get(position).setSelect(!mClassifyModels.get(position).isSelect());
                    viewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRecycleItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * 某个页面弹出该弹层需要用的语句
     */
    public static void onStartActivityForResult(Activity activity, String shopId, int model, String isEdit, List<GoodsClassifyModel> listGoodsType) {
        // isEdit and listGoodsType are added only when not null; otherwise the reads in initView
        // get null for them. The result comes back under request code 19.
        Intent intent = new Intent(activity, SelectGoodsClassifyActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("model", model);
        if (NotNull.isNotNull(isEdit))
            intent.putExtra("isEdit", isEdit);
        if (NotNull.isNotNull(listGoodsType)) {
            intent.putExtra("listGoodsType", (Serializable) listGoodsType);
        }
        activity.startActivityForResult(intent, 19);
    }
    /**
     * Starts a category load for shopID. The two branches differ only in the second argument: "1"
     * when a special-price model is present and null otherwise. Their callbacks are identical.
     */
    private void getData() {
      GoodsTypeModel mTypeModel = new GoodsTypeModel();
        if (NotNull.isNotNull(addSpecialPriceModel))
            mTypeModel.getGoodsClassList(shopID, "1", new IGoodsTypeModel.IGoodsClassifyCallback() {
                @Override
                public void onSuccess(List<GoodsClassifyModel> data) {
                    ProgressDialogUtil.dismissProgressDialog();
                    // After a reload the old rows are dropped first, so the list is replaced
                    // rather than doubled.
                    if (isRefresh) {
                        mClassifyModels.clear();
                        isRefresh = false;
                    }
                    mMulti_state_layout.onComplete();
                    mClassifyModels.addAll(data);
                    // With isEdit "1", categories whose distribution flag is "1" are pre-ticked
                    // and remembered in cancleClassList, so that confirming can tell which of them
                    // were later unticked.
                    if (NotNull.isNotNull(isDistributionEdit) && "1".equals(isDistributionEdit)) {
                        for (int i = 0; i < mClassifyModels.size(); i++) {
                            if ("1".equals(mClassifyModels.get(i).getDistributionFlag())) {
                                mClassifyModels.get(i).setSelect(true);
                                cancleClassList.add(mClassifyModels.get(i));
                            }
                        }
                    }
                    // Echoes the caller's earlier choice by ticking each row whose id matches any
                    // entry; ticks are only added here, never cleared.
                    if (NotNull.isNotNull(listGoodsType)) {
                        for (int i = 0; i < mClassifyModels.size(); i++) {
                            for (int j = 0; j < listGoodsType.size(); j++) {
                                if (mClassifyModels.get(i).getId() == listGoodsType.get(j).getId()) {
                                    mClassifyModels.get(i).setSelect(true);
                                }
                            }
                        }
                    }
                    viewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    // Each callback dismisses the loading dialog first, because a reload from
                    // onActivityResult shows one before calling getData.
                    mMulti_state_layout.showErrorLayout(info);
                }

                @Override
                public void onEmpty() {
                    ProgressDialogUtil.dismissProgressDialog();
                    mMulti_state_layout.showEmptyLayout();
                }
            });
        else {
            mTypeModel.getGoodsClassList(shopID, null, new IGoodsTypeModel.IGoodsClassifyCallback() {
                @Override
                public void onSuccess(List<GoodsClassifyModel> data) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (isRefresh) {
                        mClassifyModels.clear();
                        isRefresh = false;
                    }
                    mMulti_state_layout.onComplete();
                    mClassifyModels.addAll(data);
                    if (NotNull.isNotNull(isDistributionEdit) && "1".equals(isDistributionEdit)) {
                        for (int i = 0; i < mClassifyModels.size(); i++) {
                            if ("1".equals(mClassifyModels.get(i).getDistributionFlag())) {
                                mClassifyModels.get(i).setSelect(true);
                                cancleClassList.add(mClassifyModels.get(i));
                            }
                        }
                    }
                    if (NotNull.isNotNull(listGoodsType)) {
                        for (int i = 0; i < mClassifyModels.size(); i++) {
                            for (int j = 0; j < listGoodsType.size(); j++) {
                                if (mClassifyModels.get(i).getId() == listGoodsType.get(j).getId()) {
                                    mClassifyModels.get(i).setSelect(true);
                                }
                            }
                        }
                    }
                    viewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    mMulti_state_layout.showErrorLayout(info);
                }

                @Override
                public void onEmpty() {
                    ProgressDialogUtil.dismissProgressDialog();
                    mMulti_state_layout.showEmptyLayout();
                }
            });
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads, whatever the request code. isRefresh makes the success callback
        // clear the old rows, and whichever callback fires closes the dialog.
        if(resultCode == RESULT_OK){
            isRefresh = true;
            ProgressDialogUtil.createLoadingDialog(this, "正在更新中...",false);
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoodsTypeModel.cancel();
    }
}

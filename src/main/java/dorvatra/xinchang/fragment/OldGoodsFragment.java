/*
 * Builds the second-hand market screen. initValues fires two independent Retrofit requests: one
 * fills a category grid, the other fills a recommended-goods list. Clicking an item in either
 * opens a search screen or a detail screen. Only the list request shows a progress dialog, and
 * each of its callback paths dismisses it. The list response is kept in mDataList so onItemClick
 * can index it by position, and both calls are kept in fields so onDestroyView can cancel them.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.OldGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.OldSearchActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.OldGoodsClassInfoVo;
import dorvatra.xinchang.model.OldGoodsDetialInfoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 二手市场
 */
public class OldGoodsFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    /**
     * Pending category request, held so onDestroyView can cancel it.
     */
    Call<JsonResultBase<List<OldGoodsClassInfoVo>>> call;
    private GridViewMeasure gridOldGoods;
    private List<OldGoodsClassInfoVo> mData;
    private List<OldGoodsDetialInfoVo> mDataList;
    /**
     * Page number for the recommended-list request, sent as text, so the initial 1 goes out as
     * "1".
     */
    private int page = 1;
    /**
     * Kept as a string because the list request takes its paging arguments as strings.
     */
    private String pageSize = "10";
    private CommonAdapter<OldGoodsClassInfoVo> gridAdapter;
    private CommonAdapter<OldGoodsDetialInfoVo> listAdapter;
    private ListViewMeasure listOldGoods;
    Call<JsonResultBase<List<OldGoodsDetialInfoVo>>> callRefer;
    private TextView tv_caini_like;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_old_goods, null);
        listOldGoods = (ListViewMeasure) view.findViewById(R.id.list_OldGoods);
        gridOldGoods = (GridViewMeasure) view.findViewById(R.id.grid_OldGoods);
        tv_caini_like = (TextView) view.findViewById(R.id.tv_caini_like);

        return view;
    }

    @Override
    protected void initValues() {
        requestOldGoodsCategoryData();
        // Both requests start together and finish in any order, since each callback touches only
        // its own view.
        requestOldGoodsRefer(page + "", pageSize);

    }

    /**
     * Shows a progress dialog before enqueuing, and every outcome below dismisses it: code 200,
     * any other code and onFailure.
     */
    private void requestOldGoodsRefer(String page, String pageSize) {
        ProgressDialogUtil.showProgressDialog(mContext, "正在加载中……", false);
        callRefer = ServiceFactory.createServiceFrom(RequestApiService.class).getOldGoodsLike(page, pageSize);
        callRefer.enqueue(new MyCallBack<JsonResultBase<List<OldGoodsDetialInfoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OldGoodsDetialInfoVo>> listJsonResultBase) {
                // Only code 200 counts as success. Any other code gets a generic busy toast and
                // leaves the list as it was.
                if (listJsonResultBase.getCode() == 200) {
                    ProgressDialogUtil.dismissProgressDialog();
                    mDataList = listJsonResultBase.getData();
                    // When NotNull rejects the data, the tv_caini_like label is hidden and the
                    // list adapter is removed, so no stale rows remain.
                    if (NotNull.isNotNull(mDataList)) {
                        // A new adapter is built on each success over mDataList, the same list
                        // onItemClick indexes, so click positions match the rows shown.
                        listAdapter = new CommonAdapter<OldGoodsDetialInfoVo>(mContext,
                                mDataList, R.layout.activity_house_search_digital) {
                            @Override
                            public void convert(ViewHolder helper, OldGoodsDetialInfoVo item) {
                                // Rows are recycled, so both branches set visibility. An isTop of
                                // 1 shows the badge and any other value hides it.
                                if (item.getIsTop() == 1) {
                                    helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.text_house_zan).setVisibility(View.GONE);
                                }
                                helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());
                                helper.setText(R.id.text_house_name, item.getTitle());
                                helper.setText(R.id.text_house_addr, item.getGoodsDesc());
                                TextView text_house_price = helper.getView(R.id.text_house_price);
                                // A missing price uses INVISIBLE rather than GONE, so the price
                                // keeps its space in the row.
                                if (NotNull.isNotNull(item.getPrice())) {
                                    text_house_price.setVisibility(View.VISIBLE);
                                    helper.setText(R.id.text_house_price, Tools.formatPriceStr(item.getPrice()) + "元");
                                } else {
                                    text_house_price.setVisibility(View.INVISIBLE);
                                }
                                helper.setText(R.id.text_house_time, item.getAddTime());
                            }
                        };
                        listOldGoods.setAdapter(listAdapter);
                    } else {
                        tv_caini_like.setVisibility(View.GONE);
                        listOldGoods.setAdapter(null);
                    }
                } else {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(mContext, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(mContext, info);
            }
        });

    }


    /**
     * Fills the category grid. It shows no progress dialog and replaces the grid adapter on each
     * code-200 response.
     */
    private void requestOldGoodsCategoryData() {
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getAllOldGoods();
        call.enqueue(new MyCallBack<JsonResultBase<List<OldGoodsClassInfoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OldGoodsClassInfoVo>> listJsonResultBase) {
                // Non-200 codes are ignored here with no toast, unlike the list request.
                if (listJsonResultBase.getCode() == 200) {
                    mData = listJsonResultBase.getData();
                    gridAdapter = new CommonAdapter<OldGoodsClassInfoVo>(mContext,
                            mData, R.layout.cardmanager_gridview_item) {
                        @Override
                        public void convert(ViewHolder helper, OldGoodsClassInfoVo item) {
                            helper.setText(R.id.gv_item_text, item.getClassName());
                        }
                    };
                    gridOldGoods.setAdapter(gridAdapter);

                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    @Override
    protected void initListener() {
        gridOldGoods.setOnItemClickListener(this);
        listOldGoods.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both views, so the clicked AdapterView's id decides which screen to
        // open.
        switch (parent.getId()) {
            case R.id.grid_OldGoods:
                // Grid items are read back through the adapter and cast to the category type.
                OldGoodsClassInfoVo oldGoodsClassInfoVo = (OldGoodsClassInfoVo) parent.getItemAtPosition(position);
                Intent intent = new Intent(mContext, OldSearchActivity.class);
                intent.putExtra("oldClassId", oldGoodsClassInfoVo.getOldClassId());
                // Passes oldType "1" so the search screen knows it was opened from the second-hand
                // market module.
                intent.putExtra("oldType", "1");// 1 表示 从二手市场模块 进入
                startActivity(intent);

                break;
            case R.id.list_OldGoods:
                Intent detailIntent = new Intent(mContext, OldGoodsDetailActivity.class);
                // The list position indexes mDataList directly, and the goods id is sent as a
                // string under the key oldClassId. For example, id 42 becomes "42".
                detailIntent.putExtra("oldClassId", mDataList.get(position).getOldGoodsId() + "");
                startActivity(detailIntent);

                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests still in flight when the view is torn down, because their callbacks set
        // adapters on views held in fields.
        if (callRefer != null) {
            callRefer.cancel();
        }
        if (call != null) {
            call.cancel();
        }
    }
}

/*
 * Fetches every shop class in one request, keeps the top-level entries (pid "0") that have at
 * least one direct child, and lists each as a colour-accented row holding a grid of its children.
 * Tapping a child opens SaleGoodsListActivity with that child's id, name and pid. The fetched list
 * mList is shared with the row adapter, which rescans it for children every time a row is bound.
 * The pending request is kept in a field so onDestroy can cancel it.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AllTypeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 全部商家
 */

public class SaleMainAdvertiseDetailActivity extends BaseActivity {

    private ListView mListAllType;
    private List<AllTypeModel> mList;
    /**
     * Every entry whose pid is "0", gathered before checking whether it has children.
     */
    private List<AllTypeModel> mListParent;
    /**
     * Top-level entries that have at least one child in mList, in the order they appear in
     * mListParent; this is the row data for the list.
     */
    private List<AllTypeModel> mListParentResult;
    private CommonAdapter<AllTypeModel> mAdapter;
    /**
     * Kept as a field so that onDestroy can cancel the request if it is still pending.
     */
    Call<JsonResultBase<List<AllTypeModel>>> call;
    /**
     * Row accents cycle through these by position, e.g. row 6 uses 6 % 5 = 1, the second colour.
     */
    private String[] colors = {"#E2834A","#50B41F", "#8462AC", "#778590","#E1B64F"};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_alltype;
    }

    @Override
    protected void initView() {
        mListParent = new ArrayList<>();
        mListParentResult = new ArrayList<>();
        mListAllType = (ListView) findViewById(R.id.listAllType);
    }

    @Override
    protected void initValues() {
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getAllShopClass();//获取三级联动
        call.enqueue(new MyCallBack<JsonResultBase<List<AllTypeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<AllTypeModel>> listJsonResultBase) {
                // Any code other than 200 only shows a toast, and the list stays unset.
                if (listJsonResultBase.getCode() == 200) {
                    mList = listJsonResultBase.getData();

                    //得到所有父节点(pid = 0)
                    if (NotNull.isNotNull(mList)) {
                        for (int i = 0; i < mList.size(); i++) {
                            // Calling equals on the literal means an entry with a null pid is
                            // skipped rather than throwing.
                            if ("0".equals(mList.get(i).getPid())) {
                                mListParent.add(mList.get(i));
                            }
                        }
                        //以一级联动的父节点为得到二级联动的父节点
                        for (int i = 0; i < mListParent.size(); i++) {
                            // Looks for any entry whose pid is this parent's id; the break stops
                            // at the first match, so each parent is added at most once.
                            for (int j = 0; j < mList.size(); j++) {
                                if (mListParent.get(i).getId().equals(mList.get(j).getPid())) {
                                    mListParentResult.add(mListParent.get(i));
                                    break;
                                }
                            }
                        }
                        // When no top-level entry has children, the empty view is shown instead.
                        if (NotNull.isNotNull(mListParentResult)) {
                            mAdapter = new CommonAdapter<AllTypeModel>(context, mListParentResult, R.layout.alltype_list_item) {
                                @Override
                                public void convert(ViewHolder helper, final AllTypeModel item) {
                                    // Built fresh on every bind and captured by the click listener
                                    // below, so a grid position always indexes this same list.
                                    final List<AllTypeModel> mListChild = new ArrayList<AllTypeModel>();
                                    helper.getView(R.id.view_line).setBackgroundColor(Color.parseColor(colors[helper.getPosition() % colors.length]));
                                    ((TextView)helper.getView(R.id.all_type_mode)).setTextColor(Color.parseColor(colors[helper.getPosition() % colors.length]));
                                    helper.setText(R.id.all_type_mode, item.getClassName());
                                    // Only direct children are collected; an entry whose parent is
                                    // itself a child never appears as a row or in any grid.
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (item.getId().equals(mList.get(i).getPid())) {
                                            mListChild.add(mList.get(i));
                                        }
                                    }
                                    if (NotNull.isNotNull(mListChild)) {
                                        helper.getView(R.id.pre_layout).setVisibility(View.VISIBLE);
                                        ((GridViewMeasure) helper.getView(R.id.pre_layout)).setAdapter(new CommonAdapter<AllTypeModel>(context,mListChild,R.layout.all_type_text){
                                            @Override
                                            public void convert(ViewHolder holder, AllTypeModel sonItem) {
                                                holder.setText(R.id.all_type_item,sonItem.getClassName());
                                            }
                                        });
                                        ((GridViewMeasure) helper.getView(R.id.pre_layout)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                Intent intent = new Intent(context, SaleGoodsListActivity.class);
                                                // Prefixing with "" turns the id into the String
                                                // extra that the next screen reads.
                                                intent.putExtra("shopClassId", "" + mListChild.get(i).getId());
                                                intent.putExtra("className", mListChild.get(i).getClassName());
                                                // This is the child's pid, which is the id of the
                                                // row it sits in.
                                                intent.putExtra("pid", mListChild.get(i).getPid());
                                                startActivity(intent);
                                            }
                                        });
                                    }else {
                                        helper.getView(R.id.pre_layout).setVisibility(View.GONE);
                                    }
                                }
                            };
                            mListAllType.setAdapter(mAdapter);
                        } else {
                            setEmptyView(mListAllType,"暂无更多数据",R.drawable.bg_no_collection);
                        }
                    }
                } else {
                    // Reached when the server answers with a code other than 200.
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    @Override
    protected void initListeners() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request if it has not finished yet, so the work stops when the screen
        // closes.
        if (call != null)
            call.cancel();
    }
}

/*
 * Lists the consumption records for the vCq value passed in the intent, 20 at a time, with
 * pull-to-refresh and load-more. initView builds the recycler view, the refresh listener and the
 * adapter over mMemberConsumeRecordModelList; initValues then requests page 1 through getData.
 * Each request reads the shared page and isRefresh fields, and its callback appends to the shared
 * list, so the adapter must exist before the first reply arrives. The last call is kept so
 * onDestroy can cancel it.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ReCommonAdapter;
import dorvatra.xinchang.base.ReViewHolder;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.MemberConsumeRecordModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class MemBerConsumeListActivity extends BaseActivity {
    /**
     * Sent as the pageSize parameter and parsed back to decide whether another page may exist.
     */
    private static final String PAGE_SIZE = "20";
    @Bind(R.id.state_layout)
    MultiStateLayout mMultiStateLayout;
    private List<MemberConsumeRecordModel> mMemberConsumeRecordModelList;
    ReCommonAdapter<MemberConsumeRecordModel> mRcyclerViewAdapter;
    @Bind(R.id.rv_member_list)
    RecyclerView rv_member_list;
    @Bind(R.id.xrefresh_view)
    XRefreshView xrefresh_view;
    private int page = 1;
    /**
     * Set by a refresh so the next successful reply replaces the rows; cleared only on success.
     */
    private boolean isRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_member_cosume_layout;
    }

    private String vCq;

    @Override
    protected void initView() {
        mMemberConsumeRecordModelList = new ArrayList<>();
        vCq = getIntent().getStringExtra("vCq");
        rv_member_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Tools.setXRefreshViewAttribute(this,xrefresh_view);
        DividerViewDivider recycleViewDivider = new DividerViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.list_divider_line));
        rv_member_list.addItemDecoration(recycleViewDivider);
        // Load-more moves to the next page; refresh re-enables load-more, which a short page may
        // have turned off, and restarts from page 1.
        xrefresh_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                page++;
                getData();

            }

            @Override
            public void onRefresh() {
                xrefresh_view.setPullLoadEnable(true);
                page =1;
                isRefresh=true;
                getData();
            }
        });
        // Created here, before initValues requests data, because onSuccessful calls
        // notifyDataSetChanged on this adapter without a null check.
        setAdapter();
    }

    @Override
    protected void initValues() {
        getData();
    }

    /**
     * Holds only the latest request, so an earlier one still in flight can no longer be reached
     * for cancelling.
     */
    private Call<JsonResultBase<List<MemberConsumeRecordModel>>> call;

    /**
     * Builds the query map from page, PAGE_SIZE and vCq and sends it, creating a new service for
     * each call.
     */
    private void getData() {
        HashMap<String,String> hashMap  =new HashMap<>();
        hashMap.put("page",String.valueOf(page));
        hashMap.put("pageSize",PAGE_SIZE);
        hashMap.put("vCq",vCq);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getMemberConsumeRecord(hashMap);
        call.enqueue(new MyCallBack<JsonResultBase<List<MemberConsumeRecordModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<MemberConsumeRecordModel>> listJsonResultBase) {
                // Rows are cleared before the code is checked, so a refresh whose reply is not 200
                // also empties the list.
                if (isRefresh){
                    mMemberConsumeRecordModelList.clear();
                    mRcyclerViewAdapter.notifyDataSetChanged();
                    isRefresh=false;
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mMemberConsumeRecordModelList.addAll(listJsonResultBase.getData());
                        mRcyclerViewAdapter.notifyDataSetChanged();
                        mMultiStateLayout.onComplete();
                        // Uses this page's size: a reply of 20 rows keeps load-more on, while 7
                        // rows turns it off.
                        if (listJsonResultBase.getData().size() < Integer.valueOf(PAGE_SIZE)) {
                            xrefresh_view.setPullLoadEnable(false);
                        }else {
                            xrefresh_view.setPullLoadEnable(true);
                        }
                    } else {
                        // Null data on an empty list shows the empty layout; with rows already
                        // listed, a short toast says nothing more came.
                        if (mMemberConsumeRecordModelList.size() == 0){
                            mMultiStateLayout.showEmptyLayout();
                        }else {
                            ToastUtil.showShortToast(MemBerConsumeListActivity.this,"没有更多数据了!");
                        }
                    }
                } else {
                    mMultiStateLayout.showErrorLayout(listJsonResultBase.getMessage());
                }
                xrefresh_view.stopRefresh();
                xrefresh_view.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                // With no rows the error layout is shown and the page is left as is; with rows
                // listed the page is stepped back so the next load-more asks for the same page
                // again.
                if (mMemberConsumeRecordModelList.size() == 0){
                    mMultiStateLayout.showErrorLayout(info);
                }else {
                    page--;
                }
                xrefresh_view.stopRefresh();
                xrefresh_view.stopLoadMore();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the request still held in call, which is the most recent one.
        if (call != null) {
            call.cancel();
        }
    }

    private void setAdapter() {
        mRcyclerViewAdapter = new ReCommonAdapter<MemberConsumeRecordModel>(this, R.layout.activity_member_consume_item, mMemberConsumeRecordModelList) {
            @Override
            public void convert(ReViewHolder holder, MemberConsumeRecordModel model) {
                // Use types 1 and 2 take a minus sign and one colour, titled online and offline;
                // type 4 takes a plus sign, another colour and a refund title. Other types set no
                // title or colour here.
                String sign = null;
                switch (model.getUseType()) {
                    case 1:
                        sign = "-";
                        holder.setText(R.id.tv_consume_title,"线上");
                        holder.setTextColor(R.id.tv_consume_price, Color.parseColor("#37d0a5"));
                        break;
                    case 2:
                        sign = "-";
                        holder.setTextColor(R.id.tv_consume_price, Color.parseColor("#37d0a5"));
                        holder.setText(R.id.tv_consume_title,"线下");
                        break;
                    case 4:
                        sign = "+";
                        holder.setTextColor(R.id.tv_consume_price, Color.parseColor("#ff4404"));
                        holder.setText(R.id.tv_consume_title,"退款");
                        break;
                }
                // Each amount is converted in its own try block, so a failure on the payment
                // amount still lets the balance line be set; a failed conversion leaves that
                // view's text unchanged.
                try {
                    holder.setText(R.id.tv_consume_price, sign + AmountUtils.changeF2Y(String.valueOf(model.getPaymentAmount())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    holder.setText(R.id.tv_consume_balance, "余额：" + AmountUtils.changeF2Y(model.getBalanceAmount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.tv_consume_time, model.getUseTime());
            }
        };
        rv_member_list.setAdapter(mRcyclerViewAdapter);
    }
    /**
     * Static launcher that puts the vCq extra which initView reads.
     */
    public static void onStartActivity(Context ctx,String vCq){
        Intent intent = new Intent(ctx,MemBerConsumeListActivity.class);
        intent.putExtra("vCq",vCq);
        ctx.startActivity(intent);
    }
}

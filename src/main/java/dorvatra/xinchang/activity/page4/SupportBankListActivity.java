/*
 * Loads the list of supported bank names and shows them in a ListView. Tapping any row opens the
 * add-bank-card screen. The request is started from initView, and its callback either builds the
 * adapter or shows the empty layout. The loading overlay is hidden once any response or failure
 * arrives, and onDestroy cancels the request if it is still pending.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class SupportBankListActivity extends BaseActivity {


    private List<String> bankList;
    @Bind(R.id.list_bank_listview)
    ListView list_bank_listview;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    /**
     * Uses the raw JsonResultBase type, so the data arrives untyped and is cast where it is used.
     */
    private Call<JsonResultBase> call;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_supportbank_layout;
    }

    @Override
    protected void initView() {
        // Starts the request as soon as the views are set up. initValues and initListeners have
        // nothing to do here.
        getData();

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {

    }

    private void getData() {

        call = ServiceFactory.createServiceFrom(RequestApiService.class).getSupportBankList();
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (!isFinishing()) {
                    if (jsonResultBase.getCode() == 200) {
                        bankList = new ArrayList<String>();
                        // The data is cast without a check. Each element is later used as a String
                        // in convert, so the reply must carry a list of names.
                        bankList = (List<String>) jsonResultBase.getData();
                        // A list judged empty by NotNull shows the empty layout instead of
                        // building an adapter.
                        if (NotNull.isNotNull(bankList)) {
                            setAdapter();
                        } else {
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showLong(SupportBankListActivity.this, jsonResultBase.getMessage());
                    }
                    // Runs for both the 200 and the non-200 outcomes, so the overlay never stays
                    // up after a reply.
                    loading_layout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    ToastUtil.showLong(SupportBankListActivity.this, info);
                    loading_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setAdapter() {
        // Each row shows one bank name in tv_bank_name, using the activity_supportbank_item
        // layout.
        CommonAdapter<String> mAdapter = new CommonAdapter<String>(context, bankList, R.layout.activity_supportbank_item) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.tv_bank_name, item);
            }
        };
        list_bank_listview.setAdapter(mAdapter);
        list_bank_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is ignored. Every row opens the same screen with no extras.
                startActivity(new Intent(SupportBankListActivity.this, AddBankCardActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending call so its callback does not touch this screen's views after it is
        // destroyed.
        if (call != null) {
            call.cancel();
        }
    }
}

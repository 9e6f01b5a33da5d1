/*
 * Searches house listings by a typed keyword, optionally limited to the supplyTypeId passed in the
 * intent, and opens a listing's detail screen when a row is tapped. initView builds the query map
 * with page 1 and pageSize 10, and initValues adds the type. Each send tap puts the keyword under
 * title and calls getNetConnection. A successful search replaces the whole list with a new adapter
 * over the returned data, or shows an empty view when none comes back. Only page 1 is ever
 * requested.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.model.HouseInfoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 便民服务---住房出售列表
 */

public class HouseSearchListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.listShopSearch)
    ListView listShopSearch;
    private Intent intent;

    private String supplyTypeId;

    /**
     * Built once and reused, so each new search overwrites title while page, pageSize and
     * supplyTypeId stay the same.
     */
    private HashMap<String, String> params;

    private int page = 1;
    private String pageSize = "10";

    private List<HouseInfoModel> mData;
    private CommonAdapter<HouseInfoModel> mAdapter;

    private String keyWord;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {

        editSearch.setHint("请输入查询的关键字");

        // initValues puts this into params only when NotNull accepts it; otherwise searches are
        // not limited by type.
        supplyTypeId = getIntent().getStringExtra("supplyTypeId");

        params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", pageSize);
    }

    @Override
    protected void initValues() {

        if (NotNull.isNotNull(supplyTypeId)) {
            params.put("supplyTypeId", supplyTypeId);
        }

    }

    @Override
    protected void initListeners() {

        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        listShopSearch.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_send:
                // The keyboard is hidden before the text is read, so it closes even when the input
                // is rejected.
                InputTools.HideKeyboard(editSearch);

                keyWord = editSearch.getText().toString().trim();

                // After trimming, a keyword of only spaces also ends here, and no request is sent.
                if ("".equals(keyWord)) {
                    ToastUtil.showShortToast(context, "请输入查询的有效信息");
                    return;
                }

                // Every search restarts at page 1, and the keyword is sent as title.
                params.put("page", "1");
                params.put("title", keyWord);

                getNetConnection(params);

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.listShopSearch:
                intent = new Intent(context, HouseDetailActivity.class);
                HouseInfoModel model = (HouseInfoModel) parent.getItemAtPosition(position);
                intent.putExtra("houseId", model.getHouseId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Uses Retrofit's Callback directly, so it checks the HTTP status itself and then the code
     * field inside the JSON body.
     */
    private void getNetConnection(HashMap params) {
        HashMap<String, String> maps = params;

        Call<JsonResultBase<List<HouseInfoModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getHouseInfo(maps);

        call.enqueue(new retrofit2.Callback<JsonResultBase<List<HouseInfoModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<HouseInfoModel>>> call, Response<JsonResultBase<List<HouseInfoModel>>> response) {

                // HTTP 200 with body code 200 renders results. HTTP 200 with any other body code
                // does nothing, and any other HTTP status shows a busy toast.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {

                        // mData is replaced by the returned list rather than appended to, and a
                        // fresh adapter is made each time, so one search never mixes with the
                        // previous one.
                        mData = response.body().getData();

                        if (NotNull.isNotNull(mData)) {
                            mAdapter = new CommonAdapter<HouseInfoModel>(context, mData, R.layout.activity_house_search_digital) {
                                @Override
                                public void convert(ViewHolder helper, HouseInfoModel item) {

                                    helper.setText(R.id.text_house_name, item.getTitle());

                                    helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());

                                    helper.setText(R.id.text_house_addr, item.getHouseDesc());

                                    TextView text_house_price = helper.getView(R.id.text_house_price);

                                    if (NotNull.isNotNull(item.getPrice())) {
                                        // The unit is fixed here; for example, a price of 1200
                                        // displays as 1200元/月.
                                        helper.setText(R.id.text_house_price, item.getPrice() + "元/月");
                                    } else {
                                        text_house_price.setVisibility(View.INVISIBLE);
                                    }

                                    helper.setText(R.id.text_house_time, item.getAddTime());

                                    // An isTop of "1" shows the text_house_zan view; any other
                                    // value removes it from the row's layout.
                                    if (item.getIsTop().equals("1")) {
                                        helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                                    } else {
                                        helper.getView(R.id.text_house_zan).setVisibility(View.GONE);
                                    }

                                }
                            };

                            listShopSearch.setAdapter(mAdapter);

                        } else {

                            // Detaching the adapter clears the previous results before the empty
                            // view shows its message and image.
                            listShopSearch.setAdapter(null);
                            setEmptyView(listShopSearch, "没有查询到您需要的信息", R.drawable.bg_no_collection);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<HouseInfoModel>>> call, Throwable t) {

                // A failed request is logged and reported by toast, and the list keeps whatever it
                // showed before.
                Logger.e(t.getMessage());
                Logger.e(t.getStackTrace().toString());
                ToastUtil.showShortToast(context, t.getStackTrace().toString());
            }
        });

    }
}

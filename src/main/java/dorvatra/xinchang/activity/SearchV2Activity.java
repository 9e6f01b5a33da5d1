/*
 * Screen that takes a keyword, sends it in a signed parameter map through a Retrofit call, and
 * lists the result count per category. initListeners wires the back and send buttons to onClick. A
 * send press trims the text and runs searchData when NotNull accepts it. The async callback writes
 * count and mSearchList, switches between the result header and the empty layout, and passes the
 * list to setSearchAdapter, which builds a new adapter each time.
 */
package dorvatra.xinchang.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.SearchV2Model;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class SearchV2Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.edit_search)
    EditText edit_search;
    @Bind(R.id.btn_send)
    Button btn_send;
    @Bind(R.id.home_search_list_view)
    ListViewMeasure home_search_list_view;
    @Bind(R.id.nonetwork_layout)
    LinearLayout noNetWorkLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.home_search_text_type)
    TextView search_text_type;
    @Bind(R.id.home_search_text_count)
    TextView search_text_count;
    @Bind(R.id.home_search_layout)
    RelativeLayout home_search_layout;

    private String mKeyWord;
    private CommonAdapter<SearchV2Model.SearchV2ModelVo> searchAdapter;
    private List<SearchV2Model.SearchV2ModelVo> mSearchList;

    private Call<JsonResultBase<SearchV2Model>> searchCall;

    private SearchV2Model searchModel;
    /**
     * Total result count as text from the response; "0" selects the empty layout, and any other
     * value is shown with 条 appended.
     */
    private String count;
    /**
     * Rebuilt by each searchData call, so a pUc entry from a logged-in search does not carry over
     * after logout.
     */
    HashMap<String, String> map;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_v2;
    }

    @Override
    protected void initView() {

        mSearchList = new ArrayList<SearchV2Model.SearchV2ModelVo>();
    }

    @Override
    protected void initValues() {
        // The result header stays hidden until a search returns a count other than "0".
        home_search_layout.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        btn_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                mKeyWord = edit_search.getText().toString().trim();
                if (NotNull.isNotNull(mKeyWord)) {
                    searchData();
                } else {
                    ToastUtil.showShortToast(this, "请输入查询的关键字");
                }
                // Runs on every send press, including when the keyword is rejected.
                InputTools.HideKeyboard(edit_search);
                break;
        }
    }

    private void searchData() {
        map = new HashMap<>();
        if (UserManager.getInstance().isLogin()) {
            // pUc is added only for a logged-in user; anonymous searches send just pTs and sign.
            map.put("pUc", String.valueOf(UserManager.getInstance().getUserClassId()));
        }
        if (NotNull.isNotNull(mKeyWord)) {
            map.put("pTs", mKeyWord);
            // The sign is computed after pUc and pTs are in the map, so getSign sees both; a
            // parameter put after this line would not reach it.
            map.put("sign", HttpUtils.getSign(map));
            searchCall = ServiceFactory.createSignServiceFrom(RequestApiService.class).getSearchData(map);
            searchCall.enqueue(new MyCallBack<JsonResultBase<SearchV2Model>>() {
                @Override
                public void onSuccessful(JsonResultBase<SearchV2Model> result) {
                    super.onSuccessful(result);
                    // Only code 200 is read; any other code, like a failed call, shows the same
                    // short toast.
                    if (result.getCode() == 200) {
                        // When the data fails this check, nothing on screen changes and the
                        // previous results stay.
                        if (NotNull.isNotNull(result.getData())) {
                            count = result.getData().getCount();
                            search_text_type.setText("请选择类别");
                            search_text_count.setText(String.valueOf(count + "条"));
                            mSearchList = result.getData().getList();
                            // Example: count "0" hides the header and shows the empty layout;
                            // count "12" shows the header with 12条 and hides the empty layout.
                            if ("0".equals(count)) { //没有数据
                                home_search_layout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                home_search_layout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }

                            // The list is passed even when count is "0", so the adapter is
                            // replaced either way.
                            setSearchAdapter(mSearchList);
                        }
                    } else {
                        ToastUtil.showShortToast(context, "系统繁忙！");
                    }
                }

                @Override
                public void onFailure(String info) {
                    super.onFailure(info);
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            });
        }
    }

    private void setSearchAdapter(List<SearchV2Model.SearchV2ModelVo> searchList) {
        // A new adapter over the given list replaces the old one on every search, with each row
        // built from the item layout.
        searchAdapter = new CommonAdapter<SearchV2Model.SearchV2ModelVo>(context, searchList, R.layout.activity_search_v2_item) {
            @Override
            public void convert(ViewHolder helper, SearchV2Model.SearchV2ModelVo item) {
                helper.setText(R.id.home_search_text_type, item.getTypeName());
                // Each row shows the category name and its total followed by 条, for example 7条.
                helper.setText(R.id.home_search_text_count, String.valueOf(item.getTotleCount() + "条"));
            }
        };
        home_search_list_view.setAdapter(searchAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

/*
 * Searches shops within one category by a typed name, lists the matches and opens a detail screen
 * for a tapped row. Category id, parent id and title arrive as intent extras. Together with paging
 * values and coordinates they fill one shared parameter map that every request sends. The send
 * button clears the list, stores the keyword and page 1 in that map and starts a Retrofit request.
 * The callback appends results to mDataList, and setAdapter either builds the adapter over that
 * list or notifies it; load-more bumps the page in the same map and reuses the same request.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.model.ShopInfoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 查询店铺信息页面
 */

public class ShopSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind((R.id.btn_search))
    LinearLayout btnSearch;
    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;
    @Bind(R.id.listShopSearch)
    ListView listShopSearch;
    private List<ShopInfoModel> mDataList;
    /**
     * Request parameters shared by initValues, the search button, load-more and getShopList;
     * entries are overwritten in place, so each request sends whatever values were last stored
     * under each key.
     */
    private HashMap<String, String> map;
    private String classId;
    private String selectTitie; //查询的分类
    /**
     * Kept as a string because the parameter map holds only strings.
     */
    private String pageSize = "20";
    private String keyWord; //查询的关键字
    private CommonAdapter<ShopInfoModel> mListAdapter;
    /**
     * Incremented by load-more and copied into the map as text; the search button writes "1" into
     * the map directly rather than through this field.
     */
    private int page = 1;
    private String parentId;//父类id
    /**
     * Both coordinates are read once, when the activity object is constructed, and turned into
     * text by concatenation, so later changes to the application's values do not reach these
     * requests.
     */
    private String lon = XinchangApplication.lngt + ""; // 经度参数
    private String lan = XinchangApplication.lat + ""; // 纬度参数

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initView() {
        map = new HashMap<>();
        mDataList = new ArrayList<>();
        // Refresh and load-more gestures both start disabled, so results reach the list through
        // the search button.
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(false);
        XctRefreshViewHeader refreshViewHeader = new XctRefreshViewHeader(context);
        xRefreshView.setCustomHeaderView(refreshViewHeader);
    }

    @Override
    protected void initValues() {
        classId = getIntent().getStringExtra("classId");
        parentId = getIntent().getStringExtra("pid");
        selectTitie = getIntent().getStringExtra("selectTitie");
        editSearch.setHint("搜" + selectTitie);
        // Filters and paging defaults sent with every search; the keyword is added later under
        // shopName when the send button is pressed.
        map.put("classId", classId);
        map.put("pid", parentId);
        map.put("page", page + "");
        map.put("pageSize", pageSize);
        map.put("lon", lon);
        map.put("lan", lan);
    }

    @Override
    protected void initListeners() {
        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        listShopSearch.setOnItemClickListener(this);
        //上拉加载更多
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // Advances the page and requests it with the current keyword still in the map, so
                // the new rows are appended after the existing ones.
                page++;
                map.put("page", page + "");
                getShopList(map);
            }

            // Ends both indicators at once, so a pull gesture finishes without sending any
            // request.
            @Override
            public void onRefresh() {
                // 下拉刷新不使用
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                //搜索按钮
                mDataList.clear();
                // The old results are cleared and redrawn before the keyword is checked, so even a
                // search with nothing typed empties the screen.
                if (NotNull.isNotNull(mListAdapter)) {
                    mListAdapter.notifyDataSetChanged();
                }
                InputTools.HideKeyboard(editSearch);
                keyWord = editSearch.getText().toString();
                // Each new search restarts from page 1 in the map and replaces the previous
                // shopName value.
                map.put("page", "1");
                map.put("shopName", keyWord);
                // When NotNull.isNotNull rejects the keyword, a prompt is shown and no request is
                // sent.
                if (NotNull.isNotNull(keyWord)) {
                    getShopList(map);
                } else {
                    ToastUtil.showShortToast(context, "请输入需要查询的关键字");
                }
                break;
        }
    }

    /**
     * 根据分类查询到的店铺列表
     *
     * @param map 查询参数
     */
    private void getShopList(HashMap<String, String> map) {
        // The request runs asynchronously and its results are only ever appended to mDataList, so
        // callers clear the list first when they want a fresh result set, as the search button
        // does.
        Call<JsonResultBase<List<ShopInfoModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getShopInfo(map);
        call.enqueue(new Callback<JsonResultBase<List<ShopInfoModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<ShopInfoModel>>> call, Response<JsonResultBase<List<ShopInfoModel>>> response) {
                // Two checks must pass, HTTP status 200 and a code of 200 inside the JSON body;
                // failing either shows the same network-failure toast and leaves the list
                // unchanged.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        if (NotNull.isNotNull(response.body().getData())) {
                            mDataList.addAll(response.body().getData());
                            setAdapter();
                        } else {
                            // No data means no further pages, so pull-to-load is switched off.
                            // Earlier rows stay when the list has any; otherwise the adapter is
                            // detached and an empty-state view with a message and image is shown.
                            xRefreshView.setPullLoadEnable(false);
                            if (NotNull.isNotNull(mDataList)) {
                                setAdapter();
                            }else {
                                listShopSearch.setAdapter(null);
                                setEmptyView(listShopSearch, "没有查询到相关的数据", R.drawable.bg_no_collection);
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(context, "网络连接失败");
                    }
                } else {
                    ToastUtil.showShortToast(context, "网络连接失败");
                }
                // Runs after every response branch, so the header and footer stop spinning
                // whatever the outcome.
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.stopRefresh();
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<ShopInfoModel>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络连接失败");
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.stopRefresh();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if (mDataList.get(position).getState() == 3) {
            // 商铺状态为3时进入新详情页，否则进入商铺信息页
            intent = new Intent(context, ShopNewDetailsActivity.class);
        } else {
            intent = new Intent(context, ShopInformationActivity.class);
        }
        // position indexes mDataList directly because the adapter displays that same list; the
        // shop id travels under the extra key pSd.
        intent.putExtra("pSd", mDataList.get(position).getId());
        context.startActivity(intent);
    }

    //设置搜索的数据的内容
    private void setAdapter() {
        // The adapter holds a reference to mDataList, so after the first build only a change
        // notification is needed when rows are appended or cleared.
        if (NotNull.isNotNull(mListAdapter)) {
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter = new CommonAdapter<ShopInfoModel>(context, mDataList, R.layout.shoplist_item) {
                @Override
                public void convert(ViewHolder helper, ShopInfoModel item) {
                    helper.setText(R.id.tv_hotelName, item.getShopName());
                    helper.setImageFormUrl(R.id.image_pic, item.getThumbImg());
                    helper.setText(R.id.tv_road, item.getShopAddress());
                    RatingBar bar = helper.getView(R.id.ratingBar);
                    bar.setRating(item.getGrade());
                    // The distance is filled in only when present; it must be a whole-number
                    // string, because Long.parseLong throws NumberFormatException for anything
                    // else, and Tools.strDistance formats the parsed value.
                    if (NotNull.isNotNull(item.getDistance())) {
                        helper.setText(R.id.tv_distance,
                                Tools.strDistance(Long.valueOf(Long.parseLong(item.getDistance()))));
                    }
                }
            };
            listShopSearch.setAdapter(mListAdapter);
        }
    }
}

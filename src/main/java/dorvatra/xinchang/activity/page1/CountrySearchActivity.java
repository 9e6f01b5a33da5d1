/*
 * Runs a nationwide keyword search and lists how many hits each category has, then opens
 * SearchActivity for the category the user taps. At start, the logged-in user's saved keywords for
 * module type 15 are read through SearchHistoryDao and listed with a clear-history footer. Tapping
 * a saved keyword or pressing send fills the shared map with signed parameters and calls
 * getCountrySearchList. The reply fills the summary header, replaces mSearchList and its adapter,
 * and saves the keyword as history when it differs from the last one saved. The header is added
 * before the rows arrive, so result row n sits at list position n + 1.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.db.SearchHistoryDao;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.SearchHistoryModel;
import dorvatra.xinchang.model.SearchV2Model;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 全国搜索界面
 */
@Deprecated
public class CountrySearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.btn_search)
    LinearLayout btnSearch;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.listCountrySearch)
    ListView listCountrySearch;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.list_history_layout)
    ListView list_history_layout;
    /**
     * Request parameters for the next search, rebuilt on each search; getCountrySearchList reads
     * it, so it must be complete, sign included, before that call.
     */
    private HashMap<String, String> map;
    /**
     * Category rows from the latest reply; item clicks read it with a one-row offset for the
     * header.
     */
    private List<SearchV2Model.SearchV2ModelVo> mSearchList;
    /**
     * Stays null when no user was logged in at start, which the history click handler checks
     * before indexing.
     */
    private List<SearchHistoryModel> mHistoryList;
    private CommonAdapter<SearchV2Model.SearchV2ModelVo> searchAdapter;
    private String keyWord;
    /**
     * Compared in insertSQLite so that repeating the same search does not save a second record.
     */
    private String oldKeyWord;//最后一个搜索关键字
    private SearchHistoryDao searchHistoryDao;
    /**
     * Passed as a string when loading history and as an int when saving or deleting it.
     */
    private int mModuleType = 15;//模块类型(搜索历史用)
    /**
     * Total hit count as text from the reply; the value "0" switches to the empty layout.
     */
    private String count;
    /**
     * Summary row that holds the three views below; it is removed and re-added to
     * listCountrySearch before each search.
     */
    private View headerView;
    private TextView search_text_count;
    private TextView search_text_type;
    private RelativeLayout home_search_layout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        initHeaderView();
    }

    @Override
    protected void initValues() {
        mSearchList = new ArrayList<>();
        getHistoryList();
    }

    /**
     * History is loaded only for a logged-in user. searchHistoryDao is created here, and the
     * clear-history footer exists only when this path ran, so the delete in onClick has a dao to
     * use.
     */
    private void getHistoryList() {
        if (UserManager.getInstance().isLogin()) {
            searchHistoryDao = new SearchHistoryDao();
            mHistoryList = searchHistoryDao.getHistoryList("" + UserManager.getInstance().getUserId(), "" + mModuleType);
            if (NotNull.isNotNull(mHistoryList)) {
                setHistoryAdapter(mHistoryList);
            }
        }
    }

    private void setHistoryAdapter(List<SearchHistoryModel> historyList) {
        // The footer row follows the history rows, so its position equals the list size; the
        // history click handler's bound skips it.
        View v = LayoutInflater.from(context).inflate(R.layout.listview_footview_search_layout, null);
        TextView tv_clearhistory = (TextView) v.findViewById(R.id.tv_clearhistory);
        tv_clearhistory.setText("清除历史记录");
        tv_clearhistory.setOnClickListener(this);
        list_history_layout.addFooterView(v);

        list_history_layout.setAdapter(new CommonAdapter<SearchHistoryModel>(context, historyList, R.layout.search_histroy_item) {

            @Override
            public void convert(ViewHolder helper, SearchHistoryModel item) {
                helper.setText(R.id.tv_search_keyword, item.keyword);
            }
        });
    }


    @Override
    protected void initListeners() {
        btnSend.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        editSearch.addTextChangedListener(this);
        listCountrySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the summary header, so result rows start at 1 and map to
                // mSearchList index position - 1; for example, tapping position 2 opens the second
                // category.
                if (position > 0) {
                    // Each handled type opens SearchActivity with that type as moduleTypes and the
                    // trimmed field text as keyWords; any other type does nothing.
                    switch (mSearchList.get(position - 1).getType()) {
                        case 7:
                            Intent intent = new Intent(context, SearchActivity.class);
                            intent.putExtra("moduleTypes", 7);
                            intent.putExtra("keyWords", editSearch.getText().toString().trim());
                            startActivity(intent);
                            break;
                        case 13:
                            Intent intent1 = new Intent(CountrySearchActivity.this, SearchActivity.class);
                            intent1.putExtra("moduleTypes", 13);
                            intent1.putExtra("keyWords", editSearch.getText().toString().trim());
                            startActivity(intent1);
                            break;
                        case 14:
                            Intent intent2 = new Intent(CountrySearchActivity.this, SearchActivity.class);
                            intent2.putExtra("moduleTypes", 14);
                            intent2.putExtra("keyWords", editSearch.getText().toString().trim());
                            startActivity(intent2);
                            break;
                        case 15:
                            Intent intent3 = new Intent(CountrySearchActivity.this, SearchActivity.class);
                            intent3.putExtra("moduleTypes", 15);
                            intent3.putExtra("keyWords", editSearch.getText().toString().trim());
                            startActivity(intent3);
                            break;
                    }
                }
            }
        });
        list_history_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size bound excludes the clear-history footer, whose position is
                // mHistoryList.size().
                if (NotNull.isNotNull(mHistoryList) && position < mHistoryList.size()) {
                    map = new HashMap<String, String>();
                    keyWord = mHistoryList.get(position).keyword;
                    editSearch.setText(keyWord);
                    // Puts the cursor after the keyword that was filled in.
                    editSearch.setSelection(keyWord.length());
                    list_history_layout.setVisibility(View.GONE);
                    // Removing before adding keeps exactly one header, because each addHeaderView
                    // call adds another row.
                    listCountrySearch.removeHeaderView(headerView);
                    listCountrySearch.addHeaderView(headerView);
                    // The user id is sent only for a logged-in user.
                    if (UserManager.getInstance().isLogin()) {
                        map.put("pUi", "" + UserManager.getInstance().getUserId());
                    }
                    map.put("pTs", keyWord);
                    // The signature is computed from the map as it stands, so it has to come after
                    // pUi and pTs are put.
                    map.put("sign", HttpUtils.getSign(map));
                    getCountrySearchList();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_send://搜索
                // Old rows are dropped before the request; the adapter itself is replaced only
                // when the reply arrives.
                mSearchList.clear();
                // Hides the keyboard using the window token of the focused view.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(CountrySearchActivity.this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                keyWord = editSearch.getText().toString().trim();
                // When the trimmed text fails the NotNull check, the header is removed and a
                // prompt is shown instead of sending a request.
                if (NotNull.isNotNull(keyWord)) {
                    map = new HashMap<String, String>();
                    listCountrySearch.removeHeaderView(headerView);
                    listCountrySearch.addHeaderView(headerView);
                    if (UserManager.getInstance().isLogin()) {
                        map.put("pUi", "" + UserManager.getInstance().getUserId());
                    }
                    map.put("pTs", keyWord);
                    map.put("sign", HttpUtils.getSign(map));
                    getCountrySearchList();
                } else {
                    listCountrySearch.removeHeaderView(headerView);
                    ToastUtil.showShortToast(context, "请输入需要查询的关键字");
                }
                break;
            case R.id.tv_clearhistory:// 清空搜索历史
                if (UserManager.getInstance().isLogin()) {
                    // Deletes the saved history for this module type and hides the history list.
                    searchHistoryDao.deleteHistory(mModuleType);
                    list_history_layout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void getCountrySearchList() {
        // Sends map through the signing service. The callback runs later, so the map and the
        // header must already be set up when this is called.
        Call<JsonResultBase<SearchV2Model>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getCountrySearch(map);
        call.enqueue(new MyCallBack<JsonResultBase<SearchV2Model>>() {
            @Override
            public void onSuccessful(JsonResultBase<SearchV2Model> searchV2Model) {
                super.onSuccessful(searchV2Model);
                // The screen is updated only for code 200 with data present; other codes show a
                // busy toast and keep the previous rows.
                if (searchV2Model.getCode() == 200) {
                    if (NotNull.isNotNull(searchV2Model.getData())) {
                        list_history_layout.setVisibility(View.GONE);
                        count = searchV2Model.getData().getCount();
                        search_text_type.setText("请选择类别");
                        // count is a string, so "12" becomes "12条".
                        search_text_count.setText(String.valueOf(count + "条"));
                        // mSearchList now refers to the reply's list, which the item click handler
                        // and the clear in onClick then use.
                        mSearchList = searchV2Model.getData().getList();
                        // History is written only when the reply has at least one category row.
                        if (mSearchList.size() > 0) {
                            insertSQLite();
                        }
                        // A count of "0" hides the summary layout and shows the empty view; any
                        // other value shows the summary and hides the empty view.
                        if ("0".equals(count)) {
                            home_search_layout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            home_search_layout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        // A new adapter is built on each reply rather than updating the old one.
                        setSearchAdapter(mSearchList);
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    private void setSearchAdapter(List<SearchV2Model.SearchV2ModelVo> mSearchList) {
        // Rows use the same layout as the header and show each category name with its own total,
        // followed by "条".
        searchAdapter = new CommonAdapter<SearchV2Model.SearchV2ModelVo>(context,
                mSearchList, R.layout.activity_search_v2_item) {
            @Override
            public void convert(ViewHolder helper, SearchV2Model.SearchV2ModelVo item) {
                helper.setText(R.id.home_search_text_type, item.getTypeName());
                helper.setText(R.id.home_search_text_count, String.valueOf(item.getTotleCount() + "条"));
            }
        };
        listCountrySearch.setAdapter(searchAdapter);
    }

    private void insertSQLite() {
        // Skips saving when the keyword equals the last one saved, so searching the same word
        // twice in a row stores it once. keyWord is always set from the field text before a
        // search, so it is not null here.
        if (!keyWord.equals(oldKeyWord)) {
            insertDb(keyWord);
            oldKeyWord = keyWord;
        }
    }

    /**
     * 搜索关键字存到数据库
     */
    private void insertDb(String keyWord) {
        // A user who logged in after the screen opened has no searchHistoryDao yet, so it is
        // made here.
        if (UserManager.getInstance().isLogin()) {
            SearchHistoryModel searchHistoryModel = new SearchHistoryModel();
            searchHistoryModel.keyword = keyWord;
            searchHistoryModel.userID = "" + UserManager.getInstance().getUserId();
            // Stamped with the device's local time in yyyy-MM-dd HH:mm:ss form.
            searchHistoryModel.time = getCurrentTime();
            searchHistoryModel.moduleType = mModuleType;
            if (searchHistoryDao == null) {
                searchHistoryDao = new SearchHistoryDao();
            }
            searchHistoryDao.insertRecord(searchHistoryModel);
        }
    }

    private String getCurrentTime() {
        // A new formatter is made on each call, using the default locale and time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }

    //文字编辑框
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field hides the results, drops the header and empties mSearchList; any text
        // shows the list again with whatever adapter it last had.
        if (editSearch.length() == 0) {
            listCountrySearch.removeHeaderView(headerView);
            listCountrySearch.setVisibility(View.GONE);
            if (NotNull.isNotNull(mSearchList)) {
                mSearchList.clear();
            }
        } else {
            listCountrySearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化头部样式
     */
    private void initHeaderView() {
        // Inflated without a parent, from the same layout as the result rows so that the header
        // lines up with them.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_search_v2_item, null);
        search_text_count = (TextView) headerView.findViewById(R.id.home_search_text_count);
        search_text_type = (TextView) headerView.findViewById(R.id.home_search_text_type);
        home_search_layout = (RelativeLayout) headerView.findViewById(R.id.home_search_layout);
    }
}

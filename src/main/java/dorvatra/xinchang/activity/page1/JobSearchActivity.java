/*
 * Shows a list of job postings or resumes for one position, filtered by area and salary, with
 * pull-to-refresh and paged load-more. Intent extras supply the position, its parent id, the label
 * shown on the sort button and the user class. initView sets up the widgets and fetches sibling
 * positions for the sort popup, and initValues sends the first page. Each later trigger (refresh,
 * load more or a popup pick) rebuilds the shared map of query parameters, signs it and passes it
 * to getCurrentUser. getCurrentUser picks the resume request for logged-in class 2 users and the
 * recruitment request for everyone else. Each response is appended to the matching list, its
 * adapter is built or notified, and the load-more state is set from page and pageSize.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.page4.CollectionResumeActivity;
import dorvatra.xinchang.activity.page4.MyRecruitReleaseEditorActivity;
import dorvatra.xinchang.activity.page4.ResumeEditorActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.impl.PopWindowManageImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AreaInfoModel;
import dorvatra.xinchang.model.JobClass;
import dorvatra.xinchang.model.PopWindowItemModel;
import dorvatra.xinchang.model.RecruitmentModel;
import dorvatra.xinchang.model.ResumeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class JobSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.textTitle)
    TextView text_Title;
    @Bind(R.id.btn_search)
    LinearLayout btnSearch;
    @Bind(R.id.button_city)
    RadioButton buttonCity;
    @Bind(R.id.button_sort)
    RadioButton buttonSort;
    @Bind(R.id.button_filter)
    RadioButton buttonFilter;
    @Bind(R.id.list_job_result)
    ListView listJobResult;

    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;
    /**
     * Reused by onClick for whichever screen a button opens.
     */
    private Intent intent;
    /**
     * Position filter sent with every list request; the sort popup replaces it, and later
     * refreshes and load-mores then use the new value.
     */
    private String positionId;
    /**
     * One-based page number: load more increments it, refresh and every popup pick reset it to 1,
     * and a network failure decrements it.
     */
    private int page = 1;
    /**
     * Kept as a string because it goes straight into the parameter map; it is parsed with
     * Integer.valueOf only to decide whether more pages may exist.
     */
    private String pageSize = "10";
    /**
     * Null until a city is picked; it is added to the map only when NotNull accepts it.
     */
    private String areaId;
    /**
     * Holds the display text of the chosen salary bracket, not its id, and is sent as it is.
     */
    private String salary;
    /**
     * Set by onRefresh so that the next non-empty response replaces the list instead of appending
     * to it; it is cleared as soon as that happens.
     */
    private boolean isPullRefresh = false;
    /**
     * Both adapters are created lazily on the first non-empty response of their kind, and both
     * attach to the same ListView.
     */
    private CommonAdapter<ResumeModel> mResumeAdapter;
    private CommonAdapter<RecruitmentModel> mRecruitmentAdapter;
    /**
     * Backing lists for the two adapters; they are cleared and filled in place and never
     * reassigned.
     */
    private List<RecruitmentModel> mDataRecruitment;
    private List<ResumeModel> mDataResume;
    /**
     * Request parameters. A new map is built for each request, while each response callback keeps
     * the map it was sent with.
     */
    private HashMap<String, String> map;
    /**
     * Sibling positions for the sort popup, filled by requestJobList; until that call succeeds the
     * popup opens with no items.
     */
    private List<JobClass> mJobSonData;
    private String pId;
    private String jobName;
    private int UserClassId;//用户类型：1普通用户    2企业用户    3乡村用户

    @Override
    protected int getContentViewId() {
        return R.layout.activity_job_search;
    }

    /**
     * Expects context and the bound views to be ready; it creates the lists and the map that
     * initValues and the listeners use.
     */
    @Override
    protected void initView() {
        mDataResume = new ArrayList<>();
        mDataRecruitment = new ArrayList<>();
        map = new HashMap<>();
        // Auto refresh is off, so the first page comes from initValues rather than from the
        // widget, while pull-up loading starts enabled.
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));

        positionId = getIntent().getStringExtra("positionId");
        jobName = getIntent().getStringExtra("jobName");
        pId = getIntent().getStringExtra("pId");
        // Falls back to 1 when the extra is missing, which sends such callers down the recruitment
        // path.
        UserClassId = getIntent().getIntExtra("UserClassId", 1);
        Logger.e("获得UserClassId:" + UserClassId);

        buttonCity.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.selector_rb_city, 0, 0);
        buttonSort.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.selector_rb_post, 0, 0);
        buttonFilter.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.selector_rb_money, 0, 0);
        buttonCity.setText("全城");
        // The sort button shows the jobName extra until a position is picked from its popup.
        buttonSort.setText(jobName);
        buttonFilter.setText("工资");

        // The label follows the same rule as the btn_send case in onClick: only a logged-in class
        // 2 user sees the recruitment label, and everyone else, including logged-out users, sees
        // the resume label.
        if (UserManager.getInstance().isLogin()) {
            if (UserClassId == 2) {
                btnSend.setText("发招聘");
            } else {
                btnSend.setText("写简历");
            }
        } else {
            btnSend.setText("写简历");
        }
        text_Title.setText("请输入关键字");
        map = new HashMap<>();
        mJobSonData = new ArrayList<>();

        // Asynchronous; mJobSonData stays empty until the response arrives.
        requestJobList(pId, positionId);
    }

    @Override
    protected void initValues() {
        // Without a positionId no first request is sent, and the list stays empty until a popup
        // pick or a refresh.
        if (NotNull.isNotNull(positionId)) {
            map.put("positionId", positionId);
            map.put("page", String.valueOf(page));
            map.put("pageSize", pageSize);
            // The sign is computed over the keys put so far, so it has to be the last key added;
            // any key added afterwards would not be covered by it.
            map.put("sign", HttpUtils.getSign(map));
            getCurrentUser(map);
        }
    }

    @Override
    protected void initListeners() {
        btnSend.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        buttonCity.setOnClickListener(this);
        buttonSort.setOnClickListener(this);
        buttonFilter.setOnClickListener(this);
        listJobResult.setOnItemClickListener(this);
        // Both callbacks rebuild the map from the current positionId, areaId and salary, so a
        // filter picked in a popup carries over into later pages and refreshes.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // Advances before the request. For example, after the first page (page 1) this
                // asks for page 2 with the same filters, and onFailure undoes the step.
                page++;
                map = new HashMap<>();
                map.put("positionId", positionId);
                if (NotNull.isNotNull(areaId)) {
                    map.put("areaId", "" + areaId);
                }
                if (NotNull.isNotNull(salary)) {
                    map.put("salary", "" + salary);
                }
                map.put("page", "" + page);
                map.put("pageSize", pageSize);
                map.put("sign", HttpUtils.getSign(map));

                getCurrentUser(map);
            }

            @Override
            public void onRefresh() {
                // Re-enables load more and clears the load-complete state that an exhausted list
                // may have set earlier.
                xRefreshView.setPullLoadEnable(true);
                xRefreshView.setLoadComplete(false);
                // Makes the next non-empty response clear the old rows, so refreshed data replaces
                // what was shown instead of being appended to it.
                isPullRefresh = true;

                page = 1;
                map = new HashMap<>();
                map.put("positionId", positionId);
                if (NotNull.isNotNull(areaId)) {
                    map.put("areaId", "" + areaId);
                }
                if (NotNull.isNotNull(salary)) {
                    map.put("salary", "" + salary);
                }
                map.put("page", "" + page);
                map.put("pageSize", pageSize);
                map.put("sign", HttpUtils.getSign(map));
                getCurrentUser(map);
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_search://搜索
                intent = new Intent(context, SearchActivity.class);
                intent.putExtra("moduleType", 7);//来自职位搜索
                startActivity(intent);
                break;
            case R.id.button_city://城市
                // Cities come from the local database; when NotNull rejects the result, no popup
                // is shown at all.
                List<AreaInfoModel> areaInfo = DemoDBManager.getInstance().getAreaInfoList();
                final List<PopWindowItemModel> mList = new ArrayList<>();
                if (NotNull.isNotNull(areaInfo)) {
                    for (int i = 0; i < areaInfo.size(); i++) {
                        PopWindowItemModel model = new PopWindowItemModel();
                        model.setId(areaInfo.get(i).getAreaId());
                        model.setName(areaInfo.get(i).getAreaName());
                        model.setOrderCode(areaInfo.get(i).getOrderCode());
                        mList.add(model);
                    }
                    // A pick clears both lists in place and notifies any existing adapter, so the
                    // old rows disappear at once; then page 1 is requested with the new area.
                    PopWindowManageImpl city = new PopWindowManageImpl(context, mList, buttonCity, 0);
                    city.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                        @Override
                        public void selected(View view, PopWindowItemModel item, int position) {
                            buttonCity.setText(item.getName());
                            if (NotNull.isNotNull(mDataRecruitment))
                                mDataRecruitment.clear();
                            if (NotNull.isNotNull(mDataResume))
                                mDataResume.clear();
                            if (mRecruitmentAdapter != null)
                                mRecruitmentAdapter.notifyDataSetChanged();
                            if (mResumeAdapter != null)
                                mResumeAdapter.notifyDataSetChanged();
                            map = new HashMap<>();
                            page = 1;
                            // Reads the id from mList at the picked position, which is the same
                            // entry as item.
                            areaId = mList.get(position).getId();
                            map.put("areaId", areaId);
                            if (NotNull.isNotNull(salary))
                                map.put("salary", salary);
                            map.put("positionId", positionId);
                            map.put("page", "" + page);
                            map.put("pageSize", pageSize);
                            map.put("sign", HttpUtils.getSign(map));
                            getCurrentUser(map);
                        }
                    });
                }
                break;
            case R.id.button_sort://工作
                // The popup is built even when mJobSonData is empty or rejected by NotNull, in
                // which case it has no entries.
                final List<PopWindowItemModel> mSortData = new ArrayList<>();
                if (NotNull.isNotNull(mJobSonData)) {
                    for (int i = 0; i < mJobSonData.size(); i++) {
                        PopWindowItemModel model = new PopWindowItemModel();
                        // Numeric ids are turned into strings by appending an empty string,
                        // because the popup items hold string ids.
                        model.setId(mJobSonData.get(i).getId() + "");
                        model.setName(mJobSonData.get(i).getPositionName());
                        mSortData.add(model);
                    }
                }
                PopWindowManageImpl sort = new PopWindowManageImpl(context, mSortData, buttonCity, 0);
                sort.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        buttonSort.setText(item.getName());
                        if (NotNull.isNotNull(mDataRecruitment))
                            mDataRecruitment.clear();
                        if (NotNull.isNotNull(mDataResume))
                            mDataResume.clear();
                        if (mRecruitmentAdapter != null)
                            mRecruitmentAdapter.notifyDataSetChanged();
                        if (mResumeAdapter != null)
                            mResumeAdapter.notifyDataSetChanged();
                        map = new HashMap<>();
                        page = 1;
                        map.put("page", "" + page);
                        map.put("pageSize", pageSize);
                        if (NotNull.isNotNull(areaId))
                            map.put("areaId", areaId);
                        if (NotNull.isNotNull(salary))
                            map.put("salary", salary);
                        // Overwrites the field, so later refreshes and load-mores search the newly
                        // picked position.
                        positionId = mSortData.get(position).getId();
                        map.put("positionId", positionId);
                        map.put("sign", HttpUtils.getSign(map));
                        getCurrentUser(map);
                    }
                });
                break;
            case R.id.button_filter://薪资
                // Seven fixed brackets with ids 1 to 7; only their names are used when a bracket
                // is picked.
                final List<PopWindowItemModel> mFilterData = new ArrayList<>();
                PopWindowItemModel modelFilter1 = new PopWindowItemModel();
                modelFilter1.setName("面议");
                modelFilter1.setId("1");
                mFilterData.add(modelFilter1);
                PopWindowItemModel modelFilter2 = new PopWindowItemModel();
                modelFilter2.setName("1000元以下");
                modelFilter2.setId("2");
                mFilterData.add(modelFilter2);
                PopWindowItemModel modelFilter3 = new PopWindowItemModel();
                modelFilter3.setName("1000-2000元");
                modelFilter3.setId("3");
                mFilterData.add(modelFilter3);
                PopWindowItemModel modelFilter4 = new PopWindowItemModel();
                modelFilter4.setName("2000-3000元");
                modelFilter4.setId("4");
                mFilterData.add(modelFilter4);
                PopWindowItemModel modelFilter5 = new PopWindowItemModel();
                modelFilter5.setName("3000-5000元");
                modelFilter5.setId("5");
                mFilterData.add(modelFilter5);
                PopWindowItemModel modelFilter6 = new PopWindowItemModel();
                modelFilter6.setName("5000-8000元");
                modelFilter6.setId("6");
                mFilterData.add(modelFilter6);
                PopWindowItemModel modelFilter7 = new PopWindowItemModel();
                modelFilter7.setName("8000元以上");
                modelFilter7.setId("7");
                mFilterData.add(modelFilter7);
                PopWindowManageImpl filter = new PopWindowManageImpl(context, mFilterData, buttonCity, 0);
                filter.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        buttonFilter.setText(item.getName());
                        if (NotNull.isNotNull(mDataRecruitment))
                            mDataRecruitment.clear();
                        if (NotNull.isNotNull(mDataResume))
                            mDataResume.clear();
                        if (mRecruitmentAdapter != null)
                            mRecruitmentAdapter.notifyDataSetChanged();
                        if (mResumeAdapter != null)
                            mResumeAdapter.notifyDataSetChanged();
                        map = new HashMap<>();
                        page = 1;
                        map.put("page", "" + page);
                        map.put("pageSize", pageSize);
                        if (NotNull.isNotNull(areaId))
                            map.put("areaId", areaId);
                        if (NotNull.isNotNull(positionId))
                            map.put("positionId", positionId);
                        // Sends the bracket text itself; for example, picking the third entry
                        // sends "1000-2000元" as salary.
                        salary = mFilterData.get(position).getName();
                        map.put("salary", salary);
                        map.put("sign", HttpUtils.getSign(map));
                        getCurrentUser(map);
                    }
                });
                break;
            case R.id.btn_back:
                finish();
                break;
            // Logged-out users are sent to LoginActivity; logged-in users go to the editor that
            // matches the label chosen in initView.
            case R.id.btn_send:
                //判断是否登录
                if (UserManager.getInstance().isLogin()) {
                    if (UserClassId == 2) {//企业用户
                        intent = new Intent(getApplicationContext(), MyRecruitReleaseEditorActivity.class);//发招聘
                        startActivity(intent);
                    } else {
                        intent = new Intent(getApplicationContext(), ResumeEditorActivity.class);//写简历
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The position indexes the same list that getCurrentUser fills for the current login state and
     * class: mDataResume for a logged-in class 2 user, mDataRecruitment for everyone else. A
     * logged-in user whose class is not 1, 2 or 3 opens nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (UserManager.getInstance().isLogin()) {
            switch (UserClassId) {
                case 1://普通用户
                    Intent intent = new Intent(context, JobDetailsActivity.class);
                    intent.putExtra("id", mDataRecruitment.get(position).getId().toString());
                    // Starts a copy made with the Intent copy constructor, which carries the same
                    // target and extras.
                    startActivity(new Intent(intent));
                    break;
                case 2://企业用户
                    Intent intent2 = new Intent(context, CollectionResumeActivity.class);
                    intent2.putExtra("id", mDataResume.get(position).getId().toString());
                    startActivity(new Intent(intent2));
                    break;
                case 3://乡村用户
                    Intent intent3 = new Intent(context, JobDetailsActivity.class);
                    intent3.putExtra("id", mDataRecruitment.get(position).getId().toString());
                    startActivity(new Intent(intent3));
                    break;
            }
        } else {
            Intent intent = new Intent(context, JobDetailsActivity.class);
            intent.putExtra("id", mDataRecruitment.get(position).getId().toString());
            startActivity(new Intent(intent));
        }

    }

    /**
     * The parameter shadows the field. Logged-in classes 1 and 3 load postings, class 2 loads
     * resumes, and any other class sends no request; logged-out users always load postings.
     */
    private void getCurrentUser(HashMap<String, String> map) {
        if (UserManager.getInstance().isLogin()) {
            switch (UserClassId) {
                case 1://普通用户  查看招聘
                    Logger.e("//普通用户  查看招聘 USER_MEMBER_TYPE_NORMAL");
                    getRecruitmentNetConnection(map);
                    break;
                case 2://企业用户  查看简历
                    Logger.e("//企业用户  查看简历");
                    getResumeNetConnection(map);
                    break;
                case 3://乡村用户 查看招聘
                    Logger.e("//乡村用户 查看招聘");
                    getRecruitmentNetConnection(map);
                    break;
            }
        } else {
            getRecruitmentNetConnection(map);
        }
    }

    /**
     * Sends the signed parameter map through the signing service factory and handles the reply on
     * the MyCallBack callbacks.
     */
    private void getRecruitmentNetConnection(final HashMap<String, String> map) {
        Call<JsonResultBase<List<RecruitmentModel>>> call = ServiceFactory.createSignServiceFrom(
                RequestApiService.class).getRecruitment(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<RecruitmentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<RecruitmentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);

                // Only code 200 is treated as success; any other code shows the server's message
                // and turns load more off.
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        // During a refresh the old rows are dropped just before the new page is
                        // added, so the list never shows an empty gap while the request is in
                        // flight.
                        if (isPullRefresh) {
                            mDataRecruitment.clear();
                            isPullRefresh = false;
                        }
                        empty_layout.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.VISIBLE);
                        xRefreshView.setPullRefreshEnable(true);
                        mDataRecruitment.addAll(listJsonResultBase.getData());
                        setRecruitmentAdapter();
                        // Compares the whole accumulated list with one page size. For example, a
                        // first page of 6 rows gives 6 < 10 and stops load more. Once the list
                        // holds 10 or more rows this check never fires, and the end is reached
                        // through the empty-data branch below instead.
                        int pagesize = Integer.valueOf(pageSize);
                        if (mDataRecruitment.size() < pagesize) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        // No data and nothing shown means an empty result: the empty layout
                        // replaces the list and both gestures are disabled. With rows already
                        // shown, an empty page marks the end of the list.
                        if (mDataRecruitment.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                            xRefreshView.setPullLoadEnable(false);
                            xRefreshView.setPullRefreshEnable(false);
                        } else {
                            xRefreshView.setLoadComplete(true);
                            ToastUtil.showLong(context, "数据全部加载完毕!");
                            // Resets the page field; the put only changes the map this request was
                            // sent with, because every new request builds its own map.
                            page = 1;
                            map.put("page", "" + page);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                    xRefreshView.setPullLoadEnable(false);
                }
                // Both stop calls run after every successful reply, which ends whichever gesture
                // started the request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                // Undoes the step from onLoadMore so that the next try asks for the same page; for
                // example, a failed load from page 2 to 3 leaves page at 2.
                page--;
                // With no rows, load more is turned off; with rows, the load-more spinner is
                // stopped so the user can try again.
                if (mDataRecruitment.size() == 0) {
                    xRefreshView.setPullLoadEnable(false);
                } else {
                    xRefreshView.stopLoadMore(true);
                }
                xRefreshView.stopRefresh();
            }
        });
    }

    /**
     * Mirrors getRecruitmentNetConnection for resumes, using the same paging and empty-list rules,
     * except that a non-200 reply shows a fixed busy message instead of the server's message.
     */
    private void getResumeNetConnection(final HashMap<String, String> map) {
        Call<JsonResultBase<List<ResumeModel>>> call = ServiceFactory.createSignServiceFrom(
                RequestApiService.class).getResume(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<ResumeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ResumeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        if (isPullRefresh) {
                            mDataResume.clear();
                            isPullRefresh = false;
                        }
                        empty_layout.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.VISIBLE);
                        xRefreshView.setPullRefreshEnable(true);
                        mDataResume.addAll(listJsonResultBase.getData());
                        setResumeAdapter();
                        int pagesize = Integer.valueOf(pageSize);
                        // Same check as for postings: load more ends only while the total number
                        // of resumes is below one page.
                        if (mDataResume.size() < pagesize) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        if (mDataResume.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                            xRefreshView.setPullLoadEnable(false);
                            xRefreshView.setPullRefreshEnable(false);
                        } else {
                            xRefreshView.setLoadComplete(true);
                            ToastUtil.showLong(context, "数据全部加载完毕!");
                            page = 1;
                            map.put("page", "" + page);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                    xRefreshView.setPullLoadEnable(false);
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                // Same rollback as for postings, so a retry requests the page that failed.
                page--;
                if (mDataResume.size() == 0) {
                    xRefreshView.setPullLoadEnable(false);
                } else {
                    xRefreshView.stopLoadMore(true);
                }
                xRefreshView.stopRefresh();
            }
        });
    }

    /**
     * Uses createServiceFrom rather than the signing factory used for list requests, and passes
     * pId and positionId directly instead of a parameter map.
     */
    private void requestJobList(String pId, String positionId) {
        Call<JsonResultBase<List<JobClass>>> call = ServiceFactory
                .createServiceFrom(RequestApiService.class).getShopClassJob(pId, positionId);
        call.enqueue(new MyCallBack<JsonResultBase<List<JobClass>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<JobClass>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    // Replaces the list with the response data, which may be null; the sort case
                    // checks it with NotNull before iterating.
                    mJobSonData = listJsonResultBase.getData();
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // On failure mJobSonData keeps its earlier value, so the sort popup stays empty.
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });
    }

    /**
     * The first call creates the adapter over mDataRecruitment and attaches it to the list view.
     * Later calls only call notifyDataSetChanged after the list has been changed in place.
     */
    private void setRecruitmentAdapter() {
        if (mRecruitmentAdapter == null) {
            mRecruitmentAdapter = new CommonAdapter<RecruitmentModel>(context, mDataRecruitment,
                    R.layout.fragment_job_hot_referrer) {
                @Override
                public void convert(ViewHolder helper, RecruitmentModel item) {
                    helper.setText(R.id.tv_job_name, item.getTitle());
                    // The area is shown before the company when present; for example, area A and
                    // company B give "A | B", and otherwise only the company is shown.
                    if (NotNull.isNotNull(item.getAreaName())) {
                        helper.setText(R.id.tv_job_experience, item.getAreaName()
                                + " | " + item.getCompanyName());
                    } else {
                        helper.setText(R.id.tv_job_experience, item.getCompanyName());
                    }
                    TextView tv_job_money = helper.getView(R.id.tv_job_money);
                    if (NotNull.isNotNull(item.getSalary())) {
                        tv_job_money.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_job_money, item.getSalary());
                    } else {
                        // INVISIBLE rather than GONE keeps the salary slot's space, so rows keep
                        // the same layout whether or not a salary is present.
                        tv_job_money.setVisibility(View.INVISIBLE);
                    }

                    helper.setText(R.id.tv_job_time, "发布时间:" + item.getPulishTime());
                    ImageView image = helper.getView(R.id.image_praise);
                    // Only the exact string "1" shows the top badge; any other value, including
                    // null, hides it.
                    if ("1".equals(item.getIsTop())) {
                        image.setVisibility(View.VISIBLE);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }
            };
            listJobResult.setAdapter(mRecruitmentAdapter);
        } else {
            mRecruitmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same row layout as the posting list, filled with name, work experience, salary,
     * creation time and the top badge, and follows the same create-once-then-notify pattern.
     */
    private void setResumeAdapter() {
        if (mResumeAdapter == null) {
            mResumeAdapter = new CommonAdapter<ResumeModel>(context, mDataResume,
                    R.layout.fragment_job_hot_referrer) {
                @Override
                public void convert(ViewHolder helper, ResumeModel item) {
                    helper.setText(R.id.tv_job_name, item.getName());
                    helper.setText(R.id.tv_job_experience, item.getWorkExperience());
                    TextView tv_job_money = helper.getView(R.id.tv_job_money);
                    if (NotNull.isNotNull(item.getSalary())) {
                        tv_job_money.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_job_money, item.getSalary());
                    } else {
                        // Keeps the salary slot's space when a resume has no salary, the same as
                        // in the posting rows.
                        tv_job_money.setVisibility(View.INVISIBLE);
                    }

                    helper.setText(R.id.tv_job_time, "发布时间:" + item.getCreateTime());
                    ImageView image = helper.getView(R.id.image_praise);
                    if ("1".equals(item.getIsTop())) {
                        image.setVisibility(View.VISIBLE);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }
            };
            listJobResult.setAdapter(mResumeAdapter);
        } else {
            mResumeAdapter.notifyDataSetChanged();
        }

    }

}

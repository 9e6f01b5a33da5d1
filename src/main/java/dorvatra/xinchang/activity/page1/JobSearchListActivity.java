/*
 * Runs a keyword search and shows the results in one list as either job postings or resumes. A
 * shared map carries the query: initView puts page 1 and page size 10, initValues adds positionId
 * from the "pId" extra when present, and each send click resets the page, adds the keyword and
 * then a sign computed over the map. userType picks the request from the current user type, and
 * each successful response replaces the list's adapter with a new one over the returned data.
 * Tapping a row opens a detail screen, indexing by row position into the data list filled by the
 * last request.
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
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.CollectionResumeActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.RecruitmentModel;
import dorvatra.xinchang.model.ResumeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class JobSearchListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @Bind(R.id.btn_back)
    ImageView btnBack;

    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.listShopSearch)
    ListView listShopSearch;

    private String keyWord;
    /**
     * Only the first page is ever requested: this field stays 1, and each search writes "1" into
     * the map again.
     */
    private int page = 1;
    private String pageSize = "10";

    private String positionId;
    /**
     * Replaced by each successful posting response; onItemClick reads it by row position for
     * classes 1 and 3.
     */
    private List<RecruitmentModel> mDataRecruitment;
    /**
     * Replaced by each successful resume response; onItemClick reads it by row position for class
     * 2.
     */
    private List<ResumeModel> mDataResume;
    private CommonAdapter<ResumeModel> mResumeAdapter;
    private CommonAdapter<RecruitmentModel> mRecruitmentAdapter;

    /**
     * Reused across searches, so keys written by an earlier search stay in it until the next
     * search overwrites them.
     */
    private HashMap<String, String> map;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initView() {
        map = new HashMap<>();
        map.put("page", "" + page);
        map.put("pageSize", pageSize);

        editSearch.setHint("请输入关键字");
    }

    @Override
    protected void initValues() {

        // Read from the "pId" extra; when it is absent the search carries no positionId and is not
        // limited to one position.
        positionId = getIntent().getStringExtra("pId");
        if (NotNull.isNotNull(positionId)) {
            map.put("positionId", positionId);
        }


    }

    @Override
    protected void initListeners() {
        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        //listview点击监听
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
                // Trimmed, so input made only of spaces counts as empty and produces the toast
                // instead of a request.
                keyWord = editSearch.getText().toString().trim();
                //隐藏键盘
                InputTools.HideKeyboard(editSearch);
                if ("".equals(keyWord)) {
                    ToastUtil.showShortToast(context, "请输入查询的有效信息");
                } else {
                    // Page and title are written before getSign so the signature is computed over
                    // both; the sign itself is stored last.
                    map.put("page", "1");
                    map.put("title", keyWord);
                    map.put("sign", HttpUtils.getSign(map));
                    userType();
                }
                break;


        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;

        // The detail screen follows UserManager's class: 1 and 3 open JobDetailsActivity with an
        // id from mDataRecruitment, 2 opens CollectionResumeActivity with an id from mDataResume,
        // and any other class does nothing.
        switch (UserManager.getInstance().getUserClassId()) {
            case 1:
                intent = new Intent(context, JobDetailsActivity.class);
                //携带数据跳转
                intent.putExtra("id", mDataRecruitment.get(position).getId().toString());
                startActivity(new Intent(intent));
                break;
            case 2:
                intent = new Intent(context, CollectionResumeActivity.class);
                intent.putExtra("id", mDataResume.get(position).getId().toString());
                startActivity(new Intent(intent));
                break;
            case 3:
                intent = new Intent(context, JobDetailsActivity.class);
                intent.putExtra("id", mDataRecruitment.get(position).getId().toString());
                startActivity(new Intent(intent));
                break;

        }
    }

    /**
     * 求职简历网络请求
     */
    private void getResumeNetConnection(HashMap<String, String> map) {
        // Resumes use createServiceFrom while postings use createSignServiceFrom; both are sent
        // the same map.
        Call<JsonResultBase<List<ResumeModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getResume(map);
        call.enqueue(new Callback<JsonResultBase<List<ResumeModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<ResumeModel>>> call, Response<JsonResultBase<List<ResumeModel>>> response) {
                // Two checks: the HTTP status, then the server's own code in the body. A non-200
                // HTTP status shows the busy toast, while HTTP 200 with a non-200 body code
                // changes nothing.
                if (response.code() == 200) {

                    if (response.body().getCode() == 200) {

                        mDataResume = response.body().getData();
                        // When NotNull rejects the list, the adapter is removed and an empty-state
                        // view is shown, so earlier results don't linger.
                        if (NotNull.isNotNull(mDataResume)) {
                            if (mDataResume != null) {
                                // A new adapter is built per response, binding each resume's name,
                                // work experience, salary and creation time into the shared row
                                // layout.
                                mResumeAdapter = new CommonAdapter<ResumeModel>(context, mDataResume, R.layout.fragment_job_hot_referrer) {
                                    @Override
                                    public void convert(ViewHolder helper, ResumeModel item) {
                                        helper.setText(R.id.tv_job_name, item.getName());
                                        helper.setText(R.id.tv_job_experience, item.getWorkExperience());
                                        //设置薪资工资信息
                                        TextView tv_job_money = helper.getView(R.id.tv_job_money);

                                        // A missing salary hides the view with INVISIBLE rather
                                        // than GONE, so the view keeps its space and rows keep the
                                        // same shape.
                                        if (NotNull.isNotNull(item.getSalary())) {
                                            tv_job_money.setVisibility(View.VISIBLE);
                                            helper.setText(R.id.tv_job_money, item.getSalary());
                                        } else {
                                            tv_job_money.setVisibility(View.INVISIBLE);
                                        }
                                        helper.setText(R.id.tv_job_time, item.getCreateTime());

                                    }

                                };
                                listShopSearch.setAdapter(mResumeAdapter);
                                mResumeAdapter.notifyDataSetChanged();

                            }
                        } else {
                            listShopSearch.setAdapter(null);
                            setEmptyView(listShopSearch, "暂无查找的简历数据", R.drawable.bg_no_collection);

                        }
                    }

                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }

            }

            @Override
            public void onFailure(Call<JsonResultBase<List<ResumeModel>>> call, Throwable t) {
                // Resume request failures are only logged; the list keeps whatever it showed
                // before.
                Logger.i("招聘:" + t.getStackTrace().toString());
            }
        });
    }

    /**
     * 招聘职位网络请求
     */
    private void getRecruitmentNetConnection(HashMap<String, String> map) {
        Call<JsonResultBase<List<RecruitmentModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).
                getRecruitment(map);
        call.enqueue(new Callback<JsonResultBase<List<RecruitmentModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<RecruitmentModel>>> call,
                                   Response<JsonResultBase<List<RecruitmentModel>>> response) {
                // Both codes sit in one condition here, so unlike the resume request a body code
                // other than 200 also shows the busy toast.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    if (response.body().getCode() == 200) {
                        //数据请求成功
                        mDataRecruitment = response.body().getData();

                        if (NotNull.isNotNull(mDataRecruitment)) {
                            // Postings fill the same row layout as resumes, with title, company
                            // name, salary and publish time.
                            mRecruitmentAdapter = new CommonAdapter<RecruitmentModel>(context, mDataRecruitment, R.layout.fragment_job_hot_referrer) {
                                @Override
                                public void convert(ViewHolder helper, RecruitmentModel item) {
                                    helper.setText(R.id.tv_job_name, item.getTitle());
                                    helper.setText(R.id.tv_job_experience, item.getCompanyName());
                                    //设置薪资工资信息
                                    TextView tv_job_money = helper.getView(R.id.tv_job_money);

                                    if (NotNull.isNotNull(item.getSalary())) {
                                        tv_job_money.setVisibility(View.VISIBLE);
                                        helper.setText(R.id.tv_job_money, item.getSalary());
                                    } else {
                                        tv_job_money.setVisibility(View.INVISIBLE);
                                    }
                                    helper.setText(R.id.tv_job_time, item.getPulishTime());
                                }

                            };
                            listShopSearch.setAdapter(mRecruitmentAdapter);
                            mRecruitmentAdapter.notifyDataSetChanged();

                        } else {
                            listShopSearch.setAdapter(null);
                            setEmptyView(listShopSearch, "暂无查找的职位数据", R.drawable.bg_no_collection);

                        }
                    }

                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");

                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<RecruitmentModel>>> call, Throwable t) {
                // A failed posting request shows a network toast and leaves the list unchanged.
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });

    }

    /**
     * 根据用户类型调用相关接口
     */

    private void userType() {

        // DemoHelper's current user type chooses the request: 1 and 3 search postings, 2 searches
        // resumes, and any other value sends nothing. For example, type 3 calls
        // getRecruitmentNetConnection with the map built in onClick.
        switch (DemoHelper.getInstance().getCurrentUserType()) {
            case 1:
                getRecruitmentNetConnection(map);
                //求职者

                break;
            case 2:
                getResumeNetConnection(map);
                //招聘者

                break;
            case 3:
                getRecruitmentNetConnection(map);
                //普通人

                break;

        }
    }

}

/*
 * Shows a paged list of SkillVo entries for one category, given by the "pCd" extra, sending the
 * device position and, when logged in, the user id with each request. page is shared by the
 * refresh and load-more handlers and by getMeetList1, which appends every response to mFindData
 * and then lets setAdapter create or refresh the list adapter. An EventBus message of type
 * MYSKILLS_NOTIFY starts a refresh; the subscription is registered in initView and removed in
 * onDestroy, which also cancels the latest request.
 */
package dorvatra.xinchang.activity.page3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivityNew;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.FindMeDetailModel;
import dorvatra.xinchang.model.SkillVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 城市圈子下类目的第三层约我数据
 */

public class CityCircleMeetDetailInfo extends BaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    /**
     * Page to fetch next: load-more raises it, refresh resets it to 1, and a failed request steps
     * it back.
     */
    private int page = 1;
    /**
     * Sent as text; the size check in getMeetList1 uses the same 15.
     */
    private String pageSize = "15";

    ListView listView;
    TitleView titleView;
    CommonAdapter<SkillVo> commonAdapter;
    private HashMap<String, String> map;
    private String pCd;

    /**
     * Holds every page loaded since the last refresh; the adapter and row taps both read from it.
     */
    private ArrayList<SkillVo> mFindData;
    private CommonAdapter<FindMeDetailModel> mListAdapter;
    /**
     * Keeps the latest request so onDestroy can cancel it.
     */
    Call<JsonResultBase<List<SkillVo>>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_circle_msg;
    }

    @Override
    protected void initView() {
        this.listView = (ListView) findViewById(R.id.list_circle_msg);
        this.titleView = (TitleView) findViewById(R.id.title_bar);
        mFindData = new ArrayList<>();
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initValues() {
        pCd = getIntent().getStringExtra("pCd");
        String titleName = getIntent().getStringExtra("titleName");
        this.titleView.setTitleText(titleName);
        this.titleView.removeRightBtn();
        map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        map.put("pCd", pCd);
        getMeetList1();
        //初始化XrefreshView
        initXRefreshView();
    }

    @Override
    protected void initListeners() {
        this.listView.setOnItemClickListener(this);
    }

    /**
     * Runs on the main thread, as ThreadMode.MAIN asks, so it may drive the refresh view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message) {
        //处理事件
        if (message.getType() == EventMessage.MYSKILLS_NOTIFY) {
            mXRefreshView.startRefresh();
        }
    }

    /**
     * Builds the adapter over mFindData on the first call and only notifies it on later calls,
     * since appending and clearing happen on that same list.
     */
    public void setAdapter() {
        if(commonAdapter == null){
            commonAdapter = new CommonAdapter<SkillVo>(XinchangApplication.mContext, mFindData,R.layout.listitem_friend_meet_up_with_new){
                @Override
                public void convert(ViewHolder helper, SkillVo item) {
                    helper.setImageFormUrl(R.id.iv_appintment_head, item.getUserImage(), true);
                    helper.setText(R.id.tv_appointment_name, item.getNickName());
                    helper.setText(R.id.tv_appointment_price, item.getPrice()+"元/单");
                    // getDistance() is turned into text and parsed as a long, so its text form
                    // must be a whole number for the row to bind.
                    helper.setText(R.id.tv_appointment_distence, Tools.strFindDistance(Long.parseLong(""+item.getDistance())));
                    helper.setText(R.id.tv_appointment_content, ""+item.getDescribe());
                    // The big image is set only when NotNull.isNotNull accepts it.
                    if(NotNull.isNotNull(item.getBigImg())){
                        helper.setImageFormUrl(R.id.iv_appintment, item.getBigImg());
                    }
                }
            };
            listView.setAdapter(commonAdapter);
        }else{
            commonAdapter.notifyDataSetChanged();
        }
    }





    /**
     * 下拉刷新
     */
    private void initXRefreshView() {
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                //上拉加载功能
                page = page + 1;
                // Raising page before the call makes the request ask for the next page; a failed
                // request lowers it again.
                getMeetList1();
            }

            @Override
            public void onRefresh() {
                mXRefreshView.startRefresh();
                mXRefreshView.setPullLoadEnable(true);
                // Old pages are dropped and the emptied list shown before page resets to 1 and the
                // first page is fetched, so new results are not appended after stale ones.
                mFindData.clear();
                setAdapter();
                page = 1;
                getMeetList1();
            }
        });
    }




    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(context, UserInfoDetailSkillActivityNew.class);
        // The tapped row's id is sent as text under fId.
        intent.putExtra("fId", String.valueOf(mFindData.get(position).getId()));
        startActivity(intent);
    }

    /**
     * 获取约我数据
     */
    public void getMeetList1() {
        // Each request sends page, size, category, and the longitude and latitude held by the
        // application, plus the user id when logged in.
        HashMap<String, String> param = new HashMap<>();
        param.put("page", page + "");
        param.put("pageSize", pageSize + "");
        param.put("pCd", pCd);
        param.put("lon", "" + XinchangApplication.lngt);
        param.put("lan", "" + XinchangApplication.lat);
        if (UserManager.getInstance().isLogin()) {
            param.put("userId", UserManager.getInstance().getUserId() + "");
        }
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getMeetList(param);
        call.enqueue(new MyCallBack<JsonResultBase<List<SkillVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<SkillVo>> result) {
                /*返回数据对象*/
                if (result.getCode() == 200) {
                    //请求成功
                    if (NotNull.isNotNull(result.getData())) {
                        // Results are appended, so after page 2 the list holds both pages.
                        mFindData.addAll(result.getData());
                        // Load-more is turned off while the whole list holds fewer than 15 items;
                        // a first page of 9 items disables it at once.
                        if (mFindData.size() < 15) {
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty response on the first load shows the empty view and turns off
                        // both pull gestures; an empty response after earlier pages marks loading
                        // complete and tells the user everything has loaded.
                        if(mFindData.size() == 0){
                            setEmptyView(listView, "这里什么都没有哦",R.drawable.bg_nothing_notice);
                            mXRefreshView.setPullLoadEnable(false);
                            mXRefreshView.setPullRefreshEnable(false);
                        }else{
                            mXRefreshView.setLoadComplete(true);
                            ToastUtil.showLong(CityCircleMeetDetailInfo.this, "数据全部加载完毕!");
                        }
                    }
                    setAdapter();
                } else {
                    //请求失败
                    ToastUtil.showShortToast(XinchangApplication.mContext, result.getMessage());
                    // Stepping page back makes the next load-more ask for the same page again: a
                    // failed page 3 leaves page at 2, and the next load-more raises it to 3 again.
                    if (page > 1) page--;
                }
                // Both indicators are stopped whatever the result code, so a refresh or load-more
                // does not keep spinning after a reply.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String s) {
                ToastUtil.showShortToast(XinchangApplication.mContext, s);
                // A transport failure undoes the page step in the same way as an error code.
                if (page > 1) page--;
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
        //取消网络请求
        if (call != null) {
            call.cancel();
        }
    }
}

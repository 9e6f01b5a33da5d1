/*
 * Shows video categories as scrollable tabs, each backed by its own VideoFragment, and offers a
 * popup menu for starting or managing a live stream. initValues shows a progress dialog and
 * requests the category list; on a 200 response getVideoFragmentTitleData prepends an
 * all-categories entry and builds the titles, fragments and adapter. Every onResume clears
 * mDataList and asks the server whether the current user's live stream exists, which sets
 * videoState and the single popup entry. Choosing that entry opens VideoEditActivity with
 * videoState for a logged-in user, otherwise the login screen.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.fragment.VideoFragment;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.ShopClass;
import dorvatra.xinchang.model.VideoIsExist;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 功能：视频列表界面
 */

public class NewVideoActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.news_table)
    TabLayout videoTable;
    @Bind(R.id.news_pager)
    ViewPager videoViewPager;

    @Bind(R.id.shop_title)
    LinearLayout linearLayoutTopSearch;

    private SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * Tab titles, kept in the same order as mFragment so title i labels page i.
     */
    private ArrayList<String> mTitleResult;
    private ArrayList<Fragment> mFragment;
    private List<ShopClass> mDataAll;
    private VideoFragment fragment;
    private int videoState=0;//0 可直播  1，直播管理
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    /**
     * Kept as a field so onDestroy can cancel the category request if the activity goes away
     * first.
     */
    Call<JsonResultBase<List<ShopClass>>> call;
    /**
     * Entries of the more-menu popup; videoIsExist adds exactly one per response after onResume
     * clears it.
     */
    private List<String> mDataList;
    @Bind(R.id.iv_more)
    ImageView iv_more;
    @Bind(R.id.btn_back)
    ImageView btnBack;//返回
    @Bind(R.id.btn_search)
    LinearLayout btnSearch;//搜索
    @Bind(R.id.btn_send)
    Button btnSend;//视频”发起“按钮

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initView() {
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        mTitleResult = new ArrayList<>();
        mFragment = new ArrayList<>();
        mDataAll = new ArrayList<>();
        mDataList=new ArrayList<>();
        // The no-network layout is only made visible here; nothing in this class hides it again.
        if (!Tools.CheckNetworkState(context)) {
            nonetwork_layout.setVisibility(View.VISIBLE);
        }
        // The send button stays hidden; live-stream actions go through the iv_more popup instead.
        btnSend.setVisibility(View.GONE);
        iv_more.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initValues() {
        ProgressDialogUtil.showProgressDialog(context,"正在加载中……",false);
        getVideoTitle();
    }
    /*
    * 获取视频分类标题
    * */
    public void getVideoTitle(){
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getVideoTypeList();
        call.enqueue(new MyCallBack<JsonResultBase<List<ShopClass>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopClass>> listJsonResultBase) {
                // Each path, success with any code or failure, dismisses the dialog.
                if (listJsonResultBase.getCode() == 200) {
                    ProgressDialogUtil.dismissProgressDialog();
                    mDataAll = listJsonResultBase.getData();
                // Tabs are built only when NotNull accepts the data; otherwise the pager keeps no
                // adapter.
                if (NotNull.isNotNull(mDataAll)){
                        getVideoFragmentTitleData(mDataAll);
                    }
                }else {
                    ProgressDialogUtil.dismissProgressDialog();
                }

            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before videoIsExist so each resume leaves one menu entry instead of adding
        // another on top of the old one.
        if (NotNull.isNotNull(mDataList)){
            mDataList.clear();
        }
        videoIsExist();
    }
    /*
   * 获取视频标题
   * */
    public void getVideoFragmentTitleData(List<ShopClass> mDataAll) {
        // When called from getVideoTitle the parameter is the same list object as the field, so
        // the entry prepended below also lands in the field.
        if (NotNull.isNotNull(mDataAll)) {
            //获取全部
            ShopClass shopClass=new ShopClass();
            shopClass.setClassName("全部");
            // The all-categories entry goes first, so it becomes tab 0; it has only a class name,
            // so its fragment gets whatever classId a fresh ShopClass returns. For three server
            // categories the loop creates four titles and four fragments.
            mDataAll.add(0,shopClass);
            // Each iteration appends a title and a VideoFragment whose only argument is classId,
            // keeping the two lists index-aligned.
            for (int i = 0; i < mDataAll.size(); i++) {
                    mTitleResult.add(mDataAll.get(i).getClassName());
                    fragment = new VideoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", mDataAll.get(i).getClassId());
                    fragment.setArguments(bundle);
                    mFragment.add(fragment);
            }
            pagerAdapter.setmData(mTitleResult);
            pagerAdapter.setmFragment(mFragment);
            videoViewPager.setAdapter(pagerAdapter);
            // Using the page count as the offscreen limit keeps every page's fragment alive; with
            // four tabs, up to four pages on each side are retained.
            videoViewPager.setOffscreenPageLimit(mFragment.size());
            videoTable.setTabMode(TabLayout.MODE_SCROLLABLE);
            videoTable.setupWithViewPager(videoViewPager);
        }
    }

    @Override
    protected void initListeners() {
        btnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        iv_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_search:
                Intent intent=new Intent(this,SearchActivity.class);
                intent.putExtra("moduleType",13);
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_more:
                // The popup is built from mDataList at click time, so it shows the entry from the
                // latest videoIsExist response; before that response arrives the list is empty.
                PopupShardImp popupShardImp = new PopupShardImp(context, mDataList,linearLayoutTopSearch);
                popupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
                    @Override
                    public void selected(View view, String item, int position) {
                        switch (position) {
                            // Position 0 is the only entry mDataList holds, so it is the only one
                            // acted on.
                            case 0:
                                if (UserManager.getInstance().isLogin()) {
                                    Intent intent = new Intent(context, VideoEditActivity.class);
                                    // videoState tells VideoEditActivity whether a stream already
                                    // exists, as reported by videoIsExist.
                                    intent.putExtra("videoState",videoState);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    startActivity(intent);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
/*
* 判断视频直播是否存在
* */
    private void videoIsExist() {
        // This call is local, so onDestroy cannot cancel it, unlike the category request.
        Call<JsonResultBase<VideoIsExist>> call;
        call = ServiceFactory.createServiceFrom(RequestApiService.class).videoIsExist(UserManager.getInstance().getUserId());
        call.enqueue(new MyCallBack<JsonResultBase<VideoIsExist>>() {
            @Override
            public void onSuccessful(JsonResultBase<VideoIsExist> videoIsExistJsonResultBase) {
                super.onSuccessful(videoIsExistJsonResultBase);
                if (videoIsExistJsonResultBase.getCode()==200){
                    // Any nonzero isExist selects the management entry; zero selects the start
                    // entry.
                    videoState=videoIsExistJsonResultBase.getData().getIsExist();
                    if (videoState==0){
                        mDataList.add("我要直播");
                    }else {
                        mDataList.add("直播管理");
                    }
                }else {
                    // On a non-200 code or a failure videoState keeps its previous value, yet the
                    // menu offers starting a stream.
                    mDataList.add("我要直播");
                }
            }
            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mDataList.add("我要直播");
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoViewPager.removeAllViews();
        if (call!=null){
            call.cancel();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this call binds them through
        // NewVideoActivity$$ViewBinder.
        ButterKnife.bind(this);
    }
}

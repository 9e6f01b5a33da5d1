/*
 * Shows news categories as tabs over a ViewPager, one NewsFragment per category marked isShow 1.
 * initValues takes the categories stored locally under news and only asks the server when that
 * gives nothing; both paths end in getNewsFragmentData, which fills the title and fragment lists
 * and attaches the adapter. The selector button opens CardManageActivity for request 300, and a
 * 301 result rebuilds the lists from the local store and refreshes the adapter in place.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.fragment.NewsFragment;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.CircleTypeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 信息Home界面
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views are looked up with findViewById in initView rather than bound by ButterKnife.
     */
    private TabLayout newsTable;
    private ViewPager newsViewPager;
    private ImageView newsSwitcher;
    private Intent intent;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private ArrayList<String> mTitleResult;
    private NewsFragment fragment;
    private ArrayList<Fragment> mFragment;
    private List<CircleTypeModel> mDataAll;
    /**
     * Held so onDestroy can cancel a pending category request.
     */
    private Call<JsonResultBase<List<CircleTypeModel>>> callNewsTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView() {
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        newsTable = (TabLayout) findViewById(R.id.news_table);
        newsViewPager = (ViewPager) findViewById(R.id.news_pager);
        newsSwitcher = (ImageView) findViewById(R.id.news_btn_select);
        mTitleResult = new ArrayList<>();
        mFragment = new ArrayList<>();
        mDataAll = new ArrayList<>();
    }

    @Override
    protected void initValues() {
        // The local list wins; the server is asked only when NotNull rejects it.
        mDataAll = DemoDBManager.getInstance().getConvenientInfoList("news");
        if (NotNull.isNotNull(mDataAll)) {
            getNewsFragmentData(mDataAll);
        } else {
            // The same type value 3 is passed as CardType to CardManageActivity.
            requestNewsTitle(String.valueOf(3));
        }
    }

    @Override
    protected void initListeners() {
        newsSwitcher.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_btn_select:
                intent = new Intent(context, CardManageActivity.class);
                intent.putExtra("CardType", "3");
                // Result code 301 for request 300 is what onActivityResult treats as a change in
                // visible channels.
                startActivityForResult(intent, 300);
                break;
            default:
                break;
        }
    }

    /**
     * 获取新闻分类Tittle
     */
    private void requestNewsTitle(String type) {
        callNewsTitle = ServiceFactory.createServiceFrom(RequestApiService.class).getCircleCategoryList(type);
        callNewsTitle.enqueue(new MyCallBack<JsonResultBase<List<CircleTypeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CircleTypeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // A non-200 code shows the server message; no tabs are built then.
                if (listJsonResultBase.getCode() == 200) {
                    mDataAll = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mDataAll)) {
                        getNewsFragmentData(mDataAll);
                    }
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    /*
    *获取新闻标题
    * */
    private void getNewsFragmentData(List<CircleTypeModel> mDataAll) {
        if (NotNull.isNotNull(mDataAll)) {
            for (int i = 0; i < mDataAll.size(); i++) {
                    // Only categories with isShow 1 get a tab; for five categories flagged
                    // 1,0,1,1,0 the pager gets three pages, in the original order.
                    if (mDataAll.get(i).getIsShow() == 1) {
                        mTitleResult.add(mDataAll.get(i).getCardName());
                        fragment = new NewsFragment();
                        Bundle bundle = new Bundle();
                        // The card id is concatenated onto an empty string to store it as a String
                        // argument under NewsClassId.
                        bundle.putString("NewsClassId", "" + mDataAll.get(i).getCardId());
                        fragment.setArguments(bundle);
                        mFragment.add(fragment);
                    }
                }

            pagerAdapter.setmData(mTitleResult);
            pagerAdapter.setmFragment(mFragment);
            newsViewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the page count, so all news fragments stay alive after
            // first creation.
            newsViewPager.setOffscreenPageLimit(mFragment.size());
            newsTable.setupWithViewPager(newsViewPager);
            // The dialog is dismissed here only when there was data to show.
            dismissProgressDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            if (resultCode == 301) {//频道管理回调刷新
                showProgressDialog(context, "正在加载数据中……");
                if (mDataAll != null) {
                    mDataAll.clear();
                }
                mDataAll = DemoDBManager.getInstance().getConvenientInfoList("news");
                // When the local store is empty, the existing tabs are left as they are and only
                // the dialog is dismissed.
                if (NotNull.isNotNull(mDataAll)) {
                    // The same title and fragment lists already given to the adapter are cleared
                    // and refilled, and the adapter is notified rather than replaced.
                    mTitleResult.clear();
                    mFragment.clear();
                    if (NotNull.isNotNull(mDataAll)) {
                        // Uses the same isShow filter and NewsClassId argument as
                        // getNewsFragmentData.
                        for (int i = 0; i < mDataAll.size(); i++) {
                                if (mDataAll.get(i).getIsShow() == 1) {
                                    mTitleResult.add(mDataAll.get(i).getCardName());
                                    fragment = new NewsFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("NewsClassId", "" + mDataAll.get(i).getCardId());
                                    fragment.setArguments(bundle);
                                    mFragment.add(fragment);
                                }
                            }
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
                dismissProgressDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        newsViewPager.removeAllViews();
        // callNewsTitle stays null when the categories came from the local store.
        if (callNewsTitle != null) {
            callNewsTitle.cancel();
        }
    }
}

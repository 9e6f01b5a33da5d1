/*
 * Hosts a two-tab pager of job fragments under a title bar whose search caption follows the user's
 * class. initView creates the pager adapter and picks the caption from the stored class, and
 * initValues fills that adapter, so initView has to run first. The activity registers on EventBus
 * in initValues and unregisters in onDestroy; while registered, user-info events switch
 * userClassId and the caption. The search button forwards userClassId to SearchActivity, and the
 * send button offers resume writing or job posting, each sending a logged-out user to login
 * instead. initValues also starts an asynchronous phone-number request.
 */
package dorvatra.xinchang.activity.page1;

import android.annotation.TargetApi;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.page4.MyRecruitReleaseEditorActivity;
import dorvatra.xinchang.activity.page4.ResumeEditorActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.fragment.JobAllTypeFragment;
import dorvatra.xinchang.fragment.JobHotFragment;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.UserInfo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;

/**
 * Implements OnClickListener itself so a single onClick switch handles back, search and send.
 */
public class JobListActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.btn_back)
    ImageView btn_Back;
    @Bind(R.id.btn_send)
    Button btn_Send;
    @Bind(R.id.btn_search)
    LinearLayout btn_Search;
    @Bind(R.id.textTitle)
    TextView text_Title;
    @Bind(R.id.title_job)
    LinearLayout titleJob;


    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * Shared by every click path; each handler overwrites it just before starting an activity.
     */
    private Intent intent;
    /**
     * Set only by requestPhoneNumber's callback: the server value on success, or an empty string
     * when the response lacks it.
     */
    private String phoneNumber;

    private ArrayList<String> mTitle; //数据集合
    private ArrayList<Fragment> mFragmentData; //数据集合
    /**
     * Seeded from UserManager in initView and replaced with 1 or 2 by onEventUpdateUserInfo;
     * whatever it holds at click time goes to SearchActivity.
     */
    private int userClassId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_job;
    }

    @Override
    protected void initView() {
        // Created here rather than in initValues because initValues attaches the fragments and
        // titles to this adapter.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        userClassId = UserManager.getInstance().getUserClassId();

        // Class 2 gets the resume-search caption; every other class, for example 1 or 3, gets the
        // job-search caption.
        if (UserManager.getInstance().getUserClassId() == 2) {
            text_Title.setText("搜索求职简历");

        } else {
            text_Title.setText("搜索职位招聘");
        }
        btn_Send.setText("发布");

    }

    @Override
    protected void initValues() {
        // Registered here and unregistered in onDestroy; without the unregister the bus would keep
        // delivering to, and referencing, a destroyed activity.
        EventBus.getDefault().register(this);
        mFragmentData = new ArrayList<>();
        mFragmentData.add(new JobHotFragment());
        mFragmentData.add(new JobAllTypeFragment());
        mTitle = new ArrayList<>();
        mTitle.add("热门职位");
        mTitle.add("全部职位");
        // Fragments and titles are matched by index: tab 0 shows JobHotFragment under the first
        // title, tab 1 shows JobAllTypeFragment under the second.
        pagerAdapter.setmFragment(mFragmentData);
        pagerAdapter.setmData(mTitle);
        viewPager.setAdapter(pagerAdapter);
        // Builds the tabs from the pager's adapter, so it must come after setAdapter.
        slidingTabs.setupWithViewPager(viewPager);
        requestPhoneNumber();
    }

    @Override
    protected void initListeners() {

        btn_Back.setOnClickListener(this);
        btn_Search.setOnClickListener(this);
        btn_Send.setOnClickListener(this);

    }


    /**
     * 用户信息更新后更新搜索标题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message) {
        // HOT_JOB_USERID_NORMAL selects class 1 and the job-search title. Every other type value
        // selects class 2 and the resume-search title. This runs on the main thread because it
        // changes a view.
        if (message.getType() == EventMessage.HOT_JOB_USERID_NORMAL) {
            // userClassId starts from the stored class in initView and is updated here when an
            // event arrives.
            userClassId=1;
            text_Title.setText("搜索职位招聘");
        } else {
            userClassId=2;
            text_Title.setText("搜索求职简历");
        }
    }

    @Override
    @TargetApi(19)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // SearchActivity receives moduleType 7 plus userClassId, which reflects the latest
                // update event rather than only the class read at start.
                intent = new Intent(context, SearchActivity.class);
                Logger.e("传递的userClassId:" + userClassId);
                intent.putExtra("moduleType", 7);
                if (NotNull.isNotNull(userClassId)) {
                    intent.putExtra("userClassId", userClassId);
                }
                startActivity(intent);
                break;

            case R.id.btn_send:
                List<String> mData = new ArrayList<>();
                mData.add("写简历");
                mData.add("发招聘");
                // The popup is anchored to the title bar; the position given to the listener is
                // the index into mData, 0 for the resume entry and 1 for the posting entry.
                PopupShardImp popupWindowShard = new PopupShardImp(context, mData, titleJob);
                popupWindowShard.setOnItemListener(new PopupShardImp.OnItemListener() {
                    @Override
                    public void selected(View v, String str, int position) {

                        switch (position) {
                            case 0:
                                // Login state is checked at selection time, so a user who logs out
                                // while the screen is open is sent to LoginActivity instead of the
                                // editor.
                                if (UserManager.getInstance().isLogin()) {
                                    intent = new Intent(getApplicationContext(), ResumeEditorActivity.class);
                                } else {
                                    intent = new Intent(getApplicationContext(), LoginActivity.class);

                                }
                                startActivity(intent);
                                break;
                            case 1:
                                if (UserManager.getInstance().isLogin()) {
                                    intent = new Intent(getApplicationContext(), MyRecruitReleaseEditorActivity.class);
                                    startActivity(intent);
                                } else {
                                    intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                                break;

                        }
                    }
                });

                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes any progress dialog shown through BaseActivity, then finishes.
            dismissProgressDialog();
            finish();
        }

        // Returns false for every key, including back, so the event is reported as not handled
        // even after finish has been called.
        return false;
    }

    /**
     * 获取联系电话
     */
    private void requestPhoneNumber() {
        // Runs asynchronously; phoneNumber stays null until the callback arrives.
        final Call<JsonResultBase<UserInfo>> calls = ServiceFactory.createServiceFrom(RequestApiService.class).getTelePhone();
        calls.enqueue(new MyCallBack<JsonResultBase<UserInfo>>() {
            @Override
            public void onSuccessful(JsonResultBase<UserInfo> userInfoJsonResultBase) {
                // A body code other than 200 leaves phoneNumber at its previous value.
                if (userInfoJsonResultBase.getCode() == 200) {

                    // Both the data object and its phone field are checked, so a missing value
                    // yields an empty string rather than a null dereference.
                    if (NotNull.isNotNull(userInfoJsonResultBase.getData()) && NotNull.isNotNull(userInfoJsonResultBase.getData().getTelphone())) {
                        phoneNumber = userInfoJsonResultBase.getData().getTelphone().toString();
                    } else {
                        phoneNumber = "";
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                // A failure only gets MyCallBack's default handling; phoneNumber keeps its
                // previous value.
                super.onFailure(info);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initValues.
        EventBus.getDefault().unregister(this);


    }
}

/*
 * Shows a township's page with four tabs (notice, specialties, famous people, group chat) and a
 * top-right popup for following or unfollowing that township. initView reads the township's ids
 * and codes from the launching Intent, initValues builds the tab fragments and loads the follow
 * state, and initListeners wires the popup. The follow label lives in mData: getAttention fills it
 * from the server, and the follow and cancel calls swap it after success. An EventBus subscription
 * refreshes the label, and a follow or cancel posts a COUNTRY_ATTENTION event for the township
 * lists.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.CountryChatFragment;
import dorvatra.xinchang.fragment.CountryFamousFragment;
import dorvatra.xinchang.fragment.CountryNaturalFragment;
import dorvatra.xinchang.fragment.CountryNoticeFragment;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CountryAttentionModel;
import dorvatra.xinchang.model.CountryCityModel;
import dorvatra.xinchang.model.CountryHotModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 乡镇功能页面
 */
public class CountryVillageActivity extends BaseActivity {
    @Bind(R.id.title_country_top)
    TitleView titleCountryTop;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * Intent extras read in initView; the fragment arguments and the follow requests are built
     * from them.
     */
    private String countryId;
    private String countryName;
    private String chatRoomId;
    private String countryCode, townCode;
    private ArrayList<Fragment> mFragmentData;
    private CountryChatFragment chatFragment;
    private CountryNaturalFragment naturalFragment;
    private CountryFamousFragment famousFragment;
    private CountryNoticeFragment noticeFragment;
    private ArrayList<String> mTitle;
    /**
     * Label list shown by the popup; index 0 holds the follow label, and the click handler reads
     * it to pick follow or cancel.
     */
    private List<String> mData;  //弹窗中集合中的元素
    /**
     * Rebuilt on every popup open and serialized to JSON by the follow and cancel requests.
     */
    private CountryCityModel model; //关注城市实体
    Call<JsonResultBase<CountryAttentionModel>> call;
    /**
     * Query parameters for getAttention; the same map is reused, so each call overwrites the three
     * keys.
     */
    private HashMap<String,String> map;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_country_village;
    }

    @Override
    protected void initView() {
        // The adapter is created here, but its fragments and titles are only set in initValues.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        countryId = getIntent().getStringExtra("countryId");
        countryName = getIntent().getStringExtra("countryName");
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        countryCode = getIntent().getStringExtra("countryCode");
        townCode = getIntent().getStringExtra("townCode");
        titleCountryTop.setTitleText(countryName);
        // mData and map are created here because initValues and getAttention add to them without
        // creating them.
        mData = new ArrayList<>();
        map=new HashMap<>();

    }
//    刷新关注状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message) {
        // Type 4 triggers a reload of the follow state; getAttention clears the label list before
        // refilling it.
        if (message.getType() == 4) {
           getAttention();
        }
    }
    @Override
    protected void initValues() {
        // Registration here is undone in onDestroy, so the subscriber is not left on the bus after
        // the activity ends.
        EventBus.getDefault().register(this);
        titleCountryTop.setRightImageResource(R.mipmap.morepoint);
        mFragmentData = new ArrayList<>();
        chatFragment = new CountryChatFragment();
        naturalFragment = new CountryNaturalFragment();
        famousFragment = new CountryFamousFragment();
        noticeFragment = new CountryNoticeFragment();
        /*传值*/
        if (countryId != null) {
            Bundle arguments = new Bundle();
            arguments.putString("chatRoomId", chatRoomId);
            arguments.putString("countryId", countryId);
            arguments.putString("countryCode",countryCode);
            arguments.putString("townCode",townCode);
            noticeFragment.setArguments(arguments);
            chatFragment.setArguments(arguments);
            naturalFragment.setArguments(arguments);
            famousFragment.setArguments(arguments);
        }
        // Fragments are added in the same order as the titles below, so tab i shows mTitle[i] over
        // mFragmentData[i].
        mFragmentData.add(noticeFragment);
        mFragmentData.add(naturalFragment);
        mFragmentData.add(famousFragment);
        mFragmentData.add(chatFragment);
        mTitle = new ArrayList<>();
        mTitle.add("公告");
        mTitle.add("特产");
        mTitle.add("名人");
        mTitle.add("群聊");

        pagerAdapter.setmFragment(mFragmentData);
        pagerAdapter.setmData(mTitle);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count (4), so every fragment stays alive while the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(mTitle.size());
        slidingTabs.setupWithViewPager(viewPager);
        // A logged-in user's label comes from the server; a guest always sees the follow label.
        if(UserManager.getInstance().isLogin()){
            getAttention();
        }else{
            mData.add("关注");
        }

    }
    private void getAttention() {
        // The list is cleared before the request, so until the response arrives, or after an
        // error, it stays empty.
        if (NotNull.isNotNull(mData)){
            mData.clear();
        }
        // The user id is prefixed with "" so a non-String id becomes a String map value.
        map.put("pUi",""+UserManager.getInstance().getUserId());
        map.put("pCd",countryId);
        map.put("pCc",countryCode);
        call =ServiceFactory.createServiceFrom(RequestApiService.class).getAttention(map);
        call.enqueue(new MyCallBack<JsonResultBase<CountryAttentionModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<CountryAttentionModel> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if(listJsonResultBase.getCode()==200){
                    if (NotNull.isNotNull(listJsonResultBase.getData())){
                        // The server reports "0" for not followed; any other value, including
                        // null, is shown as already followed.
                        if("0".equals(listJsonResultBase.getData().getUserAttention())){
                            mData.add("关注");
                        }else{
                            mData.add("已关注");
                        }

                    }
                }else{
                    // On a non-200 code the list stays empty, because it was cleared before the
                    // request.
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {
        titleCountryTop.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is rebuilt on each click, so it always carries the current user id,
                // for example after logging in.
                model = new CountryCityModel();
                model.setCountryId(countryId);
                model.setCountryCode(countryCode);
                model.setUserId(UserManager.getInstance().getUserId());

                // The popup shows whatever mData holds at this moment, anchored on the title bar.
                PopupShardImp mPopupShardImp = new PopupShardImp(context, mData, titleCountryTop);
                mPopupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
                    @Override
                    public void selected(View view, String item, int position) {
                        // Only the first item (the follow label) has an action; other positions do
                        // nothing.
                        switch (position) {
                            case 0:
                                if (UserManager.getInstance().isLogin()) {
                                    // The visible label picks the request: "关注" sends a follow,
                                    // any other label sends a cancel.
                                    if (mData.get(0).equals("关注")) {
                                        getAttentionState();
                                    } else {
                                        cancleAttention();
                                    }
                                } else {
                                    // A guest is sent to login instead; once the login is reported
                                    // with type 4, onEventUpdateUserInfo refreshes the label.
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    startActivity(intent);
                                }
                                break;

                        }
                    }
                });
            }
        });
    }

    //关注
    private void getAttentionState() {
        // The model is sent as a JSON string built with Gson, not as separate fields.
        Call<JsonResultBase<List<CountryHotModel>>> callAttention = ServiceFactory.createServiceFrom(RequestApiService.class).getAttentionCountry(new Gson().toJson(model));
        callAttention.enqueue(new MyCallBack<JsonResultBase<List<CountryHotModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryHotModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "关注成功");
                    // Removing index 0 and appending puts "已关注" at index 0 when the list held one
                    // label, so the next click sends a cancel.
                    mData.remove(0);
                    mData.add("已关注");
                    /*更新城乡列表*/
                    EventMessage message = new EventMessage();
                    // Other screens listen for COUNTRY_ATTENTION to refresh their township lists
                    // after the follow changes.
                    message.setType(EventMessage.COUNTRY_ATTENTION);
                    EventBus.getDefault().post(message);



                } else {
                    // On a server error the label is left unchanged, so the user can retry the
                    // same action.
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

    //    取消关注
    private void cancleAttention() {
        // Mirrors getAttentionState with the same JSON model, using the cancel endpoint.
        Call<JsonResultBase<List<CountryHotModel>>> callAttention = ServiceFactory.createServiceFrom(RequestApiService.class).getCancelAttentionCountry(new Gson().toJson(model));
        callAttention.enqueue(new MyCallBack<JsonResultBase<List<CountryHotModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryHotModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    /*更新城乡列表*/
                    EventMessage message = new EventMessage();
                    message.setType(EventMessage.COUNTRY_ATTENTION);
                    EventBus.getDefault().post(message);
                    ToastUtil.showShortToast(context, "已取消关注");
                    // After a successful cancel, index 0 goes back to "关注", so the next click
                    // follows again.
                    mData.remove(0);
                    mData.add("关注");
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A transport failure only shows the message and keeps the current label.
                ToastUtil.showShortToast(context, info);
            }
        });
    }
}

/*
 * Builds a tab bar of circle categories, each tab showing a FriendTabTitleFrament for one
 * category. The category list comes from the local cache under the key "circle", and a network
 * request is made only when the cache returns nothing. getCityCircleFragmentData keeps the
 * categories with isShow == 1 and fills mTitle, mFragment and mShowDataAll in the same order, so a
 * tab index maps straight to its category. Returning from the category-management screen with
 * result 401 rebuilds the tabs, and an EventBus message selects a tab by category id.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CardManageActivity;
import dorvatra.xinchang.activity.page1.InvitationActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CircleTypeModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

public class CityCircleInsideFragment extends BaseFragment
{
    /**
     * Its selected position is used as an index into mShowDataAll.
     */
    @Bind(R.id.tablayout_container) TabLayout mTabLayout ;
    @Bind(R.id.more_btn_select) ImageView       selectMore;
    @Bind(R.id.viewpager)        ViewPager      viewPager;
    @Bind(R.id.btn_release_circle) ImageView    btnCircle;

    private SimpleFragmentPagerAdapter pagerAdapter;

    /**
     * mTitle, mFragment and mShowDataAll are filled in the same loop, so index i in each refers to
     * the same visible category.
     */
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> mFragment;

    /**
     * mDataAll holds every category, hidden ones included; mShowDataAll holds only the shown ones
     * in tab order.
     */
    private List<CircleTypeModel> mDataAll;
    private List<CircleTypeModel> mShowDataAll;

    private Intent intent;
    private FriendTabTitleFrament ftf;
    private int position;

    @Override
    protected View initView(LayoutInflater inflater)
    {
        // Pairs with the unregister in onDestroy; eventUpdate depends on this registration.
        EventBus.getDefault().register(this);

        return inflater.inflate(R.layout.framment_friend_circle, null);
    }


    @Override
    protected void initValues()
    {

        // The dialog cannot be cancelled and is dismissed at the end of getCityCircleFragmentData
        // or in each request callback.
        ProgressDialogUtil.showProgressDialog(mContext,"正在加载中……",false);

        mFragment = new ArrayList<>();
        mTitle = new ArrayList<>();
        mDataAll = new ArrayList<>();
        mShowDataAll = new ArrayList<>();

        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),getActivity());

        // A non-empty cached list takes precedence, so the network is only asked when the cache is
        // empty.
        mDataAll = DemoDBManager.getInstance().getConvenientInfoList("circle");

        if(NotNull.isNotNull(mDataAll))
        {
            getCityCircleFragmentData(mDataAll);

        }
        else
        {
            if(DemoHelper.getInstance().isLoggedIn())
            {
                // Type "4" is the same card type the category-management screen is opened with in
                // onClick.
                requestCityCircleType(DemoHelper.getInstance().getCurrentUsernName(),"4");
            }else
            {
                requestCityCircleType("0","4");
            }
        }
    }

    /**
     * Loads the category list of the given type asynchronously and builds the tabs from it. Every
     * path through the callbacks dismisses the progress dialog.
     */
    private void requestCityCircleType(String userName,String type)
    {
        Call<JsonResultBase<List<CircleTypeModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                                                                            .getCircleCategoryList(type);

        call.enqueue(new Callback<JsonResultBase<List<CircleTypeModel>>>()
        {
            @Override
            public void onResponse(Call<JsonResultBase<List<CircleTypeModel>>> call, Response<JsonResultBase<List<CircleTypeModel>>> response)
            {
                // Checks the HTTP status first, then the application code inside JsonResultBase;
                // each failure shows a different toast.
                if (response.code() == 200)
                {
                    if (response.body().getCode() == 200)
                    {
                        ProgressDialogUtil.dismissProgressDialog();

                        mDataAll = response.body().getData();

                        if(NotNull.isNotNull(mDataAll))
                        {
                            getCityCircleFragmentData(mDataAll);
                        }

                    }
                    else
                    {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(mContext,response.body().getMessage());
                    }
                }
                else
                {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(mContext,"加载数据失败，请稍后重试~");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<CircleTypeModel>>> call, Throwable t)
            {
                // A network failure only closes the dialog, so no tabs are created and no message
                // is shown.
                ProgressDialogUtil.dismissProgressDialog();
            }
        });

    }

    @Override
    protected void initListener()
    {
        selectMore.setOnClickListener(this);
        btnCircle.setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        return false;
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            // Request code 400 is matched in onActivityResult, where result code 401 triggers a
            // rebuild.
            case R.id.more_btn_select:

                intent = new Intent(mContext,CardManageActivity.class);
                intent.putExtra("CardType","4");
                startActivityForResult(intent,400);
            break;

            case R.id.btn_release_circle:

                if(UserManager.getInstance().isLogin())
                {
                    intent = new Intent(mContext,InvitationActivity.class);
                    // getSelectedTabPosition gives -1 when no tab is selected, for example when no
                    // category is shown, so the method leaves without starting the release screen.
                    position = mTabLayout.getSelectedTabPosition();
                    if(position < 0)
                    {
                        break;
                    }

                    // The category name and its id, as a string, are read from mShowDataAll at the
                    // tab's index.
                    intent.putExtra("title",mShowDataAll.get(position).getCardName());
                    intent.putExtra("titleId",""+mShowDataAll.get(position).getCardId());
                    startActivity(intent);
                }
                else
                {
                    // Users who are not logged in are sent to login instead of the release screen.
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }


                break;

            default:
                break;
        }
    }



    /**
     * Keeps only categories whose isShow is 1. For example, A(1), B(0), C(1) gives two tabs with A
     * at 0 and C at 1, and mShowDataAll becomes [A, C]. Items are appended to the existing lists,
     * which is why onActivityResult clears them before building again.
     */
    private void getCityCircleFragmentData(List<CircleTypeModel> mDataAll)
    {

        Logger.e("========== EventMessage ");

        if(NotNull.isNotNull(mDataAll))
        {
            for(int i = 0 ; i<mDataAll.size() ; i++)
            {
                if(mDataAll.get(i).getIsShow() == 1)
                {
                    mTitle.add(mDataAll.get(i).getCardName());
                    mShowDataAll.add(mDataAll.get(i));
                    ftf = new FriendTabTitleFrament();
                    Bundle bundle = new Bundle();
                    // The category id (as a string) and name are passed to each tab fragment as
                    // arguments.
                    bundle.putString("CityCircle",""+mDataAll.get(i).getCardId());
                    bundle.putString("Title",mDataAll.get(i).getCardName());
                    ftf.setArguments(bundle);
                    mFragment.add(ftf);
                }

            }

            pagerAdapter.setmFragment(mFragment);
            pagerAdapter.setmData(mTitle);

            viewPager.setAdapter(pagerAdapter);
            // The limit is the total category count, hidden ones included, so every page is kept
            // alive instead of being recreated when swiped away.
            viewPager.setOffscreenPageLimit(mDataAll.size());
            // Recreates the tabs from the adapter's page titles.
            mTabLayout.setupWithViewPager(viewPager);
            ProgressDialogUtil.dismissProgressDialog();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Rebuilds only when the management screen returns 401 for request 400.
        if(requestCode == 400 && resultCode == 401)
        {
            //重进数据
            //各个变量初始化
            if(mDataAll != null)
            {
                // All four lists are emptied so the loop below starts from nothing instead of
                // appending to the old tabs.
                mDataAll.clear();
            }
            mTitle.clear();
            mFragment.clear();
            mShowDataAll.clear();

            ProgressDialogUtil.showProgressDialog(mContext,"正在加载中……",false);


            // Reads the cache again; when it is empty, the code falls back to the network as
            // initValues does.
            mDataAll = DemoDBManager.getInstance().getConvenientInfoList("circle");

            if(NotNull.isNotNull(mDataAll))
            {
                for(int i = 0 ; i<mDataAll.size() ; i++)
                {
                    if(mDataAll.get(i).getIsShow() == 1)
                    {
                        mTitle.add(mDataAll.get(i).getCardName());
                        mShowDataAll.add(mDataAll.get(i));
                        ftf = new FriendTabTitleFrament();
                        Bundle bundle = new Bundle();
                        bundle.putString("CityCircle",""+mDataAll.get(i).getCardId());
                        bundle.putString("Title",mDataAll.get(i).getCardName());
                        ftf.setArguments(bundle);
                        mFragment.add(ftf);
                    }

                }

                // Notifies the existing adapter instead of setting a new one, then recreates the
                // tabs from it.
                pagerAdapter.notifyDataSetChanged();

                mTabLayout.setupWithViewPager(viewPager);
                ProgressDialogUtil.dismissProgressDialog();
            }
            else
            {
                if(UserManager.getInstance().isLogin())
                {
                    // On this path a logged-in user's id is passed, where initValues passes the
                    // username.
                    requestCityCircleType(""+UserManager.getInstance().getUserId(),"4");
                }
                else
                {
                    requestCityCircleType("0","4");
                }

            }

        }

    }

    /**
     * 接收消息
     * MAIN:在主线程执行
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdate(EventMessage message)
    {

        Logger.e("========== EventMessage ");
        // Only HOMEPAGER_CIRCLE_TYPE is handled. The message object's string form is parsed as a
        // card id, so "12" selects the tab whose category has cardId 12. If nothing matches, the
        // selection stays as it was; a non-numeric value throws NumberFormatException.
        switch(message.getType())
        {
            case EventMessage.HOMEPAGER_CIRCLE_TYPE:

                for(int i=0 ; i<mShowDataAll.size() ; i++)
                {
                    if(mShowDataAll.get(i).getCardId() == Integer.parseInt(message.getObject().toString()))
                    {
                        //改变选中页面
                        mTabLayout.getTabAt(i).select();

                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters only after the superclass has run its own teardown.
        EventBus.getDefault().unregister(this);
    }
}

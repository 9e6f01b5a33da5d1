package dorvatra.xinchang.activity.page4;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.CountryFamousFragment;
import dorvatra.xinchang.fragment.CountryNaturalFragment;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CountryAttentionModel;
import dorvatra.xinchang.model.CountryPersonalModels;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 乡村风采: 乡村管理员所属乡村的特产和名人列表.
 * 所属乡村取自乡村关注接口返回的村民信息(countryVillager).
 */
public class CountryStyleActivity extends BaseActivity {

    private TitleView titleView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Call<JsonResultBase<CountryAttentionModel>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_country_style;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_country_style);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initValues() {
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getAttentionCity("" + UserManager.getInstance().getUserId());
        call.enqueue(new MyCallBack<JsonResultBase<CountryAttentionModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<CountryAttentionModel> result) {
                super.onSuccessful(result);
                if (result.getCode() == 200 && NotNull.isNotNull(result.getData())
                        && NotNull.isNotNull(result.getData().getCountryVillager())) {
                    setCountryPages(result.getData().getCountryVillager());
                } else {
                    ToastUtil.showShortToast(context, "暂无所属乡村信息");
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    private void setCountryPages(CountryPersonalModels village) {
        titleView.setTitleText(village.getCountryName());
        Bundle bundle = new Bundle();
        bundle.putString("countryId", village.getCountryId());
        CountryNaturalFragment naturalFragment = new CountryNaturalFragment();
        CountryFamousFragment famousFragment = new CountryFamousFragment();
        naturalFragment.setArguments(bundle);
        famousFragment.setArguments(bundle);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(naturalFragment);
        fragments.add(famousFragment);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("特产");
        titles.add("名人");
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setmFragment(fragments);
        pagerAdapter.setmData(titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}

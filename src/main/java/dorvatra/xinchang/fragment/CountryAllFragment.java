/*
 * Lists every country entry in an alphabetical list with a letter side bar, and opens a country
 * page on a tap. On start it registers with EventBus and requests the list when the network is
 * available; events of type COUNTRY_ATTENTION or 4 trigger a reload. Each response is copied into
 * fresh CountryCityModel objects in mListCountry, which a new SortListAdapter displays.
 * onDestroyView unregisters from EventBus and cancels the last request.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryVillageActivity;
import dorvatra.xinchang.adapter.SortListAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.SideBar;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CountryCityModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.SortContentModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class CountryAllFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.country_all_listView)
    ListView mCountryAllListView;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout state_layout;

    private SortListAdapter<CountryCityModel> mAdapter;
    private List<CountryCityModel> mListData, mListCountry;
    /**
     * Query parameters, reused for every request; only "pUi" is ever put or removed.
     */
    private HashMap<String, String> map;
    private int position;
    /**
     * The latest request, held so that onDestroyView can cancel it.
     */
    Call<JsonResultBase<List<CountryCityModel>>> call;


    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_country_all, null);
    }

    /**
     * Delivered on the main thread, so the list and views can be touched directly; both handled
     * event types clear the old data and reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage event) {
        if (event.getType() == EventMessage.COUNTRY_ATTENTION) {
            if (NotNull.isNotNull(mListData))
                mListData.clear();
            getAllCountryList();
        } else if (event.getType() == 4) {
            if (NotNull.isNotNull(mListData))
                mListData.clear();
            getAllCountryList();
        }
    }

    @Override
    protected void initValues() {
        map = new HashMap<>();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        if (Tools.CheckNetworkState(getActivity())) {
            getAllCountryList();
        } else {
            // Without a network, no request is made; only a later matching event loads the list.
            state_layout.showNoNetWorkLayout();
        }
    }

    private void getAllCountryList() {

        // The login state is read at each request, so "pUi" is sent with the current user id and
        // dropped after logout.
        if (UserManager.getInstance().isLogin()) {
            map.put("pUi", "" + UserManager.getInstance().getUserId());
        } else {
            map.remove("pUi");
        }
        call = ServiceFactory.createServiceFrom(RequestApiService.class).
                getAllCountry(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<CountryCityModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryCityModel>> jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    mListData = jsonResultBase.getData();
                    if (mListData != null) {
                        // A new list is built on each load, so the entries of an earlier load are
                        // discarded. Both sId and countryId take the country id, and name is set
                        // to the country name; onItemClick matches entries on sId.
                        mListCountry = new ArrayList<CountryCityModel>();
                        for (int i = 0; i < mListData.size(); i++) {
                            CountryCityModel cityModel = new CountryCityModel();
                            cityModel.setSId(mListData.get(i).getCountryId());
                            cityModel.setCountryCode(mListData.get(i).getCountryCode());
                            cityModel.setAttentionId(mListData.get(i).getAttentionId());
                            cityModel.setType(mListData.get(i).getType());
                            cityModel.setCountryId(mListData.get(i).getCountryId());
                            cityModel.setName(mListData.get(i).getCountryName());
                            cityModel.setCountryName(mListData.get(i).getCountryName());
                            cityModel.setCountryImage(mListData.get(i).getCountryImage());
                            cityModel.setIsHot(mListData.get(i).getIsHot());
                            cityModel.setIsRecommend(mListData.get(i).getIsRecommend());
                            cityModel.setLetter(mListData.get(i).getLetter());
                            cityModel.setChatRoomId(mListData.get(i).getChatRoomId());
                            cityModel.setTownCode(mListData.get(i).getTownCode());
                            mListCountry.add(cityModel);
                        }
                        setDataList();
                        // The state layout is completed only when data arrived; null data leaves
                        // it as it was.
                        state_layout.onComplete();
                    }
                } else {
                    ToastUtil.showShortToast(mContext, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    public void setDataList() {
        // The adapter and the side bar listener are recreated on every load, so they always
        // reflect mListCountry.
        mAdapter = new SortListAdapter<CountryCityModel>(mContext, mListCountry, 2);
        mCountryAllListView.setAdapter(mAdapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no entry starts
                // with that letter, and the list is left where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mCountryAllListView.setSelection(position);
                }
            }
        });
        sideBar.setTextView(dialog);
    }

    @Override
    protected void initListener() {
        mCountryAllListView.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is matched back to mListCountry by sId; each entry with that sId starts
        // the activity, or shows a toast when it has no chat room id.
        SortContentModel model = (SortContentModel) mAdapter.getItem(position);
        for (CountryCityModel modle : mListCountry) {
            if (modle.getSId().equals(model.getSId())) {
                if (NotNull.isNotNull(modle.getChatRoomId())) {
                    Intent intent = new Intent(mContext, CountryVillageActivity.class);
                    intent.putExtra("countryId", modle.getSId());
                    intent.putExtra("countryName", modle.getName());
                    intent.putExtra("chatRoomId", modle.getChatRoomId());
                    intent.putExtra("countryCode",modle.getCountryCode());
                    intent.putExtra("townCode",modle.getTownCode());
                    startActivity(intent);
                } else {
                    ToastUtil.showLong(getActivity(), "chatRoomID is null");
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here because registration happens in initValues for each created view.
        EventBus.getDefault().unregister(this);
        if (call != null) {
            call.cancel();
        }
    }
}

/*
 * Shows a paged list of SpecialtyModel entries for the country id passed in the fragment
 * arguments, with pull-to-refresh and pull-up loading through XRefreshView. initValues builds the
 * list, sets up the refresh view with loading off and asks for page 1. getCountryNatural appends
 * each reply to mData_country_natural and turns loading on only when a full page came back.
 * setAdapter then creates, or notifies, the single adapter bound to that list. A refresh empties
 * the list at once, before the new page 1 arrives, and tapping a row opens the detail screen for
 * that specialty.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryNaturalDetailScrollActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.SpecialtyModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class CountryNaturalFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView_country_natural;
    private CommonAdapter<SpecialtyModel> mAdapter;
    private List<SpecialtyModel> mData_country_natural;
    private String countryId;
    /**
     * This 1-based page is sent as a string. onLoadMore raises it, onRefresh sets it to 1, and a
     * failed later page steps it back.
     */
    private int page = 1;
    /**
     * A reply must bring at least this many items for pull-up loading to stay on.
     */
    private int pageSize = 10;
    /**
     * Only the latest request is held, since each fetch overwrites this field; onDestroyView
     * cancels that one.
     */
    private Call<JsonResultBase<List<SpecialtyModel>>> callNatural;
    private RelativeLayout loading_layout;
    private XRefreshView mXRefreshView;
    private RelativeLayout empty_layout;


    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_country_natural, null);
        listView_country_natural = (ListView) view.findViewById(R.id.listView_country);
        mXRefreshView = (XRefreshView) view.findViewById(R.id.xrefresh_view);
        loading_layout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        empty_layout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        return view;
    }

    /**
     * Every toggle of pull-up loading goes through this guard, except the one in the empty-reply
     * branch, which calls the view directly.
     */
    private void setLaodMore(boolean isEnable) {
        if (mXRefreshView == null) {
            return;
        }
        mXRefreshView.setPullLoadEnable(isEnable);
    }


    @Override
    protected void initValues() {
        mData_country_natural = new ArrayList<>();
        // getArguments() must be non-null here. Without a countryId no first request is made and
        // the list stays empty.
        countryId = getArguments().getString("countryId");
        initXRefreshView();

        if (NotNull.isNotNull(countryId)) {
            getCountryNatural();
        }
    }

    private void initXRefreshView() {
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setPinnedTime(1000);
        // Loading starts off and is only switched on once a full first page has arrived.
        setLaodMore(false);
        XctRefreshViewHeader header = new XctRefreshViewHeader(getActivity());
        mXRefreshView.setCustomHeaderView(header);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // If this request fails, onFailure steps page back so the same page is asked for
                // again.
                page++;

                getCountryNatural();
            }

            @Override
            public void onRefresh() {

                // The list is emptied and the adapter notified straight away, so the old rows
                // vanish before the reply. The success callback never clears the list; it only
                // appends.
                mData_country_natural.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                page = 1;

                getCountryNatural();
            }
        });

    }

    @Override
    protected void initListener() {
        listView_country_natural.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listView_country:
                Intent intent = new Intent(mContext, CountryNaturalDetailScrollActivity.class);
                // position indexes mData_country_natural directly, the adapter's own list. The id
                // is sent as a string with type 0, whereas CountryFamousFragment opens the same
                // activity with type 1 and a manId.
                intent.putExtra("specialtyId", String.valueOf(mData_country_natural.get(position).getSpecialtyId()));
                intent.putExtra("type", 0);
                mContext.startActivity(intent);
                break;
        }
    }

    private void getCountryNatural() {
        // page and pageSize are sent as strings built by concatenation.
        callNatural = ServiceFactory.createServiceFrom(RequestApiService.class).getSpecialtyList(countryId, "" + page, "" + pageSize);
        callNatural.enqueue(new MyCallBack<JsonResultBase<List<SpecialtyModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<SpecialtyModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);

                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        // Replies are always appended. The list is replaced on refresh only
                        // because onRefresh cleared it first.
                        mData_country_natural.addAll(listJsonResultBase.getData());
                        // This is decided from this reply alone: 10 items keep loading on, and 4
                        // items turn it off.
                        setLaodMore(listJsonResultBase.getData().size() >= pageSize);
                    } else {
                        // A null data field counts as no items. The empty view shows only if the
                        // list already holds nothing, and loading is switched off in both cases.
                        if (mData_country_natural.size() > 0) {
                            empty_layout.setVisibility(View.GONE);
                        } else {
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    // This also runs when no items came back, so the first 200 reply always
                    // creates the adapter.
                    setAdapter();
                } else {
                    // A non-200 code keeps the list and page as they are and only shows the
                    // server's message.
                    ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                }

                if (mXRefreshView != null) {
                    mXRefreshView.stopRefresh();
                    mXRefreshView.stopLoadMore();
                }
                // This class only ever hides the loading overlay; it disappears after the first
                // reply or failure.
                loading_layout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Page 1 is never stepped below 1.
                if (page > 1) {
                    page--;
                }
                if (mXRefreshView != null) {
                    mXRefreshView.stopRefresh();
                    mXRefreshView.stopLoadMore();
                }
                ToastUtil.showShortToast(mContext, info);
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    private void setAdapter() {
        // Built once over mData_country_natural; later calls only notify it, which works because
        // the list is always changed in place.
        if (mAdapter == null) {

            mAdapter = new CommonAdapter<SpecialtyModel>(mContext, mData_country_natural, R.layout.fragment_country_natural_item) {
                @Override
                public void convert(ViewHolder helper, SpecialtyModel item) {
                    helper.setText(R.id.tv_title_top, item.getTitle());
                    if (NotNull.isNotNull(item.getBiref())) {
                        helper.setText(R.id.text_famous_content, item.getBiref());
                    } else {
                        // For a missing brief, null is handed to ViewHolder.setText instead of
                        // skipping the call.
                        helper.setText(R.id.text_famous_content, null);
                    }


                    helper.setImageFormUrl(R.id.image_famous_pic, item.getImagePath());
                    // The counts are turned into strings with String.valueOf. The comment count
                    // fills the field that the famous list fills from getCount.
                    helper.setText(R.id.text_famous_zan, String.valueOf(item.getGreatNum()));
                    helper.setText(R.id.text_famous_shard, String.valueOf(item.getCommentCount()));
                    helper.setText(R.id.text_famous_count, String.valueOf(item.getReadNum()));
                }
            };
            listView_country_natural.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // callNatural is null only while no fetch has run yet.
        if (callNatural!=null) {
            callNatural.cancel();
        }
    }
}

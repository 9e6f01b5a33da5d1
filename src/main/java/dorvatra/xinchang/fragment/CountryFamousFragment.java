/*
 * Shows a paged list of CountryManModel entries for the country id passed in the fragment
 * arguments, with pull-to-refresh and pull-up loading through XRefreshView. initValues sets up the
 * refresh view and asks for page 1. The refresh listener then resets or advances page and calls
 * getCountryFamous, whose callback merges the reply into data_country_famous and calls setAdapter.
 * The adapter is built once over that same list and is only notified afterwards, so the list must
 * be changed in place and never replaced. Tapping a row opens the detail screen for that entry,
 * and onDestroyView cancels the latest request.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import dorvatra.xinchang.model.CountryManModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class CountryFamousFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView list_country_famous;
    /**
     * Every row tap replaces this with a fresh Intent.
     */
    private Intent intent = null;
    private CommonAdapter<CountryManModel> list_famous_mAdapter;
    private String countryId;
    /**
     * This 1-based page number goes out with each request. onLoadMore raises it, onRefresh sets it
     * back to 1, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Rows asked for per page; this is also the threshold used to switch off pull-up loading.
     */
    private int pageSize = 10;
    private List<CountryManModel> data_country_famous;
    private RelativeLayout loading_layout;
    private RelativeLayout empty_layout;
    private XRefreshView mXRefreshView;
    /**
     * Only the latest request is kept, since each fetch overwrites this field; onDestroyView
     * cancels that one.
     */
    private Call<JsonResultBase<List<CountryManModel>>> call;

    @Override
    protected View initView(LayoutInflater inflater) {
       View view =inflater.inflate(R.layout.fragment_country_famous, null);
        list_country_famous = (ListView) view.findViewById(R.id.list_country_famous);
        mXRefreshView = (XRefreshView) view.findViewById(R.id.xrefresh_view);
        loading_layout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        empty_layout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        return view;
    }

    @Override
    protected void initValues() {
        // getArguments() must be non-null here, so the fragment needs an arguments bundle; a
        // missing countryId only skips the first load.
        this.countryId = getArguments().getString("countryId");
        // Created before any request, so the callback and the adapter share this one list
        // instance.
        this.data_country_famous = new ArrayList<>();
        initXRefreshView();
        if (NotNull.isNotNull(countryId)){
            getCountryFamous();
        }

    }

    private void initXRefreshView() {
        // The first load comes from initValues, not from the view, and pull-up loading starts on
        // until a short reply turns it off.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setPullLoadEnable(true);
        XctRefreshViewHeader header = new XctRefreshViewHeader(getActivity());
        mXRefreshView.setCustomHeaderView(header);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSlience) {
              // If this request fails, onFailure steps page back so the same page is asked for
              // again.
              page += 1;
              getCountryFamous();
            }

            @Override
            public void onRefresh() {
                // An earlier short page may have switched loading off, so a refresh turns it back
                // on.
                mXRefreshView.setPullLoadEnable(true);
                // The old items are cleared in place when the page 1 reply arrives, so the
                // adapter's list reference stays valid.
                page = 1;
              getCountryFamous();
            }
        });
    }

    @Override
    protected void initListener() {
        list_country_famous.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the country list are handled; any other parent falls through.
        switch (parent.getId()) {
            case R.id.list_country_famous:
                intent = new Intent(mContext, CountryNaturalDetailScrollActivity.class);
                // position indexes data_country_famous directly, which is the adapter's own list.
                // The same detail activity is opened from CountryNaturalFragment with type 0 and a
                // specialtyId, while here it gets type 1, a manId, the title and the image path.
                intent.putExtra("manId", "" + data_country_famous.get(position).getManId());
                intent.putExtra("title",data_country_famous.get(position).getTitle());
                intent.putExtra("imagePath",data_country_famous.get(position).getImagePath());
                intent.putExtra("type",1);
                mContext.startActivity(intent);
                break;
        }
    }
    private void getCountryFamous() {
        // The request uses the current countryId, page and pageSize, and the reply is handled
        // later in the callback below.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getCountryMan(countryId, page, pageSize);
        call.enqueue(new MyCallBack<JsonResultBase<List<CountryManModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryManModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    // Both the first load and a refresh reach this point with page 1, so either
                    // one replaces the whole list.
                    if (page == 1) {
                        data_country_famous.clear();
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        data_country_famous.addAll(listJsonResultBase.getData());
                        // This check uses the accumulated size, not this reply's size. If page 1
                        // brings 7 items, 7 < 10 and loading stops. If page 2 brings 3 items on
                        // top of 10, the total is 13 and loading stays on.
                        if (data_country_famous.size() < pageSize) {
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        // A null data field counts as no items. The empty view shows only if
                        // nothing was loaded before, and loading is switched off in both cases.
                        if (data_country_famous.size() > 0) {
                            empty_layout.setVisibility(View.GONE);
                        } else {
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    // This runs for every 200 reply, so the first one creates the adapter even if
                    // no items came back.
                    setAdapter();
                } else {
                    // A non-200 code keeps the list and page number as they are and only shows the
                    // server's message.
                    ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                }
                // Both indicators are stopped, whichever gesture started the request.
                if (mXRefreshView != null) {
                    mXRefreshView.stopRefresh();
                    mXRefreshView.stopLoadMore();
                }
                // This class only ever hides the loading overlay; it disappears after the first
                // reply of any kind.
                loading_layout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Page 1 is left alone. A failed later page is stepped back so the next pull-up
                // retries it.
                if (page > 1) {
                    page -= 1;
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
        // The adapter is built once over data_country_famous and later calls only notify it. That
        // works only because the list is modified, never replaced.
        if (list_famous_mAdapter == null) {
            list_famous_mAdapter = new CommonAdapter<CountryManModel>(mContext, data_country_famous, R.layout.fragment_country_natural_item) {
                @Override
                public void convert(ViewHolder helper, CountryManModel item) {
                    helper.setText(R.id.tv_title_top, item.getTitle());
                    TextView text_famous_content = helper.getView(R.id.text_famous_content);
                    // A missing brief clears the text, so a reused row view cannot keep the
                    // previous item's brief.
                    if (NotNull.isNotNull(item.getBiref())){
                        text_famous_content.setText(item.getBiref());
                    }else {
                        text_famous_content.setText("");
                    }
                    helper.setImageFormUrl(R.id.image_famous_pic, item.getImagePath());
                    // The counts are turned into strings by concatenation, while getReadNum is
                    // passed through as is.
                    helper.setText(R.id.text_famous_zan, ""+item.getGreatNum());
                    helper.setText(R.id.text_famous_shard, ""+item.getCount());
                    helper.setText(R.id.text_famous_count, item.getReadNum());
                }
            };
            list_country_famous.setAdapter(list_famous_mAdapter);
        } else {
            list_famous_mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // call stays null until the first fetch runs, for example when countryId was missing and
        // no pull has happened.
        if (call!=null) {
            call.cancel();
        }
    }
}

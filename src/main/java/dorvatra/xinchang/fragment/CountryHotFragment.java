/*
 * Loads the country list once while the view is set up and splits it across two grids: entries
 * flagged only as hot and entries flagged only as recommended. initValues shows a progress dialog
 * and sends the request. The callback then fills mHotData and mRecomData, builds one adapter per
 * grid and attaches them. Both grids share onItemClick, which reads the tapped entry from its own
 * grid and opens the village screen if the entry has a chat room id. onDestroyView cancels the
 * request if the view goes away first.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryVillageActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.CountryHotModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

public class CountryHotFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridViewMeasure hotCountry;
    private GridViewMeasure recommendCountry;
    private CommonAdapter<CountryHotModel> mHotAdapter;
    private CommonAdapter<CountryHotModel> mRecomAdapter;
    /**
     * Holds the whole reply; it is only read while being split into the two lists below.
     */
    private List<CountryHotModel> mAllData;
    private List<CountryHotModel> mHotData;
    private List<CountryHotModel> mRecomData;
    /**
     * Unlike the other fields this one is package-private; it holds the single request so
     * onDestroyView can cancel it.
     */
    Call<dorvatra.xinchang.base.JsonResultBase<List<CountryHotModel>>> call;


    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_country_hot, null);

        hotCountry = (GridViewMeasure) view.findViewById(R.id.country_hot);
        recommendCountry = (GridViewMeasure) view.findViewById(R.id.country_recommond);

        // These lists are created along with the view, so each new view starts empty; nothing in
        // this class clears them before the callback appends to them.
        mHotData = new ArrayList<>();
        mRecomData = new ArrayList<>();

        return view;
    }

    @Override
    protected void initValues() {
        ProgressDialogUtil.showProgressDialog(mContext, "正在加载中……", false);

        // The only argument is the current time in milliseconds, so no two requests send the same
        // value.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getHotCity(System.currentTimeMillis());
        call.enqueue(new MyCallBack<dorvatra.xinchang.base.JsonResultBase<List<CountryHotModel>>>() {
            @Override
            public void onSuccessful(dorvatra.xinchang.base.JsonResultBase<List<CountryHotModel>> listJsonResultBase) {

                // The progress dialog is closed on every path: here, in the non-200 branch and in
                // onFailure.
                if (listJsonResultBase.getCode() == 200) {
                    ProgressDialogUtil.dismissProgressDialog();
                    mAllData = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mAllData)) {
                        // Split into entries that are only hot and entries that are only recommended
                        for (int i = 0; i < mAllData.size(); i++) {
                            CountryHotModel hotModel = mAllData.get(i);
                            // The flags are compared as strings. An entry marked "1" for both, "0"
                            // for both, or holding any other value ends up in neither grid. For
                            // example, isHot "1" with isRecommend "0" goes only to mHotData.
                            if ("1".equals(hotModel.getIsHot()) && "0".equals(hotModel.getIsRecommend())) {
                                mHotData.add(hotModel);
                            }

                            if ("1".equals(hotModel.getIsRecommend()) && "0".equals(hotModel.getIsHot())) {
                                mRecomData.add(hotModel);
                            }
                        }

                        // Each adapter is built over its list after the loop has filled it, so no
                        // notify call is needed.
                        mHotAdapter = new CommonAdapter<CountryHotModel>(mContext, mHotData, R.layout.cardmanager_gridview_item) {
                            @Override
                            public void convert(ViewHolder helper, CountryHotModel item) {
                                helper.setText(R.id.gv_item_text, item.getCountryName());
                            }
                        };

                        mRecomAdapter = new CommonAdapter<CountryHotModel>(mContext, mRecomData, R.layout.alltype_grid_item) {
                            @Override
                            public void convert(ViewHolder helper, CountryHotModel item) {
                                helper.setText(R.id.textShopAdvertise, item.getCountryName());
                                helper.setImageFormUrl(R.id.imageShopAdvertise, item.getCountryImage(), 4);
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Square image sized to a third of the screen width, minus margins
                                int width = DisplayUtil.getScreenWidthPx(mContext);
                                // This is integer arithmetic. On a 1080 px screen where
                                // dip2px(mContext, 10) returns 30, (1080 - 20) / 3 is 353, and
                                // minus 60 gives 293, so the image is 293 by 293 px.
                                int height = (width - 20) / 3 - 2 * DisplayUtil.dip2px(mContext, 10);
                                lp.height = height;
                                lp.width = height;
                                helper.getView(R.id.imageShopAdvertise).setLayoutParams(lp);
                                // Minimum and maximum height are both pinned to the same value, so
                                // the image keeps that square height.
                                helper.getView(R.id.imageShopAdvertise).setMinimumHeight(height);
                                ((ImageView) helper.getView(R.id.imageShopAdvertise)).setMaxHeight(height);
                            }
                        };
                        hotCountry.setAdapter(mHotAdapter);
                        recommendCountry.setAdapter(mRecomAdapter);
                    } else {
                        // A null data field leaves both grids without an adapter, so neither shows
                        // anything.
                        hotCountry.setAdapter(null);
                        recommendCountry.setAdapter(null);

                    }

                } else {
                    ProgressDialogUtil.dismissProgressDialog();
                    // A non-200 code shows a fixed busy message instead of the server's text.
                    ToastUtil.showShortToast(mContext, "系统繁忙！");
                }

            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(mContext, info);

            }
        });

    }

    @Override
    protected void initListener() {
        hotCountry.setOnItemClickListener(this);
        recommendCountry.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Both grids fall through to the same code. getItemAtPosition reads from the tapped
            // grid's own adapter, so no position needs mapping between the two lists.
            case R.id.country_hot:
            case R.id.country_recommond:
                CountryHotModel item = (CountryHotModel) parent.getItemAtPosition(position);
                // Only entries with a chat room id open the village screen. The extras carry the
                // id, the name and the chat room id, and each is also written to the log.
                if (NotNull.isNotNull(item.getChatRoomId())) {
                    Intent intent = new Intent(mContext, CountryVillageActivity.class);
                    intent.putExtra("countryId", item.getId());
                    Logger.e(item.getId());
                    intent.putExtra("countryName", item.getCountryName());
                    Logger.e(item.getCountryName());
                    intent.putExtra("chatRoomId", item.getChatRoomId());
                    Logger.e(item.getChatRoomId());
                    startActivity(intent);
                } else {
                    // A missing chat room id shows a long toast and opens nothing.
                    ToastUtil.showLong(mContext, "chatRoomID is Null");
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the request if it is still pending when the view is destroyed.
        if (call != null) {
            call.cancel();
        }
    }
}

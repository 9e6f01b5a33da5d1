/*
 * Shows used-car content: a grid of car categories and a list of recommended car listings. Each is
 * filled by its own request, both started in initValues. The two responses are handled
 * independently, so either view may fill first. Tapping a category opens the search screen for
 * that category, and tapping a listing opens its detail screen. Pending calls are cancelled when
 * the view is destroyed.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.OldCarDetailActivity;
import dorvatra.xinchang.activity.page1.OldSearchActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.OldCarClassInfoVo;
import dorvatra.xinchang.model.OldCarInfoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class OldCarFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Label above the recommended list. It is hidden when no recommendations come back.
     */
    private TextView tv_caini_like;
    // view
    private GridViewMeasure gridOldCar;
    private ListViewMeasure listOldCar;
    private CommonAdapter<OldCarClassInfoVo> gridAdapter;
    private CommonAdapter<OldCarInfoVo> listAdapter;
    // data
    private List<OldCarClassInfoVo> mData;
    private List<OldCarInfoVo> mDataList;
    /**
     * Sent as text together with pageSize, so the request asks for page "1" with "10" items.
     */
    private int page = 1;
    private String pageSize = "10";

    Call<JsonResultBase<List<OldCarClassInfoVo>>> call;
    Call<JsonResultBase<List<OldCarInfoVo>>> callRecommend;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_old_car, null);
        // Views are looked up by id in the inflated layout, so initView must run before initValues
        // and initListener use these fields.
        listOldCar = (ListViewMeasure) view.findViewById(R.id.list_OldCar);
        gridOldCar = (GridViewMeasure) view.findViewById(R.id.grid_OldCar);
        tv_caini_like = (TextView) view.findViewById(R.id.tv_caini_like);
        return view;
    }

    @Override
    protected void initValues() {
        requestOldCarCategoryData();
        requestRecommendData(page + "", pageSize);
    }


    /**
     * Both parameters are strings; page here shadows the int field.
     */
    private void requestRecommendData(String page, final String pageSize) {
        callRecommend = ServiceFactory.createServiceFrom(RequestApiService.class).getOldCarLike(page, pageSize);
        callRecommend.enqueue(new MyCallBack<JsonResultBase<List<OldCarInfoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OldCarInfoVo>> listJsonResultBase) {
                // A code other than 200 shows a fixed busy message instead of the server's
                // message.
                if (listJsonResultBase.getCode() == 200) {
                    mDataList = listJsonResultBase.getData();
                    // Each success builds a new adapter over the response list. mDataList is also
                    // read in onItemClick, so tap positions match its rows.
                    if (NotNull.isNotNull(mDataList)) {
                        listAdapter = new CommonAdapter<OldCarInfoVo>(mContext, mDataList, R.layout.activity_house_search_digital) {
                            @Override
                            public void convert(ViewHolder helper, OldCarInfoVo item) {
                                // An isTop of 1 shows the text_house_zan view; any other value
                                // hides it.
                                if (item.getIsTop() == 1) {
                                    helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.text_house_zan).setVisibility(View.GONE);
                                }
                                helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());
                                helper.setText(R.id.text_house_name, item.getTitle());
                                helper.setText(R.id.text_house_addr, item.getCarDesc());

                                TextView text_house_price = ((TextView) helper.getView(R.id.text_house_price));
                                // The price gets 元 appended, for example 15 becomes "15元". A
                                // missing price uses INVISIBLE rather than GONE, so the row keeps
                                // its layout.
                                if (NotNull.isNotNull(item.getPrice())) {
                                    text_house_price.setVisibility(View.VISIBLE);
                                    helper.setText(R.id.text_house_price, item.getPrice() + "元");
                                } else {
                                    text_house_price.setVisibility(View.INVISIBLE);
                                }


                                helper.setText(R.id.text_house_time, item.getAddTime());
                            }
                        };
                        listOldCar.setAdapter(listAdapter);
                    } else {
                        // With no data, the label is hidden and the list's adapter is removed.
                        tv_caini_like.setVisibility(View.GONE);
                        listOldCar.setAdapter(null);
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

    //分类API
    private void requestOldCarCategoryData() {

        call = ServiceFactory.createServiceFrom(RequestApiService.class).getAllOldCar();
        call.enqueue(new MyCallBack<JsonResultBase<List<OldCarClassInfoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OldCarClassInfoVo>> listJsonResultBase) {
                // A code other than 200 leaves the grid as it was and shows no message.
                if (listJsonResultBase.getCode() == 200) {
                    mData = listJsonResultBase.getData();
                    gridAdapter = new CommonAdapter<OldCarClassInfoVo>(mContext, mData, R.layout.cardmanager_gridview_item) {

                        @Override
                        public void convert(ViewHolder helper, OldCarClassInfoVo item) {
                            helper.setText(R.id.gv_item_text, item.getClassName());
                        }
                    };
                    gridOldCar.setAdapter(gridAdapter);
                }

            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
            }
        });

    }


    @Override
    protected void initListener() {
        gridOldCar.setOnItemClickListener(this);
        listOldCar.setOnItemClickListener(this);

    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intents;

        // One listener serves both views, and the parent's id picks the branch.
        switch (parent.getId()) {
            case R.id.grid_OldCar:
                // The category is read from the grid's adapter and sent with oldType "2".
                OldCarClassInfoVo oldCarsClassInfoVo = (OldCarClassInfoVo) parent.getItemAtPosition(position);
                intents = new Intent(mContext, OldSearchActivity.class);
                intents.putExtra("oldClassId", oldCarsClassInfoVo.getOldCarClassId());
                intents.putExtra("oldType", "2");
                startActivity(intents);
                break;
            case R.id.list_OldCar:
                intents = new Intent(mContext, OldCarDetailActivity.class);
                // The row is read from mDataList by position and its id is sent as a string.
                intents.putExtra("oldCarId",""+mDataList.get(position).getOldCarId());
                startActivity(intents);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callRecommend != null) {
            callRecommend.cancel();
        }
        if (call != null) {
            call.cancel();
        }
    }
}

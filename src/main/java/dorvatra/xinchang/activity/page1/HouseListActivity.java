/*
 * Shows a house-search home screen with a three-column grid of house categories and a list of
 * recommended houses. Each part is filled by its own asynchronous request, and both requests start
 * in initValues. Both calls are kept in fields so that onDestroy can cancel them. Tapping a grid
 * cell opens a category search with the type id and name. Tapping a list row opens that house's
 * detail by id. The publish button opens the editor for logged-in users and the login screen for
 * everyone else.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.page4.MyReleaseHouseEditorActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.HouseReferModel;
import dorvatra.xinchang.model.SupplyTypeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 搜房产
 */
public class HouseListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_search)
    LinearLayout btnSearch;
    @Bind(R.id.textTitle)
    TextView textTitle;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.grid_house_type)
    GridViewMeasure gridHouseType;
    @Bind(R.id.list_house_referrer)
    ListViewMeasure listHouseReferrer;

    /**
     * Kept in a field so onDestroy can cancel this request if it is still pending.
     */
    Call<JsonResultBase<List<SupplyTypeModel>>> callDetail;
    Call<JsonResultBase<List<HouseReferModel>>> callRefer;
    //列表显示用
    private CommonAdapter<SupplyTypeModel> mAdapterType;
    /**
     * Rebuilt from scratch on each successful response rather than updated in place.
     */
    private CommonAdapter<HouseReferModel> mAdapterRefer;
    private List<SupplyTypeModel> mDataType;
    /**
     * The same list object is handed to mAdapterRefer, which is why onItemClick can index it with
     * a row position.
     */
    private List<HouseReferModel> mDataRefer;
    /**
     * Shared by every click handler, and each path assigns a fresh Intent before starting it.
     */
    private Intent intent = null;

    /**
     * Only page 1 is ever requested here, and it is turned into the string "1" before the call.
     */
    private int page = 1;
    /**
     * Held as a string because getHouseLike takes both paging arguments as strings.
     */
    private String pageSize = "10";


    @Override
    protected int getContentViewId() {
        return R.layout.activity_house;
    }


    @Override
    protected void initView() {
        textTitle.setText("搜房产");
        // Spacing values are in pixels.
        gridHouseType.setNumColumns(3);
        gridHouseType.setHorizontalSpacing(40);
        gridHouseType.setVerticalSpacing(20);
    }

    @Override
    protected void initValues() {
        btnSend.setText("发布");
        // The two requests run independently and may finish in either order, and each one fills
        // only its own view.
        getHouseDetail();
        getHouseRefer(page + "", pageSize);
    }

    @Override
    protected void initListeners() {
        btnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        gridHouseType.setOnItemClickListener(this);
        listHouseReferrer.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                intent = new Intent(context, SearchActivity.class);
                intent.putExtra("moduleType", 4);
                startActivity(intent);
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_send:
                // The single startActivity call below launches whichever target was chosen here.
                if (UserManager.getInstance().isLogin()) {
                    intent = new Intent(context, MyReleaseHouseEditorActivity.class);
                } else {
                    // Uses the application context for the login screen, unlike the other
                    // navigation paths.
                    intent = new Intent(getApplicationContext(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The grid and the list share this listener, so the parent's id decides which branch runs.
        switch (parent.getId()) {
            case R.id.grid_house_type:
                // getItemAtPosition reads through mAdapterType, so the model is the one shown in
                // the tapped cell.
                SupplyTypeModel model = (SupplyTypeModel) parent.getItemAtPosition(position);
                intent = new Intent(context, HouseSearchActivity.class);
                intent.putExtra("typeId", model.getTypeId().toString());
                intent.putExtra("typeName", model.getTypeName());
                startActivity(intent);
                break;
            case R.id.list_house_referrer:
                intent = new Intent(context, HouseDetailActivity.class);
                // Indexing mDataRefer matches the row because the list adapter is built over this
                // same list; rows exist only after it passed the null check.
                intent.putExtra("houseId", mDataRefer.get(position).getHouseId().toString());
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 加载房产类别
     */
    private void getHouseDetail() {
        // No progress dialog is shown for this request. A non-200 code shows a generic busy toast,
        // and a transport failure shows the message MyCallBack passes in.
        callDetail = ServiceFactory.createServiceFrom(RequestApiService.class).getSupplyType();
        callDetail.enqueue(new MyCallBack<JsonResultBase<List<SupplyTypeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<SupplyTypeModel>> listJsonResultBase) {
                if (listJsonResultBase.getCode() == 200) {
                    mDataType = listJsonResultBase.getData();
                    // When this check fails no adapter is set, so the grid stays empty with no
                    // message.
                    if (NotNull.isNotNull(mDataType)) {
                        mAdapterType = new CommonAdapter<SupplyTypeModel>(context, mDataType,
                                R.layout.cardmanager_gridview_item) {
                            @Override
                            public void convert(ViewHolder helper, SupplyTypeModel item) {
                                helper.setText(R.id.gv_item_text, item.getTypeName());
                            }
                        };
                        gridHouseType.setAdapter(mAdapterType);
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
            }
        });

    }

    /**
     * 加载默认推荐房产
     */
    private void getHouseRefer(String page, String pageSize) {
        // The dialog opened here is dismissed on every outcome: code 200, any other code, and
        // onFailure.
        showProgressDialog(context, "正在加载中....");
        callRefer = ServiceFactory.createServiceFrom(RequestApiService.class).getHouseLike(page, pageSize);
        callRefer.enqueue(new MyCallBack<JsonResultBase<List<HouseReferModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<HouseReferModel>> listJsonResultBase) {
                if (listJsonResultBase.getCode() == 200) {
                    dismissProgressDialog();
                    mDataRefer = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mDataRefer)) {
                        mAdapterRefer = new CommonAdapter<HouseReferModel>(context, mDataRefer,
                                R.layout.activity_house_referrer) {
                            @Override
                            public void convert(ViewHolder helper, HouseReferModel item) {
                                // Each optional text field below is shown only when present, and
                                // INVISIBLE rather than GONE keeps the row layout the same either
                                // way.
                                helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());
                                if (NotNull.isNotNull(item.getTitle())) {
                                    helper.setText(R.id.text_house_name, item.getTitle());
                                    helper.getView(R.id.text_house_name).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.text_house_name).setVisibility(View.INVISIBLE);
                                }

                                if (NotNull.isNotNull(item.getPrice())) {
                                    // Price and unit are joined with no separator, so a price of
                                    // 120 is followed directly by its unit text.
                                    helper.setText(R.id.text_house_price, item.getPrice() + item.getPriceUnit());
                                    helper.getView(R.id.text_house_price).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.text_house_price).setVisibility(View.INVISIBLE);
                                }

                                if (NotNull.isNotNull(item.getMeasureArea())) {
                                    // An area of 89 is shown as "89平方米".
                                    helper.setText(R.id.text_house_zan, item.getMeasureArea() + "平方米");
                                    helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.text_house_zan).setVisibility(View.INVISIBLE);
                                }

                                if (NotNull.isNotNull(item.getHouseDesc())) {
                                    helper.setText(R.id.text_house_addr, item.getHouseDesc());
                                    helper.getView(R.id.text_house_addr).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.text_house_addr).setVisibility(View.INVISIBLE);
                                }
                            }
                        };
                        listHouseReferrer.setAdapter(mAdapterRefer);
                    } else {
                        // Clears any earlier adapter before the empty view is shown, so rows from
                        // a previous load do not remain.
                        listHouseReferrer.setAdapter(null);
                        setEmptyView(listHouseReferrer,"没有推荐数据",R.drawable.bg_no_collection);
                    }
                } else {
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    /**
     * 按返回键关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes a still-open loading dialog before the screen finishes.
            dismissProgressDialog();
            finish();
        }
        // Returns false for every key, and keys other than back are not passed on to the
        // superclass.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever requests started in initValues are still pending when the screen goes
        // away.
        if (callRefer != null) {
            callRefer.cancel();
        }
        if (callDetail != null) {
            callDetail.cancel();
        }
    }

}

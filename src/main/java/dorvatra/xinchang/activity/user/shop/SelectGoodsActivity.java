/*
 * Lets the user pick goods of one shop and hands the selection either to the special-price
 * discount screen or back to the caller as an activity result. onStartActivityForResult packs the
 * shop id, any preselected goods and optional flag strings into the intent, and initView reads
 * them back. initValues then loads the goods list from one of two sources into the ganged list
 * layout and sets its selection mode. The title bar's right button reads the selection and,
 * depending on which flags and the "model" extra are present, builds id lists from it before
 * leaving. The click relies on count and on the list fields created in initValues.
 */
package dorvatra.xinchang.activity.user.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.event.SpecialPriceDiscountActivity;
import dorvatra.xinchang.activity.user.shop.good.GoodGangedListLayout;
import dorvatra.xinchang.activity.user.shop.good.model.GoodsListModel;
import dorvatra.xinchang.activity.user.shop.good.model.IGoodsListModel;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 选择商品
 */

public class SelectGoodsActivity extends BaseActivity {

    /**
     * These four fields are filled by SelectGoodsActivity$$ViewBinder from the views with these
     * ids.
     */
    @Bind(R.id.title_view)
    TitleView title_view;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Bind(R.id.good_list_layout)
    GoodGangedListLayout gangedListLayout;
    @Bind(R.id.tv_cancel_choose)
    TextView tv_cancel_choose;

    /**
     * Preselected goods from the "obj" extra; this stays null when that extra is absent and is
     * passed to selectModelList as it is.
     */
    private List<MyGoodsListModel.GoodsListBean> mSelectGoodsList;
    private AddSpecialPriceModel addSpecialPriceModel;

    private String shopID;
    private GoodsListModel listModel;
    /**
     * The code only checks these flags for presence with NotNull, except isEdit, which is also
     * compared with "1".
     */
    private String isEdit,isDistribution,isAllChoose;
    /**
     * In edit mode this collects ids of goods that were deselected. Package ids end up in
     * listCanclePackage instead.
     */
    List<String> listBeen;                        //删除的商品id
    /**
     * This list is rebuilt on each confirm click, and only in distribution mode; otherwise it
     * stays null.
     */
    List<String> listPackage;                    //分销套餐
    List<String> listCanclePackage;              //取消分销的套餐
    /**
     * The total goods count from getGoodsValidList. It stays 0 on the distribution load path.
     */
    private int count;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_goods_layout;
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        shopID = intent.getStringExtra("shopId");
        isEdit = intent.getStringExtra("isEdit"); // 1 为平台,//2 为个人
        isDistribution = intent.getStringExtra("isDistribution");
        isAllChoose = intent.getStringExtra("isAllChoose");

        // When this extra is present, confirming goes to the special-price discount screen instead
        // of returning a result.
        addSpecialPriceModel = (AddSpecialPriceModel) getIntent().getSerializableExtra("model");
        if (intent.hasExtra("obj")) {
            mSelectGoodsList = (List<MyGoodsListModel.GoodsListBean>) getIntent().getSerializableExtra("obj");
        }

        gangedListLayout.setEditModel(true);

        gangedListLayout.selectModelList(mSelectGoodsList);
    }


    @Override
    protected void initValues() {
        listBeen = new ArrayList<>();
        listModel = new GoodsListModel();
        listCanclePackage = new ArrayList<>();
        //有网络时加载数据，否则显示无网络布局
        if(Tools.CheckNetworkState(this)){
            getData();
        }else{
            multi_state_layout.showNoNetWorkLayout();
        }
        // isAllChoose takes precedence: when both flags are present, only the all-select model is
        // set and isEdit is ignored here.
        if(NotNull.isNotNull(isAllChoose)){
            tv_cancel_choose.setVisibility(View.VISIBLE);
            gangedListLayout.setAllModel(true);
        }else if (NotNull.isNotNull(isEdit)) {
            tv_cancel_choose.setVisibility(View.VISIBLE);
            // Only the value "1" turns on distribution editing. Any other non-null value just
            // shows the cancel-choose button.
            if (isEdit.equals("1")) {
                gangedListLayout.setDistributionEdit(true);
            }
        }
    }

    @Override
    protected void initListeners() {

        title_view.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MyGoodsListModel.GoodsListBean> goodsListBeen = gangedListLayout.getSelectGoodsList();

                // Goods that are both selected and in the cancel list are removed from the cancel
                // list. Example: selected ids {1,2} and cancel ids {2,3} leave cancel {3}.
                if (NotNull.isNotNull(isEdit)) {                        //平台
                    List<MyGoodsListModel.GoodsListBean> goodsCancleListBeen = gangedListLayout.getCancleGoodsList();
                    for (int i = 0; i < goodsListBeen.size(); i++) {
                        for (int j = 0; j < goodsCancleListBeen.size(); j++) {
                            if (goodsListBeen.get(i).getId() == goodsCancleListBeen.get(j).getId()) {
                                goodsCancleListBeen.remove(j);
                            }
                        }
                    }
                    // Each remaining deselected id goes into listBeen as a string. A package id is
                    // then moved out: for package id 5, listCanclePackage gets "5" and listBeen
                    // drops "5".
                    for (MyGoodsListModel.GoodsListBean goodsListBean : goodsCancleListBeen) {
                        listBeen.add(goodsListBean.getId() + "");

                        if (goodsListBean.isPackage()) {
                            listCanclePackage.add(goodsListBean.getId() + "");
                            listBeen.remove(goodsListBean.getId() + "");
                        }
                    }
                }

                // Collects the ids of selected goods that are packages.
                if(NotNull.isNotNull(isDistribution)){          //分销
                    listPackage = new ArrayList<>();
                    for(int i=0;i<goodsListBeen.size();i++){
                        if(goodsListBeen.get(i).isPackage()){
                            listPackage.add(goodsListBeen.get(i).getId()+"");
                        }
                    }
                }
                if (NotNull.isNotNull(addSpecialPriceModel)) {              //特价活动

                    if (goodsListBeen.size() > 0) {
                        // count is set only by the getGoodsValidList load. Selecting that many
                        // goods marks the sale type as "1" (all); otherwise it is marked "2"
                        // (partial).
                        if(goodsListBeen.size() == count){//全选
                            // Example: when count is 10 and all 10 goods are selected, saleType is
                            // "1". Selecting 7 of them gives "2".
                            addSpecialPriceModel.setSaleType("1");//全部：1 部分：2
                        } else {
                            addSpecialPriceModel.setSaleType("2");
                        }
                        // This forwards the model and the selection. This screen is not finished,
                        // so going back returns to it.
                        Intent intent = new Intent(context, SpecialPriceDiscountActivity.class);
                        intent.putExtra("model", addSpecialPriceModel);
                        intent.putExtra("obj", (Serializable) goodsListBeen);
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast(context, "请选择商品");
                    }
                } else {                                                           //店铺首页编辑
                    // Without the "model" extra, the selection goes back to the caller. Empty
                    // selections only show a toast and keep the screen open.
                    Intent intent = new Intent();
                    if (goodsListBeen.size() > 0) {
                        intent.putExtra("obj", (Serializable) goodsListBeen);
                        if (NotNull.isNotNull(isEdit)) {
                            // The deselected-id lists are attached only in edit mode, and
                            // listPackage only in distribution mode. The caller must treat the
                            // other keys as absent.
                            intent.putExtra("cancleList", (ArrayList) listBeen);                //获取删除的商品id
                            intent.putExtra("listCanclePackage", (ArrayList) listCanclePackage);
                        }
                        if(NotNull.isNotNull(isDistribution)){
                            intent.putExtra("listPackage",(ArrayList) listPackage);
                        }
                        // The result code is the literal 200, not RESULT_OK, so the caller has to
                        // check for 200.
                        setResult(200, intent);
                        finish();
                    } else {
                        ToastUtil.showShortToast(context, "请选择商品");
                    }
                }
            }
        });

        // The button's own text stores the toggle state. Each tap flips the text and either clears
        // or selects every item.
        tv_cancel_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_cancel_choose.getText().toString().equals("全部取消选择")) {
                    tv_cancel_choose.setText("全部选中");
                    gangedListLayout.cancelAllSelect();
                } else {
                    tv_cancel_choose.setText("全部取消选择");
                    gangedListLayout.checkAllSelect();
                }
            }
        });

    }

    /**
     * Distribution mode loads through GoodsListModel; otherwise the valid-goods list comes from
     * the REST service. Both show their outcome through the multi-state layout.
     */
    private void getData() {
        if (NotNull.isNotNull(isDistribution)) {
            // Its three callbacks map to the complete, error and empty states. This path never
            // sets count.
            listModel.getMyGoodsList(shopID, true, "1", new IGoodsListModel.IGoodsListCallback() {
                @Override
                public void onSuccess(List<MyGoodsListModel.GoodsTypeModel> data) {
                    multi_state_layout.onComplete();
                    gangedListLayout.setData(data);
                }

                @Override
                public void onFail(String message) {
                    multi_state_layout.showErrorLayout(message);
                }

                @Override
                public void onEmpty() {
                        multi_state_layout.showEmptyLayout();
                }
            });
        } else {
            // The request runs asynchronously, so the list and count are set later, when the
            // callback arrives.
            Call<JsonResultBase<MyGoodsListModel>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .getGoodsValidList(shopID);

            call.enqueue(new MyCallBack<JsonResultBase<MyGoodsListModel>>() {
                @Override
                public void onSuccessful(JsonResultBase<MyGoodsListModel> result) {
                    // Only code 200 counts as success; any other code shows the server message in
                    // the error layout. A 200 without data shows the empty layout.
                    if (result.getCode() == 200 && result.getData() == null) {
                        multi_state_layout.showEmptyLayout();
                    } else if (result.getCode() == 200) {
                        // The cancel-choose button is revealed here only when a special-price
                        // model was passed.
                        if(NotNull.isNotNull(addSpecialPriceModel)){
                            tv_cancel_choose.setVisibility(View.VISIBLE);
                        }
                        multi_state_layout.onComplete();
                        gangedListLayout.setData(result.getData().getGoodsList());
                        // The server sends the count as a string. It is parsed here and read later
                        // when the confirm button is clicked.
                        count = Integer.valueOf(result.getData().getCount());
                    } else {
                        multi_state_layout.showErrorLayout(result.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    multi_state_layout.showErrorLayout(info);
                }
            });
        }


    }

    /**
     * Only non-null arguments are added as extras, so the missing ones come back as null in
     * initView and their modes stay off.
     */
    public static void onStartActivityForResult(Activity ctx, String shopId, List<MyGoodsListModel.GoodsListBean> listBeen,
                                                String isEdit, String isDistribution,String isAllChoose) {
        Intent intent = new Intent(ctx, SelectGoodsActivity.class);
        intent.putExtra("shopId", shopId);
        if (NotNull.isNotNull(listBeen)) {
            intent.putExtra("obj", (Serializable) listBeen);
        }
        if (NotNull.isNotNull(isEdit)) {
            intent.putExtra("isEdit", isEdit);
        }
        if(NotNull.isNotNull(isDistribution)){
            intent.putExtra("isDistribution",isDistribution);
        }
        if(NotNull.isNotNull(isAllChoose)){
            intent.putExtra("isAllChoose",isAllChoose);
        }

        // The caller gets the result back under request code 10001, with result code 200 when
        // goods were chosen.
        ctx.startActivityForResult(intent, 10001);
    }

}

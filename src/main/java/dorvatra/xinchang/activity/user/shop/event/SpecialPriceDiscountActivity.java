/*
 * Collects a discount for each item in a set of goods for a special-price promotion and submits
 * the result. The goods come either from the launching intent or, when a category list is passed,
 * from a server query by those category ids; both paths end in setAdapter, which draws each row.
 * Tapping a row opens a dialog, and the price and count entered there are written back into
 * goodsList, the same list the adapter reads. The title's right button validates every row against
 * the promotion's discount type, builds the item list into the passed AddSpecialPriceModel, and
 * posts it as JSON, moving to a success screen on code 200.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.model.ChooseGoodsDetailsModel;
import dorvatra.xinchang.model.GoodsClassifyModel;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/***
 * 描述：特价折扣
 **/
public class SpecialPriceDiscountActivity extends BaseActivity {
    @Bind(R.id.title_text)
    TitleView titleText;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Categories passed under "listObj"; when present, they decide which goods are fetched from
     * the server.
     */
    List<GoodsClassifyModel> classList;
    /**
     * Promotion being built, taken from the "model" extra. Its discount type ("1" or "2" in this
     * code) picks the row labels, the checks and the price maths, and its item list is filled on
     * submit.
     */
    private AddSpecialPriceModel addSpecialPriceModel;
    /**
     * Rows shown and edited; the adapter reads this list, and the dialog and the submit code index
     * it by list position.
     */
    private List<MyGoodsListModel.GoodsListBean> goodsList;
    private CommonAdapter<MyGoodsListModel.GoodsListBean> mAdapter;
    private CommonAdapter<MyGoodsListModel.GoodsListBean> commonAdapter;

    private List<MyGoodsListModel.GoodsListBean> modelList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_special_peice_discount;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {
        modelList = new ArrayList<>();
        // All three extras are read by key; addSpecialPriceModel is used without a null check by
        // convert and by submit.
        addSpecialPriceModel = (AddSpecialPriceModel) getIntent().getSerializableExtra("model");
        goodsList = (List<MyGoodsListModel.GoodsListBean>) getIntent().getSerializableExtra("obj");
        classList = (List<GoodsClassifyModel>) getIntent().getSerializableExtra("listObj");
        // With categories, the list from "obj" is replaced by the server result before the adapter
        // is made; without them, the intent's list is shown as passed.
        if (NotNull.isNotNull(classList)) {
            getGoodsList();
        } else {
            setAdapter();
        }
    }

    private void getGoodsList() {
        // Joins the category ids with commas and no trailing separator, so ids 3 and 7 give "3,7";
        // flag marks the first element.
        StringBuilder ids = new StringBuilder();
        boolean flag = true;
        for (int i = 0; i < classList.size(); i++) {
            if (flag) {
                ids.append(classList.get(i).getId());
                flag = false;
            } else {
                ids.append(",").append(classList.get(i).getId());
            }
        }
        Call<JsonResultBase<List<MyGoodsListModel.GoodsListBean>>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getDiscountGoodsList(ids.toString());
        call.enqueue(new MyCallBack<JsonResultBase<List<MyGoodsListModel.GoodsListBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<MyGoodsListModel.GoodsListBean>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // goodsList must be replaced before setAdapter, because the adapter is created
                // around whatever list goodsList refers to at that moment.
                goodsList = listJsonResultBase.getData();
                setAdapter();
            }

            @Override
            public void onFailure(String info) {
                // Only the base callback's handling runs, so on failure no adapter is set.
                super.onFailure(info);
            }
        });
    }

    private void setAdapter() {
        // The adapter is built once around goodsList; later calls only refresh it, so they show
        // only changes made inside that same list object.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<MyGoodsListModel.GoodsListBean>(context, goodsList, R.layout.activity_special_price_discount_item) {
                @Override
                public void convert(ViewHolder helper, MyGoodsListModel.GoodsListBean item) {
                    // A row not yet edited shows a placeholder label, "金额" (amount) for type "1"
                    // and "折扣" (discount) otherwise; once edited, the entered value is shown
                    // instead.
                    if (!NotNull.isNotNull(item.getDisocuntNum())) {
                        if ("1".equals(addSpecialPriceModel.getDiscountType())) {
                            helper.setText(R.id.tv_discount_type, "金额");
                        } else {
                            helper.setText(R.id.tv_discount_type, "折扣");
                        }

                    } else {
                        helper.setText(R.id.tv_discount_type, item.getDisocuntNum());
                    }

                    if (NotNull.isNotNull(item.getGoodsNum())) {
                        helper.setText(R.id.tv_goods_num, item.getGoodsNum());
                    } else {
                        helper.setText(R.id.tv_goods_num, "个数");
                    }
                    helper.setText(R.id.tv_goods_name, item.getGoodsName());
                    helper.setText(R.id.tv_goods_buyCount, "销量:" + item.getBuyCount());
                    // A missing grade hides the grade view rather than printing an empty score.
                    if (NotNull.isNotNull(item.getGrade())) {
                        helper.setText(R.id.tv_goods_grade, "评分:" + item.getGrade() + "");
                    } else {
                        helper.getView(R.id.tv_goods_grade).setVisibility(View.GONE);
                    }
                    // The shop price is passed through Tools.gradeToMoney for display, and submit
                    // uses the same conversion when comparing it with an entered amount.
                    helper.setText(R.id.tv_goods_price, "¥" + Tools.gradeToMoney(item.getShopPrice()));
                    helper.setImageFormUrl(R.id.iv_goods_pic, item.getThumbImg());
                    if (item.getIsRecommend() == 0) {
                        helper.getView(R.id.tv_goods_recommend).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tv_goods_recommend).setVisibility(View.VISIBLE);
                    }
                }
            };
            listView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {
        titleText.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are checked in order, and the first invalid one stops the whole submit with
                // a toast naming its 1-based row, so nothing is sent unless every row passes.
                final List<ChooseGoodsDetailsModel> chooseGoodsDetailsModels = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    // For type "2", a row is rejected when both rate and count are empty, when
                    // Tools.discount returns true for the rate, or when the count is exactly "0".
                    if ("2".equals(addSpecialPriceModel.getDiscountType())) {
                        if (!NotNull.isNotNull(goodsList.get(i).getDisocuntNum()) && !NotNull.isNotNull(goodsList.get(i).getGoodsNum())) {
                            ToastUtil.showShortToast(context, "请填写第" + (i + 1) + "行的商品折扣数据");
                            return;
                        } else if (Tools.discount(goodsList.get(i).getDisocuntNum())) {
                            ToastUtil.showShortToast(context, "请正确填写第" + (i + 1) + "行的折扣率");
                            return;
                        } else if ("0".equals(goodsList.get(i).getGoodsNum())) {
                            ToastUtil.showShortToast(context, "第" + (i + 1) + "行的商品数量不能为0");
                            return;
                        }
                    } else {
                        // For other types, the entered value is an amount: it must be present, the
                        // count must not be "0", and the amount may not exceed the converted shop
                        // price.
                        if (!NotNull.isNotNull(goodsList.get(i).getDisocuntNum())) {
                            ToastUtil.showShortToast(context, "请填写第" + (i + 1) + "行的商品数量以及折扣金额");
                            return;
                        } else if ("0".equals(goodsList.get(i).getGoodsNum())) {
                            ToastUtil.showShortToast(context, "第" + (i + 1) + "行的商品数量不能为0");
                            return;
                        } else if (Float.parseFloat(Tools.gradeToMoney(goodsList.get(i).getShopPrice())) < Float.parseFloat(goodsList.get(i).getDisocuntNum())) {
                            ToastUtil.showShortToast(context, "第" + (i + 1) + "行的商品折扣金额不能大于商品的原价");
                            return;
                        }
                    }
                    ChooseGoodsDetailsModel model = new ChooseGoodsDetailsModel();
                    // For type "2", the price is the raw shopPrice times the rate divided by 10,
                    // rounded half-up (mode 4) to a whole number; for example, shopPrice "1999"
                    // and rate "8" give 1599.2, which is sent as "1599".
                    if ("2".equals(addSpecialPriceModel.getDiscountType())) {
                        float price1 = Float.parseFloat(goodsList.get(i).getShopPrice());
                        float price2 = Float.parseFloat(goodsList.get(i).getDisocuntNum());
                        float price = price1 * price2 / 10;
                        // A result under 0.01 stops the submit before any model is sent.
                        if (price < 0.01) {
                            ToastUtil.showShortToast(context, "折扣后的价格不能低于0.01元");
                            return;
                        }
                        BigDecimal b = new BigDecimal(price).setScale(0, 4);
                        model.setDiscount(Tools.discountToMinNum(goodsList.get(i).getDisocuntNum()));
                        model.setPrice(b + "");
                    } else {
                        // For the amount type, the entered amount converted by Tools.moneyToGrade
                        // is sent as the price, and no discount field is set.
                        model.setPrice(Tools.moneyToGrade(goodsList.get(i).getDisocuntNum()) + "");
                    }
                    model.setGoodsId(goodsList.get(i).getId() + "");
                    model.setGoodsName(goodsList.get(i).getGoodsName());
                    model.setGoodsPrice(goodsList.get(i).getShopPrice());
                    model.setTypeName(goodsList.get(i).getTypeName());
                    model.setRelevanceType(addSpecialPriceModel.getSaleType());
                    model.setTypeId(goodsList.get(i).getGoodsType() + "");
                    model.setGoodsNum(goodsList.get(i).getGoodsNum());
                    chooseGoodsDetailsModels.add(model);
                }
                // The collected rows replace the promotion's item list, and the whole model is
                // sent as one Gson JSON string.
                addSpecialPriceModel.setItmeList(chooseGoodsDetailsModels);
                Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .getAddSpecialPrice(new Gson().toJson(addSpecialPriceModel));
                call.enqueue(new MyCallBack<JsonResultBase>() {
                    @Override
                    public void onSuccessful(JsonResultBase jsonResultBase) {
                        super.onSuccessful(jsonResultBase);
                        // A response counts as saved only at code 200; any other code shows the
                        // server's message and leaves this screen open so rows can be corrected.
                        if (jsonResultBase.getCode() == 200) {
                            Intent intent = new Intent(context, ShopSubmitSuccessActivity.class);
                            // Type "3" is passed to the success screen, and finish removes this
                            // screen so going back does not return to it.
                            intent.putExtra("type", "3");
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String info) {
                        super.onFailure(info);
                        ToastUtil.showShortToast(context, info);
                    }
                });
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The dialog is opened with the promotion's discount type; because position is
                // final, the confirm callback writes into the row that was tapped.
                DialogFactory.addGoodsDetail(context, addSpecialPriceModel.getDiscountType(), new DialogFactory.onGoodsDetailsListener() {
                    @Override
                    public void onConfirm(Dialog dialog, View view, String price, String num) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The dialog's price goes into the discount field and num into the count,
                        // and the refresh then redraws the row with them.
                        goodsList.get(position).setDisocuntNum(price);
                        goodsList.get(position).setGoodsNum(num);
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}

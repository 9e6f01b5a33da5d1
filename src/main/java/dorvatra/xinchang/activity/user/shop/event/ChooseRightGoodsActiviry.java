/*
 * Lets a shop choose which goods or goods categories a coupon, member card, new-product
 * distribution or special-price event applies to, and for coupons collects up to three threshold
 * tiers. initView reads the type and its matching model from the intent, and initValues seeds one
 * tier row, shapes the screen for that type and builds the tier adapter. onClick then routes taps
 * either to the goods and category selectors or to submission. Selector results come back through
 * onActivityResult, which writes the chosen ids into the model for the current type. On submit the
 * relevance type is set from the radio state and label text, and the model is posted as JSON;
 * coupon tiers are first copied from the rows by getItemText and validated in submitCoupon.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.SelectGoodsActivity;
import dorvatra.xinchang.activity.user.shop.good.SelectGoodsClassifyActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonSwipeAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AddCouponModel;
import dorvatra.xinchang.model.AddDistributionModel;
import dorvatra.xinchang.model.AddMemberModel;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.model.GoodsClassifyModel;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 适用范围
 */
public class ChooseRightGoodsActiviry extends BaseActivity {

    /**
     * 标题
     */
    @Bind(R.id.title_text)
    TitleView titleText;
    /**
     * 全部商品
     */
    @Bind(R.id.rb_choose_goods)
    RadioButton rbChooseGoods;
    /**
     * 全部商品类别
     */
    @Bind(R.id.rb_choose_goods_type)
    RadioButton rbChooseGoodsType;
    /**
     * 添加满减额度
     */
    @Bind(R.id.lv_add_money)
    ListViewMeasure lvAddMoney;

    /**
     * Holds one distinct placeholder per tier row, so a swiped row can be found by its item; the
     * tier values live in the row EditTexts. There are at most 3 rows, one for each One/Two/Th
     * field set on the coupon model.
     */
    private CommonSwipeAdapter<String> mAdapter;
    /**
     * Backing list for the tier rows. Each entry is a distinct number taken from mTierSeq, and its
     * size is the number of rows shown; onClick hides the add layout once it reaches 3.
     */
    private List<String> mList;
    /**
     * Counter for new tier entries. It only grows, so a deleted row's value is never reused and
     * indexOf in delete matches exactly one entry.
     */
    private int mTierSeq;
    /**
     * 添加满减
     */
    @Bind(R.id.tv_add_money)
    TextView tvAddMoney;
    /**
     * 下一步
     */
    @Bind(R.id.btn_choose_goods_submit)
    Button btn_choose_goods_submit;
    /**
     * 添加满减布局
     */
    @Bind(R.id.linear_layout_add_money)
    LinearLayout linear_layout_add_money;
    /**
     * 数据
     */
    private AddCouponModel addCouponModel;
    /**
     * Only the model that matches type is read from the intent and the others stay null, so code
     * for one type must touch only its own model.
     */
    private AddMemberModel addMemberModel;
    private AddDistributionModel addDistributionModel;
    /**
     * Copied from whichever model was read and passed to every selector screen.
     */
    private String shopId;
    /**
     * Intent extra that picks the flow; it is compared against "1" to "4" throughout to choose the
     * model, the layout and the request.
     */
    private String type;
    /**
     * 商品类别布局
     */
    @Bind(R.id.rel_layout_goods_type)
    RelativeLayout relLayoutGoodsType;
    /**
     * Categories last returned by the category selector (the RESULT_OK branch of
     * onActivityResult). They are passed back into that selector on its next launch.
     */
    private List<GoodsClassifyModel> listGoodsType;
    /**
     * Goods last returned by the goods selector (result code 200). They are passed back into that
     * selector on later launches, except when editing with the all-goods label.
     */
    private List<MyGoodsListModel.GoodsListBean> goodsList;
    /**
     * 是否是编辑过来的
     */
    private String isEdit;


    /**
     * 底部布局
     */
    @Bind(R.id.linear_layout_seeting)
    LinearLayout linear_layout_seeting;
    /**
     * 全部商品布局
     */
    @Bind(R.id.rel_layout_goods)
    RelativeLayout rel_layout_goods;
    /**
     * 全部商品
     */
    @Bind(R.id.tv_choose_goods)
    TextView tvChooseGoods;
    /**
     * 全部商品类别
     */
    @Bind(R.id.tv_choose_goods_type)
    TextView tvChooseGoodsType;
    /**
     * 特价活动
     */
    private AddSpecialPriceModel addSpecialPriceModel;

    @Override
    protected int getContentViewId() {
        // Layout whose views the ViewBinder above looks up; its ids must match every @Bind field.
        return R.layout.activity_choose_right_goods;
    }

    @Override
    protected void initView() {
        // type decides which Serializable is read from the "model" extra and where shopId comes
        // from. For types other than "3", rbChooseGoods starts checked here; type "3" gets its
        // checked state in initViewData.
        type = getIntent().getStringExtra("type");
        //1优惠券   2会员卡   3新品配送堆头 4特价活动设置商品或可领取该商品优惠券
        if (type.equals("1")) {
            addCouponModel = (AddCouponModel) getIntent().getSerializableExtra("model");
            shopId = addCouponModel.getShopId();
            rbChooseGoods.setChecked(true);
        } else if (type.equals("2")) {
            addMemberModel = (AddMemberModel) getIntent().getSerializableExtra("model");
            shopId = addMemberModel.getShopId();
            rbChooseGoods.setChecked(true);
        } else if (type.equals("3")) {
            addDistributionModel = (AddDistributionModel) getIntent().getSerializableExtra("model");
            // isEdit is read only in this branch, so it can be non-null only in the type "3" flow.
            // onActivityResult later overwrites it with "2", but only when it is already set.
            isEdit = getIntent().getStringExtra("isEdit");
            shopId = addDistributionModel.getShopId();
        } else if (type.equals("4")) {
            addSpecialPriceModel = (AddSpecialPriceModel) getIntent().getSerializableExtra("model");
            shopId = addSpecialPriceModel.getShopId();
            rbChooseGoods.setChecked(true);
        }
        // Created empty here and filled in initValues, so the first row exists before initViewData
        // can clear it and before setAdapter wraps the list.
        mList = new ArrayList<>();
    }

    /***
     * 设置数据
     */
    @Override
    protected void initValues() {
        // Seeds the first tier row with "0" and moves mTierSeq to 1. initViewData runs before
        // setAdapter, so a ticket type of "1" can empty the list before the adapter is bound to
        // it.
        mList.add(String.valueOf(mTierSeq++));
        initViewData();
        setAdapter();
    }

    /**
     * 设置默认数据
     */
    private void initViewData() {
        // The category row starts disabled because all goods is the default choice; only the type
        // "3" edit case with relevance "3" enables it again.
        relLayoutGoodsType.setEnabled(false);
        // Ticket type "2" keeps its tier row and relabels the add control for discounts. Ticket
        // type "1" has no tiers at all, so the seeded row is removed and the settings block is
        // hidden.
        if (NotNull.isNotNull(addCouponModel)) {
            //优惠券类型 2为折扣券
            if ("2".equals(addCouponModel.getTicketType())) {
                tvAddMoney.setText("+ 添加折扣额度");
            } else if ("1".equals(addCouponModel.getTicketType())) {
                mList.clear();
                linear_layout_seeting.setVisibility(View.GONE);
            }
        }
        // Member cards and distributions never show the tier settings block.
        if ("2".equals(type) || "3".equals(type)) {
            linear_layout_seeting.setVisibility(View.GONE);
        }
        // Special price also hides the tiers and turns the submit button into a next step that
        // opens the goods selector.
        if ("4".equals(type)) {
            linear_layout_seeting.setVisibility(View.GONE);
            btn_choose_goods_submit.setText("下一步");
        }
        //编辑进来的时候赋默认值
        if (NotNull.isNotNull(isEdit)) {
            //类型:  1全部商品  2指定商品 3指定商品类别
            if ("2".equals(addDistributionModel.getRelevanceType())) {
                rbChooseGoods.setChecked(true);
                // The label set here is the text that submit and the goods-row click compare
                // later, so these strings must stay identical to those checks.
                tvChooseGoods.setText(addDistributionModel.getGoodsCount() + "个商品");
            } else if ("1".equals(addDistributionModel.getRelevanceType())) {
                rbChooseGoods.setChecked(true);
                // With this exact label, submit chooses relevance "1" for type "3", and the goods
                // row opens the selector with no goods list and a trailing "1".
                tvChooseGoods.setText("全部商品(包括套餐)");
            } else if ("3".equals(addDistributionModel.getRelevanceType())) {
                // For category relevance the goods label still gets the all-goods text and the
                // category count is shown. The goods row is disabled so only the category row
                // responds.
                tvChooseGoods.setText("全部商品(包括套餐)");
                tvChooseGoodsType.setText(addDistributionModel.getTypeCount() + "种类别");
                rbChooseGoodsType.setChecked(true);
                rel_layout_goods.setEnabled(false);
                relLayoutGoodsType.setEnabled(true);
            }
        } else {
            // A new distribution defaults to all goods including packages, which submit maps to
            // relevance "1".
            if ("3".equals(type)) {
                rbChooseGoods.setChecked(true);
                tvChooseGoods.setText("全部商品(包括套餐)");
            }
        }
    }


    private void setAdapter() {
        // Each row comes from setting_coupon_level. convert only sets labels and input rules; the
        // typed values live in the row EditTexts, which getItemText and delete read back through
        // lvAddMoney's child views.
        mAdapter = new CommonSwipeAdapter<String>(context, mList, R.layout.setting_coupon_level) {
            @Override
            public void convert(View convertView, String item) {
                // A discount ticket reads as "buy N items, get a discount" with hints 1 and 9.
                // Other tickets leave the labels unchanged and restrict both fields to numeric
                // input.
                if ("2".equals(addCouponModel.getTicketType())) {
                    setText(R.id.textView1, "购买");
                    setHint(R.id.et_coupon_goods_money1, "1");
                    setText(R.id.textView2, "件商品 享");
                    setHint(R.id.et_coupon_goods_money2, "9");
                    setText(R.id.textView3, "折");
                    final EditText et_coupon_goods_money2 = (EditText) getView(R.id.et_coupon_goods_money2);
                    et_coupon_goods_money2.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Keeps at most one digit after the decimal point. For "8.55" the
                            // point is at index 1 and the length is 4, so 4 - 1 - 1 = 2 > 1, the
                            // text is cut to subSequence(0, 3) = "8.5" and the cursor moves to the
                            // end.
                            if (s.toString().contains(".")) {
                                if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                                    // setText calls this watcher again, but the trimmed text has
                                    // only one decimal, so the check fails and the second pass
                                    // changes nothing.
                                    et_coupon_goods_money2.setText(s);
                                    et_coupon_goods_money2.setSelection(s.length());
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    EditText et_coupon_goods_money1 = (EditText) getView(R.id.et_coupon_goods_money1);
                    EditText et_coupon_goods_money2 = (EditText) getView(R.id.et_coupon_goods_money2);
                    // TYPE_CLASS_NUMBER without the decimal flag limits the money fields to whole
                    // numbers.
                    et_coupon_goods_money1.setInputType(InputType.TYPE_CLASS_NUMBER);
                    et_coupon_goods_money2.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }

            @Override
            public void edit(String item) {
            }

            @Override
            public boolean deleteEnable(String item) {
                // Every row, including the first, can be swiped away.
                return true;
            }

            @Override
            public void delete(String item) {
                // Every entry is distinct, so the swiped row is found by its item. Later rows'
                // inputs move up one row and the last row is emptied before it goes.
                int index = mList.indexOf(item);
                // Example with rows A, B, C and B swiped (index 1): row 1 takes C's two texts, row
                // 2 is emptied, then B's entry is removed. The list shrinks to two rows showing A
                // and C.
                for (int i = index; i < mList.size(); i++) {
                    EditText money1 = (EditText) lvAddMoney.getChildAt(i).findViewById(R.id.et_coupon_goods_money1);
                    EditText money2 = (EditText) lvAddMoney.getChildAt(i).findViewById(R.id.et_coupon_goods_money2);
                    if (i + 1 < mList.size()) {
                        money1.setText(((EditText) lvAddMoney.getChildAt(i + 1).findViewById(R.id.et_coupon_goods_money1)).getText().toString());
                        money2.setText(((EditText) lvAddMoney.getChildAt(i + 1).findViewById(R.id.et_coupon_goods_money2)).getText().toString());
                    } else {
                        money1.setText("");
                        money2.setText("");
                    }
                }
                // The entry is removed only after the texts have moved, because the shift reads
                // the last row's view before the adapter drops it.
                mList.remove(index);
                mAdapter.notifyDataSetChanged();
                // Going below three tiers brings back the add control that onClick hides at three.
                if (mList.size() < 3) {
                    linear_layout_add_money.setVisibility(View.VISIBLE);
                }
            }
        };
        lvAddMoney.setAdapter(mAdapter);
    }

    /**
     * Rebuilds the coupon model's tier fields from the rows on screen. All twelve One/Two/Th
     * fields are nulled first, so a deleted or half-filled row leaves no stale value behind.
     */
    private void getItemText() {
        addCouponModel.setBuyCountOne(null);
        addCouponModel.setDiscountOne(null);
        addCouponModel.setConsumerMoneyOne(null);
        addCouponModel.setReduceOne(null);
        addCouponModel.setBuyCountTwo(null);
        addCouponModel.setDiscountTwo(null);
        addCouponModel.setConsumerMoneyTwo(null);
        addCouponModel.setReduceTwo(null);
        addCouponModel.setBuyCountTh(null);
        addCouponModel.setDiscountTh(null);
        addCouponModel.setConsumerMoneyTh(null);
        addCouponModel.setReduceTh(null);
        // Rows map to tiers by child position: row 0 to One, row 1 to Two, row 2 to Th. Any
        // further row is ignored.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            EditText et_coupon_goods_money1 = (EditText) lvAddMoney.getChildAt(i).findViewById(R.id.et_coupon_goods_money1);
            EditText et_coupon_goods_money2 = (EditText) lvAddMoney.getChildAt(i).findViewById(R.id.et_coupon_goods_money2);
            // A tier is written only when both fields are non-blank. Otherwise that tier stays
            // cleared.
            if (i == 0) {
                if (NotNull.isNotNull(et_coupon_goods_money1.getText().toString().trim()) && NotNull.isNotNull(et_coupon_goods_money2.getText().toString().trim())) {
                    // Discount tickets store the count as typed and the discount through
                    // Tools.discountToMinNum. Other tickets store both values through
                    // Tools.moneyToGrade, joined with "" to form a string.
                    if ("2".equals(addCouponModel.getTicketType())) {
                        addCouponModel.setBuyCountOne(et_coupon_goods_money1.getText().toString().trim());
                        addCouponModel.setDiscountOne(Tools.discountToMinNum(et_coupon_goods_money2.getText().toString().trim()));
                    } else {
                        addCouponModel.setConsumerMoneyOne(Tools.moneyToGrade(et_coupon_goods_money1.getText().toString().trim()) + "");
                        addCouponModel.setReduceOne(Tools.moneyToGrade(et_coupon_goods_money2.getText().toString().trim()) + "");
                    }
                }
            } else if (i == 1) {
                if (NotNull.isNotNull(et_coupon_goods_money1.getText().toString().trim()) && NotNull.isNotNull(et_coupon_goods_money2.getText().toString().trim())) {
                    if ("2".equals(addCouponModel.getTicketType())) {
                        addCouponModel.setBuyCountTwo(et_coupon_goods_money1.getText().toString().trim());
                        addCouponModel.setDiscountTwo(Tools.discountToMinNum(et_coupon_goods_money2.getText().toString().trim()));
                    } else {
                        addCouponModel.setConsumerMoneyTwo(Tools.moneyToGrade(et_coupon_goods_money1.getText().toString().trim()) + "");
                        addCouponModel.setReduceTwo(Tools.moneyToGrade(et_coupon_goods_money2.getText().toString().trim()) + "");
                    }
                }
            } else if (i == 2) {
                if (NotNull.isNotNull(et_coupon_goods_money1.getText().toString().trim()) && NotNull.isNotNull(et_coupon_goods_money2.getText().toString().trim())) {
                    if ("2".equals(addCouponModel.getTicketType())) {
                        addCouponModel.setBuyCountTh(et_coupon_goods_money1.getText().toString().trim());
                        addCouponModel.setDiscountTh(Tools.discountToMinNum(et_coupon_goods_money2.getText().toString().trim()));
                    } else {
                        addCouponModel.setConsumerMoneyTh(Tools.moneyToGrade(et_coupon_goods_money1.getText().toString().trim()) + "");
                        addCouponModel.setReduceTh(Tools.moneyToGrade(et_coupon_goods_money2.getText().toString().trim()) + "");
                    }
                }
            }
        }
    }


    @Override
    protected void initListeners() {
        // Every click goes to onClick below. The two radio buttons are wired as plain clicks, and
        // onClick unchecks the other one itself.
        tvAddMoney.setOnClickListener(this);
        relLayoutGoodsType.setOnClickListener(this);
        rbChooseGoods.setOnClickListener(this);
        rbChooseGoodsType.setOnClickListener(this);
        rel_layout_goods.setOnClickListener(this);
        btn_choose_goods_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the ids below are then matched for this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_money:
                // Adds a row with a fresh distinct entry. When the third row is added the add
                // layout is hidden, so no fourth tier can be added through it.
                mList.add(String.valueOf(mTierSeq++));
                if (mList.size() == 3) {
                    linear_layout_add_money.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_choose_goods://全部商品
                // Switching to goods clears the category count and its radio, then enables only
                // the goods row.
                tvChooseGoodsType.setText("");
                rbChooseGoodsType.setChecked(false);
                rel_layout_goods.setEnabled(true);
                relLayoutGoodsType.setEnabled(false);
                break;
            case R.id.rel_layout_goods://选择商品
                // Special price hands its model to the goods selector with sale type "2" and
                // isAllChoose "1". It uses a plain startActivity, so no result comes back here.
                if (type.equals("4")) {
                    addSpecialPriceModel.setSaleType("2");
                    Intent intent = new Intent(context, SelectGoodsActivity.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("model", addSpecialPriceModel);
                    intent.putExtra("isAllChoose", "1");
                    startActivity(intent);
                } else {
                    // When editing with the all-goods label, no goods list is passed and the last
                    // argument is "1". After a specific pick, goodsList is passed and the last
                    // argument is null.
                    if (NotNull.isNotNull(isEdit)) {
                        if ("全部商品(包括套餐)".equals(tvChooseGoods.getText().toString())) {
                            SelectGoodsActivity.onStartActivityForResult(this, shopId, null, isEdit, "1", "1");
                        } else {
                            SelectGoodsActivity.onStartActivityForResult(this, shopId, goodsList, isEdit, "1", null);
                        }
                    } else {
                        // A new distribution passes isEdit, which is null here, along with two "1"
                        // flags. Coupons and member cards pass null for both middle arguments.
                        if ("3".equals(type)) {
                            SelectGoodsActivity.onStartActivityForResult(this, shopId, goodsList, isEdit, "1", "1");
                        } else {
                            SelectGoodsActivity.onStartActivityForResult(this, shopId, goodsList, null, null, "1");
                        }
                    }
                }
                break;
            case R.id.rb_choose_goods_type://全部商品类别
                // Switching to categories disables the goods row and resets the goods label to the
                // all-goods text. Only type "3" uses the including-packages variant, which its
                // submit check expects.
                rel_layout_goods.setEnabled(false);
                relLayoutGoodsType.setEnabled(true);
                rbChooseGoods.setChecked(false);
                if (type.equals("3")) {
                    tvChooseGoods.setText("全部商品(包括套餐)");
                } else {
                    tvChooseGoods.setText("全部商品(不包括套餐)");
                }
                break;
            case R.id.rel_layout_goods_type://选择商品类别
                if (type.equals("4")) {
                    // The special-price model travels under "specialmodel" because "model" carries
                    // the selector's multi-select mode in this intent.
                    addSpecialPriceModel.setSaleType("3");

                    Intent intent = new Intent(context, SelectGoodsClassifyActivity.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("specialmodel", addSpecialPriceModel);
                    intent.putExtra("model", SelectGoodsClassifyActivity.MULTISELECT_MODEL);
                    startActivity(intent);
                } else {
                    if (NotNull.isNotNull(isEdit)) {
                        // The category selector gets the previous selection in listGoodsType, and
                        // isEdit only in the edit flow.
                        SelectGoodsClassifyActivity.onStartActivityForResult(this, shopId, SelectGoodsClassifyActivity.MULTISELECT_MODEL, isEdit, listGoodsType);
                    } else {
                        SelectGoodsClassifyActivity.onStartActivityForResult(this, shopId, SelectGoodsClassifyActivity.MULTISELECT_MODEL, null, listGoodsType);
                    }
                }
                break;
            case R.id.btn_choose_goods_submit://下一步
                if ("4".equals(type)) {
                    // Special price never sends a request from this screen; its next step opens
                    // the goods selector exactly as a tap on the goods row does.
                    addSpecialPriceModel.setSaleType("2");
                    Intent intent = new Intent(context, SelectGoodsActivity.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("model", addSpecialPriceModel);
                    intent.putExtra("isAllChoose", "1");
                    startActivity(intent);
                } else {
                    // The checked radio plus a non-empty label chooses the path, and the label
                    // text then sets the relevance. For types "1" and "2", only the exact
                    // all-goods-excluding-packages text gives "1"; anything else, such as "5个商品",
                    // gives "2".
                    if (rbChooseGoods.isChecked() && NotNull.isNotNull(tvChooseGoods.getText().toString())) {
                        if (type.equals("1")) {
                            //相关类型 1 全部商品（不包括套餐）  2 指定商品  3 指定商品类别
                            if (tvChooseGoods.getText().equals("全部商品(不包括套餐)")) {
                                addCouponModel.setRelevanceType("1");
                            } else {
                                addCouponModel.setRelevanceType("2");
                            }
                            submitCoupon();
                        } else if (type.equals("2")) {
                            if (tvChooseGoods.getText().equals("全部商品(不包括套餐)")) {
                                addMemberModel.setRelevanceType("1");
                            } else {
                                addMemberModel.setRelevanceType("2");
                            }
                            submitMember();
                        } else if (type.equals("3")) {
                            // Type "3" compares against the including-packages text instead,
                            // matching what initViewData and the category switch set for it.
                            if (tvChooseGoods.getText().equals("全部商品(包括套餐)")) {
                                addDistributionModel.setRelevanceType("1");
                            } else {
                                addDistributionModel.setRelevanceType("2");
                            }
                            submitDistribution();
                        }
                    } else if (rbChooseGoodsType.isChecked() && NotNull.isNotNull(tvChooseGoodsType.getText().toString())) {
                        // The category path always sends relevance "3" once a category count is
                        // shown.
                        if (type.equals("1")) {
                            addCouponModel.setRelevanceType("3");
                            submitCoupon();
                        } else if (type.equals("2")) {
                            addMemberModel.setRelevanceType("3");
                            submitMember();
                        } else if (type.equals("3")) {
                            addDistributionModel.setRelevanceType("3");
                            submitDistribution();
                        }
                    } else {
                        ToastUtil.showShortToast(context, "请选择适用的商品或者类别");
                    }
                }
                break;
        }
    }

    private void submitCoupon() {
        // Tiers are refreshed from the rows first, so both the checks and the JSON body see the
        // current input.
        getItemText();
        //优惠券类型 2为折扣券
        if ("2".equals(addCouponModel.getTicketType())) {
            // Discount tickets need a complete first tier. The second and third tiers are
            // optional, and each ordering check below runs only when both values it compares are
            // set.
            if (!NotNull.isNotNull(addCouponModel.getBuyCountOne()) || !NotNull.isNotNull(addCouponModel.getDiscountOne())) {
                ToastUtil.showShortToast(context, "请设置折扣券梯度");
                return;
            }
            // Each row's discount must pass Tools.discountMinNum; a true result stops submission
            // with a message naming that row.
            if (Tools.discountMinNum(addCouponModel.getDiscountOne())) {
                ToastUtil.showShortToast(context, "请填写第一行正确的折扣率");
                return;
            }
            if (Tools.discountMinNum(addCouponModel.getDiscountTwo())) {
                ToastUtil.showShortToast(context, "请填写第二行正确的折扣率");
                return;
            }
            if (Tools.discountMinNum(addCouponModel.getDiscountTh())) {
                ToastUtil.showShortToast(context, "请填写第三行正确的折扣率");
                return;
            }
            // Buy counts may not fall from tier to tier, and equal counts pass. Example: One = 5
            // and Two = 3 fails because 5 > 3.
            if (NotNull.isNotNull(addCouponModel.getBuyCountOne()) && NotNull.isNotNull(addCouponModel.getBuyCountTwo())) {
                if (Integer.valueOf(addCouponModel.getBuyCountOne()) > Integer.valueOf(addCouponModel.getBuyCountTwo())) {
                    ToastUtil.showShortToast(context, "购买的商品数量应依次递增");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getBuyCountOne()) && NotNull.isNotNull(addCouponModel.getBuyCountTh())) {
                if (Integer.valueOf(addCouponModel.getBuyCountOne()) > Integer.valueOf(addCouponModel.getBuyCountTh())) {
                    ToastUtil.showShortToast(context, "购买的商品数量应依次递增");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getBuyCountTwo()) && NotNull.isNotNull(addCouponModel.getBuyCountTh())) {
                if (Integer.valueOf(addCouponModel.getBuyCountTwo()) > Integer.valueOf(addCouponModel.getBuyCountTh())) {
                    ToastUtil.showShortToast(context, "购买的商品数量应依次递增");
                    return;
                }
            }
            // Discounts may not rise from tier to tier, compared as floats. Example: One = 8 and
            // Two = 9 fails because 8 < 9.
            if (NotNull.isNotNull(addCouponModel.getDiscountOne()) && NotNull.isNotNull(addCouponModel.getDiscountTwo())) {
                if (Float.parseFloat(addCouponModel.getDiscountOne()) < Float.parseFloat(addCouponModel.getDiscountTwo())) {
                    ToastUtil.showShortToast(context, "折扣券折扣应依次递减");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getDiscountOne()) && NotNull.isNotNull(addCouponModel.getDiscountTh())) {
                if (Float.parseFloat(addCouponModel.getDiscountOne()) < Float.parseFloat(addCouponModel.getDiscountTh())) {
                    ToastUtil.showShortToast(context, "折扣券折扣应依次递减");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getDiscountTwo()) && NotNull.isNotNull(addCouponModel.getDiscountTh())) {
                if (Float.parseFloat(addCouponModel.getDiscountTwo()) < Float.parseFloat(addCouponModel.getDiscountTh())) {
                    ToastUtil.showShortToast(context, "折扣券折扣应依次递减");
                    return;
                }
            }
        } else if ("3".equals(addCouponModel.getTicketType())) {
            // Ticket type "3" needs a complete first tier. Consumption amounts and reductions must
            // each be non-decreasing across the tiers that are set.
            if (!NotNull.isNotNull(addCouponModel.getConsumerMoneyOne()) || !NotNull.isNotNull(addCouponModel.getReduceOne())) {
                ToastUtil.showShortToast(context, "请设置优惠券梯度");
                return;
            }
            if (NotNull.isNotNull(addCouponModel.getConsumerMoneyOne()) && NotNull.isNotNull(addCouponModel.getConsumerMoneyTwo())) {
                if (Integer.valueOf(addCouponModel.getConsumerMoneyOne()) > Integer.valueOf(addCouponModel.getConsumerMoneyTwo())) {
                    ToastUtil.showShortToast(context, "消费金额应依次递增");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getConsumerMoneyOne()) && NotNull.isNotNull(addCouponModel.getConsumerMoneyTh())) {
                if (Integer.valueOf(addCouponModel.getConsumerMoneyOne()) > Integer.valueOf(addCouponModel.getConsumerMoneyTh())) {
                    ToastUtil.showShortToast(context, "消费金额应依次递增");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getConsumerMoneyTwo()) && NotNull.isNotNull(addCouponModel.getConsumerMoneyTh())) {
                if (Integer.valueOf(addCouponModel.getConsumerMoneyTwo()) > Integer.valueOf(addCouponModel.getConsumerMoneyTh())) {
                    ToastUtil.showShortToast(context, "消费金额应依次递增");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getReduceOne()) && NotNull.isNotNull(addCouponModel.getReduceTwo())) {
                if (Integer.valueOf(addCouponModel.getReduceOne()) > Integer.valueOf(addCouponModel.getReduceTwo())) {
                    ToastUtil.showShortToast(context, "满减金额应依次递增");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getReduceOne()) && NotNull.isNotNull(addCouponModel.getReduceTh())) {
                if (Integer.valueOf(addCouponModel.getReduceOne()) > Integer.valueOf(addCouponModel.getReduceTh())) {
                    ToastUtil.showShortToast(context, "满减金额应依次递增");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getReduceTwo()) && NotNull.isNotNull(addCouponModel.getReduceTh())) {
                if (Integer.valueOf(addCouponModel.getReduceTwo()) > Integer.valueOf(addCouponModel.getReduceTh())) {
                    ToastUtil.showShortToast(context, "满减金额应依次递增");
                    return;
                }
            }
            // Within one tier the consumption amount may not equal the reduction. Example: stored
            // values 100 and 100 are rejected, while 100 and 20 pass.
            if (NotNull.isNotNull(addCouponModel.getConsumerMoneyOne()) && NotNull.isNotNull(addCouponModel.getReduceOne())) {
                if (Integer.valueOf(addCouponModel.getConsumerMoneyOne()).equals(Integer.valueOf(addCouponModel.getReduceOne()))) {
                    ToastUtil.showShortToast(context, "消费金额不能等于满减金额");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getConsumerMoneyTwo()) && NotNull.isNotNull(addCouponModel.getReduceTwo())) {
                if (Integer.valueOf(addCouponModel.getConsumerMoneyTwo()).equals(Integer.valueOf(addCouponModel.getReduceTwo()))) {
                    ToastUtil.showShortToast(context, "消费金额不能等于满减金额");
                    return;
                }
            }
            if (NotNull.isNotNull(addCouponModel.getConsumerMoneyTh()) && NotNull.isNotNull(addCouponModel.getReduceTh())) {
                if (Integer.valueOf(addCouponModel.getConsumerMoneyTh()).equals(Integer.valueOf(addCouponModel.getReduceTh()))) {
                    ToastUtil.showShortToast(context, "消费金额不能等于满减金额");
                    return;
                }
            }

        }
        // Ticket types other than "2" and "3" skip every check. Only response code 200 counts as
        // success, which opens the success screen with type "1" and closes this one; any other
        // code or a transport failure shows a toast and keeps the screen open for another try.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAddCoupon(new Gson().toJson(addCouponModel));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    Intent intent = new Intent(context, ShopSubmitSuccessActivity.class);
                    intent.putExtra("type", "1");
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

    private void submitMember() {
        // Member cards have no client-side checks. Success opens the success screen with type "2"
        // and closes this one.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAddMember(new Gson().toJson(addMemberModel));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    Intent intent = new Intent(context, ShopSubmitSuccessActivity.class);
                    intent.putExtra("type", "2");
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

    private void submitDistribution() {
        // Only the distribution request shows a loading dialog, and both callbacks below dismiss
        // it.
        ProgressDialogUtil.createLoadingDialog(context, "正在上传中…");
        Call<JsonResultBase> call;
        // Edit mode (isEdit set) posts to the edit endpoint and otherwise to the add endpoint. The
        // success toast follows the same choice.
        if (NotNull.isNotNull(isEdit)) {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).editDistribution(new Gson().toJson(addDistributionModel));
        } else {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getAddDistribution(new Gson().toJson(addDistributionModel));
        }
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(isEdit)) {
                        ToastUtil.showShortToast(context, "编辑成功");
                    } else {
                        ToastUtil.showShortToast(context, "添加成功");
                    }
                    Intent intent = new Intent(context, ShopSubmitSuccessActivity.class);
                    // Distribution success opens the success screen with type "4".
                    intent.putExtra("type", "4");
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                dismissProgressDialog();
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two kinds of result share this method, and the request code is never checked. RESULT_OK
        // with data brings categories from the category selector, and result code 200 with data
        // brings goods from the goods selector; anything else is ignored.
        if (resultCode == RESULT_OK && NotNull.isNotNull(data)) {
            listGoodsType = (List<GoodsClassifyModel>) data.getSerializableExtra("obj");
            tvChooseGoodsType.setText(listGoodsType.size() + "种类别");
            // When editing, isEdit becomes "2", and the ids that the selector lists under
            // "cancleList" become a comma-joined delete string on the distribution model.
            if (NotNull.isNotNull(isEdit)) {
                isEdit = "2";
                List<String> cancleList = data.getStringArrayListExtra("cancleList");
                addDistributionModel.setDelString(listToString(cancleList));
            }
            // Category ids go into the model of the current type: as strings for coupons and
            // distributions, and as GoodsTypeModel entries with only goodsType set for member
            // cards.
            if (type.equals("1")) {
                List<String> listModels = new ArrayList<>();
                for (int i = 0; i < listGoodsType.size(); i++) {
                    listModels.add(listGoodsType.get(i).getId() + "");
                }
                addCouponModel.setList(listModels);
            } else if (type.equals("2")) {
                List<AddMemberModel.GoodsTypeModel> goodsTypeModels = new ArrayList<>();
                for (int i = 0; i < listGoodsType.size(); i++) {
                    AddMemberModel.GoodsTypeModel goodsTypeModel = new AddMemberModel.GoodsTypeModel();
                    goodsTypeModel.setGoodsType(listGoodsType.get(i).getId() + "");
                    goodsTypeModels.add(goodsTypeModel);
                }
                addMemberModel.setGoodsInfos(goodsTypeModels);
            } else if (type.equals("3")) {
                List<String> listModels = new ArrayList<>();
                for (int i = 0; i < listGoodsType.size(); i++) {
                    listModels.add(listGoodsType.get(i).getId() + "");
                }
                addDistributionModel.setList(listModels);
            }
        } else if (resultCode == 200 && NotNull.isNotNull(data)) {
            goodsList = (List<MyGoodsListModel.GoodsListBean>) data.getSerializableExtra("obj");
            tvChooseGoods.setText(goodsList.size() + "个商品");
            // The goods path also turns "listCanclePackage" into the distribution's
            // deleted-package string.
            if (NotNull.isNotNull(isEdit)) {
                isEdit = "2";
                List<String> cancleList = data.getStringArrayListExtra("cancleList");
                addDistributionModel.setDelString(listToString(cancleList));
                List<String> listCanclePackage = data.getStringArrayListExtra("listCanclePackage");
                addDistributionModel.setDelPackage(listToString(listCanclePackage));
            }
            if (type.equals("1")) {
                List<String> listModels = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    listModels.add(goodsList.get(i).getId() + "");
                }
                addCouponModel.setList(listModels);
            } else if (type.equals("2")) {
                List<AddMemberModel.GoodsTypeModel> goodsTypeModels = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    // Member cards get both the goods id and its goods type in each entry.
                    AddMemberModel.GoodsTypeModel goodsTypeModel = new AddMemberModel.GoodsTypeModel();
                    goodsTypeModel.setId(goodsList.get(i).getId() + "");
                    goodsTypeModel.setGoodsType(goodsList.get(i).getGoodsType() + "");
                    goodsTypeModels.add(goodsTypeModel);
                }
                addMemberModel.setGoodsInfos(goodsTypeModels);
            } else if (type.equals("3")) {
                List<String> listModels = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    listModels.add(goodsList.get(i).getId() + "");
                }
                List<String> listPackage = new ArrayList<>();
                // Packages picked in the goods selector arrive separately under "listPackage" and
                // become the distribution's package list next to the goods ids.
                listPackage = data.getStringArrayListExtra("listPackage");
                addDistributionModel.setPackageList(listPackage);
                addDistributionModel.setList(listModels);
            }
        }
    }

    /**
     * 将List<String>转换为以,分割的字符串
     */
    public static String listToString(List<String> stringList) {
        // Joins with commas and no spaces: ["3", "7", "9"] gives "3,7,9" and an empty list gives
        // "". A null list gives null, so a missing extra reaches the model as null.
        if (stringList == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        // The flag records that the first element has been written, so commas go only between
        // elements.
        boolean flag = false;
        for (String string : stringList) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }
}

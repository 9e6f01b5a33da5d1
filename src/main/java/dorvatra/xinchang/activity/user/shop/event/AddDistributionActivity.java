/*
 * Screen for setting a shop's delivery rule: a minimum order amount, a delivery time window, a
 * remark and up to three distance/fee tiers. When a ShopDistributionListModel arrives in the
 * intent, the form is prefilled for editing; otherwise a new rule is built for the passed shop id.
 * Tier rows live in mList, which this activity shares with a swipe adapter. A repeating handler
 * message copies the text typed into the row views back into mList, so rows keep their values when
 * the list is redrawn. The submit button runs isNull, which validates the form, builds an
 * AddDistributionModel and hands it to ChooseRightGoodsActiviry.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonSwipeAdapter;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AddDistributionModel;
import dorvatra.xinchang.model.DistributionModel;
import dorvatra.xinchang.model.ShopDistributionListModel;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.DateTimePickDialogUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.TimeSelectUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class AddDistributionActivity extends BaseActivity {

    @Bind(R.id.lv_add_money)
    ListViewMeasure lvAddMoney;
    @Bind(R.id.tv_add_money)
    TextView tvAddMoney;
    @Bind(R.id.linear_layout_distribution_bottom)
    LinearLayout linear_layout_distribution_bottom;
    @Bind(R.id.switch_distribution)
    Switch switch_distribution;
    @Bind(R.id.title_text)
    TitleView titleText;
    @Bind(R.id.rel_layout_money_desc)
    RelativeLayout relLayoutMoneyDesc;
    @Bind(R.id.et_distribution_money)
    EditText etDistributionMoney;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.et_member_desc)
    EditText etMemberDesc;
    @Bind(R.id.btn_member)
    Button btnMember;
    @Bind(R.id.tv_choose_clock)
    TextView tv_choose_clock;

    /**
     * Row adapter over mList; adds and deletes change mList directly and then call
     * notifyDataSetChanged on this adapter.
     */
    private CommonSwipeAdapter<DistributionModel> mAdapter;
    /**
     * Used as the shop id only when creating a rule; in edit mode the id comes from model instead.
     */
    private String shopId;
    /**
     * Rebuilt from scratch on every submit attempt, so a failed validation leaves nothing behind
     * for the next try.
     */
    private AddDistributionModel addDistributionModel;

    /**
     * Tier rows in display order; position 0, 1 and 2 become tiers One, Two and Th on submit, and
     * the add control keeps it at three or fewer.
     */
    private List<DistributionModel> mList;
    /**
     * Null when creating a rule, set when editing; isNull and inintViewData branch on it.
     */
    ShopDistributionListModel model;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_distribution;
    }

    @Override
    protected void initView() {
        // The adapter built in setAdapter receives this same list instance, so it has to exist
        // before the adapter is created.
        mList = new ArrayList<>();

    }

    @Override
    protected void initValues() {

        shopId = getIntent().getStringExtra("shopId");//商店ID
        model = (ShopDistributionListModel) getIntent().getSerializableExtra("model");

        setAdapter();

        if (NotNull.isNotNull(model)) {
            inintViewData();
        }
        // Starts the sync loop: message 0 runs setList and reschedules itself every 500 ms until
        // onDestroy removes it.
        mHandler.sendEmptyMessageDelayed(0, 800);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sync loop; without this the handler would keep posting setList after the
        // screen is gone.
        mHandler.removeMessages(0);
    }

    /**
     * Fills the form from model for editing. A tier row is added only when both its distance and
     * its money are present, with ids "0", "1" and "2" matching the tier positions, and stored
     * amounts are converted for display. The adapter already exists at this point, so a single
     * notify at the end shows all rows.
     */
    private void inintViewData() {

        titleText.setTitleText("编辑配送");

        // Editing implies delivery is on, so the switch is set and the bottom panel is shown to
        // match.
        switch_distribution.setChecked(true);
        linear_layout_distribution_bottom.setVisibility(View.VISIBLE);
        // The stored minimum is in the smallest money unit and is shown in whole units, keeping
        // any fractional part.
        try {
            etDistributionMoney.setText(AmountUtils.gradeToBigMoney(model.getMinMoney()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_choose_clock.setText(model.getDistributionTime());
        if (NotNull.isNotNull(model.getRemark())) {
            etMemberDesc.setText(model.getRemark());
        }

        if (NotNull.isNotNull(model.getDistanceOne()) && NotNull.isNotNull(model.getMoneyOne())) {
            DistributionModel distributionModel = new DistributionModel();
            distributionModel.setId("0");
            distributionModel.setDistence(model.getDistanceOne());
            try {
                distributionModel.setPrice(AmountUtils.gradeToBigMoney(model.getMoneyOne()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mList.add(distributionModel);
        }

        if (NotNull.isNotNull(model.getDistanceTwo()) && NotNull.isNotNull(model.getMoneyTwo())) {
            DistributionModel distributionModel = new DistributionModel();
            distributionModel.setId("1");
            distributionModel.setDistence(model.getDistanceTwo());
            try {
                distributionModel.setPrice(AmountUtils.gradeToBigMoney(model.getMoneyTwo()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mList.add(distributionModel);
        }

        if (NotNull.isNotNull(model.getDistanceTh()) && NotNull.isNotNull(model.getMoneyTh())) {
            DistributionModel distributionModel = new DistributionModel();
            distributionModel.setId("2");
            distributionModel.setDistence(model.getDistanceTh());
            try {
                distributionModel.setPrice(AmountUtils.gradeToBigMoney(model.getMoneyTh()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mList.add(distributionModel);
            // A third tier fills the list, so the add control is hidden just as it is after adding
            // rows by hand.
            tvAddMoney.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the row adapter: each row shows a tier's distance and price, and every row can be
     * swiped away. Deleting removes the item from mList and shows the add control again once fewer
     * than three rows remain.
     */
    private void setAdapter() {
        mAdapter = new CommonSwipeAdapter<DistributionModel>(context, mList, R.layout.setting_distribution_level_item) {


            @Override
            public void convert(View convertView, DistributionModel item) {

                setText(R.id.et_coupon_goods_money1, item.getDistence());

                // A null price is shown as an empty field rather than passed to setText.
                if (NotNull.isNotNull(item.getPrice())) {
                    setText(R.id.et_coupon_goods_money2, item.getPrice());
                } else {
                    setText(R.id.et_coupon_goods_money2, "");
                }
            }

            @Override
            public boolean deleteEnable(DistributionModel item) {
                return true;
            }

            @Override
            public void delete(DistributionModel item) {
                mList.remove(item);
                mAdapter.notifyDataSetChanged();
                //如果小于3个显示加号
                if (mList.size() < 3) {
                    tvAddMoney.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void edit(DistributionModel item) {
            }

        };

        lvAddMoney.setAdapter(mAdapter);


    }

    @Override
    protected void initListeners() {
        tvAddMoney.setOnClickListener(this);
        btnMember.setOnClickListener(this);
        tv_choose_clock.setOnClickListener(this);

        // The switch only shows or hides the bottom panel; isNull never reads it, so submitting
        // does not depend on its state.
        switch_distribution.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked == true) {

                    linear_layout_distribution_bottom.setVisibility(View.VISIBLE);
                } else {

                    linear_layout_distribution_bottom.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Copies what the user typed into each row view back into mList, pairing child view i with
     * list entry i. This is needed because notifyDataSetChanged redraws rows from mList, which
     * would otherwise throw away edits that were never saved to the model.
     */
    public void setList() {
        if (isFinishing()) {
            return;
        }

        for (int i = 0; i < lvAddMoney.getChildCount(); i++) {
            EditText et_coupon_goods_money1 = (EditText) lvAddMoney.getChildAt(i).findViewById(R.id.et_coupon_goods_money1);
            EditText et_coupon_goods_money2 = (EditText) lvAddMoney.getChildAt(i).findViewById(R.id.et_coupon_goods_money2);

            mList.get(i).setDistence(et_coupon_goods_money1.getText().toString());
            mList.get(i).setPrice(et_coupon_goods_money2.getText().toString());

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_choose_clock://选择时间

                DateTimePickDialogUtil timeSelectStart;

                // The dialog is given the window already shown, or an empty string when none has
                // been picked yet.
                if (NotNull.isNotNull(tv_choose_clock.getText().toString())) {
                    timeSelectStart = new DateTimePickDialogUtil(context, mHandler, tv_choose_clock.getText().toString(), 2);
                } else {
                    timeSelectStart = new DateTimePickDialogUtil(context, mHandler, "", 2);
                }

                timeSelectStart.showDatePickDialog();
                break;
            case R.id.tv_add_money:
                // Saves the typed values first, so the rows that already exist keep their contents
                // when the list is redrawn below.
                setList();
                //添加条目
                DistributionModel distributionModel = new DistributionModel();
                // The new id is the row count before adding; with two rows showing, the new row
                // gets id "2".
                distributionModel.setId(lvAddMoney.getChildCount() + "");
                distributionModel.setDistence("");
                distributionModel.setPrice("");
                mList.add(distributionModel);

                //当mList元素数等于3个的时候隐藏加号
                if (mList.size() == 3) {
                    tvAddMoney.setVisibility(View.GONE);
                }

                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_member:

                isNull();
                break;
        }

    }

    /**
     * Validates the form and submits it; the first check that fails shows a toast and returns
     * without moving on. Checks run in order: minimum amount, time window, start earlier than end,
     * end no later than 24:00, first tier present, then tiers strictly rising.
     */
    private void isNull() {
        addDistributionModel = new AddDistributionModel();
        if (!NotNull.isNotNull(etDistributionMoney.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写起送金额");

            return;
        }

        if (!NotNull.isNotNull(tv_choose_clock.getText().toString())) {
            ToastUtil.showShortToast(context, "请选择配送时间段");
            return;
        }

        //自定义时间判断start
        String[] time = tv_choose_clock.getText().toString().trim().split("-");
        // The format is lenient by default, so "24:00" parses as midnight of the following day.
        // That lets 22:00-24:00 pass, while a start of 22:00 with an end of 08:00 fails the
        // start-before-end check.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

        try {
            Date dateStart = dateFormat.parse(time[0]);
            Date dateEnd = dateFormat.parse(time[1]);
            Date date24 = dateFormat.parse("24:00");
            if (dateStart.getTime() >= dateEnd.getTime()) {
                ToastUtil.showShortToast(context, "配送时段开始时间需小于结束时间");
                return;
            }

            if (dateEnd.getTime() > date24.getTime()) {
                ToastUtil.showShortToast(context, "结束时间不能大于24:00");
                return;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        //自定义时间判断end
        addDistributionModel.setDistributionTime(tv_choose_clock.getText().toString());

        // Reads the tier fields from the row views, not from mList, so values typed since the last
        // sync are included. A tier is filled in only when both its distance and its fee are
        // non-blank, and the fee is passed through Tools.moneyToGrade and stored as text.
        for (int i = 0; i < mAdapter.getCount(); i++) {

            EditText et_coupon_goods_money1 = (EditText) lvAddMoney.getChildAt(i).findViewById(R.id.et_coupon_goods_money1);
            EditText et_coupon_goods_money2 = (EditText) lvAddMoney.getChildAt(i).findViewById(R.id.et_coupon_goods_money2);

            if (i == 0) {

                if (NotNull.isNotNull(et_coupon_goods_money1.getText().toString().trim()) && NotNull.isNotNull(et_coupon_goods_money2.getText().toString().trim())) {

                    addDistributionModel.setDistanceOne(et_coupon_goods_money1.getText().toString().trim());
                    addDistributionModel.setMoneyOne(Tools.moneyToGrade(et_coupon_goods_money2.getText().toString().trim()) + "");
                }

            } else if (i == 1) {
                if (NotNull.isNotNull(et_coupon_goods_money1.getText().toString().trim()) && NotNull.isNotNull(et_coupon_goods_money2.getText().toString().trim())) {
                    addDistributionModel.setDistanceTwo(et_coupon_goods_money1.getText().toString().trim());
                    addDistributionModel.setMoneyTwo(Tools.moneyToGrade(et_coupon_goods_money2.getText().toString().trim()) + "");

                }


            } else if (i == 2) {
                if (NotNull.isNotNull(et_coupon_goods_money1.getText().toString().trim()) && NotNull.isNotNull(et_coupon_goods_money2.getText().toString().trim())) {
                    addDistributionModel.setDistanceTh(et_coupon_goods_money1.getText().toString().trim());
                    addDistributionModel.setMoneyTh(Tools.moneyToGrade(et_coupon_goods_money2.getText().toString().trim()) + "");

                }
            }

        }

        // The first tier must be complete; the second and third are optional.
        if (NotNull.isNotNull(addDistributionModel.getDistanceOne()) && NotNull.isNotNull(addDistributionModel.getMoneyOne())) {

        } else {
            ToastUtil.showShortToast(context, "请添加配送金额");
            return;
        }
        // Each pair of tiers present must rise strictly, compared as integers. For example,
        // distances 3 and 3 are rejected, while 3 then 5 pass. The same rule is applied to the
        // converted fees below.
        if (NotNull.isNotNull(addDistributionModel.getDistanceOne()) && NotNull.isNotNull(addDistributionModel.getDistanceTwo()) && Integer.valueOf(addDistributionModel.getDistanceTwo()) <= Integer.valueOf(addDistributionModel.getDistanceOne())) {
            ToastUtil.showShortToast(context, "配送距离与费用应为依次递增");
            return;

        }
        if (NotNull.isNotNull(addDistributionModel.getDistanceOne()) && NotNull.isNotNull(addDistributionModel.getDistanceTh()) && Integer.valueOf(addDistributionModel.getDistanceTh()) <= Integer.valueOf(addDistributionModel.getDistanceOne())) {
            ToastUtil.showShortToast(context, "配送距离与费用应依次递增");
            return;

        }

        if (NotNull.isNotNull(addDistributionModel.getDistanceTwo()) && NotNull.isNotNull(addDistributionModel.getDistanceTh()) && Integer.valueOf(addDistributionModel.getDistanceTh()) <= Integer.valueOf(addDistributionModel.getDistanceTwo())) {
            ToastUtil.showShortToast(context, "配送距离与费用应依次递增");
            return;

        }

        if (NotNull.isNotNull(addDistributionModel.getMoneyOne()) && NotNull.isNotNull(addDistributionModel.getMoneyTwo()) && Integer.valueOf(addDistributionModel.getMoneyTwo()) <= Integer.valueOf(addDistributionModel.getMoneyOne())) {
            ToastUtil.showShortToast(context, "配送距离与费用应依次递增");
            return;

        }

        if (NotNull.isNotNull(addDistributionModel.getMoneyOne()) && NotNull.isNotNull(addDistributionModel.getMoneyTh()) && Integer.valueOf(addDistributionModel.getMoneyTh()) <= Integer.valueOf(addDistributionModel.getMoneyOne())) {
            ToastUtil.showShortToast(context, "配送距离与费用应依次递增");
            return;

        }

        if (NotNull.isNotNull(addDistributionModel.getMoneyTwo()) && NotNull.isNotNull(addDistributionModel.getMoneyTh()) && Integer.valueOf(addDistributionModel.getMoneyTh()) <= Integer.valueOf(addDistributionModel.getMoneyTwo())) {
            ToastUtil.showShortToast(context, "配送距离与费用应依次递增");
            return;

        }

        // When editing, the existing record's id, shop and relevance counts are carried over so
        // the next screen updates that record instead of creating a new one.
        if (NotNull.isNotNull(model)) {
            addDistributionModel.setShopId(model.getShopId());
            addDistributionModel.setId(model.getId());
            addDistributionModel.setRelevanceType(model.getRelevanceType());
            addDistributionModel.setGoodsCount(model.getGoodsCount());
            addDistributionModel.setTypeCount(model.getTypeCount());
        } else {
            addDistributionModel.setShopId(shopId);
        }
        addDistributionModel.setOffOperator(UserManager.getInstance().getUserId() + "");
        // The minimum amount goes through the same conversion as the tier fees.
        addDistributionModel.setMinMoney(Tools.moneyToGrade(etDistributionMoney.getText().toString().trim()) + "");
        addDistributionModel.setRemark(etMemberDesc.getText().toString().trim());

        Intent intent = new Intent(context, ChooseRightGoodsActiviry.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", addDistributionModel);
        // Type "3" and the optional isEdit "1" are passed to ChooseRightGoodsActiviry together
        // with the built model.
        bundle.putString("type", "3");
        if (NotNull.isNotNull(model)) {
            bundle.putString("isEdit", "1");
        }
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Handles the sync tick and the time-picker result, then hands every message on to the base
     * class as well.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 0://定时同步列表中输入的内容
                setList();
                // Reschedules itself, which keeps the loop running; the first tick comes 800 ms
                // after initValues.
                mHandler.sendEmptyMessageDelayed(0, 500);
                break;

            case TimeSelectUtils.TIME_SELECTED://时间段选择结果

                Bundle bundle = (Bundle) msg.obj;

                String month = bundle.getString("month");//选择的开始时间
                String day = bundle.getString("day");
                String hours = bundle.getString("hours");//选择的结束时间
                String minute = bundle.getString("minute");

                // The text is built as "HH:mm-HH:mm", the same shape that isNull splits on "-" and
                // parses.
                tv_choose_clock.setText(month + ":" + day + "-" + hours + ":" + minute);

                break;
        }
        return super.handleMessage(msg);
    }

}

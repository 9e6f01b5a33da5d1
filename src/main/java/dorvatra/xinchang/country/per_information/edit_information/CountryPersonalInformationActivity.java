/*
 * Shows a form for a village person record, either blank for a new entry or, when the intent's
 * type is "4", prefilled from a serialized record for editing. The submit button checks the fields
 * in order, copies them into one shared CountryPersonalModels and hands it to the presenter as an
 * edit or as a new request; the retry button on the state layout resends that same object.
 * Township and village pickers fetch their lists through CategoryDataManager and keep the chosen
 * ids in fields that the submit reads. Presenter callbacks switch the state layout, and
 * setPersonalData moves on to CountryModeratedActivity.
 */
package dorvatra.xinchang.country.per_information.edit_information;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.country.per_information.edit_information.presenter.CountryPersonalPresenter;
import dorvatra.xinchang.country.per_information.edit_information.view.ICountryPersonalView;
import dorvatra.xinchang.country.per_information.moderated.CountryModeratedActivity;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CountryPersonalModels;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.utils.CategoryDataManager;
import dorvatra.xinchang.utils.CheckIDCard;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 编辑完成个人信息页面
 */
public class CountryPersonalInformationActivity extends BaseActivity implements ICountryPersonalView {
    @Bind(R.id.state_layout_edit_inform)
    MultiStateLayout mMultiStateLayout;
    @Bind(R.id.et_personal_name)
    EditText etPersonalName;
    @Bind(R.id.et_personal_id_card)
    EditText etPersonalIdCard;
    @Bind(R.id.et_personal_phone)
    EditText etPersonalPhone;
    @Bind(R.id.text_personal_township)
    TextView textPersonalTownship;
    @Bind(R.id.text_personal_street)
    TextView textPersonalStreet;
    @Bind(R.id.et_personal_address)
    EditText etPersonalAddress;
    @Bind(R.id.et_personal_remarks)
    EditText etPersonalRemarks;
    @Bind(R.id.btn_personal_submit)
    Button btnPersonalSubmit;
    /**
     * Village id from the picker, taken from the first part of the picked item's id and sent as
     * the country id.
     */
    private String streetId;
    private String townShipId;  //点击乡镇(街道)id
    private String mCountryPersonType;//信息类型, "4" 为编辑已有信息
    /**
     * A single object reused for every submit and every retry, filled by initCountryData just
     * before a submit.
     */
    private CountryPersonalModels mCountryPersonalModels;
    /**
     * Record to edit, read from the intent; it is only used to prefill the form when the type is
     * "4".
     */
    private CountryPersonalModels mCountryPersonInfo;
    private CountryPersonalPresenter mCountryPersonalPresenter;
    private Intent mIntent = null;
    private String countryPersonalId;//修改完成乡村党员id
    /**
     * Village code, taken from the second part of the picked village item's id.
     */
    private String countryCode;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_country_personal_information;
    }

    @Override
    protected void initView() {
        // getStringExtra yields null when the key is absent, which makes the screen run in add
        // mode.
        mCountryPersonType =getIntent().getStringExtra("mCountryPersonType");
        mCountryPersonInfo = (CountryPersonalModels) getIntent().getSerializableExtra("mCountryPersonInfo");
        mCountryPersonalPresenter = new CountryPersonalPresenter(this);
    }

    @Override
    protected void initValues() {
        mCountryPersonalModels = new CountryPersonalModels();
        // initEditCountryData reads the type and record that initView stored, so initView must
        // have run first.
        initEditCountryData();
    }

    @Override
    protected void initListeners() {
        textPersonalTownship.setOnClickListener(this);
        textPersonalStreet.setOnClickListener(this);
        // Checks stop at the first failure, moving focus to the field where one applies and
        // showing a toast; only when all of them pass is the model filled and sent.
        btnPersonalSubmit.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                if(TextUtils.isEmpty(etPersonalName.getText().toString().trim())){
                    etPersonalName.requestFocus();
                    ToastUtil.showShortToast(context,"请输入您的姓名");
                }else if(TextUtils.isEmpty(etPersonalIdCard.getText().toString().trim())){
                    etPersonalIdCard.requestFocus();
                    ToastUtil.showShortToast(context,"请输入您的身份证号码");
                }else if(!CheckIDCard.IDCardValidate(etPersonalIdCard.getText().toString().trim())){
                    etPersonalIdCard.requestFocus();
                    ToastUtil.showShortToast(context,"请输入您正确有效的身份证号码");
                }else if(!TextUtils.isEmpty(etPersonalPhone.getText().toString().trim())&&!CheckPhoneNumber.checkPhone(etPersonalPhone.getText().toString().trim())){
                    ToastUtil.showShortToast(context,"请输入正确的手机号码");
                }else if(TextUtils.isEmpty(textPersonalTownship.getText())){
                    textPersonalTownship.requestFocus();
                    ToastUtil.showShortToast(context,"请选择乡镇 (街道)");
                }else if (TextUtils.isEmpty(textPersonalStreet.getText())){
                    textPersonalStreet.requestFocus();
                    ToastUtil.showShortToast(context,"请选择乡村 (社区)");
                }else {
                    initCountryData();
                    //提交乡村党员信息
                    if(NotNull.isNotNull(mCountryPersonType)&&"4".equals(mCountryPersonType)){
                        //编辑已有信息
                        mCountryPersonalPresenter.editCountryPersonalData(mCountryPersonalModels);
                    }else {
                        mCountryPersonalPresenter.requestCountryPersonalData(mCountryPersonalModels);
                    }
                }
            }
        });
        // Retry skips validation and initCountryData, so it resends the values captured at the
        // last submit; before any submit the object has only the fields it was created with.
        mMultiStateLayout.setRetryListener(new MultiStateLayout.onRetryListener() {
            @Override
            public void onClick(View v) {
                if(NotNull.isNotNull(mCountryPersonType)&&"4".equals(mCountryPersonType)){
                    mCountryPersonalPresenter.editCountryPersonalData(mCountryPersonalModels);
                }else {
                    mCountryPersonalPresenter.requestCountryPersonalData(mCountryPersonalModels);
                }
            }
        });
    }
    private void initCountryData() {
        //添加乡村党员信息
        if(NotNull.isNotNull(mCountryPersonType)&&"4".equals(mCountryPersonType)){
            // Only edit mode sends the record id; in add mode the id is left untouched.
            mCountryPersonalModels.setId(countryPersonalId);
        }
        mCountryPersonalModels.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
        // Text is stored as typed, without the trim that validation applied, so any surrounding
        // spaces are sent too.
        mCountryPersonalModels.setVillagerName(etPersonalName.getText().toString());
        mCountryPersonalModels.setIdentity(etPersonalIdCard.getText().toString());
        mCountryPersonalModels.setTelephone(etPersonalPhone.getText().toString());
        mCountryPersonalModels.setTownCode(townShipId);
        mCountryPersonalModels.setCountryId(streetId);
        mCountryPersonalModels.setCountryCode(countryCode);
        mCountryPersonalModels.setAddress(etPersonalAddress.getText().toString());
        mCountryPersonalModels.setRemark(etPersonalRemarks.getText().toString());
    }
    //编辑乡村党员信息
    private void initEditCountryData() {
        //填入已有的乡村党员信息
        if(NotNull.isNotNull(mCountryPersonType)&&"4".equals(mCountryPersonType)&& NotNull.isNotNull(mCountryPersonInfo)){
            // In edit mode the township and village fields show names. The matching town code is
            // kept in townShipId so that a village list can be requested without picking the
            // township again, and the village's id and code in streetId and countryCode, which
            // initCountryData sends, so an edit keeps the village unless another one is picked.
            etPersonalName.setText(mCountryPersonInfo.getVillagerName());
            etPersonalIdCard.setText(mCountryPersonInfo.getIdentity());
            etPersonalPhone.setText(mCountryPersonInfo.getTelephone());
            textPersonalTownship.setText(mCountryPersonInfo.getTownName());
            textPersonalStreet.setText(mCountryPersonInfo.getCountryName());
            etPersonalAddress.setText(mCountryPersonInfo.getAddress());
            etPersonalRemarks.setText(mCountryPersonInfo.getRemark());
            // initCountryData reads countryPersonalId as the record id for the edit submit.
            countryPersonalId =mCountryPersonInfo.getId();
            townShipId=mCountryPersonInfo.getTownCode();
            streetId =mCountryPersonInfo.getCountryId();
            countryCode =mCountryPersonInfo.getCountryCode();

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.text_personal_township: //点击乡镇(街道)
                // onStart shows a progress dialog, and onResult and onFail both dismiss it.
                // Picking an item sets the shown name and townShipId.
                CategoryDataManager.requestCountryTownData(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
                    @Override
                    public void onResult(List<ListSelectItemModel> resultBase) {
                        dismissProgressDialog();
                        CommonListDialogImpl townImpl = new CommonListDialogImpl(context, "选择乡镇 (街道)", resultBase);
                        townImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                            @Override
                            public void valueSelect(View v, String id, String value) {
                                textPersonalTownship.setText(value);
                                townShipId=id;

                            }
                        });
                    }

                    @Override
                    public void onFail(String info) {
                        ToastUtil.showShortToast(CountryPersonalInformationActivity.this, info);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog(context,"正在请求数据...");
                    }
                });
                // The village is cleared as soon as the township request is made, whether or not a
                // new township is then picked, so an old village cannot stay paired with a
                // different township.
                textPersonalStreet.setText(null);
                streetId =null;
                countryCode =null;
                break;
           case R.id.text_personal_street://点击乡村(社区)
               // The check is on the shown township text; in edit mode townShipId comes from the
               // prefilled record.
               if(TextUtils.isEmpty(textPersonalTownship.getText())){
                   ToastUtil.showShortToast(this,"请先选择您所属的街道");
               }else {
                    CategoryDataManager.requestCountryStreetData(townShipId, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
                        @Override
                        public void onResult(List<ListSelectItemModel> resultBase) {
                            dismissProgressDialog();
                            CommonListDialogImpl villageImpl = new CommonListDialogImpl(context, "选择乡村 (社区)", resultBase);
                            villageImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                                @Override
                                public void valueSelect(View v, String id, String value) {
                                    textPersonalStreet.setText(value);
                                    // The picked id carries the village id and code separated by a
                                    // comma, e.g. "12,3301" gives streetId "12" and countryCode
                                    // "3301". With no comma idCode has one element, and reading
                                    // idCode[1] throws ArrayIndexOutOfBoundsException.
                                    String[] idCode = id.split(",");
                                    streetId =idCode[0];
                                    countryCode =idCode[1];
                                }
                            });
                        }

                        @Override
                        public void onFail(String info) {
                            ToastUtil.showShortToast(CountryPersonalInformationActivity.this, info);
                            dismissProgressDialog();
                        }
                        @Override
                        public void onStart() {
                            showProgressDialog(context,"正在请求数据...");
                        }
                    });
                }
                break;
           default:
               break;
       }
    }

    @Override
    public void noNetWorkLayout() {
        mMultiStateLayout.showNoNetWorkLayout();
    }

    @Override
    public void hideLoading() {
        mMultiStateLayout.onComplete();
    }

    @Override
    public void showToast(String info) {
        ToastUtil.showShortToast(context,info);
    }

    @Override
    public void showEmptyLayout() {
        mMultiStateLayout.showEmptyLayout();
    }

    @Override
    public void showErrorLayout(String info) {
        mMultiStateLayout.showErrorLayout(info);
    }

    //乡村党员信息管理员审核
    @Override
    public void setPersonalData() {
        // finish removes this form from the back stack, so Back from the moderation screen does
        // not reopen it.
        mIntent = new Intent(this, CountryModeratedActivity.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here, after super, stops requests still pending once the screen goes away.
        mCountryPersonalPresenter.cancel();
    }
}

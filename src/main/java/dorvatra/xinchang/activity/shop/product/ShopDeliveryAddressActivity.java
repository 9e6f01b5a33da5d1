/*
 * Shows a form for adding or editing a delivery address and sends it to the server as JSON.
 * initView fills the form from an optional ShopDeliveryModel passed under the extra "AddressModel"
 * and keeps its id and coordinates; without that extra the form starts empty and a new address is
 * added. A location can come from ShopSelectAddressActivity through onActivityResult or from an
 * ADDRESS_ADD EventBus message, and both write coordinates and address text into the shared
 * deliveryModel and the form. On confirm, setAddressData validates the fields and copies them into
 * deliveryModel, then calls the edit service when an id is present or the add service otherwise;
 * success closes the screen. Every way back asks for confirmation before discarding edits.
 */
package dorvatra.xinchang.activity.shop.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.ShopAddLocationModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopDeliveryModel;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * Description:商家添加订单地址，加入了广播
 */
public class ShopDeliveryAddressActivity extends BaseActivity {
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.edit_shop_address_name)
    EditText editShopAddressName;
    @Bind(R.id.tv_shop_address_male)
    TextView tvShopAddressMale;
    @Bind(R.id.tv_shop_address_female)
    TextView tvShopAddressFemale;
    @Bind(R.id.edit_shop_address_phone)
    EditText editShopAddressPhone;
    @Bind(R.id.shop_select_address)
    TextView shopSelectAddress;
    @Bind(R.id.shop_select_address_detail)
    EditText shopSelectAddressDetail;
    @Bind(R.id.edit_shop_address_floor)
    EditText editShopAddressFloor;
    @Bind(R.id.btn_order_detail_address)
    Button btnOrderDetailAddress;
    /**
     * Starts as male; the edited address's stored sex and the male and female buttons change it,
     * and submit writes the sex from it.
     */
    private boolean isMale = true;
    /**
     * Holds the most recent add or edit request; each submit replaces it with a new call.
     */
    private Call<JsonResultBase> callDelivery;
    /**
     * Id of the address being edited. It stays null for a new address and decides in
     * setAddressData whether the edit or the add request is sent.
     */
    private String addressId=null;
    /**
     * Collects the address as it is built. Coordinates arrive from initView, the picker result or
     * the location event, and the form values are copied in at submit before the model is turned
     * into JSON.
     */
    private ShopDeliveryModel deliveryModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_delivery_address;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy; while registered, onEventOrderList
        // receives location messages.
        EventBus.getDefault().register(this);//注册广播事件
        // The extra is present only when an existing address is opened for editing; when it is
        // absent, the screen adds a new address.
        ShopDeliveryModel deliveryEdit = (ShopDeliveryModel) getIntent().getSerializableExtra("AddressModel");
        // A fresh model is used even when editing, so only the fields copied below and at submit
        // are sent.
        deliveryModel = new ShopDeliveryModel();
        if (NotNull.isNotNull(deliveryEdit)) {
            editShopAddressName.setText(deliveryEdit.getAccountName());
            // Any sex value other than the male marker, including a missing one, selects the
            // female button and clears isMale.
            if ("男".equals(deliveryEdit.getAccountSex())) {
                tvShopAddressMale.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
                tvShopAddressFemale.setTextColor(ContextCompat.getColor(context, R.color.screen_text_sex));
                tvShopAddressMale.setBackgroundResource(R.drawable.shop_order_add_address_shape_select);
                tvShopAddressFemale.setBackgroundResource(R.drawable.shop_order_add_address_shape_no_select);
            } else {
                isMale = false;
                tvShopAddressMale.setTextColor(ContextCompat.getColor(context, R.color.screen_text_sex));
                tvShopAddressFemale.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
                tvShopAddressMale.setBackgroundResource(R.drawable.shop_order_add_address_shape_no_select);
                tvShopAddressFemale.setBackgroundResource(R.drawable.shop_order_add_address_shape_select);
            }
            editShopAddressPhone.setText(deliveryEdit.getAccountTelphone());
            shopSelectAddress.setText(deliveryEdit.getAddress());
            shopSelectAddressDetail.setText(deliveryEdit.getAddressDetail());
            editShopAddressFloor.setText(deliveryEdit.getDoorNum());
            // Keeping the id switches submission to the edit request.
            addressId=deliveryEdit.getId();

            // Copies the saved coordinates so an edited address still carries them when no new
            // location is picked.
            deliveryModel.setLa(deliveryEdit.getLa());
            deliveryModel.setLo(deliveryEdit.getLo());
        }
    }

    @Override
    protected void initValues() {

    }

    /**
     * The sex buttons and the address field go to onClick below; the back controls and the confirm
     * button get their own listeners.
     */
    @Override
    protected void initListeners() {
        tvShopAddressMale.setOnClickListener(this);
        tvShopAddressFemale.setOnClickListener(this);
        shopSelectAddress.setOnClickListener(this);
        //标题点击事件
        titleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertDialog.showDialog(context, null, null,
                        "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only the positive button finishes; any other choice just
                                // dismisses the dialog and leaves the form as it is.
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:// "确认"按钮关闭页面
                                        finish();
                                        break;
                                }
                                dialogInterface.dismiss();
                            }
                        });

            }
        });
        //确定按钮
        btnOrderDetailAddress.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                setAddressData();
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {//返回按钮
            @Override
            public void onClick(View v) {
                CustomAlertDialog.showDialog(context, null, null,
                        "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:// "确认"按钮关闭页面
                                        finish();
                                        break;
                                }
                                dialogInterface.dismiss();
                            }
                        });
            }
        });
    }

    /**
     * Intercepts the back key to show the discard dialog. Returning true consumes the event so the
     * activity is not closed directly; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回拦截事件
            CustomAlertDialog.showDialog(context, null, null,
                    "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:// "确认"按钮关闭页面
                                    finish();
                                    break;
                            }
                            dialogInterface.dismiss();
                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the sex toggle and the address picker; the base class sees the click first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Selecting male sets isMale and swaps colors and backgrounds so only the chosen
            // button looks selected; female does the reverse.
            case R.id.tv_shop_address_male://男
                isMale = true;
                tvShopAddressMale.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
                tvShopAddressFemale.setTextColor(ContextCompat.getColor(context, R.color.screen_text_sex));
                tvShopAddressMale.setBackgroundResource(R.drawable.shop_order_add_address_shape_select);
                tvShopAddressFemale.setBackgroundResource(R.drawable.shop_order_add_address_shape_no_select);
                break;
            case R.id.tv_shop_address_female://女
                isMale = false;
                tvShopAddressMale.setTextColor(ContextCompat.getColor(context, R.color.screen_text_sex));
                tvShopAddressFemale.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
                tvShopAddressMale.setBackgroundResource(R.drawable.shop_order_add_address_shape_no_select);
                tvShopAddressFemale.setBackgroundResource(R.drawable.shop_order_add_address_shape_select);
                break;

            case R.id.shop_select_address://添加地址
                Intent intent = new Intent(context, ShopSelectAddressActivity.class);
                // Request code 1024 is the one onActivityResult checks for the picked location.
                startActivityForResult(intent, 1024);
                break;
            default:
                break;
        }
    }

    //添加收货地址
    private void addShopAddressData(String address) {
        callDelivery = ServiceFactory.createServiceFrom(RequestApiService.class).addDeliveryList(address);
        callDelivery.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResult) {
                super.onSuccessful(jsonResult);
                if (jsonResult.getCode() == 200) {
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }
//根据Id编辑收货地址
    private void editShopAddressData(String address) {
        callDelivery = ServiceFactory.createServiceFrom(RequestApiService.class).editDeliveryList(address);
        callDelivery.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResult) {
                super.onSuccessful(jsonResult);
                if (jsonResult.getCode() == 200) {
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    //编辑收货人信息
    private void setAddressData() {
        if (!NotNull.isNotNull(editShopAddressName.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入联系人");
            editShopAddressName.requestFocus();
        } else if (!NotNull.isNotNull(editShopAddressPhone.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写您的电话");
            editShopAddressPhone.requestFocus();
        } else if (!CheckPhoneNumber.checkPhone(editShopAddressPhone.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入有效的电话号码");
            editShopAddressPhone.requestFocus();
        } else if (!NotNull.isNotNull(shopSelectAddress.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请选择您的地址");
        } else if (!NotNull.isNotNull(shopSelectAddressDetail.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写您详细地址");
            shopSelectAddressDetail.requestFocus();
        } else if (!NotNull.isNotNull(editShopAddressFloor.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入您的门牌号");
            editShopAddressFloor.requestFocus();
        } else {
            // All values are trimmed before they are stored, matching the trimmed values that
            // passed the checks.
            deliveryModel.setAccountName(editShopAddressName.getText().toString().trim());
            if (isMale) {
                deliveryModel.setAccountSex("男");
            } else {
                deliveryModel.setAccountSex("女");
            }
            // The user id comes from UserManager at submit time and is sent as a string.
            deliveryModel.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
            deliveryModel.setAccountTelphone(editShopAddressPhone.getText().toString().trim());
            deliveryModel.setAddress(shopSelectAddress.getText().toString().trim());
            deliveryModel.setAddressDetail(shopSelectAddressDetail.getText().toString().trim());
            deliveryModel.setDoorNum(editShopAddressFloor.getText().toString().trim());
            // Coordinates are not set here. They are whatever initView, the picker or the location
            // event last stored, so a new address whose location was never picked is sent with no
            // coordinates having been set.
            if (NotNull.isNotNull(addressId)) {
                deliveryModel.setId(addressId);
                editShopAddressData(new Gson().toJson(deliveryModel));
            } else {
                addShopAddressData(new Gson().toJson(deliveryModel));
            }
        }
    }

    /**
     * Only a successful result for request 1024 is applied; a cancelled picker leaves the model
     * and the form unchanged. Missing coordinate extras are read as 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            deliveryModel.setLa(data.getDoubleExtra("AddressLa", 0));
            deliveryModel.setLo(data.getDoubleExtra("AddressLo", 0));
            deliveryModel.setAddress(data.getStringExtra("Address"));
            deliveryModel.setAddressDetail(data.getStringExtra("AddressName"));
            shopSelectAddress.setText(data.getStringExtra("Address"));
            shopSelectAddressDetail.setText(data.getStringExtra("AddressName"));
            if (!NotNull.isNotNull(data.getStringExtra("AddressName"))) {//当详细地址为空的时候
                deliveryModel.setAddress(data.getStringExtra("Address"));
                shopSelectAddress.setText(data.getStringExtra("Address"));
            }
        }
    }

    /**
     * Runs on the main thread because it updates the form's views. An ADDRESS_ADD message is
     * expected to carry a ShopAddLocationModel. Its latitude and longitude go into the model, its
     * address into the address field and its name into the detail field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrderList(EventMessage msg) {
        if (msg.getType() == EventMessage.ADDRESS_ADD) {
            ShopAddLocationModel locationModel = (ShopAddLocationModel) msg.getObject();
            deliveryModel.setLa(locationModel.getLocation().latitude);
            deliveryModel.setLo(locationModel.getLocation().longitude);
            deliveryModel.setAddress(locationModel.getAddress());
            deliveryModel.setAddressDetail(locationModel.getName());

            shopSelectAddress.setText(locationModel.getAddress());
            shopSelectAddressDetail.setText(locationModel.getName());
            // With no address, the location's name fills both the address field and the model's
            // address instead.
            if (!NotNull.isNotNull(locationModel.getAddress())) {//当地址为空的时候采用名字
                deliveryModel.setAddress(locationModel.getName());
                shopSelectAddress.setText(locationModel.getName());
            }
        }
    }

    /**
     * Unregistering here ends event delivery; without it the bus would keep a reference to this
     * closed activity and keep calling it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//注销广播 【一定要注销】
    }
}

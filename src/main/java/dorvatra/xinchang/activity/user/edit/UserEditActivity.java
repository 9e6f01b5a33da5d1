/*
 * Shows and edits the signed-in user's profile, switching between a read-only normal mode and an
 * edit mode through the title bar's right button. initView registers with EventBus and starts in
 * normal mode; initValues fetches the profile, and setData copies it into the form. getButtons
 * walks the scroll view to enable or disable the inputs, and hideEditIcon shows or hides the edit
 * markers. Pickers, the address list, the crop screen and phone verification feed back through
 * onActivityResult or EventBus events into fields and state (goalId, phone flags, uploaded
 * photos). updateUserInfo later reads that state when leaving edit mode saves the form.
 */
package dorvatra.xinchang.activity.user.edit;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CheckoutPhoneNumberActivity;
import dorvatra.xinchang.activity.page3.FriendFindScreenSelectActivity;
import dorvatra.xinchang.activity.page4.ClipPictureActivity;
import dorvatra.xinchang.activity.shop.product.ShopAddressListActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.StatusBarUtil;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.ClipPictureBean;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.UserInfo;
import dorvatra.xinchang.model.UserInfoDetail;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.GetPathUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PhotoSelectedDialog;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 用户个人信息设置界面
 */
public class UserEditActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TextWatcher {

    /**
     * Created with Locale.CHINA in initView; used only by updateBirthday to split a picked Date
     * into year, month and day.
     */
    private Calendar mCalendar;

    /**
     * Null until a result for request 300 supplies it, and sent as-is in updateUserInfo, so saving
     * without using the picker sends null.
     */
    private String goalId;
    /**
     * True when the fetched profile already has a phone number or after the verify event. It
     * selects phoneType "2" over "1" and lets upDataUserInfo skip the verification check.
     */
    private boolean phoneNumberIsExist = false;
    /**
     * Only eventUpdate sets this, on the verify event; nothing resets it, so one verification
     * covers later number edits on this screen.
     */
    private boolean phoneNumberIsVerify = false;

    /**
     * Null until getData gets code 200. updateUserInfo copies the country id and existing avatar
     * from it, and setData skips everything while it is null.
     */
    private UserInfo mUserInfo;


    @Bind(R.id.my_scroll_view)
    MyScrollView scrollView;
    @Bind(R.id.layout_user_edit2)
    RelativeLayout layout_user_edit2;
    @Bind(R.id.title_text)
    TitleView titleText;
    //头像控件
    @Bind(R.id.imgHeadPortrait)
    ImageView imgHeadPortrait;
    //昵称
    @Bind(R.id.ed_user_name)
    EditText ed_user_name;
    //会员等级
    @Bind(R.id.textUserMemberType)
    TextView textUserMemberType;
    @Bind(R.id.textUserSex)
    TextView textUserSex;
    //生日
    @Bind(R.id.textBirthday)
    TextView textBirthday;
    //手机号
    @Bind(R.id.editUserPhoneNum)
    EditText editUserPhoneNum;
    @Bind(R.id.text_auth_code)
    TextView textAuthCode;
    //添加好友目的
    @Bind(R.id.textAddFriendsPurpose)
    TextView textAddFriendsPurpose;
    @Bind(R.id.editOtherDes)
    EditText editOtherDes;
    //签名
    @Bind(R.id.ed_user_edit_sign)
    EditText ed_user_edit_sign;

    @Bind(R.id.btn_exit_login)
    Button btnExitLogin;
    @Bind(R.id.tv_user_edit_address)
    TextView tv_user_edit_address;
    @Bind(R.id.bg_view_masking)
    View bg_view_masking;
    @Bind(R.id.iv_image1)
    ImageView iv_image1;
    @Bind(R.id.iv_image2)
    ImageView iv_image2;
    @Bind(R.id.iv_image3)
    ImageView iv_image3;
    @Bind(R.id.iv_image4)
    ImageView iv_image4;
    @Bind(R.id.iv_image5)
    ImageView iv_image5;
    @Bind(R.id.iv_image6)
    ImageView iv_image6;
    @Bind(R.id.iv_user_mb)
    ImageView iv_user_mb;

    /**
     * Ensures the form is disabled only on the first window focus. Later focus returns, such as
     * after dialogs close, must not disable fields while the user is in edit mode.
     */
    private boolean isFirst = true;

    /**
     * mCurrentModel holds one of these two values; the back key, the title back button and the
     * right button all branch on it.
     */
    private static final int EDITMODEL = 1;
    private static final int NORMALMODEL = 2;
    private int mCurrentModel = NORMALMODEL;
    //个人介绍（添加好友目的）
    private String textAddFriendsPurposeContent;

    /**
     * Null until an avatar upload succeeds. Its first entry's big image then replaces the profile
     * image both in the save request and in the chat profile.
     */
    private List<PhotoVo> mPhotoVos;

    //生日相关
    private Date birthDate;
    /**
     * Starts at 1990 in initView while month and day start at 0. The first picker therefore opens
     * on 1 January 1990 (Calendar months are 0-based). The server's birthday text is never parsed
     * into these fields.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_userinfo_v2;
    }

    /**
     * Registering here lets eventUpdate receive phone events; onDestroy unregisters.
     * hideEditIcon(false) puts the markers in their normal-mode state.
     */
    @Override
    protected void initView() {
        birthYear = 1990;
        mCalendar = Calendar.getInstance(Locale.CHINA);
        setStartusBar();
        EventBus.getDefault().register(this);
        hideEditIcon(false);
    }

    /**
     * true shows the edit markers, false hides them; textAuthCode is included, though
     * afterTextChanged and setData also change its visibility independently.
     */
    public void hideEditIcon(boolean isEdit) {
        iv_image1.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        iv_image2.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        iv_image3.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        iv_image4.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        iv_image5.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        iv_user_mb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        textAuthCode.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        iv_image6.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * Recursively enables or disables the form. The flag goes straight into setEnabled, so true
     * enables and false disables. EditText is tested before TextView because it is a subclass;
     * Buttons are TextViews too and get disabled, which is why btnExitLogin is re-enabled
     * afterwards. Only groups that are neither TextView nor ImageView are descended into. The two
     * lines after the loop run again at every recursion level.
     */
    private void getButtons(ViewGroup viewGroup, boolean isDisable) {
        if (viewGroup != null) {
            View view = null;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                view = viewGroup.getChildAt(i);
                if (view instanceof EditText) {
                    EditText editText = (EditText) view;
                    editText.setEnabled(isDisable);
                } else if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setEnabled(isDisable);
                } else if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    imageView.setEnabled(isDisable);
                } else if (view instanceof ViewGroup) {
                    getButtons((ViewGroup) view, isDisable);
                }
            }
            btnExitLogin.setEnabled(true);
            layout_user_edit2.setEnabled(isDisable);
        }
    }

    public void setStartusBar() {
        StatusBarUtil.setColor(UserEditActivity.this, this.getResources().getColor(R.color.app_theme_color), 0);
    }


    /**
     * Views are bound and laid out by the first focus, so the initial disable is done here once
     * and guarded by isFirst.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFirst) {
            getButtons(scrollView, false);
            isFirst = false;
        }
    }

    @Override
    protected void initValues() {
        getData();
    }

    /**
     * Rows forward clicks to onClick, and the phone field's text changes go to this activity's
     * TextWatcher methods.
     */
    @Override
    protected void initListeners() {
        imgHeadPortrait.setOnClickListener(this);
        textBirthday.setOnClickListener(this);
        textUserSex.setOnClickListener(this);
        textAddFriendsPurpose.setOnClickListener(this);
        editUserPhoneNum.addTextChangedListener(this);
        textAuthCode.setOnClickListener(this);
        layout_user_edit2.setOnClickListener(this);
        titleText.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, leaving asks for confirmation so unsaved edits are not dropped
                // silently; onKeyDown uses the same rule for the hardware back key.
                if (mCurrentModel == EDITMODEL) {
                    showExitHitDialog();//退出提示
                } else {
                    finish();
                }
            }
        });
        titleText.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode enables the form, shows the markers and hides logout, so
                // logout cannot happen mid-edit.
                if (mCurrentModel == NORMALMODEL) {
                    mCurrentModel = EDITMODEL;
                    titleText.setRightButtonText("完成");
                    getButtons(scrollView, true);
                    hideEditIcon(true);
                    btnExitLogin.setVisibility(View.GONE);
                } else {
                    // The mode flips back to normal before validation runs. If upDataUserInfo
                    // rejects the form, the screen is already read-only, with the edited text
                    // still in the fields.
                    titleText.setRightButtonText("编辑");
                    mCurrentModel = NORMALMODEL;
                    getButtons(scrollView, false);
                    hideEditIcon(false);
                    btnExitLogin.setVisibility(View.VISIBLE);
                    upDataUserInfo();//上传用户信息
                }
            }
        });

        //退出登录按钮
        btnExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outLogin();
            }
        });
    }

    /**
     * Both callbacks dismiss the dialog and call outHxLogin, so local logout happens whether or
     * not the server request succeeds.
     */
    private void outLogin() {
        ProgressDialogUtil.showProgressDialog(UserEditActivity.this, "正在退出...", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .userLoginOut(UserManager.getInstance().getUserId() + "", XinchangApplication.getDeviceToken());
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                outHxLogin();
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                outHxLogin();
            }
        });
    }

    /**
     * Order: post the logout event, clear the stored user, reset the pay-password preference to 0,
     * then start the chat logout. Its callback clears the current user name only on success.
     * Meanwhile the login screen is opened and this screen finishes without waiting for the chat
     * logout.
     */
    private void outHxLogin() {
        //退出登录相关
        EventMessage eMessage = new EventMessage();
        eMessage.setType(EventMessage.LOGOUT_NOTIFICATION);
        EventBus.getDefault().post(eMessage);

        UserManager.getInstance().clearUserInfo();
        SharedPrefUtils.savePayPassword(UserEditActivity.this, 0);
        // 退出环信
        DemoHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                DemoHelper.getInstance().setCurrentUserName(null);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        startActivityForResult(new Intent(UserEditActivity.this, LoginActivity.class), 606);
        // RESULT_OK goes to whichever screen started this one; it is set just before finish so
        // that screen receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgHeadPortrait:
                PhotoSelectedDialog selectedDialog = new PhotoSelectedDialog(UserEditActivity.this.context);
                selectedDialog.showImagePickDialog();
                break;
            case R.id.text_auth_code:
                // The trimmed number must pass CheckPhoneNumber first. phoneType is "2" when a
                // number is already on record or verified, otherwise "1". The verify screen
                // reports back through EventBus rather than an activity result.
                if (CheckPhoneNumber.checkPhone(editUserPhoneNum.getText().toString().trim())) {
                    Intent intent = new Intent(context, CheckoutPhoneNumberActivity.class);
                    intent.putExtra("phoneNumber", editUserPhoneNum.getText().toString().trim());
                    if (phoneNumberIsExist) {
                        intent.putExtra("phoneType", "2");
                    } else {
                        intent.putExtra("phoneType", "1");
                    }
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(context, "请输入正确的手机号码");
                }
                break;
            case R.id.textBirthday:
                editBirthday();
                break;
            case R.id.textUserSex:
                ArrayList<String> sexList = new ArrayList<>();
                sexList.add("男");
                sexList.add("女");
                // textUserSex is passed as the target view for the two choices.
                Tools.setDialogSelectData(context, "选择性别", sexList, textUserSex);
                break;
            case R.id.textAddFriendsPurpose:
                // Answered by case 300 in onActivityResult, which fills the purpose text and
                // goalId.
                Tools.changeActivityForResult(UserEditActivity.this, FriendFindScreenSelectActivity.class, null, 300);
                break;
            case R.id.layout_user_edit2:
                Intent intent = new Intent(UserEditActivity.this, ShopAddressListActivity.class);
                // Type 1 and request code 91 go together; case 91 reads the "address" extra back
                // into tv_user_edit_address.
                intent.putExtra("Type", 1);
                startActivityForResult(intent, 91, null);

                break;
        }
    }


    /**
     * 更新个人信息
     */
    private void updateUserInfo() {
        // Builds the save request from the current field texts. The avatar first comes from
        // mUserInfo, and a fresh upload in mPhotoVos overwrites it. Sex is set only when
        // non-empty, but the other text fields are sent even when blank. The loading dialog opened
        // here is closed in the request callbacks.
        UserInfoDetail userInfoDetail = new UserInfoDetail();
        userInfoDetail.setId(UserManager.getInstance().getUserId());
        if (mUserInfo != null) {
            userInfoDetail.setCountryId(mUserInfo.getCountryId());
            if (NotNull.isNotNull(mUserInfo.getUserImage())) {
                userInfoDetail.setUserImage(mUserInfo.getUserImage());
            }
        }
        userInfoDetail.setNickName(ed_user_name.getText().toString().trim());
        if (NotNull.isNotNull(textUserSex.getText().toString().trim())) {
            userInfoDetail.setSex(textUserSex.getText().toString().trim());
        }
        userInfoDetail.setSignature(ed_user_edit_sign.getText().toString().trim());
        userInfoDetail.setInterest(editOtherDes.getText().toString().trim());
        userInfoDetail.setBirthday(textBirthday.getText().toString().trim());
        userInfoDetail.setTelphone(editUserPhoneNum.getText().toString().trim());
        userInfoDetail.setAddress(tv_user_edit_address.getText().toString().trim());
        userInfoDetail.setGoalId(goalId);
        if (NotNull.isNotNull(mPhotoVos)) {
            userInfoDetail.setUserImage(mPhotoVos.get(0).getBigImg());
        }
        ProgressDialogUtil.createLoadingDialog(UserEditActivity.this, "正在保存中...");
        requestSaveUserInfo(userInfoDetail);
    }

    /**
     * 验证数据并上传更新
     */
    private void upDataUserInfo() {

        // Rules: a trimmed nickname is required. A non-empty phone must be on record or verified,
        // while an empty phone passes. Example: a new number typed without verification shows a
        // toast and returns focus to the phone field.
        if (!NotNull.isNotNull(ed_user_name.getText().toString().trim())) {
            ToastUtil.showShortToast(UserEditActivity.this, "请输入昵称!");
            return;
        }
        if (NotNull.isNotNull(editUserPhoneNum.getText().toString().trim())) {
            if (!phoneNumberIsExist) {
                if (!phoneNumberIsVerify) {
                    ToastUtil.showShortToast(context, "请验证手机号码");
                    editUserPhoneNum.requestFocus();
                    return;
                }
            }
        }

        updateUserInfo();
    }


    /**
     * Only result code 200 counts as saved; any other code shows the server message. The local
     * chat profile's nick is updated, and so is its avatar (prefixed with Config.IMAGE_API_URL)
     * when a new one was uploaded. Event type 1 is posted afterwards.
     */
    private void requestSaveUserInfo(UserInfoDetail userInfoDetail) {
        Call<JsonResultBase<UserInfoDetail>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .updateUserInfo(new Gson().toJson(userInfoDetail));
        call.enqueue(new MyCallBack<JsonResultBase<UserInfoDetail>>() {
            @Override
            public void onSuccessful(JsonResultBase<UserInfoDetail> result) {
                // Each branch dismisses the loading dialog itself, because the early return would
                // otherwise skip the dismiss further down.
                if (result.getCode() != 200) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(UserEditActivity.this, result.getMessage());
                    return;
                }
                ToastUtil.showShortToast(UserEditActivity.this, "用户信息设置成功!");
                ProgressDialogUtil.dismissProgressDialog();
                // The nick comes from the text field at callback time, not from the server's
                // response data.
                DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setNick(ed_user_name.getText().toString().trim());
                if (NotNull.isNotNull(mPhotoVos)) {
                    DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setAvatar(Config.IMAGE_API_URL + mPhotoVos.get(0).getBigImg());
                }
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType(EventMessage.USERCENTER_UPDATE);
                EventBus.getDefault().post(eventMessage);
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(UserEditActivity.this, info);
            }
        });
    }

    /**
     * Only the profile fetch is kept here so that onDestroy can cancel it; the save and logout
     * calls are not stored.
     */
    Call<JsonResultBase<UserInfo>> call;

    /**
     * Both callbacks dismiss the dialog first and then return if the activity is finishing, so no
     * view is touched after the user leaves.
     */
    private void getData() {
        ProgressDialogUtil.createLoadingDialog(UserEditActivity.this, "正在加载中");
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getUserInfoMessage(UserManager.getInstance().getUserId() + "", XinchangApplication.getDeviceToken());
        call.enqueue(new MyCallBack<JsonResultBase<UserInfo>>() {
            @Override
            public void onSuccessful(JsonResultBase<UserInfo> result) {
                ProgressDialogUtil.dismissProgressDialog();
                if (UserEditActivity.this.isFinishing()) {
                    return;
                }
                if (result.getCode() == 200) {
                    mUserInfo = result.getData();
                    setData();
                } else {
                    ToastUtil.showShortToast(UserEditActivity.this, result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                if (UserEditActivity.this.isFinishing()) {
                    return;
                }
                ToastUtil.showShortToast(UserEditActivity.this, info);
            }
        });

    }

    /**
     * 设置用户数据
     */
    private void setData() {
        // Skips everything when mUserInfo is null. Member class ids 1, 3 and 2 map to three
        // labels; any other id leaves the text view unchanged.
        if (mUserInfo != null) {
            Glide.with(UserEditActivity.this)
                    .load(Config.IMAGE_API_URL + mUserInfo.getUserImage())
                    .transform(new GlideCircleTransform(UserEditActivity.this))
                    .placeholder(R.mipmap.nophoto)
                    .into(imgHeadPortrait);
            ed_user_name.setText(mUserInfo.getNickName());
            if (mUserInfo.getUserClassId() == 1) {
                textUserMemberType.setText("普通会员");
            } else if (mUserInfo.getUserClassId() == 3) {
                textUserMemberType.setText("乡村会员");
            } else if (mUserInfo.getUserClassId() == 2) {
                textUserMemberType.setText("企业会员");
            }

            textUserSex.setText(mUserInfo.getSex());
            textBirthday.setText(mUserInfo.getBirthday());
            // If the TextWatcher is attached, each setText on the phone field runs
            // afterTextChanged, which shows textAuthCode with the "验证" label. The branches below
            // then override that label and visibility.
            editUserPhoneNum.setText(mUserInfo.getTelphone());
            textAddFriendsPurpose.setText(mUserInfo.getGoalTitle());
            editOtherDes.setText(mUserInfo.getInterest());
            ed_user_edit_sign.setText(mUserInfo.getSignature());
            tv_user_edit_address.setText(mUserInfo.getAddress());

            // A number on record locks the field against typing and relabels the button "修改".
            // Without one, the field stays focusable and the button is hidden until text is typed.
            if (NotNull.isNotNull(mUserInfo.getTelphone())) {
                editUserPhoneNum.setText(mUserInfo.getTelphone());
                phoneNumberIsExist = true;
                if (EDITMODEL == mCurrentModel) {
                    textAuthCode.setVisibility(View.VISIBLE);
                }
                textAuthCode.setText("修改");
                editUserPhoneNum.setFocusable(false);
                editUserPhoneNum.setFocusableInTouchMode(false);
            } else {
                phoneNumberIsExist = false;
                textAuthCode.setVisibility(View.GONE);
                textAuthCode.setText("");
                editUserPhoneNum.setFocusable(true);
                editUserPhoneNum.setFocusableInTouchMode(true);
            }
        }
    }


    /**
     * Runs on the main thread because it touches views. The update event only fills the number and
     * label; the verify event also sets both phone flags, which upDataUserInfo checks, and locks
     * the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdate(EventMessage message) {
        switch (message.getType()) {
            case EventMessage.USERINFO__UPDATA_PHONENUMBER://有手机号码
                String phoneNumber = message.getObject().toString();
                editUserPhoneNum.setText(phoneNumber);
                textAuthCode.setText("修改");
                break;
            case EventMessage.USERINFO_VERIFY__PHONENUMBER://验证手机是否正确
                phoneNumberIsVerify = true;
                editUserPhoneNum.setFocusable(false);
                editUserPhoneNum.setFocusableInTouchMode(false);
                textAuthCode.setText("修改");
                phoneNumberIsExist = true;
                break;
            default:
                break;
        }
    }

    /**
     * Unregister pairs with the registration in initView; cancelling the stored call keeps a late
     * profile response from reaching this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * The date limits are applied after show(), because findDatePicker searches the dialog's decor
     * view. The range is 1930-01-01 to now; the dialog opens on birthYear/birthMonth/birthDay.
     */
    @SuppressLint("NewApi")
    private void editBirthday() {

        DatePickerDialog dpd = new DatePickerDialog(UserEditActivity.this, UserEditActivity.this, birthYear, birthMonth, birthDay);
        dpd.setCustomTitle(getLayoutInflater().inflate(R.layout.textview_dialog_title, null));
        dpd.show();

        DatePicker dp = findDatePicker((ViewGroup) dpd.getWindow().getDecorView());
        if (dp != null) {
            dp.setMinDate(Tools.strToDate("1930-01-01").getTime());
            dp.setMaxDate(new Date().getTime());
        }
    }

    /**
     * DatePickerDialog搜索DatePicker
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        //设置生日
        birthDate = new Date(year - 1900, monthOfYear, dayOfMonth);
        // Range checks run only below Honeycomb; on newer versions setMinDate and setMaxDate in
        // editBirthday already restrict the picker.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            if (birthDate.after(new Date())) {/** 生日大于今日 false */
                ToastUtil.showShortToast(context, "unbelievable!");
                return;
            }
            if (birthDate.before(Tools.strToDate("1930-01-01"))) {/** 1930之前 false */
                ToastUtil.showShortToast(context, "unbelievable!");
                return;
            }
        }
        updateBirthday(birthDate);
    }

    /**
     * 更新(编辑)生日
     */
    private void updateBirthday(Date date) {
        birthDate = date;
        mCalendar.setTime(date);
        birthYear = mCalendar.get(Calendar.YEAR);
        birthMonth = mCalendar.get(Calendar.MONTH);
        birthDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        textBirthday.setText(Tools.dateFormatOnlyYMD(date));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Also fires for programmatic setText. An empty field hides textAuthCode; any text shows it
     * labelled "验证", in either mode.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int count = s.length();
        if (count == 0) {
            textAuthCode.setVisibility(View.GONE);
        } else {
            textAuthCode.setVisibility(View.VISIBLE);
            textAuthCode.setText("验证");
        }
    }

    /**
     * The back key is always consumed (true); edit mode asks for confirmation, and normal mode
     * finishes. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentModel == EDITMODEL) {
                showExitHitDialog();//退出提示
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 更新头像
     */
    private void upLoadPortraitUrl(File file) {
        List<String> path = new ArrayList<>();
        path.add(file.getAbsolutePath());
        PicUpLoadUtils upLoadUtils = new PicUpLoadUtils();
        upLoadUtils.upLoad(path, true, 1, new PicUpLoadUtils.onUpLoadResults() {
            @Override
            public void onUpLoadStart() {

            }

            @Override
            public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                ProgressDialogUtil.dismissProgressDialog();
                // 上传成功
                mPhotoVos = photoList.getData();
                ToastUtil.showShortToast(context, "上传头像成功");
                Glide.with(context)
                        .load(Config.IMAGE_API_URL + mPhotoVos.get(0).getThumbImg())
                        .transform(new GlideCircleTransform(context))
                        .placeholder(R.mipmap.nophoto)
                        .into(imgHeadPortrait);
            }

            @Override
            public void onUpLoadFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                // 上传失败
                ToastUtil.showShortToast(context, info);
            }
        });

    }

    /**
     * Requests a 150x150 output with a 1:1 crop frame. Case 12 does not read the returned Intent;
     * it picks up temp.jpg from FileConfig.DIR_CACHE_IMAGE.
     */
    private void gotoCrop(String srcPath) {
        Intent intent = new Intent(context, ClipPictureActivity.class);
        Bundle bundle = new Bundle();
        ClipPictureBean clipPictureBean = new ClipPictureBean();
        clipPictureBean.setSrcPath(srcPath);//原图路径
        clipPictureBean.setOutputX(150);//需要输出的大小
        clipPictureBean.setOutputY(150);
        clipPictureBean.setAspectX(1);//裁剪框的比例
        clipPictureBean.setAspectY(1);
        bundle.putSerializable("img_clip", clipPictureBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, 12);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 0 returns before super.onActivityResult; every other request reaches super
        // below.
        if (requestCode == 0) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    UserEditActivity.this.showProgressDialog(context, "正在上传图片请稍后...");
                    // 上传裁剪图片
                    String imagePath = FileConfig.DIR_CACHE_IMAGE + "temp.jpg";
                    File myCaptureFile = new File(imagePath);
                    upLoadPortraitUrl(myCaptureFile);
                    break;
                case PhotoUtils.GET_IMAGE_BY_CAMERA:
                    // 裁剪拍摄图片
                    gotoCrop(FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH);
                    break;
                case 11:
                    if (data != null) {
                        Uri uri = data.getData();
                        String path;
                        if (uri.toString().indexOf("file://") != -1) {
                            path = uri.toString().replaceAll("file://", "");
                        } else {
                            if (Build.VERSION.SDK_INT >= 19) {
                                path = GetPathUtil.getPath(this, uri);
                            } else {
                                path = GetPathUtil.getDataColumn(this, uri, null, null);
                            }
                        }
                        // 裁剪路径图片
                        gotoCrop(path);
                    }
                    break;
                case 300://添加朋友目的
                    if (data != null) {
                        // The "findtag" text is shown as the purpose, and "goalId" is stored for
                        // the next save.
                        textAddFriendsPurposeContent = data.getStringExtra("findtag");
                        textAddFriendsPurpose.setText(textAddFriendsPurposeContent);
                        goalId = data.getStringExtra("goalId");
                    }
                    break;
                case 91://完善用户信息中的返回地址
                    if (data != null) {
                        tv_user_edit_address.setText(data.getStringExtra("address"));
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示退出提示框
     */
    private void showExitHitDialog() {

        CustomAlertDialog.showDialog(context, null, null, "当前还未保存，确定要退出吗?", context.getString(R.string.btn_ok),
                context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button finishes the screen; every button press
                        // dismisses the dialog.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
    }
}

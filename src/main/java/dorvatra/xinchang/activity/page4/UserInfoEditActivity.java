/*
 * A profile-editing screen loads the signed-in user's record from the server, fills the form, and
 * posts the edited form back. initValues fetches a UserInfo and setUserInfoData copies it into the
 * views; it also decides whether the phone field starts locked. Avatar changes go from
 * onActivityResult through gotoCrop to upLoadPortraitUrl, which keeps the uploaded photo list in
 * mPhotoVos. The save button checks the nickname and the phone state, then upDataUserInfo builds a
 * UserInfoDetail and requestSaveUserInfo sends it. Phone verification state arrives as EventBus
 * messages, so registering in initView must be paired with unregistering in onDestroy.
 */
package dorvatra.xinchang.activity.page4;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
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
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CheckoutPhoneNumberActivity;
import dorvatra.xinchang.activity.page3.FriendFindScreenSelectActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.StatusBarUtil;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.DemoHelper;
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
 * 更新用户信息
 */
@SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
public class UserInfoEditActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TextWatcher {

    // Shows the loaded nickname as the screen title once setUserInfoData runs.
    @Bind(R.id.title)
    TitleView titleView;

    @Bind(R.id.editNickName)
    EditText editNickName;
    @Bind(R.id.lin_account_layout)
    LinearLayout lin_account_layout;
    @Bind(R.id.textUserAccountId)
    TextView textUserAccountId;
    @Bind(R.id.textUserSex)
    TextView textUserSex;
    @Bind(R.id.textUserMemberType)
    TextView textUserMemberType;
    @Bind(R.id.editUserPhoneNum)
    EditText editUserPhoneNum;
    @Bind(R.id.editUserSignature)
    EditText editUserSignature;
    @Bind(R.id.imgHeadPortrait)
    ImageView imgHeadPortrait;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.textBirthday)
    TextView textBirthday;

    @Bind(R.id.edit_user_address)
    EditText editUserAddress;
    // Its label and visibility follow the phone state. It shows "修改" when a stored or verified
    // number exists and "验证" while the user types, and it is hidden when the field is empty. A
    // click opens the phone check screen.
    @Bind(R.id.text_auth_code)
    TextView textAuthCode;//验证码
    @Bind(R.id.editHobby)
    EditText editHobby;
    @Bind(R.id.editOtherDes)
    EditText editOtherDes;
    @Bind(R.id.textAddFriendsPurpose)
    TextView textAddFriendsPurpose;

    // Last picked birthday; upDataUserInfo sends the text of textBirthday, not this field.
    private Date birthDate;
    private Calendar mCalendar;
    // Starting values for the date picker. birthYear is set to 1990 in initView, and month and day
    // stay zero until a date is picked. A birthday loaded from the server only fills textBirthday
    // and does not change these fields.
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    // Null until the load request succeeds; upDataUserInfo copies the country id and image from it
    // only when it is non-null.
    private UserInfo userInfo;
    private UserInfoDetail userInfoDetail;
    // Result of the latest avatar upload and null until one succeeds. Its first element's big
    // image is saved to the server and becomes the chat avatar.
    private List<PhotoVo> mPhotoVos;
    private String textAddFriendsPurposeContent;
    // True when the server record has a phone or after a verification event. It picks phoneType
    // "2" over "1" and lets a typed number be saved without verification.
    private boolean phoneNumberIsExist = false;
    // Set only from the purpose screen's result, so it stays null when no purpose is picked in
    // this session.
    private String goalId;
    // Set only by the verification event; it unblocks saving a newly typed number.
    private boolean phoneNumberIsVerify = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_userinfo;
    }


    @Override
    protected void initView() {
        birthYear = 1990;
        // Used only by updateBirthday to split a Date into year, month and day.
        mCalendar = Calendar.getInstance(Locale.CHINA);
        setStartusBar();
        // Registration lets eventUpdate receive phone messages while this screen is alive.
        EventBus.getDefault().register(this);
    }

    public void setStartusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
    }

    @Override
    protected void initValues() {
        // Every branch of the callback below dismisses this dialog before returning.
        showProgressDialog(context, "正在加载中....");
        // The profile is keyed by the current chat username, with the device token sent alongside.
        Call<JsonResultBase<UserInfo>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getUserInfoMessage(DemoHelper.getInstance().getCurrentUsernName(), XinchangApplication.getDeviceToken());
        call.enqueue(new retrofit2.Callback<JsonResultBase<UserInfo>>() {
            @Override
            public void onResponse(Call<JsonResultBase<UserInfo>> call, Response<JsonResultBase<UserInfo>> response) {
                // Success needs both HTTP status 200 and a body code of 200; either failure shows
                // the same retry toast.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        dismissProgressDialog();
                        userInfo = response.body().getData();
                        if (userInfo != null) {
                            setUserInfoData();
                            // Birthday and phone are cached in shared preferences under these keys
                            // for use elsewhere.
                            SharedPrefUtils.setString(context, "birthday", userInfo.getBirthday());
                            SharedPrefUtils.setString(context, "telphone", userInfo.getTelphone());
                        }
                    } else {
                        dismissProgressDialog();
                        ToastUtil.showShortToast(context, "加载数据失败，请稍后重试");
                    }
                } else {
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, "加载数据失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<UserInfo>> call, Throwable t) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });


    }


    // Fills each view only when its field is non-null, so layout defaults remain otherwise. A
    // missing login name hides the whole account row instead.
    private void setUserInfoData() {
        if (NotNull.isNotNull(userInfo.getNickName())) {
            titleView.setTitleText(userInfo.getNickName());
        }
        if (NotNull.isNotNull(userInfo.getNickName())) {
            editNickName.setText(userInfo.getNickName());
        }
        if (NotNull.isNotNull(userInfo.getLoginName())) {
            textUserAccountId.setText(userInfo.getLoginName());
        } else {
            lin_account_layout.setVisibility(View.GONE);
        }
        if (NotNull.isNotNull(userInfo.getInterest())) {
            editOtherDes.setText(userInfo.getInterest());
        }
        if (NotNull.isNotNull(userInfo.getGoalTitle())) {
            textAddFriendsPurpose.setText(userInfo.getGoalTitle());
        }
        // A stored number locks the field (not focusable) and offers the change action. Without
        // one the field stays editable and the action stays hidden until the user types.
        if (NotNull.isNotNull(userInfo.getTelphone())) {
            editUserPhoneNum.setText(userInfo.getTelphone());
            phoneNumberIsExist = true;
            textAuthCode.setVisibility(View.VISIBLE);
            // Set after setText so that it replaces any "验证" label the text watcher may have
            // applied when the number was filled in.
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
        if (NotNull.isNotNull(userInfo.getSignature())) {
            editUserSignature.setText(userInfo.getSignature());
        }
        if (NotNull.isNotNull(userInfo.getAddress())) {
            editUserAddress.setText(userInfo.getAddress());
        }
        if (NotNull.isNotNull(userInfo.getSex())) {
            textUserSex.setText(userInfo.getSex());
        }
        if (NotNull.isNotNull(userInfo.getBirthday())) {
            textBirthday.setText(userInfo.getBirthday());
        }

        if (NotNull.isNotNull(userInfo.getUserImage())) {
            // The server returns a relative path, so it is prefixed with Config.IMAGE_API_URL and
            // drawn circular with a placeholder while loading.
            Glide.with(context).load(Config.IMAGE_API_URL + userInfo.getUserImage()).transform(new GlideCircleTransform(context)).placeholder(R.mipmap.nophoto).into(imgHeadPortrait);

        }
        // Class id 1 maps to ordinary member, 2 to enterprise member and 3 to village member; any
        // other id leaves the layout's text unchanged.
        if (NotNull.isNotNull(userInfo.getUserClassId())) {
            if (userInfo.getUserClassId() == 1) {
                textUserMemberType.setText("普通会员");
            } else if (userInfo.getUserClassId() == 3) {
                textUserMemberType.setText("乡村会员");
            } else if (userInfo.getUserClassId() == 2) {
                textUserMemberType.setText("企业会员");
            }

        }
    }

    @Override
    protected void initListeners() {
        // Every clickable view routes to onClick below, and the phone field's edits drive
        // afterTextChanged.
        imgHeadPortrait.setOnClickListener(this);
        textBirthday.setOnClickListener(this);
        textUserSex.setOnClickListener(this);
        textAddFriendsPurpose.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        editUserPhoneNum.addTextChangedListener(this);
        textAuthCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgHeadPortrait://用户头像
                new PhotoSelectedDialog(context).showImagePickDialog();
                break;
            case R.id.text_auth_code:
                // Only a number passing CheckPhoneNumber opens the check screen. phoneType is "2"
                // when a number is already on record and "1" for binding a first number.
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
                // upDataUserInfo later reads sex back from textUserSex's text and sends it only
                // when non-empty.
                Tools.setDialogSelectData(context, "选择性别", sexList, textUserSex);
                break;
            case R.id.textAddFriendsPurpose:
                // Request code 300 matches the branch in onActivityResult that reads findtag and
                // goalId.
                Tools.changeActivityForResult(this, FriendFindScreenSelectActivity.class, null, 300);
                break;
            case R.id.btn_save:
                // Checks run in order: a nickname is required, then a typed number that is neither
                // on record nor verified blocks the save. For example, a newly typed number with
                // both flags false gives a toast and focus and sends no request. An empty phone
                // field saves directly.
                if (!NotNull.isNotNull(editNickName.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, "请输入昵称!");
                    break;
                }
                if (NotNull.isNotNull(editUserPhoneNum.getText().toString().trim())) {
                    if (!phoneNumberIsExist) {
                        if (!phoneNumberIsVerify) {
                            ToastUtil.showShortToast(context, "请验证手机号码");
                            editUserPhoneNum.requestFocus();
                            break;
                        } else {
                            upDataUserInfo();
                        }
                    } else {
                        upDataUserInfo();
                    }
                } else {
                    upDataUserInfo();
                }
                break;

        }
    }


    /**
     * 请求服务器保存用户数据
     */

    private void requestSaveUserInfo(UserInfoDetail userInfoDetail) {
        // The whole detail object goes to the server as one JSON string made by Gson.
        Call<JsonResultBase<UserInfoDetail>> call = ServiceFactory.createServiceFrom(RequestApiService.class).updateUserInfo(new Gson().toJson(userInfoDetail));
        call.enqueue(new retrofit2.Callback<JsonResultBase<UserInfoDetail>>() {
            @Override
            public void onResponse(Call<JsonResultBase<UserInfoDetail>> call, Response<JsonResultBase<UserInfoDetail>> response) {
                // The loading dialog from upDataUserInfo is closed first; the later dismiss calls
                // in the failure branches repeat it.
                ProgressDialogUtil.dismissProgressDialog();
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        // On success the chat profile gets the new nickname and, if an avatar was
                        // uploaded, the full URL of its big image. USERCENTER_UPDATE is then
                        // posted for other screens and this one closes.
                        DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setNick(editNickName.getText().toString().trim());
                        if (NotNull.isNotNull(mPhotoVos)) {
                            DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setAvatar(Config.IMAGE_API_URL + mPhotoVos.get(0).getBigImg());
                        }
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setType(EventMessage.USERCENTER_UPDATE);
                        EventBus.getDefault().post(eventMessage);
                        finish();
                    } else {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(context, response.body().getMessage());
                    }
                } else {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, "加载数据失败，请稍后重试~");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<UserInfoDetail>> call, Throwable t) {
                ProgressDialogUtil.dismissProgressDialog();
                // Only a non-null throwable triggers the network toast.
                if (t != null) {
                    ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                }
            }
        });

    }


    // Opens the picker at the stored birth fields, then searches the shown dialog's window for its
    // DatePicker to clamp the range from 1930-01-01 to now. If no picker is found, no limits are
    // set.
    @SuppressLint("NewApi")
    private void editBirthday() {

        DatePickerDialog dpd = new DatePickerDialog(this, this, birthYear, birthMonth, birthDay);
        dpd.setCustomTitle(getLayoutInflater().inflate(R.layout.textview_dialog_title, null));
        dpd.show();

        DatePicker dp = findDatePicker((ViewGroup) dpd.getWindow().getDecorView());
        if (dp != null) {
            dp.setMinDate(Tools.strToDate("1930-01-01").getTime());
            dp.setMaxDate(new Date().getTime());
        }

    }

    // Depth-first search that returns the first DatePicker in child order. It returns null for a
    // null group or when none exists.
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

    /**
     * 设置显示头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is ignored entirely, including the call to super.
        if (requestCode != 0) {
            // Code 12 is the crop result; the cropped image is expected at temp.jpg in the image
            // cache directory and is uploaded from there.
            if (requestCode == 12 && resultCode == RESULT_OK) {
                showProgressDialog(context, "正在上传图片请稍后...");
                upLoadPortraitUrl(new File(FileConfig.DIR_CACHE_IMAGE + "temp.jpg"));
            } else if (requestCode == PhotoUtils.GET_IMAGE_BY_CAMERA && resultCode == RESULT_OK) {
                // A camera shot is read from the fixed cache file and sent to cropping.
                gotoCrop(FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH);
            } else if (requestCode == 11 && resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String imagePath;
                    if (uri.toString().indexOf("file://") != -1) {
                        imagePath = uri.toString().replaceAll("file://", "");
                    } else {
                        if (Build.VERSION.SDK_INT >= 19)
                            imagePath = GetPathUtil.getPath(this, uri);
                        else
                            imagePath = GetPathUtil.getDataColumn(this, uri, null, null);
                    }
                    gotoCrop(imagePath);
                }
            } else if (requestCode == 300 && resultCode == RESULT_OK) {//得到用户添加好友的目的
                if (data != null) {
                    // The purpose screen returns display text as findtag and the id to save as
                    // goalId.
                    textAddFriendsPurposeContent = data.getStringExtra("findtag");
                    textAddFriendsPurpose.setText(textAddFriendsPurposeContent);
                    goalId = data.getStringExtra("goalId");
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传头像
     */
    private void upLoadPortraitUrl(File file) {
        // The single file is wrapped in a one-element path list for the uploader.
        List<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        final PicUpLoadUtils upLoadUtils = new PicUpLoadUtils();
        upLoadUtils.upLoad(paths, true, 1, new PicUpLoadUtils.onUpLoadResults() {
            @Override
            public void onUpLoadStart() {

            }

            @Override
            public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                ProgressDialogUtil.dismissProgressDialog();
                // The thumbnail is shown here, while the big image is what save sends.
                mPhotoVos = photoList.getData();
                ToastUtil.showShortToast(context, "上传头像成功");
                Glide.with(context).load(Config.IMAGE_API_URL + mPhotoVos.get(0).getThumbImg()).transform(new GlideCircleTransform(context)).placeholder(R.mipmap.nophoto).into(imgHeadPortrait);
            }

            @Override
            public void onUpLoadFailure(String message) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, message);
            }
        });
    }


    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    // Crops the image to a square at 1:1 aspect and 150 by 150 output. The result returns with
    // request code 12, where onActivityResult uploads it.
    private void gotoCrop(String mPath) {
        Intent intent = new Intent(context, ClipPictureActivity.class);
        Bundle bundle = new Bundle();
        ClipPictureBean clipPictureBean = new ClipPictureBean();
        clipPictureBean.setSrcPath(mPath);
        clipPictureBean.setOutputX(150);
        clipPictureBean.setOutputY(150);
        clipPictureBean.setAspectX(1);
        clipPictureBean.setAspectY(1);
        bundle.putSerializable("img_clip", clipPictureBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, 12);
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // The deprecated Date constructor takes years since 1900 and a zero-based month. Picking
        // 1995 March 7 gives monthOfYear 2 and new Date(95, 2, 7).
        birthDate = new Date(year - 1900, monthOfYear, dayOfMonth);

        // setMinDate and setMaxDate exist only from API 11, so older systems check the 1930 to
        // today range by hand and reject out-of-range dates.
        if (Build.VERSION.SDK_INT < 11) {
            if (birthDate.after(new Date())) {
                ToastUtil.showShortToast(context, "unbelievable!");
                return;
            }

            if (birthDate.before(Tools.strToDate("1930-01-01"))) {
                ToastUtil.showShortToast(context, "unbelievable!");
                return;
            }
        }

        updateBirthday(birthDate);

    }

    // Copies the date into the birth fields so the next picker opens on it, and shows it formatted
    // by Tools.dateFormatOnlyYMD.
    private void updateBirthday(Date date) {
        birthDate = date;
        mCalendar.setTime(date);
        birthYear = mCalendar.get(Calendar.YEAR);
        birthMonth = mCalendar.get(Calendar.MONTH);
        birthDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        textBirthday.setText(Tools.dateFormatOnlyYMD(date));
    }

    /**
     * 上传用户个人信息
     */
    private void upDataUserInfo() {
        userInfoDetail = new UserInfoDetail();
        // The user id is parsed from the chat username, so that name must be numeric or
        // Integer.parseInt throws.
        userInfoDetail.setId(Integer.parseInt(DemoHelper.getInstance().getCurrentUsernName()));
        if (userInfo != null) {
            userInfoDetail.setCountryId(userInfo.getCountryId());
            // The existing image is kept unless an upload in this session replaces it below.
            if (NotNull.isNotNull(userInfo.getUserImage())) {
                userInfoDetail.setUserImage(userInfo.getUserImage());
            }
        }
        userInfoDetail.setNickName(editNickName.getText().toString().trim());
        if (NotNull.isNotNull(textUserSex.getText().toString().trim())) {
            userInfoDetail.setSex(textUserSex.getText().toString().trim());
        }
        // Blank text fields are sent as empty strings, unlike sex, which is left out when blank.
        userInfoDetail.setSignature(editUserSignature.getText().toString().trim());
        userInfoDetail.setInterest(editOtherDes.getText().toString().trim());
        userInfoDetail.setBirthday(textBirthday.getText().toString().trim());
        userInfoDetail.setTelphone(editUserPhoneNum.getText().toString().trim());
        userInfoDetail.setAddress(editUserAddress.getText().toString().trim());
        userInfoDetail.setGoalId(goalId);
        if (NotNull.isNotNull(mPhotoVos)) {
            userInfoDetail.setUserImage(mPhotoVos.get(0).getBigImg());
        }
        // This dialog is dismissed in requestSaveUserInfo's callbacks.
        ProgressDialogUtil.createLoadingDialog(this, "修改中...");
        requestSaveUserInfo(userInfoDetail);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // Also fires when setText fills the field from code. Empty text hides the action; any other
    // text offers verification.
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            textAuthCode.setVisibility(View.GONE);
        } else {
            textAuthCode.setVisibility(View.VISIBLE);
            textAuthCode.setText("验证");
        }
    }

    // Runs on the main thread because it touches views.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdate(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case EventMessage.USERINFO__UPDATA_PHONENUMBER://更新手机号
                // The watcher switches the label to "验证" when the text is set, so it is set back
                // to "修改" afterwards.
                editUserPhoneNum.setText(eventMessage.getObject().toString());
                textAuthCode.setText("修改");
                break;
            case EventMessage.USERINFO_VERIFY__PHONENUMBER://手机号验证成功
                // A verified number counts as existing: it is locked, and later saves skip the
                // verification check.
                phoneNumberIsVerify = true;
                editUserPhoneNum.setFocusable(false);
                editUserPhoneNum.setFocusableInTouchMode(false);
                textAuthCode.setText("修改");
                phoneNumberIsExist = true;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the registration in initView.
        EventBus.getDefault().unregister(this);
    }


    // Asks before leaving unsaved edits; only the positive button finishes, and the dialog is
    // dismissed either way.
    private void showExitHitDialog() {
        CustomAlertDialog.showDialog(context, null, null
                , "当前还未保存，确定要退出吗?"
                , context.getString(R.string.btn_ok)
                , context.getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                finish();
                                break;
                            }
                        }
                        dialog.dismiss();
                    }
                });
    }

}

/*
 * Shows the detail page of one used-car listing that the user has released, and offers edit,
 * delete and pay actions on it. The launching Intent supplies carId, state and isTop; initView
 * uses state and isTop to show or grey out the footer buttons. Each onResume fetches the listing
 * again by carId. A successful reply is stored in oldCarSearchVo, and setDetailData copies it into
 * the text views and the photo grid. Each button listener does nothing until oldCarSearchVo has
 * loaded. A completed delete posts an EventBus update for the release list and closes the page.
 */
package dorvatra.xinchang.activity.user.release.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.page4.OldCarModifyActivity;
import dorvatra.xinchang.activity.page4.PayReleaseActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AppUserOldCarSearchVo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * getContentViewId, initView, initValues and initListeners are the hooks BaseActivity calls to
 * inflate and set up the page.
 */
public class MyOldCarDetailActivity extends BaseActivity {

    /**
     * These view fields are package-visible rather than private because the generated ViewBinder
     * assigns them directly.
     */
    @Bind(R.id.old_car_area)
    TextView                    oldCarArea;
    @Bind(R.id.old_car_model)
    TextView                    oldCarModel;
    @Bind(R.id.old_car_title)
    TextView                    oldCarTitle;
    @Bind(R.id.old_car_color)
    TextView                    oldCarColor;
    @Bind(R.id.old_car_transmission)
    TextView                    oldCarTransmission;
    @Bind(R.id.old_car_time)
    TextView                    oldCarTime;
    @Bind(R.id.old_car_mileage)
    TextView                    oldCarMileage;
    @Bind(R.id.old_car_price)
    TextView                    oldCarPrice;
    @Bind(R.id.old_car_user_name)
    TextView                    oldCarUserName;
    @Bind(R.id.old_car_user_phone)
    TextView                    oldCarUserPhone;
    @Bind(R.id.old_car_describe)
    TextView                    oldCarDescribe;
    @Bind(R.id.old_car_type)
    TextView                    oldCarType;
    @Bind(R.id.modify)
    TextView                    modify;
    @Bind(R.id.tv_old_car_pay)
    TextView                    tv_old_car_pay;
    @Bind(R.id.tv_old_car_delete)
    TextView                    tv_old_car_delete;
    @Bind(R.id.gridView1)
    GridViewMeasure             mGridViewMeasure;
    @Bind(R.id.linear_layout_oldCar_foot)
    LinearLayout                linear_layout_oldCar_foot;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    /**
     * Last listing returned by the server; null until the first successful load. The modify,
     * delete and pay buttons all check it before acting.
     */
    private AppUserOldCarSearchVo oldCarSearchVo;
    private AddPhotoAdapter       mAddPhotoAdapter;
    /**
     * Source image URLs taken from the listing's photo list, in server order.
     */
    private ArrayList<String>     imgurl;
    private String                carId;
    /**
     * Listing state from the Intent extra: "0" hides the footer buttons, "1" shows them, and "2"
     * disables the pay action.
     */
    private String                state;
    /**
     * The string "1" disables both the pay and delete actions and gives them greyed icons.
     */
    private String isTop;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_old_car;
    }

    @Override
    protected void initView() {
        // All three values are read as strings; carId may be absent, and onResume checks for that.
        carId = getIntent().getStringExtra("carId");
        state= getIntent().getStringExtra("state");
        isTop = getIntent().getStringExtra("isTop");
        // The footer is set up before the isTop check below, so when isTop is "1" both buttons end
        // up disabled whatever the state was.
        showBottomView(state);
        // The disabled icons are set as top drawables, so they take the place of the normal icons
        // above the button text.
        if (isTop.equals("1")) {
            tv_old_car_pay.setEnabled(false);
            tv_old_car_pay.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.unextension), null, null);
            tv_old_car_delete.setEnabled(false);
            tv_old_car_delete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.undelete), null, null);
        }
    }

    /**
     * Any state value other than "0", "1" or "2" leaves the footer as the layout defines it.
     */
    private void showBottomView(String state) {
        switch (state) {
            case "0":
                linear_layout_oldCar_foot.setVisibility(View.GONE);
                break;
            case "1":
                linear_layout_oldCar_foot.setVisibility(View.VISIBLE);
                break;
            // In state "2" only pay is always disabled. Delete is disabled too only when isTop is
            // "1", so for example state "2" with isTop "0" still allows delete.
            case "2":
                tv_old_car_pay.setEnabled(false);
                tv_old_car_pay.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.unextension), null, null);
                if (isTop.equals("1")) {
                    tv_old_car_delete.setEnabled(false);
                    tv_old_car_delete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.undelete), null, null);
                }
                break;
        }
    }


    @Override
    protected void initValues() {

    }

    /**
     * Loading in onResume rather than initView means the page fetches again after returning from
     * OldCarModifyActivity, so edits made there are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without an id there is nothing to request, so the page only shows a toast saying the id
        // parameter is empty.
        if (carId == null) {
            ToastUtil.showLong(MyOldCarDetailActivity.this, "id参数为空");
        } else {
            getOldCarDetails();
        }
    }

    /**
     * Requests the listing by carId on a background call. Results come back through MyCallBack,
     * which reports either onFailure with a message or onSuccessful with the parsed reply.
     */
    private void getOldCarDetails() {
        Call<JsonResultBase<AppUserOldCarSearchVo>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getReleaseOldCarDetail(carId);
        call.enqueue(new MyCallBack<JsonResultBase<AppUserOldCarSearchVo>>() {

            @Override
            public void onFailure(String info) {
                // The reply can arrive after the user has left the page; the isFinishing check
                // keeps it from updating views or toasting for a closing activity.
                if (!isFinishing()) {
                    loading_layout.setVisibility(View.GONE);
                    ToastUtil.showLong(context, info);
                }
            }

            @Override
            public void onSuccessful(JsonResultBase<AppUserOldCarSearchVo> result) {
                if (!isFinishing()) {
                    loading_layout.setVisibility(View.GONE);
                    // Only code 200 counts as success; any other code shows the server's message
                    // and leaves the old data on screen.
                    if (result.getCode() == 200) {
                        oldCarSearchVo = result.getData();
                        // A success reply with no data keeps oldCarSearchVo null, so the buttons
                        // stay inactive and the fields keep their previous text.
                        if (NotNull.isNotNull(oldCarSearchVo)) {
                            setDetailData();
                        }
                    } else {
                        ToastUtil.showShortToast(context, result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Copies the loaded listing into the views. The photo grid is rebuilt only when the listing
     * has a photo list; otherwise the previous grid is kept.
     */
    private void setDetailData() {
        if (NotNull.isNotNull(oldCarSearchVo.getPhotoList())) {
            List<PhotoVo> shopPhotoses = oldCarSearchVo.getPhotoList();
            // A new list is built on every load, so a refresh replaces the old URLs instead of
            // adding to them.
            imgurl = new ArrayList<>();
            for (PhotoVo photo : shopPhotoses) {
                imgurl.add(photo.getSourceImg());
            }
            setPhotoView(imgurl);
        }
        oldCarType.setText(oldCarSearchVo.getClassName());
        oldCarModel.setText(oldCarSearchVo.getBrandModels());
        oldCarArea.setText(oldCarSearchVo.getAreaName());
        oldCarTitle.setText(oldCarSearchVo.getTitle());
        oldCarColor.setText(oldCarSearchVo.getColor());
        // With no transmission value the field keeps its previous text, because there is no
        // fallback.
        if (NotNull.isNotNull(oldCarSearchVo.getIsAuto())) {
            // "0" is shown as manual and any other value as automatic; for example "1" displays
            // 自动.
            oldCarTransmission.setText(oldCarSearchVo.getIsAuto().equals("0") ? "手动" : "自动");
        }
        oldCarTime.setText(oldCarSearchVo.getBuyYear());
        oldCarMileage.setText(oldCarSearchVo.getMileage());
        oldCarPrice.setText(oldCarSearchVo.getPrice());
        oldCarUserName.setText(oldCarSearchVo.getContact());
        oldCarUserPhone.setText(oldCarSearchVo.getContactPhone());
        oldCarDescribe.setText(oldCarSearchVo.getCarDesc());
    }

    /**
     * Builds a new adapter over the URL list and attaches it, then sets a tap handler on the grid.
     */
    private void setPhotoView(List<String> imgUrl ) {
        mAddPhotoAdapter = new AddPhotoAdapter(MyOldCarDetailActivity.this,imgUrl);
        mGridViewMeasure.setAdapter(mAddPhotoAdapter);
        mGridViewMeasure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long id) {
                // A tap on any photo opens a bottom popup with a single option, which views the
                // full-size image.
                BottomPopupOption bottomPopupOption = new BottomPopupOption(MyOldCarDetailActivity.this);
                bottomPopupOption.setItemText("查看大图");
                bottomPopupOption.setColors(Color.parseColor("#3E8FF3"));
                bottomPopupOption.showPopupWindow();
                bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:    //查看大图
                                List<String> list = new ArrayList<>();
                                // The list is copied so that removing entries here does not change
                                // the adapter's own paths.
                                list.addAll(mAddPhotoAdapter.getAllImgPath());
                                // Removes the "add" entry from the copy before opening the viewer;
                                // remove takes out only the first matching entry.
                                if (list.contains("add"))
                                    list.remove("add");
                                if (NotNull.isNotNull(list)) {
                                    Intent intent = new Intent(MyOldCarDetailActivity.this, PhotoViewPagerActivity.class);
                                    // The viewer opens at the tapped grid position, and the URLs
                                    // are passed as an ArrayList extra.
                                    intent.putExtra("position", pos);
                                    intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
                                    startActivity(intent);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }



    @Override
    protected void initListeners() {
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit opens OldCarModifyActivity with the displayed texts as strings plus the
                // whole listing object under "obj".
                if (oldCarSearchVo != null) {
                    Intent intent = new Intent(MyOldCarDetailActivity.this, OldCarModifyActivity.class);
                    Bundle bundle = new Bundle();
                    // Adding "" turns the id into a String, which is how it is sent here and to
                    // the delete request.
                    bundle.putString("oldCarId",oldCarSearchVo.getOldCarId() + "");
                    bundle.putString("oldCarModel", oldCarModel.getText().toString());
                    bundle.putString("oldCarType", oldCarType.getText().toString());
                    bundle.putString("oldCarTitle", oldCarTitle.getText().toString());
                    bundle.putString("oldCarColor", oldCarColor.getText().toString());
                    bundle.putString("oldCarTransmission", oldCarTransmission.getText().toString());
                    bundle.putString("oldCarTime", oldCarTime.getText().toString());
                    bundle.putString("oldCarMileage", oldCarMileage.getText().toString());
                    bundle.putString("oldCarPrice", oldCarPrice.getText().toString());
                    bundle.putString("oldCarUserName", oldCarUserName.getText().toString());
                    bundle.putString("oldCarUserPhone", oldCarUserPhone.getText().toString());
                    bundle.putString("oldCarDescribe", oldCarDescribe.getText().toString());
                    bundle.putSerializable("obj", oldCarSearchVo);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // Delete asks for confirmation first, then sends the delete request only when the OK
        // button is pressed.
        tv_old_car_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oldCarSearchVo != null) {
                    CustomAlertDialog.showDialog(
                            context, null, null, "确定删除吗?", context.getString(R.string.btn_ok)
                            , context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    switch (which) {
                                        // The progress dialog stays open until either callback
                                        // runs, and each callback closes it.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            showProgressDialog(MyOldCarDetailActivity.this, "删除中...");
                                            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                                                    .delOldCarInfo(oldCarSearchVo.getOldCarId() + "");
                                            call.enqueue(new MyCallBack<JsonResultBase>() {
                                                @Override
                                                public void onSuccessful(JsonResultBase jsonResultBase) {
                                                    // On code 200 the update event is posted before
                                                    // finish, so a subscriber refreshes the release list
                                                    // while this page closes.
                                                    if (jsonResultBase.getCode() == 200){
                                                        EventMessage message = new EventMessage();
                                                        message.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
                                                        EventBus.getDefault().post(message);
                                                        finish();
                                                    } else {
                                                        ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                                                    }
                                                    // dismissProgressDialog runs on success and on a
                                                    // rejected reply alike, because it comes after the
                                                    // if-else.
                                                    dismissProgressDialog();
                                                }

                                                @Override
                                                public void onFailure(String info) {
                                                    dismissProgressDialog();
                                                    ToastUtil.showShortToast(context, info);
                                                }
                                            });
                                            break;
                                    }
                                    // The confirmation dialog is closed whichever button was
                                    // pressed, including cancel.
                                    dialogInterface.dismiss();
                                }
                            }
                    );
                }
            }
        });
        // Pay opens PayReleaseActivity with type 2, the listing id as an integer under "pKd" when
        // the id is present, and the title.
        tv_old_car_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oldCarSearchVo != null) {

                    Intent intent = new Intent();
                    intent.setClass(MyOldCarDetailActivity.this, PayReleaseActivity.class);
                    intent.putExtra("Type", 2);
                    if (NotNull.isNotNull(oldCarSearchVo.getOldCarId()))
                        intent.putExtra("pKd", Integer.valueOf(oldCarSearchVo.getOldCarId()));
                    intent.putExtra("title", oldCarSearchVo.getTitle());
                    startActivity(intent);
                }
            }
        });
    }
}

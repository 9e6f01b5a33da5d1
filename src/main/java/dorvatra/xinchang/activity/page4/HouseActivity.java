/*
 * Shows one published second-hand house listing and offers promote, edit and delete actions on it.
 * initView reads the listing id, a display state and a pinned flag from the launching intent and
 * enables, disables or hides the bottom actions. initValues then requests the detail by id, and
 * setDetailData fills the text views and photo grid when the response arrives. houseDetail stays
 * null until that load succeeds, and onClick ignores every action until then. Deleting asks for
 * confirmation, calls the server, posts a list-update event over EventBus and closes the screen,
 * while onDestroy cancels a detail request still pending.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.UserHouseInfoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class HouseActivity extends BaseActivity {

    @Bind(R.id.gridView1)
    GridViewMeasure gridHouse;
    @Bind(R.id.house_region)
    TextView houseRegion;
    @Bind(R.id.house_subject)
    TextView houseSubject;
    @Bind(R.id.house_type)
    TextView houseType;
    @Bind(R.id.house_address)
    TextView houseAddress;
    @Bind(R.id.house_supply_type)
    TextView houseSupplyType;
    @Bind(R.id.house_area)
    TextView houseArea;
    @Bind(R.id.house_price)
    TextView housePrice;
    @Bind(R.id.house_floor)
    TextView houseFloor;
    @Bind(R.id.house_user_name)
    TextView houseUserName;
    @Bind(R.id.house_user_phone)
    TextView houseUserPhone;
    @Bind(R.id.house_describe)
    TextView houseDescribe;
    @Bind(R.id.text_ranking)
    TextView houseRanking;
    @Bind(R.id.house_modify)
    TextView houseModify;
    @Bind(R.id.text_delete_house)
    TextView houseDelete;
    @Bind(R.id.tv_priceUnit)
    TextView tv_priceUnit;
    @Bind(R.id.house_details_operation_layout)
    LinearLayout house_details_operation_layout;
    /**
     * Listing id from the intent extra "houseId", used by both the detail request and the delete
     * request.
     */
    private String houseId;
    /**
     * Null until getHouseDetail succeeds; onClick checks it before running any action.
     */
    private UserHouseInfoVo houseDetail;
    private List<PhotoVo> imgurlList=new ArrayList<>();
    /**
     * Kept so onDestroy can cancel the detail request if the screen closes first.
     */
    private Call<JsonResultBase<UserHouseInfoVo>> MyCall;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Source image URLs of the listing photos, in the order returned, backing the photo grid
     * adapter.
     */
    private ArrayList<String> urlList=new ArrayList<>();
    private CustomPhotoSelectedDialog psDialog;
    /**
     * Intent extra "isTop"; only the value "1" changes behaviour, disabling promote and delete.
     */
    private String isTop;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_details;
    }

    @Override
    protected void initView() {
        psDialog=new CustomPhotoSelectedDialog(this);
        houseId = getIntent().getStringExtra("houseId");
        // -1 is used when no state extra is sent, and it matches no case in showBottomView, so the
        // bottom bar keeps the visibility set in the layout.
        int state = getIntent().getIntExtra("state", -1);
        showBottomView(state);
        isTop = getIntent().getStringExtra("isTop");
        // This runs after showBottomView, so for a pinned listing promote and delete end up
        // disabled whatever the state is.
        if ("1".equals(isTop)) {//置顶不可推广,删除
            houseRanking.setEnabled(false);
            // The greyed icons replace the top drawables so the disabled state is visible; a
            // disabled view also delivers no clicks to onClick.
            houseRanking.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context,R.mipmap.unextension), null, null);
            houseDelete.setEnabled(false);
            houseDelete.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context,R.mipmap.undelete), null, null);
        }
    }

    private void showBottomView(int state) {
        // 0 hides the action bar, 1 shows it, and 2 keeps it but disables promote; any other value
        // changes nothing.
        switch (state) {
            case 0:
                house_details_operation_layout.setVisibility(View.GONE);
                break;
            case 1:
                house_details_operation_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                houseRanking.setEnabled(false);
                houseRanking.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context,R.mipmap.unextension), null, null);
                if ("1".equals(isTop)) {//置顶不可删除
                    houseDelete.setEnabled(false);
                    houseDelete.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context,R.mipmap.undelete), null, null);
                }
                break;
        }
    }

    @Override
    protected void initValues() {
        // Only the request is started here; the views are filled later in its callback.
        getHouseDetail();
    }

    public void getHouseDetail() {
        ProgressDialogUtil.showProgressDialog(context, "正在加载中……", false);
         MyCall = ServiceFactory
                .createServiceFrom(RequestApiService.class).getReleaseHouseDetail(houseId);
        MyCall.enqueue(new MyCallBack<JsonResultBase<UserHouseInfoVo>>() {
            @Override
            public void onSuccessful(JsonResultBase<UserHouseInfoVo> result) {
                // A response arriving while the activity is finishing is ignored, so no views,
                // toasts or dialog are touched then.
                if (!isFinishing()) {
                    // Three outcomes: code 200 with data fills the screen, code 200 without data
                    // shows a generic load-failure toast, and any other code shows the server's
                    // message.
                    if (result.getCode() == 200) {
                        if (NotNull.isNotNull(result.getData())) {
                            houseDetail = result.getData();
                            setDetailData();
                        } else {
                            ToastUtil.showShortToast(context, "加载数据失败，请稍后重试~");
                        }
                    } else {
                        ToastUtil.showShortToast(context, result.getMessage());
                    }
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    ToastUtil.showShortToast(context, info);
                    dismissProgressDialog();
                }
            }
        });
    }
    @Override
     protected  void onDestroy() {
        super.onDestroy();
        // Cancelling stops a request still in flight when the screen is destroyed; the isFinishing
        // checks in the callbacks cover a response that races with it.
        if(MyCall !=null) MyCall.cancel();
    }

    private void setDetailData() {
            // The photo list replaces imgurlList, and each photo's source URL is appended to
            // urlList for the adapter built next. Example: a listing with two photos gives urlList
            // their two URLs in order, so the grid shows two cells.
            imgurlList=houseDetail.getHousePhotoList();
            for(PhotoVo imgurl:imgurlList){
                urlList.add(imgurl.getSourceImg());
            }

            mAddPhotoAdapter=new AddPhotoAdapter(this,urlList);
            gridHouse.setAdapter(mAddPhotoAdapter);
        houseRegion.setText(houseDetail.getAreaName());
        houseSubject.setText(houseDetail.getTitle());
        houseType.setText(houseDetail.getHouseTypeName());
        houseAddress.setText(houseDetail.getHouseAddress());
        houseSupplyType.setText(houseDetail.getSupplyTypeName());
        houseArea.setText(houseDetail.getMeasureArea());
        housePrice.setText(houseDetail.getPrice());
        houseFloor.setText(houseDetail.getFloorDesc());
        houseUserName.setText(houseDetail.getContactsPerson());
        houseUserPhone.setText(houseDetail.getContactsTel());
        houseDescribe.setText(houseDetail.getHouseDesc());
        tv_priceUnit.setText(houseDetail.getPriceUnit());
        // Tapping a photo opens a bottom popup with a single entry, "view large image", which
        // arrives as index 0 in the switch below.
        gridHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                BottomPopupOption bottomPopupOption = new BottomPopupOption(HouseActivity.this);
                bottomPopupOption.setItemText("查看大图");
                bottomPopupOption.setColors(Color.parseColor("#3E8FF3"));
                bottomPopupOption.showPopupWindow();
                bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        switch (index) {
                            case 0:
                                List<String> list = new ArrayList<>();
                                list.addAll(mAddPhotoAdapter.getAllImgPath());
                                // Drops the adapter's "add" placeholder so only real image paths
                                // reach the viewer; List.remove(Object) removes the first matching
                                // entry.
                                if (list.contains("add")) {
                                    list.remove("add");
                                }
                                if (NotNull.isNotNull(list)) {
                                    Intent intent = new Intent(HouseActivity.this, PhotoViewPagerActivity.class);
                                    // The grid position of the tapped cell becomes the starting
                                    // page of PhotoViewPagerActivity.
                                    intent.putExtra("position", position);
                                    intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initListeners() {
        // All three clicks go to this activity's onClick, which dispatches by view id.
        houseModify.setOnClickListener(this);
        houseRanking.setOnClickListener(this);
        houseDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Until the detail has loaded, taps on any action do nothing.
        if (houseDetail != null) {
            Intent intent;
            switch (v.getId()) {
                case R.id.text_ranking:
                    requestRanking();
                    break;
                case R.id.house_modify:  //修改二手房
                    intent = new Intent(this, HouseModifyActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole loaded object is passed as a Serializable under "houseDetail" for
                    // the edit screen to prefill from.
                    bundle.putSerializable("houseDetail", houseDetail);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.text_delete_house:
                    CustomAlertDialog.showDialog(context, null, null, "确定删除吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Only the confirm button deletes; the dialog closes for any button.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    requestDelete();
                                    break;
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    break;
            }
        }
    }

    public void requestRanking() {
        Intent intent = new Intent();
        intent.setClass(this, PayReleaseActivity.class);
        // Passes the listing id converted by Tools.getInteger as "pKd", together with "Type" set
        // to 1 and the title, to PayReleaseActivity.
        intent.putExtra("pKd", Tools.getInteger(houseDetail.getHouseId()));
        intent.putExtra("Type", 1);
        intent.putExtra("title", houseDetail.getTitle());
        startActivity(intent);
    }

    public void requestDelete() {
        Call<JsonResultBase> call = ServiceFactory
                .createServiceFrom(RequestApiService.class).deleteHouse(houseId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // On code 200 an EventMessage of type MY_OLDRELEASE_LIST_UPDATE is posted on the
                // default EventBus so any registered list can refresh, then this screen closes.
                // Other codes show the server message and keep the screen open.
                if (jsonResultBase.getCode() == 200) {
                    EventMessage message = new EventMessage();
                    message.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }
}

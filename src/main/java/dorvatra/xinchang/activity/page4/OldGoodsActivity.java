/*
 * Shows one idle-goods posting, chosen by the "goodsId" intent extra. It fetches the posting from
 * the server when the network check passes and shows its text fields and photo grid. The "state"
 * and "isTop" extras decide whether the bottom menu is shown and which of its buttons are
 * disabled. The bottom menu offers republish, which opens the modify screen with the shown values,
 * and delete after a confirmation dialog. Delete posts an EventBus list-update message and closes
 * the screen. The third button opens the pay screen. The loaded oldGoodsSearchVo is shared by all
 * three buttons, and each does nothing until a load has stored a non-null result.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AppUserOldGoodsSearchVo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 闲置物品界面
 */
public class OldGoodsActivity extends BaseActivity {

    @Bind(R.id.gridView1)
    GridViewMeasure gridViewMeasure;
    @Bind(R.id.old_goods_region)
    TextView oldGoodsRegion;
    @Bind(R.id.old_goods_title)
    TextView oldGoodsTitle;
    @Bind(R.id.old_goods_classification)
    TextView oldGoodsClassification;
    @Bind(R.id.old_goods_price)
    TextView oldGoodsPrice;
    @Bind(R.id.old_goods_user_name)
    TextView oldGoodsUserName;
    @Bind(R.id.old_goods_user_phone)
    TextView oldGoodsUserPhone;
    @Bind(R.id.old_goods_introduce)
    TextView oldGoodsIntroduce;
    /**
     * Clicking it opens OldGoodsModifyActivity with the current posting.
     */
    @Bind(R.id.release)
    TextView release;//重新发布
    /**
     * Opens PayReleaseActivity for this posting. It is disabled when isTop is "1" or state is "2".
     */
    @Bind(R.id.tv_old_goods_pay)
    TextView tv_old_goods_pay;//顶置
    @Bind(R.id.tv_old_goods_delete)
    TextView tv_old_goods_delete;//删除
    @Bind(R.id.linear_layout_oldGoods_foot)
    LinearLayout linear_layout_oldGoods_foot;//底部菜单
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;

    /**
     * Replaced by a new list on each successful load. Read only by setDetailData when it builds
     * the photo grid.
     */
    private ArrayList<String> imgurl = new ArrayList<>();//图片地址
    /**
     * Stays null until a load succeeds with code 200 and non-null data. Every button handler
     * checks it before acting.
     */
    private AppUserOldGoodsSearchVo oldGoodsSearchVo;//闲置物品实体
    /**
     * Kept as a field so the "view large image" popup action can read its image paths after
     * setPhotoView has run.
     */
    private AddPhotoAdapter mAddPhotoAdapter;
    private String state;
    private String isTop;//是否顶置
    private String goodsId;//闲置物品id

    @Override
    protected int getContentViewId() {
        return R.layout.activity_old_goods;
    }

    @Override
    protected void initView() {
        // These three extras are read before showBottomView. Its case "2" branch reads the isTop
        // field, so isTop must already be assigned.
        goodsId = getIntent().getStringExtra("goodsId");
        state = getIntent().getStringExtra("state");
        isTop = getIntent().getStringExtra("isTop");
        showBottomView(state);
        // For a topped posting, both pay and delete are disabled and given their greyed icons, on
        // top of what showBottomView did for the given state.
        if (isTop.equals("1")) {
            tv_old_goods_pay.setEnabled(false);
            tv_old_goods_pay.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.unextension), null, null);
            tv_old_goods_delete.setEnabled(false);
            tv_old_goods_delete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.undelete), null, null);
        }
    }

    /**
     * 底部菜单是否显示
     */
    private void showBottomView(String state) {
        // "0" hides the bottom menu and "1" shows it. "2" keeps the menu's layout visibility,
        // disables pay, and disables delete too when topped. Any other value changes nothing.
        switch (state) {
            case "0":
                linear_layout_oldGoods_foot.setVisibility(View.GONE);
                break;
            case "1":
                linear_layout_oldGoods_foot.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_old_goods_pay.setEnabled(false);
                tv_old_goods_pay.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.unextension), null, null);
                if (isTop.equals("1")) {
                    tv_old_goods_delete.setEnabled(false);
                    tv_old_goods_delete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.undelete), null, null);
                }
                break;
        }
    }
    @Override
    protected void initValues() {
        // Without a network, no request is sent and only the no-network panel is shown. The
        // posting fields stay empty and the buttons stay inert.
        if (Tools.CheckNetworkState(OldGoodsActivity.this)) {
            getFindList();
        } else {
            nonetwork_layout.setVisibility(View.VISIBLE);
        }
    }

    public void getFindList() {
        // Sends the request without blocking. The callbacks below update the views or show a toast
        // once the response arrives.
        Call<JsonResultBase<AppUserOldGoodsSearchVo>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getReleaseOldGoodsDetail(goodsId);
        call.enqueue(new MyCallBack<JsonResultBase<AppUserOldGoodsSearchVo>>() {
            @Override
            public void onFailure(String info) {
                // Both callbacks check isFinishing so no toast or view update happens once the
                // screen is closing.
                if (!OldGoodsActivity.this.isFinishing()) {
                    ToastUtil.showShortToast(context, info);
                }
            }

            @Override
            public void onSuccessful(JsonResultBase<AppUserOldGoodsSearchVo> result) {
                if (!OldGoodsActivity.this.isFinishing()) {
                    // Only code 200 counts as success. Any other code shows the server's message
                    // and leaves oldGoodsSearchVo unchanged.
                    if (result.getCode() == 200) {
                        oldGoodsSearchVo = result.getData();
                        if (oldGoodsSearchVo != null) {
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
     * Called only with a non-null oldGoodsSearchVo. It copies the posting's fields into the text
     * views and rebuilds the photo grid when a photo list is present.
     */
    private void setDetailData() {
        //真实图片
        if (NotNull.isNotNull(oldGoodsSearchVo.getPhotoList())) {
            List<PhotoVo> shopPhotoses = oldGoodsSearchVo.getPhotoList();
            imgurl = new ArrayList<>();
            for (PhotoVo photo : shopPhotoses) {
                // Only each photo's source image address is kept. The grid and the large-image
                // viewer both use these addresses.
                imgurl.add(photo.getSourceImg());
            }
            setPhotoView(imgurl);
        }

        oldGoodsRegion.setText(oldGoodsSearchVo.getAreaName());
        oldGoodsTitle.setText(oldGoodsSearchVo.getTitle());
        oldGoodsClassification.setText(oldGoodsSearchVo.getClassName());
        oldGoodsPrice.setText(oldGoodsSearchVo.getPrice());
        oldGoodsUserName.setText(oldGoodsSearchVo.getContact());
        oldGoodsUserPhone.setText(oldGoodsSearchVo.getContactPhone());
        oldGoodsIntroduce.setText(oldGoodsSearchVo.getGoodsDesc());
    }

    private void setPhotoView(final List<String> imgurl) {
        // The adapter is stored so the popup handler below reads its paths at tap time, not the
        // list passed in here.
        mAddPhotoAdapter = new AddPhotoAdapter(OldGoodsActivity.this, imgurl);
        gridViewMeasure.setAdapter(mAddPhotoAdapter);
        gridViewMeasure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                // A new popup is built on each tap, with one entry labelled "view large image" at
                // index 0.
                BottomPopupOption bottomPopupOption = new BottomPopupOption(OldGoodsActivity.this);
                bottomPopupOption.setItemText("查看大图");
                bottomPopupOption.setColors(Color.parseColor("#3E8FF3"));
                bottomPopupOption.showPopupWindow();
                bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                List<String> list = new ArrayList<>();
                                // The copy leaves the adapter's own list untouched when the "add"
                                // entry is dropped.
                                list.addAll(mAddPhotoAdapter.getAllImgPath());
                                if (list.contains("add")) {
                                    // remove(Object) drops only the first "add" entry, so only
                                    // image paths reach the viewer.
                                    list.remove("add");
                                }
                                // The viewer is opened only when paths remain. Its start index is
                                // the tapped grid position.
                                if (NotNull.isNotNull(list)) {
                                    Intent intent = new Intent(OldGoodsActivity.this, PhotoViewPagerActivity.class);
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
        release.setOnClickListener(new View.OnClickListener() {//重新发布
            @Override
            public void onClick(View v) {
                if (oldGoodsSearchVo != null) {
                    Intent intent = new Intent(OldGoodsActivity.this, OldGoodsModifyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("OldGoodsId", oldGoodsSearchVo.getOldGoodsId());//id
                    // The republish extras are taken from the text views, so they carry exactly
                    // what setDetailData displayed, along with the id and the whole serialized
                    // posting.
                    bundle.putString("oldGoodsRegion", oldGoodsRegion.getText().toString());//地区
                    bundle.putString("oldGoodsTitle", oldGoodsTitle.getText().toString());//标题
                    bundle.putString("oldGoodsClassification", oldGoodsClassification.getText().toString());//物品分类
                    bundle.putString("oldGoodsPrice", oldGoodsPrice.getText().toString());//价格
                    bundle.putString("oldGoodsUserName", oldGoodsUserName.getText().toString());//联系人
                    bundle.putString("oldGoodsUserPhone", oldGoodsUserPhone.getText().toString());//联系电话
                    bundle.putString("oldGoodsIntroduce", oldGoodsIntroduce.getText().toString());//物品介绍
                    bundle.putSerializable("obj", oldGoodsSearchVo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        tv_old_goods_delete.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                if (oldGoodsSearchVo != null) {
                    CustomAlertDialog.showDialog(context, null, null, "确定删除吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and
                                // BUTTON_NEGATIVE. Only the positive button sends the delete
                                // request.
                                case -1:
                                    OldGoodsActivity.this.showProgressDialog(OldGoodsActivity.this,"删除中...");
                                    Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).delOldGoodsInfo("" + oldGoodsSearchVo.getOldGoodsId());
                                    call.enqueue(new MyCallBack<JsonResultBase>() {
                                        @Override
                                        public void onSuccessful(JsonResultBase jsonResultBase) {
                                            if (jsonResultBase.getCode() == 200) {
                                                EventMessage message = new EventMessage();
                                                message.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
                                                // The EventBus message of type
                                                // MY_OLDRELEASE_LIST_UPDATE is posted before
                                                // finishing, so subscribers can refresh their
                                                // posting lists after this screen closes.
                                                EventBus.getDefault().post(message);
                                                finish();//销毁当前界面
                                            } else {
                                                ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                                            }
                                            // The progress dialog is dismissed on both result
                                            // paths after a response, and in onFailure as well, so
                                            // it never stays open.
                                            OldGoodsActivity.this.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onFailure(String info) {
                                            OldGoodsActivity.this.dismissProgressDialog();
                                            ToastUtil.showShortToast(context, info);
                                        }
                                    });
                                    break;
                                case -2:
                                    break;
                            }
                            // The confirmation dialog closes right away for either button. The
                            // delete request keeps running with only the progress dialog showing.
                            dialogInterface.dismiss();
                        }
                    });
                }
            }
        });

        tv_old_goods_pay.setOnClickListener(new View.OnClickListener() {//扩展
            @Override
            public void onClick(View view) {
                if (oldGoodsSearchVo != null) {
                    Intent intent = new Intent();
                    intent.setClass(OldGoodsActivity.this, PayReleaseActivity.class);
                    // Type 3 marks the payment as being for an idle-goods posting. The posting id
                    // is converted by Tools.getInteger before it is sent as "pKd".
                    intent.putExtra("Type", 3);//闲置物品
                    intent.putExtra("pKd", Tools.getInteger(oldGoodsSearchVo.getOldGoodsId()));//id
                    intent.putExtra("title", oldGoodsSearchVo.getTitle());
                    startActivity(intent);
                }
            }
        });
    }

}

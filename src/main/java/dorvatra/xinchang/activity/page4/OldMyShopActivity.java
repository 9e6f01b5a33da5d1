/*
 * Shows a shop record on one screen and routes taps to editing, goods management, a photo viewer
 * and a video screen. initView starts with the bottom bar and the scrolling content hidden, and
 * puts a no-shop message in the empty view. initValues then calls requestMyshop, which is called
 * again when the edit screen returns. setshopData copies fields of userShopVo into the bound views
 * and rebuilds urlList, which a tap on the logo hands to the photo viewer. The request held in
 * call is cancelled when the screen is destroyed.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.UserShopPhotos;
import dorvatra.xinchang.model.UserShopVo;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 我的店铺
 */
public class OldMyShopActivity extends BaseActivity {
    @Bind(R.id.imgShopLogo)
    ImageView imgShopLogo;
    @Bind(R.id.text_shoptype)
    TextView textShoptype;
    @Bind(R.id.text_shop_state)
    TextView textShopState;
    @Bind(R.id.text_shop_time)
    TextView textShopTime;
    @Bind(R.id.text_shop_add_time)
    TextView textShopAddTime;
    @Bind(R.id.text_shop_area)
    TextView textShopArea;
    @Bind(R.id.text_shopaddress)
    TextView textShopaddress;
    @Bind(R.id.btn_edit_shop)
    Button btnEditShop;
    @Bind(R.id.btn_shop_manage)
    Button btnShopManage;
    @Bind(R.id.myshop_video)
    TextView myshopVideo;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.text_shop_name)
    TextView textShopName;
    @Bind(R.id.text_shop_tel)
    TextView textShopTel;
    @Bind(R.id.text_shop_key)
    TextView textShopKey;
    @Bind(R.id.text_shop_detail)
    TextView textShopDetail;
    @Bind(R.id.shop_bottom_layout)
    LinearLayout shop_bottom_layout;
    @Bind(R.id.scroll_view)
    ScrollView scrollview;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.text_emptyview_info)
    TextView text_emptyview_info;
    /**
     * Handle of the request for shop data, kept so onDestroy can cancel it; while it is null,
     * nothing is cancelled.
     */
    private Call<JsonResultBase<UserShopVo<UserShopPhotos>>> call;
    /**
     * Source-image addresses of the shop photos, in photo order. setshopData fills it, and it is
     * passed to the photo viewer when the logo is tapped.
     */
    List<String> urlList;
    /**
     * Shop record that setshopData displays and the button handlers read. While it is null, taps
     * on the edit and goods-management buttons do nothing.
     */
    private UserShopVo<UserShopPhotos> userShopVo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myshop;
    }

    @Override
    protected void initView() {
        // Both the bottom button bar and the content start hidden, so only the other layouts can
        // show until these are made visible.
        shop_bottom_layout.setVisibility(View.GONE);
        scrollview.setVisibility(View.GONE);
        text_emptyview_info.setText("当前没有店铺喔");
    }

    @Override
    protected void initValues() {
        requestMyshop();
    }

    private void requestMyshop() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shop request if one was created, so it does not keep running after the
        // screen is gone.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Requires userShopVo to be non-null, since every branch reads it. With three photos, the logo
     * loads the first photo's big image under Config.IMAGE_API_URL, and urlList becomes a new list
     * of the three source images. With no photos, the logo shows the nophoto drawable.
     */
    private void setshopData() {
        if (userShopVo.getPhotoList() != null && userShopVo.getPhotoList().size() > 0) {
            //获取默认第一张图
            Glide.with(this)
                    .load(Config.IMAGE_API_URL + userShopVo.getPhotoList().get(0).getBigImg())
                    .fitCenter()
                    .placeholder(R.drawable.nophoto)
                    .into(imgShopLogo);
            //控件大图地址
            urlList = new ArrayList<>();
            // 轮播集合
            for (int i = 0; i < userShopVo.getPhotoList().size(); i++) {
                urlList.add(userShopVo.getPhotoList().get(i).getSourceImg());
            }

        } else {
            // Clearing empties the previous list while keeping the object, so no addresses from an
            // earlier load reach the photo viewer.
            if (urlList != null && urlList.size() > 0) {
                urlList.clear();
            }
            imgShopLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nophoto));
        }
        textShopName.setText(userShopVo.getShopName());
        textShopaddress.setText("营业地址：" + userShopVo.getShopAddress());
        textShoptype.setText(userShopVo.getClassName());
        if (NotNull.isNotNull(userShopVo.getOpenState())) {
        }
        String time;
        // With an end time present, the text is the start time, a dash, then the end time; without
        // one, only the start time is shown.
        if (NotNull.isNotNull(userShopVo.getOpenEndTime())) {
            time = userShopVo.getOpenStartTime() + "-" + userShopVo.getOpenEndTime();
        } else {
            time = userShopVo.getOpenStartTime();
        }
        textShopTime.setText(time);
        textShopArea.setText(userShopVo.getAreaName());
        textShopTel.setText(userShopVo.getShopPhone());
        textShopKey.setText(userShopVo.getKeyWord());
        textShopDetail.setText(userShopVo.getShopDetails());
    }

    @Override
    protected void initListeners() {
        btnEditShop.setOnClickListener(this);
        btnShopManage.setOnClickListener(this);
        myshopVideo.setOnClickListener(this);
        imgShopLogo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_shop:
                /**
                 * 编辑店铺信息
                 */
                if (userShopVo != null) {
                    // 审核中不能进行修改
                    if (userShopVo.getState() == 0) {
                        ToastUtil.showLong(OldMyShopActivity.this, "店铺正在审核中,不能进行修改操作");
                    } else {
                        // The edit screen receives a submit-button label, the shop name and the
                        // whole shop object. Request code 300 is the one onActivityResult checks
                        // before reloading.
                        Intent editShopIntent = new Intent(OldMyShopActivity.this, EditShopActivity.class);
                        editShopIntent.putExtra("submitText", "保存店铺资料");
                        editShopIntent.putExtra("shopName", userShopVo.getShopName());
                        editShopIntent.putExtra("userShop", userShopVo);
                        startActivityForResult(editShopIntent, 300);
                    }
                }
                break;
            case R.id.btn_shop_manage:
                /**
                 * 商品管理
                 */
                if (userShopVo != null) {
                    // 审核中不能添加商品
                    if (userShopVo.getState() == 0) {
                        ToastUtil.showLong(OldMyShopActivity.this, "店铺正在审核中,不能添加商品");
                    } else {
                        Intent goodsManageIntent = new Intent(OldMyShopActivity.this, GoodsManageActivity.class);
                        // The goods screen is told which shop to manage only by its id.
                        goodsManageIntent.putExtra("shopId", userShopVo.getId());
                        startActivity(goodsManageIntent);
                    }
                }
                break;
            case R.id.imgShopLogo:
                //查看大图
                if (NotNull.isNotNull(urlList)) {
                    Intent photoIntent = new Intent(OldMyShopActivity.this, PhotoViewPagerActivity.class);
                    // Index 0 opens the viewer on the first photo, the same photo whose big image
                    // is shown as the logo.
                    photoIntent.putExtra("position", 0);
                    // The cast holds because setshopData assigns urlList only as an ArrayList.
                    photoIntent.putStringArrayListExtra("urls", (ArrayList<String>) urlList);
                    startActivity(photoIntent);
                }
                break;
            case R.id.myshop_video:
                // The video screen opens with no extras, whether or not a shop has been loaded.
                startActivity(new Intent(OldMyShopActivity.this, MyShopVideoActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so the shop reloads whether the edit screen saved or
        // was backed out of.
        if (requestCode == 300) {
            // 编辑店铺返回后重新加载店铺信息
            requestMyshop();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shop detail screen. A collapsing app bar holds a detail fragment, and a packages fragment sits
 * below it. Both fragments get the shop id from the launching intent under the "pSd" key. onCreate
 * runs initView, initValue and initListener in that order, because the fragments' argument bundle
 * needs shopId. The more button reads share data back from the detail fragment and opens a menu
 * that shares, collects, reports or starts a review. On leaving by the back button or a key press,
 * the packages fragment's cart is saved in ShopCartManager under shopId. Other code can call
 * showPopupWindow to cover the screen with a dimmed, state-dependent notice that may close the
 * activity.
 */
package dorvatra.xinchang.activity.shop.detail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CommentEditorActivity;
import dorvatra.xinchang.activity.page4.FeedBackActivity;
import dorvatra.xinchang.activity.shop.detail.fragment.ShopDetailFragment;
import dorvatra.xinchang.activity.shop.detail.fragment.ShopPackagesFragment;
import dorvatra.xinchang.activity.shop.detail.model.ShopQueryModel;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCartManager;
import dorvatra.xinchang.activity.shop.detail.view.AppBarStateChangeListener;
import dorvatra.xinchang.activity.shop.detail.view.ISlideScrollCallback;
import dorvatra.xinchang.activity.shop.detail.view.ShopPopupShardImp;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;

/**
 * Handles its own back and more buttons through onClick. onScrollChange is required by
 * ISlideScrollCallback but does nothing here.
 */
public class ShopDetailsActivity extends AppCompatActivity implements View.OnClickListener, ISlideScrollCallback {

    @Bind(R.id.layout_shop_detail)
    LinearLayout layoutShopDetail;
    @Bind(R.id.image_btn_back)
    ImageButton imageBtnBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.image_btn_more)
    ImageButton imageBtnMore;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;
    @Bind(R.id.tool_bar_shop_detail)
    Toolbar toolBarShopDetail;
    @Bind(R.id.col_toolbar_layout_shop_detail)
    CollapsingToolbarLayout colToolbarLayoutShopDetail;
    @Bind(R.id.app_bar_layout_shop_detail)
    AppBarLayout appBarLayoutShopDetail;
    @Bind(R.id.layout_shop_list)
    LinearLayout layoutShopList;
    @Bind(R.id.layout_table)
    CoordinatorLayout layoutTable;
    private FragmentManager fm = getSupportFragmentManager();
    private List<String> mDataList;
    private String shopId;
    private ShopPackagesFragment packagesFragment;
    private Intent intent;
    /**
     * Share data taken from detailFragment on each more-button tap. The menu callbacks in
     * setShardData read it later.
     */
    private ShopQueryModel.ShopNewDetail model;
    private String shardsShopPhoto;
    private ShopDetailFragment detailFragment;
    /**
     * Set only by showPopupWindow. onKeyDown checks it for null before use, because no popup
     * exists until that call.
     */
    private PopupWindow popupWindow;

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag needs API 19, which is why the method carries the KITKAT
        // target annotation. It lets the collapsing header draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_shop_detail_new);
        // Must follow setContentView so that the bound ids exist in the view tree.
        ButterKnife.bind(this);
        initView();
        initValue();
        initListener();

    }

    private void initView() {
        // Null if the launcher did not pass "pSd". That null then reaches both fragments, the cart
        // key and every menu action.
        shopId = getIntent().getStringExtra("pSd");
        mDataList = new ArrayList<>();
        mDataList.add("收藏");
        mDataList.add("分享");
        mDataList.add("店铺纠错");
        mDataList.add("去评价");
    }

    private void initValue() {
        toolBarShopDetail.setTitle("null");
        setSupportActionBar(toolBarShopDetail);
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        // Looks the fragment up by tag first. After a recreation the fragment manager has already
        // restored it, and adding a new one would stack a duplicate in the same container.
        detailFragment = (ShopDetailFragment) fm.findFragmentByTag("ShopDetailFragment");
        if (detailFragment == null) {
            detailFragment = new ShopDetailFragment();
            detailFragment.setArguments(bundle);
            fm.beginTransaction().add(R.id.layout_shop_detail, detailFragment, "ShopDetailFragment").commit();
        }
        // Same tag check as above. Both fragments receive the one bundle holding shopId.
        packagesFragment = (ShopPackagesFragment) fm.findFragmentByTag("ShopPackagesFragment");
        if (packagesFragment == null) {
            packagesFragment = new ShopPackagesFragment();
            packagesFragment.setArguments(bundle);
            fm.beginTransaction().add(R.id.layout_shop_list, packagesFragment, "ShopPackagesFragment").commit();
        }
    }

    private void initListener() {
        imageBtnBack.setOnClickListener(this);
        imageBtnMore.setOnClickListener(this);
        // Swaps the header between two looks. EXPANDED clears the title and uses the overlay-style
        // icons. COLLAPSED shows the list title and plain icons. Any other state reported by the
        // listener leaves the views as they were.
        appBarLayoutShopDetail.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    textTitle.setText(null);
                    imageBtnBack.setImageResource(R.mipmap.icon_ovaler);
                    imageBtnMore.setImageResource(R.mipmap.icon_littles);
                } else if (state == State.COLLAPSED) {
                    textTitle.setText("商品列表");
                    imageBtnBack.setImageResource(R.mipmap.icon_back);
                    imageBtnMore.setImageResource(R.mipmap.morepoint);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_btn_back:
                // Stores the packages fragment's current cart under this shop id before finishing,
                // so the cart can be read back later by shop id.
                ShopCartManager.getInstance().setShopCartData(shopId, packagesFragment.getShopCartData());
                Logger.e("ShopCartManager " + ShopCartManager.getInstance().getShopCartData().keySet());
                finish();
                break;
            case R.id.image_btn_more:
                // Reads fresh data on every tap, because the detail fragment may only have its
                // data once loading has finished. With a null model the tap does nothing.
                model = detailFragment.getShardModel();
                shardsShopPhoto = detailFragment.getShardPhoto();
                if (NotNull.isNotNull(model)) {
                    setShardData();
                }
                break;
        }
    }

    @Override
    public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    /**
     * Builds a new menu anchored to the title bar on each call. Each selected index maps to an
     * action: 0 builds a share payload, 1 collects the shop, 2 opens feedback and 3 opens the
     * comment editor.
     */
    private void setShardData() {
        ShopPopupShardImp shardImp = new ShopPopupShardImp(this, layoutTitle);
        shardImp.setOnItemListener(new ShopPopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, int position) {

                switch (position) {
                    case 0:
                        ShardModel shard = new ShardModel();
                        // The title and text are set only when a shop name exists. The target URL
                        // is always set from the config base, the share page path and shopId.
                        if (NotNull.isNotNull(model.getShopName())) {
                            shard.setTitle(ShopDetailsActivity.this.model.getShopName());
                            shard.setTextContent("我在" + getResources().getString(R.string.app_name) + "上发现了一个“" + model.getShopName() + "”好店，推荐给你！");
                        }
                        shard.setTargetUrl(Config.API_URL + Config.path + "share/shop/netookShop.jsp?pSd=" + shopId);
                        if (NotNull.isNotNull(shardsShopPhoto)) {
                            shard.setImageUrl(shardsShopPhoto);
                        }
                        new ShardPopupWindowImp(ShopDetailsActivity.this, layoutTitle, shard, 11, shopId);
                        break;
                    case 1:
                        // Collecting requires a login. When the user is not logged in, the login
                        // screen opens instead, and the collect request is not resumed afterwards
                        // by this code.
                        if (UserManager.getInstance().isLogin()) {
                            CollectManager manager = new CollectManager(ShopDetailsActivity.this);
                            manager.setLogoId(shopId);
                            if (NotNull.isNotNull(model)) {
                                manager.setTitle(model.getShopName());
                            } else {
                                manager.setTitle(null);
                            }
                            manager.setType(9);
                            manager.collectMethod();
                        } else {
                            Intent intent = new Intent(ShopDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        if (UserManager.getInstance().isLogin()) {
                            // Reuses the intent field rather than a local. The type extra is
                            // passed as the string "1", not an int.
                            intent = new Intent(ShopDetailsActivity.this, FeedBackActivity.class);
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("type", String.valueOf(1));
                            startActivity(intent);
                        } else {
                            intent = new Intent(ShopDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        intent = new Intent(ShopDetailsActivity.this, CommentEditorActivity.class);
                        intent.putExtra("pSd", shopId);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Pins the collapsing header by clearing its scroll flags: 0 means it no longer collapses with
     * the content. It also hides the packages fragment. The change stays in effect until the flags
     * are set again.
     */
    @SuppressLint("CommitTransaction")
    public void cancelPullUp() {
        AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) colToolbarLayoutShopDetail.getLayoutParams();
        mParams.setScrollFlags(0);
        colToolbarLayoutShopDetail.setLayoutParams(mParams);
        fm.beginTransaction().hide(packagesFragment).commit();
    }

    public void commitFragment() {

    }

    /**
     * Mode of the current notice popup. -1 until showPopupWindow runs. 1 marks the dismiss-only
     * notice, and any other value closes the activity when the notice closes.
     */
    int state = -1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, is taken while the notice shows. It dismisses the popup and
        // returns true so the default handling is skipped. For example, with state 2 a key press
        // dismisses and then finishes, while with state 1 it only dismisses.
        if (NotNull.isNotNull(popupWindow) && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (state != 1)
                finish();
            return true;
        } else {
            // Saves the cart on every key press that reaches this branch, even keys that do not
            // leave the screen, then defers to the default handling.
            ShopCartManager.getInstance().setShopCartData(shopId, packagesFragment.getShopCartData());
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showPopupWindow(final int state, String hintText) {
        this.state = state;
        View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_shop_state, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvState = (TextView) popupView.findViewById(R.id.tv_shop_state);
        TextView tvTime = (TextView) popupView.findViewById(R.id.tv_shop_time);
        Button btnSure = (Button) popupView.findViewById(R.id.btn_shop_pay_sure);
        RelativeLayout layout = (RelativeLayout) popupView.findViewById(R.id.layout);
        if (state == 1) {
            tvState.setText(String.valueOf("非营业时间，商户休息中"));
            tvTime.setText(String.valueOf(hintText));
            btnSure.setText(String.valueOf("我知道了"));
        } else {
            tvState.setText(String.valueOf("未营业"));
            tvTime.setText(String.valueOf(hintText));
            btnSure.setText(String.valueOf("返回"));
        }
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 1) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.dismiss();
                    finish();
                }
            }
        });
        // A click listener on the root layout makes it clickable, so taps on the dimmed area are
        // taken by the popup and do nothing.
        layout.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
            }
        });
        popupWindow.setTouchable(true);
        // The popup is touchable but not closed by outside touches, so only its button or a key
        // press dismisses it.
        popupWindow.setOutsideTouchable(false);
        // Posted to layoutTable so that showAtLocation runs after the view is attached and has a
        // window token. A call from onCreate would otherwise fail.
        layoutTable.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(layoutTable, Gravity.NO_GRAVITY, 0, 0);
                setPopupWindowBackGround(popupWindow);
            }
        });
    }

    /**
     * Dims the whole activity window to alpha 0.6 while the popup shows. The dismiss listener
     * restores alpha 1. It replaces any dismiss listener set earlier on that popup, so the restore
     * is the only dismiss action.
     */
    public void setPopupWindowBackGround(PopupWindow mPopupWindow) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
}

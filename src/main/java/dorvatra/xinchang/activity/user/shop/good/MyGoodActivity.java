/*
 * Goods management screen for one shop. It loads the shop's goods, grouped by type, into a
 * GoodGangedListLayout wrapped by a MultiStateLayout that shows the load outcome. The shop id and
 * two display flags arrive as intent extras read in initValues. Data is loaded there when the
 * network is available, and again whenever an UPDATE_GOODS_LIST EventMessage is posted on
 * EventBus, which the activity subscribes to from initView until onDestroy. The title's right
 * button builds a menu of add actions, and the shop-manage row opens the goods category screen.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.GoodsClassifyActivity;
import dorvatra.xinchang.activity.user.shop.event.AddCouponActivity;
import dorvatra.xinchang.activity.user.shop.event.AddDistributionActivity;
import dorvatra.xinchang.activity.user.shop.event.AddGoodsPackageActivity;
import dorvatra.xinchang.activity.user.shop.event.AddMemberActivity;
import dorvatra.xinchang.activity.user.shop.event.AddSpecialPriceActivity;
import dorvatra.xinchang.activity.user.shop.good.model.GoodsListModel;
import dorvatra.xinchang.activity.user.shop.good.model.IGoodsListModel;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.utils.Tools;

/**
 * ==========================类功能描述=============================
 * ==
 * 名称 MyGoodActivity
 * ==
 * 功能描述:商品管理页面
 * ==
 * ================================================================
 */
public class MyGoodActivity extends BaseActivity {

    @Bind(R.id.layout_shop_manage)
    RelativeLayout layout_shop_manage;
    @Bind(R.id.good_list_layout)
    GoodGangedListLayout good_list_layout;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    /**
     * Both flags are strings. Only "0" adds the matching menu entry; "1", null or any other value
     * leaves it out.
     */
    private String saleTimeFlag;  //是否显示销售时间设置
    private String distributionFlag;  //是否显示配送设置
    private GoodsListModel listModel;  //商品列表数据model
    private String shopID;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_good_layout;
    }

    @Override
    protected void initView() {
        multi_state_layout.setContentView(layout_shop_manage, good_list_layout);
        listModel = new GoodsListModel();
        // Registered here and unregistered in onDestroy. Without the unregister, the bus would
        // keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initValues() {
        shopID = getIntent().getStringExtra("shopId");
        distributionFlag = getIntent().getStringExtra("distributionFlag");
        saleTimeFlag = getIntent().getStringExtra("saleTimeFlag");
        // With no network at startup, no request is made and the no-network layout is shown. A
        // later UPDATE_GOODS_LIST event still calls getData.
        if (Tools.CheckNetworkState(this)) {
            getData();
        } else {
            multi_state_layout.showNoNetWorkLayout();
        }
    }

    /**
     * 事件总接收
     *
     * @param eventMessage 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsListEvent(EventMessage eventMessage) {
        // Runs on the main thread, so getData and the view updates it leads to happen on the UI
        // thread. Event types other than UPDATE_GOODS_LIST are ignored.
        switch (eventMessage.getType()) {
            case EventMessage.UPDATE_GOODS_LIST: //商品列表刷新
                getData();
                break;
        }
    }

    private void getData() {
       // Requests the list for shopID through listModel. Success marks the state layout complete
       // and then hands the type groups to good_list_layout. Failure shows the error layout with
       // the message, and an empty result shows the empty layout.
       listModel.getMyGoodsList(shopID, true, null, new IGoodsListModel.IGoodsListCallback() {
            @Override
            public void onSuccess(List<MyGoodsListModel.GoodsTypeModel> data) {
                multi_state_layout.onComplete();
                good_list_layout.setData(data);
            }

            @Override
            public void onFail(String info) {
                multi_state_layout.showErrorLayout(info);
            }

            @Override
            public void onEmpty() {
                multi_state_layout.showEmptyLayout();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the model was never created in initView.
        if (listModel != null) {
            listModel.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is built only after a successful load, so tapping during the loading,
                // error, empty or no-network state does nothing.
                if (multi_state_layout.isComplete()) {  //创建菜单
                    List<ListSelectItemModel> mAddList = new ArrayList<>();
                    mAddList.add(new ListSelectItemModel("0", "添加商品"));
                    mAddList.add(new ListSelectItemModel("1", "添加商品套餐"));
                    mAddList.add(new ListSelectItemModel("2", "添加优惠券"));
                    mAddList.add(new ListSelectItemModel("3", "添加会员卡"));
                    // Codes 4 and 5 appear only when their flag is "0". For example, saleTimeFlag
                    // "1" with distributionFlag "0" gives codes 0, 1, 2, 3 and 5.
                    if ("0".equals(saleTimeFlag)) {
                        mAddList.add(new ListSelectItemModel("4", "添加时段特价"));
                    }
                    if ("0".equals(distributionFlag)) {
                        mAddList.add(new ListSelectItemModel("5", "添加配送"));
                    }
                    CommonListDialogImpl commonListDialog = new CommonListDialogImpl(context, null, mAddList);
                    commonListDialog.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                        @Override
                        public void valueSelect(View v, String code, String label) {
                            // Each code opens its own add screen, and every one receives the shop
                            // id. Codes 0 and 1 go through their screens' start methods; the rest
                            // use an explicit shopId extra.
                            switch (code) {
                                case "0":
                                    AddGoodsActivity.onStartActivity(MyGoodActivity.this, shopID);
                                    break;
                                case "1":
                                    AddGoodsPackageActivity.onStartActivity(MyGoodActivity.this,shopID);
                                    break;
                                case "2":
                                    Intent intent = new Intent(context, AddCouponActivity.class);
                                    intent.putExtra("shopId", shopID);
                                    startActivity(intent);
                                    break;
                                case "3":
                                    intent = new Intent(context, AddMemberActivity.class);
                                    intent.putExtra("shopId", shopID);
                                    startActivity(intent);
                                    break;
                                case "4":
                                    intent = new Intent(context, AddSpecialPriceActivity.class);
                                    intent.putExtra("shopId", shopID);
                                    startActivity(intent);
                                    break;
                                case "5":
                                    intent = new Intent(context, AddDistributionActivity.class);
                                    intent.putExtra("shopId", shopID);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    @OnClick(R.id.layout_shop_manage)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_shop_manage: //商品分类
                GoodsClassifyActivity.onStartActivity(MyGoodActivity.this, shopID);
                break;
        }
    }

    /**
     * 启动页面方法
     *
     * @param ctx               作用对象上下文
     * @param shopId            店铺id
     * @param distributionFlag  0为显示 1为不显示(配送设置)
     * @param saleTimeFlag      0为显示时段特价设置 1为不显示
     */
    public static void onStartActivity(Context ctx, String shopId, String distributionFlag, String saleTimeFlag) {
        // This starts without a request code, unlike AddGoodsClassify, so no result is returned to
        // the caller.
        Intent intent = new Intent(ctx, MyGoodActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("distributionFlag", distributionFlag);
        intent.putExtra("saleTimeFlag", saleTimeFlag);
        ctx.startActivity(intent);
    }

}

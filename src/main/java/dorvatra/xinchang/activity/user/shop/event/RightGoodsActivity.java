/*
 * Shows the goods linked to one coupon, member card, distribution or special-price entry, chosen
 * by the "type" extra. initView reads type and id from the intent, and getRightGoodsData uses them
 * to pick a request. Types 1, 2 and 5 store a Retrofit call in the shared call field and hand it
 * to getData, while type 4 goes through GoodsListModel's callback instead. Both paths report their
 * state through multi_state_layout and pass the goods groups to gangedListLayout. For type 5 with
 * goods, the title's right button is labelled 管理 and opens ShopGoodsManagerActivity with the same
 * id, shop and model.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.good.GoodGangedListLayout;
import dorvatra.xinchang.activity.user.shop.good.model.GoodsListModel;
import dorvatra.xinchang.activity.user.shop.good.model.IGoodsListModel;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

/**
 * 优惠卷、会员卡下的商品
 */

public class RightGoodsActivity extends BaseActivity {
    @Bind(R.id.title_view)
    TitleView title_view;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Bind(R.id.good_list_layout)
    GoodGangedListLayout gangedListLayout;

    /**
     * Selects the data source: "1", "2", "4" or "5"; any other value, null included, loads
     * nothing.
     */
    private String type;
    private String id;
    private String shopId;
    /**
     * Used only by the type "4" path in getDistributionData.
     */
    private GoodsListModel listModel;
    /**
     * OffFlag and model are only passed on to ShopGoodsManagerActivity when the right button is
     * clicked.
     */
    private String OffFlag;
    private AddSpecialPriceModel model;
    /**
     * Set by getRightGoodsData just before getData enqueues it, so getData must never run before a
     * branch has assigned it.
     */
    Call<JsonResultBase<MyGoodsListModel>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_right_goods;
    }

    @Override
    protected void initView() {
        listModel = new GoodsListModel();

        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        shopId = getIntent().getStringExtra("shopId");
        OffFlag = getIntent().getStringExtra("OffFlag");
        // getSerializableExtra returns null when the caller put no model, and the right button
        // then forwards that null unchanged.
        model = (AddSpecialPriceModel) getIntent().getSerializableExtra("model");
    }

    @Override
    protected void initValues() {
        // Without a network, no request starts and the no-network view stays on screen; item
        // clicks are enabled only on the networked path.
        if (Tools.CheckNetworkState(this)) {
            gangedListLayout.setItemClick(true);
            getRightGoodsData();
        } else {
            multi_state_layout.showNoNetWorkLayout();
        }
    }

    /**
     * 获取右边商品列表
     */
    private void getRightGoodsData() {
        // equals is called on the literal, so a null type falls through every branch without
        // throwing.
        if ("1".equals(type)) {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getCouponRightGoodsList(id);
            getData();
        } else if ("2".equals(type)) {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getMemberRightGoodsList(id);
            getData();
        } else if ("4".equals(type)) {
            getDistributionData();
        } else if ("5".equals(type)) {
            // Only type 5 changes the title text; the other types keep the title the layout
            // provides.
            title_view.setTitleText("历史特价商品");
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getSpecialPriceRightGoodsList(id);
            getData();
        }
    }

    /**
     * Enqueues the stored call, so the results arrive later in callbacks. Code 200 with a goods
     * list that NotNull accepts fills the list. Code 200 with no data, or a list NotNull rejects,
     * shows the empty view and removes the right button. Any other code shows the server's
     * message, and a request failure shows the failure text.
     */
    private void getData() {
        call.enqueue(new MyCallBack<JsonResultBase<MyGoodsListModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<MyGoodsListModel> result) {
                super.onSuccessful(result);
                if (result.getCode() == 200) {
                    multi_state_layout.onComplete();
                    if (result.getData() != null && NotNull.isNotNull(result.getData().getGoodsList())) {
                        gangedListLayout.setData(result.getData().getGoodsList());
                        if ("5".equals(type)) {
                            // The right button gets its 管理 label only here, for a type 5 list that
                            // has goods.
                            title_view.setRightButtonText("管理");
                        }
                    } else {
                        multi_state_layout.showEmptyLayout();
                        // Removes the right button so an empty result offers nothing to manage.
                        title_view.removeRightBtn();
                    }
                } else {
                    multi_state_layout.showErrorLayout(result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                multi_state_layout.showErrorLayout(info);
            }
        });
    }

    /**
     * Passes id with the fixed arguments true and "2" to GoodsListModel. Its three callbacks map
     * onto the loaded, error and empty states, and unlike getData this path never touches the
     * title bar.
     */
    private void getDistributionData() {
        listModel.getMyGoodsList(id, true, "2", new IGoodsListModel.IGoodsListCallback() {
            @Override
            public void onSuccess(List<MyGoodsListModel.GoodsTypeModel> data) {
                multi_state_layout.onComplete();
                gangedListLayout.setData(data);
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
    protected void initListeners() {
        // Registered for every type; the opened screen always receives type "7", along with this
        // screen's id, shopId, OffFlag and model.
        title_view.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopGoodsManagerActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("shopId", shopId);
                intent.putExtra("type", "7");
                intent.putExtra("OffFlag", OffFlag);
                intent.putExtra("model", model);
                startActivity(intent);
            }
        });
    }
}

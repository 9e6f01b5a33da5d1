/*
 * Shows one sale item, identified by the shopGoodsId extra. initValues starts a Retrofit request,
 * and its callback stores the result in shopGoodsSearchVo, fills the text views and the banner,
 * and switches the loading, empty and no-network layouts. The title's right-button menu (collect
 * or share) and the contact button both read that shared object and act only once it is set.
 * Contact and collect require a login; without one they open LoginActivity. The pending request is
 * cancelled in onDestroy.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.easeui.domain.EaseUser;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ChatActivity;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.data.banner.BannerData;
import dorvatra.xinchang.data.banner.BannerView;
import dorvatra.xinchang.data.banner.OnBannerViewListener;
import dorvatra.xinchang.db.UserDao;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.ShopGoodsSearchVo;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class SaleDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_sale)
    TitleView titleSale;
    @Bind(R.id.banner_view_goods)
    BannerView bannerViewGoods;
    @Bind(R.id.text_sale_title)
    TextView textSaleTitle;
    @Bind(R.id.button_sale_link)
    Button buttonSaleLink;
    @Bind(R.id.text_sale_price)
    TextView textSalePrice;
    @Bind(R.id.text_sale_context)
    TextView textSaleContext;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout;

    /**
     * photoData and mUrlList are filled in the same loop, so a banner position is also a valid
     * index into mUrlList.
     */
    private List<BannerData> photoData;
    private ArrayList<String> mUrlList;
    /**
     * Menu labels for the title popup, in the order the selected callback expects: location 0
     * collects and location 1 shares. Reordering them swaps the actions.
     */
    private List<String> mDataList;
    /**
     * Null until a successful response carries data; each click path checks it before use.
     */
    private ShopGoodsSearchVo shopGoodsSearchVo;
    private Call<JsonResultBase<ShopGoodsSearchVo>> callSaleGoodsDetail;
    private String shopGoodsId;
    private Intent intent = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sale_detail;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is absent. The value is passed unchanged into
        // the request and into the share link.
        shopGoodsId = getIntent().getStringExtra("shopGoodsId");
        // setPicture appends to these lists from the request callback, so they are created here
        // before any response can arrive.
        mUrlList = new ArrayList<>();
        photoData = new ArrayList<>();
        mDataList = new ArrayList();
        mDataList.add("收藏");
        mDataList.add("分享");
    }

    @Override
    protected void initValues() {
        buttonSaleLink.setText("联系TA");
        requestSaleGoodsDetail();
    }

    @Override
    protected void initListeners() {
        buttonSaleLink.setOnClickListener(this);
        titleSale.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap and is given the mDataList items and the title
                // view.
                PopupShardImp popupGuidePage = new PopupShardImp(context, mDataList, titleSale);
                popupGuidePage.setOnItemListener(new PopupShardImp.OnItemListener() {
                    @Override
                    public void selected(View view, String item, int location) {
                        // Taps made before the details load do nothing, because both actions read
                        // fields of the loaded item.
                        if (shopGoodsSearchVo != null) {
                            switch (location) {
                                case 0:
                                    if (UserManager.getInstance().isLogin()) {
                                        // Collects under the goods id, with the item name as the
                                        // title and 14 as the type value.
                                        CollectManager manager = new CollectManager(context);
                                        manager.setLogoId(shopGoodsId);
                                        manager.setTitle(shopGoodsSearchVo.getGoodsName());
                                        manager.setType(14);
                                        manager.collectMethod();
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);//不登录则跳转回登录页
                                        startActivity(intent);
                                    }
                                    break;
                                case 1:
                                    ShardModel shardModel = new ShardModel();
                                    shardModel.setTitle(shopGoodsSearchVo.getGoodsName());
                                    shardModel.setTextContent(shopGoodsSearchVo.getGoodsInfo());
                                    shardModel.setTextContent("我在" + getResources().getString(R.string.app_name) + "上发现了一个" + shopGoodsSearchVo.getGoodsName() + "宝贝，物美价廉，只要" + shopGoodsSearchVo.getShopPrice() + "元，你也可以看看哟!");
                                    // The first photo's big image becomes the share picture only
                                    // when both the list and that URL pass NotNull; otherwise no
                                    // image is set.
                                    if (NotNull.isNotNull(shopGoodsSearchVo.getPhotoList()) && NotNull.isNotNull(shopGoodsSearchVo.getPhotoList().get(0).getBigImg())) {
                                        shardModel.setImageUrl(shopGoodsSearchVo.getPhotoList().get(0).getBigImg());
                                    }
                                    // With shopGoodsId "123" the link is Config.API_URL +
                                    // Config.path + "share/goods/goodsDetail.jsp?pGd=123".
                                    shardModel.setTargetUrl(Config.API_URL + Config.path + "share/goods/goodsDetail.jsp?pGd=" + shopGoodsId);
                                    // Constructing the window with the title view and the model is
                                    // the whole share step; the object is not referenced
                                    // afterwards.
                                    ShardPopupWindowImp shardPopupWindow = new ShardPopupWindowImp(context, titleSale, shardModel);
                                    break;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取商品详情
     */
    private void requestSaleGoodsDetail() {
        // Stays null for a guest. For a logged-in user the id is turned into a string, so id 42 is
        // sent as "42".
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        callSaleGoodsDetail = ServiceFactory.createServiceFrom(RequestApiService.class).getShopGoodsDetails(shopGoodsId, userId);
        callSaleGoodsDetail.enqueue(new MyCallBack<JsonResultBase<ShopGoodsSearchVo>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopGoodsSearchVo> model) {
                super.onSuccessful(model);
                // Any code other than 200 is handled like a network failure: the server message is
                // toasted and the no-network layout is shown.
                if (model.getCode() == 200) {
                    shopGoodsSearchVo = model.getData();
                    if (NotNull.isNotNull(shopGoodsSearchVo)) {
                        // The title's right image is set only once there is data for its menu
                        // actions.
                        titleSale.setRightImageResource(R.mipmap.morepoint);
                        setPicture(shopGoodsSearchVo.getPhotoList());//图片轮播！
                        textSaleTitle.setText(shopGoodsSearchVo.getGoodsName());//名称
                        // With shopPrice 12.5, the string "¥12.5" is built first and then passed
                        // to Tools.formatPrice with 20 and 16.
                        textSalePrice.setText(Tools.formatPrice("¥" + shopGoodsSearchVo.getShopPrice(), 20, 16));//价元
                        textSaleContext.setText(shopGoodsSearchVo.getGoodsInfo());//描述
                        // The contact button is enabled only when the item has a seller id, which
                        // onClick needs to open a chat.
                        if (NotNull.isNotNull(shopGoodsSearchVo.getUserId())) {
                            buttonSaleLink.setEnabled(true);
                        } else {
                            buttonSaleLink.setEnabled(false);
                        }
                        // Called only here, where shopGoodsSearchVo is known to be non-null.
                        insertUserDb();//添加用户信息
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(context, model.getMessage());
                    no_network_layout.setVisibility(View.VISIBLE);
                }
                // Reached on every successful response, whatever the code, so the loading layout
                // is hidden in all of those cases.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                ToastUtil.showShortToast(context, error);
                // On failure the loading layout is hidden and the no-network layout shown; the
                // empty layout keeps its current visibility.
                loadingLayout.setVisibility(View.GONE);
                no_network_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Saves the seller's id and nickname through UserDao.insertAndUpdate. It dereferences
     * shopGoodsSearchVo, so it must only run after an item has loaded.
     */
    public void insertUserDb() {
        UserDao dao = new UserDao(this);
        EaseUser easeUser = new EaseUser(shopGoodsSearchVo.getUserId());
        easeUser.setNick(shopGoodsSearchVo.getNickName());
        dao.insertAndUpdate(easeUser);
    }

    public void setPicture(List<ShopPhotoModel> shopPhotoList) {
        if (NotNull.isNotNull(shopPhotoList)) {
            for (ShopPhotoModel shopPhotoModel : shopPhotoList) {
                // Banner images get the API_URL prefix, while the full-screen list keeps the
                // getSourceImg values as returned. Both lists grow by one entry per photo, which
                // keeps their indexes aligned.
                BannerData advertList = new BannerData(Config.API_URL + shopPhotoModel.getBigImg(), "");
                photoData.add(advertList);
                mUrlList.add(shopPhotoModel.getSourceImg());
            }
            bannerViewGoods.setBannerData(photoData);
            bannerViewGoods.setOnPagerSelectListener(new OnBannerViewListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(context, PhotoViewPagerActivity.class);
                    intent.putStringArrayListExtra("urls", mUrlList);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            bannerViewGoods.setVisibility(View.VISIBLE);
        } else {
            // With no photo list the banner is hidden instead of being shown empty.
            bannerViewGoods.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sale_link://联系TA
                if (UserManager.getInstance().isLogin()) {
                    if (shopGoodsSearchVo != null && NotNull.isNotNull(shopGoodsSearchVo.getUserId())) {
                        // Ids are compared as strings, so seller "42" and a current user id of 42
                        // match. That case shows the self-chat toast instead of opening
                        // ChatActivity.
                        if (!shopGoodsSearchVo.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                            intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("userId", shopGoodsSearchVo.getUserId());
                            intent.putExtra("chatType", 1);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast(this, "您不能和自己聊天");
                        }
                    } else {
                        ToastUtil.showShortToast(context, "暂无商家可以联系");
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, so results of screens it started during
        // sharing reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消请求
        if (callSaleGoodsDetail != null) {
            // callSaleGoodsDetail is assigned only when the request starts. The null check covers
            // an activity destroyed before that point.
            callSaleGoodsDetail.cancel();
        }
    }
}

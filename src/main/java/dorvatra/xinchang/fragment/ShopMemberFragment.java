/*
 * Lists a shop's membership cards. initValues fills a request map with the shop id and paging
 * values and, when online, getMemberList sends it. A successful response replaces mList, flags the
 * first expired or off-shelf card for a mask, and builds or refreshes the adapter through
 * setMemberAdapter, whose rows use isMemberState to pick the badge and background. An
 * UPDATE_MEMBER_LIST message on EventBus reloads with the same map, and tapping a row opens
 * ShopGoodsManagerActivity with that card. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.event.ShopGoodsManagerActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ShopMemeberListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 店铺会员卡
 */
public class ShopMemberFragment extends BaseFragment {
    /**
     * Both view fields are filled by ButterKnife.bind in onCreateView and set to null by unbind in
     * onDestroyView.
     */
    @Bind(R.id.list_shop)
    ListView listView_shop;
    @Bind(R.id.state_layout)
    MultiStateLayout stateLayout;
    /**
     * The adapter holds a reference to this same list, which is refilled in place on each
     * successful response.
     */
    private List<ShopMemeberListModel> mList;
    private CommonAdapter<ShopMemeberListModel> mAdapter;
    private Call<JsonResultBase<List<ShopMemeberListModel>>> call;
    /**
     * Request parameters for getMemberList, filled once in initValues: "pSd" carries the shop id,
     * and "page" and "pageSize" carry the paging values as strings.
     */
    private HashMap<String, String> map;
    //page
    private int page = 1;
    /**
     * page is copied into the map as a string in initValues, so changing the int alone later does
     * not reach the request.
     */
    private String pageSize = "30";

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_shop_list, null);
        mList = new ArrayList<>();
        mAdapter = null;
        map = new HashMap<String, String>();
        return view;
    }

    @Override
    protected void initValues() {
        EventBus.getDefault().register(this);
        // Requires arguments that hold "shopId". Reloads reuse this map unchanged, and when
        // offline no request is made and the no-network layout is shown.
        String shopId = getArguments().getString("shopId");
        map.put("pSd", shopId);
        map.put("page", "" + page);
        map.put("pageSize", pageSize);
        if (Tools.CheckNetworkState(getActivity())) {
            getMemberList();
        } else {
            stateLayout.showNoNetWorkLayout();
        }
    }


    //刷新会员卡列表事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponListUpdate(EventMessage eventMessage) {
        // Runs on the main thread, so the views may be touched here. Only UPDATE_MEMBER_LIST
        // reloads.
        switch (eventMessage.getType()) {
            case EventMessage.UPDATE_MEMBER_LIST:
                getMemberList();
                break;
            default:
                break;
        }
    }

    private void getMemberList() {
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getMemberList(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<ShopMemeberListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopMemeberListModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // The response is dropped when the hosting activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Clearing happens before the code check, so a non-200 response leaves the list
                // empty and shows only a toast.
                if (NotNull.isNotNull(mList)) {
                    mList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        List<ShopMemeberListModel> data = listJsonResultBase.getData();
                        // The loop stops at the first match, so later matching cards keep their
                        // existing show value. For cards [active, expired, off-shelf], only the
                        // expired one gets the mask. equals is called on each card's overDue and
                        // offFlag, so both must be non-null.
                        for (ShopMemeberListModel model : data) {
                            if (model.getOverDue().equals("0") || model.getOffFlag().equals("0")) {
                                //第一张过期或下架的会员卡显示遮罩
                                model.setShow(true);
                                break;
                            }
                        }
                        mList.addAll(listJsonResultBase.getData());
                        stateLayout.onComplete();
                        setMemberAdapter();
                    } else {
                        stateLayout.showEmptyLayout();
                    }
                } else {
                    ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                stateLayout.showErrorLayout(info);
            }
        });
    }

    private void setMemberAdapter() {
        // The adapter is built once around mList. Later loads only notify it, since it reads the
        // same list.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<ShopMemeberListModel>(mContext, mList, R.layout.shop_member_list_item) {
                @Override
                public void convert(ViewHolder helper, ShopMemeberListModel item) {
                    helper.setText(R.id.tv_member_shop_name, item.getShopName());
                    if (NotNull.isNotNull(item.getVipAmount())) {
                        helper.setText(R.id.tv_member_price, "¥" + Tools.gradeToMoney(item.getVipAmount()));
                    }
                    helper.setText(R.id.tv_member_discount, Tools.discountToMaxNum(item.getPermissionValue()) + "折");
                    // Remaining cards are the total minus the bought count. For example, 10 total
                    // and 3 bought shows "总数10/剩余7".
                    helper.setText(R.id.tv_member_state, "总数" + item.getVipCardCount() + "/剩余" + (item.getVipCardCount() - item.getBuyCount()));
                    helper.setText(R.id.tv_member_type, item.getVipName());

                    //有效期 空不显示
                    if (NotNull.isNotNull(item.getValidDate())) {
                        helper.getView(R.id.tv_member_time).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_member_time, "有效期至:" + item.getValidDate());
                    } else {
                        helper.getView(R.id.tv_member_time).setVisibility(View.GONE);
                    }
                    // Only the card flagged in getMemberList shows the mask overlay. Both branches
                    // set visibility because ListView reuses row views.
                    if (item.isShow()) {
                        helper.getView(R.id.rel_layout_member_xiajia).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.rel_layout_member_xiajia).setVisibility(View.GONE);
                    }


                    final ImageView image_member_bg = helper.getView(R.id.image_member_bg);
                    final ImageView iv_shop_member_state = helper.getView(R.id.iv_shop_out_time);

                    //图片背景修改
                    isMemberState(iv_shop_member_state, item.getOffFlag(), item.getOverDue(), image_member_bg);
                }
            };
            listView_shop.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断会员卡是否为下架或过期
     */
    private void isMemberState(ImageView view, String offFlag, String overTime, ImageView bg) {
        // 上下架（0,下架）
        if ("0".equals(offFlag)) {
            // The off-shelf check runs first, so a card with offFlag "0" and overDue "0" gets the
            // off-shelf badge rather than the expired one. Both cases use the dark background.
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.mipmap.icon_shop_xia_jia);
            bg.setBackgroundResource(R.mipmap.icon_shop_member_black);
        }
        // 是否过期（0.是）
        else if ("0".equals(overTime)) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.mipmap.icon_shop_out_time);
            bg.setBackgroundResource(R.mipmap.icon_shop_member_black);
        } else {
            // Reached when neither flag is "0", including null flags, because "0".equals is used.
            // The badge is hidden and the normal background is restored, which reused rows need.
            view.setVisibility(View.GONE);
            bg.setBackgroundResource(R.mipmap.icon_shop_member);
        }
    }


    @Override
    protected void initListener() {
        //商铺会员卡列表点击事件
        listView_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ShopGoodsManagerActivity.class);
                // Sends type "2" with the card id, the card's OffFlag parsed as an Integer (a
                // NumberFormatException when it is null or not numeric), and the card itself.
                intent.putExtra("type", "2");
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("OffFlag", Integer.valueOf(mList.get(position).getOffFlag()));
                // The cast selects the Serializable overload of putExtra and fails with a
                // ClassCastException if the model does not implement Serializable.
                intent.putExtra("model", (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // This fragment handles no messages and always returns false.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @Bind fields are filled from the content view that the base class returns.
        View vContent = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, vContent);
        return vContent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views become null here, so the fragment stops receiving events until initValues registers again.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}

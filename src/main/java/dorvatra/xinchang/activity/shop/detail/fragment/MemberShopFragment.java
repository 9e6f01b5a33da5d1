/*
 * Loads the membership cards for the shop id given in the fragment arguments, lists them, and
 * opens the card detail screen when a row is tapped. initView resets the request params, both
 * lists and both adapters. initValues then either sends the request or, with no network, shows a
 * one-row error placeholder. The RecyclerView carries one of two adapters: a placeholder adapter
 * for the empty, error and offline states, or the card adapter once cards arrive. The pending
 * request is kept in callMemberList so it can be cancelled when the view or the fragment is
 * destroyed.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.MemberListModel;
import dorvatra.xinchang.activity.shop.detail.model.MultiStateData;
import dorvatra.xinchang.activity.shop.packageSet.CouponMemberDetailActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

/**
 * <br> ClassName:   MemberShopFragment
 * <br> Description: 会员卡列表
 */
public class MemberShopFragment extends BaseFragment implements RecyclerViewOnItemClickListener {

    @Bind(R.id.multi_state_layout)//空布局页状态管理
            MultiStateLayout multi_state_layout;

    @Bind(R.id.recycler_shop_package_product)
    RecyclerView recyclerProduct;
    /**
     * 会员卡列表适配器
     */
    private RecyclerViewAdapter<MemberListModel> recyclerViewAdapter;
    /**
     * 状态布局列表适配器
     */
    private RecyclerViewAdapter<MultiStateData> mRecyclerViewAdapter;
    //商家请求参数
    private HashMap<String, String> params;
    //商家id
    private String shopId = "477";
    //页码
    private int page = 1;
    //商家会员卡列表
    private Call<JsonResultBase<List<MemberListModel>>> callMemberList;
    /**
     * Holds the list from the last successful response; the card adapter and the click handler
     * both read from it.
     */
    private List<MemberListModel> mMemberList;
    /**
     * Backing list of the placeholder adapter, holding one entry after each placeholder update.
     */
    private List<MultiStateData> mMultiStateData;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending request when the view is torn down, since its callbacks update the
        // views bound here.
        if (NotNull.isNotNull(callMemberList)) {
            callMemberList.cancel();
        }

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_shop_package_layout, null);
        params = new HashMap<>();
        mMemberList = new ArrayList<>();
        mMultiStateData = new ArrayList<>();
        // Both adapters are reset so that a re-created view gets new adapters attached to its new
        // RecyclerView, instead of only notifying the old ones.
        recyclerViewAdapter = null;
        mRecyclerViewAdapter = null;
        return view;
    }

    @Override
    protected void initValues() {
        //获取传入参数
        shopId = getArguments().getString("shopId");
        recyclerProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //拿到传过来的数据去请求数据
        params.put("pSd", shopId);
        // page is 1 when sent here, and pageSize is fixed at 20.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        // userId is added only for a logged-in user.
        if (UserManager.getInstance().isLogin()) {
            params.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
        }
        if (Tools.CheckNetworkState(mContext)) {
            //如果有网络去请求网络数据
            requestMemberList(params);
        } else {
            //没有网络就设置空布局
            setRecycleViewShopProductData(R.mipmap.bg_error, "网络不给力,请检查您的网络连接");
            multi_state_layout.onAnimComplete();//设置界面显示状态
        }
    }

    @Override
    protected void initListener() {

    }
    /**
     * 获取会员卡列表
     *
     * @param params
     */
    private void requestMemberList(HashMap<String, String> params) {
        // The call is stored before it is enqueued so that onDestroyView and onDestroy can cancel
        // it.
        callMemberList = ServiceFactory.createServiceFrom(RequestApiService.class).requestMemberList(params);
        callMemberList.enqueue(new MyCallBack<JsonResultBase<List<MemberListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<MemberListModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Code 200 with cards shows the card list, and 200 with a null or empty list shows
                // the empty placeholder. Any other code puts the server message on the error
                // placeholder; for example, code 500 with message m shows m.
                if (listJsonResultBase.getCode() == 200) {
                    mMemberList = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mMemberList) && mMemberList.size() != 0) {
                        setRecyclerData(mMemberList);
                    } else {
                        setRecycleViewShopProductData(R.mipmap.bg_empty, "暂无可用的会员卡");
                    }
                } else {
                    //服务器返回错误码
                    setRecycleViewShopProductData(R.mipmap.bg_error, listJsonResultBase.getMessage());

                }
                // Runs after every success branch, so the state layout finishes whichever content
                // was set.
                multi_state_layout.onAnimComplete();//设置界面显示状态
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                setRecycleViewShopProductData(R.mipmap.bg_error, info);
                multi_state_layout.onAnimComplete();//设置界面显示状态
            }
        });
    }
    /**
     * 设置空布局状态
     */
    private void setRecycleViewShopProductData(int ImageResId, String textHint) {

        // Clearing before the add keeps exactly one entry, so the placeholder always shows a
        // single row.
        if (NotNull.isNotNull(mMultiStateData) && mMultiStateData.size() != 0) {
            mMultiStateData.clear();
        }
        mMultiStateData.add(new MultiStateData(ImageResId, textHint));
        // Only the first call attaches the placeholder adapter; later calls notify it and do not
        // set it on the RecyclerView again.
        if (mRecyclerViewAdapter == null) {
            mRecyclerViewAdapter = new RecyclerViewAdapter<MultiStateData>(mContext, mMultiStateData, R.layout.empty) {
                @Override
                public void convert(RecyclerViewHolder holder, MultiStateData data) {
                    LinearLayout layout = holder.getView(R.id.layout_empty_layout);
                    layout.setVisibility(View.VISIBLE);
                    holder.setText(R.id.text_view, data.getTextHint());
                    ImageView image_view = holder.getView(R.id.image_view);
                    image_view.setImageResource(data.getImageResId());

                }
            };
            recyclerProduct.setAdapter(mRecyclerViewAdapter);
        } else {
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 刷新列表
     */
    private void setRecyclerData(List<MemberListModel> mMemberList) {
        // The adapter keeps the list it was built with, and this fragment is registered as its
        // click listener only once; later calls just refresh.
        if (recyclerViewAdapter == null) {
            recyclerViewAdapter = new RecyclerViewAdapter<MemberListModel>(mContext, mMemberList, R.layout.fragment_shop_member_item) {
                @Override
                public void convert(RecyclerViewHolder holder, MemberListModel memberListVo) {
                    holder.setText(R.id.tv_member_shop_name, memberListVo.getShopName());
                    holder.setText(R.id.tv_member_type, memberListVo.getVipName());
                    // vipAmount is divided by 100 before formatting; for example, 1990 becomes
                    // 19.9 before Tools.formatPriceStr.
                    holder.setText(R.id.tv_member_price, String.valueOf("¥" + Tools.formatPriceStr(memberListVo.getVipAmount() / 100d)));
                    holder.setText(R.id.tv_member_time, String.valueOf("有效期至:") + memberListVo.getValidDate());
                    holder.setText(R.id.tv_member_discount, Tools.discountToMaxNum(memberListVo.getPermissionValue()) + "折");
                    // A card with a QR code is shown as bought, otherwise as not bought.
                    if (NotNull.isNotNull(memberListVo.getVipCardQrcode())) {
                        holder.setText(R.id.tv_member_state, String.valueOf("已购买"));
                    } else {
                        holder.setText(R.id.tv_member_state, String.valueOf("未购买"));
                    }
                }
            };
            recyclerProduct.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.setOnItemClickListener(this);
        } else {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also cancels here, covering a request still pending when the fragment itself is
        // destroyed.
        if (callMemberList != null) {
            callMemberList.cancel();
        }
    }

    @Override
    public void OnRecycleItemClick(View view, int position) {
        // Looks up the tapped card by position in mMemberList and passes its QR code, its id, the
        // model itself and false to the detail screen.
        MemberListModel memberListVo = mMemberList.get(position);
        CouponMemberDetailActivity.actionStartMember(getActivity(), memberListVo.getVipCardQrcode(), memberListVo.getId(), memberListVo,false);
    }

    @Override
    public void onRecycleItemLongClick(View view, int position) {

    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns false, so no message is handled here.
        return false;
    }
}

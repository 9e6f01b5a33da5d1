/*
 * Shows the user's member cards for a shop and cart and lets them tick at most one, which is
 * returned to the caller. initView reads the intent extras and initValues requests the card list.
 * The response marks any card whose id equals the SelectId extra as checked before the list is
 * shown. Item clicks toggle a single checked card in the shared memberList, and getSelectItemId
 * scans that list on exit; the back button and back key both put the checked card, or none, into
 * the result.
 */
package dorvatra.xinchang.activity.shop.product;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.ShopVipCard;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

/**
 * 会员卡选择信息
 */

public class MemberSelectActivity extends BaseActivity implements RecyclerViewOnItemClickListener {

    @Bind(R.id.title_view_member)
    TitleView titleViewMember;
    @Bind(R.id.recycle_view_member)
    RecyclerView recycleViewMember;
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;

    /**
     * Fragment Data params
     */
    private HashMap<String, String> params = new HashMap<>();
    private Call<JsonResultBase<List<ShopVipCard>>> callShopVipCard;
    private String shopCartID;
    private String shopId="477";
    /**
     * Id of the card to preselect. The default is replaced by the SelectId extra, which is null if
     * absent, and then nothing is preselected.
     */
    private String selectIds="-1";

    private RecyclerViewAdapter<ShopVipCard> mAdapter;

    /**
     * Replaced by the response list on a 200 reply. Each card's isCheck flag (1 checked, 0 not) is
     * the only selection state.
     */
    private List<ShopVipCard> memberList=new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_member_select;
    }

    @Override
    protected void initView() {
        shopCartID=getIntent().getStringExtra("ShopCartID");
        shopId=getIntent().getStringExtra("ShopId");
        selectIds= getIntent().getStringExtra("SelectId");
    }

    @Override
    protected void initValues() {
        // Keys pUi, pSd and sCi carry the user id, shop id and cart id to requestShopVipCard.
        params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        params.put("pSd",shopId);
        params.put("sCi",shopCartID);
        // Without a network only the no-network layout appears and memberList stays empty, so
        // leaving the screen reports MemberType 0.
        recycleViewMember.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        /** 网络加载数据 */
        if (Tools.CheckNetworkState(this)) requestMemberData(params);
        else multi_state_layout.showNoNetWorkLayout();
    }

    @Override
    protected void initListeners() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Index of the checked card, or -1. The card object itself, not its id, is sent as
               // SelectId.
               int selectId=  getSelectItemId();
                if(selectId!=-1){
                    Intent intent = new Intent();
                    intent.putExtra("MemberType","1");
                    intent.putExtra("SelectId",(Serializable) memberList.get(selectId));
                    setResult(RESULT_OK, intent);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("MemberType","0");
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

 public void requestMemberData( HashMap<String, String> params) {
     callShopVipCard = ServiceFactory.createServiceFrom(RequestApiService.class).requestShopVipCard(params);
     callShopVipCard.enqueue(new MyCallBack<JsonResultBase<List<ShopVipCard>>>() {
         @Override
         public void onSuccessful(JsonResultBase<List<ShopVipCard>> listJsonResultBase) {
             super.onSuccessful(listJsonResultBase);
             // A non-200 reply shows the server message; a 200 reply with empty data shows the
             // empty layout.
             if (listJsonResultBase.getCode()== 200){
                 memberList=listJsonResultBase.getData();
                 if(NotNull.isNotNull(memberList)){
                     // Preselection compares the SelectId extra with each card's id, and matching
                     // cards are checked before the adapter first binds.
                     if(NotNull.isNotNull(selectIds)){
                         for(ShopVipCard vipCard:memberList){
                             if(selectIds.equals(vipCard.getId())){
                                 vipCard.setIsCheck(1);
                             }
                         }
                     }
                     setMemberDataAdapter();
                     multi_state_layout.onAnimComplete();
                 }else {
                     multi_state_layout.showEmptyLayout();
                 }
             }else {
                 multi_state_layout.showErrorLayout(listJsonResultBase.getMessage());
             }

         }

         @Override
         public void onFailure(String info) {
             super.onFailure(info);
             multi_state_layout.showErrorLayout(info);
         }
     });
 }

    public void setMemberDataAdapter() {
        // The adapter is built once around the current memberList; later calls only redraw it.
        if (mAdapter == null) {
            mAdapter = new RecyclerViewAdapter<ShopVipCard>(context,memberList, R.layout.fragment_shop_member_item) {
                @Override
                public void convert(RecyclerViewHolder holder, ShopVipCard item) {

                    holder.setText(R.id.tv_member_shop_name, item.getShopName());
                    holder.setText(R.id.tv_member_type, item.getVipName());
                    // The stored amount is divided by 100.0 before formatting, so 12550 reaches
                    // formatPriceStr as 125.5.
                    holder.setText(R.id.tv_member_price, String.valueOf("¥" + Tools.formatPriceStr(Double.valueOf(item.getVipCardAmount()/100.0))));
                    holder.setText(R.id.tv_member_time, String.valueOf("有效期至:") + item.getValidDate());
                    holder.setText(R.id.tv_member_discount, Tools.discountToMaxNum(item.getPermissionValue()) + "折");
                    holder.setText(R.id.tv_member_state,"已购买");

                    AppCompatCheckBox checkBox = (AppCompatCheckBox)holder.getView(R.id.check_coupon_select);
                    checkBox.setVisibility(View.VISIBLE);
                    // Both branches are needed because RecyclerView reuses holders, and a recycled
                    // checkbox would otherwise keep its previous state.
                    if(item.getIsCheck()==0){
                        checkBox.setChecked(false);
                    }else {
                        checkBox.setChecked(true);
                    }
                }

            };
            recycleViewMember.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);

        } else
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnRecycleItemClick(View view, int position) {
        if(NotNull.isNotNull(memberList)&& memberList.size()!=0){
            // Single-choice toggle: the clicked card flips and every other card is cleared. With
            // flags [0,1,0], clicking position 1 gives [0,0,0], and clicking position 2 gives
            // [0,0,1].
            for(int i=0;i<memberList.size();i++){
                ShopVipCard item=memberList.get(i);
                if(i==position){
                    if(item.getIsCheck()==0){
                        item.setIsCheck(1);
                    }else {
                        item.setIsCheck(0);
                    }
                }else {
                    item.setIsCheck(0);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRecycleItemLongClick(View view, int position) {

    }

    /**
     * 获取当前选中会员卡项信息
     */
    public int getSelectItemId() {
        // Returns the index of the first checked card, or -1 for a null or empty list or when no
        // card is checked.
        if(memberList==null|| memberList.size()==0){
            return -1;
        }else {
            for (int i=0,len=memberList.size();i<len;i++){
                ShopVipCard vipCard=memberList.get(i);
                    if(vipCard.getIsCheck()==1){
                            return i;
                    }
            }
           return -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the card request if it is still pending when the screen is destroyed.
        if(callShopVipCard!=null)callShopVipCard.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the same result as the back button; super.onKeyDown then lets the default back
        // handling close the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK )
        {
            int selectId=  getSelectItemId();
            if(selectId!=-1){
                Intent intent = new Intent();
                intent.putExtra("MemberType","1");
                intent.putExtra("SelectId",memberList.get(selectId));
                setResult(RESULT_OK, intent);
            }else {
                Intent intent = new Intent();
                intent.putExtra("MemberType","0");
                setResult(RESULT_OK, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

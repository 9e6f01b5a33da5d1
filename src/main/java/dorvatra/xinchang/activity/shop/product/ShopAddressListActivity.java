/*
 * Shows the user's delivery addresses in a vertical list, loaded from the server on every resume
 * with one parameter map built from the launching intent. A title-bar button toggles edit mode,
 * which shows per-row delete and edit icons, hides the add button and hides the checkmark on the
 * current address. Tapping a row either returns the address text to the caller (Type 1) or sends
 * the chosen id to the server and returns the address with the distance and delivery fee it
 * reports. Deleting the address that matches distributionId posts an event on the default
 * EventBus, and pending list and delete calls are cancelled when the activity is destroyed.
 */
package dorvatra.xinchang.activity.shop.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.DistributionModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopDeliveryModel;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * Describe: 收货地址
 */
public class ShopAddressListActivity extends BaseActivity implements RecyclerViewOnItemClickListener {

    /**
     * Filled in by the ViewBinder during binding, so none of these views can be used before then.
     */
    @Bind(R.id.title_view_address)
    TitleView titleViewAddress;
    @Bind(R.id.recycler_view_address)
    RecyclerView recyclerViewAddress;
    @Bind(R.id.layout_add_address)
    RelativeLayout layoutAddAddress;
    /**
     * The adapter is built on this same list instance, so it is only ever cleared, refilled or
     * shrunk in place and then followed by a notify call.
     */
    private List<ShopDeliveryModel> deliveryList = new ArrayList<>();
    private RecyclerViewAdapter<ShopDeliveryModel> reCommonAdapter;
    /**
     * Read by convert for every row, so changing it only takes effect after notifyDataSetChanged.
     */
    private Boolean isEdit = false;

    private DividerViewDivider divider;
    private LinearLayoutManager layoutManager;
    /**
     * Kept in fields only so onDestroy can cancel them if they are still running.
     */
    private Call<JsonResultBase<List<ShopDeliveryModel>>> callAddress;
    private Call<JsonResultBase> deleteAddress;
    private String selectId = "1";
    private String shopCartId;
    private String shopId = "477";
    /**
     * Id of the currently chosen delivery address; the row whose id equals it gets the checkmark.
     */
    private String distributionId;
    /**
     * Comes from the intent's "Type" extra and is -1 when that extra is absent; only the value 1
     * selects the plain return path in OnRecycleItemClick.
     */
    private int Type;
    /**
     * Shared request parameters, sent unchanged with every list reload and reused for the update
     * request.
     */
    private HashMap<String, String> params = new HashMap<>();
    private int page = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_address_list;
    }

    @Override
    protected void initView() {
        // Runs after binding, because recyclerViewAddress would still be null before it.
        recyclerViewAddress.setLayoutManager(getLayoutManager());
        recyclerViewAddress.addItemDecoration(getLayoutDivider());

    }

    @Override
    protected void initValues() {
        //ShopId 门店Id
        shopCartId = getIntent().getStringExtra("ShopCardId");
        // Replaces the field default, so it becomes null when the launching intent has no "ShopId"
        // extra.
        shopId = getIntent().getStringExtra("ShopId");
        Type = getIntent().getIntExtra("Type", -1);
        distributionId = getIntent().getStringExtra("distributionId");
        // The two cart keys are added only when both extras are present; otherwise the request
        // carries only pDs and pUi.
        if (NotNull.isNotNull(shopCartId) && NotNull.isNotNull(shopId)) {
            //门店购物车接口
            params.put("sCi", shopCartId);
            params.put("pSd", shopId);
        }
        // pDs is always "1" and pUi is the current user's id converted to text.
        params.put("pDs", String.valueOf(1));
        params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
    }

    @Override
    protected void initListeners() {
        layoutAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is expected here, because onResume reloads the list and picks up any
                // new address.
                startActivity(new Intent(context, ShopDeliveryAddressActivity.class));
            }
        });

        titleViewAddress.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text is the mode state: "管理" (manage) enters edit mode and "完成"
                // (done) leaves it, and any other text changes nothing.
                if ("管理".equals(titleViewAddress.getRightBtnText())) {
                    titleViewAddress.setRightButtonText("完成");
                    isEdit = true;
                    layoutAddAddress.setVisibility(View.GONE);
                } else if ("完成".equals(titleViewAddress.getRightBtnText())) {
                    isEdit = false;
                    titleViewAddress.setRightButtonText("管理");
                    layoutAddAddress.setVisibility(View.VISIBLE);
                }
                // The adapter may not exist yet if the first list response has not arrived.
                if (reCommonAdapter != null) {
                    reCommonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private LinearLayoutManager getLayoutManager() {
        // Stored in a field as well as returned, so the manager stays reachable after setup.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        return layoutManager;
    }

    private DividerViewDivider getLayoutDivider() {
        // Vertical divider with the value 2 and the list divider colour;
        // setHideFirstDrivider(false) keeps it drawn above the first row too.
        divider = new DividerViewDivider(context, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(context, R.color.list_divider_line));
        divider.setHideFirstDrivider(false);
        return divider;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the add and edit screens, so changes
        // made there show up.
        requestAddressList(params);
    }

    /**
     * 配送地址列表
     */
    private void requestAddressList(HashMap<String, String> params) {
        callAddress = ServiceFactory.createServiceFrom(RequestApiService.class)
                .requestDistributionUseList(params);
        callAddress.enqueue(new MyCallBack<JsonResultBase<List<ShopDeliveryModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopDeliveryModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Only code 200 replaces the list; any other code leaves the current rows and
                // shows the server's message.
                if (listJsonResultBase.getCode() == 200) {
                    // Clearing and refilling in place keeps the instance the adapter holds, so the
                    // rows show the new data.
                    deliveryList.clear();
                    deliveryList.addAll(listJsonResultBase.getData());
                    setRecyclerAdapter(deliveryList);
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    private void setRecyclerAdapter(List<ShopDeliveryModel> delivery) {
        // The adapter is created only on the first successful load; later loads just refresh it
        // over the same list.
        if (reCommonAdapter == null) {
            reCommonAdapter = new RecyclerViewAdapter<ShopDeliveryModel>(context, delivery, R.layout.activity_shop_address_item) {
                @Override
                public void convert(final RecyclerViewHolder holder, final ShopDeliveryModel item) {
                    ImageView imageDelete = holder.getView(R.id.image_delete);
                    ImageView imageEdit = holder.getView(R.id.image_edit);
                    ImageView imageSelect = holder.getView(R.id.image_select);

                    // Adds a title suffix for "男" and a different one for any other non-empty
                    // value; an empty or missing value shows the bare name.
                    if (NotNull.isNotNull(item.getAccountSex())) {
                        if ("男".equals(item.getAccountSex())) {
                            holder.setText(R.id.tv_user_name_address, String.valueOf(item.getAccountName() + "（先生）"));
                        } else {
                            holder.setText(R.id.tv_user_name_address, String.valueOf(item.getAccountName() + "（女士）"));
                        }
                    } else {
                        holder.setText(R.id.tv_user_name_address, item.getAccountName());
                    }
                    holder.setText(R.id.tv_user_phone_address, item.getAccountTelphone());
                    // Address and detail are joined with no separator in between.
                    holder.setText(R.id.tv_order_user_address, item.getAddress() + item.getAddressDetail());
                    // The checkmark shows only outside edit mode and only on the matching row,
                    // e.g. distributionId "12" marks the row whose id is "12". INVISIBLE keeps its
                    // space so the row layout does not shift.
                    if (NotNull.isNotNull(distributionId)) {
                        if (!isEdit && distributionId.equals(item.getId())) {
                            imageSelect.setVisibility(View.VISIBLE);
                        } else {
                            imageSelect.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        imageSelect.setVisibility(View.INVISIBLE);

                    }
                    if (isEdit) {
                        imageDelete.setVisibility(View.VISIBLE);
                        imageEdit.setVisibility(View.VISIBLE);
                    } else {
                        imageDelete.setVisibility(View.GONE);
                        imageEdit.setVisibility(View.GONE);
                    }

                    // Listeners are set again on every bind so they point at the item currently in
                    // this recycled row.
                    imageDelete.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void OnOnlyOneClick(View v) {
                            CustomAlertDialog.showDialog(context, null, null,
                                    "您确定要删除这条地址吗?",
                                    context.getString(R.string.btn_ok),
                                    context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            // Only the positive button deletes; either button
                                            // closes the dialog.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // Passes the row's layout position at the time of
                                                    // the click, which deleteAddressData uses to index
                                                    // deliveryList.
                                                    deleteAddressData(item.getId(), holder.getLayoutPosition());
                                                    break;
                                            }
                                            dialogInterface.dismiss();
                                        }
                                    });
                        }
                    });
                    imageEdit.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void OnOnlyOneClick(View v) {
                            Intent intent = new Intent(context, ShopDeliveryAddressActivity.class);
                            intent.putExtra("AddressModel", item);
                            startActivity(intent);
                            // Leaves edit mode before the editor opens, so the list is back in
                            // normal mode when onResume reloads it.
                            isEdit = false;
                            titleViewAddress.setRightButtonText("管理");
                            layoutAddAddress.setVisibility(View.VISIBLE);
                            reCommonAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            recyclerViewAddress.setAdapter(reCommonAdapter);
            // Row taps go to OnRecycleItemClick in this activity.
            reCommonAdapter.setOnItemClickListener(this);
        } else {
            reCommonAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 删除地址
     *
     * @param pId
     */
    private void deleteAddressData(String pId, final int position) {
        deleteAddress = ServiceFactory.createServiceFrom(RequestApiService.class)
                .deleteDeliveryList(pId);
        deleteAddress.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    // The match is checked before removal, because after remove the same position
                    // would point at a different address.
                    if (distributionId != null && distributionId.equals(deliveryList.get(position).getId())) {
                        EventMessage message = new EventMessage();
                        message.setType(EventMessage.DISTRIBUTION_ADRESS);
                        EventBus.getDefault().post(message);
                    }
                    // Removes the row locally rather than reloading the whole list from the
                    // server.
                    deliveryList.remove(position);
                    reCommonAdapter.notifyDataSetChanged();
                    // With the last address gone, the title button reads "管理" again and the add
                    // button shows, but isEdit keeps its value.
                    if (deliveryList.size() == 0) {
                        titleViewAddress.setRightButtonText("管理");
                        layoutAddAddress.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each call may still be null if its request was never started.
        if (callAddress != null) {
            callAddress.cancel();
        }
        if (deleteAddress != null) {
            deleteAddress.cancel();
        }
    }

    @Override
    public void OnRecycleItemClick(View view, int position) {
        // With Type 1 only the address detail text goes back; no server call is made.
        if (Type == 1) {
            //获取选中地址，并返回
            Intent intent = new Intent();
            intent.putExtra("address", deliveryList.get(position).getAddressDetail());
            setResult(RESULT_OK, intent);
            ShopAddressListActivity.this.finish();
        }
        else {
            // The id is written into the shared params map, so it also stays in the map sent by
            // later list reloads.
            params.put("dUi", deliveryList.get(position).getId());
            requestUpdateAddress(params, position);
        }
    }

    @Override
    public void onRecycleItemLongClick(View view, int position) {

    }

    /**
     * 重新设置收货地址接口
     */
    private void requestUpdateAddress(HashMap<String, String> params, final int position) {


        Call<JsonResultBase<DistributionModel>> callUpdate = ServiceFactory.createServiceFrom(RequestApiService.class)
                .distribution(params);
        callUpdate.enqueue(new MyCallBack<JsonResultBase<DistributionModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<DistributionModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    Intent intent = new Intent();
                    // The caller receives the chosen id, the full address model, and the distance
                    // and delivery fee from the server's reply.
                    intent.putExtra("dUi", deliveryList.get(position).getId());
                    intent.putExtra("AddressModel", (Serializable) deliveryList.get(position));
                    intent.putExtra("Distance", jsonResultBase.getData().getDistance());
                    intent.putExtra("DistributionMoney", jsonResultBase.getData().getDistributionMoney());
                    setResult(RESULT_OK, intent);
                    ShopAddressListActivity.this.finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

}

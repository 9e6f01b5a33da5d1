/*
 * Fetches the coupons of one shop and lists them, or shows a single status row with an image and a
 * message when there is nothing to list. initView creates the backing lists, initValues reads
 * shopId and either sends the request or shows the offline row, and the response callback picks
 * setRecyclerData or setRecycleViewShopProductData. Both paths put their own adapter on the same
 * RecyclerView, and each adapter is built once and afterwards only notified. Tapping a coupon row
 * opens CouponMemberDetailActivity for that coupon, and onDestroy cancels the request.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.app.Activity;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.CouponsListModel;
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
 * 优惠券
 */
public class CouponShopFragment extends BaseFragment implements RecyclerViewOnItemClickListener {
  @Bind(R.id.multi_state_layout) MultiStateLayout multi_state_layout;
  @Bind(R.id.recycler_shop_package_product) RecyclerView recyclerProduct;

  /**
   * Adapter for coupon rows, created on the first successful non-empty response.
   */
  private RecyclerViewAdapter<CouponsListModel> recyclerViewAdapter;
  /**
   * Adapter for the single status row, backed by mMultiStateData.
   */
  private RecyclerViewAdapter<MultiStateData> mRecyclerViewAdapter;
  /**
   * Kept so onDestroy can cancel it; it stays null when no request was sent.
   */
  private Call<JsonResultBase<List<CouponsListModel>>> callCouponList;
  /**
   * Replaced by the response data; item clicks index into whichever list this field holds at that
   * moment.
   */
  private List<CouponsListModel> couponList;
  private List<MultiStateData> mMultiStateData;
  /**
   * Overwritten in initValues by the "shopId" argument before any request uses it.
   */
  String shopId = "477";

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  protected View initView(LayoutInflater inflater) {
    View layout = inflater.inflate(R.layout.fragment_shop_package_layout, null);
    // Both lists are created here because initValues and the callbacks add to them, and initView
    // runs before those.
    couponList = new ArrayList<>();
    mMultiStateData = new ArrayList<>();
    return layout;
  }

  @Override
  protected void initValues() {
    shopId = getArguments().getString("shopId");
    recyclerProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
        false));
    // 获取优惠券列表
    HashMap<String, String> params = new HashMap<>();
    // The shop id goes under "pSd", and the user id is added under "pUi" only for a logged-in
    // user.
    params.put("pSd", shopId);
    if (UserManager.getInstance().isLogin()) {
      params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
    }
    // Without a network connection no request is made, so callCouponList stays null and the error
    // row is shown straight away.
    if (Tools.CheckNetworkState(mContext)) {
      requestCouponList(params);
    } else {
      setRecycleViewShopProductData(R.mipmap.bg_error, "网络不给力,请检查您的网络连接");
      multi_state_layout.onAnimComplete();
    }

  }

  @Override
  protected void initListener() {
    // Both callbacks only forward to the default implementations, so scrolling adds no behaviour
    // of its own.
    recyclerProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
      /**
       * Callback method to be invoked when RecyclerView's scroll state changes.
       *
       * @param recyclerView The RecyclerView whose scroll state has changed.
       * @param newState     The updated scroll state. One of {@link RecyclerView#SCROLL_STATE_IDLE},
       *                     {@link RecyclerView#SCROLL_STATE_DRAGGING} or {@link
       *                     RecyclerView#SCROLL_STATE_SETTLING}.
       */
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      /**
       * Callback method to be invoked when the RecyclerView has been scrolled. This will be
       * called after the scroll has completed.
       * <p>
       * This callback will also be called if visible item range changes after a layout
       * calculation. In that case, dx and dy will be 0.
       *
       * @param recyclerView The RecyclerView which scrolled.
       * @param dx           The amount of horizontal scroll.
       * @param dy           The amount of vertical scroll.
       */
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  private void requestCouponList(HashMap<String, String> params) {
    callCouponList =
        ServiceFactory.createServiceFrom(RequestApiService.class).requestCouponList(params);
    callCouponList.enqueue(new MyCallBack<JsonResultBase<List<CouponsListModel>>>() {
      @Override
      public void onSuccessful(JsonResultBase<List<CouponsListModel>> couponsListModel) {
        super.onSuccessful(couponsListModel);
        // Only code 200 counts as success. Any other code shows the server message on the error
        // row, and an empty or null data list shows the empty row.
        if (couponsListModel.getCode() == 200) {
          couponList = couponsListModel.getData();
          if (NotNull.isNotNull(couponList) && couponList.size() != 0) {
            //有券
            setRecyclerData(couponList);
          } else {
            //没有券
            setRecycleViewShopProductData(R.mipmap.bg_empty, "暂无可用的优惠券");
          }
        } else {
          setRecycleViewShopProductData(R.mipmap.bg_error, couponsListModel.getMessage());
        }
        // Runs on every success path, so the loading state ends whichever row type was chosen.
        multi_state_layout.onAnimComplete();
      }

      @Override public void onFailure(String message) {
        super.onFailure(message);
        setRecycleViewShopProductData(R.mipmap.bg_error, message);
        multi_state_layout.onAnimComplete();
      }
    });
  }

  /**
   * 设置空布局或错误布局
   */
  private void setRecycleViewShopProductData(int res, String hintText) {
    // Keeps the list at exactly one entry, so the status adapter always draws a single row.
    if (NotNull.isNotNull(mMultiStateData) && mMultiStateData.size() != 0) {
      mMultiStateData.clear();
    }
    mMultiStateData.add(new MultiStateData(res, hintText));
    // The first call builds the adapter and attaches it. Later calls only call
    // notifyDataSetChanged on the existing adapter and do not attach it to the RecyclerView again.
    if (mRecyclerViewAdapter == null) {
      mRecyclerViewAdapter = new RecyclerViewAdapter<MultiStateData>(mContext, mMultiStateData,
          R.layout.empty) {
        @Override
        public void convert(RecyclerViewHolder recyclerViewHolder, MultiStateData multiStateData) {
          LinearLayout tvEmpty = (LinearLayout) recyclerViewHolder.getView(R.id.layout_empty_layout);
          tvEmpty.setVisibility(View.VISIBLE);
          recyclerViewHolder.setText(R.id.text_view, multiStateData.getTextHint());
          ImageView imageView = (ImageView) recyclerViewHolder.getView(R.id.image_view);
          imageView.setImageResource(multiStateData.getImageResId());
        }
      };
      recyclerProduct.setAdapter(mRecyclerViewAdapter);
    } else {
      mRecyclerViewAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 设置数据适配器
   */
  private void setRecyclerData(List<CouponsListModel> couponList) {
    // Later calls only notify the existing adapter; the list passed in is used only when the
    // adapter is first built.
    if (recyclerViewAdapter == null) {
      recyclerViewAdapter = new RecyclerViewAdapter<CouponsListModel>(mContext, couponList,
          R.layout.fragment_shop_coupon_litem) {
        @Override
        public void convert(RecyclerViewHolder recyclerViewHolder, CouponsListModel data) {
          TextView tvCouponType = (TextView) recyclerViewHolder.getView(R.id.tv_coupon_type);
          if (NotNull.isNotNull(data.getTicketName())) {
            tvCouponType.setText(data.getTicketName());
            tvCouponType.setVisibility(View.VISIBLE);
          } else {
            tvCouponType.setVisibility(View.GONE);
          }
          TextView tvCouponDesc = (TextView) recyclerViewHolder.getView(R.id.tv_coupon_desc);
          if (NotNull.isNotNull(data.getTicketDetails())) {
            tvCouponDesc.setText(data.getTicketDetails());
            tvCouponDesc.setVisibility(View.VISIBLE);
          } else {
            tvCouponDesc.setVisibility(View.GONE);
          }
          TextView tvCouponTime = (TextView) recyclerViewHolder.getView(R.id.tv_coupon_time);
          if (NotNull.isNotNull(data.getValidDate())) {
            tvCouponTime.setText(String.valueOf("有效期至:" + data.getValidDate()));
            tvCouponTime.setVisibility(View.VISIBLE);
          } else {
            tvCouponTime.setVisibility(View.GONE);
          }
          recyclerViewHolder.setImageFormUrlRoundImage(R.id.iv_shop_photo, data.getShopImage());
          recyclerViewHolder.setText(R.id.tv_shop_name, data.getShopName());
          ImageView couponBg = (ImageView) recyclerViewHolder.getView(R.id.image_coupon_bg);
          // getTicketType must not return null, since a switch on a null String throws
          // NullPointerException. Types other than "1", "2" and "3" leave the background unset.
          switch (data.getTicketType()) {
            // Type "1" hides the description even when details are present, while types "2" and
            // "3" show it even when details are null, overriding the visibility chosen above.
            case "1"://代金券
              recyclerViewHolder.getView(R.id.tv_coupon_desc).setVisibility(View.GONE);
              // A ticket state of "3" picks the _black variant of each background.
              if ("3".equals(data.getTicketState())) {
                couponBg.setBackgroundResource(R.mipmap.iv_shop_coupon_cash_black);
              } else {
                couponBg.setBackgroundResource(R.mipmap.iv_shop_coupon_cash);
              }
              break;
            case "2":
              recyclerViewHolder.getView(R.id.tv_coupon_desc).setVisibility(View.VISIBLE);
              if ("3".equals(data.getTicketState())) {
                couponBg.setBackgroundResource(R.mipmap.iv_shop_coupon_discount_black);
              } else {
                couponBg.setBackgroundResource(R.mipmap.iv_shop_coupon_discount);
              }
              break;
            case "3":
              recyclerViewHolder.getView(R.id.tv_coupon_desc).setVisibility(View.VISIBLE);
              if ("3".equals(data.getTicketState())) {
                couponBg.setBackgroundResource(R.mipmap.iv_shop_coupon_manjian_black);
              } else {
                couponBg.setBackgroundResource(R.mipmap.iv_shop_coupon_manjian);
              }
              break;
          }
        }
      };
      recyclerProduct.setAdapter(recyclerViewAdapter);
      // The click listener is set only on the coupon adapter, so the status row does not respond
      // to taps.
      recyclerViewAdapter.setOnItemClickListener(this);
    } else {
      recyclerViewAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The field is null when initValues took the offline branch or never ran.
    if (callCouponList != null) {
      callCouponList.cancel();
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }

  /**
   * Implement the {@link RecyclerViewOnItemClickListener}.
   *
   * @param view     被点击的view
   * @param position view的位置
   */
  @Override
  public void OnRecycleItemClick(View view, int position) {
    // The position indexes the list from the last successful response. The ticket id, type and
    // name are passed on together with the fixed values 2 and 1.
    CouponsListModel couponData = couponList.get(position);
    //跳转到优惠券详情页面
    CouponMemberDetailActivity.actionStartCoupon(getActivity(), couponData.getTicketId(),
        couponData.getTicketType(), couponData.getTicketName(), 2, 1);
  }

  @Override
  public void onRecycleItemLongClick(View view, int position) {
  }

}

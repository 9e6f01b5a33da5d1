/*
 * Lists the items of one order so the user can rate each one, write a comment and tick a box, then
 * submit them together. The order number comes in as the "OrderNum" intent extra and is the only
 * argument of the request that loads the items. Each row's rating bar, text field and check box
 * write their changes back into the shared mModelList. The title bar's right button turns the
 * qualifying items into EvaluateCommitModel objects and sends them as one JSON string. On success
 * it posts an order-list update event and closes the screen.
 */
package dorvatra.xinchang.activity.user.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.EvaluateCommitModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.OrderEvaluateModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class OrderEvaluateActivity extends BaseActivity {
    @Bind(R.id.title_view)
    TitleView title_view;
    @Bind(R.id.rv_view)
    RecyclerView rv_view;
    @Bind(R.id.state_layout)
    MultiStateLayout state_layout;
    /**
     * Read from the intent in initView and passed as the only argument of the list request.
     */
    private String mOrderNum;
    /**
     * Backing list for the adapter. Rows write their rating, text and check state into its items,
     * and submission reads them back from here.
     */
    private List<OrderEvaluateModel> mModelList;
    private RecyclerViewAdapter<OrderEvaluateModel> mRecyclerAdapter;
    /**
     * Kept so onDestroy can cancel the list request; it stays null when initValues made no
     * request.
     */
    private Call<JsonResultBase<List<OrderEvaluateModel>>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_evaluate_layout;
    }

    @Override
    protected void initView() {
        // The key has to match the one onStartActivity writes.
        mOrderNum = getIntent().getStringExtra("OrderNum");
        // Has to exist before setAdapter, because the adapter gets this same instance and getData
        // fills it in place with addAll instead of replacing it.
        mModelList = new ArrayList<>();
        rv_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_view.addItemDecoration(new RecycleViewDivider(this,
                1, 10, R.color.gray));
        setAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only getData assigns call, so it is null when the screen was opened without a network.
        if (null != call) {
            call.cancel();
        }
    }

    private void setAdapter() {
        mRecyclerAdapter = new RecyclerViewAdapter<OrderEvaluateModel>(this, mModelList,
                R.layout.activity_order_evaluate_item_layout) {
            // Binds one row: the item goes into the text field's tag, and the image, stars, text
            // and check box are filled from the item before their listeners are attached.
            @Override
            public void convert(final RecyclerViewHolder holder, OrderEvaluateModel item) {
                ((EditText) holder.getView(R.id.ed_input_evaluate)).setTag(item);
                ((EditText) holder.getView(R.id.ed_input_evaluate)).clearFocus();
                // The image URL is the configured base plus the item's thumbnail path; the
                // placeholder shows while it loads and the error image shows if it fails.
                Glide.with(OrderEvaluateActivity.this).load(Config.IMAGE_API_URL + item.getThumbImg()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                        .error(R.mipmap.icon_userinfo_touxiang)
                        .placeholder(R.drawable.nophoto)
                        .into(((ImageView) holder.getView(R.id.iv_evaluate_pic)));
                ((RatingBar) holder.getView(R.id.ratingBar)).setRating(item.getGrade());
                // The rating listener captures the position at bind time and writes the rounded
                // rating into that item of mModelList.
                setOnRatingBarChangeListener(((RatingBar) holder.getView(R.id.ratingBar)), holder.getLayoutPosition());
                // Also fills the field from the item's saved content, or empties it, so a reused
                // row never keeps another item's text.
                addTextChangedListener(((EditText) holder.getView(R.id.ed_input_evaluate)), holder.getLayoutPosition());
                CheckBox cboxGoodsSelect = holder.getView(R.id.cbox_goods_select);
                cboxGoodsSelect.setChecked(item.isCheck());

                cboxGoodsSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Reads the holder's position when the box is toggled, so the change goes
                        // to the item the row shows at that moment.
                        mModelList.get(holder.getLayoutPosition()).setCheck(isChecked);
                    }
                });
            }
        };
        rv_view.setAdapter(mRecyclerAdapter);
    }

    @Override
    protected void initValues() {
        // With no network no request is made, and the state layout shows its no-network view
        // instead.
        if (Tools.CheckNetworkState(this)) {
            getData();
        } else {
            state_layout.showNoNetWorkLayout();
        }
    }

    private void getData() {
        call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getOrderEvaluateList(mOrderNum);
        call.enqueue(new MyCallBack<JsonResultBase<List<OrderEvaluateModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OrderEvaluateModel>> result) {
                // Code 200 with data appends the items, leaves the loading state and refreshes the
                // list. Code 200 without data shows the empty view, and any other code shows the
                // server's message.
                if (result.getCode() == 200) {
                    if (NotNull.isNotNull(result.getData())) {
                        mModelList.addAll(result.getData());
                        state_layout.onComplete();
                        mRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        state_layout.showEmptyLayout();
                    }
                } else {
                    state_layout.showErrorLayout(result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                // Transport failures show the error view with the callback's text.
                state_layout.showErrorLayout(info);
            }
        });
    }

    public void setOnRatingBarChangeListener(final RatingBar ratingBar, final int position) {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user changes are handled. The setRating call below fires this listener
                // again with fromUser false, so it does not loop.
                if (fromUser) {
                    // Snaps to whole stars: for example 3.5 rounds to 4 and 3.4 rounds to 3.
                    ratingBar.setRating((float) Math.round(rating));
                    Log.v("test", "" + Math.round(rating));
                    // The stored grade is read back from the bar after snapping.
                    mModelList.get(position).setGrade(ratingBar.getRating());
                }
            }
        });
    }

    public void addTextChangedListener(final EditText editText, final int position) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //在文本变化之前被调用。
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looks the item up through the tag, not a position, so the text goes to whichever
                // item the field is bound to right now.
                OrderEvaluateModel bean = (OrderEvaluateModel) editText.getTag();
                bean.setContent(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The text is set after the watcher is attached, so the watcher also writes this text back
        // into the tagged item.
        if (NotNull.isNotNull(mModelList.get(position).getContent())) {
            editText.setText(mModelList.get(position).getContent());
        } else {
            editText.setText("");
        }
    }

    private void addCommit(String json) {
        // Both callbacks dismiss the loading dialog first.
        ProgressDialogUtil.createLoadingDialog(this, "正在提交中...");
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .addOrderGoodsEvaluate(json);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                // On success the default EventBus tells subscribers to update the order list
                // before this screen finishes. On any other code the screen stays open, so the
                // user can submit again.
                if (jsonResultBase.getCode() == 200) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                    eventMessage.setObject(2);
                    EventBus.getDefault().post(eventMessage);
                    ToastUtil.showShortToast(OrderEvaluateActivity.this, "评论发表成功!");
                    finish();
                } else {
                    ToastUtil.showShortToast(OrderEvaluateActivity.this, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(OrderEvaluateActivity.this, info);
            }
        });
    }

    @Override
    protected void initListeners() {
        title_view.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String json;
                // Only items with content that passes NotNull.isNotNull and a grade above zero are
                // sent; the others are left out without any notice.
                if (NotNull.isNotNull(mModelList)) {
                    List<EvaluateCommitModel> commitModels = new ArrayList<>();
                    for (OrderEvaluateModel evaluateModel : mModelList) {
                        if (NotNull.isNotNull(evaluateModel.getContent()) && (evaluateModel.getGrade() > 0)) {
                            EvaluateCommitModel commitModel = new EvaluateCommitModel();
                            commitModel.setOrderNum(evaluateModel.getOrderNum());
                            commitModel.setUserId(evaluateModel.getUserId());
                            commitModel.setComment(evaluateModel.getContent());
                            //2是礼包，其余是商品
                            if (evaluateModel.getItemType() == 2) {
                                commitModel.setGoodsPackageId(evaluateModel.getGoodsId());
                            } else {
                                commitModel.setGoodsId(evaluateModel.getGoodsId());
                            }
                            commitModel.setItemType(evaluateModel.getItemType());
                            commitModel.setPid(evaluateModel.getPid());
                            // A ticked box sends 0 and an unticked one sends 1.
                            commitModel.setAnonymity(evaluateModel.isCheck() ? 0 : 1);
                            // The grade is sent as text, so a rating of 4 becomes "4.0".
                            commitModel.setGrade(evaluateModel.getGrade() + "");
                            commitModels.add(commitModel);
                        }
                    }
                    if (NotNull.isNotNull(commitModels)) {
                        // All qualifying items go out as one JSON array in a single request.
                        json = new Gson().toJson(commitModels);
                        addCommit(json);
                    } else {
                        // Reached when the built list fails NotNull.isNotNull.
                        ToastUtil.showShortToast(OrderEvaluateActivity.this, "请输入评论内容!");
                    }
                }
            }
        });
        rv_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.v("test", "newState:=" + newState);
                //newState:=0停止滑动 newState:=1开始滚动
                if (newState == 1) {
                    // When a drag starts, hides the soft keyboard using the focused view's window
                    // token. If nothing has focus, there is nothing to hide.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focused = getCurrentFocus();
                    if (focused != null) {
                        imm.hideSoftInputFromWindow(focused
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Other screens start this one here; detailsId is passed on under the "OrderNum" key that
     * initView reads.
     */
    public static void onStartActivity(Context ctx, String detailsId) {
        Intent intent = new Intent(ctx, OrderEvaluateActivity.class);
        intent.putExtra("OrderNum", detailsId);
        ctx.startActivity(intent);
    }
}

/*
 * A screen where a logged-in user writes a text comment with emoji, gives a star rating,
 * optionally marks it anonymous and submits it. initValues reads the shop id, order type, order
 * number and goods id from the Intent and builds the emoji panel. The submit button validates the
 * input, then sends either a shop comment (when a shop id was passed) or an order comment whose
 * endpoint depends on the order type. A successful send posts an EventBus message, sets an
 * activity result and closes the screen. The soft keyboard and the emoji panel are switched
 * through the kpswitch helpers, and the back key closes the panel first.
 */
package dorvatra.xinchang.activity.page1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.face.FaceVPAdapter;
import dorvatra.xinchang.customview.face.FaceView;
import dorvatra.xinchang.customview.face.TextTools;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CommentModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

public class CommentEditorActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.etShopComment)
    EditText etShopComment;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;

    // 匿名评价，0 匿名 1 不匿名
    @Bind(R.id.checkBoxGuest)
    CheckBox checkBoxGuest;

    @Bind(R.id.ib_back)
    ImageButton ib_back;

    @Bind(R.id.btn_right)
    Button btn_right;
    @Bind(R.id.tv_text_lenght)
    TextView tv_text_length;
    @Bind(R.id.detail_bottom_layout)
    LinearLayout detail_bottom_layout;
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;

    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;

    private String pSd;//店铺id
    private int orderType;//订单类型
    private String orderNum;//订单编号
    private String goodsId;//评论商品id

    private Intent intent;
    /**
     * Created in initView and filled only on the shop-comment path; the order path builds its own
     * JSON instead.
     */
    private CommentModel model;
    /**
     * Shared by the length counter label and by the filter applied to the text before sending.
     */
    private static final int MAX_LENGTH = 200;// 最大字数
    /**
     * Anonymity flag sent with every comment. It starts at 1 and changes only on clicks of
     * checkBoxGuest, so an unchecked box always means 1.
     */
    private int isGuest = 1;
    private String comment;// 评论内容

    /**
     * Built together with rbList in initFace, one entry per emoji page, so index i in both lists
     * refers to the same page.
     */
    private List<View> bottom_face_lsit = new ArrayList<View>();
    private ArrayList<RadioButton> rbList = new ArrayList<RadioButton>();
    private Call<JsonResultBase> callAddComment;
    /**
     * Assigned in OrderAddComment only for order types 1, 2 and 4; for any other type it remains
     * unset and no request is sent.
     */
    private Call<JsonResultBase> callOrderComment;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_comment_editor;
    }

    /**
     * Creates the model and wires the counter: after every edit the label shows the current length
     * over MAX_LENGTH, e.g. 12 typed characters give "12/200". The watcher only reports the length
     * and does not cut the text.
     */
    @Override
    protected void initView() {
        model = new CommentModel();

        etShopComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = etShopComment.getText().toString();
                tv_text_length.setText(content.length() + "/" + MAX_LENGTH);
            }
        });
    }

    /**
     * Missing extras leave the strings null and orderType at -1. A null pSd later routes
     * submission to the order path, and -1 matches none of the order endpoints.
     */
    @Override
    protected void initValues() {
        pSd = getIntent().getStringExtra("pSd");
        orderType = getIntent().getIntExtra("orderType", -1);
        orderNum = getIntent().getStringExtra("orderNum");
        goodsId = getIntent().getStringExtra("goodsId");
        initFace();

    }

    /**
     * Sets up the emoji panel. It registers keyboard and panel switching with the kpswitch
     * helpers, then creates one emoji page plus one indicator radio button for each page that
     * FaceView reports. Finally it keeps the checked indicator in step with the selected page.
     */
    @SuppressWarnings("deprecation")
    private void initFace() {
        KeyboardUtil.attach(this, layout_panelroot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // While the keyboard is up, the trigger button is visible with the face icon. Once
                // the keyboard hides, the button stays only if the panel is open, and it then
                // shows the text icon.
                if (isShowing) {
                    mIb_Face.setVisibility(View.VISIBLE);
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_face);
                } else {
                    if (layout_panelroot.getVisibility() == View.VISIBLE) {
                        mIb_Face.setVisibility(View.VISIBLE);
                    } else {
                        mIb_Face.setVisibility(View.GONE);
                    }
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                }
            }
        });
        // mIb_Face switches between vp_bottom_face and the keyboard for etShopComment. Moving to
        // the panel drops focus from the text field, and moving back requests it again.
        KPSwitchConflictUtil.attach(layout_panelroot, etShopComment, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                if (switchToPanel) {
                    etShopComment.clearFocus();
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                } else {
                    etShopComment.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(vp_bottom_face, mIb_Face));
        // Each emoji page is created with etShopComment as its target. Its radio button is 40
        // pixels wide and uses the shared hint drawable.
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, etShopComment));
            RadioButton rb = new RadioButton(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(params);
            rb.setButtonDrawable(R.drawable.xml_rb_hints);
            bottom_face_radiogroup.addView(rb);
            rbList.add(rb);
        }
        // Marks the first page as current. This is skipped when FaceView reports zero pages, which
        // also leaves the pager with an empty adapter.
        if (rbList.size() > 0) {
            rbList.get(0).setChecked(true);
        }
        FaceVPAdapter vpAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(vpAdapter);
        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //page翻页状态发生变化时调用;ViewPager.SCROLL_STATE_IDLE是一个非翻页状态，可能是因为刚翻页完成，或者刚开始拖动;ViewPager.SCROLL_STATE_DRAGGING拖动状态;ViewPager.SCROLL_STATE_SETTLING拖动后松开手时状态
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            //page滚动过程中调用，第一个参数表示当前处于哪一页，第二个参数表示页面滚动的百分比(0-1)，第三个参数表示页的偏移（以像素为单位）
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            //page页面被选中
            @Override
            public void onPageSelected(int position) {
                // position indexes rbList directly, which lines up because both lists gained one
                // entry per page in the same loop.
                if (rbList.get(position) != null) {
                    rbList.get(position).setChecked(true);
                }

            }
        });
    }

    @Override
    protected void initListeners() {
        checkBoxGuest.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    /**
     * checkBoxGuest updates isGuest, and ib_back asks before discarding the edit. btn_right runs
     * the submit checks in order: login, then a nonzero rating, then at least five characters of
     * filtered text.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.checkBoxGuest:
                // Checked means anonymous (0); unchecked restores 1.
                if (checkBoxGuest.isChecked()) {// 匿名
                    isGuest = 0;
                } else {
                    isGuest = 1;
                }
                break;
            case R.id.ib_back:
                // Only the positive button closes the screen; the negative one just dismisses the
                // dialog and keeps the text.
                CustomAlertDialog.showDialog(context, "您确定要放弃这次编辑吗?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                            case DialogInterface.BUTTON_POSITIVE:
                                CustomAlertDialog.dismissDialog();
                                finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                CustomAlertDialog.dismissDialog();
                                break;
                            case DialogInterface.BUTTON_NEUTRAL:
                                break;
                            default:
                                break;
                        }
                    }
                });

                break;
            case R.id.btn_right:
                if (UserManager.getInstance().isLogin()) {
                    // The trimmed text is passed through TextTools.filerFace with MAX_LENGTH. The
                    // result, not the raw field, is what gets checked and sent.
                    comment = TextTools.filerFace(MAX_LENGTH, etShopComment.getText().toString().trim());
                    // A rating of 0 means no star was chosen, so the toast is shown and nothing is
                    // sent.
                    if (ratingBar.getRating() == 0) {
                        ToastUtil.showShortToast(context, "请进行评分");
                        return;
                    }
                    // Length is measured on the filtered string, so four characters fail and five
                    // pass.
                    if (NotNull.isNotNull(comment)&&comment.length()>=5) {
                        // A shop id from the Intent selects the shop comment; without one, the
                        // order comment is sent.
                        if (NotNull.isNotNull(pSd)) {//普通评价

                            // Both ids are parsed as integers from strings, the user id from the
                            // current user name held by DemoHelper.
                            model.setUserId(Integer.parseInt(DemoHelper.getInstance().getCurrentUsernName()));
                            model.setShopId(Integer.parseInt(pSd));
                            // Math.round turns a half-star rating into a whole grade, e.g. 3.5
                            // becomes 4 and 2.5 becomes 3.
                            model.setGrade(Math.round(ratingBar.getRating()));
                            model.setComment(comment);
                            model.setAnonymity(isGuest);//是否匿名
                            requestAddComment(model);
                        } else {
                            OrderAddComment();
                        }
                    } else {
                        ToastUtil.showShortToast(context, "至少需要5个字才能发表！");
                    }
                } else {
                    // When the user is not logged in, the login screen opens on top and this
                    // screen stays with its text.
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    //添加评价,原普通评价
    private void requestAddComment(CommentModel model) {
        ProgressDialogUtil.createLoadingDialog(context, "正在发表评价", false);
        callAddComment = ServiceFactory.createServiceFrom(RequestApiService.class).addComment(new Gson().toJson(model));

        callAddComment.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase result) {
                super.onSuccessful(result);
                if (result.getCode() == 200) {
                    if (layout_panelroot.getVisibility() == View.VISIBLE) {
                        layout_panelroot.setVisibility(View.GONE);
                    }
                    EventMessage message = new EventMessage();
                    message.setType(EventMessage.SHOP_INFO_COMMENT_UP_DATE);
                    EventBus.getDefault().post(message);
                    setResult(Activity.RESULT_OK);
                    CustomAlertDialog.showDialog(context, "发表成功，感谢您对本店的评价", "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                } else {
                    CustomAlertDialog.showDialog(context, "评价发表失败", "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CustomAlertDialog.dismissDialog();
                        }
                    });
                    ToastUtil.showShortToast(context, result.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String arg0) {
                super.onFailure(arg0);
                dismissProgressDialog();
                ToastUtil.showShortToast(context, arg0);
            }
        });
    }

    //订单评价
    private void OrderAddComment() {
        ProgressDialogUtil.showProgressDialog(this, "发表中...", false);
        JSONObject object = new JSONObject();
        try {
            // Type 4 sends the goods id and text under the keys findId and content; every other
            // type uses goodsId and comment. The remaining keys are shared, with type fixed at 0
            // and grade rounded as in the shop path.
            if (orderType == 4) {
                object.put("findId", goodsId);//做为商品Id
                object.put("content", comment);
            } else {

                object.put("goodsId", goodsId);//做为商品Id
                object.put("comment", comment);
            }
            object.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
            object.put("grade", Math.round(ratingBar.getRating()));
            object.put("type", 0);
            object.put("orderNum", orderNum);//订单编号
            object.put("anonymity", isGuest);//是否匿名
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any orderType other than 1, 2 or 4, including the default -1, assigns no call here.
        switch (orderType) {

            case 1:
                callOrderComment = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .addSaleComment(object.toString());
                break;
            case 2:
                callOrderComment = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .addSeckillComment(object.toString());
                break;
            case 4:
                callOrderComment = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .findMeComment(object.toString());
                break;
        }
        // Skips sending when no call was assigned above.
        if (callOrderComment != null) {
            callOrderComment.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase result) {
                    // On code 200, the order list is told to refresh through UPDATE_ORDERLIST with
                    // object 2, the result code is set to -100 and the screen closes. Otherwise
                    // the server message is shown and the screen stays open for another try.
                    if (result.getCode() == 200) {

                        EventMessage message = new EventMessage();
                        message.setType(EventMessage.UPDATE_ORDERLIST);
                        message.setObject(2);
                        EventBus.getDefault().post(message);
                        setResult(-100);
                        finish();
                    } else {
                        ToastUtil.showLong(CommentEditorActivity.this, result.getMessage());
                    }
                    ProgressDialogUtil.dismissProgressDialog();
                }

                @Override
                public void onFailure(String arg0) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showLong(CommentEditorActivity.this, arg0);
                }
            });
        }
    }


    /**
     * The back key first closes an open emoji panel and consumes the event, so the screen stays.
     * With the panel closed, it hides the face button and lets the base class handle back as
     * usual.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (layout_panelroot.getVisibility() == View.VISIBLE) {
                layout_panelroot.setVisibility(View.GONE);
                return true;
            } else {
                mIb_Face.setVisibility(View.GONE);
            }
        }
        return super.dispatchKeyEvent(event);
    }
}

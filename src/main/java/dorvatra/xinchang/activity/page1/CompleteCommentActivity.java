/*
 * Shows and posts comments for one of four content kinds, chosen by the CommentType extra: 1
 * specialty items, 2 scenic travel, 3 news, 4 circle posts. initView reads the kind and sets up
 * the pull-to-refresh list and emoji panel, initValues creates that kind's list and request model
 * and fetches page 1, and initListeners wires paging, refresh and the send button. A row click
 * either starts a reply, storing the target id in the request model plus flag and itemPosition, or
 * asks to delete. The send, list and delete callbacks share page, isRefer, isComment,
 * isParentComment and itemPosition to choose between appending, reloading and patching one row.
 */
package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.face.FaceVPAdapter;
import dorvatra.xinchang.customview.face.FaceView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AddCommentModel;
import dorvatra.xinchang.model.CircleCommentDataModel;
import dorvatra.xinchang.model.CircleCommentModel;
import dorvatra.xinchang.model.CountryCommentModel;
import dorvatra.xinchang.model.NewsCommentDataModel;
import dorvatra.xinchang.model.NewsCommentModel;
import dorvatra.xinchang.model.ScenicCommentDataModel;
import dorvatra.xinchang.model.ScenicCommentModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CommentTextView;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 评论Activity
 *
 */

public class CompleteCommentActivity<T> extends BaseActivity {

    // 新闻评论
    private List<NewsCommentModel> mNewsParentData;
    /**
     * Reassigned inside the parent adapter's convert to the child list of whichever row was bound
     * last, so it does not hold any one row's children; the delete path reloads it from the row it
     * needs.
     */
    private List<NewsCommentModel.CommentNewsBean> mNewsSonData;
    /**
     * Created once, on the first successful list load; later loads only call notifyDataSetChanged
     * on the same instance, so mNewsParentData must keep being the same list object.
     */
    private CommonAdapter<NewsCommentModel> mNewsParentAdapter;
    private CommonAdapter<NewsCommentModel.CommentNewsBean> mNewsSonAdapter;

    // 名特产评论
    private List<CountryCommentModel> mCountryParentData;
    /**
     * Same role as mNewsSonData for specialty comments: it points at the child list of the most
     * recently bound parent row.
     */
    private List<CountryCommentModel.CommentListBean> mCountrySonData;
    private CommonAdapter<CountryCommentModel> mCountryParentAdapter;
    private CommonAdapter<CountryCommentModel.CommentListBean> mCountrySonAdapter;

    // 全域文旅评论
    private List<ScenicCommentModel> mDataCommentTravelP;
    /**
     * Points at the child list of the most recently bound scenic row; cleared along with the
     * parent list on a refresh or after a new top-level comment.
     */
    private List<ScenicCommentModel.CommentTravelBean> mDataCommentTravelC;
    private CommonAdapter<ScenicCommentModel> mParentTravelAdapter;
    private CommonAdapter<ScenicCommentModel.CommentTravelBean> mSonTravelAdapter;

    // 圈子
    private List<CircleCommentModel> mDataCommentCityCirlceP;
    /**
     * Holds the child list of the most recently bound circle row; deleteComment reassigns it from
     * the target row before removing a child.
     */
    private List<CircleCommentModel.CommentCircleBean> mDataCommentCityCirlceS;
    private CommonAdapter<CircleCommentModel> mParentCityCirlceAdapter;
    /**
     * One child adapter is built per bound parent row, and this field keeps only the latest one;
     * each nested list holds its own adapter.
     */
    private CommonAdapter<CircleCommentModel.CommentCircleBean> mSonCityCirlceAdapter;
    /**
     * 表情viewpager
     */
    private List<View> bottom_face_lsit = new ArrayList<>();
    /**
     * Reused for the login redirect in three of the four send branches; the news branch declares
     * its own local Intent instead.
     */
    private Intent intent;
    @Bind(R.id.list_comment)
    ListView listComment;
    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;
    @Bind(R.id.title_comment)
    TitleView titleComment;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.text_send)
    TextView textSend;
    /**
     * One radio button per emoji page, in page order, so an index from the ViewPager selects the
     * matching indicator.
     */
    private ArrayList<RadioButton> rbList = new ArrayList<>();
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;
    // 1--名特产评论；2--全域文旅;3-新闻评论;4--圈子评论
    private int type = 0;
    /**
     * For specialty comments only: 0 uses the specialtyId extra and 1 the manId extra; the same
     * number is sent as both the comment type and the type of the request.
     */
    private int mode;
    /**
     * Stays null when mode is neither 0 nor 1, and is then passed as the id to both the list and
     * the add requests.
     */
    private String itemID;
    private String travelId;
    private String newsId;
    private String cityCircleId;
    /**
     * Owner id for a top-level circle comment; sending one with flag 0 stops early when this extra
     * is missing.
     */
    private String pUserId;
    /**
     * A single request object is reused for every specialty post; reply clicks write the target
     * comment id into it before the send button reads it.
     */
    private AddCommentModel model;
    private CircleCommentDataModel cityCircleModel;
    private ScenicCommentDataModel travelModel;
    /**
     * Package-private unlike the other request models, but used the same way: reply clicks set its
     * pid and the send button fills in the rest.
     */
    NewsCommentDataModel newsModel;
    /**
     * 评论标识：0--发表父评论；1--回复父评论；2--回复子评论
     */
    private int flag = 0;
    //是否发表父评论
    private boolean isParentComment = false;
    /**
     * 1-based page number; load-more increments it and refresh or a new top-level comment resets
     * it to 1.
     */
    private int page = 1;
    /**
     * Kept as a String because the list requests take it as one; the callbacks compare result
     * sizes with the literal 20, so both must change together.
     */
    private String pageSize = "20";
    /**
     * True after a pull-to-refresh, telling the list callbacks to clear before adding; only
     * load-more sets it back to false, so it stays true across later non-paging loads.
     */
    private boolean isRefer = false;
    /**
     * Set after a top-level comment is posted so the following page-1 reload replaces the list
     * rather than appending to it; the list callback resets it once it has cleared.
     */
    private boolean isComment = false;

    /**
     * Index of the parent row a reply belongs to, or -1 for a top-level comment; the add callbacks
     * use -1 to reload the whole list and any other value to patch only that row's children.
     */
    private int itemPosition = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.complete_comment;
    }


    @Override
    protected void initView() {
        // Defaults to -1 when the extra is missing; no branch in initValues, onLoadMore, onRefresh
        // or deleteComment matches -1, so nothing is loaded and the data lists stay null.
        type = getIntent().getIntExtra("CommentType", -1);
        xRefreshView.setAutoRefresh(false);
        // Keeps the refresh header pinned for 1000 ms after a refresh completes.
        xRefreshView.setPinnedTime(1000);
        // Load-more starts enabled and is switched off by the list callbacks once a page comes
        // back short or empty; refresh enables it again.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));

        // Sets up the keyboard/emoji switching and the emoji pager; it relies on the bound views,
        // so it runs after the view fields are populated.
        initFace();
    }

    /**
     * Wires the soft keyboard, the emoji panel and the page indicators together: KeyboardUtil
     * reports keyboard visibility, KPSwitchConflictUtil toggles between the keyboard and the panel
     * when mIb_Face is clicked, and the pager pages come from FaceView with each page writing into
     * etComment.
     */
    private void initFace() {
        //表情键盘包裹层布局的创建
        KeyboardUtil.attach(this, layout_panelroot, new KeyboardUtil.OnKeyboardShowingListener() {
            // 键盘打开或关闭后的回调，true为键盘打开，false为键盘关闭
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // The button shows the face icon while the keyboard is open and the text icon
                // while it is closed, so it always offers the other input mode.
                if (isShowing) {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_face);
                } else {
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                }
            }
        });
        //表情面板与键盘的切换
        KPSwitchConflictUtil.attach(layout_panelroot, etComment,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(boolean switchToPanel) {
                        // Focus is cleared before the panel opens so the keyboard does not stay up
                        // behind it, and requested again so the keyboard can return when switching
                        // back.
                        if (switchToPanel) {
                            //切换到表情面板
                            etComment.clearFocus();
                            mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                        } else {
                            //切换到键盘
                            etComment.requestFocus();
                        }
                    }
                }, new KPSwitchConflictUtil.SubPanelAndTrigger(vp_bottom_face, mIb_Face));
        //获取表情view
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            // Each page view is handed etComment so that tapping an emoji on it inserts into the
            // comment box.
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, etComment));

            RadioButton rb = new RadioButton(this);
            // The 40 here is in pixels, since ViewGroup.LayoutParams takes raw pixel sizes; the
            // height wraps the indicator drawable.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(params);
            rb.setButtonDrawable(R.drawable.xml_rb_hints);
            bottom_face_radiogroup.addView(rb);

            rbList.add(rb);
        }
        // Guards the case where FaceView reports zero pages, in which the pager has no indicators
        // to check.
        if (rbList.size() > 0) {
            rbList.get(0).setChecked(true);
        }

        FaceVPAdapter vpAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(vpAdapter);
        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the selected page index; it matches rbList because buttons were added in
                // the same loop as the pages, so a page count of 3 gives indicators 0 to 2.
                if (rbList.get(arg0) != null) {
                    rbList.get(arg0).setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void initValues() {
        // Each kind creates its own data list and request model before the first fetch; the list
        // callbacks call clear and addAll on these lists, so they must exist before any request
        // returns.
        switch (type) {
            case 1:
                mCountryParentData = new ArrayList<>();
                model = new AddCommentModel();
                // This reads the "type" extra, distinct from the "CommentType" extra that selected
                // the branch; -1 leaves itemID unset.
                mode = getIntent().getIntExtra("type", -1);
                if (mode == 0) {
                    itemID = getIntent().getStringExtra("specialtyId");
                } else if (mode == 1) {
                    itemID = getIntent().getStringExtra("manId");
                }
                // Requests page 1 with isRefer and isComment both false, so the callback appends
                // to the empty list.
                getCountryCommentList(itemID, String.valueOf(mode), page, pageSize);
                break;
            case 2:
                mDataCommentTravelP = new ArrayList<>();
                travelModel = new ScenicCommentDataModel();
                travelId = getIntent().getStringExtra("travelId");
                getTravelCommentList(travelId, page, pageSize);
                break;
            case 3:
                mNewsParentData = new ArrayList<>();
                newsModel = new NewsCommentDataModel();
                newsId = getIntent().getStringExtra("newsId");
                getNewsCommentList(newsId, page, pageSize);
                break;
            case 4:
                mDataCommentCityCirlceP = new ArrayList<>();
                cityCircleModel = new CircleCommentDataModel();
                cityCircleId = getIntent().getStringExtra("cityCircleId");
                // Only the circle kind reads a content owner id; it is needed later when a
                // top-level comment is posted.
                pUserId = getIntent().getStringExtra("pUserId");
                getCircleCommentList(cityCircleId, page, pageSize);
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Both listener methods pick the request for the current kind from type; paging state is
        // shared, so switching kind mid-session is not supported by these fields.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // The page advances before the request is sent; with isRefer false the callback
                // appends, so pages 1 and 2 of 20 comments each give 40 rows.
                page++;
                isRefer = false;
                switch (type) {
                    case 1:
                        getCountryCommentList(itemID, String.valueOf(mode), page, pageSize);
                        break;
                    case 2:
                        getTravelCommentList(travelId, page, pageSize);
                        break;
                    case 3:
                        getNewsCommentList(newsId, page, pageSize);
                        break;
                    case 4:
                        getCircleCommentList(cityCircleId, page, pageSize);
                        break;
                }
            }

            @Override
            public void onRefresh() {
                // startRefresh is called from inside the refresh callback so the header shows the
                // refreshing state, and load-more is turned back on because an earlier short page
                // may have disabled it.
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.startRefresh();
                    xRefreshView.setPullLoadEnable(true);
                }
                // Resetting to page 1 with isRefer true makes the callback clear the list before
                // adding the fresh page.
                page = 1;
                isRefer = true;
                switch (type) {
                    case 1:
                        getCountryCommentList(itemID, String.valueOf(mode), page, pageSize);
                        break;
                    case 2:
                        getTravelCommentList(travelId, page, pageSize);
                        break;
                    case 3:
                        getNewsCommentList(newsId, page, pageSize);
                        break;
                    case 4:
                        getCircleCommentList(cityCircleId, page, pageSize);
                        break;
                }
            }
        });

        textSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发表评论
                if (UserManager.getInstance().isLogin()) {
                    // A reply's box starts with 回复<name>： (InputTools.showKeyboardComment); what follows is sent.
                    String typed = etComment.getText().toString();
                    // Only replies (flag 1 or 2) are trimmed, and only after the first full-width
                    // colon; for example "回复<name>：hello" is sent as "hello", while a top-level
                    // comment keeps its colons.
                    if (flag != 0 && typed.contains("：")) {
                        etComment.setText(typed.substring(typed.indexOf("：") + 1));
                    }
                    // Each branch checks login again, validates the text, shows a progress dialog,
                    // fills that kind's request model and posts it; the progress dialog is closed
                    // by the add callback.
                    switch (type) {
                        case 1:
                            if (UserManager.getInstance().isLogin()) {
                                // Empty text shows a toast and returns from the click handler, so
                                // flag keeps its value and the keyboard is not hidden.
                                if (!NotNull.isNotNull(etComment.getText().toString())) {
                                    ToastUtil.showShortToast(context, "评论内容不能为空");
                                    return;
                                }
                                showProgressDialog(context, "正在发表评论……");
                                // For specialty comments only a top-level post changes the model
                                // here; a reply already got its target id from the row click that
                                // set flag.
                                switch (flag) {
                                    case 0:
                                        // A comment id of "0" marks a top-level comment;
                                        // itemPosition -1 then makes the add callback reload the
                                        // list, and isParentComment makes the refreshed list
                                        // scroll to the top.
                                        model.setCommentId("0");
                                        itemPosition = -1;
                                        isParentComment = true;
                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        break;
                                }
                                // The same mode value fills both fields of the request model.
                                model.setCommentType(String.valueOf(mode));
                                model.setKeyId(itemID);
                                model.setUserId(UserManager.getInstance().getUserId() + "");
                                model.setContent(etComment.getText().toString());
                                model.setType(String.valueOf(mode));
                                // itemPosition is passed by value; the add callback compares this
                                // captured copy with -1 and resets the field itself afterwards.
                                addCountryCommentList(model, itemPosition);
                                // Resetting flag means the next send is top-level unless another
                                // reply is started; the model still holds the previous reply's
                                // target until flag 0 overwrites it.
                                flag = 0;
                            } else {
                                intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 2:
                            if (UserManager.getInstance().isLogin()) {
                                if (!NotNull.isNotNull(etComment.getText().toString())) {
                                    ToastUtil.showShortToast(context, "评论内容不能为空");
                                    return;
                                }
                                showProgressDialog(context, "正在发表评论……");
                                switch (flag) {
                                    case 0:
                                        // A pid of "0" marks a top-level scenic comment; replies
                                        // keep the pid written by the row click, and every scenic
                                        // case sends type "0".
                                        travelModel.setPid("0");
                                        travelModel.setType("0");
                                        itemPosition = -1;
                                        isParentComment = true;
                                        break;
                                    case 1:
                                        travelModel.setType("0");
                                        break;
                                    case 2:
                                        travelModel.setType("0");
                                        break;
                                }

                                travelModel.setUserId(UserManager.getInstance().getUserId() + "");
                                travelModel.setContent(etComment.getText().toString());
                                travelModel.setScenicAreaId(travelId);
                                // The scenic add callback does not reset itemPosition; the next
                                // top-level send sets it back to -1 through the flag 0 branch.
                                addTravelComment(travelModel, itemPosition);
                                flag = 0;
                            } else {
                                intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 3:
                            if (UserManager.getInstance().isLogin()) {
                                if (!NotNull.isNotNull(etComment.getText().toString())) {
                                    ToastUtil.showShortToast(context, "评论内容不能为空");
                                    return;
                                }
                                showProgressDialog(context, "正在发表评论……");
                                switch (flag) {
                                    case 0:
                                        // A pid of "0" marks a top-level news comment; a reply's
                                        // pid was set to the clicked comment's id when flag was
                                        // set.
                                        newsModel.setPid("0");
                                        itemPosition = -1;
                                        isParentComment = true;
                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        break;
                                }
                                // News posts send type "0" whatever flag is.
                                newsModel.setType("0");
                                newsModel.setUserId(UserManager.getInstance().getUserId() + "");
                                newsModel.setComment(etComment.getText().toString());
                                newsModel.setNewsId(newsId);
                                addCommentNewsList(newsModel, itemPosition);
                                flag = 0;
                            } else {
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 4:
                            if (UserManager.getInstance().isLogin()) {
                                if (!NotNull.isNotNull(etComment.getText().toString())) {
                                    ToastUtil.showShortToast(context, "评论内容不能为空");
                                    return;
                                }
                                showProgressDialog(context, "正在发表评论……");
                                switch (flag) {
                                    case 0:
                                        // Without the owner id a top-level circle comment is
                                        // dropped: the progress dialog is closed and the handler
                                        // returns before the request, the flag reset and the
                                        // keyboard hiding.
                                        if (!NotNull.isNotNull(pUserId)) {
                                            dismissProgressDialog();
                                            return;
                                        }
                                        itemPosition = -1;
                                        isParentComment = true;
                                        // A top-level circle comment is addressed to the content
                                        // owner; replies instead carry the parent row's user id,
                                        // which the row click stored in the model.
                                        cityCircleModel.setPuserId(pUserId);
                                        cityCircleModel.setPid("0");
                                        cityCircleModel.setType("0");
                                        break;
                                    case 1:
                                        cityCircleModel.setType("0");
                                        break;
                                    case 2:
                                        cityCircleModel.setType("0");
                                        break;
                                }
                                cityCircleModel.setUserId(UserManager.getInstance().getUserId() + "");
                                cityCircleModel.setContent(etComment.getText().toString());
                                cityCircleModel.setDynamicId(cityCircleId);
                                // Like the other kinds, the request is sent asynchronously and
                                // flag is reset at once, before the server answers.
                                addCityCircleCommentList(cityCircleModel, itemPosition);
                                flag = 0;
                            } else {
                                intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                    }
                    // Runs after any branch that did not return early, closing the keyboard and,
                    // when visible, the emoji panel.
                    InputTools.hideKeyboardComment(etComment);
                    if (layout_panelroot.getVisibility() == View.VISIBLE) {
                        layout_panelroot.setVisibility(View.GONE);
                    }
                } else {
                    // When logged out nothing is validated or sent; the typed text stays in the
                    // box.
                    startActivity(new Intent(context, LoginActivity.class));
                }

            }
        });
    }

    /**
     * 名特产评论列表
     */
    private void getCountryCommentList(String id, String type, int page, String pageSize) {
        // Stays null for a logged-out viewer and is sent as such.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }

        Call<JsonResultBase<List<CountryCommentModel>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).getCountryCommentList(id, type,
                        page, pageSize, userId);
        call.enqueue(new MyCallBack<JsonResultBase<List<CountryCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // A result code of 200 inside the body counts as success; any other code shows the
                // server's message and leaves the list unchanged.
                if (listJsonResultBase.getCode() == 200) {
                    // Clearing happens before addAll, so after a refresh or a new top-level
                    // comment the list holds only page 1; the child list of the last bound row is
                    // cleared too.
                    if (isRefer || isComment) {
                        mCountryParentData.clear();
                        if (mCountrySonData != null) {
                            mCountrySonData.clear();
                        }
                        isComment = false;
                    }
                    // An empty or null page adds nothing and turns load-more off.
                    if (NotNull.isNotNull(listJsonResultBase.getData()) && listJsonResultBase.getData().size() > 0) {
                        mCountryParentData.addAll(listJsonResultBase.getData());
                        // A page shorter than 20 is taken to be the last one; for example 13
                        // results disable load-more, while exactly 20 keep it on and the next
                        // load-more may return an empty page.
                        if (listJsonResultBase.getData().size() < 20) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        xRefreshView.setPullLoadEnable(false);
                    }
                    // Builds the adapter on the first success and afterwards only notifies it.
                    setCountryCommentAdapter();
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());

                }
                // Both stop calls run on every outcome, since the same callback serves refresh,
                // load-more and the reload after posting.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    /**
     * The adapter is created once and bound to mCountryParentData; later calls only scroll to the
     * top when a top-level comment was just posted and then notify.
     */
    private void setCountryCommentAdapter() {
        if (NotNull.isNotNull(mCountryParentAdapter)) {
            if (isParentComment) {
                listComment.smoothScrollToPosition(0);
            }
            mCountryParentAdapter.notifyDataSetChanged();
        } else {
            // Each row shows the author, time and text of a parent comment, with a nested list of
            // its replies; a click on the avatar opens the author's profile with the user id in
            // the "pAd" extra.
            mCountryParentAdapter = new CommonAdapter<CountryCommentModel>(context, mCountryParentData,
                    R.layout.listitem_friend_circle_comment) {
                @Override
                public void convert(final ViewHolder helper, final CountryCommentModel commentP) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                    ImageView iv = helper.getView(R.id.friend_circle_img_portrait);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CompleteCommentActivity.this, UserInfoDetailActivityNew.class);
                            intent.putExtra("pAd", commentP.getUserId());
                            startActivity(intent);
                        }
                    });
                    helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                    helper.setText(R.id.friend_circle_text_time, Tools.paseTimeList(commentP.getPublishTime()));
                    helper.setText(R.id.friend_circle_text_content, commentP.getContent());
                    helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);
                    final TextView replyOrDelete = helper.getView(R.id.text_state_comment);
                    // The owner test compares the logged-in user id, as a string, with the
                    // comment's user id; a match turns the action label into a red delete,
                    // otherwise it offers a reply.
                    if ((UserManager.getInstance().getUserId() + "").equals(commentP.getUserId())) {
                        replyOrDelete.setText(getResources().getString(R.string.delete));
                        replyOrDelete.setTextColor(Color.RED);
                    } else {
                        replyOrDelete.setText(getResources().getString(R.string.comment));
                        replyOrDelete.setTextColor(ContextCompat.getColor(mContext, R.color.second_level_text_color));
                    }
                    replyOrDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click branches on the label text set above, so the label decides
                            // whether the click deletes or replies.
                            if (replyOrDelete.getText().toString().equals(getResources().getString(R.string.delete))) {
                                // helper.getPosition() is the parent row index; isChild false with
                                // child index 0 makes the delete remove the whole parent row.
                                deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                            } else {
                                // Unlike the other kinds, this parent-row reply does not set
                                // itemPosition, so the send uses whatever itemPosition holds,
                                // which is -1 after any completed post.
                                flag = 1;
                                isParentComment = false;
                                model.setCommentId(commentP.getId());
                                InputTools.showKeyboardComment(etComment, commentP.getNickName());
                            }
                        }
                    });

                    // The nested list view gets a new child adapter on every bind, because rows
                    // are recycled and may now show a different parent.
                    ListViewMeasure commentList = helper.getView(R.id.layout_comment_list);
                    mCountrySonData = commentP.getChildCommentVos();
                    if (NotNull.isNotNull(mCountrySonData)) {
                        mCountrySonAdapter = new CommonAdapter<CountryCommentModel.CommentListBean>(context, mCountrySonData,
                                R.layout.activity_comment_text) {
                            @Override
                            public void convert(final ViewHolder holder, final CountryCommentModel.CommentListBean sonData) {
                                final TextView commentText = holder.getView(R.id.text_comment_msg);
                                CommentTextView.with(commentText)
                                        .setUserA(sonData.getNickName())
                                        .setUserB(sonData.getPnickName())
                                        .setCommentText(sonData.getContent())
                                        .show(new CommentTextView.CommentClickListener() {
                                            @Override
                                            public void onUserAClick(String userA) {
                                                // The three click handlers for a child comment are
                                                // identical: the child's own author gets a delete,
                                                // anyone else starts a reply addressed to that
                                                // child.
                                                if ((UserManager.getInstance().getUserId() + "").equals(sonData.getUserId())) {
                                                    // The parent row index and the child index inside it
                                                    // are both passed so that the delete callback can
                                                    // find and remove the right entry.
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    // itemPosition records the parent row, so a
                                                    // successful reply replaces only that row's child
                                                    // list instead of reloading the page.
                                                    itemPosition = helper.getPosition();
                                                    isParentComment = false;
                                                    model.setCommentId(sonData.getId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }

                                            @Override
                                            public void onUserBClick(String userB) {
                                                if ((UserManager.getInstance().getUserId() + "").equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    itemPosition = helper.getPosition();
                                                    isParentComment = false;
                                                    model.setCommentId(sonData.getId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }

                                            @Override
                                            public void onCommentClick(String comment) {
                                                if ((UserManager.getInstance().getUserId() + "").equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    itemPosition = helper.getPosition();
                                                    isParentComment = false;
                                                    model.setCommentId(sonData.getId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }
                                        });
                            }
                        };
                        // Rows with children get the fresh child adapter; rows without get null so
                        // a recycled row does not show another parent's replies.
                        commentList.setAdapter(mCountrySonAdapter);
                    } else {
                        commentList.setAdapter(null);
                    }
                }
            };
            listComment.setAdapter(mCountryParentAdapter);
        }
    }

    /**
     * 名特产发表评论
     */
    private void addCountryCommentList(AddCommentModel model, final int position) {

        // The whole request model is serialized to JSON with Gson and sent as a single argument.
        Call<JsonResultBase<List<CountryCommentModel.CommentListBean>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).addCountryComment(new Gson().toJson(model));
        call.enqueue(new MyCallBack<JsonResultBase<List<CountryCommentModel.CommentListBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryCommentModel.CommentListBean>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "发表成功");
                    // position -1 means a top-level comment: the page-1 reload with isComment true
                    // replaces the whole list; page is reset because the list then holds only page
                    // 1.
                    if (position == -1) {
                        isComment = true;
                        page = 1;
                        getCountryCommentList(itemID, String.valueOf(mode), 1, pageSize);
                    } else {
                        // For a reply the server's data is used as the row's new child list; when
                        // it is null the row keeps its old children but the list is still
                        // notified.
                        List<CountryCommentModel.CommentListBean> ListBean = listJsonResultBase.getData();
                        if (NotNull.isNotNull(ListBean)) {
                            mCountryParentData.get(position).setChildCommentVos(ListBean);
                        }
                        mCountryParentAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showShortToast(context, "评论失败");
                }
                // Reset on any server answer so the next send starts as top-level unless a reply
                // is started again.
                itemPosition = -1;
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                // The failure text is not shown here, unlike the list callbacks; only the progress
                // dialog is closed.
                super.onFailure(info);
                dismissProgressDialog();
            }

        });
    }


    /**
     * 新闻评论列表获取
     */
    private void getNewsCommentList(String pNd, int page, String pageSize) {

        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }

        Call<JsonResultBase<List<NewsCommentModel>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).getNewsComment(pNd,
                        page, pageSize, userId);
        call.enqueue(new MyCallBack<JsonResultBase<List<NewsCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<NewsCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Same flow as the specialty list: clear on refresh or after a new top-level
                // comment, append otherwise, and disable load-more on a short or empty page.
                if (listJsonResultBase.getCode() == 200) {
                    if (isRefer || isComment) {
                        mNewsParentData.clear();
                        if (mNewsSonData != null) {
                            mNewsSonData.clear();
                        }
                        isComment = false;
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData()) && listJsonResultBase.getData().size() > 0) {
                        mNewsParentData.addAll(listJsonResultBase.getData());
                        if (listJsonResultBase.getData().size() < 20) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        xRefreshView.setPullLoadEnable(false);
                    }

                    setNewsCommentAdapter();
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());

                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissProgressDialog();
            }

        });
    }

    private void setNewsCommentAdapter() {

        // Same row layout and click rules as the specialty adapter, but the news model uses
        // getComment and getCommentTime, and a reply's target goes into the pid of newsModel.
        if (mNewsParentAdapter == null) {
            mNewsParentAdapter = new CommonAdapter<NewsCommentModel>(context, mNewsParentData,
                    R.layout.listitem_friend_circle_comment) {
                @Override
                public void convert(final ViewHolder helper, final NewsCommentModel commentP) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                    helper.setText(R.id.friend_circle_text_time, Tools.paseTimeList(commentP.getCommentTime()));
                    helper.setText(R.id.friend_circle_text_content, commentP.getComment());
                    helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);
                    final TextView replyOrDelete = helper.getView(R.id.text_state_comment);
                    // Parent ownership here compares the comment's user id with DemoHelper's
                    // current user name, whereas child rows compare with UserManager's user id.
                    if ((commentP.getUserId()).equals(DemoHelper.getInstance().getCurrentUsernName())) {
                        replyOrDelete.setText(getResources().getString(R.string.delete));
                        replyOrDelete.setTextColor(Color.RED);
                    } else {
                        replyOrDelete.setText(getResources().getString(R.string.comment));
                        replyOrDelete.setTextColor(ContextCompat.getColor(mContext, R.color.second_level_text_color));
                    }
                    replyOrDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (replyOrDelete.getText().toString().equals(getResources().getString(R.string.delete))) {
                                deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                            } else {
                                flag = 1;
                                isParentComment = false;
                                // News sets itemPosition on a parent reply, so a successful reply
                                // patches this row's children instead of reloading.
                                itemPosition = helper.getPosition();
                                newsModel.setPid(commentP.getId());
                                InputTools.showKeyboardComment(etComment, commentP.getNickName());
                            }
                        }
                    });

                    //子评论
                    mNewsSonData = commentP.getChildCommentVos();
                    ListViewMeasure replyList = helper.getView(R.id.layout_comment_list);
                    if (NotNull.isNotNull(mNewsSonData)) {
                        mNewsSonAdapter = new CommonAdapter<NewsCommentModel.CommentNewsBean>(context, mNewsSonData,
                                R.layout.activity_comment_text) {
                            @Override
                            public void convert(final ViewHolder holder, final NewsCommentModel.CommentNewsBean sonData) {
                                final TextView commentText = holder.getView(R.id.text_comment_msg);
                                CommentTextView.with(commentText)
                                        .setUserA(sonData.getNickName())
                                        .setUserB(sonData.getPnickName())
                                        .setCommentText(sonData.getComment())
                                        .show(new CommentTextView.CommentClickListener() {
                                            @Override
                                            public void onUserAClick(String userA) {
                                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    isParentComment = false;
                                                    itemPosition = helper.getPosition();
                                                    newsModel.setPid(sonData.getId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }

                                            @Override
                                            public void onUserBClick(String userB) {
                                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    isParentComment = false;
                                                    itemPosition = helper.getPosition();
                                                    newsModel.setPid(sonData.getId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }

                                            @Override
                                            public void onCommentClick(String comment) {
                                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    isParentComment = false;
                                                    itemPosition = helper.getPosition();
                                                    newsModel.setPid(sonData.getId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }
                                        });
                            }
                        };
                        replyList.setAdapter(mNewsSonAdapter);
                    } else {
                        replyList.setAdapter(null);
                    }

                }
            };
            listComment.setAdapter(mNewsParentAdapter);
        } else {
            if (isParentComment) {
                listComment.smoothScrollToPosition(0);
            }
            mNewsParentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 新闻添加评论
     */
    private void addCommentNewsList(NewsCommentDataModel model, final int position) {

        Call<JsonResultBase<List<NewsCommentModel.CommentNewsBean>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).addNewsComment(new Gson().toJson(model));
        call.enqueue(new MyCallBack<JsonResultBase<List<NewsCommentModel.CommentNewsBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<NewsCommentModel.CommentNewsBean>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "发表成功");
                    // Same branching as the specialty add: -1 reloads page 1, any other position
                    // replaces that row's child list with the server's data.
                    if (position == -1) {
                        isComment = true;
                        page = 1;
                        getNewsCommentList(newsId, 1, pageSize);
                    } else {
                        List<NewsCommentModel.CommentNewsBean> mListNews = listJsonResultBase.getData();
                        if (NotNull.isNotNull(mListNews)) {
                            mNewsParentData.get(position).setChildCommentVos(mListNews);
                        }
                        mNewsParentAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showShortToast(context, "评论失败");
                }
                itemPosition = -1;
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Unlike the specialty and circle add callbacks, the failure path here also resets
                // itemPosition.
                itemPosition = -1;
                dismissProgressDialog();
            }
        });
    }

    /**
     * 圈子评论列表
     */
    private void getCircleCommentList(String dId, int page, String pageSize) {
        // This list uses ProgressDialogUtil's loading dialog rather than the activity's own
        // progress dialog, and closes it with ProgressDialogUtil in both callbacks.
        ProgressDialogUtil.createLoadingDialog(context, "正在获取评论");

        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }

        Call<JsonResultBase<List<CircleCommentModel>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).getDetailComment(dId,
                        page, pageSize, userId);
        // Uses Retrofit's plain Callback instead of MyCallBack, so it checks the HTTP status and
        // the body's result code itself.
        call.enqueue(new Callback<JsonResultBase<List<CircleCommentModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<CircleCommentModel>>> call,
                                   Response<JsonResultBase<List<CircleCommentModel>>> response) {

                // Success needs both an HTTP 200 and a body code of 200; any other answer shows no
                // message and only stops the refresh indicators.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    if (isRefer || isComment) {
                        mDataCommentCityCirlceP.clear();
                        if (mDataCommentCityCirlceS != null) {
                            mDataCommentCityCirlceS.clear();
                        }
                        isComment = false;
                    }

                    // Only a null page disables load-more here; an empty page adds nothing, then
                    // the size check below disables it too, since 0 is under 20.
                    if (NotNull.isNotNull(response.body().getData())) {
                        mDataCommentCityCirlceP.addAll(response.body().getData());
                        if (response.body().getData().size() < 20) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        xRefreshView.setPullLoadEnable(false);
                    }

                    setCityCircleAdapter();

                }
                // The null check lets the callback run after the view field has been cleared by
                // unbind.
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<CircleCommentModel>>> call, Throwable t) {
                // Every failure shows the same fixed network message rather than the error's text.
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                }
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    private void setCityCircleAdapter() {
        if (mParentCityCirlceAdapter == null) {
            mParentCityCirlceAdapter = new CommonAdapter<CircleCommentModel>(context, mDataCommentCityCirlceP,
                    R.layout.listitem_friend_circle_comment) {
                @Override
                public void convert(final ViewHolder helper, final CircleCommentModel commentP) {
                    // Circle rows trim the comment text before showing it and, like specialty
                    // rows, open the author's profile on an avatar click.
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                    helper.setText(R.id.friend_circle_text_time, Tools.paseTimeList(commentP.getPublishTime()));
                    helper.setText(R.id.friend_circle_text_content, commentP.getContent().toString().trim());
                    helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);
                    final TextView replyToDelete = helper.getView(R.id.text_state_comment);
                    final ImageView imageView = helper.getView(R.id.friend_circle_img_portrait);
                    // Parent ownership again uses DemoHelper's current user name, while child rows
                    // use UserManager's id.
                    if ((commentP.getUserId()).equals(DemoHelper.getInstance().getCurrentUsernName())) {
                        replyToDelete.setText(getResources().getString(R.string.delete));
                        replyToDelete.setTextColor(Color.RED);
                    } else {
                        replyToDelete.setText(getResources().getString(R.string.comment));
                        replyToDelete.setTextColor(ContextCompat.getColor(mContext, R.color.second_level_text_color));
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, UserInfoDetailActivityNew.class);
                            intent.putExtra("pAd", commentP.getUserId());
                            startActivity(intent);
                        }
                    });

                    replyToDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (replyToDelete.getText().toString().equals(getResources().getString(R.string.delete))) {
                                deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                            } else {
                                flag = 1;
                                itemPosition = helper.getPosition();
                                isParentComment = false;
                                // A reply to a parent circle comment sends that comment's id as
                                // pid and its author as the addressee.
                                cityCircleModel.setPid(commentP.getId());
                                cityCircleModel.setPuserId(commentP.getUserId());
                                InputTools.showKeyboardComment(etComment, commentP.getNickName());
                            }
                        }
                    });

                    mDataCommentCityCirlceS = commentP.getChildCommentVos();
                    ListViewMeasure commentList = helper.getView(R.id.layout_comment_list);
                    if (NotNull.isNotNull(mDataCommentCityCirlceS)) {
                        mSonCityCirlceAdapter = new CommonAdapter<CircleCommentModel.CommentCircleBean>(context, mDataCommentCityCirlceS,
                                R.layout.activity_comment_text) {
                            @Override
                            public void convert(final ViewHolder holder, final CircleCommentModel.CommentCircleBean sonData) {
                                TextView commentText = holder.getView(R.id.text_comment_msg);
                                commentText.setVisibility(View.VISIBLE);
                                CommentTextView.with(commentText)
                                        .setUserA(sonData.getNickName())
                                        .setUserB(sonData.getPnickName())
                                        .setCommentText(sonData.getContent().toString().trim())
                                        .show(new CommentTextView.CommentClickListener() {
                                            @Override
                                            public void onUserAClick(String userA) {
                                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    itemPosition = helper.getPosition();
                                                    isParentComment = false;
                                                    cityCircleModel.setPid(sonData.getId());
                                                    // A reply to a child circle comment takes the
                                                    // child's id as pid but the parent row's author as
                                                    // the addressee.
                                                    cityCircleModel.setPuserId(commentP.getUserId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }

                                            @Override
                                            public void onUserBClick(String userB) {
                                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    itemPosition = helper.getPosition();
                                                    isParentComment = false;
                                                    cityCircleModel.setPid(sonData.getId());
                                                    cityCircleModel.setPuserId(commentP.getUserId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }

                                            @Override
                                            public void onCommentClick(String comment) {
                                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    itemPosition = helper.getPosition();
                                                    isParentComment = false;
                                                    cityCircleModel.setPid(sonData.getId());
                                                    cityCircleModel.setPuserId(commentP.getUserId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }
                                        });
                            }
                        };
                        commentList.setAdapter(mSonCityCirlceAdapter);
                    } else {
                        commentList.setAdapter(null);
                    }

                }
            };
            listComment.setAdapter(mParentCityCirlceAdapter);
        } else {
            if (isParentComment) {
                listComment.smoothScrollToPosition(0);
            }
            mParentCityCirlceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 圈子添加评论
     */
    private void addCityCircleCommentList(CircleCommentDataModel model, final int position) {
        Call<JsonResultBase<List<CircleCommentModel.CommentCircleBean>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).addCirclrComment(new Gson().toJson(model));
        call.enqueue(new MyCallBack<JsonResultBase<List<CircleCommentModel.CommentCircleBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CircleCommentModel.CommentCircleBean>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "发表成功");
                    // -1 reloads page 1 and scrolls to the top; a reply replaces the row's child
                    // list with the server's data.
                    if (position == -1) {
                        isComment = true;
                        page = 1;
                        getCircleCommentList(cityCircleId, 1, pageSize);
                    } else {
                        List<CircleCommentModel.CommentCircleBean> mList = listJsonResultBase.getData();
                        if (NotNull.isNotNull(mList)) {
                            mDataCommentCityCirlceP.get(position).setChildCommentVos(mList);
                        }
                        mParentCityCirlceAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showShortToast(context, "评论失败");
                }
                itemPosition = -1;
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Only the dialog is closed on failure; itemPosition keeps its value until the
                // next send resets it.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 全域文旅评论列表
     */
    private void getTravelCommentList(String pSd, int page, String pageSize) {
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }

        Call<JsonResultBase<List<ScenicCommentModel>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).getScenicComment(pSd,
                        page, pageSize, userId);
        // Same clear-then-append flow as the other MyCallBack list loads, for scenic comments.
        call.enqueue(new MyCallBack<JsonResultBase<List<ScenicCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ScenicCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    if (isRefer || isComment) {
                        mDataCommentTravelP.clear();
                        if (mDataCommentTravelC != null) {
                            mDataCommentTravelC.clear();
                        }
                        isComment = false;
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData()) && listJsonResultBase.getData().size() > 0) {
                        mDataCommentTravelP.addAll(listJsonResultBase.getData());
                        if (listJsonResultBase.getData().size() < 20) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        xRefreshView.setPullLoadEnable(false);
                    }

                    setTravelAdapter();
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());

                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Same structure as the other parent adapters; a reply target goes into the pid of
     * travelModel, and the adapter is created on first load and only notified afterwards.
     */
    private void setTravelAdapter() {
        if (mParentTravelAdapter == null) {
            mParentTravelAdapter = new CommonAdapter<ScenicCommentModel>(context, mDataCommentTravelP,
                    R.layout.listitem_friend_circle_comment) {
                @Override
                public void convert(final ViewHolder helper, final ScenicCommentModel commentP) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, commentP.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_user_name, commentP.getNickName());
                    helper.setText(R.id.friend_circle_text_time, Tools.paseTimeList(commentP.getPublishTime()));
                    helper.setText(R.id.friend_circle_text_content, commentP.getContent());
                    helper.getView(R.id.friend_circle_text_user_level).setVisibility(View.GONE);
                    final TextView replyToDelete = helper.getView(R.id.text_state_comment);
                    if ((commentP.getUserId()).equals(DemoHelper.getInstance().getCurrentUsernName())) {
                        replyToDelete.setText(getResources().getString(R.string.delete));
                        replyToDelete.setTextColor(Color.RED);
                    } else {
                        replyToDelete.setText(getResources().getString(R.string.comment));
                        replyToDelete.setTextColor(ContextCompat.getColor(mContext, R.color.second_level_text_color));
                    }
                    replyToDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (replyToDelete.getText().toString().equals(getResources().getString(R.string.delete))) {
                                deleteCommentData(commentP.getId(), helper.getPosition(), false, 0);
                            } else {
                                flag = 1;
                                itemPosition = helper.getPosition();
                                isParentComment = false;
                                // The parent reply stores the row index so a successful reply
                                // patches only this row.
                                travelModel.setPid(commentP.getId());
                                InputTools.showKeyboardComment(etComment, commentP.getNickName());
                            }
                        }
                    });

                    ListViewMeasure commentList = helper.getView(R.id.layout_comment_list);
                    mDataCommentTravelC = commentP.getChildCommentVos();
                    if (NotNull.isNotNull(mDataCommentTravelC)) {
                        mSonTravelAdapter = new CommonAdapter<ScenicCommentModel.CommentTravelBean>(context, mDataCommentTravelC,
                                R.layout.activity_comment_text) {
                            @Override
                            public void convert(final ViewHolder holder, final ScenicCommentModel.CommentTravelBean sonData) {
                                final TextView commentText = holder.getView(R.id.text_comment_msg);
                                CommentTextView.with(commentText)
                                        .setUserA(sonData.getNickName())
                                        .setUserB(sonData.getPnickName())
                                        .setCommentText(sonData.getContent())
                                        .show(new CommentTextView.CommentClickListener() {
                                            @Override
                                            public void onUserAClick(String userA) {
                                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    itemPosition = helper.getPosition();
                                                    isParentComment = false;
                                                    travelModel.setPid(sonData.getId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }

                                            @Override
                                            public void onUserBClick(String userB) {
                                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    itemPosition = helper.getPosition();
                                                    isParentComment = false;
                                                    travelModel.setPid(sonData.getId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }

                                            @Override
                                            public void onCommentClick(String comment) {
                                                if ((String.valueOf(UserManager.getInstance().getUserId())).equals(sonData.getUserId())) {
                                                    deleteCommentData(sonData.getId(), helper.getPosition(), true, holder.getPosition());
                                                } else {
                                                    flag = 2;
                                                    itemPosition = helper.getPosition();
                                                    isParentComment = false;
                                                    travelModel.setPid(sonData.getId());
                                                    InputTools.showKeyboardComment(etComment, sonData.getNickName());
                                                }
                                            }
                                        });
                            }
                        };
                        commentList.setAdapter(mSonTravelAdapter);
                    } else {
                        commentList.setAdapter(null);
                    }
                }
            };
            listComment.setAdapter(mParentTravelAdapter);
        } else {
            if (isParentComment) {
                listComment.smoothScrollToPosition(0);
            }
            mParentTravelAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 全域文旅添加评论
     */
    private void addTravelComment(ScenicCommentDataModel travelModel, final int position) {
        // The parameter shadows the travelModel field; both refer to the same object when called
        // from the send button.
        Call<JsonResultBase<List<ScenicCommentModel.CommentTravelBean>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).addScenicComment(new Gson().toJson(travelModel));
        call.enqueue(new MyCallBack<JsonResultBase<List<ScenicCommentModel.CommentTravelBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ScenicCommentModel.CommentTravelBean>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "发表成功");
                    if (position == -1) {
                        isComment = true;
                        page = 1;
                        getTravelCommentList(travelId, 1, pageSize);
                    } else {
                        List<ScenicCommentModel.CommentTravelBean> mList = listJsonResultBase.getData();
                        if (NotNull.isNotNull(mList)) {
                            mDataCommentTravelP.get(position).setChildCommentVos(mList);
                        }
                        mParentTravelAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On a non-200 result this callback shows the server's message, where the
                    // other add callbacks show a fixed failure toast.
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());

                }
                dismissProgressDialog();
            }


            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 具体删除评论
     */
    private void deleteComment(String dcId, final int position, final boolean isChild, final int positionChild) {
        // Stays null when type matches no kind, in which case no request is made and any open
        // loading dialog is left to the caller.
        Call<JsonResultBase> call = null;
        switch (type) {
            case 1:
                call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteCountryComment(dcId);
                break;
            case 2:
                call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteScenicComment(dcId);
                break;
            case 3:
                call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteNewsComment(dcId);
                break;
            case 4:
                call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteCircleComment(dcId);
                break;
        }
        // Each kind has its own delete endpoint, but all return a plain JsonResultBase, so one
        // callback handles all four.
        if (NotNull.isNotNull(call)) {
            call.enqueue(new MyCallBack<JsonResultBase>() {

                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    super.onSuccessful(jsonResultBase);
                    if (jsonResultBase.getCode() == 200) {
                        switch (type) {
                            case 1:
                                // The child list is fetched from the parent row again instead of
                                // trusting the field, which may point at another row's children;
                                // for example deleting child 1 of row 3 removes index 1 from row
                                // 3's list.
                                if (isChild) {
                                    mCountrySonData = mCountryParentData.get(position).getChildCommentVos();
                                    mCountrySonData.remove(positionChild);
                                } else {
                                    // A parent delete removes the whole row, its replies included,
                                    // from the local list without reloading.
                                    mCountryParentData.remove(position);
                                }
                                mCountryParentAdapter.notifyDataSetChanged();
                                break;
                            case 2:
                                if (isChild) {
                                    mDataCommentTravelC = mDataCommentTravelP.get(position).getChildCommentVos();
                                    mDataCommentTravelC.remove(positionChild);
                                } else {
                                    mDataCommentTravelP.remove(position);
                                }
                                mParentTravelAdapter.notifyDataSetChanged();
                                break;
                            case 3:
                                if (isChild) {
                                    mNewsSonData = mNewsParentData.get(position).getChildCommentVos();
                                    mNewsSonData.remove(positionChild);
                                } else {
                                    mNewsParentData.remove(position);
                                }
                                mNewsParentAdapter.notifyDataSetChanged();
                                break;
                            case 4:
                                if (isChild) {
                                    mDataCommentCityCirlceS = mDataCommentCityCirlceP.get(position).getChildCommentVos();
                                    mDataCommentCityCirlceS.remove(positionChild);
                                } else {
                                    mDataCommentCityCirlceP.remove(position);
                                }
                                mParentCityCirlceAdapter.notifyDataSetChanged();
                                break;
                        }
                        ToastUtil.showShortToast(context, "删除成功！");
                    } else {
                        ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                    }
                    // The activity's dismissProgressDialog is called here, while the dialog was
                    // opened through ProgressDialogUtil in deleteCommentData.
                    dismissProgressDialog();

                }

                @Override
                public void onFailure(String info) {
                    super.onFailure(info);
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                }
            });
        }
    }

    /**
     * 删除
     */
    private void deleteCommentData(final String dcId, final int position, final boolean isChild, final int positionChild) {
        // Shows a confirm dialog first; only the positive button opens the loading dialog and
        // starts the delete request, and the position arguments are captured as they were when the
        // row was clicked.
        CustomAlertDialog.showDialog(context, context.getResources().getString(R.string.commenting_delete_or_not),
                context.getResources().getString(R.string.dl_ok),
                context.getResources().getString(R.string.dl_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // The loading dialog goes up before the request is queued so it covers
                            // the whole network round trip.
                            case DialogInterface.BUTTON_POSITIVE:
                                // 确认
                                ProgressDialogUtil.createLoadingDialog(context, context.getResources().
                                                getString(R.string.commenting_delete), true
                                );
                                deleteComment(dcId, position, isChild, positionChild);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                //取消
                                dismissProgressDialog();
                                break;
                        }
                        // Runs for both buttons, so the confirm dialog closes whichever one is
                        // pressed.
                        CustomAlertDialog.dismissDialog();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes any progress dialog and finishes the activity; when the emoji panel is
        // visible, dispatchKeyEvent consumes the back event first, so this is not reached for that
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissProgressDialog();
            finish();
        }
        // Returns false for every key, including back after finish has been called.
        return false;
    }

    /**
     * 表情面板显示时，返回键先关闭面板
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key-down event of a back press hides a visible panel and is consumed, so onKeyDown
        // never sees it; the matching key-up then finds the panel gone and goes to the normal
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && layout_panelroot.getVisibility() == View.VISIBLE) {
            layout_panelroot.setVisibility(View.GONE);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}

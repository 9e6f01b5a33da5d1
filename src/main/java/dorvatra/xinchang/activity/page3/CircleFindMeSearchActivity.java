/*
 * Runs a keyword search on one of two server lists and shows the results in a single ListView:
 * when the intent's "type" extra is "1" it searches circle posts, otherwise find-me entries. A
 * "HotKeyWord" extra read in initView lets initValues fill the box and run the search at once;
 * without it only a hint is shown, and the send button starts the search. Each successful response
 * replaces the list's adapter, and a row tap opens a detail screen chosen by the same type. Circle
 * rows also hold a photo grid whose taps open the image gallery with that row's full-size URLs.
 */
package dorvatra.xinchang.activity.page3;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ImageGalleryPageActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CircleListMode;
import dorvatra.xinchang.model.FindMeDetailModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 找我搜索
 */
public class CircleFindMeSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.listShopSearch)
    ListView listShopSearch;
    /**
     * Starts as the "HotKeyWord" intent extra and is replaced by the edit text on each send.
     */
    private String keyWord;
    /**
     * "1" selects the circle search and any other value the find-me search; it picks the request,
     * the row layout and the screen opened on a row tap.
     */
    private String type;
    /*找我搜索*/
    private List<FindMeDetailModel> mDataList;
    private CommonAdapter<FindMeDetailModel> mListAdapter;
    /*City搜索*/
    private CommonAdapter<CircleListMode> mListCircleAdapter;
    private List<CircleListMode> mDataCircleList;
    /**
     * Sent as text, since both requests take page and page size as strings.
     */
    private String pageSize = "10";
    /**
     * Nothing in this class changes page, so every search asks for page 1 with 10 results.
     */
    private int page = 1;//刷新参数
    /**
     * Reassigned by each circle row as it is bound, so it holds only the photos of the row bound
     * last.
     */
    private List<PhotoVo> photoList;
    /**
     * Shared buffer of full-size image URLs that is cleared and refilled on each grid tap before
     * it goes into the gallery intent.
     */
    private ArrayList<String> mUrlList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        keyWord = getIntent().getStringExtra("HotKeyWord");
    }

    @Override
    protected void initValues() {
        mUrlList = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        // With a keyword from the intent the box is filled and the search runs straight away;
        // otherwise the hint tells the user which search this screen does.
        if (NotNull.isNotNull(keyWord)) {
            if (type.equals("1")) {
                editSearch.setText(keyWord);
                getCityCircleList(keyWord, page + "", pageSize);
            } else {
                editSearch.setText(keyWord);
                getFriendList(keyWord, page + "", pageSize);
            }
        } else {
            if (type.equals("1")) {
                editSearch.setHint("圈子搜索");
            } else {
                editSearch.setHint("约我搜索");
            }
        }
    }

    @Override
    protected void initListeners() {
        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        listShopSearch.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(CircleFindMeSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The typed text replaces any keyword from the intent; an empty box only shows a
                // toast and sends no request.
                keyWord = editSearch.getText().toString();
                if (NotNull.isNotNull(keyWord)) {
                    if (type.equals("1")) {
                        getCityCircleList(keyWord, "" + page, pageSize);
                    } else {
                        getFriendList(keyWord, "" + page, pageSize);
                    }

                } else {
                    ToastUtil.showShortToast(context, "请输入需要查询的关键字");
                }
                break;
        }
    }

    /**
     * 邀约搜索
     */
    public void getFriendList(String keyWord, String page, String pageSize) {
        // Builds the find-me query from the keyword and paging values, with no sign and no
        // progress dialog, unlike the circle search.
        HashMap<String, String> params = new HashMap<>();
        // The keyword goes under "pTl", as the other find-me searches send it.
        params.put("pTl", keyWord);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Call<JsonResultBase<List<FindMeDetailModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getFindFriendListMsg(params);
        call.enqueue(new Callback<JsonResultBase<List<FindMeDetailModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<FindMeDetailModel>>> call, Response<JsonResultBase<List<FindMeDetailModel>>> response) {
                // Results are shown only when both the HTTP status and the body's own code are
                // 200; a body code other than 200 leaves the list as it was and shows no message.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        mDataList = response.body().getData();
                        if (NotNull.isNotNull(mDataList)) {
                            // A fresh adapter is built over the new data on every response, so
                            // results replace earlier ones instead of adding to them.
                            mListAdapter = new CommonAdapter<FindMeDetailModel>(CircleFindMeSearchActivity.this, mDataList, R.layout.listitem_friend_meet_up_with) {
                                @Override
                                public void convert(ViewHolder helper, FindMeDetailModel item) {
                                    helper.setImageFormUrl(R.id.img_user_head_port, item.getUserImage());
                                    helper.setText(R.id.text_user_name, item.getNickName());
                                    // The price is framed as 服务费:<price>元, so a price of 50 shows
                                    // as 服务费:50元.
                                    helper.setText(R.id.text_user_price, "服务费:" + item.getPrice() + "元");
                                    helper.setText(R.id.text_user_label, item.getClassName());
                                    helper.setText(R.id.text_user_describe, item.getDescribe());
                                }
                            };
                            listShopSearch.setAdapter(mListAdapter);
                        } else {
                            // When NotNull.isNotNull rejects the data, the list shows an
                            // empty-state text and image instead.
                            setEmptyView(listShopSearch, "没有查询到相关的数据", R.drawable.bg_no_collection);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(CircleFindMeSearchActivity.this, "网络连接失败");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<FindMeDetailModel>>> call, Throwable t) {
                ToastUtil.showShortToast(CircleFindMeSearchActivity.this, "网络连接失败");
            }
        });
    }


    /**
     * 圈子搜索
     */
    public void getCityCircleList(String keyWord, String page, String pageSize) {
        // The dialog opened here is closed in both onResponse and onFailure, so every finished
        // request removes it.
        showProgressDialog(context, "正在加载中....");
        HashMap<String, String> params = new HashMap<>();
        params.put("pNn", keyWord);
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        // The user id is sent only for a logged-in user.
        if (UserManager.getInstance().isLogin()) {
            params.put("userId", UserManager.getInstance().getUserId() + "");
        }
        // The sign is computed over the keyword, paging values and optional user id, and only then
        // added, so it does not cover itself; a parameter put after this line would be sent
        // without being signed.
        final String sign = HttpUtils.getSign(params);
        params.put("sign", sign);
        Call<JsonResultBase<List<CircleListMode>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getFindCityCircleListMsg(params);
        call.enqueue(new Callback<JsonResultBase<List<CircleListMode>>>() {
            @Override
            public void onResponse(final Call<JsonResultBase<List<CircleListMode>>> call, final Response<JsonResultBase<List<CircleListMode>>> response) {
                dismissProgressDialog();
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        mDataCircleList = response.body().getData();
                        if (NotNull.isNotNull(mDataCircleList)) {
                            mListCircleAdapter = new CommonAdapter<CircleListMode>(context, mDataCircleList, R.layout.listitem_friend_circle) {
                                @Override
                                public void convert(ViewHolder helper, final CircleListMode item) {
                                    // Takes this row's photos by its position in the response
                                    // data; the field is reassigned for every row bound.
                                    photoList = response.body().getData().get(helper.getPosition()).getUserPhotoVos();
                                    // The final local keeps this row's photo list for the click
                                    // listener below, because photoList will point at another
                                    // row's list once the next row is bound.
                                    final List<PhotoVo> rowPhotos = photoList;
                                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                                    helper.setText(R.id.friend_circle_text_content, item.getTitle());
                                    helper.setText(R.id.friend_circle_text_tab_type, item.getCircleName());
                                    helper.setText(R.id.friend_circle_time, item.getPublishTime());
                                    helper.setText(R.id.friend_circle_text_attention_nums, item.getLookNum());
                                    helper.setText(R.id.friend_circle_text_comment_nums, item.getCountComment());
                                    helper.setText(R.id.friend_circle_text_user_name, item.getLoginName());
                                    GridView gridView = helper.getView(R.id.friend_circle_gridview);
                                    // The inner grid adapter is given photoList as it is at this
                                    // moment, which is this row's photos.
                                    gridView.setAdapter(new CommonAdapter<PhotoVo>(mContext, photoList, R.layout.gridview_item_friend_circle) {
                                        @Override
                                        public void convert(ViewHolder helper, PhotoVo item) {
                                            helper.setImageFormUrl(R.id.img_friend_circle_pic, item.getThumbImg());
                                            // The gallery is handed this row's full-size URLs when
                                            // a cell is tapped.
                                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            int width = DisplayUtil.getScreenWidthPx(mContext);
                                            // Each cell is a square sized to a third of the screen
                                            // width less 170 px, minus twice the 10 dp value in
                                            // px; on a 1080 px screen where dip2px gives 30, (1080
                                            // - 170) / 3 is 303 in integer division, and 303 - 60
                                            // gives 243 px per side.
                                            int height = (width - 170) / 3 - DisplayUtil.dip2px(mContext, 10) * 2;
                                            lp.height = height;
                                            lp.width = height;
                                            helper.getView(R.id.img_friend_circle_pic).setLayoutParams(lp);
                                            // Minimum and maximum height are pinned to the same
                                            // value as the layout size, so the image keeps that
                                            // square height.
                                            helper.getView(R.id.img_friend_circle_pic).setMinimumHeight(height);
                                            ((ImageView) helper.getView(R.id.img_friend_circle_pic)).setMaxHeight(height);
                                        }
                                    });
                                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(mContext, ImageGalleryPageActivity.class);
                                            // Clearing first drops the URLs of any row tapped
                                            // earlier, so the gallery gets only this row's
                                            // full-size images, in grid order, with the tapped
                                            // index as its start position.
                                            mUrlList.clear();
                                            // A row with no photo list sends an empty URL list.
                                            if (rowPhotos != null) {
                                                for (PhotoVo photo : rowPhotos) {
                                                    mUrlList.add(photo.getSourceImg());
                                                }
                                            }
                                            intent.putExtra("position", position);
                                            intent.putStringArrayListExtra("urls", mUrlList);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            };
                            listShopSearch.setAdapter(mListCircleAdapter);
                        } else {
                            setEmptyView(listShopSearch, "没有查询到相关的数据", R.drawable.bg_no_collection);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, "网络连接失败");
                }
            }


            @Override
            public void onFailure(Call<JsonResultBase<List<CircleListMode>>> call, Throwable t) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, "网络连接失败");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type "1" rows are read through the adapter and open the circle detail screen with
        // category_type 4 and the post id as DID; other rows open the user detail screen with the
        // tapped entry's user id under pAd.
        if (type.equals("1")) {
            Intent intent = new Intent(context, FriendCircleDetailScrollActivity.class);
            CircleListMode model = (CircleListMode) parent.getItemAtPosition(position);
            intent.putExtra("category_type", 4);
            intent.putExtra("DID", model.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, UserInfoDetailActivityNew.class);
            intent.putExtra("pAd", mDataList.get(position).getUserId());
            startActivity(intent);
        }


    }
}

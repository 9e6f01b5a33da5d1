/*
 * Shows the detail page of one public facility, whose id arrives as the "pSd" intent extra. Three
 * Retrofit requests run independently. The photo list fills the looping pager. The detail fills
 * the text fields and stores the phone number and coordinates. The comment list, fetched again on
 * every resume, fills a one-item preview and decides where the comment button leads. The share and
 * map buttons rely on the stored model and photos, so they act only once those responses have
 * arrived, and onDestroy cancels all three calls.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.adapter.PhotoViewPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.map.BaiDuMapActivity;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.ShopCommentModel;
import dorvatra.xinchang.model.ShopDetailModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * Overrides BaseActivity's hooks getContentViewId, initView, initValues and initListeners, and
 * overrides onClick because it registers itself as the click listener for three views.
 */
public class PublicFacilityDeatilActivity extends BaseActivity {

    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.pager_goods_photo)
    AutoScrollViewPager pagerGoodsPhoto;
    @Bind(R.id.text_goods_consume)
    TextView textGoodsConsume;
    @Bind(R.id.text_shop_state)
    TextView textShopState;
    @Bind(R.id.text_goods_time)
    TextView textGoodsTime;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.text_goods_name)
    TextView textGoodsName;
    @Bind(R.id.text_goods_rating)
    RatingBar textGoodsRating;
    @Bind(R.id.text_goods_score)
    TextView textGoodsScore;
    @Bind(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @Bind(R.id.image_shop_play)
    ImageView imageShopPlay;
    @Bind(R.id.tv_public_facility_adress)
    TextView tvPublicFacilityAdress;
    @Bind(R.id.tv_public_facility_phoneNumber)
    TextView tvPublicFacilityPhoneNumber;
    @Bind(R.id.iv_public_facility_adress)
    ImageView ivPublicFacilityAdress;
    @Bind(R.id.list_goods_comment)
    ListViewMeasure list_goods_comment;
    @Bind(R.id.layout_no_comment)
    LinearLayout layout_no_comment;
    @Bind(R.id.tv_comment_more)
    TextView tv_comment_more;
    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;
    @Bind(R.id.scroll_goods)
    ScrollView scrollGoods;
    @Bind(R.id.tv_public_facility_distence)
    TextView tv_public_facility_distence;
    @Bind(R.id.tv_public_facility_content)
    TextView tv_public_facility_content;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    /**
     * The facility id is the key for all three requests, the share link and the two comment
     * screens.
     */
    private String pSd;
    private PhotoViewPagerAdapter mAdapter;
    private ShopDetailModel model;
    /**
     * Query map for the detail request, holding the id plus the longitude and latitude read from
     * XinchangApplication.
     */
    private HashMap<String, String> params;
    /**
     * Photos from the last banner response. The share button reads the big image of the first one.
     */
    private List<ShopPhotoModel> mPhotoData;
    /**
     * Full comment page from the last response, while mDataCommentReal below is the subset handed
     * to the adapter.
     */
    private List<ShopCommentModel> mDataComment;
    private List<ShopCommentModel> mDataCommentReal;
    private CommonAdapter<ShopCommentModel> commentAdapter;
    /**
     * Starts true, so a tap on the comment button before comments arrive opens the editor. It
     * becomes false only when a response carries comments.
     */
    private Boolean isNoComment = true;
    /**
     * Copied from the detail model and left at 0.0 until the detail succeeds. The map click reads
     * them only after model is non-null.
     */
    private double pLa;
    private double pLo;
    private String phoneNum;

    /**
     * Sent as strings with each comment request. page is never changed in this class, so every
     * request asks for page 1 with 10 items.
     */
    private String pageSize = "10";
    private int page = 1;

    /**
     * The call handles are kept so that onDestroy can cancel requests still running.
     */
    Call<JsonResultBase<List<ShopPhotoModel>>> allAdvertise;
    Call<JsonResultBase<ShopDetailModel>> callDetail;
    Call<JsonResultBase<List<ShopCommentModel>>> callComment;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_public_facility_detail;
    }

    @Override
    protected void initView() {

        // Both collections must exist before initValues writes to params and before any comment
        // response clears mDataCommentReal.
        params = new HashMap<>();
        mDataCommentReal = new ArrayList<>();

    }

    @Override
    protected void initValues() {
        // A missing extra leaves pSd null, and it is passed on to params and the requests
        // unchanged.
        pSd = getIntent().getStringExtra("pSd");
        params.put("pSd", pSd);
        // Concatenating with an empty string turns each coordinate into its decimal text, sent
        // under the keys "lon" and "lan".
        params.put("lon", XinchangApplication.lngt + "");
        params.put("lan", XinchangApplication.lat + "");

        // Both requests are issued before the network check, so they run even when offline. The
        // check only changes what is displayed.
        getBannerList(pSd);
        getShopDetail(params);

        // When offline, the share button's text is cleared and the no-network layout is made
        // visible.
        if (!Tools.CheckNetworkState(this)) {
            titleView.setRightButtonText("");
            nonetwork_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so after the comment editor or the full list
        // closes, the preview and the button reflect the current comments.
        getComment(pSd, page + "", pageSize);
    }

    @Override
    protected void initListeners() {
        // These three views report to this activity's onClick, while the share button gets its own
        // listener.
        tv_comment_more.setOnClickListener(this);
        ivPublicFacilityAdress.setOnClickListener(this);
        imageShopPlay.setOnClickListener(this);
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap until the detail has loaded, since the share title and text need
                // the shop name.
                if (model == null) {
                    return;
                }
                ShardModel shard = new ShardModel();
                shard.setTitle(model.getShopName());
                shard.setTextContent("我在" + getResources().getString(R.string.app_name)
                        + "上找到了“" + model.getShopName()
                        + "”,你知道在哪吗?");
                // The link is the API base, then Config.path, then the facility share page with
                // the id appended as pSd.
                shard.setTargetUrl(
                        Config.API_URL + Config.path + "share/facilities/facilities.jsp?pSd=" + pSd);
                // Attaches the first photo's big image only when the photo list and that image are
                // both non-null.
                if (NotNull.isNotNull(mPhotoData) && NotNull.isNotNull(mPhotoData.get(0).getBigImg())) {
                    shard.setImageUrl(mPhotoData.get(0).getBigImg());
                }
                new ShardPopupWindowImp(context, titleView, shard, 11, pSd + "");

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_shop_play:
                // The map cannot open before the detail has loaded.
                if (model == null) {
                    break;
                }
                // Passes the stored coordinates under "la" and "lo" and the shop name under
                // "Position".
                Intent intent = new Intent(this, BaiDuMapActivity.class);
                intent.putExtra("la", pLa);
                intent.putExtra("lo", pLo);
                intent.putExtra("Position", model.getShopName());
                startActivity(intent);
                break;

            case R.id.tv_comment_more:
                // With no comments the button leads to the editor, with the id as pSd. Otherwise
                // it opens the full comment list, with the id as commentId and type "1".
                if (isNoComment) {
                    intent = new Intent(this, CommentEditorActivity.class);
                    intent.putExtra("pSd", pSd);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, GoodsCommentActivity.class);
                    intent.putExtra("commentId", pSd);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;

            case R.id.iv_public_facility_adress:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The icon is hidden when the model has no phone.
                intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    private void getShopDetail(HashMap<String, String> params) {
        // The dialog is dismissed in both the success branch and the error branches, but only
        // while the activity is not finishing.
        ProgressDialogUtil.showProgressDialog(context, "正在加载中", false);
        callDetail =
                ServiceFactory.createServiceFrom(RequestApiService.class)
                        .getShopDetail(params);
        callDetail.enqueue(new
                                   MyCallBack<JsonResultBase<ShopDetailModel>>() {
                                       @Override
                                       public void onSuccessful(JsonResultBase<ShopDetailModel>
                                                                        shopDetailModelJsonResultBase) {
                                           // Skips all view work once the activity is finishing.
                                           if (!isFinishing()) {
                                               // Only code 200 counts as success. Any other code
                                               // dismisses the dialog and shows a busy message.
                                               if (shopDetailModelJsonResultBase.getCode() == 200) {
                                                   ProgressDialogUtil.dismissProgressDialog();
                                                   // The model is stored even when null, which the
                                                   // share and map buttons check for.
                                                   model = shopDetailModelJsonResultBase.getData();
                                                   if (NotNull.isNotNull(model)) {
                                                       titleView.setTitleText(model.getShopName());

                                                       textGoodsConsume.setText(model.getLookNum() + "人光顾");
                                                       // An OpenState of "0" selects the closed label. Any
                                                       // other value, null included, selects the
                                                       // opening-hours label.
                                                       if ("0".equals(model.getOpenState())) {
                                                           textShopState.setText("未开放:");
                                                       } else {
                                                           textShopState.setText("开放时间:");
                                                       }
                                                       // With an end time, for example start 08:00 and end
                                                       // 18:00, the text reads 08:00-18:00. Without one,
                                                       // only the start time is shown.
                                                       if (NotNull.isNotNull(model.getOpenEndTime())) {
                                                           textGoodsTime.setText(model.getOpenStartTime() + "-" + model.getOpenEndTime());
                                                       } else {
                                                           textGoodsTime.setText(model.getOpenStartTime());
                                                       }

                                                       // Distance must be whole-number text for
                                                       // Long.parseLong. Tools.strDistance formats it below
                                                       // the go-there label, after a line break.
                                                       if (NotNull.isNotNull(model.getDistance())) {
                                                           tv_public_facility_distence.
                                                                   setText("到这去" + "\n" + Tools.strDistance(Long.parseLong(model.getDistance())));
                                                       }
                                                       textGoodsName.setText(model.getShopName());
                                                       // Grade must be numeric text. For example, "4.5"
                                                       // sets 4.5 stars and the score reads 4.5分.
                                                       textGoodsRating.setRating(Float.parseFloat(model.getGrade()));

                                                       // A zero grade hides the score with INVISIBLE, which
                                                       // keeps its space in the layout.
                                                       if (Float.parseFloat(model.getGrade()) == 0.00f) {
                                                           textGoodsScore.setVisibility(View.INVISIBLE);
                                                       } else {
                                                           textGoodsScore.setVisibility(View.VISIBLE);
                                                           textGoodsScore.setText(model.getGrade() + "分");
                                                       }

                                                       tvPublicFacilityAdress.setText("地址:" + model.getShopAddress());


                                                       // The dial icon shows only when a phone number
                                                       // exists. Otherwise the contact text says there is
                                                       // none.
                                                       if (NotNull.isNotNull(model.getShopPhone())) {
                                                           ivPublicFacilityAdress.setVisibility(View.VISIBLE);
                                                           tvPublicFacilityPhoneNumber.setText("联系方式:" + model.getShopPhone());
                                                       } else {
                                                           ivPublicFacilityAdress.setVisibility(View.GONE);
                                                           tvPublicFacilityPhoneNumber.setText("联系方式:无");
                                                       }

                                                       // Kept for the dial intent in onClick.
                                                       phoneNum = model.getShopPhone();
                                                       tv_public_facility_content.setText(model.getShopDetails());
                                                       // Kept for the map click, which sends them to
                                                       // BaiDuMapActivity.
                                                       pLa = model.getLa();
                                                       pLo = model.getLo();
                                                   }
                                               } else {
                                                   ProgressDialogUtil.dismissProgressDialog();
                                                   ToastUtil.showShortToast(PublicFacilityDeatilActivity.this, "系统繁忙！");
                                               }
                                           }
                                       }

                                       // Shows MyCallBack's failure text as given.
                                       @Override
                                       public void onFailure(String info) {
                                           if (!isFinishing()) {
                                               ProgressDialogUtil.dismissProgressDialog();
                                               ToastUtil.showShortToast(PublicFacilityDeatilActivity.this, info);
                                           }
                                       }
                                   });
    }


    private void getComment(String pSd, String page, String pageSize) {
        String userId = null;
        // A logged-out user sends a null userId.
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        callComment = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getShopComment(pSd, page, pageSize, userId);
        callComment.enqueue(new MyCallBack<JsonResultBase<List<ShopCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopCommentModel>> listJsonResultBase) {
                // Any code other than 200 leaves the list and the button as they were and shows
                // the busy toast.
                if (listJsonResultBase.getCode() == 200) {

                    // Cleared before refilling, so repeated resumes do not stack preview items.
                    mDataCommentReal.clear();
                    mDataComment = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mDataComment)) {
                        layout_no_comment.setVisibility(View.GONE);
                        list_goods_comment.setVisibility(View.VISIBLE);
                        isNoComment = false;

                        // only the first comment is previewed on this page
                        if (mDataComment.size() > 1) {
                            for (int i = 0; i < 1; i++) {
                                mDataCommentReal.add(mDataComment.get(i));
                            }
                        } else {
                            // A single comment is copied as is.
                            mDataCommentReal.addAll(mDataComment);
                        }

                        // A new adapter over mDataCommentReal is built on each response, using the
                        // comment item layout.
                        commentAdapter = new CommonAdapter<ShopCommentModel>(PublicFacilityDeatilActivity.this, mDataCommentReal, R.layout.activity_comment_item) {
                            @Override
                            public void convert(ViewHolder helper, final ShopCommentModel item) {
                                helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                                // The comment time is formatted by Tools.paseTimeList.
                                helper.setText(R.id.friend_circle_text_comment_time, Tools.paseTimeList(item.getCommentTime()));
                                helper.setText(R.id.friend_circle_text_content, item.getComment());
                                // The displayed name comes from Tools.guestUser, given the
                                // anonymity flag and the nickname.
                                helper.setText(R.id.friend_circle_text_user_name, Tools.guestUser(item.getAnonymity(), item.getNickName()));
                                RatingBar bar = helper.getView(R.id.text_rating);
                                // The grade must be numeric text for Float.parseFloat.
                                bar.setRating(Float.parseFloat(item.getGrade()));


                                ImageView friend_circle_img_portrait = helper.getView(R.id.friend_circle_img_portrait);
                                // Tapping the portrait opens the commenter's profile, with their
                                // user id under "pAd".
                                friend_circle_img_portrait.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(PublicFacilityDeatilActivity.this, UserInfoDetailActivityNew.class);
                                        intent.putExtra("pAd", item.getUserId());
                                        startActivity(intent);
                                    }
                                });

                            }
                        };
                        list_goods_comment.setAdapter(commentAdapter);

                        tv_comment_more.setTextColor(Color.parseColor("#5E5E5E"));
                        // The total comes from the first comment's getCommentCount, not from the
                        // size of the fetched page.
                        tv_comment_more.setText("查看全部" + mDataComment.get(0).getCommentCount() + "条评价");
                    } else {
                        // With no comments, the placeholder is shown, the list is hidden and the
                        // button switches to its review-prompt text and color. The next tap then
                        // goes to the editor.
                        layout_no_comment.setVisibility(View.VISIBLE);
                        list_goods_comment.setVisibility(View.GONE);
                        tv_comment_more.setText("去评价");
                        tv_comment_more.setTextColor(Color.parseColor("#FF4404"));
                        isNoComment = true;
                    }
                } else {
                    ToastUtil.showShortToast(PublicFacilityDeatilActivity.this, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(PublicFacilityDeatilActivity.this, info);
            }
        });
    }

    public void getBannerList(String pSd) {
        allAdvertise = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getShopPhoto(pSd);
        allAdvertise.enqueue(new MyCallBack<JsonResultBase<List<ShopPhotoModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopPhotoModel>> listJsonResultBase) {
                if (listJsonResultBase.getCode() == 200) {
                    // A non-null list replaces the pager's adapter. Otherwise the pager keeps
                    // whatever it showed before.
                    mPhotoData = listJsonResultBase.getData();

                    if (NotNull.isNotNull(mPhotoData)) {
                        mAdapter = new PhotoViewPagerAdapter(PublicFacilityDeatilActivity.this, mPhotoData);

                        pagerGoodsPhoto.setAdapter(mAdapter);
                        // start near the middle, aligned to the first photo, so the pager can loop both ways
                        pagerGoodsPhoto.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % mPhotoData.size());
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(PublicFacilityDeatilActivity.this, info);
            }
        });
    }

    /**
     * A handle is null only if its request was never started. Otherwise each cancel stops a
     * request still running once the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (allAdvertise != null) {
            allAdvertise.cancel();
        }
        if (callDetail != null) {
            callDetail.cancel();
        }
        if (callComment != null) {
            callComment.cancel();
        }
    }

    /**
     * Passes results on to the Umeng share API, so a share started from the popup gets the result
     * returned by the sharing app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

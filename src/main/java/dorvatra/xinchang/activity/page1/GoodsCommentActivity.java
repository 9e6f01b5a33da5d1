/*
 * Shows one paged list of comments for a single target, and picks the backend endpoint from the
 * "type" intent extra. initView reads "type" and "commentId" and allocates one list per source.
 * initValues sends the first request and sets up pull-to-refresh only when type passes the NotNull
 * check. requestData sends each request to one fetch method; each fetch's callback appends the
 * page to its own list and then builds or notifies the adapter that wraps that list. The page
 * counter, the isRefresh flag and the refresh view are shared by all fetches, and onDestroy
 * cancels whatever calls were started.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CommentAllModel;
import dorvatra.xinchang.model.FindMeDetailModel;
import dorvatra.xinchang.model.FindMeModel;
import dorvatra.xinchang.model.NewsCommentModel;
import dorvatra.xinchang.model.SeckillCommentModel;
import dorvatra.xinchang.model.ShopCommentModel;
import dorvatra.xinchang.model.ShopGroupGoodsCommenetVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 显示商品全部评论信息
 */
public class GoodsCommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the layout's list_goodsComment view; every set…Adapter method puts its adapter
     * on this single list, and one screen only ever fetches one source, so only one adapter is
     * attached.
     */
    @Bind(R.id.list_goodsComment)
    ListView listGoodsComment;
    /**
     * Shown for type "1", hidden for types "2"–"5", "7" and "8"; for type "6" it keeps whatever
     * visibility the layout gives it. Its click opens the comment editor.
     */
    @Bind(R.id.button_sure)
    Button buttonSure;
    /**
     * Configured in initXRefreshView only when type is present, yet every fetch callback calls
     * stopRefresh, stopLoadMore and setPullLoadEnable on it.
     */
    @Bind(R.id.x_refresh_view)
    XRefreshView mXRefreshView;
    private Call<JsonResultBase<List<NewsCommentModel>>> callNewsComment;
    private Intent intent;
    /**
     * Replaced in initView by the "commentId" extra, so it becomes null if the launching intent
     * did not supply one.
     */
    private String commentId = "-1";
    /**
     * Rows for type "1"; commentAdapter wraps this same list instance, so later appends show up
     * after notifyDataSetChanged without building a new adapter.
     */
    private  List<ShopCommentModel> mData;
    private  List<SeckillCommentModel> seckillCommentData;
    private List<NewsCommentModel> newsCommentData;
    private List<FindMeModel> userInfoCommentData;
    private List<FindMeModel> mSkillCommentData;
    /**
     * Rows for the group-goods endpoint, wrapped by groupGoodsAdapter in setSaleAdapter.
     */
    private List<ShopGroupGoodsCommenetVo>groupGoodsData;
    private CommonAdapter<ShopCommentModel> commentAdapter;
    private CommonAdapter<ShopGroupGoodsCommenetVo> groupGoodsAdapter;
    private CommonAdapter<SeckillCommentModel> seckillCommentAdapter;
    private CommonAdapter<NewsCommentModel> newsCommentAdapter;
    private CommonAdapter<FindMeModel> userInfoCommentAdapter;
    private CommonAdapter<FindMeModel> mSkillCommentAdapter;
    private CommonAdapter<CommentAllModel> CommentAdapter;
    /**
     * Rows for types "2" to "5", filled by requestCommentData and wrapped by CommentAdapter.
     */
    private List<CommentAllModel> commentList;
    /**
     * Kept as a String because it goes straight into the request parameters; each callback parses
     * it with Integer.parseInt to test for a short page.
     */
    private String pageSize = "10";
    /**
     * Page index starting at 1; onLoadMore increments it before requesting and onRefresh resets it
     * to 1.
     */
    private int page = 1;
    /**
     * Chooses the branch in requestData; if the extra is missing this is null and no request is
     * sent.
     */
    private String type = "-1";
    private Call<JsonResultBase<List<ShopGroupGoodsCommenetVo>>> callGroupGoodsComment;
    private Call<JsonResultBase<List<SeckillCommentModel>>> callSeckillComment;
    private Call<JsonResultBase<List<ShopCommentModel>>> callShopComment;
    private Call<JsonResultBase<FindMeDetailModel>> callUserInfoComment;
    private Call<JsonResultBase<List<FindMeModel>>> callSkillComment;
    private Call<JsonResultBase<List<CommentAllModel>>> callComment;

    /**
     * False for the first load and for load-more, so new pages are appended. Set to true by a pull
     * refresh so the callback clears its list before adding page 1. It stays true until the next
     * load-more.
     */
    private boolean isRefresh = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_goodscomment;
    }

    @Override
    protected void initView() {
        // Both extras are read here, before any request, because requestData uses type and
        // commentId as soon as initValues runs.
        type=getIntent().getStringExtra("type");
        commentId=getIntent().getStringExtra("commentId");
        // Every list is allocated up front, whichever type is used, so the adapters and callbacks
        // never meet a null list.
        mData = new ArrayList<>();
        groupGoodsData=new ArrayList<>();
        seckillCommentData=new ArrayList<>();
        newsCommentData=new ArrayList<>();
        userInfoCommentData=new ArrayList<>();
        mSkillCommentData=new ArrayList<>();
        commentList=new ArrayList<>();
    }

    @Override
    protected void initValues() {
        // Called even when type is null: requestData then switches on "" and matches no case, so
        // nothing is fetched and the refresh view below is not set up.
        requestData();
        if (NotNull.isNotNull(type)){
            initXRefreshView();
        }
    }

    @Override
    protected void initListeners() {
        buttonSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only buttonSure registers this listener. The editor gets commentId under the key "pSd",
        // and finish() removes this screen, so leaving the editor does not return to this list.
        super.onClick(v);
        intent=new Intent(context, CommentEditorActivity.class);
        intent.putExtra("pSd",commentId);
        startActivity(intent);
        finish();
    }

    /**
     * 初始化XRefreshView控件
     */
    private void initXRefreshView() {
        // The first page has already been requested by initValues, so the view is not told to
        // refresh on its own when shown.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setPinnedTime(1000);
        // Load-more starts enabled; a callback turns it off when a page arrives short or empty.
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // The page number is increased before the request so the fetch asks for the next
                // page. isRefresh is false, so the existing rows are kept and the new ones are
                // appended.
                page++;
                isRefresh = false;
                requestData();
            }

            @Override
            public void onRefresh() {
                // A short page may have switched load-more off earlier; it is turned back on here
                // because the list is about to restart from page 1.
                mXRefreshView.setPullLoadEnable(true);
                page = 1;
                isRefresh = true;
                requestData();
            }
        });
    }

    /**
     * Shop comments for type "1". userId is the logged-in user's id as text, or stays null for a
     * guest and is passed as it is.
     */
    private void getShopComment(String shopId,String page,String pageSize){
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        callShopComment= ServiceFactory.createServiceFrom(RequestApiService.class)
                .getShopComment(shopId,page,pageSize,userId);
        callShopComment.enqueue(new MyCallBack<JsonResultBase<List<ShopCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Only code 200 counts as success. Any other code shows the server's message and
                // leaves mData untouched, but the refresh indicators are still stopped below.
                if (listJsonResultBase.getCode()== 200){
                    // The list is cleared in the callback, not before the request, so the old rows
                    // stay visible until the new page has arrived.
                    if (isRefresh){
                        mData.clear();
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())){
                        mData.addAll(listJsonResultBase.getData());
                        // Load-more is switched off once this response holds fewer than pageSize
                        // items. With pageSize "10", a first page of 7 turns it off, and so does a
                        // page of 3 after a first page of 10.
                        if (listJsonResultBase.getData().size()<Integer.parseInt(pageSize)){
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    }else {
                        // A null data field also ends paging. The adapter is still refreshed, so
                        // after a pull refresh that returns null the list is shown empty.
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    // The first successful response creates the adapter and attaches it; later
                    // responses only notify it.
                    setShopAdapter();
                }else {
                    ToastUtil.showShortToast(context,listJsonResultBase.getMessage());
                }
                // Both stop calls run whichever gesture started the request, so neither the header
                // nor the footer is left spinning.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
                ToastUtil.showShortToast(context,info);
            }
        });
    }


    /**
     * Same flow as getShopComment, but it uses the group-goods endpoint, fills groupGoodsData and
     * binds it with setSaleAdapter.
     */
    private void getShopGroupGoodsComment(String goodsId,String page,String pageSize){
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        callGroupGoodsComment= ServiceFactory.createServiceFrom(RequestApiService.class)
                .getShopGroupGoodsComment(goodsId,page,pageSize,userId);
        callGroupGoodsComment.enqueue(new MyCallBack<JsonResultBase<List<ShopGroupGoodsCommenetVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopGroupGoodsCommenetVo>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode()== 200){
                    if (isRefresh){
                        groupGoodsData.clear();
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())){
                        groupGoodsData.addAll(listJsonResultBase.getData());
                        if (listJsonResultBase.getData().size()<Integer.parseInt(pageSize)){
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    }else {
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    setSaleAdapter();
                }else {
                    ToastUtil.showShortToast(context,listJsonResultBase.getMessage());
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
                ToastUtil.showShortToast(context,info);
            }
        });
    }

    /**
     * Same flow as getShopComment for the seckill endpoint, filling seckillCommentData and binding
     * it with setSecKillAdapter.
     */
    private void getSeckillComment(String goodsId,String page,String pageSize){
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        callSeckillComment= ServiceFactory.createServiceFrom(RequestApiService.class)
                .getSeckillComment(goodsId,page,pageSize,userId);
        callSeckillComment.enqueue(new MyCallBack<JsonResultBase<List<SeckillCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<SeckillCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode()== 200){
                    if (isRefresh){
                        seckillCommentData.clear();
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())){
                        seckillCommentData.addAll(listJsonResultBase.getData());
                        if (listJsonResultBase.getData().size()<Integer.parseInt(pageSize)){
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    }else {
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    setSecKillAdapter();
                }else {
                    ToastUtil.showShortToast(context,listJsonResultBase.getMessage());
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
                ToastUtil.showShortToast(context,info);
            }
        });
    }

    private void getUserInfoComment(String targetId,String page,String pageSize){
        // The user id is sent with no login check, concatenated with "", so whatever getUserId
        // returns for a guest is sent as text.
        callUserInfoComment= ServiceFactory.createServiceFrom(RequestApiService.class)
                .getAppointmentMsg(UserManager.getInstance().getUserId()+"",targetId,page,pageSize);
        callUserInfoComment.enqueue(new MyCallBack<JsonResultBase<FindMeDetailModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<FindMeDetailModel> findMeDetailModelJsonResultBase) {
                super.onSuccessful(findMeDetailModelJsonResultBase);
                if (findMeDetailModelJsonResultBase.getCode()== 200){
                    if (isRefresh){
                        userInfoCommentData.clear();
                    }
                    if (NotNull.isNotNull(findMeDetailModelJsonResultBase.getData())){
                        // The response is a single detail object; the page of comments is its
                        // getFindMeComment list, and that list's size is what the short-page check
                        // below tests.
                        userInfoCommentData.addAll(findMeDetailModelJsonResultBase.getData().getFindMeComment());
                        if (findMeDetailModelJsonResultBase.getData().getFindMeComment().size()<Integer.parseInt(pageSize)){
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    }else {
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    // The field itself is passed, so the adapter wraps the same list that later
                    // pages are appended to.
                    setUserInfoAdapter(userInfoCommentData);
                }else {
                    ToastUtil.showShortToast(context,findMeDetailModelJsonResultBase.getMessage());
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
                ToastUtil.showShortToast(context,info);
            }
        });
    }

    /**
     * 获取数据
     */
    private void requestData() {
        // A null type is mapped to "" because switching on a null String throws
        // NullPointerException; "" matches no case and so does nothing.
        switch (type == null ? "" : type){
            case "1":
                // page is turned into text with page+"", so page 2 is sent as "2".
                getShopComment(commentId,page+"",pageSize);
                buttonSure.setVisibility(View.VISIBLE);
                break;
            // Types "2" to "5" build the same parameter map and call one shared endpoint. The type
            // value is not put in the map, so these four types send identical requests for the
            // same commentId.
            case "2":
            case "3":
                case "4":case "5":
                HashMap<String, String> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("page", String.valueOf(page));
                // The target id is sent under the key "pGd", and userId is added only for a
                // logged-in user.
                params.put("pGd", commentId);
                if (UserManager.getInstance().isLogin()) {
                    params.put("userId", UserManager.getInstance().getUserId() + "");
                }
                requestCommentData(params);
                buttonSure.setVisibility(View.GONE);
                break;
            case "6":
                break;
            case "7":
                // Type "7" loads comments attached to a user profile; the submit button is hidden.
                getUserInfoComment(commentId,page+"",pageSize);
                buttonSure.setVisibility(View.GONE);
                break;
            case "8":   //获取技能评论信息
                getSkillComment(commentId,page+"",pageSize);
                buttonSure.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Skill comments for type "8", fetched through getCommentMsg. userId is sent only when logged
     * in, and the rows go to mSkillCommentData and setSkillAdapter.
     */
    private void getSkillComment(String targetId, String page, String pageSize) {
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        callSkillComment= ServiceFactory.createServiceFrom(RequestApiService.class)
                .getCommentMsg(targetId,page,pageSize,userId);
        callSkillComment.enqueue(new MyCallBack<JsonResultBase<List<FindMeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<FindMeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode()==200){
                    if (isRefresh){
                        mSkillCommentData.clear();
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())){
                        mSkillCommentData.addAll(listJsonResultBase.getData());
                        if (listJsonResultBase.getData().size()<Integer.parseInt(pageSize)){
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    }else {
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    setSkillAdapter();
                }else {
                    ToastUtil.showShortToast(context,listJsonResultBase.getMessage());
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
                ToastUtil.showShortToast(context,info);
            }
        });
    }

    /**
     * 设置技能评论适配器
     */
    private void setSkillAdapter() {
        // The adapter is created once per screen; a later page only needs notifyDataSetChanged
        // because the adapter holds mSkillCommentData itself.
        if (NotNull.isNotNull(mSkillCommentAdapter)){
            mSkillCommentAdapter.notifyDataSetChanged();
        }else {
            mSkillCommentAdapter=new CommonAdapter<FindMeModel>(context,mSkillCommentData,R.layout.activity_comment_item) {
                @Override
                public void convert(ViewHolder helper, FindMeModel item) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_comment_time, Tools.paseTimeList(item.getCommentTime()));
                    // Anonymity values 0 and 1 both go to Tools.guestUser together with the
                    // nickname; any other value shows the remark when present, otherwise the
                    // nickname.
                    if (item.getAnonymity() == 0 || item.getAnonymity() == 1) {
                        helper.setText(R.id.friend_circle_text_user_name, Tools.guestUser(item.getAnonymity(), item.getNickName()));
                    } else {//如果不是匿名用户，则使用对方的昵称
                        if (NotNull.isNotNull(item.getRemark())){
                            helper.setText(R.id.friend_circle_text_user_name, item.getRemark());//备注
                        }else {
                            helper.setText(R.id.friend_circle_text_user_name, item.getNickName());
                        }
                    }
                    helper.setText(R.id.friend_circle_text_content, item.getContent());
                    RatingBar bar = helper.getView(R.id.text_rating);
                    // Here grade is text, so it must hold a number such as "4.5"; Float.parseFloat
                    // throws for null or non-numeric text while the row is being bound.
                    bar.setRating(Float.parseFloat(item.getGrade()));
                }
            };
            listGoodsComment.setAdapter(mSkillCommentAdapter);
        }
    }

    /**
     * 设置商城的评论适配器
     */
    private void setShopAdapter() {
        // Built once, wrapping mData; later shop pages only notify it.
        if (NotNull.isNotNull(commentAdapter)){
            commentAdapter.notifyDataSetChanged();
        }else {
            commentAdapter=new CommonAdapter<ShopCommentModel>(context,mData,R.layout.activity_comment_item) {
                @Override
                public void convert(ViewHolder helper, ShopCommentModel item) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait,item.getUserImage(),true);
                    // Any non-zero anonymity value shows the remark if one is set and falls back
                    // to the nickname.
                    if (item.getAnonymity()==0) { // 匿名用户
                        helper.setText(R.id.friend_circle_text_user_name, Tools.guestUser(item.getAnonymity(), item.getNickName()));
                    } else {
                        if (NotNull.isNotNull(item.getRemark())){
                            helper.setText(R.id.friend_circle_text_user_name, item.getRemark());//备注
                        }else {
                            helper.setText(R.id.friend_circle_text_user_name, item.getNickName());
                        }
                    }
                    helper.setText(R.id.friend_circle_text_comment_time, Tools.paseTimeList(item.getCommentTime()));
                    helper.setText(R.id.friend_circle_text_content,item.getComment());
                    RatingBar bar = helper.getView(R.id.text_rating);
                    bar.setRating(Float.parseFloat(item.getGrade()));
                    ImageView friend_circle_img_portrait = helper.getView(R.id.friend_circle_img_portrait);
                    // A new listener is set on every bind so that a recycled row opens the profile
                    // of the item it now shows, not the one it showed before.
                    friend_circle_img_portrait.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, UserInfoDetailActivityNew.class);
                            // The commenter's id is passed to the profile screen under the key
                            // "pAd".
                            intent.putExtra("pAd", item.getUserId());
                            startActivity(intent);
                        }
                    });
                }
            };
            listGoodsComment.setAdapter(commentAdapter);
        }
    }

    /**
     * 设置团购的评论适配器
     */
    private void setSaleAdapter() {
        // Built once over groupGoodsData. Unlike the shop rows, non-anonymous group-goods rows
        // always show the nickname and never look at a remark.
        if (NotNull.isNotNull(groupGoodsAdapter)){
            groupGoodsAdapter.notifyDataSetChanged();
        }else {
            groupGoodsAdapter=new CommonAdapter<ShopGroupGoodsCommenetVo>(context,groupGoodsData,R.layout.activity_comment_item) {
                @Override
                public void convert(ViewHolder helper, ShopGroupGoodsCommenetVo item) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_comment_time,Tools.paseTimeList(item.getCommentTime()));
                    helper.setText(R.id.friend_circle_text_content,item.getComment());
                    if (item.getAnonymity()==0){
                        helper.setText(R.id.friend_circle_text_user_name,Tools.guestUser(item.getAnonymity(), item.getNickName()));
                    }else {
                        helper.setText(R.id.friend_circle_text_user_name,item.getNickName());
                    }

                    RatingBar bar = helper.getView(R.id.text_rating);
                    bar.setRating(Float.parseFloat(item.getGrade()));
                }
            };
            listGoodsComment.setAdapter(groupGoodsAdapter);
        }
    }

    /**
     * 设置秒杀的评论适配器
     */
    private void setSecKillAdapter() {
        // Built once over seckillCommentData. Seckill rows, like group-goods rows, use guestUser
        // only for anonymity 0 and otherwise show the nickname.
        if (NotNull.isNotNull(seckillCommentAdapter)){
            seckillCommentAdapter.notifyDataSetChanged();
        }else {
            seckillCommentAdapter=new CommonAdapter<SeckillCommentModel>(context,seckillCommentData,R.layout.activity_comment_item) {
                @Override
                public void convert(ViewHolder helper, SeckillCommentModel item) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_comment_time,Tools.paseTimeList(item.getCommentTime()));

                    if (item.getAnonymity()==0){
                        helper.setText(R.id.friend_circle_text_user_name,Tools.guestUser(item.getAnonymity(), item.getNickName()));
                    }else {
                        helper.setText(R.id.friend_circle_text_user_name,item.getNickName());
                    }

                    helper.setText(R.id.friend_circle_text_content,item.getComment());
                    RatingBar bar = helper.getView(R.id.text_rating);
                    bar.setRating(Float.parseFloat(item.getGrade()));
                }
            };
            listGoodsComment.setAdapter(seckillCommentAdapter);
        }
    }

    /**设置个人信息的评论适配器
     * @param userInfoCommentData
     */
    private void setUserInfoAdapter(List<FindMeModel> userInfoCommentData) {
        // The parameter shadows the field of the same name. It is used only when the adapter is
        // first created; later calls ignore it and only notify.
        if (NotNull.isNotNull(userInfoCommentAdapter)){
            userInfoCommentAdapter.notifyDataSetChanged();
        }else {
            userInfoCommentAdapter=new CommonAdapter<FindMeModel>(context,userInfoCommentData,R.layout.activity_comment_item) {
                @Override
                public void convert(ViewHolder helper, FindMeModel item) {
                    // Only anonymity 0 is treated as a guest here; other values prefer the remark
                    // over the nickname.
                    if (item.getAnonymity()==0){
                        helper.setText(R.id.friend_circle_text_user_name,Tools.guestUser(item.getAnonymity(), item.getNickName()));
                    }else {
                        if (NotNull.isNotNull(item.getRemark())){
                            helper.setText(R.id.friend_circle_text_user_name,item.getRemark());
                        }else {
                            helper.setText(R.id.friend_circle_text_user_name,item.getNickName());
                        }
                    }
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                    helper.setText(R.id.friend_circle_text_comment_time,Tools.paseTimeList(item.getCommentTime()));
                    helper.setText(R.id.friend_circle_text_content,item.getContent());
                    // Profile comments carry no grade, so the rating bar is hidden in every row
                    // this adapter binds.
                    helper.getView(R.id.text_rating).setVisibility(View.GONE);
                }
            };
            listGoodsComment.setAdapter(userInfoCommentAdapter);
        }
    }

    /**
     * 获取评论列表
     * @param params
     */
    private void requestCommentData(HashMap<String, String> params) {
        // The request is built from the map made in requestData, so page, pageSize, "pGd" and the
        // optional userId all come from there.
        callComment=ServiceFactory.createServiceFrom(RequestApiService.class).comment(params);
        callComment.enqueue(new MyCallBack<JsonResultBase<List<CommentAllModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CommentAllModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode()==200){
                    if (isRefresh){
                        commentList.clear();
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())){
                        commentList.addAll(listJsonResultBase.getData());
                        // A page shorter than pageSize, for example 4 items with pageSize "10",
                        // turns load-more off.
                        if (listJsonResultBase.getData().size()<Integer.parseInt(pageSize)){
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    }else {
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    setCommentAdapter();
                }else {
                    ToastUtil.showShortToast(context,listJsonResultBase.getMessage());
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }
            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }
        });
    }

    private void setCommentAdapter(){
        // Built once over commentList and used for types "2" to "5"; later pages only notify it.
        if (NotNull.isNotNull(CommentAdapter)){
            CommentAdapter.notifyDataSetChanged();
        }else {
            CommentAdapter=new CommonAdapter<CommentAllModel>(context,commentList,R.layout.activity_comment_item) {
                @Override
                public void convert(ViewHolder helper, CommentAllModel item) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait,item.getUserImage(),true);
                    helper.setText(R.id.friend_circle_text_comment_time,Tools.paseTimeList(item.getCommentTime()));
                    helper.setText(R.id.friend_circle_text_content,item.getComment());
                    if (item.getAnonymity() == 0) {
                        helper.setText(R.id.friend_circle_text_user_name,Tools.guestUser(item.getAnonymity(), item.getNickName()));
                    } else {
                        if (NotNull.isNotNull(item.getRemark())){
                            helper.setText(R.id.friend_circle_text_user_name,item.getRemark());
                        }else {
                            helper.setText(R.id.friend_circle_text_user_name,item.getNickName());
                        }
                    }
                    RatingBar bar = helper.getView(R.id.text_rating);
                    // This model's grade goes to setRating directly, with no string parsing as in
                    // the other adapters.
                    bar.setRating(item.getGrade());
                }
            };
            listGoodsComment.setAdapter(CommentAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest call of each kind that was started. Fields for endpoints this
        // screen's type never used are still null and are skipped.
        super.onDestroy();
        if (callShopComment!=null){
            callShopComment.cancel();
        }
        if (callGroupGoodsComment!=null){
            callGroupGoodsComment.cancel();
        }
        if (callSeckillComment!=null){
            callSeckillComment.cancel();
        }
        if (callNewsComment!=null){
            callNewsComment.cancel();
        }
        if (callUserInfoComment!=null){
            callUserInfoComment.cancel();
        }
        if (callSkillComment!=null){
            callSkillComment.cancel();
        }
        if (callComment!=null){
            callComment.cancel();
        }
    }
}

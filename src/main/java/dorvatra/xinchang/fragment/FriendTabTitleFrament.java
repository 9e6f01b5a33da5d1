/*
 * One tab of the city circle screen, chosen by the "Title" argument. The meet and find titles only
 * host a child fragment in layoutTabContent and skip the post list completely, EventBus included.
 * Every other title shows a pull-to-refresh post list driven by page, isRefresh and mList.
 * requestCircleList fills mList and calls setAdapter, requestNoReadMsg drives the new-message bar,
 * and onEventCircle patches rows or reloads when other screens report changes. clickPosition links
 * an opened post to the counts its detail screen later sends back.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.page3.CirCleMessageActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.activity.page3.FriendFindScreenActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewFooter;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CustomGridView;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CircleListMode;
import dorvatra.xinchang.model.CityCircleNoReadMsg;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import dorvatra.xinchang.video.VideoViewPlayActivity;

/**
 * 同城圈的一个标签页: 参数 "CityCircle" 为圈子分类id, "Title" 为分类名。
 * 分类"约我"显示技能列表(CityCircleMeetFragment), 分类"找人"显示附近的人(CityCircleFindFragment)
 * 和筛选入口, 其余分类显示该分类的帖子列表, "最新"显示全部帖子。
 */
public class FriendTabTitleFrament extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * These two titles swap the post list for a child fragment, and setUserVisibleHint also
     * compares against them to hide the parent's release button.
     */
    public static final String MEET_TITLE = "约我";
    public static final String FIND_TITLE = "找人";
    /**
     * Only this title leaves out the circleId filter and reloads on every circle message that
     * carries an id.
     */
    private static final String NEWEST_TITLE = "最新";

    private TextView textNewMessage;
    private TextView textFindScreen;
    private XRefreshView mXRefreshView;
    private ListView mListView;
    private RelativeLayout emptyLayout;
    private FrameLayout layoutTabContent;

    private String circleId;
    private String title;

    /**
     * Starts at 1. It goes up before a load-more request and goes back down when that request
     * fails or brings no data.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set by pull-to-refresh so the next successful response clears mList before adding. A failed
     * request leaves it set, so the following success still clears.
     */
    private boolean isRefresh = false;
    private List<CircleListMode> mList = new ArrayList<>();
    private CommonAdapter<CircleListMode> mAdapter;
    /**
     * Shared buffer, refilled with the source images of whichever post's photo grid was tapped
     * last.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();
    /**
     * 打开详情的条目, 详情返回的评论、浏览、点赞数写回这一条
     */
    private int clickPosition = -1;

    /**
     * Set only for the find title; onActivityResult passes the screening result on through it.
     */
    private CityCircleFindFragment findFragment;
    /**
     * Holds only the newest list request, the one onDestroy cancels.
     */
    private Call<JsonResultBase<List<CircleListMode>>> call;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_friend_tab_title, null);
        textNewMessage = (TextView) view.findViewById(R.id.text_circle_new_message);
        textFindScreen = (TextView) view.findViewById(R.id.text_friend_find_screen);
        mXRefreshView = (XRefreshView) view.findViewById(R.id.xrefresh_view);
        mListView = (ListView) view.findViewById(R.id.list_friend_circle);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        layoutTabContent = (FrameLayout) view.findViewById(R.id.layout_tab_content);
        return view;
    }

    @Override
    protected void initValues() {
        // Both keys are read with no null check, so the fragment needs its arguments set before
        // initValues runs.
        circleId = getArguments().getString("CityCircle");
        title = getArguments().getString("Title");

        // Meet and find return early here, so they never register with EventBus or request posts;
        // onDestroy checks isRegistered for that reason.
        if (MEET_TITLE.equals(title) || FIND_TITLE.equals(title)) {
            mXRefreshView.setVisibility(View.GONE);
            layoutTabContent.setVisibility(View.VISIBLE);
            Fragment fragment;
            if (MEET_TITLE.equals(title)) {
                fragment = new CityCircleMeetFragment();
            } else {
                findFragment = new CityCircleFindFragment();
                fragment = findFragment;
                textFindScreen.setVisibility(View.VISIBLE);
            }
            // The child fragment manager ties the hosted fragment to this fragment's lifecycle.
            getChildFragmentManager().beginTransaction().add(R.id.layout_tab_content, fragment).commit();
            return;
        }

        // Registration happens only on the post-list path, because onEventCircle uses
        // mXRefreshView and mList, which the other titles leave unused.
        EventBus.getDefault().register(this);
        // No automatic refresh: the first load comes from the two calls below, with page still 1
        // and isRefresh false.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setPinnedTime(1000);
        // Load more starts on and is switched off by a short or empty page.
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(mContext));
        mXRefreshView.setCustomFooterView(new XctRefreshViewFooter(mContext));
        requestCircleList();
        requestNoReadMsg();
    }

    /**
     * 同城圈的发帖按钮只在帖子页显示: "约我"、"找人"不是帖子的分类(约我页有自己的"发布技能")
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The title is read from the arguments here rather than from title, because this can run
        // before initValues, possibly before arguments are set.
        String tabTitle = getArguments() == null ? null : getArguments().getString("Title");
        // The release button sits in the parent fragment's layout, so it can only be reached once
        // the parent's view exists.
        if (isVisibleToUser && getParentFragment() != null && getParentFragment().getView() != null) {
            getParentFragment().getView().findViewById(R.id.btn_release_circle)
                    .setVisibility(MEET_TITLE.equals(tabTitle) || FIND_TITLE.equals(tabTitle) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        textFindScreen.setOnClickListener(this);
        textNewMessage.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A new refresh turns load more back on, because an earlier short or empty page
                // may have turned it off.
                mXRefreshView.setPullLoadEnable(true);
                isRefresh = true;
                page = 1;
                requestCircleList();
                requestNoReadMsg();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // page is raised before the request; requestCircleList lowers it again on failure
                // or empty data, so a retry asks for the same page.
                page++;
                requestCircleList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_friend_find_screen:
                // 筛选页以结果码1000返回性别、活跃时间和交友目的
                startActivityForResult(new Intent(mContext, FriendFindScreenActivity.class), 1000);
                break;
            case R.id.text_circle_new_message:
                Intent intent = new Intent(mContext, CirCleMessageActivity.class);
                // The message screen gets type "1" and the current user id as a string.
                intent.putExtra("type", "1");
                intent.putExtra("userId", "" + UserManager.getInstance().getUserId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code and result code must both be 1000 and findFragment must exist, so the
        // result is only used on the find tab.
        if (requestCode == 1000 && resultCode == 1000 && data != null && findFragment != null) {
            findFragment.updateList(data.getStringExtra("sex"), data.getStringExtra("spaceHour"), data.getStringExtra("goalId"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembered so praise and comment events update the right row. The photo grid's
        // blank-area listener also calls this, with null parent and view.
        clickPosition = position;
        Intent intent = new Intent(mContext, FriendCircleDetailScrollActivity.class);
        intent.putExtra("category_type", 4);
        // DID carries the post id; "category_type" 4 is passed to the detail screen as is.
        intent.putExtra("DID", mList.get(position).getId());
        // "0" 让详情页把新的点赞数发回来
        intent.putExtra("click_type", "0");
        startActivity(intent);
    }

    /**
     * 帖子列表: 下拉刷新替换列表, 加载更多追加
     */
    private void requestCircleList() {
        HashMap<String, String> params = new HashMap<>();
        // The newest tab lists all posts, so circleId is sent only for the other titles.
        if (!NEWEST_TITLE.equals(title)) {
            params.put("circleId", circleId);
        }
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getFriendCircleList(params);
        call.enqueue(new MyCallBack<JsonResultBase<List<CircleListMode>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CircleListMode>> result) {
                if (getActivity() == null) {
                    return;
                }
                // The clear runs on any answered refresh, even with an error code; that list then
                // stays empty and the empty layout shows.
                if (isRefresh) {
                    mList.clear();
                    isRefresh = false;
                }
                // Code 200 with null data takes the else branch, the same as an error code.
                if (result.getCode() == 200 && NotNull.isNotNull(result.getData())) {
                    mList.addAll(result.getData());
                    // A short page means the end: with pageSize 20, an answer of 12 posts turns
                    // load more off, while 20 leaves it on.
                    if (result.getData().size() < pageSize) {
                        mXRefreshView.setPullLoadEnable(false);
                    }
                } else {
                    // 没有更多数据时页码退回, 关闭加载更多
                    if (page > 1) {
                        page--;
                    }
                    mXRefreshView.setPullLoadEnable(false);
                }
                // The empty layout follows the whole list, not the last page, so an empty
                // load-more page never shows it while posts remain.
                emptyLayout.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                setAdapter();
                // Both stops are called because this one callback serves refresh and load more
                // alike.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                if (getActivity() == null) {
                    return;
                }
                // Undoes the page++ of a failed load more; on page 1 nothing changes and isRefresh
                // stays set.
                if (page > 1) {
                    page--;
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    /**
     * 登录用户的未读圈子消息数, 有未读时显示消息条
     */
    private void requestNoReadMsg() {
        // Logged-out users get no request, and the bar stays hidden.
        if (!UserManager.getInstance().isLogin()) {
            textNewMessage.setVisibility(View.GONE);
            return;
        }
        // This call is not kept in call, so onDestroy does not cancel it; the getActivity check in
        // the callback covers a late answer.
        Call<JsonResultBase<CityCircleNoReadMsg>> callMsg = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getNoReadMsg("" + UserManager.getInstance().getUserId());
        callMsg.enqueue(new MyCallBack<JsonResultBase<CityCircleNoReadMsg>>() {
            @Override
            public void onSuccessful(JsonResultBase<CityCircleNoReadMsg> result) {
                if (getActivity() == null) {
                    return;
                }
                // A non-200 code, missing data or a count of 0 hides the bar; a count of 3 shows
                // 您有3条新消息.
                if (result.getCode() == 200 && result.getData() != null && result.getData().getCount() > 0) {
                    textNewMessage.setText("您有" + result.getData().getCount() + "条新消息");
                    textNewMessage.setVisibility(View.VISIBLE);
                } else {
                    textNewMessage.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Built once over mList. convert runs for every row it binds and sets all listeners again,
        // because rows are reused for other posts.
        mAdapter = new CommonAdapter<CircleListMode>(mContext, mList, R.layout.listitem_friend_circle) {
            @Override
            public void convert(ViewHolder helper, final CircleListMode item) {
                helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                helper.getView(R.id.friend_circle_img_portrait).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, UserInfoDetailActivityNew.class);
                        // Tapping the avatar opens that poster's profile, with the user id under
                        // "pAd".
                        intent.putExtra("pAd", item.getUserId());
                        startActivity(intent);
                    }
                });
                helper.setText(R.id.friend_circle_text_user_name, item.getLoginName());
                helper.setText(R.id.friend_circle_time, Tools.paseTimeList(item.getPublishTime()));
                helper.setText(R.id.friend_circle_text_tab_type, item.getCircleName());
                helper.setText(R.id.friend_circle_text_praise_nums, item.getCountPraise());
                helper.setText(R.id.friend_circle_text_comment_nums, item.getCountComment());
                helper.setText(R.id.friend_circle_text_attention_nums, item.getLookNum());
                TextView content = helper.getView(R.id.friend_circle_text_content);
                // Text is cut to five lines with an ellipsis. Posts without text hide the view, so
                // a reused row does not keep another post's text.
                if (NotNull.isNotNull(item.getTitle())) {
                    content.setEllipsize(TextUtils.TruncateAt.END);
                    content.setMaxLines(5);
                    content.setVisibility(View.VISIBLE);
                    content.setText(item.getTitle());
                } else {
                    content.setVisibility(View.GONE);
                }

                RelativeLayout layoutVideo = helper.getView(R.id.layout_video);
                ImageView imageVideo = helper.getView(R.id.image_video);
                // Whether a video shows depends on videoPath, but the thumbnail comes from
                // videoImgPath appended to Config.VIDEO_API_URL.
                if (NotNull.isNotNull(item.getVideoPath())) {
                    layoutVideo.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(Config.VIDEO_API_URL + item.getVideoImgPath())
                            .placeholder(R.drawable.nophotobig).error(R.drawable.nophotobig).into(imageVideo);
                    layoutVideo.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void OnOnlyOneClick(View v) {
                            VideoViewPlayActivity.actionStart(mContext, item.getVideoPath());
                        }
                    });
                } else {
                    // Hiding in this branch matters because a reused row may still show another
                    // post's video block.
                    layoutVideo.setVisibility(View.GONE);
                }

                CustomGridView gridView = helper.getView(R.id.friend_circle_gridview);
                // The row's position is captured so that touching blank grid space can open this
                // post like a row tap.
                final int listPosition = helper.getPosition();
                if (NotNull.isNotNull(item.getUserPhotoVos())) {
                    gridView.setVisibility(View.VISIBLE);
                    Tools.cityCircleState(mContext, item.getUserPhotoVos().size(), gridView, item.getUserPhotoVos());
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The list is rebuilt from this post's photos on each tap, so the
                            // viewer gets only the tapped post's source images, starting at
                            // position.
                            mUrlList.clear();
                            for (int i = 0; i < item.getUserPhotoVos().size(); i++) {
                                mUrlList.add(item.getUserPhotoVos().get(i).getSourceImg());
                            }
                            Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                            intent.putExtra("position", position);
                            intent.putStringArrayListExtra("urls", mUrlList);
                            startActivity(intent);
                        }
                    });
                    gridView.setOnTouchBlankPositionListener(new CustomGridView.OnTouchBlankPositionListener() {
                        @Override
                        public boolean onTouchBlankPosition(int position) {
                            // Routes to the fragment's own row click, so blank grid space behaves
                            // like tapping the post.
                            FriendTabTitleFrament.this.onItemClick(null, null, listPosition, 0);
                            return false;
                        }
                    });
                } else {
                    // Hidden so a reused row does not show another post's photos.
                    gridView.setVisibility(View.GONE);
                }
            }
        };
        mListView.setAdapter(mAdapter);
    }

    /**
     * 14: 圈子消息变化(发帖时带圈子id); 25: 详情页点赞数; 29: 详情页返回的"评论数,浏览数";
     * 30: 删除了帖子; 44: 带图片或视频的帖子上传完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCircle(EventMessage message) {
        // Delivered on the main thread, so the list and views are changed directly.
        switch (message.getType()) {
            case EventMessage.CITYCIECLE_MESSAGE:
                requestNoReadMsg();
                // Reloads only if the event carries a circle id and this tab is the newest tab or
                // that circle: an object of 5 reloads the tab whose circleId is "5" and the newest
                // tab.
                if (message.getObject() != null && (NEWEST_TITLE.equals(title) || message.getObject().toString().equals(circleId))) {
                    mXRefreshView.startRefresh();
                }
                break;
            case EventMessage.CITYCIRCLE_PRAISE:
                // The range check skips -1 (nothing opened) and a position that a refresh since
                // opening has pushed past the end of the list.
                if (clickPosition >= 0 && clickPosition < mList.size()) {
                    mList.get(clickPosition).setCountPraise(message.getObject().toString());
                    setAdapter();
                }
                break;
            case EventMessage.CITYCIRCLE_COMMENT_BROWSER:
                if (clickPosition >= 0 && clickPosition < mList.size()) {
                    // Payload is "comments,views": "7,120" sets 7 comments and 120 views, and
                    // anything without exactly one comma is ignored.
                    String[] nums = message.getObject().toString().split(",");
                    if (nums.length == 2) {
                        mList.get(clickPosition).setCountComment(nums[0]);
                        mList.get(clickPosition).setLookNum(nums[1]);
                        setAdapter();
                    }
                }
                break;
            case 30:
            case 44:
                // startRefresh goes through the refresh listener, which resets page to 1 and sets
                // isRefresh, so the whole list reloads.
                mXRefreshView.startRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is needed because meet and find tabs never register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (call != null) {
            call.cancel();
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of circle posts for the user id passed in the intent, and
 * lets the signed-in user delete their own posts. Pull-to-refresh and load-more both call
 * requestFriendCircle, which asks RequestApiService for one page. On success it either replaces or
 * extends mList, depending on isRefresh, and then calls setAdapter. setAdapter builds the row
 * adapter once and afterwards only notifies it. Each row sizes its video preview or photo grid
 * from the screen size and any "size=" dimensions in the image path. A confirmed delete calls the
 * server, posts an EventBus message, drops the row from mList and rebuilds the adapter. Pending
 * requests are cancelled in onDestroy.
 */
package dorvatra.xinchang.activity.page4;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.page3.CirCleMessageActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CustomGridView;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserCirdePhotoVo;
import dorvatra.xinchang.model.AppUserCirdeVo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import dorvatra.xinchang.video.VideoViewPlayActivity;

/**
 * The activity itself is the ListView's item-click listener, so a tap on a row opens the detail
 * screen through onItemClick below.
 */
@SuppressWarnings("deprecation")
public class MyFriendCircleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Butter Knife fills these fields from the layout returned by getContentViewId, so they must
     * not be private and must not be used before binding.
     */
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.common_listView)
    ListView commonListView;
    @Bind(R.id.x_refresh_view)
    XRefreshView mXRefreshView;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.nonetwork_layout)
    LinearLayout noNetwork_layout;

    /**
     * 当前页面
     */
    private int page = 1;
    /**
     * 当前一页的数量
     */
    private int pageSize = 20;
    /**
     * Set to true by pull-to-refresh and to false by load-more. The success handler reads it to
     * decide whether to clear mList before appending. The first request leaves it false, which is
     * harmless because mList starts empty.
     */
    private boolean isRefresh;

    /**
     * Created lazily by setAdapter. deleteFriendCircle sets it back to null to force a full
     * rebuild instead of a notify.
     */
    private CommonAdapter<AppUserCirdeVo> mAdapter;
    /**
     * Shared by several click handlers; each one overwrites it with a fresh Intent before starting
     * an activity.
     */
    private Intent intent;

    /**
     * Backing list for the row adapter. onItemClick, the grid blank-touch handler and the delete
     * handler all index into it by list position, so its order must match the rows shown.
     */
    private List<AppUserCirdeVo> mList;
    /**
     * 所查看圈子的用户Id
     */
    private String userId;
    private String userName;
    /**
     * Holds only the most recent list request; onDestroy cancels it so no callback touches views
     * after the activity is gone.
     */
    Call<JsonResultBase<List<AppUserCirdeVo>>> call;
    Call<JsonResultBase<String>> callDelete;

    @Override
    protected int getContentViewId() {
        // Layout holding the title bar, refresh container, list, empty view and no-network view
        // bound above.
        return R.layout.activity_common_listview;
    }

    @Override
    protected void initView() {
        //关闭自动刷新
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        initXRefreshView();
        //初始化网络请求数据集合
        mList = new ArrayList<>();
        //检测网络，决定是否进行网络请求
        if (!Tools.CheckNetworkState(context)) {
            noNetwork_layout.setVisibility(View.VISIBLE);
            mXRefreshView.setVisibility(View.GONE);
            titleView.setRightButtonText("");
        }


    }

    /**
     * 初始化值包含加载数据
     */
    @Override
    protected void initValues() {
        //获取界面跳转的userid
        userId = getIntent().getStringExtra("userId");
        //获取用户姓名
        userName = getIntent().getStringExtra("userName");


        // Appending "" turns the stored id into a String so it can be compared by equals with the
        // "userId" extra; the title is "我的圈子" for the owner and "<name>的圈子" for anyone else.
        String id = UserManager.getInstance().getUserId() + "";
        //判断userid是不是本人
        if (id.equals(userId)) {
            titleView.setTitleText("我的圈子");
            titleView.setRightButtonText("消息");
        } else {
            //如不是本人，要切换头部标题
            titleView.setTitleText(userName + "的圈子");
            titleView.setRightButtonText("消息");
        }
        // Without a user id no request is made, so the list stays empty.
        if (NotNull.isNotNull(userId)) {
            //初始化进行网络请求
            requestFriendCircle(userId, page, pageSize);
        }
    }

    /**
     * 列表条目及标题栏右侧“消息”按钮的点击事件
     */
    @Override
    protected void initListeners() {
        commonListView.setOnItemClickListener(this);

        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击”我的消息“要传的参数
                intent = new Intent(context, CirCleMessageActivity.class);
                // The message screen always gets the signed-in user's id, not the id of the circle
                // being viewed.
                intent.putExtra("type", "2");
                intent.putExtra("userId", UserManager.getInstance().getUserId());
                startActivity(intent);
            }
        });
    }


    private void initXRefreshView() {
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // page is advanced before the request; onFailure steps it back so a failed
                // load-more can be retried for the same page.
                page++;
                isRefresh = false;
                requestFriendCircle(userId, page, pageSize);
            }

            @Override
            public void onRefresh() {
                // Refresh turns load-more back on, because the success path switches it off once a
                // short or empty page arrives.
                mXRefreshView.setPullLoadEnable(true);
                isRefresh = true;
                page = 1;
                requestFriendCircle(userId, page, pageSize);
            }
        });
    }

    /**
     * 网络请求数据
     *
     * @param userId   用户Id
     * @param pages    当前页
     * @param pageSize 当前页返回条目
     */
    private void requestFriendCircle(String userId, final int pages, final int pageSize) {
        // The dialog is dismissed at the end of both the success path and the failure path.
        ProgressDialogUtil.showProgressDialog(context, "数据加载中……", false);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getUserCirdeList(userId, pages, pageSize);
        call.enqueue(new MyCallBack<JsonResultBase<List<AppUserCirdeVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<AppUserCirdeVo>> listJsonResultBase) {
                // Only code 200 updates the list. Any other code just shows a toast, but still
                // stops the refresh animations and closes the dialog below.
                if (listJsonResultBase.getCode() == 200) {
                    // Leaves early if the activity is closing, so no views are changed after
                    // finish.
                    if (isFinishing()) {
                        return;
                    }
                    // A refresh replaces the list with page 1, while a load-more appends the new
                    // page to what is already shown.
                    if (isRefresh) {
                        mList.clear();
                    }
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mList.addAll(listJsonResultBase.getData());
                        // Stops load-more once mList holds fewer than pageSize items. For example,
                        // a first page of 12 posts with pageSize 20 disables load-more straight
                        // away.
                        if (mList.size() < pageSize) {
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        // With no data, the empty layout is shown only when NotNull judges mList
                        // to have no content; load-more is switched off in either case.
                        if (!NotNull.isNotNull(mList)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    setAdapter();
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                // Both animations are stopped, because it is not tracked here whether a refresh or
                // a load-more started this request.
                if (NotNull.isNotNull(mXRefreshView)) {
                    mXRefreshView.stopLoadMore();
                    mXRefreshView.stopRefresh();
                }
                ProgressDialogUtil.dismissProgressDialog();

            }

            @Override
            public void onFailure(String info) {
                // Rolls page back only for a load-more request (pages above 1) that is still the
                // current page. If a refresh has since reset page to 1, the value is left alone.
                if (pages > 1 && pages == page) {
                    page--;
                }
                if (!isFinishing()) {
                    if (NotNull.isNotNull(mXRefreshView)) {
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                    }
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                }
            }
        });
    }

    /**
     * Source-image URLs for the photo viewer; it is rebuilt on every grid tap from that row's
     * photos.
     */
    private ArrayList<String> mUrlList;

    /**
     * The first call builds the adapter over mList and attaches it. Later calls only notify it, so
     * mList must always be the same list instance the adapter was built with.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<AppUserCirdeVo>(context, mList, R.layout.listitem_friend_circle) {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void convert(ViewHolder helper, final AppUserCirdeVo item) {
                    final TextView delete = helper.getView(R.id.friend_circle_text_tab_type);
                    // The delete tab is enabled and labelled only when the post's user id matches
                    // the signed-in user. Otherwise it is disabled and blanked, so recycled rows
                    // never keep another row's button.
                    if ((UserManager.getInstance().getUserId() + "").equals(item.getUserId())) {
                        delete.setEnabled(true);
                        delete.setBackgroundResource(R.drawable.bg_tab_green_stroke_radios);
                        delete.setText("删除");
                    } else {
                        delete.setEnabled(false);
                        delete.setText("");
                        delete.setBackground(null);
                    }
                    helper.setText(R.id.friend_circle_text_user_name, item.getNickName());
                    helper.setText(R.id.friend_circle_text_comment_nums, item.getCommentCount() + "");
                    helper.setText(R.id.friend_circle_text_attention_nums, item.getLookNum() + "");
                    helper.setText(R.id.friend_circle_text_praise_nums, item.getPraiseCount());
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                    helper.setText(R.id.friend_circle_time, item.getPublishTime());

                    TextView friendCircleTextContent = helper.getView(R.id.friend_circle_text_content);
                    // A non-empty title is shown in at most 5 lines with a trailing ellipsis; with
                    // no title the text view is hidden.
                    if (NotNull.isNotNull(item.getTitle())) {
                        friendCircleTextContent.setEllipsize(TextUtils.TruncateAt.END);
                        friendCircleTextContent.setMaxLines(5);
                        friendCircleTextContent.setVisibility(View.VISIBLE);
                        friendCircleTextContent.setText(item.getTitle());
                    } else {
                        friendCircleTextContent.setVisibility(View.GONE);
                    }


                    final RelativeLayout videoLayout = helper.getView(R.id.layout_video);
                    final ImageView videoImage = helper.getView(R.id.image_video);

                    // A video post gets a preview box sized from its thumbnail path; posts without
                    // a video hide both the box and the image.
                    if (NotNull.isNotNull(item.getVideoPath())) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
                        if (NotNull.isNotNull(item.getVideoImgPath()) && item.getVideoImgPath().contains("size=")) {
                            // Takes everything after the first "=" and splits it on "x" into width
                            // and height. For example, a path ending in "size=1920x1080" yields
                            // "1920" and "1080".
                            String wid_hig = item.getVideoImgPath().substring(item.getVideoImgPath().indexOf("=") + 1, item.getVideoImgPath().length());
                            String[] strings = wid_hig.split("x");
                            // A non-numeric part or a missing "x" throws here, and the catch falls
                            // back to the default size.
                            try {
                                int picWidth = Integer.parseInt(strings[0]);
                                int picHeight = Integer.parseInt(strings[1]);
                                params.width = 0;
                                params.height = 0;
                                // Landscape or square media fill three quarters of the screen
                                // width minus 84dp. For example, 1080px wide at density 3 gives
                                // (1080-252)*3/4 = 621, and a 1920x1080 video then gets a height
                                // of 621*1080/1920 = 349.
                                if (picWidth >= picHeight) {
                                    params.width = ((DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context, 84)) * 3 / 4);
                                    params.height = params.width * picHeight / picWidth;
                                } else {
                                    params.height = DisplayUtil.getScreenHightPx(context) / 3;
                                    params.width = params.height * picWidth / picHeight;
                                }
                            } catch (Exception e) {
                                Logger.e("数据转换异常，不能将转换成整形");
                                //当数据不能转换成整形时默认按长:宽=16：9显示
                                params.height = DisplayUtil.getScreenHightPx(context) / 3;
                                params.width = params.height * 9 / 16;
                            }
                        } else {
                            //当没有指定长宽的时候默认按长:宽=16：9显示
                            params.height = DisplayUtil.getScreenHightPx(context) / 3;
                            params.width = params.height * 9 / 16;
                        }
                        videoLayout.setLayoutParams(params);
                        videoLayout.setVisibility(View.VISIBLE);
                        videoImage.setVisibility(View.VISIBLE);
                        // The thumbnail path is relative, so Config.VIDEO_API_URL is prepended;
                        // the same placeholder is used while loading and on error.
                        Glide.with(MyFriendCircleActivity.this)
                                .load(Config.VIDEO_API_URL + item.getVideoImgPath())
                                .placeholder(R.drawable.nophotobig)
                                .error(R.drawable.nophotobig)
                                .into(videoImage);
                        videoLayout.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void OnOnlyOneClick(View v) {
                                // Tapping the preview hands the raw video path to
                                // VideoViewPlayActivity.
                                VideoViewPlayActivity.actionStart(MyFriendCircleActivity.this, item.getVideoPath());
                            }
                        });
                    } else {
                        videoLayout.setVisibility(View.GONE);
                        videoImage.setVisibility(View.GONE);
                    }


                    final CustomGridView gridView = helper.getView(R.id.friend_circle_gridview);
                    // The row position is captured now so that the blank-touch handler can later
                    // look up this post in mList.
                    final int listPosition = helper.getPosition();
                    if (NotNull.isNotNull(item.getUserPhotoList())) {
                        mUrlList = new ArrayList<>();
                        gridView.setVisibility(View.VISIBLE);
                        //gridview参数
                        final LinearLayout.LayoutParams lyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        final AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int width = DisplayUtil.getScreenWidthPx(mContext);
                        // A single photo is sized from its big-image URL, with the dimensions read
                        // between the first "=" and the first "&". A URL with "size=" but no "&"
                        // makes substring throw, which lands in the catch fallback.
                        if (item.getUserPhotoList().size() == 1) {
                            String url = item.getUserPhotoList().get(0).getBigImg();
                            if (url.indexOf("size=") != -1) {
                                try {
                                    String wid_hig = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
                                    String[] strings = wid_hig.split("x");
                                    int picWidth = Integer.parseInt(strings[0]);
                                    int picHeight = Integer.parseInt(strings[1]);
                                    if (picWidth >= picHeight) {
                                        params.width = ((DisplayUtil.getScreenWidthPx(mContext) - DisplayUtil.dip2px(mContext, 84)) * 3 / 4);
                                        params.height = params.width * picHeight / picWidth;
                                    } else {
                                        params.height = DisplayUtil.getScreenHightPx(mContext) / 4;
                                        params.width = params.height * picWidth / picHeight;
                                    }
                                } catch (Exception e) {
                                    Logger.e("数据转换异常，不能将转换成整形");
                                    params.height = DisplayUtil.getScreenHightPx(context) / 3;
                                    params.width = params.height * 9 / 16;
                                }
                            } else {
                                params.height = DisplayUtil.getScreenHightPx(context) / 3;
                                params.width = params.height * 9 / 16;
                            }

                            // The right margin shrinks the one-column grid to the image width. For
                            // example, 1080 - 252 - 621 = 207px of margin for a 621px-wide image.
                            lyParams.setMargins(0, 0, DisplayUtil.getScreenWidthPx(mContext) - DisplayUtil.dip2px(mContext, 84) - params.width, 0);
                            gridView.setLayoutParams(lyParams);
                            gridView.setNumColumns(1);
                        } else if (item.getUserPhotoList().size() == 2 || item.getUserPhotoList().size() == 4) {
                            lyParams.setMargins(0, 0, (width - DisplayUtil.dip2px(mContext, 94)) / 3 + DisplayUtil.dip2px(mContext, 5), 0);
                            gridView.setLayoutParams(lyParams);
                            gridView.setNumColumns(2);
                            params.height = (width - DisplayUtil.dip2px(mContext, 94)) / 3;
                            params.width = (width - DisplayUtil.dip2px(mContext, 94)) / 3;
                        } else {
                            lyParams.setMargins(0, 0, 0, 0);
                            gridView.setLayoutParams(lyParams);
                            gridView.setNumColumns(3);
                            params.height = (width - DisplayUtil.dip2px(mContext, 94)) / 3;
                            params.width = (width - DisplayUtil.dip2px(mContext, 94)) / 3;
                        }
                        // Every cell gets the params computed above. A single photo loads its big
                        // image, or the nophoto drawable when its URL has no "size="; grids of
                        // several photos load thumbnails.
                        gridView.setAdapter(new CommonAdapter<AppUserCirdePhotoVo>(mContext, item.getUserPhotoList(), R.layout.gridview_item_friend_circle) {
                            @Override
                            public void convert(ViewHolder holder, AppUserCirdePhotoVo photoVo) {
                                if (item.getUserPhotoList().size() == 1) {
                                    if (photoVo.getBigImg().indexOf("size=") != -1) {
                                        holder.getView(R.id.img_friend_circle_pic).setLayoutParams(params);
                                        holder.setImageFormUrl(R.id.img_friend_circle_pic, photoVo.getBigImg());
                                    } else {
                                        holder.getView(R.id.img_friend_circle_pic).setLayoutParams(params);
                                        holder.setImageResource(R.id.img_friend_circle_pic, R.drawable.nophoto);
                                    }
                                } else {
                                    holder.getView(R.id.img_friend_circle_pic).setLayoutParams(params);
                                    holder.setImageFormUrl(R.id.img_friend_circle_pic, photoVo.getThumbImg());
                                }
                            }

                        });
                        //Gridview点击监听
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The list is built from source images, so the viewer shows full
                                // images and opens at the tapped index.
                                mUrlList = new ArrayList<>();
                                for (int i = 0; i < item.getUserPhotoList().size(); i++) {
                                    mUrlList.add(item.getUserPhotoList().get(i).getSourceImg());
                                }
                                Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                                intent.putExtra("position", position);
                                intent.putStringArrayListExtra("urls", mUrlList);
                                startActivity(intent);
                            }
                        });
                        //触屏gridview空白处跳转
                        gridView.setOnTouchBlankPositionListener(new CustomGridView.OnTouchBlankPositionListener() {
                            @Override
                            public boolean onTouchBlankPosition(int position) {
                                // A tap on empty grid space opens the post detail with
                                // category_type 4. Returning false reports the touch as not
                                // consumed.
                                intent = new Intent(mContext, FriendCircleDetailScrollActivity.class);
                                intent.putExtra("category_type", 4);
                                intent.putExtra("DID", mList.get(listPosition).getId());
                                startActivity(intent);
                                return false;
                            }
                        });
                    } else {
                        gridView.setVisibility(View.GONE);
                    }
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomAlertDialog.showDialog(mContext, "", "您确认删除此记录？", "确认", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and
                                    // BUTTON_POSITIVE; only the positive button sends the delete.
                                    // The dialog is closed for every button.
                                    switch (which) {
                                        case -2:
                                            CustomAlertDialog.dismissDialog();
                                            break;
                                        case -1:
                                            // The position is read when the button is confirmed,
                                            // not when the row was bound, so it matches the row's
                                            // current index in mList.
                                            deleteFriendCircle(item.getId() + "", helper.getPosition());
                                            break;
                                        default:
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            };
            // Attached only once; from then on the adapter reads mList directly.
            commonListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击ListView跳转显示详情
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //跳转启动
        intent = new Intent(context, FriendCircleDetailScrollActivity.class);
        // The clicked position is used directly as the index into mList.
        intent.putExtra("DID", mList.get(i).getId());
        startActivity(intent);
    }

    /**
     * 这个是删除请求，原理是根据后台返回的记录的id进行请求的。
     *
     * @param circleId 记录Id
     * @param position 删除的记录在列表中的下标，这样在之后可以直接删除修改列表内容
     */
    private void deleteFriendCircle(final String circleId, final int position) {
        callDelete = ServiceFactory.createServiceFrom(RequestApiService.class).deleteUserCirde(circleId);
        callDelete.enqueue(new MyCallBack<JsonResultBase<String>>() {
            @Override
            public void onSuccessful(JsonResultBase<String> stringJsonResultBase) {
                if (stringJsonResultBase.getCode() == 200) {
                    // The delete counts as done only when the code is 200 and the message is "成功";
                    // any other message shows a retry toast.
                    if ("成功".equals(stringJsonResultBase.getMessage())) {
                        //发送消息，通知删除
                        EventMessage message = new EventMessage();
                        // Type 30 is posted on the default EventBus, so any subscriber handling
                        // that type can react to the deletion.
                        message.setType(30);
                        EventBus.getDefault().post(message);
                        //局部刷新，删除当前页面的记录
                        mList.remove(position);
                        //刷新adapter
                        mAdapter = null;
                        setAdapter();
                        // When the last post has been deleted, startRefresh runs the listener's
                        // onRefresh, which reloads page 1 and shows the empty layout if nothing
                        // comes back.
                        if (mList.size() == 0) {
                            mXRefreshView.startRefresh();
                        }
                    } else {
                        ToastUtil.showShortToast(context, "删除失败,请稍后再试");
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }


            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any list or delete request still in flight, so its callback does not run against
        // a destroyed activity.
        if (call != null) {
            call.cancel();
        }
        if (callDelete != null) {
            callDelete.cancel();
        }
    }

}

/*
 * Builds the home screen's card modules inside one LinearLayout, choosing and ordering them from
 * the "card" list kept in the local database. For each shown entry, addModlue calls addView, which
 * picks an init method by card id. That method inflates a shared card frame, inserts it at its
 * slot right away and then starts a Retrofit request. The request's callback later fills the card
 * with rows, shows a no-data view or hides the card. Fields keep the latest data lists, which item
 * click listeners read by position, and the latest Call objects, which cancleAllRequest cancels.
 * onRefreshModlue clears the container and runs the same build again.
 */
package dorvatra.xinchang.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.MainActivity;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryActivity;
import dorvatra.xinchang.activity.page1.CountryVillageActivity;
import dorvatra.xinchang.activity.page1.InvitationActivity;
import dorvatra.xinchang.activity.page1.NewVideoActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleMainActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page1.VideoDetailActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4;
import dorvatra.xinchang.adapter.BannerAdapter;
import dorvatra.xinchang.adapter.ViewPagerAdapter;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.FaceTextView;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.model.CircleTypeModel;
import dorvatra.xinchang.model.CountryModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.FindGoodShopModel;
import dorvatra.xinchang.model.GroupAdvertiseModel;
import dorvatra.xinchang.model.HomeCategory;
import dorvatra.xinchang.model.ListEntity;
import dorvatra.xinchang.model.NewsListModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.SeckillModel;
import dorvatra.xinchang.model.TodaySaleModel;
import dorvatra.xinchang.model.VideoListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.TimeCountDown;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * ******************************************************************************
 * <p/>
 * 首页模块管理类
 * <p/>
 * ******************************************************************************
 */

public class HomeModuleManage {
    /**
     * Used to inflate views, load images, build intents and start activities. The city circle
     * header and "more" row cast it to MainActivity, so those two clicks need the context to be
     * that activity.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ViewPager mViewpager;
    private ViewFlipper mViewFlipper;
    private AutoScrollViewPager mViewPagerAd;
    /**
     * Container that receives one card view per shown module, at the module's position in the
     * filtered list. It is cleared only by onRefreshModlue.
     */
    private LinearLayout mViewGroup;
    private ViewPagerAdapter mAdapter;
    private BannerAdapter adapter;
    private RadioButton radioBtn;
    private List<HomeCategory> bannerList;
    private List<NewsListModel> mDataNewslist;
    private List<GroupAdvertiseModel> mListAd;
    private int mCurrPos = 0;
    /**
     * Replaced by every successful city circle response. Each row captures its own entity before
     * its listeners are set, so a later replacement of this list does not change where existing
     * rows navigate.
     */
    private List<ListEntity> mFootListEntity;
    private CommonAdapter<ListEntity> mListEntityAdapter;
    /**
     * Latest seckill list. Item clicks read it by adapter position. After the first success, a
     * non-null value also stops a later error or failure from hiding the card.
     */
    private List<SeckillModel> mDataList;
    private RecyclerViewAdapter<SeckillModel> recycleAdapter;
    private RecyclerViewAdapter<CountryModel> mCountryAdapter;
    /**
     * Latest country list. Item clicks read its fields by position, and a non-null value keeps the
     * card visible after a later non-200 code or failure.
     */
    private List<CountryModel> mCountryList;
    /**
     * Latest sale list. Only the failure path checks it before hiding the card. A non-200 code
     * hides the card regardless.
     */
    private List<TodaySaleModel> mSaleData;
    private RecyclerViewAdapter<TodaySaleModel> mSaleAdapter;
    /**
     * Latest live video list. Item clicks read id, serial and title from it by adapter position.
     */
    private List<VideoListModel> mVideoData;
    private RecyclerViewAdapter<VideoListModel> mVideoAdapter;
    /**
     * Latest shop list. Item clicks read its state and id to choose and fill the detail screen.
     */
    private List<FindGoodShopModel> mShopData;
    private RecyclerViewAdapter<FindGoodShopModel> mShopAdapter;

    /**
     * Each call field holds only the request most recently started for its card, so
     * cancleAllRequest can reach it. Starting a card again overwrites the field, and only the
     * newer request stays reachable.
     */
    Call<JsonResultBase<List<ListEntity>>> circleCall;
    Call<JsonResultBase<List<SeckillModel>>> seckillCall;
    Call<JsonResultBase<List<CountryModel>>> countryCall;
    Call<JsonResultBase<List<TodaySaleModel>>> todaySaleCall;
    private Call<JsonResultBase<List<FindGoodShopModel>>> goodShopCall;
    Call<JsonResultBase<List<VideoListModel>>> videoCall;
    /**
     * The constructor only stores references and the inflater. No card exists until addModlue or
     * onRefreshModlue is called.
     */
    public HomeModuleManage(Context context, LinearLayout viewgroup) {
        mViewGroup = viewgroup;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * 添加模块之操作  这就是首页模块显示逻辑
     */
    public void addModlue() {
        // The order of this list decides the order of cards on screen. Entries are filtered but
        // never re-sorted.
        List<CircleTypeModel> datalist = DemoDBManager.getInstance().getConvenientInfoList("card");
        // If the database returns nothing, no card is added and the container keeps whatever it
        // already holds.
        if (NotNull.isNotNull(datalist)) {
            // The display order is kept, with hidden entries removed. For example, entries with
            // IsShow 1, 0, 1 become a two-item list holding the first and third entries.
            List<CircleTypeModel> codeList = new ArrayList<>();//用于存放显示的模块
            for (CircleTypeModel mode : datalist) {
                //只添加 IsShow == 1 的功能模块
                if (mode.getIsShow() == 1) {
                    codeList.add(mode);
                }
            }

            // Index i stays valid because every addView branch, including the default, adds
            // exactly one child at once and does not wait for a network reply. ViewGroup.addView
            // throws when the index is larger than the child count, so one branch that added
            // nothing would break every later card.
            for (int i = 0; i < codeList.size(); i++) {
                addView(codeList.get(i).getCardId(), i);
            }
        }
    }

    /**
     * 按模块类型在指定位置添加模块
     */

    private void addView(int cardID, int index) {

        // Card ids 2 to 7 each map to one init method. Every init method inflates the same card
        // frame and differs only in its icon, texts, request, item layout and target activities.
        switch (cardID) {

            case 2:// 类型 , 备注 : 同城圈


                initCityCircle(index);
                break;

            case 3:// 类型 , 备注 : 秒杀
                initSecKill(index);


                break;

            case 4:// 类型 , 备注 : 魅力乡村

                initCharmCountry(index);
                break;

            case 5:// 类型 , 备注 : 今日特卖

                initTodaySale(index);

                break;

            case 6:// 类型 , 备注 : 全城直播

                initVideo(index);
                break;

            case 7:// 类型 , 备注 : 发现好店

                initGoodStore(index);
                break;
            default:
                //未知模块添加空模块，占住对应位置
                TextView text = new TextView(mContext);
                text.setTextSize(0);
                mViewGroup.addView(text, index);
                break;
        }
    }


    /**
     * 刷新管理模块
     */
    public void onRefreshModlue() {
        // After removeAllViews, addModlue starts at index 0 again, so indices match the child
        // count. Requests from the removed cards are not cancelled here, and their callbacks keep
        // updating views that are no longer attached.
        if (null != mViewGroup) {
            mViewGroup.removeAllViews();
            addModlue();
        }

    }

    //同城圈
    private void initCityCircle(int index) {
        // Inflated without a parent, so the card gets default layout params from mViewGroup when
        // it is added at its index.
        final View cityCircle = mLayoutInflater.inflate(R.layout.fragment_card_view, null);
        TextView textTitle = (TextView) cityCircle.findViewById(R.id.textTitle);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.main_home_city_tieba);
        // setCompoundDrawables draws the drawable inside its current bounds, so the bounds must be
        // set first. Without them the icon has zero size and does not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textTitle.setCompoundDrawables(drawable, null, null, null);
        textTitle.setText("  同城圈");

        TextView textMoreType = (TextView) cityCircle.findViewById(R.id.textMoreType);
        textMoreType.setText("更多内容 >> ");
        final RelativeLayout rel_layout = (RelativeLayout) cityCircle.findViewById(R.id.rel_layout);
        final LinearLayout layout_card = (LinearLayout) cityCircle.findViewById(R.id.layout_card);
        // Both the no-data view and the row container are inflated before the request. The
        // callback picks one of them and adds it to layout_card.
        View commonViewNoData = mLayoutInflater.inflate(R.layout.fragment_nodata_bigpic, null);
        TextView noData = (TextView) commonViewNoData.findViewById(R.id.text_no_content);
        TextView circle_release = (TextView) commonViewNoData.findViewById(R.id.circle_release);
        View commonView = mLayoutInflater.inflate(R.layout.homepager_citycircle, null);
        final LinearLayout circleLayout = (LinearLayout) commonView.findViewById(R.id.circle_layout);

        // Runs asynchronously. The callback may run after the card is already on screen, or never
        // if the call is cancelled.
        circleCall = ServiceFactory.createServiceFrom(RequestApiService.class).getCircle();
        circleCall.enqueue(new MyCallBack<JsonResultBase<List<ListEntity>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<ListEntity>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Only code 200 counts as success. Any other code in a delivered response hides
                // the whole card.
                if (listJsonResultBase.getCode() == 200) {
                    // Rows are rebuilt from scratch on each success, so this container holds only
                    // the rows for the current list.
                    circleLayout.removeAllViews();
                    // 0 is View.VISIBLE, which undoes a hide from an earlier failure on the same
                    // view.
                    cityCircle.setVisibility(0);
                    mFootListEntity = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mFootListEntity)) {
                        int length = mFootListEntity.size();
                        for (int i = 0; i < length; i++) {
                            View circleView = LayoutInflater.from(mContext).inflate(R.layout.homepager_tieba_list_item, null);
                            // For example, a 1080 px screen where 23 dp converts to 69 px gives a
                            // height of (1080 - 69) * 2 / 9 = 224 (integer division). The width
                            // used below is 1011 / 3 = 337, so each image is about one third of
                            // the usable width.
                            int width = DisplayUtil.getScreenWidthPx(mContext);
                            final int height = (width - DisplayUtil.dip2px(mContext, 23)) * 2 / 9;
                            FaceTextView title = (FaceTextView) circleView.findViewById(R.id.text_tiaBa_title);
                            GridViewMeasure grid_view = (GridViewMeasure) circleView.findViewById(R.id.grid_view);
                            grid_view.setFocusable(false);
                            ImageView image_tieBa_pic = (ImageView) circleView.findViewById(R.id.image_tieBa_pic);
                            TextView text_tieBa_type = (TextView) circleView.findViewById(R.id.text_tieBa_type);

                            TextView text_tiaBa_browser = (TextView) circleView.findViewById(R.id.text_tiaBa_browser);
                            TextView text_tieBa_time = (TextView) circleView.findViewById(R.id.text_tieBa_time);

                            final ListEntity entity = mFootListEntity.get(i);

                            title.setText(entity.getTitle());


                            // Must run after setText. The helper posts its work so it can read the
                            // title's line layout once that layout exists.
                            solveEmojiBug(title);

                            text_tieBa_type.setText(entity.getCircleName());
                            text_tiaBa_browser.setText(entity.getLookNum());
                            text_tieBa_time.setText(Tools.paseTimeList(entity.getPublishTime()));


                            FrameLayout layout_tieBa_video = (FrameLayout) circleView.findViewById(R.id.layout_tieBa_video);
                            ImageView image_tieBa_video = (ImageView) circleView.findViewById(R.id.image_tieBa_video);
                            // A non-empty video path shows a video thumbnail loaded from the video
                            // image path, not from the video file. The title is given two minimum
                            // lines so the row keeps its height next to the image.
                            if (NotNull.isNotNull(entity.getVideoPath())) {
                                title.setMinLines(2);
                                Glide.with(mContext)
                                        .load(Config.IMAGE_API_URL + entity.getVideoImgPath())
                                        .error(R.drawable.nophoto)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.nophoto)
                                        .centerCrop()
                                        .into(image_tieBa_video);
                                ViewGroup.LayoutParams mImageParams = image_tieBa_video
                                        .getLayoutParams();
                                mImageParams.height = height;
                                mImageParams.width = (width - DisplayUtil.dip2px(mContext, 23)) / 3;
                                image_tieBa_video.setLayoutParams(mImageParams);
                                layout_tieBa_video.setVisibility(View.VISIBLE);
                            } else {
                                layout_tieBa_video.setVisibility(View.GONE);
                            }

                            // Photos are handled separately from the video, so a row can show both
                            // the video thumbnail and its photos.
                            if (NotNull.isNotNull(entity.getPhotoList()) && entity.getPhotoList().size() != 0) {
                                // With one or two photos, only the first thumbnail is shown, in
                                // the single image view at the same size as the video thumbnail,
                                // and the grid is hidden.
                                if (entity.getPhotoList().size() < 3) {
                                    title.setMinLines(2);
                                    Glide.with(mContext)
                                            .load(Config.IMAGE_API_URL + entity.getPhotoList().get(0).getThumbImg())
                                            .error(R.drawable.nophoto)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.nophoto)
                                            .centerCrop()
                                            .into(image_tieBa_pic);
                                    ViewGroup.LayoutParams mImageParams = image_tieBa_pic
                                            .getLayoutParams();
                                    mImageParams.height = height;
                                    mImageParams.width = (width - DisplayUtil.dip2px(mContext, 23)) / 3;
                                    image_tieBa_pic.setLayoutParams(mImageParams);
                                    image_tieBa_pic.setVisibility(View.VISIBLE);
                                    grid_view.setVisibility(View.GONE);
                                } else {
                                    // With three or more photos, only the first three go into the
                                    // grid. The title drops to one minimum line because the grid
                                    // row already gives the item its height.
                                    title.setMinLines(1);
                                    List<PhotoVo> mList = new ArrayList<PhotoVo>();
                                    for (int j = 0; j < 3; j++) {
                                        mList.add(entity.getPhotoList().get(j));
                                    }
                                    grid_view.setAdapter(new CommonAdapter<PhotoVo>(mContext, mList, R.layout.gridview_item_friend_circle) {
                                        @Override
                                        public void convert(ViewHolder holder, PhotoVo item) {
                                            holder.setImageFormUrl(R.id.img_friend_circle_pic, item.getThumbImg());
                                            ImageView imageView = holder.getView(R.id.img_friend_circle_pic);
                                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                            layoutParams.width = (width - DisplayUtil.dip2px(mContext, 23)) / 3;
                                            layoutParams.height = height;
                                            imageView.setLayoutParams(layoutParams);
                                        }
                                    });

                                    // Taps on grid cells go to the grid, not to the row, so the
                                    // grid opens the same detail screen with the same extras as
                                    // the row's own click.
                                    grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            Intent intent = new Intent(mContext.getApplicationContext(),
                                                    FriendCircleDetailScrollActivity.class);
                                            intent.putExtra("category_type", 4);
                                            intent.putExtra("DID", entity.getId());
                                            mContext.startActivity(intent);
                                        }
                                    });
                                    image_tieBa_pic.setVisibility(View.GONE);
                                    grid_view.setVisibility(View.VISIBLE);
                                }
                            } else {
                                image_tieBa_pic.setVisibility(View.GONE);
                                grid_view.setVisibility(View.GONE);
                            }
                            // The whole row opens the circle detail for this entity. Category type
                            // 4 and the entity id are passed as extras.
                            circleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext.getApplicationContext(), FriendCircleDetailScrollActivity.class);
                                    intent.putExtra("category_type", 4);
                                    intent.putExtra("DID", entity.getId());
                                    mContext.startActivity(intent);
                                }
                            });
                            // Rows are inserted in list order at index i. This works because the
                            // container was emptied above and one row is added per step.
                            circleLayout.addView(circleView, i);

                        }

                        // The filled row container is put into the card body, and the "more" row
                        // is shown only when there is content.
                        layout_card.addView(commonView);
                        rel_layout.setVisibility(View.VISIBLE);

                    } else {
                        // The no-data text is set here, while the release button in the same view
                        // keeps the click listener added after the request.
                        noData.setText("还没有人发布圈子消息哦");
                        layout_card.addView(commonViewNoData);
                        rel_layout.setVisibility(View.GONE);
                    }
                } else {
                    // 8 is View.GONE, so a failed status removes the card's space from the page.
                    // Its slot in mViewGroup is kept.
                    cityCircle.setVisibility(8);
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Unlike seckill and country, this card is hidden on any failure, even if an
                // earlier response had filled it.
                cityCircle.setVisibility(8);

            }
        });

        // Added right away, before any response, so the card holds its index while the request is
        // in flight.
        mViewGroup.addView(cityCircle, index);


        // Logged-in users go to the posting screen. Everyone else is sent to login first, and
        // nothing resumes posting after login here.
        circle_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, InvitationActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        // Calls swich on the hosting MainActivity, then posts an EventMessage of type 12 with
        // object "-1" on the default EventBus for whatever subscribers are registered.
        rel_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).swich();
                EventMessage message = new EventMessage();
                message.setType(12);
                message.setObject("-1");
                EventBus.getDefault().post(message);

            }
        });

        // Does the same as the "more" row. The object is built with String.valueOf(-1), which
        // gives the same "-1" string.
        textTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).swich();
                EventMessage message = new EventMessage();
                message.setType(12);
                message.setObject(String.valueOf(-1));
                EventBus.getDefault().post(message);
            }
        });

    }


    //秒杀
    private void initSecKill(int index) {
        // Declared final because the callback hides or shows this card after the method has
        // returned.
        final View view = mLayoutInflater.inflate(R.layout.fragment_card_view, null);
        TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.main_home_miaosha);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textTitle.setCompoundDrawables(drawable, null, null, null);
        textTitle.setText("  秒杀");

        TextView textMoreType = (TextView) view.findViewById(R.id.textMoreType);
        textMoreType.setText("更多秒杀 >> ");
        RelativeLayout rel_layout = (RelativeLayout) view.findViewById(R.id.rel_layout);
        LinearLayout layout_card = (LinearLayout) view.findViewById(R.id.layout_card);
        seckillCall = ServiceFactory.createServiceFrom(RequestApiService.class).getSeckill();
        seckillCall.enqueue(new MyCallBack<JsonResultBase<List<SeckillModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<SeckillModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {

                    mDataList = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mDataList)) {
                        View commonView = mLayoutInflater.inflate(R.layout.activity_recycler_view, null);
                        RecyclerView recyclerView = (RecyclerView) commonView.findViewById(R.id.recycle_view);
                        // Items scroll horizontally in one row inside the card.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setHasFixedSize(false);
                        view.setVisibility(View.VISIBLE);
                        recycleAdapter = new RecyclerViewAdapter<SeckillModel>(mContext, mDataList, R.layout.homepager_listview_digital) {
                            @Override
                            public void convert(RecyclerViewHolder holder, SeckillModel item) {
                                // For example, with a 1080 px screen and 40 dp converting to 120
                                // px, each image is (1080 - 120) / 3 = 320 px wide and 320 * 10 /
                                // 11 = 290 px tall, so about three items fit on screen.
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                int width = (DisplayUtil.getScreenWidthPx(mContext) - DisplayUtil.dip2px(mContext, 40)) / 3;
                                lp.width = width;
                                lp.height = width * 10 / 11;
                                holder.getView(R.id.image_sale_image).setLayoutParams(lp);
                                holder.setImageBigFormUrl(R.id.image_sale_image, item.getThumbImg());
                                holder.setText(R.id.text_sale_title, item.getSecondBuyName());
                                TextView textPrice = holder.getView(R.id.text_sale_price);
                                textPrice.setText(Tools.formatPrice("¥" + item.getSecondBuyPrice(), 18, 12));
                                textPrice.setMovementMethod(LinkMovementMethod.getInstance());
                                holder.setText(R.id.text_price, "原价:¥" + item.getShopPrice());
                                TextView text = holder.getView(R.id.text_price);
                                // Sets the paint flags to strike-through, so the original price is
                                // drawn crossed out.
                                text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                                final TextView seckillTime = holder.getView(R.id.text_SecKill);
                                seckillTime.setVisibility(View.VISIBLE);
                                // The tag records which item this recycled view currently shows.
                                // The countdown callbacks check it before writing.
                                seckillTime.setTag(item.getId());
                                //得到秒杀活动的状态
                                String currentTime = String.valueOf(System.currentTimeMillis());
                                // The three branches read the result as -1 for an ended sale, 0
                                // for a sale in progress, and any other value as the remaining
                                // time passed to the countdown.
                                long time = Tools.getCountdown(item.getStartTime(), item.getEndTime(), currentTime);
                                if (time == -1) {
                                    seckillTime.setText("活动已结束");
                                } else if (time == 0) {
                                    seckillTime.setText("正在秒杀中");
                                } else {
                                    // A new countdown starts every time an item is bound, with a
                                    // 1000 ms interval, and each tick gives the remaining
                                    // milliseconds.
                                    new TimeCountDown(time, 1000, new TimeCountDown.MillisInFutureListener() {

                                        @Override
                                        public void millisInFuture(long millisUntilFinished) {
                                            // A recycled holder may now show another item.
                                            // Comparing the tag to this item's id keeps an older
                                            // timer from overwriting that item's text.
                                            if (seckillTime.getTag().equals(item.getId())) {

                                                // Milliseconds are turned into whole seconds before
                                                // formatting, so 65500 ms is shown from 65 seconds.
                                                seckillTime.setText(Tools.getTimeTurner(millisUntilFinished / 1000));
                                            }
                                        }

                                        @Override
                                        public void millisFinish() {
                                            if (seckillTime.getTag().equals(item.getId())) {
                                                seckillTime.setText("正在秒杀中");
                                            }
                                        }
                                    }).start();
                                }
                            }
                        };
                        if (NotNull.isNotNull(recycleAdapter)) {
                            recycleAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                                @Override
                                public void OnRecycleItemClick(View v, int position) {
                                    // The goods id is sent as a String by joining it with an empty
                                    // string, read from the list at the clicked position.
                                    Intent intent = new Intent(mContext, SaleSeckillDetailsActivity.class);
                                    intent.putExtra("goodsId", "" + mDataList.get(position).getId());
                                    Logger.e("获得的goodsId:"+mDataList.get(position).getId());
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onRecycleItemLongClick(View v, int position) {

                                }
                            });
                            recyclerView.setAdapter(recycleAdapter);
                        }

                        layout_card.addView(commonView);
                        rel_layout.setVisibility(View.VISIBLE);
                    } else {
                        View commonView = mLayoutInflater.inflate(R.layout.fragment_nodata_text, null);
                        layout_card.addView(commonView);
                        rel_layout.setVisibility(View.GONE);
                    }
                } else {
                    // A non-200 code hides the card only if no earlier response filled the list. A
                    // card that already has data keeps it.
                    if (!NotNull.isNotNull(mDataList)) {
                        view.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                if (!NotNull.isNotNull(mDataList)) {
                    view.setVisibility(View.GONE);
                }
                // Failure text is shown as a short toast, and only this card does that.
                ToastUtil.showShortToast(mContext, info);
            }
        });
        mViewGroup.addView(view, index);

        // The "more" row and the title both open the full seckill list, started from the
        // application context.
        rel_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext.getApplicationContext(), SaleSeckillActivity.class);
                mContext.startActivity(intent);
            }
        });

        textTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext.getApplicationContext(), SaleSeckillActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    //魅力乡村
    private void initCharmCountry(int index) {
        // Not final like the other card views, because its callbacks use it only as an effectively
        // final local. Unlike the other cards, no icon is set on the title.
        View view = mLayoutInflater.inflate(R.layout.fragment_card_view, null);
        TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
        textTitle.setText("  魅力乡村");

        TextView textMoreType = (TextView) view.findViewById(R.id.textMoreType);
        textMoreType.setText("更多乡村 >> ");
        RelativeLayout rel_layout = (RelativeLayout) view.findViewById(R.id.rel_layout);
        LinearLayout layout_card = (LinearLayout) view.findViewById(R.id.layout_card);
        countryCall = ServiceFactory.createServiceFrom(RequestApiService.class).getCountry();
        countryCall.enqueue(new MyCallBack<JsonResultBase<List<CountryModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mCountryList = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mCountryList)) {
                        View commonView = mLayoutInflater.inflate(R.layout.activity_recycler_view, null);
                        RecyclerView recyclerView = (RecyclerView) commonView.findViewById(R.id.recycle_view);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        view.setVisibility(View.VISIBLE);
                        mCountryAdapter = new RecyclerViewAdapter<CountryModel>(mContext, mCountryList, R.layout.homepager_countryandvideo) {
                            @Override
                            public void convert(RecyclerViewHolder holder, CountryModel item) {
                                LinearLayout layout = holder.getView(R.id.country_list_layout);
                                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                                // Each item is almost as wide as the screen (screen width minus 20
                                // dp), so the horizontal list shows about one country at a time.
                                layoutParams.width = DisplayUtil.getScreenWidthPx(mContext) - DisplayUtil.dip2px(mContext, 20);
                                layout.setLayoutParams(layoutParams);
                                if (NotNull.isNotNull(item.getCountryDesc())) {
                                    holder.setText(R.id.text_country_title, item.getCountryDesc());
                                } else {
                                    // Missing fields are set to null, which clears text left over
                                    // from an item this recycled holder showed earlier.
                                    holder.setText(R.id.text_country_title, null);
                                }
                                if (NotNull.isNotNull(item.getCountryName())) {
                                    holder.setText(R.id.text_country_address, item.getCountryName());
                                } else {
                                    holder.setText(R.id.text_country_address, null);
                                }
                                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                // For example, 1080 px minus 90 px (30 dp at the same density)
                                // gives 990 px wide and 990 * 142 / 345 = 407 px tall. This keeps
                                // a fixed width-to-height ratio of 345:142.
                                int width = DisplayUtil.getScreenWidthPx(mContext) - DisplayUtil.dip2px(mContext, 30);
                                int height = (width * 142) / 345;
                                ll.height = height;
                                ll.width = width;
                                holder.getView(R.id.image_country_pic).setLayoutParams(ll);
                                holder.setImageBigFormUrl(R.id.image_country_pic, item.getCountryImage());
                            }
                        };
                        // Five fields of the clicked country are passed as extras, read from the
                        // latest list by position.
                        mCountryAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                            @Override
                            public void OnRecycleItemClick(View v, int position) {
                                Intent intent = new Intent(mContext, CountryVillageActivity.class);
                                intent.putExtra("countryId", mCountryList.get(position).getId());
                                intent.putExtra("countryName", mCountryList.get(position).getCountryName());
                                intent.putExtra("chatRoomId", mCountryList.get(position).getChatRoomId());
                                intent.putExtra("countryCode", mCountryList.get(position).getCountryCode());
                                intent.putExtra("townCode", mCountryList.get(position).getTownCode());
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onRecycleItemLongClick(View v, int position) {

                            }
                        });
                        recyclerView.setAdapter(mCountryAdapter);
                        layout_card.addView(commonView);
                        rel_layout.setVisibility(View.VISIBLE);
                    } else {
                        // The big-picture no-data layout is reused here with its release button
                        // hidden, since posting does not apply to countries.
                        View commonViews = mLayoutInflater.inflate(R.layout.fragment_nodata_bigpic, null);
                        TextView content = (TextView) commonViews.findViewById(R.id.text_no_content);
                        TextView release = (TextView) commonViews.findViewById(R.id.circle_release);
                        content.setText("暂无乡村数据");
                        release.setVisibility(View.GONE);
                        layout_card.addView(commonViews);
                        rel_layout.setVisibility(View.GONE);
                    }
                } else {
                    // As with seckill, earlier country data keeps the card visible when a later
                    // response fails.
                    if (!NotNull.isNotNull(mCountryList)) {
                        view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                if (!NotNull.isNotNull(mCountryList)) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        mViewGroup.addView(view, index);

        rel_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext.getApplicationContext(), CountryActivity.class);
                mContext.startActivity(intent);

            }
        });

        textTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext.getApplicationContext(), CountryActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    //今日特卖
    private void initTodaySale(int index) {
        // Built like the seckill card, but with sale goods and without the countdown.
        View view = mLayoutInflater.inflate(R.layout.fragment_card_view, null);
        TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.main_home_daily_sale);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textTitle.setCompoundDrawables(drawable, null, null, null);
        textTitle.setText("  今日特卖");

        TextView textMoreType = (TextView) view.findViewById(R.id.textMoreType);
        textMoreType.setText("更多特卖 >> ");
        RelativeLayout rel_layout = (RelativeLayout) view.findViewById(R.id.rel_layout);
        LinearLayout layout_card = (LinearLayout) view.findViewById(R.id.layout_card);
        todaySaleCall = ServiceFactory.createServiceFrom(RequestApiService.class).getTodaySale();
        todaySaleCall.enqueue(new MyCallBack<JsonResultBase<List<TodaySaleModel>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<TodaySaleModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mSaleData = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mSaleData)) {
                        View commonView = mLayoutInflater.inflate(R.layout.activity_recycler_view, null);
                        RecyclerView recyclerView = (RecyclerView) commonView.findViewById(R.id.recycle_view);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        view.setVisibility(View.VISIBLE);
                        // Uses the same item layout and 3-per-screen sizing as seckill, with
                        // image, name, sale price and a struck-through original price.
                        mSaleAdapter = new RecyclerViewAdapter<TodaySaleModel>(mContext, mSaleData, R.layout.homepager_listview_digital) {
                            @Override
                            public void convert(RecyclerViewHolder holder, TodaySaleModel item) {
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                int width = (DisplayUtil.getScreenWidthPx(mContext) - DisplayUtil.dip2px(mContext, 40)) / 3;
                                lp.width = width;
                                lp.height = width * 10 / 11;
                                holder.getView(R.id.image_sale_image).setLayoutParams(lp);
                                holder.setImageBigFormUrl(R.id.image_sale_image, item.getSourceImg());
                                holder.setText(R.id.text_sale_title, item.getGoodsName());
                                // When the group price is missing, the sale price view is left
                                // untouched.
                                if (NotNull.isNotNull(item.getGroupPrice())) {
                                    TextView textPrice = holder.getView(R.id.text_sale_price);
                                    textPrice.setText(Tools.formatPrice("¥" + item.getGroupPrice(), 18, 12));
                                    textPrice.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                                holder.setText(R.id.text_price, "原价：¥" + item.getShopPrice());
                                TextView text = holder.getView(R.id.text_price);
                                text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                            }
                        };
                        if (NotNull.isNotNull(mSaleAdapter)) {
                            mSaleAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                                @Override
                                public void OnRecycleItemClick(View v, int position) {
                                    Intent intent = new Intent(mContext, SaleGoodsDetailActivity.class);
                                    // The goods id is sent as a String to the goods detail screen.
                                    intent.putExtra("goodsId", "" + mSaleData.get(position).getId());
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onRecycleItemLongClick(View v, int position) {

                                }
                            });
                            recyclerView.setAdapter(mSaleAdapter);
                        }

                        layout_card.addView(commonView);
                        rel_layout.setVisibility(View.VISIBLE);
                    } else {
                        View commonViews = mLayoutInflater.inflate(R.layout.fragment_nodata_text, null);
                        layout_card.addView(commonViews);
                        rel_layout.setVisibility(View.GONE);
                    }
                } else {
                    // Any non-200 code hides this card, even if earlier data exists.
                    view.setVisibility(8);
                }

            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A network failure hides the card only if no sale list was ever loaded.
                if (!NotNull.isNotNull(mSaleData)) {
                    view.setVisibility(8);
                }
            }
        });
        mViewGroup.addView(view, index);

        rel_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext.getApplicationContext(), SaleMainActivity.class);
                mContext.startActivity(intent);
            }
        });

        textTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext.getApplicationContext(), SaleMainActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    //全城直播
    private void initVideo(int index) {
        // Built like the country card, with a near-full-width item per screen and the same 345:142
        // image ratio.
        View view = mLayoutInflater.inflate(R.layout.fragment_card_view, null);
        TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_video);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textTitle.setCompoundDrawables(drawable, null, null, null);
        textTitle.setText("  全城直播");

        TextView textMoreType = (TextView) view.findViewById(R.id.textMoreType);
        textMoreType.setText("更多直播 >> ");
        RelativeLayout rel_layout = (RelativeLayout) view.findViewById(R.id.rel_layout);
        LinearLayout layout_card = (LinearLayout) view.findViewById(R.id.layout_card);
        videoCall = ServiceFactory.createServiceFrom(RequestApiService.class).getVideo();
        videoCall.enqueue(new MyCallBack<JsonResultBase<List<VideoListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<VideoListModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mVideoData = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mVideoData)) {
                        View commonView = mLayoutInflater.inflate(R.layout.activity_recycler_view, null);
                        RecyclerView recyclerView = (RecyclerView) commonView.findViewById(R.id.recycle_view);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        view.setVisibility(View.VISIBLE);
                        mVideoAdapter = new RecyclerViewAdapter<VideoListModel>(mContext, mVideoData, R.layout.fragment_video_list) {
                            @Override
                            public void convert(RecyclerViewHolder holder, VideoListModel item) {
                                LinearLayout layout = holder.getView(R.id.video_list_layout);
                                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                                layoutParams.width = DisplayUtil.getScreenWidthPx(mContext) - DisplayUtil.dip2px(mContext, 20);
                                layout.setLayoutParams(layoutParams);
                                holder.setText(R.id.text_video, item.getLiveTitle());
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                int width = DisplayUtil.getScreenWidthPx(mContext) - DisplayUtil.dip2px(mContext, 30);
                                int height = (width * 142) / 345;
                                lp.height = height;
                                lp.width = width;
                                holder.getView(R.id.image_video).setLayoutParams(lp);

                                // The image is loaded only when an image path exists. Otherwise
                                // the view keeps whatever it shows already.
                                if (NotNull.isNotNull(item.getLiveImage())) {
                                    holder.setImageBigFormUrl(R.id.image_video, item.getLiveImage());
                                }
                            }
                        };
                        if (NotNull.isNotNull(mVideoAdapter)) {
                            mVideoAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                                @Override
                                public void OnRecycleItemClick(View v, int position) {
                                    // Passes the live id, serial number and title of the clicked
                                    // item, all read from mVideoData by position.
                                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                                    intent.putExtra("pLvd", mVideoData.get(position).getLiveId());
                                    intent.putExtra("SN", mVideoData.get(position).getLiveSN());
                                    intent.putExtra("title", mVideoData.get(position).getLiveTitle());
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onRecycleItemLongClick(View v, int position) {

                                }
                            });
                            recyclerView.setAdapter(mVideoAdapter);
                        }

                        layout_card.addView(commonView);
                        rel_layout.setVisibility(View.VISIBLE);
                    } else {
                        // The "more" row is hidden before the plain-text no-data view is added.
                        rel_layout.setVisibility(View.GONE);
                        View commonViews = mLayoutInflater.inflate(R.layout.fragment_nodata_text, null);
                        layout_card.addView(commonViews);
                    }
                } else {
                    view.setVisibility(8);
                }

            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                if (!NotNull.isNotNull(mVideoData)) {
                    view.setVisibility(8);
                }

            }
        });
        mViewGroup.addView(view, index);

        rel_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext.getApplicationContext(), NewVideoActivity.class);
                mContext.startActivity(intent);
            }
        });

        textTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext.getApplicationContext(), NewVideoActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    //发现好店
    private void initGoodStore(int index) {
        // Uses the digital goods item layout with its price row hidden, so each item shows only a
        // shop image and name.
        View view = mLayoutInflater.inflate(R.layout.fragment_card_view, null);
        TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.main_home_findshop);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textTitle.setCompoundDrawables(drawable, null, null, null);
        textTitle.setText("  发现好店");

        TextView textMoreType = (TextView) view.findViewById(R.id.textMoreType);
        textMoreType.setText("更多好店 >> ");
        RelativeLayout rel_layout = (RelativeLayout) view.findViewById(R.id.rel_layout);
        LinearLayout layout_card = (LinearLayout) view.findViewById(R.id.layout_card);
        goodShopCall = ServiceFactory.createServiceFrom(RequestApiService.class).getGoodShop();
        goodShopCall.enqueue(new MyCallBack<JsonResultBase<List<FindGoodShopModel>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<FindGoodShopModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mShopData = listJsonResultBase.getData();
                    // This is the only card that also treats an empty list as no data.
                    if (NotNull.isNotNull(mShopData) && mShopData.size() != 0) {
                        view.setVisibility(View.VISIBLE);
                        View commonView = mLayoutInflater.inflate(R.layout.activity_recycler_view, null);
                        RecyclerView recyclerView = (RecyclerView) commonView.findViewById(R.id.recycle_view);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        mShopAdapter = new RecyclerViewAdapter<FindGoodShopModel>(mContext, mShopData, R.layout.homepager_listview_digital) {
                            @Override
                            public void convert(RecyclerViewHolder holder, FindGoodShopModel item) {
                                LinearLayout layout_price = holder.getView(R.id.layout_price);
                                layout_price.setVisibility(View.GONE);
                                // WRAP_CONTENT is given first, but the width and height set below
                                // override it with the same 3-per-screen sizing as the sale cards.
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                int width = (DisplayUtil.getScreenWidthPx(mContext) - DisplayUtil.dip2px(mContext, 40)) / 3;
                                lp.width = width;
                                lp.height = width * 10 / 11;
                                holder.getView(R.id.image_sale_image).setLayoutParams(lp);
                                holder.setImageBigFormUrl(R.id.image_sale_image, item.getThumbImg());
                                holder.setText(R.id.text_sale_title, item.getShopName());

                            }
                        };
                        mShopAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                            @Override
                            public void OnRecycleItemClick(View v, int position) {
                                Intent intent;
                                // The shop's state picks the detail screen: state 3 opens
                                // ShopNewDetailsActivity, and any other state opens
                                // ShopInformationActivity. Both get the id as a String.
                                if (mShopData.get(position).getState() == 3) {
                                    intent = new Intent(mContext, ShopNewDetailsActivity.class);
                                } else {
                                    intent = new Intent(mContext, ShopInformationActivity.class);
                                }
                                intent.putExtra("pSd", String.valueOf(mShopData.get(position).getId()));
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onRecycleItemLongClick(View v, int position) {

                            }
                        });

                        recyclerView.setAdapter(mShopAdapter);
                        layout_card.addView(commonView);
                        rel_layout.setVisibility(View.VISIBLE);
                    } else {
                        View commonViews = mLayoutInflater.inflate(R.layout.fragment_nodata_text, null);
                        rel_layout.setVisibility(View.GONE);
                        layout_card.addView(commonViews);
                    }
                } else {
                    view.setVisibility(8);
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Any failure hides this card, even if earlier data exists.
                view.setVisibility(8);
            }
        });
        mViewGroup.addView(view, index);

        rel_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shop list opens with fixed extras: title "全部", shop type "3" and advertise
                // "9".
                Intent intent = new Intent(mContext.getApplicationContext(), ShopListActivityV4.class);
                intent.putExtra("selectTitie", "全部");
                intent.putExtra("shopType", "3");
                intent.putExtra("advertise", "9");
                mContext.startActivity(intent);
            }
        });

        textTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext.getApplicationContext(), ShopListActivityV4.class);
                intent.putExtra("selectTitie", "全部");
                intent.putExtra("shopType", "3");
                intent.putExtra("advertise", "9");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 取消首页所有请求
     */
    public void cancleAllRequest() {
        // Each of the six stored calls is cancelled if it was ever created. Null checks cover
        // cards whose ids were never shown.
        if (circleCall != null) {
            circleCall.cancel();
        }
        if (seckillCall != null) {
            seckillCall.cancel();
        }
        if (countryCall != null) {
            countryCall.cancel();
        }
        if (todaySaleCall != null) {
            todaySaleCall.cancel();
        }
        if (goodShopCall != null) {
            goodShopCall.cancel();
        }
        if (videoCall != null) {
            videoCall.cancel();
        }
    }

    /**
     * Checks a title once it has been laid out and, when it fills two nearly equal lines, shortens
     * it to end with "...". The city circle rows call it right after setting their titles.
     */
    public void solveEmojiBug(final TextView title) {
        // The 20 ms delay lets the TextView lay out its text first. Before layout, getLineCount
        // and getLayout do not yet reflect the new text.
        title.postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = title.getLineCount();
                // Only titles of exactly two lines are changed. One line, or three or more, are
                // left as they are.
                if (count == 2) {
                    Layout layout = title.getLayout();
                    String desc = title.getText().toString();
                    int startSub = 0;
                    float line1width = 0.0f;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < count; i++) {
                        // getLineEnd gives the character offset where line i ends, so each pass
                        // appends exactly that line's characters to sb.
                        int endSub = layout.getLineEnd(i);
                        String subStr = desc.substring(startSub, endSub);
                        startSub = endSub;
                        float lineWidth = layout.getLineWidth(i);
                        sb.append(subStr);
                        if (i == 0) {
                            line1width = lineWidth;
                        } else {
                            // When the second line is within 100 px of the first, the text counts
                            // as filling both lines. For example, widths 600 and 550 differ by 50,
                            // so the text is cut, while 600 and 200 leave it unchanged.
                            if (Math.abs(line1width - lineWidth) < 100) {
                                String allDesc = sb.toString();
                                // sb holds the text of both lines here. Dropping its last
                                // character and adding "..." gives, for example, "abcdef" becoming
                                // "abcde...".
                                String newDesc = allDesc.substring(0, allDesc.length() - 1) + "...";
                                title.setText(newDesc);
                            }
                        }
                    }
                }
            }
        }, 20);
    }
}

/*
 * Shows a looping image carousel. setBannerData builds one Glide-loaded ImageView and one
 * indicator dot per item, and hands the views to a pager adapter that reports a near-endless page
 * count and maps each position back to a view by remainder. Auto-advance runs through ImageHandler
 * messages: each update moves the pager one page and schedules the next after delayTime.
 * Page-change and scroll-state callbacks resync the handler's counter, pause it during a drag and
 * reschedule it when scrolling stops. A two-item list is stored twice, so the pager cycles four
 * views while only two dots and click indices 0 and 1 are exposed.
 */
package dorvatra.xinchang.data.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;

public class BannerView extends FrameLayout{

    /**
     * Set when exactly two items arrive; the list is then stored twice, and dots, titles and click
     * indices fold back to 0 and 1.
     */
    private boolean isTwo=false;                        //当集合数据大小为2的时候
    private ViewPager mViewPager;
    private CustomDurationScroller scroller;                   //ViewPager的加速器
    private LinearLayout mLinearLayout;               //存放点点的布局
    private RelativeLayout mRelativeLayout;          //最下面的布局，用于添加背景色
    private TextView mTextView;                          //标题

    //显示数据
    private List<String> imageUris;                              //图片地址路径的集合
    private List<String> textTitle;                             //对应图片的标题

    /**
     * One ImageView per stored item; the adapter reuses these same instances for every page
     * position that maps to them.
     */
    private List<ImageView> imageViewsList;
    private List<ImageView> dotViewsList;                    //指示点的集合
    private List<String> titleViewsList;                      //标题集合
    private List<BannerData> bannerDatas;

    //页面逻辑
    private ImageHandler mhandler=new ImageHandler(new WeakReference<>(this));
    private Boolean isAutoPlay= BannerConfig.IS_AUTO_PLAY;          //是否自动轮播
    private int delayTime = BannerConfig.DEFAULT_TIME;                     //轮播时间
    private int indicatorMargin = BannerConfig.PADDING_SIZE;   //指示器之间的间隙
    private int indicatorHeight = BannerConfig.INDICATOR_SIZE;  //指示器的高度
    private int indicatorWidth = BannerConfig.INDICATOR_SIZE;    //指示器的宽度

    private int indicatorSelected = R.drawable.shape_point_white;         //选中状态的指示器
    private int indicatorUnselected = R.drawable.shape_point_empty_white;  //非选中状态的指示器

    //设置的状态
    private boolean isText= BannerConfig.IS_TEXT;           //是否显示标题
    private OnBannerViewListener bannerListener;   //回调监听
    private final Context context;                             //上下文

    /**
     * Scratch slot rewritten by every instantiateItem call; each click listener captures its own
     * copy instead of reading this later.
     */
    private int pos;


    public BannerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        this.context=context;
        //获取设置的属性
        TypedArray ta=context.obtainStyledAttributes(attrs,R.styleable.BannerView);
        int n=ta.getIndexCount();
        for(int i=0;i<n;i++){
            final int attr=ta.getIndex(i);
            switch (attr){
                case 0:
                    // At this point initUi has not run, so imageViewsList is still null and
                    // startAutoPlay schedules nothing; onAttachedToWindow starts the chain.
                    isAutoPlay=ta.getBoolean(attr,BannerConfig.IS_AUTO_PLAY);
                    // Turning it on also sets the static BannerConfig.MSG_UPDATE_IMAGE, which every
                    // BannerView shares, back to 1.
                    setAutoPlay(isAutoPlay);
                    break;
                case 1:
                    delayTime=ta.getInteger(attr,delayTime);
                    break;
                case 2:
                    indicatorMargin=ta.getDimensionPixelSize(attr,BannerConfig.PADDING_SIZE);
                    break;
                case 3:
                    indicatorSelected=ta.getResourceId(attr,R.drawable.shape_point_white);
                    break;
                case 4:
                    indicatorUnselected=ta.getResourceId(attr,R.drawable.shape_point_empty_white);
                    break;
                case 5:
                    indicatorHeight = ta.getDimensionPixelSize(attr, BannerConfig.INDICATOR_SIZE);
                    break;
                case 6:
                    indicatorWidth = ta.getDimensionPixelSize(attr, BannerConfig.INDICATOR_SIZE);
                    break;
                case 7:
                    isText=ta.getBoolean(attr,BannerConfig.IS_TEXT);
                    break;
            }
        }
        ta.recycle();
        initUi();
    }


    public BannerView(Context context) {
        this(context,null,0);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }


    //初始化View控件
    private void initUi() {
        imageViewsList = new ArrayList<ImageView>();
        dotViewsList = new ArrayList<ImageView>();
        titleViewsList = new ArrayList<>();

        textTitle = new ArrayList<>();
        imageUris = new ArrayList<>();
        bannerDatas = new ArrayList<>();

        //加载布局控件
        LayoutInflater.from(context).inflate(R.layout.banner_view, this, true);

        mLinearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);
        mTextView = (TextView) findViewById(R.id.text_view);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Without titles the bottom strip is transparent and the dot row is re-centered in it;
        // with titles it gets a translucent dark tint behind the text.
        if (isText) {
            mTextView.setVisibility(VISIBLE);
            mRelativeLayout.setBackgroundColor(Color.parseColor("#67000000"));
        } else {
            mTextView.setVisibility(GONE);
            mRelativeLayout.setBackgroundColor(Color.parseColor("#00000000"));
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLinearLayout.setLayoutParams(lp1);
        }

        // The argument is bannerDatas itself, so setBannerData's own clear() empties it and the
        // empty branch sets a null adapter.
        setBannerData(bannerDatas);
    }


    /**
     * 装载banner里的数据详情
     *
     */
    public void setBannerData(List<BannerData> data) {
        // Every list and the dot row are reset first, so a repeated call replaces the banner
        // rather than appending to it.
        imageUris.clear();
        textTitle.clear();
        imageViewsList.clear();
        dotViewsList.clear();
        titleViewsList.clear();
        bannerDatas.clear();
        mLinearLayout.removeAllViews();

        //区别数据集合的不同，分别所对应的不同视图
        if (data.size() > 0){
            // Two items become four so that, with positions mapped by remainder, the current page
            // and both its neighbours resolve to different ImageViews; with two views both
            // neighbours would map to the same one.
            if (data.size() == 2) {
                isTwo = true;
                bannerDatas.addAll(data);
                bannerDatas.addAll(data);
            } else {
                isTwo = false;
                bannerDatas.addAll(data);
            }
            int length = bannerDatas.size();
            for (int i = 0; i < length; i++) {
                BannerData data1 = bannerDatas.get(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(indicatorMargin, 0, 0, 0);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide loads asynchronously into the view, showing the placeholder until then and
                // the same drawable on failure.
                Glide.with(context)
                        .load(data1.getImageUris())
                        .placeholder(R.drawable.nophotobig)
                        .error(R.drawable.nophotobig).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                imageViewsList.add(imageView);
                if (isText) {
                    titleViewsList.add(data1.getTextTitle());
                }

                ImageView viewDot = new ImageView(context);
                layoutParams.width = indicatorWidth;
                layoutParams.height = indicatorHeight;
                viewDot.setLayoutParams(layoutParams);
                // The first dot starts selected, matching the starting page chosen in
                // setViewPagerScroller, which is a multiple of the item count.
                if (i == 0) {
                    viewDot.setBackgroundResource(indicatorSelected);
                } else {
                    viewDot.setBackgroundResource(indicatorUnselected);
                }
                // For a doubled two-item list only the first two dots are kept, so the indicator
                // shows the original count.
                if (isTwo) {
                    if (i <= 1) {
                        dotViewsList.add(viewDot);
                        mLinearLayout.addView(viewDot);
                    }
                } else {
                    dotViewsList.add(viewDot);
                    mLinearLayout.addView(viewDot);
                }
            }

            mViewPager.setFocusable(true);
            mViewPager.setAdapter(new BannerViewPagerAdapter());
            mViewPager.addOnPageChangeListener(new BannerViewOnPagerChangListener());

            //设置ViewPager显示的位置
            if (bannerDatas.size() > 1) {
                setViewPagerScroller();
            } else if (bannerDatas.size() == 1) {
                if (isText) {
                    mTextView.setText(titleViewsList.get(0));
                }
            }
        }else {
            mViewPager.setAdapter(null);
        }
    }

    /**
     * 绑定监听
     */
    public void setOnPagerSelectListener(OnBannerViewListener listener) {
        this.bannerListener = listener;
    }

    /**
     * 改变指示点的状态
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // Example: three dots and position 301 give 301 % 3 = 1, selecting the second dot and its
        // title; a doubled two-item list uses % 2 over its two dots.
        int length = dotViewsList.size();
        for (int i = 0; i < length; i++) {
            if (i == selectItems % length) {
                dotViewsList.get(i).setBackgroundResource(indicatorSelected);
                if (isText) {
                    mTextView.setText(titleViewsList.get(i));
                }
            } else {
                dotViewsList.get(i).setBackgroundResource(indicatorUnselected);
            }
        }
    }

    //替换ViewPager的滚动器以控制切换速度，并开始轮播
    private void setViewPagerScroller() {
        // Both fields are private ViewPager members reached by name through reflection; if a
        // lookup or cast fails, the exception is only printed and the jump and first scheduled
        // advance below are skipped too.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            scroller = new CustomDurationScroller(getContext(), (Interpolator) sInterpolator.get(null));
            mField.set(mViewPager, scroller);
            scroller.setDuration(1000);
            // Starting at count × 100 leaves room to swipe backwards, and it divides evenly by the
            // count, so the first dot stays selected. Example: three items start at page 300, a
            // doubled two-item list at 400; the resulting onPageSelected syncs the handler's
            // counter.
            mViewPager.setCurrentItem(imageViewsList.size() * 100);
            mhandler.sendEmptyMessageDelayed(BannerConfig.MSG_UPDATE_IMAGE, delayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否自动轮播
     */
    public void setAutoPlay(Boolean autoPlay) {
        isAutoPlay = autoPlay;
        if (isAutoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * 开启轮播
     */
    public void startAutoPlay() {
        // The reset makes the code match the handler's literal case 1 again; any pending update is
        // dropped first so only one advance chain is started.
        isAutoPlay = true;
        BannerConfig.MSG_UPDATE_IMAGE = 1;
        mhandler.removeMessages(BannerConfig.MSG_UPDATE_IMAGE);
        // No data or a single image schedules nothing.
        if (imageViewsList != null && imageViewsList.size() > 1) {
            mhandler.sendEmptyMessageDelayed(BannerConfig.MSG_UPDATE_IMAGE, delayTime);
        }
    }

    /**
     * 禁止轮播
     */
    public void stopAutoPlay() {
        isAutoPlay = false;
        // Scheduled messages no longer advance this banner while isAutoPlay is false, so the chain
        // of page advances ends.
        mhandler.removeMessages(BannerConfig.MSG_UPDATE_IMAGE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending message and callback of this handler, so nothing
        // fires against a detached view; reattaching restarts auto-play.
        mhandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


    /**
     * Drives auto-advance. currentItem mirrors the pager position, synced from MSG_PAGE_CHANGED
     * and incremented on each update; the view is read through a weak reference, so messages
     * arriving after it is collected do nothing.
     */
    private class ImageHandler extends Handler {
        private int currentItem = 0;
        private WeakReference<BannerView> weakReference;

        protected ImageHandler(WeakReference<BannerView> wk) {
            weakReference = wk;
        }

        /**
         * 底层刷新
         *
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BannerView activity = weakReference.get();
            if (activity != null) {
                // Any already queued update is dropped before handling this message, so the
                // rescheduling cases leave one pending and a drag leaves none. Example: after an
                // auto-advance the page-change and idle callbacks each queue an update, and the
                // first to run deletes the other. The currentItem > 0 test skips this until the
                // counter is synced.
                if (activity.mhandler.hasMessages(BannerConfig.MSG_UPDATE_IMAGE)) {
                    if (currentItem > 0) {
                        activity.mhandler.removeMessages(BannerConfig.MSG_UPDATE_IMAGE);
                    }
                }
                switch (msg.what) {
                    // This case matches the literal 1, and it only advances while this banner's
                    // auto-play is on.
                    case 1:
                        if (!activity.isAutoPlay) {
                            break;
                        }
                        // The move triggers onPageSelected, which posts MSG_PAGE_CHANGED with this
                        // same position.
                        currentItem++;
                        activity.mViewPager.setCurrentItem(currentItem);
                        activity.mhandler.sendEmptyMessageDelayed(BannerConfig.MSG_UPDATE_IMAGE, delayTime);
                        break;
                    case BannerConfig.MSG_KEEP_SILENT:
                        break;
                    case BannerConfig.MSG_BREAK_SILENT:
                        activity.mhandler.sendEmptyMessageDelayed(BannerConfig.MSG_UPDATE_IMAGE, delayTime);
                        break;
                    case BannerConfig.MSG_PAGE_CHANGED:
                        // Taking the position from arg1 lets manual swipes and programmatic jumps
                        // continue auto-advance from the page actually shown.
                        currentItem = msg.arg1;
                        activity.mhandler.sendEmptyMessageDelayed(BannerConfig.MSG_UPDATE_IMAGE, delayTime);
                        break;
                }
            }
        }
    }

    /**
     * 轮播的切换监听
     */
    private class BannerViewOnPagerChangListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mhandler.sendMessage(Message.obtain(mhandler, BannerConfig.MSG_PAGE_CHANGED, position, 0));
            setImageBackground(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Each stop schedules an update; a duplicate of one queued by MSG_PAGE_CHANGED
                    // is collapsed by the check at the start of handleMessage.
                    mhandler.sendEmptyMessageDelayed(BannerConfig.MSG_UPDATE_IMAGE, delayTime);
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    // Sent immediately so a pending advance is removed as soon as dragging starts;
                    // nothing is rescheduled until a page change or idle.
                    mhandler.sendEmptyMessage(BannerConfig.MSG_KEEP_SILENT);
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    }

    class BannerViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With more than one view the near-endless count lets paging run past the last item; a
            // single view gets exactly one page.
            return imageViewsList.size() > 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Example: four views and position 402 give i = 2; the negative check keeps the index
            // in range for a negative position.
            int i = position % imageViewsList.size();
            if (i < 0) {
                i = i + imageViewsList.size();
            }

            // Duplicates fold back for clicks: with a doubled two-item list, view 2 reports 0 and
            // view 3 reports 1.
            if (isTwo) {
                pos = i % 2;
            } else {
                pos = i;
            }

            //position是给外部点击监听用
            final int posclick = pos;

            View view = imageViewsList.get(i);
            view.setTag(i);

            // The listener is replaced on every call because one ImageView serves many positions;
            // all of them map to the same click index.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bannerListener != null) bannerListener.onClick(posclick);
                }
            });

            // A view can have only one parent, so one still attached from an earlier position is
            // detached before being re-added; only the pager adds these views, which the cast
            // relies on.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewPager parent = (ViewPager) vp;
                parent.removeView(view);
            }

            ((ViewPager) container).addView(view);
            return view;
        }

        /**
         * Views stay attached after their page leaves range; instantiateItem detaches and re-adds
         * one when its index is needed again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //Warning：不要在这里调用removeView
        }
    }
}

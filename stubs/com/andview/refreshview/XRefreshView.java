// Stand-in for XRefreshView (com.andview.refreshview, no served package): pull down to refresh, pull up or scroll to the end to load more, around the content view it holds.
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends LinearLayout {
    /** 是否正在刷新 */
    public boolean mPullRefreshing;
    private boolean mPullLoading;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mAutoRefresh;
    private boolean mAutoLoadMore;
    private boolean mLoadComplete;
    private boolean mSilenceLoadMore;
    private boolean mMoveForHorizontal;
    private boolean mReleaseToLoadMore = true;
    private boolean mRecyclerViewPullUp = true;
    private boolean mPullUpWhenLoadCompleted;
    private int mPinnedTime;
    private float mDampingRatio = 1.8f;

    private View mHeaderView;
    private IHeaderCallBack mHeaderCallBack;
    /** 内容下方自带的尾部; RecyclerView 的适配器有自己的加载更多视图时不用 */
    private View mFooterView;
    private IFooterCallBack mFooterCallBack;
    private View mSyncedAdapterFooter;
    private XRefreshViewListener mListener;
    private AbsListView.OnScrollListener mAbsListViewScrollListener;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /** 内容的下移距离: 大于0露出头部, 小于0露出尾部 */
    private int mOffsetY;
    private boolean mHeaderReady;
    private boolean mFooterReady;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastY;
    private boolean mDragging;
    private boolean mPullingDown;
    private boolean mLaidOut;
    private boolean mInited;

    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            if (!mPullRefreshing) {
                animateTo(0);
                if (mHeaderCallBack != null) {
                    mHeaderCallBack.onStateNormal();
                }
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInited) {
            return;
        }
        mInited = true;
        View content = getContentView();
        if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    mScrollState = scrollState;
                    if (mAbsListViewScrollListener != null) {
                        mAbsListViewScrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (mAbsListViewScrollListener != null) {
                        mAbsListViewScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                    // only a scroll of the user's reaches the end, not the first layout of a short list
                    if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                            && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        autoLoadMore();
                    }
                }
            });
        } else if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
        if (mHeaderView == null) {
            setCustomHeaderView(new DefaultHeader(getContext()));
        }
        if (mFooterView == null) {
            setCustomFooterView(new XRefreshViewFooter(getContext()));
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    /** 设置自定义的头部, 实现 IHeaderCallBack 时收到各个刷新状态 */
    public void setCustomHeaderView(View header) {
        // A header that does not implement IHeaderCallBack is accepted here and just gets no state
        // calls, whereas XRefreshView throws a RuntimeException for it.
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        mHeaderCallBack = header instanceof IHeaderCallBack ? (IHeaderCallBack) header : null;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 设置自定义的尾部, 实现 IFooterCallBack 时收到各个加载状态 */
    public void setCustomFooterView(View footer) {
        // A footer that does not implement IFooterCallBack is accepted here and gets no state
        // calls, whereas XRefreshView throws a RuntimeException for it.
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        mFooterCallBack = footer instanceof IFooterCallBack ? (IFooterCallBack) footer : null;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        syncFooter(mFooterCallBack);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener listener) {
        mAbsListViewScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable && mPullLoading) {
            mPullLoading = false;
            if (mOffsetY < 0) {
                animateTo(0);
            }
        }
        syncFooter(getFooterCallBack());
    }

    /** 为 true 时第一次布局后自动刷新一次 */
    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
        if (autoRefresh && mLaidOut) {
            startRefresh();
        }
    }

    /** 为 true 时滑动到底部自动加载更多 */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /** 滑动到底部时静默加载更多, 不显示尾部的加载状态 */
    public void setSilenceLoadMore() {
        mSilenceLoadMore = true;
    }

    /** 为 true 时已全部加载, 尾部提示没有更多数据, 不再加载更多 */
    public void setLoadComplete(boolean hasComplete) {
        mLoadComplete = hasComplete;
        if (hasComplete) {
            mPullLoading = false;
            if (mOffsetY < 0) {
                animateTo(0);
            }
        }
        syncFooter(getFooterCallBack());
    }

    /** 刷新完成以后头部停留的时间(毫秒) */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /** 为 true 时横向滑动交给内容, 不当作下拉或上拉 */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    /** 手指移动距离与内容移动距离之比 */
    public void setDampingRatio(float ratio) {
        mDampingRatio = ratio;
    }

    /** 为 true 时上拉到位后松开才加载, 否则一到位就加载 */
    public void enableReleaseToLoadMore(boolean enable) {
        mReleaseToLoadMore = enable;
    }

    /** RecyclerView 到底后能否继续上拉 */
    public void enableRecyclerViewPullUp(boolean enable) {
        mRecyclerViewPullUp = enable;
    }

    /** 全部加载完以后能否继续上拉(只回弹, 不加载) */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
        mPullUpWhenLoadCompleted = enable;
    }

    /** 显示头部并开始刷新, 与用户下拉松开相同 */
    public void startRefresh() {
        if (!mEnablePullRefresh || mPullRefreshing || mPullLoading) {
            return;
        }
        // 还没布局时(如 Fragment 在设监听之前调用)与原库一样先记下, 第一次布局后再开始刷新
        if (!mLaidOut) {
            mAutoRefresh = true;
            return;
        }
        doRefresh();
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /** 结束刷新: 头部显示结果, 停留 pinnedTime 后收起 */
    public void stopRefresh(boolean success) {
        if (!mPullRefreshing) {
            return;
        }
        mPullRefreshing = false;
        if (mHeaderCallBack != null) {
            mHeaderCallBack.onStateFinish(success);
        }
        removeCallbacks(mHideHeader);
        postDelayed(mHideHeader, mPinnedTime);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    /** 结束加载更多, 尾部移回内容下方 */
    public void stopLoadMore(boolean hideFooter) {
        // hideFooter is ignored in this stub, unlike XRefreshView, which uses it to choose whether
        // the footer is hidden after loading.
        mPullLoading = false;
        if (mOffsetY < 0) {
            animateTo(0);
        }
        syncFooter(getFooterCallBack());
    }

    private void doRefresh() {
        mPullRefreshing = true;
        removeCallbacks(mHideHeader);
        if (mHeaderView.getMeasuredHeight() > 0) {
            animateTo(mHeaderView.getMeasuredHeight());
        }
        if (mHeaderCallBack != null) {
            mHeaderCallBack.onStateRefreshing();
        }
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void autoLoadMore() {
        if ((mAutoLoadMore || mSilenceLoadMore) && !mPullRefreshing) {
            doLoadMore(mSilenceLoadMore);
        }
    }

    private void doLoadMore(boolean silence) {
        if (mPullLoading || mLoadComplete || !mEnablePullLoad || !isEnabled()) {
            return;
        }
        mPullLoading = true;
        IFooterCallBack footer = getFooterCallBack();
        if (!silence) {
            if (footer != null) {
                footer.onStateRefreshing();
            }
            // the own footer stays in sight while loading; the adapter's footer is the list's last row
            animateTo(footer == mFooterCallBack && mFooterView.getVisibility() == VISIBLE ? -mFooterView.getMeasuredHeight() : 0);
        }
        if (mListener != null) {
            mListener.onLoadMore(silence);
        }
    }

    private View getAdapterFooter() {
        View content = getContentView();
        if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() instanceof BaseRecyclerAdapter) {
            return ((BaseRecyclerAdapter) ((RecyclerView) content).getAdapter()).getCustomLoadMoreView();
        }
        return null;
    }

    private IFooterCallBack getFooterCallBack() {
        View adapterFooter = getAdapterFooter();
        if (adapterFooter != null) {
            return adapterFooter instanceof IFooterCallBack ? (IFooterCallBack) adapterFooter : null;
        }
        return mFooterCallBack;
    }

    private void syncFooter(IFooterCallBack footer) {
        if (footer == null) {
            return;
        }
        footer.show(mEnablePullLoad);
        if (mEnablePullLoad) {
            if (mLoadComplete) {
                footer.onStateComplete();
            } else if (mPullLoading) {
                footer.onStateRefreshing();
            } else {
                footer.onStateNormal();
            }
        }
    }

    private boolean canPullDown() {
        View content = getContentView();
        return mEnablePullRefresh && !mPullRefreshing && !mPullLoading && mOffsetY >= 0
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = getContentView();
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing || mOffsetY > 0) {
            return false;
        }
        if (mLoadComplete && !mPullUpWhenLoadCompleted) {
            return false;
        }
        if (content instanceof RecyclerView && !mRecyclerViewPullUp) {
            return false;
        }
        return content == null || !content.canScrollVertically(1);
    }

    private int getFooterThreshold() {
        View adapterFooter = getAdapterFooter();
        int height = adapterFooter != null ? adapterFooter.getHeight() : mFooterView.getMeasuredHeight();
        return height > 0 ? height : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    private void checkDragStart(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (mDragging || Math.abs(dy) < mTouchSlop || (mMoveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
            return;
        }
        if (dy > 0 ? canPullDown() : canPullUp()) {
            mDragging = true;
            mPullingDown = dy > 0;
            mLastY = ev.getY();
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(ev);
                    return true;
                }
                int target = (int) (mOffsetY + (ev.getY() - mLastY) / mDampingRatio);
                mLastY = ev.getY();
                moveTo(mPullingDown ? Math.max(0, target) : Math.min(0, target));
                if (mPullingDown) {
                    updateHeaderState();
                } else {
                    updateFooterState();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return true;
    }

    private void updateHeaderState() {
        boolean ready = mOffsetY >= mHeaderView.getMeasuredHeight();
        if (ready != mHeaderReady && mHeaderCallBack != null) {
            if (ready) {
                mHeaderCallBack.onStateReady();
            } else {
                mHeaderCallBack.onStateNormal();
            }
        }
        mHeaderReady = ready;
    }

    private void updateFooterState() {
        if (mLoadComplete) {
            return;
        }
        boolean ready = -mOffsetY >= getFooterThreshold();
        if (ready && !mReleaseToLoadMore) {
            doLoadMore(false);
            return;
        }
        IFooterCallBack footer = getFooterCallBack();
        if (ready != mFooterReady && footer != null) {
            if (ready) {
                footer.onStateReady();
            } else {
                footer.onStateNormal();
            }
        }
        mFooterReady = ready;
    }

    private void release() {
        if (mPullingDown) {
            mHeaderReady = false;
            if (mOffsetY >= mHeaderView.getMeasuredHeight() && mOffsetY > 0) {
                doRefresh();
            } else {
                animateTo(0);
            }
        } else {
            boolean ready = mFooterReady;
            mFooterReady = false;
            if (ready && !mLoadComplete) {
                doLoadMore(false);
            } else {
                animateTo(0);
            }
        }
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (target == mOffsetY) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffsetY, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveTo(int offsetY) {
        int delta = offsetY - mOffsetY;
        if (delta == 0) {
            return;
        }
        mOffsetY = offsetY;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        if (offsetY >= 0 && mHeaderView.getMeasuredHeight() > 0) {
            double percent = (double) offsetY / mHeaderView.getMeasuredHeight();
            if (mHeaderCallBack != null) {
                mHeaderCallBack.onHeaderMove(percent, offsetY);
            }
            if (mListener != null) {
                mListener.onHeaderMove(percent, offsetY);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View adapterFooter = getAdapterFooter();
        if (adapterFooter != mSyncedAdapterFooter) {
            mSyncedAdapterFooter = adapterFooter;
            if (mFooterView != null) {
                mFooterView.setVisibility(adapterFooter == null ? VISIBLE : GONE);
            }
            syncFooter(getFooterCallBack());
        }
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView || child == mFooterView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mPullRefreshing && mOffsetY == 0 && (mAnimator == null || !mAnimator.isRunning())) {
            // a refresh started before the first layout shows its header now
            mOffsetY = mHeaderView.getMeasuredHeight();
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffsetY;
        int contentBottom = top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child == mFooterView) {
                continue;
            }
            if (child == mHeaderView) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                contentBottom = Math.max(contentBottom, top + child.getMeasuredHeight());
            }
        }
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            mFooterView.layout(left, contentBottom, left + mFooterView.getMeasuredWidth(), contentBottom + mFooterView.getMeasuredHeight());
        }
        if (!mLaidOut) {
            mLaidOut = true;
            if (mAutoRefresh) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        startRefresh();
                    }
                });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideHeader);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    /** 没有设置自定义头部时的头部 */
    private static class DefaultHeader extends TextView implements IHeaderCallBack {
        /**
         * This stub's default header is a text line only, whereas the library's XRefreshViewHeader
         * also shows an arrow and a progress circle.
         */
        DefaultHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            onStateNormal();
        }

        @Override
        public void onStateNormal() {
            setText("下拉刷新");
        }

        @Override
        public void onStateReady() {
            setText("松开刷新数据");
        }

        @Override
        public void onStateRefreshing() {
            setText("正在刷新...");
        }

        @Override
        public void onStateFinish(boolean success) {
            setText(success ? "刷新成功" : "刷新失败");
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}

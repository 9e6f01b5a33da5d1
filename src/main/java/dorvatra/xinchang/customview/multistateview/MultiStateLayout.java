/*
 * Overlays one state page (loading, empty, error, no network or login) on top of the layout's own
 * children, or shows only those children plus any views registered through setContentView. Every
 * public show method leads to showState. That method records mState, creates the page on first
 * use, hides every other page, and makes the content views visible only for state 0. Pages are
 * kept in mStateViews and reused, so their listeners and initial text are set once, at creation.
 * mState starts at LOADING, so inflation ends on the loading page.
 */
package dorvatra.xinchang.customview.multistateview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.multistateview.anim.ViewAnimProvider;

/**
 * 多状态布局: 加载中、空数据、出错、无网络、未登录和内容.
 * 开始时显示加载中; 状态页显示时隐藏内容(自己的子View和 setContentView 给的View), onComplete 后只显示内容.
 * 出错和无网络页点击时回调 onRetryListener.
 */
public class MultiStateLayout extends FrameLayout implements VOperationInterface {

    private MultiViewFactory mViewFactory;
    /** 已创建的状态页, 下标为状态常量 */
    private View[] mStateViews = new View[MultiViewFactory.LOGIN + 1];
    /**
     * Shown and hidden together with the non-page children; a view passed twice is listed twice
     * and its visibility is simply set twice.
     */
    private List<View> mContentViews = new ArrayList<>();
    private int mState = MultiViewFactory.LOADING;
    private onRetryListener mRetryListener;
    private String mUnLoginInfo;
    /**
     * A 300 ms fade; only showViewAnimation is used here, when onAnimComplete reveals the content.
     */
    private ViewAnimProvider mAnimProvider = new ViewAnimProvider() {
        @Override
        public Animation showViewAnimation() {
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            return animation;
        }

        @Override
        public Animation hideViewAnimation() {
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(300);
            return animation;
        }
    };

    public MultiStateLayout(Context context) {
        this(context, null);
    }

    public MultiStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewFactory = new MultiViewFactory(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are attached, so they are hidden behind the initial loading
        // page; running earlier would miss them.
        showState(mState, false);
    }

    /**
     * 内容以外的View(如底部按钮), 状态页显示时一起隐藏.
     */
    public void setContentView(View... views) {
        for (View view : views) {
            mContentViews.add(view);
        }
        // Reapplies the current state, so a view registered while a page is showing is hidden at
        // once.
        showState(mState, false);
    }

    /**
     * 内容所在的父布局.
     */
    public void setContentParentView(View view) {
        setContentView(view);
    }

    public void setRetryListener(onRetryListener retryListener) {
        mRetryListener = retryListener;
    }

    /**
     * 未登录页的提示文字.
     */
    public void setUnLoginInfo(String info) {
        // Stored for a login page created later, and applied now only if the page already exists.
        mUnLoginInfo = info;
        if (mStateViews[MultiViewFactory.LOGIN] != null) {
            setText(mStateViews[MultiViewFactory.LOGIN], R.id.tv_un_login_info, info);
        }
    }

    /** 数据已答复: 显示内容或空数据页时为 true, 加载中、出错、无网络和未登录时为 false. */
    public boolean isComplete() {
        return mState == 0 || mState == MultiViewFactory.EMPTY;
    }

    @Override
    public void showLoadingLayout() {
        showState(MultiViewFactory.LOADING, false);
    }

    @Override
    public void showEmptyLayout() {
        showState(MultiViewFactory.EMPTY, false);
    }

    @Override
    public void showErrorLayout(String msg) {
        // showState has just created the error page if it was absent, so the lookup below finds
        // it; a null msg keeps the hint text the page already has.
        showState(MultiViewFactory.ERROR, false);
        if (msg != null) {
            setText(mStateViews[MultiViewFactory.ERROR], R.id.tv_error_hint, msg);
        }
    }

    @Override
    public void showNoNetWorkLayout() {
        showState(MultiViewFactory.NETWORK, false);
    }

    @Override
    public void showLoginLayout() {
        showState(MultiViewFactory.LOGIN, false);
    }

    @Override
    public void onComplete() {
        // State 0 is content: no page is shown and every content view becomes visible.
        showState(0, false);
    }

    /**
     * 同 onComplete, 内容淡入.
     */
    public void onAnimComplete() {
        showState(0, true);
    }

    private void showState(int state, boolean anim) {
        mState = state;
        View stateView = null;
        // For state 0 stateView stays null, so the loop below hides every page.
        if (state != 0) {
            stateView = mStateViews[state];
            if (stateView == null) {
                stateView = createStateView(state);
            }
        }
        for (int i = 0; i < mStateViews.length; i++) {
            if (mStateViews[i] != null && mStateViews[i] != stateView) {
                mStateViews[i].setVisibility(GONE);
            }
        }
        if (stateView != null) {
            stateView.setVisibility(VISIBLE);
            // Moves the page to the end of the child order so it draws above its siblings,
            // including children added after it.
            stateView.bringToFront();
        }
        // Own children that are not pages count as content; isStateView keeps the pages that
        // createStateView added as children out of this pass.
        int visibility = state == 0 ? VISIBLE : GONE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isStateView(child)) {
                setContentVisibility(child, visibility, anim);
            }
        }
        for (View view : mContentViews) {
            setContentVisibility(view, visibility, anim);
        }
    }

    private void setContentVisibility(View view, int visibility, boolean anim) {
        // Fades only on a real change to visible with anim set. For example, after loading,
        // onAnimComplete fades in the hidden content over 300 ms, while a repeated call finds it
        // already visible and starts nothing.
        if (view.getVisibility() != visibility && visibility == VISIBLE && anim) {
            view.startAnimation(mAnimProvider.showViewAnimation());
        }
        view.setVisibility(visibility);
    }

    private boolean isStateView(View view) {
        for (View stateView : mStateViews) {
            if (stateView == view) {
                return true;
            }
        }
        return false;
    }

    private View createStateView(int state) {
        View view = mViewFactory.createView(state);
        mStateViews[state] = view;
        // Added as a full-size child, so the page covers the whole area of the FrameLayout.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        switch (state) {
            case MultiViewFactory.ERROR:
            case MultiViewFactory.NETWORK:
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a retry listener a click does nothing. With one, the loading
                        // page is shown before the callback runs, and the callback receives the
                        // clicked page as v.
                        if (mRetryListener != null) {
                            showLoadingLayout();
                            mRetryListener.onClick(v);
                        }
                    }
                });
                break;
            case MultiViewFactory.LOGIN:
                if (mUnLoginInfo != null) {
                    setText(view, R.id.tv_un_login_info, mUnLoginInfo);
                }
                // The login page layout must contain btn_un_login, because the lookup result is
                // used without a null check.
                view.findViewById(R.id.btn_un_login).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 登录页按类名打开
                        Intent intent = new Intent();
                        intent.setClassName(getContext(), "dorvatra.xinchang.activity.user.login.LoginActivity");
                        getContext().startActivity(intent);
                    }
                });
                break;
            default:
                // 加载中和空数据页拦下点击, 不透到下面
                view.setClickable(true);
                break;
        }
        return view;
    }

    private void setText(View parent, int id, String text) {
        // A missing id is ignored, so a page without that text view simply skips the update.
        TextView textView = (TextView) parent.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public interface onRetryListener {
        void onClick(View view);
    }
}

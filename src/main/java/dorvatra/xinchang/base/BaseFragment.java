/*
 * Base class for fragments that fixes the order of setup. onCreateView asks the subclass for its
 * root view through initView and binds the ButterKnife fields to that root. Only once the activity
 * is created does it call initValues and then initListener, so both can rely on views that are
 * already bound. It also supplies a no-op click handler, a default handleMessage and a helper that
 * puts a shared empty-state view beside a ListView.
 */
package dorvatra.xinchang.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * 基类Fragment: initView 给出布局并绑定控件, 之后依次 initValues、initListener
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    /**
     * initView 返回的根布局
     */
    protected View view_Parent;

    // 视图初始化工作
    protected abstract View initView(LayoutInflater inflater);

    // 变量初始化工作
    protected abstract void initValues();

    // 监听器初始化工作
    protected abstract void initListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeping the context from onAttach means mContext is already set when onCreateView runs.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the activity if mContext is still null at this point.
        if (mContext == null) {
            mContext = getActivity();
        }
        view_Parent = initView(inflater);
        // Binding has to follow initView, because ButterKnife looks up the annotated views inside
        // the root that initView returns.
        ButterKnife.bind(this, view_Parent);
        return view_Parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 子类在 onCreateView 中的工作完成之后再初始化数据和监听
        initValues();
        initListener();
    }

    /**
     * Returns false, meaning the message is not handled, unless a subclass overrides it.
     */
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        //空函数
    }

    /**
     * 设置带提示文字和图片的空数据
     */
    public void setEmptyView(ListView listView, String str, int resourceId) {
        // The view is inflated without a parent, so the layout params of its XML root are dropped.
        // The params below set it to fill the parent and stay centred.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.common_emptyview, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(layoutParams);
        ImageView imageViewInfo = (ImageView) emptyView.findViewById(R.id.iv_emptyview);
        TextView textViewInfo = (TextView) emptyView.findViewById(R.id.text_emptyview_info);
        textViewInfo.setText(str);
        imageViewInfo.setImageResource(resourceId);
        // Checking the parent for R.id.emptyview stops repeated calls from adding a second empty
        // view. This relies on the ListView having a ViewGroup parent and on common_emptyview
        // containing that id.
        if (((ViewGroup) listView.getParent()).findViewById(R.id.emptyview) == null) {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeAllViewsInLayout();
            }
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        }
    }
}

/*
 * Serves a fixed list of prebuilt page views to a ViewPager. A page is added to the container when
 * instantiated and removed when destroyed, and the view itself serves as the page's key object.
 */
package dorvatra.xinchang.customview.face;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情面板的分页适配器, 每页是 FaceView 给的一个表情格子.
 */
public class FaceVPAdapter extends PagerAdapter {
    private List<View> mViews;

    public FaceVPAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance returns each time its page is shown, so destroyItem must have
        // detached it before it is added again.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Feeds a ViewPager with image pages that appear endless. It reports a huge page count and maps
 * each page to an image by remainder, building a fresh ImageView per page and removing it when the
 * pager drops it.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.ViewHolder;

/**
 * 自动轮播的图片页(无限循环: 位置对图片数取余)
 */
public class AutoScrollViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imgUrls;

    public AutoScrollViewPagerAdapter(Context context, List<String> imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        // Reports zero pages when there are no images, so instantiateItem never divides by zero
        // when taking the remainder.
        return imgUrls == null || imgUrls.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 3 images, page 7 shows image 7 % 3 = 1, the second one.
        ViewHolder.loadImage(imageView, imgUrls.get(position % imgUrls.size()), R.drawable.nophotobig, 0, false);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the ImageView itself, which is why isViewFromObject compares them
        // directly.
        container.removeView((View) object);
    }
}

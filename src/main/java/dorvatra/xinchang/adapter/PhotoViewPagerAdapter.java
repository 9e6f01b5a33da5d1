/*
 * Feeds a looping image carousel. When there is at least one photo, getCount reports
 * Integer.MAX_VALUE pages. instantiateItem maps each page index to a photo by taking it modulo the
 * list size, so swiping never reaches an end. Each page is a plain ImageView created on demand and
 * removed again in destroyItem.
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
import dorvatra.xinchang.model.ShopPhotoModel;

/**
 * 详情页顶部的图片轮播(无限循环: 位置对图片数取余)
 */
public class PhotoViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ShopPhotoModel> photoList;

    public PhotoViewPagerAdapter(Context context, List<ShopPhotoModel> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 pages, so instantiateItem is never asked to take a modulo
        // by zero. For example, with 3 photos, page 7 shows photo 7 % 3 = 1.
        return photoList == null || photoList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewHolder.loadImage(imageView, photoList.get(position % photoList.size()).getBigImg(), R.drawable.nophotobig, 0, false);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Pages through a list of images full screen. initValues reads "urls" and "position", the adapter
 * builds one ImageView per page and loads it with Glide, and the page listener keeps the "n/total"
 * counter current. getImageSource decides for each url whether it is a local file, a full web
 * address, or a path to prefix with Config.IMAGE_API_URL. Tapping any image closes the activity.
 */
package dorvatra.xinchang.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.constant.Config;

/**
 * 左右滑动看大图：Intent 带图片地址列表 "urls"（本地路径、完整网址或图片服务器上的相对路径）和起始位置 "position"，点图片返回
 */
public class PhotoViewPagerActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView tvIndex;
    /**
     * Non-null once initValues has run; the adapter and showIndex both read it.
     */
    private ArrayList<String> urls;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_view_pager;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager_photo);
        tvIndex = (TextView) findViewById(R.id.tv_photo_index);
    }

    @Override
    protected void initValues() {
        urls = getIntent().getStringArrayListExtra("urls");
        // A missing extra becomes an empty list, giving zero pages and a blank counter.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        viewPager.setAdapter(new PhotoPagerAdapter());
        int position = getIntent().getIntExtra("position", 0);
        // The position is 0-based. The counter is set by hand just below, because the page
        // listener does not report the starting page.
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    @Override
    protected void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Shows the 0-based page as 1-based: position 0 of 4 shows "1/4", and an empty list shows
        // nothing.
        tvIndex.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    /**
     * 本地文件直接显示，网址原样加载，其余为图片服务器上的路径
     */
    private Object getImageSource(String url) {
        // A null entry loads an empty string rather than passing null to Glide.
        if (url == null) {
            return "";
        }
        // The file check comes first, so an existing local path is loaded as a File even if it
        // could also be read as a server path.
        if (new File(url).exists()) {
            return new File(url);
        }
        // Anything starting with "http" (so "https" too) loads as is. Anything else is appended to
        // Config.IMAGE_API_URL, so "upload/1.jpg" becomes IMAGE_API_URL + "upload/1.jpg".
        return url.startsWith("http") ? url : Config.IMAGE_API_URL + url;
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(getImageSource(urls.get(position))).placeholder(R.mipmap.nophoto).into(imageView);
            // Each page's own click listener finishes the activity.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }
    }
}

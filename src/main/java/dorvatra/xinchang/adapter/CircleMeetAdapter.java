/*
 * Pages a list of FindMeClassVo categories across a ViewPager, with up to four pages of four grid
 * cells each, and drives a row of indicator dots under it. getCount derives both the page count
 * and `pointNums`, so the pager must have queried it before initCircleDot builds the dots.
 * instantiateItem copies one slice of four items into a grid whose cells open
 * CityCircleMeetDetailInfo. initCircleDot measures the spacing between dots after layout, and the
 * two slideCircleDot overloads use that spacing to position the highlighted dot while scrolling
 * and when a page settles.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page3.CityCircleMeetDetailInfo;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.model.FindMeClassVo;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;

/**
 * 同城会Adapter
 */
public class CircleMeetAdapter extends PagerAdapter {

    public List<FindMeClassVo> bannerModers;
    private Context mContext;
    /**
     * Dot count, set as a side effect of getCount. It stays 0 until getCount runs.
     */
    public int pointNums = 0;

    private String classId;


    public interface ContactInterface {
        void callBackByClassId(String classId);
    }

    public ContactInterface inter;

    public void setInter(ContactInterface inter) {
        this.inter = inter;
    }


    public CircleMeetAdapter(Context context, List<FindMeClassVo> moder) {
        this.bannerModers = moder;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Four items per page, capped at four pages. Sizes 0–4 give 1 page, 5–8 give 2, 9–12 give
        // 3, and anything larger gives 4. For example, 10 items give 3 pages and 3 dots.
        int views = 1;
        if (bannerModers.size() <= 4) {
            views = 1;
            pointNums = 1;
        } else if (bannerModers.size() > 4 && bannerModers.size() <= 8) {
            views = 2;
            pointNums = 2;
        } else if (bannerModers.size() > 8 && bannerModers.size() <= 12) {
            views = 3;
            pointNums = 3;
        } else {
            views = 4;
            pointNums = 4;
        }

        return views;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_friend_circle_tab_content, null);
        }


        GridViewMeasure gridView = (GridViewMeasure) view
                .findViewById(R.id.photo_gridview);

        // Page 0 shows items 0..3, or fewer when the list has under four. Each item is copied into
        // a new FindMeClassVo carrying only name, image and id.
        if (position == 0) {

            final List<FindMeClassVo> mlist = new ArrayList<FindMeClassVo>();
            int size = 4;
            if (bannerModers.size() < 4) {
                size = bannerModers.size();
            }
            for (int i = 0; i < size; i++) {
                FindMeClassVo hc = new FindMeClassVo();
                hc.setClassName(bannerModers.get(i).getClassName());
                hc.setClassImage(bannerModers.get(i).getClassImage());
                hc.setClassId(bannerModers.get(i).getClassId());
                mlist.add(hc);
            }

            gridView.setAdapter(new CommonAdapter<FindMeClassVo>(mContext,
                    mlist, R.layout.home_gridview_item) {
                @Override
                public void convert(ViewHolder helper, FindMeClassVo item) {
                    helper.setText(R.id.textView, item.getClassName());
                    helper.setImageFormUrl(R.id.imageView, item.getClassImage(), true);
                }
            });


            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Inside this listener, `position` is the grid cell, not the pager page. The
                    // cell indexes the page's own `mlist`, and its id and name are passed as the
                    // "pCd" and "titleName" extras.
                    if (NotNull.isNotNull(mlist)) {
                        Logger.e("classId:" + mlist.get(position).getClassId());
                        Intent intent = new Intent(mContext, CityCircleMeetDetailInfo.class);
                        intent.putExtra("pCd", mlist.get(position).getClassId());
                        intent.putExtra("titleName", mlist.get(position).getClassName());
                        mContext.startActivity(intent);
                    }
                }
            });


        }

        if (position == 1) {
            final List<FindMeClassVo> mlist = new ArrayList<FindMeClassVo>();

            int size = 4;
            // Page 1 covers indices 4..7. With 6 items, size becomes 2 and the loop reads indices
            // 4 and 5. With exactly 8 items, size stays 4.
            if (bannerModers.size() > 4 && bannerModers.size() < 8) {
                size = bannerModers.size() - 4;
            }

            for (int i = 0; i < size; i++) {

                FindMeClassVo hc = new FindMeClassVo();
                hc.setClassName(bannerModers.get(i + 4).getClassName());
                hc.setClassImage(bannerModers.get(i + 4).getClassImage());
                hc.setClassId(bannerModers.get(i + 4).getClassId());
                mlist.add(hc);
            }

            gridView.setAdapter(new CommonAdapter<FindMeClassVo>(mContext,
                    mlist, R.layout.home_gridview_item) {
                @Override
                public void convert(ViewHolder helper, FindMeClassVo item) {
                    helper.setText(R.id.textView, item.getClassName());
                    helper.setImageFormUrl(R.id.imageView, item.getClassImage(), true);
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (NotNull.isNotNull(mlist)) {
                        Logger.e("getClassId:" + mlist.get(position).getClassId());
                        Intent intent = new Intent(mContext, CityCircleMeetDetailInfo.class);
                        intent.putExtra("pCd", mlist.get(position).getClassId());
                        intent.putExtra("titleName", mlist.get(position).getClassName());
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        if (position == 2) {
            final List<FindMeClassVo> mlist = new ArrayList<FindMeClassVo>();

            int size = 4;
            // Page 2 covers indices 8..11, shortened only when the list holds 9 to 11 items.
            if (bannerModers.size() > 8 && bannerModers.size() < 12) {
                size = bannerModers.size() - 8;
            }

            for (int i = 0; i < size; i++) {

                FindMeClassVo hc = new FindMeClassVo();
                hc.setClassName(bannerModers.get(i + 8).getClassName());
                hc.setClassImage(bannerModers.get(i + 8).getClassImage());
                hc.setClassId(bannerModers.get(i + 8).getClassId());
                mlist.add(hc);
            }

            gridView.setAdapter(new CommonAdapter<FindMeClassVo>(mContext,
                    mlist, R.layout.home_gridview_item) {
                @Override
                public void convert(ViewHolder helper, FindMeClassVo item) {
                    helper.setText(R.id.textView, item.getClassName());
                    helper.setImageFormUrl(R.id.imageView, item.getClassImage(), true);
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (NotNull.isNotNull(mlist)) {
                        Intent intent = new Intent(mContext, CityCircleMeetDetailInfo.class);
                        intent.putExtra("pCd", mlist.get(position).getClassId());
                        intent.putExtra("titleName", mlist.get(position).getClassName());
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        if (position == 3) {
            final List<FindMeClassVo> mlist = new ArrayList<FindMeClassVo>();

            int size = 4;
            // Page 3 covers indices 12..15. With 16 or more items, it still takes just four, so
            // items past index 15 get no cell.
            if (bannerModers.size() > 12 && bannerModers.size() < 16) {
                size = bannerModers.size() - 12;
            }

            for (int i = 0; i < size; i++) {

                FindMeClassVo hc = new FindMeClassVo();
                hc.setClassName(bannerModers.get(i + 12).getClassName());
                hc.setClassImage(bannerModers.get(i + 12).getClassImage());
                hc.setClassId(bannerModers.get(i + 12).getClassId());
                mlist.add(hc);
            }

            gridView.setAdapter(new CommonAdapter<FindMeClassVo>(mContext,
                    mlist, R.layout.home_gridview_item) {
                @Override
                public void convert(ViewHolder helper, FindMeClassVo item) {
                    helper.setText(R.id.textView, item.getClassName());
                    helper.setImageFormUrl(R.id.imageView, item.getClassImage(), true);
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (NotNull.isNotNull(mlist)) {
                        Intent intent = new Intent(mContext, CityCircleMeetDetailInfo.class);
                        intent.putExtra("pCd", mlist.get(position).getClassId());
                        intent.putExtra("titleName", mlist.get(position).getClassName());
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        ((ViewPager) container).addView(view, 0);

        // The same view object is the page key checked in isViewFromObject and removed in
        // destroyItem.
        return view;

    }

    /**
     * 初始化小圆点布局, 并添加圆点
     *
     * @param linearLayout
     */
    public void initCircleDot(final LinearLayout linearLayout) {
        // Each dot is 8dp square, and every dot after the first gets a 6dp left margin, so
        // neighbouring dots start 14dp apart.
        for (int i = 0; i < pointNums; i++) {
            View point = new View(mContext);
            point.setBackgroundResource(R.drawable.shape_point_gray);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(
                    mContext, 8));
            if (i > 0) {
                params.leftMargin = DisplayUtil.dip2px(mContext, 6);
            }
            point.setLayoutParams(params);
            linearLayout.addView(point);
        }

        // 获取视图树, 对Layout结束事件进行监听
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    // 当layout执行结束后回调此方法
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed on its first call, so the spacing is measured
                        // once, after the dots have been laid out.
                        linearLayout.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        // With a single dot there is no second child, so mPointWidth stays 0 and
                        // the highlighted dot never moves.
                        if (NotNull.isNotNull(linearLayout.getChildAt(1))) {
                            mPointWidth = linearLayout.getChildAt(1).getLeft()
                                    - linearLayout.getChildAt(0).getLeft();
                        }

                    }
                });
    }

    /**
     * Pixel distance between the left edges of adjacent dots, filled in after layout. It stays 0
     * until then.
     */
    private int mPointWidth; // 圆点的间距

    /**
     * 滑动圆点
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     * @param viewRedPoint
     */
    public void slideCircleDot(int position, float positionOffset,
                               int positionOffsetPixels, View viewRedPoint) {
        // The guard avoids a modulo by zero before getCount has set pointNums.
        if (pointNums > 0) {

            // The offset is the fraction of the current page scroll. With mPointWidth 28px,
            // pointNums 3, position 1 and positionOffset 0.5, len = 14 + 1 × 28 = 42px. On the
            // last dot, the offset is dropped so the highlight stays put.
            int offset = (int) (mPointWidth * positionOffset);
            if (position % pointNums == pointNums - 1) { // 最后一页时不再偏移
                offset = 0;
            }
            int len = offset + position % pointNums * mPointWidth;

            // viewRedPoint must sit in a RelativeLayout, since its layout params are cast to that
            // type.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewRedPoint
                    .getLayoutParams();
            params.leftMargin = len;

            viewRedPoint.setLayoutParams(params);
        }
    }

    /**
     * 滑动圆点
     *
     * @param position
     * @param viewRedPoint
     */
    public void slideCircleDot(int position, View viewRedPoint) {
        if (pointNums > 0) {

            // Snaps the highlight to the dot for this page without any fractional offset.
            int len = position % pointNums * mPointWidth;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewRedPoint
                    .getLayoutParams();
            params.leftMargin = len;

            viewRedPoint.setLayoutParams(params);
        }
    }


}

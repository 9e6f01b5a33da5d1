/*
 * Pages the home category list into one or two grid pages for a ViewPager and drives a dot
 * indicator under it. getCount decides the page count from the list size and stores it in
 * pointNums, which the dot methods share. initCircleDot builds one dot per page and, after layout,
 * measures the dot spacing into mPointWidth; the slideCircleDot overloads move a highlighted dot
 * by that spacing. Each page builds its own copied category list, shows it in a grid, and routes
 * taps either to the all-categories screen or to startCategoryActivity, which picks a screen by
 * the category's activeHref.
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
import dorvatra.xinchang.activity.page1.AllTypeV2Activity;
import dorvatra.xinchang.activity.page1.CountryActivity;
import dorvatra.xinchang.activity.page1.HouseListActivity;
import dorvatra.xinchang.activity.page1.IndustryActivity;
import dorvatra.xinchang.activity.page1.JobListActivity;
import dorvatra.xinchang.activity.page1.OldListActivity;
import dorvatra.xinchang.activity.page1.SaleMainActivity;
import dorvatra.xinchang.activity.page1.ShopListActivity;
import dorvatra.xinchang.activity.page1.TravelActivity;
import dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.model.HomeCategory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;

public class BannerAdapter extends PagerAdapter{

	/**
	 * 首页分类数据
	 */
	public List<HomeCategory> bannerModers;

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 小白点个数
	 */
	public int pointNums = 0;

	/**
	 * 小白点距离
	 */
	private int mPointWidth;

	/**
	 * 构造函数
	 *
	 */
	public BannerAdapter(Context context, List<HomeCategory> moder) {
		this.bannerModers = moder;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Up to 8 categories fit on one page and more give two, so a list of 20 still makes only
		// two pages. This also sets pointNums as a side effect. pointNums stays 0 until getCount
		// first runs, and both initCircleDot and slideCircleDot read it.
		if(bannerModers.size()<=8){
			pointNums = 1;
		}else{
			pointNums = 2;
		}
		return pointNums;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own root view, as returned from instantiateItem.
		return  view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	/**
	 * 初始化 item
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// view was just set to null, so a new page layout is inflated on every call and none is
		// reused.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.listitem_friend_circle_tab_content, null);
		}
		GridViewMeasure gridView = (GridViewMeasure) view.findViewById(R.id.photo_gridview);
		// Page 0 shows copies of the first categories. With more than 8, exactly the first 8
		// appear and there is no all-categories tile. With 8 or fewer, all of them appear followed
		// by the all-categories tile; for example, 5 categories give 6 tiles.
		if(position == 0){
			final List<HomeCategory> mlist = new ArrayList<HomeCategory>();
			if(bannerModers.size()>8) {
				for (int i = 0; i < 8; i++) {
					HomeCategory hc = new HomeCategory();
					hc.setActiveHref(bannerModers.get(i).getActiveHref());
					hc.setClassName(bannerModers.get(i).getClassName());
					hc.setClassImage(bannerModers.get(i).getClassImage());
					hc.setId(bannerModers.get(i).getId());
					hc.setPid(bannerModers.get(i).getPid());
					mlist.add(hc);
				}
			}else {
				for (int i = 0; i < bannerModers.size(); i++) {
					HomeCategory hc = new HomeCategory();
					hc.setActiveHref(bannerModers.get(i).getActiveHref());
					hc.setClassName(bannerModers.get(i).getClassName());
					hc.setClassImage(bannerModers.get(i).getClassImage());
					hc.setId(bannerModers.get(i).getId());
					hc.setPid(bannerModers.get(i).getPid());
					mlist.add(hc);
				}
				// The tile has only a class name. Clicks on it never reach startCategoryActivity.
				HomeCategory hc = new HomeCategory();
				hc.setClassName("全部类别");
				mlist.add(hc);
			}
			gridView.setAdapter(new CommonAdapter<HomeCategory>(mContext, mlist, R.layout.home_gridview_item) {
				@Override
				public void convert(ViewHolder helper, HomeCategory item) {
					// The all-categories tile is recognised by its class name and gets a local
					// icon; every other tile loads its image from classImage.
					if(item.getClassName().equals("全部类别")){
						helper.setImageResource(R.id.imageView,R.mipmap.icon_all_kinds);
					}else {
						helper.setImageFormUrl(R.id.imageView, item.getClassImage(), true);
					}
					helper.setText(R.id.textView, item.getClassName());
				}
			});

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Tapping the tile named 全部类别 opens AllTypeV2Activity with isHome set to "1";
					// any other tile goes to startCategoryActivity.
					if(mlist.get(position).getClassName().equals("全部类别")){
						Intent intent=new Intent(mContext,AllTypeV2Activity.class);
						intent.putExtra("isHome","1");
						mContext.startActivity(intent);
					}else {
						startCategoryActivity(mlist,position);
					}
				}
			});
		}
		// Page 1 takes categories from index 8 on and always ends with the all-categories tile. At
		// 16 or more categories it takes 7 (indices 8 to 14), so the page holds 8 tiles. Below 16
		// it takes size % 8; for example, 12 categories give indices 8 to 11 plus the tile, 5
		// tiles in all. Page 1 exists only when getCount returned 2, that is, with more than 8
		// categories, so size % 8 is then 1 to 7.
		if(position ==1){
			final List<HomeCategory> mlist = new ArrayList<HomeCategory>();
			int size = 0;
			if(bannerModers.size()>=16){
				size = 7;
			}else if(bannerModers.size()<16){
				size = bannerModers.size()%8;
			}
			for(int i=0;i<size;i++){
				HomeCategory hc = new HomeCategory();
				hc.setActiveHref(bannerModers.get(i+8).getActiveHref());
				hc.setClassName(bannerModers.get(i+8).getClassName());
				hc.setClassImage(bannerModers.get(i + 8).getClassImage());
				hc.setId(bannerModers.get(i + 8).getId());
				hc.setPid(bannerModers.get(i+8).getPid());
				mlist.add(hc);
			}
			HomeCategory hc = new HomeCategory();
			hc.setClassName("全部类别");
			mlist.add(hc);
			gridView.setAdapter(new CommonAdapter<HomeCategory>(mContext, mlist, R.layout.home_gridview_item) {
				@Override
				public void convert(ViewHolder helper, HomeCategory item) {
					helper.setText(R.id.textView, item.getClassName());
					if(item.getClassName().equals("全部类别")){
						helper.setImageResource(R.id.imageView,R.mipmap.icon_all_kinds);
					}else {
						helper.setImageFormUrl(R.id.imageView, item.getClassImage(), true);
					}
				}
			});

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(NotNull.isNotNull(mlist)&&mlist.size()>0){
						if(mlist.get(position).getClassName().equals("全部类别")){
							Intent intent=new Intent(mContext,AllTypeV2Activity.class);
							intent.putExtra("isHome","1");
							mContext.startActivity(intent);
						}else {
							startCategoryActivity(mlist,position);
						}
					}
				}
			});
		}

		((ViewPager)container).addView(view,0);
		// The inflated root is both added to the container and returned as the page key, which
		// destroyItem later removes.
		return view;
	}

	/**
	 * Does nothing when activeHref is null or matches none of the cases. Most targets get classId
	 * and parentId from the tapped category. The two shop list cases also pass shopType "1", an
	 * advertise value of "9" or "10", and the class name as selectTitie. more_active opens the
	 * all-categories screen with only isHome "1".
	 */
	private void startCategoryActivity(List<HomeCategory> mlist,int position){
		if(NotNull.isNotNull(mlist.get(position).getActiveHref())){
			switch (mlist.get(position).getActiveHref()){
				case "common_active":
					Intent intent=new Intent(mContext,ShopListActivityV4.class);
					intent.putExtra("classId", mlist.get(position).getId());
					intent.putExtra("parentId", mlist.get(position).getPid());
					intent.putExtra("shopType", "1");
					intent.putExtra("advertise", "9");
					intent.putExtra("selectTitie", mlist.get(position).getClassName());
					mContext.startActivity(intent);
					break;
				case "special_active":
					Intent intent2=new Intent(mContext,SaleMainActivity.class);
					intent2.putExtra("parentId", mlist.get(position).getPid());
					intent2.putExtra("classId",mlist.get(position).getId());
					mContext.startActivity(intent2);
					break;
				case "house_active":
					Intent intent3=new Intent(mContext,HouseListActivity.class);
					intent3.putExtra("classId",mlist.get(position).getId());
					intent3.putExtra("parentId",mlist.get(position).getPid());
					mContext.startActivity(intent3);
					break;
				case "old_active":
					Intent intent4=new Intent(mContext,OldListActivity.class);
					intent4.putExtra("classId",mlist.get(position).getId());
					intent4.putExtra("parentId",mlist.get(position).getPid());
					mContext.startActivity(intent4);
					break;
				case "job_active":
					Intent intent5=new Intent(mContext,JobListActivity.class);
					intent5.putExtra("classId",mlist.get(position).getId());
					intent5.putExtra("parentId",mlist.get(position).getPid());
					mContext.startActivity(intent5);
					break;
				case "trade_active":
					Intent intent6=new Intent(mContext,IndustryActivity.class);
					intent6.putExtra("classId",mlist.get(position).getId());
					intent6.putExtra("parentId",mlist.get(position).getPid());
					mContext.startActivity(intent6);
					break;
				case "country_active":
					Intent intent7=new Intent(mContext,CountryActivity.class);
					intent7.putExtra("classId",mlist.get(position).getId());
					intent7.putExtra("parentId",mlist.get(position).getPid());
					mContext.startActivity(intent7);
					break;
				case "scenic_active":
					Intent intent8=new Intent(mContext,TravelActivity.class);
					intent8.putExtra("classId",mlist.get(position).getId());
					intent8.putExtra("parentId",mlist.get(position).getPid());
					mContext.startActivity(intent8);
					break;
				case "more_active":
					Intent intent9=new Intent(mContext,AllTypeV2Activity.class);
					intent9.putExtra("isHome","1");
					mContext.startActivity(intent9);
					break;
				case "community_facilitie_active":
					Intent intent10=new Intent(mContext,ShopListActivity.class);
					intent10.putExtra("classId", mlist.get(position).getId());
					intent10.putExtra("parentId", mlist.get(position).getPid());
					intent10.putExtra("shopType", "1");
					intent10.putExtra("advertise", "10");
					intent10.putExtra("selectTitie", mlist.get(position).getClassName());
					mContext.startActivity(intent10);
					break;
			}
		}
	}

	/**
	 * 页面滚动时小圆点移动距离Util，回调方法中调用
	 */
	public void slideCircleDot(int position, float positionOffset,
							   int positionOffsetPixels, View viewRedPoint) {
		// The pointNums check keeps the modulo below from dividing by zero before getCount has
		// run.
		if (pointNums > 0) {
			// 计算圆点滑动偏移量
			int offset =(int)( mPointWidth * positionOffset);
			// 最后一页不再偏移
			if(position%pointNums == pointNums-1){
				offset = 0;
			}
			// The dot moves one spacing per page index plus the swiped fraction of a spacing. For
			// example, with mPointWidth 20 and two pages, position 0 at offset 0.5 gives a left
			// margin of 10, and position 1 gives 20 with no further slide. Until the layout
			// listener has measured mPointWidth it is 0, so the dot stays at margin 0.
			int len = offset + (position % pointNums) * mPointWidth;
			// viewRedPoint must sit in a RelativeLayout, since its layout params are cast to
			// RelativeLayout.LayoutParams.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewRedPoint
					.getLayoutParams();
			// 修改小红点位置
			params.leftMargin = len;
			viewRedPoint.setLayoutParams(params);
		}
	}

	/**
	 * 页面跳转后调用，用于设置小圆点位置
	 */
	public void slideCircleDot(int position, View viewRedPoint) {
		if (pointNums > 0) {
			// Snaps the dot to the page's slot with no swipe fraction; for example, page 1 with a
			// spacing of 20 gives a margin of 20.
			int len = (position % pointNums) * mPointWidth;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewRedPoint
					.getLayoutParams();
			params.leftMargin = len;
			viewRedPoint.setLayoutParams(params);
		}
	}

	/**
	 * 初始化灰色小圆点
	 *
	 * @param linearLayout
	 */
	public void initCircleDot(final LinearLayout linearLayout) {
		// Adds one 8dp gray dot per page to the layout, with a 6dp gap before each dot after the
		// first. It relies on pointNums having already been set by getCount.
		for (int i = 0; i < pointNums; i++) {
			View view = new View(mContext);
			view.setBackgroundResource(R.drawable.shape_point_gray);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8),
					DisplayUtil.dip2px(mContext, 8));
			if (i > 0) {
				params.leftMargin = DisplayUtil.dip2px(mContext, 6);; // 设置点间距
			}
			view.setLayoutParams(params);

			linearLayout.addView(view);
		}

		// 布局完成时触发
		linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// 只计算一次，随即移除监听
						linearLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// The spacing is the distance between the left edges of the first two
						// children, which is known only after layout. With a single page there is
						// no second child, so mPointWidth stays 0 and the indicator never moves.
						if (linearLayout.getChildAt(1) != null
								&& linearLayout.getChildAt(0) != null) {
							// UI布局完成(必须等界面布局完成,才能拿到小红点距离)
							mPointWidth = linearLayout.getChildAt(1).getLeft()
									- linearLayout.getChildAt(0).getLeft();
						}

					}
				});
	}
}

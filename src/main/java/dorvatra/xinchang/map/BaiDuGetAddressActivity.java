/*
 * Shows a Baidu map centred on the device's location, with a tab strip of four address categories,
 * each backed by its own BaiDuGetAddressFragment. The location client reports fixes to
 * BaiDuLocationListener, which draws the position marker; on the first fix only, it also animates
 * the map to that point and passes the point to the registered OnBaiDuLocationListener. Whenever a
 * map movement finishes, the new map centre goes to that same listener, which the fragment uses to
 * search nearby places. The map and client are created in initView and used by initValues,
 * initListeners and onDestroy, so initView has to run first.
 */
package dorvatra.xinchang.map;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.OnBaiDuLocationListener;

/**
 * @title  获取地址
 */
public class BaiDuGetAddressActivity extends BaseActivity {
	@Bind(R.id.map_title)
	TitleView map_title;
	@Bind(R.id.map_view)
	MapView mMapView;
	@Bind(R.id.image_map_center)
	ImageView image_map_center;
	private BaiduMap mBaiDuMap;
	@Bind(R.id.sliding_tabs)
	TabLayout slidingTabs;
	@Bind(R.id.view_pager)
	ViewPager viewPager;
	private SimpleFragmentPagerAdapter pagerAdapter;
	private ArrayList<Fragment> mFragmentData;
	private ArrayList<String> mTitle;
	private LatLng start_LatLng;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new BaiDuLocationListener();
	/**
	 * Holds one listener only: each call to the setter replaces the previous one, so only the
	 * fragment that registered last receives location and map-centre callbacks.
	 */
	private OnBaiDuLocationListener onBaiDuLocationListener;
	public void setOnBaiDuLocationListener(OnBaiDuLocationListener onBaiDuLocationListener){
		this.onBaiDuLocationListener=onBaiDuLocationListener;

    }

	@Override
	protected int getContentViewId() {
		return R.layout.activity_baidu_get_address;
	}

	@Override
	protected void initView() {
		mBaiDuMap = mMapView.getMap();
		mLocationClient = new LocationClient(getApplicationContext());
		//设置单一模式的viewpage对应的adapter
		pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
		mTitle = new ArrayList<>();
		mFragmentData = new ArrayList<>();
		mTitle.add("全部");
		mTitle.add("写字楼");
		mTitle.add("小区");
		mTitle.add("学校");
		// Each fragment gets the argument "item"+index, which its getConfigData maps back to the
		// tab title at the same position. For i = 2 the argument is "item2" and the keyword
		// becomes 小区.
		for (int i = 0; i < mTitle.size(); i++) {
			BaiDuGetAddressFragment mFragment = new BaiDuGetAddressFragment();
			Bundle mBundle = new Bundle(); //创建Bundle对象
			mBundle.putString("keyWords", String.valueOf("item"+i));
			mFragment.setArguments(mBundle);
			mFragmentData.add(mFragment);
		}
		pagerAdapter.setmFragment(mFragmentData);
		pagerAdapter.setmData(mTitle);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 4 with only four pages keeps every page within range of the current one, so
		// no fragment is destroyed and rebuilt when the user switches tabs.
		viewPager.setOffscreenPageLimit(mTitle.size());
		// Called after setAdapter so the tabs are built from the adapter that was just set.
		slidingTabs.setupWithViewPager(viewPager);
	}

	@Override
	protected void initValues() {
		//设置地图的类型
		mBaiDuMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiDuMap.setMyLocationEnabled(true);
		// The listener is registered and the options are applied before start, so the first fix
		// already uses these settings and reaches the listener.
		mLocationClient.registerLocationListener(myListener);    //注册监听函数
		initLocation();
		//开始定位
		mLocationClient.start();
	}
	@Override
	protected void onDestroy() {
		// Stops delivery to the listener before the client is stopped and the activity is torn
		// down.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
		super.onDestroy();
	}
	@Override
	protected void initListeners() {
		mBaiDuMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
	}
	BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener=new BaiduMap.OnMapStatusChangeListener() {
		/**
		 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
		 * @param mapStatus 地图状态改变开始时的地图状态
		 */
		public void onMapStatusChangeStart(MapStatus mapStatus){};
		/**
		 * 地图状态变化中
		 * @param mapStatus 当前地图状态
		 */
		public void onMapStatusChange(MapStatus mapStatus){};
		/**
		 * 地图状态改变结束
		 * @param mapStatus 地图状态改变结束后的地图状态
		 */
		public void onMapStatusChangeFinish(MapStatus mapStatus){

			// Only the finish callback forwards anything, so one drag gives one map-centre update
			// rather than one per frame. Nothing is sent while no listener is set.
			if (onBaiDuLocationListener != null) {
				onBaiDuLocationListener.onStatusChange(mapStatus.target);
			}
		};

    };
	/****
	 * 定位的监听
	 */
	public class BaiDuLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			//mapView 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {return;}
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).
				// 此处设置开发者获取到的方向信息，顺时针0-360
				direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			// 设置定位数据
			mBaiDuMap.setMyLocationData(locData);
			// Fixes keep arriving at the scan span of 1000 ms, and each one moves the marker. Only
			// the first fix recentres the map at zoom 18 and notifies the fragment; later centre
			// changes arrive only through onMapStatusChangeFinish.
			if (isFirstLoc) {
				isFirstLoc = false;

				start_LatLng = new LatLng(location.getLatitude(), location.getLongitude());
				if (onBaiDuLocationListener != null) {
					onBaiDuLocationListener.onMapLocation(start_LatLng);
				}
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(start_LatLng).zoom(18.0f);
				mBaiDuMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}
		}
	}
	/**
	 * Read and cleared only by BaiDuLocationListener and never set back to true, so the map is
	 * recentred on the location once per activity instance.
	 */
	boolean isFirstLoc = true; // 是否首次定位

	/**
	 * 设置相关参数
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
		int span = 1000;
		option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(true);//可选，默认false,设置是否使用gps
		option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于”在北京天安门附近“
		option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。    *  设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
		option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
		option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要。
		// Has to be applied before mLocationClient.start() in initValues, which calls initLocation
		// just before starting.
		mLocationClient.setLocOption(option);
	}

}

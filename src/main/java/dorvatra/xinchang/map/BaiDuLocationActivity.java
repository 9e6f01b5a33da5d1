/*
 * Lets the user pick a point on a Baidu map and hands it back to the caller. initView enables the
 * location layer and starts a location client that repeats its request every second. Each fix
 * updates the marker and the coordinate labels, and only the first fix after a start animates the
 * map onto the user at zoom 19. Confirming returns the current map center, not the last fix. The
 * locate button arms the first-fix flag again.
 */
package dorvatra.xinchang.map;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.utils.NotNull;

/*百度地图定位和回显定位*/
public class BaiDuLocationActivity extends BaseActivity implements View.OnClickListener{
	@Bind(R.id.map_view)
	MapView mMapView;

	@Bind(R.id.tv_latitude)
	TextView tv_latitude;

	@Bind(R.id.tv_longitude)
	TextView tv_longitude;

	@Bind(R.id.btn_right)
	Button btn_right;

	@Bind(R.id.ib_back)
	ImageButton ib_back;

	@Bind(R.id.imgge_user_location)
	ImageView  imggeUserLocation;

	private MapStatus mMapStatus;
	private BaiduMap mBaiduMap;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	private LatLng location_LatLng;
	/**
	 * Read and cleared by the listener and set again by the locate button. It starts true so that
	 * the first fix after opening moves the camera.
	 */
	boolean  isFirstLoc = true; // 是否首次定位
	private LatLng start_LatLng;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_location;
	}

	@Override
	protected void initView() {
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener( myListener );    //注册监听函数
		// The options are applied before start, so requests already run with the one-second
		// interval and the settings below.
		initLocation();
		mLocationClient.start();
		// This holds the map center before any fix. The confirm button reads the center again, so
		// this value is replaced before anything is returned.
		mMapStatus = mBaiduMap.getMapStatus();/*得到地图状态*/
		location_LatLng = mMapStatus.target;
	}

	@Override
	protected void initValues() {

	}

	@Override
	protected void onDestroy() {
		// A running client is stopped and its reference dropped. The second check then reaches
		// only a client that exists but was not running.
		if (null != mLocationClient && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
		if (NotNull.isNotNull(mLocationClient))
			mLocationClient.stop();
		if (null != mBaiduMap) {
			mBaiduMap.setMyLocationEnabled(false);
		}
		if (null != mMapView) {
			mMapView.onDestroy();
			mMapView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initListeners() {
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The point under the map center is returned, so the user can pan away from the
				// fix and confirm another spot. Both coordinates go out as doubles with RESULT_OK.
				mMapStatus = mBaiduMap.getMapStatus();/*得到地图状态*/
				location_LatLng = mMapStatus.target;
				Intent intent = new Intent();
				intent.putExtra("longitude", location_LatLng.longitude);
				intent.putExtra("latitude", location_LatLng.latitude);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		imggeUserLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unregistering first keeps the same listener from being registered twice on the
				// client.
				mLocationClient.unRegisterLocationListener( myListener );    //重新注册监听函数
				mLocationClient.registerLocationListener( myListener );
				isFirstLoc=true;
				// Overlays are cleared before the restart, and resetting isFirstLoc makes the next
				// fix animate back to the user.
				mBaiduMap.clear();
				mLocationClient.start();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void initLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系

		// With one second between requests, the listener fires repeatedly rather than once.
		int span=1000;
		option.setScanSpan(span);//设置发起定位请求的间隔(ms)

		option.setIsNeedAddress(true);//需要地址信息

		option.setOpenGps(true);//使用gps

		option.setLocationNotify(true);//gps有效时输出GPS结果

		option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

		option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到

		option.setIgnoreKillProcess(false);//设置stop的时候是否杀死定位进程

		option.SetIgnoreCacheException(false);//设置是否收集CRASH信息

		option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
		mLocationClient.setLocOption(option);
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			//mapView 销毁后不再处理新接收的位置
			if (location == null || mMapView == null)
				return;

			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向固定为100，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude())
					.build();
			mBaiduMap.setMyLocationData(locData);

			tv_latitude.setText("纬度: "+location.getLatitude());
			tv_longitude.setText("经度: "+location.getLongitude());

			//判断是否为第一次定位,是的话需要定位到用户当前位置
			if (isFirstLoc) {
				isFirstLoc = false;
				start_LatLng = new LatLng(
						location.getLatitude(),
						location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(start_LatLng).zoom(19.0f);/*此处将地图放大到19*/
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}
		}
	}
}

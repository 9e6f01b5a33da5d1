/*
 * Shows one place on a Baidu map page. It reads coordinates and a label from the intent, displays
 * the label, and moves the map to the point. The MapView is told when the page is destroyed so
 * that its resources are released with it.
 */
package dorvatra.xinchang.map;

import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.utils.NotNull;

/**
 * 在地图上显示一个地点：Intent 带纬度 "la"、经度 "lo" 和地点名称 "Position"（或 "shopName"）
 */
public class BaiDuMapActivity extends BaseActivity {
    private TitleView titleView;
    private MapView mMapView;
    private TextView tvPosition;
    private BaiduMap mBaiduMap;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_baidu_map;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        mMapView = (MapView) findViewById(R.id.map_view);
        tvPosition = (TextView) findViewById(R.id.tv_map_position);
        mBaiduMap = mMapView.getMap();
    }

    @Override
    protected void initValues() {
        String position = getIntent().getStringExtra("Position");
        // Falls back to the shopName extra when the Position extra fails the NotNull check.
        if (!NotNull.isNotNull(position)) {
            position = getIntent().getStringExtra("shopName");
        }
        if (NotNull.isNotNull(position)) {
            tvPosition.setText(position);
        }
        // Missing coordinates default to 0, so the map centers on latitude 0, longitude 0 rather
        // than failing.
        double la = getIntent().getDoubleExtra("la", 0);
        double lo = getIntent().getDoubleExtra("lo", 0);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 地点放在地图中心，放大到17级
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(la, lo)).zoom(17.0f);
        // The change is animated, so the map moves from its initial state to the point.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        // The MapView gets its destroy call before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }
}

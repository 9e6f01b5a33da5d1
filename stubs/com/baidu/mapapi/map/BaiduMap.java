// Stand-in for Baidu's map SDK: the map state behind a MapView; status changes are reported on the main thread as the real map does.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status;
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationData myLocation;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener listener;

    BaiduMap(MapView view) {
        this.view = view;
        // 地图一打开就停在设备所在的位置
        BDLocation here = LocationClient.currentLocation();
        status = new MapStatus(new LatLng(here.getLatitude(), here.getLongitude()), 12f);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Jumps to the target in one posted step and reports start, change and finish once each, while
     * the SDK animates over several frames.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus to = new MapStatus(update.status.target != null ? update.status.target : status.target,
                update.status.zoom);
        handler.post(new Runnable() {
            @Override
            public void run() {
                changeStatus(to);
            }
        });
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.invalidate();
    }

    MyLocationData getMyLocationData() {
        return myLocation;
    }

    /**
     * The flag is only stored, so the view draws the position either way, while the SDK shows it
     * only when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void clear() {
        myLocation = null;
        view.invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    /** 动画移到 to：开始、变化、结束各报一次 */
    private void changeStatus(MapStatus to) {
        status = to;
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChangeStart(to);
            listener.onMapStatusChange(to);
            listener.onMapStatusChangeFinish(to);
        }
    }

    /** 手指拖动中的一步 */
    void dragTo(MapStatus to) {
        status = to;
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChange(to);
        }
    }

    void notifyStart() {
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
    }

    void notifyFinish() {
        if (listener != null) {
            listener.onMapStatusChangeFinish(status);
        }
    }
}

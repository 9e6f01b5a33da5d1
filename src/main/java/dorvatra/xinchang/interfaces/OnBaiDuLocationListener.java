/*
 * Map callbacks that receive a coordinate on a map state change and on a location fix.
 */
package dorvatra.xinchang.interfaces;

import com.baidu.mapapi.model.LatLng;

public interface OnBaiDuLocationListener {

    /**
     * 地图改变
     */
    void onStatusChange(LatLng mCurrentLocation);

    /**
     * 定位
     */
    void onMapLocation(LatLng mCurrentLocation);
}

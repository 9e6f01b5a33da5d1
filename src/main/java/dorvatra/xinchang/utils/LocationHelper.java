/*
 * Gets one high-accuracy location fix from the Baidu location SDK through a lazily built
 * singleton. start() launches the client, the listener stops it on the first result, stores
 * latitude and longitude as strings in XinchangApplication and forwards the numbers to the single
 * registered callback. Set the callback before calling start to receive that result.
 */
package dorvatra.xinchang.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import dorvatra.xinchang.base.XinchangApplication;

/**
 * 单次定位: 结果写入 XinchangApplication.lat/lngt 并回调
 */
public class LocationHelper {

    private static LocationHelper instance;

    private LocationClient mLocationClient;
    private BdLocationCallback bdLocationCallback;

    public interface BdLocationCallback {
        void locationCallback(double lat, double lngt);
    }

    private LocationHelper() {
        mLocationClient = new LocationClient(XinchangApplication.mContext);
        LocationClientOption option = new LocationClientOption();
        // Uses high-accuracy mode with Baidu bd09ll coordinates and no address lookup, so the
        // stored values are bd09ll latitude and longitude.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(false);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first result makes each start() produce one fix.
                mLocationClient.stop();
                // A null result skips both the stored coordinates and the callback.
                if (location == null) {
                    return;
                }
                XinchangApplication.lat = String.valueOf(location.getLatitude());
                XinchangApplication.lngt = String.valueOf(location.getLongitude());
                // Only one callback is kept; a later setBdLocationCallback replaces the earlier
                // one.
                if (bdLocationCallback != null) {
                    bdLocationCallback.locationCallback(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    /**
     * synchronized, so concurrent first calls build only one client.
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void setBdLocationCallback(BdLocationCallback callback) {
        this.bdLocationCallback = callback;
    }

    public void start() {
        // While a request is still running, a second start() is ignored and the pending result
        // serves both callers.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }
}

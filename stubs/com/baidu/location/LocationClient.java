// Stand-in for Baidu's location SDK: the device's position comes from the setting xinchang.location ("lat,lng", bd09ll) and is delivered on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** 新昌县城，设置 xinchang.location 未给出时的位置 */
    public static final String DEFAULT_LOCATION = "29.4999,120.9055";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here, while the SDK's client needs it to reach the device's location
     * services.
     */
    public LocationClient(Context context) {
    }

    /** 设备当前的位置（设置 xinchang.location） */
    public static BDLocation currentLocation() {
        String[] latLng = System.getProperty("xinchang.location", DEFAULT_LOCATION).split(",");
        // The radius is always 30 m here, while the SDK reports each fix's own accuracy.
        return new BDLocation(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()), 30f);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }
}

// Stand-in for Baidu's search SDK: nearby POI search against the stand-in map server, paged, answered on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiServer;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        // Searched at once on the calling thread from the local file, and only the answer is
        // posted; Baidu's SDK queries its servers in the background.
        List<PoiInfo> all = PoiServer.nearby(option.location, option.radius, option.keyword);
        int capacity = Math.max(1, option.pageCapacity);
        int from = Math.min(all.size(), option.pageNum * capacity);
        List<PoiInfo> page = new ArrayList<>(all.subList(from, Math.min(all.size(), from + capacity)));
        final PoiResult result = new PoiResult(page, option.pageNum, (all.size() + capacity - 1) / capacity, all.size());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

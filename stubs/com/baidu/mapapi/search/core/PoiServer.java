// Stand-in for Baidu's map server: the points of interest come from the file the setting xinchang.baidu.pois names (default stubs/baidu-pois.txt; lines "名称|地址|城市|纬度|经度|电话").
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PoiServer {
    private PoiServer() {
    }

    /** 距 centre 不超过 radius 米、名称或地址含 keyword（为空时不限）的兴趣点，由近到远 */
    public static List<PoiInfo> nearby(final LatLng centre, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        if (centre == null) {
            return found;
        }
        for (PoiInfo poi : load()) {
            boolean matches = keyword == null || keyword.isEmpty()
                    || poi.name.contains(keyword) || poi.address.contains(keyword);
            if (matches && distance(centre, poi.location) <= radius) {
                found.add(poi);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(centre, a.location), distance(centre, b.location));
            }
        });
        return found;
    }

    /** 两点间的地面距离（米） */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static List<PoiInfo> load() {
        List<PoiInfo> pois = new ArrayList<>();
        File file = new File(System.getProperty("xinchang.baidu.pois", "stubs/baidu-pois.txt"));
        if (!file.exists()) {
            return pois;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            int n = 0;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\\|");
                if (line.startsWith("#") || f.length < 5) {
                    continue;
                }
                PoiInfo poi = new PoiInfo();
                poi.uid = "poi" + (n++);
                poi.name = f[0].trim();
                poi.address = f[1].trim();
                poi.city = f[2].trim();
                poi.location = new LatLng(Double.parseDouble(f[3].trim()), Double.parseDouble(f[4].trim()));
                poi.phoneNum = f.length > 5 ? f[5].trim() : "";
                poi.postCode = "";
                pois.add(poi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pois;
    }
}

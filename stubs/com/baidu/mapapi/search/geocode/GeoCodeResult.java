// Stand-in for Baidu's search SDK: the answer to an address-to-point search (not asked by the app).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}

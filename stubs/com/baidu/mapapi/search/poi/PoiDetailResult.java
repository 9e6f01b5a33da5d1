// Stand-in for Baidu's search SDK: the detail of one POI (not asked by the app).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}

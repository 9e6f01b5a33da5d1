// Stand-in for Baidu's search SDK: one page of a POI search answer.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> page;
    private final int currentPageNum;
    private final int totalPageNum;
    private final int totalPoiNum;

    PoiResult(List<PoiInfo> page, int currentPageNum, int totalPageNum, int totalPoiNum) {
        this.page = page;
        this.currentPageNum = currentPageNum;
        this.totalPageNum = totalPageNum;
        this.totalPoiNum = totalPoiNum;
        error = page.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return page;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }
}

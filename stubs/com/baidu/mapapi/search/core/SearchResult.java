// Stand-in for Baidu's search SDK: what every search answer carries, its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {NO_ERROR, RESULT_NOT_FOUND, SEARCH_OPTION_ERROR}

    public ERRORNO error = ERRORNO.NO_ERROR;
}

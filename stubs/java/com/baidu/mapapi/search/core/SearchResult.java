// Stand-in for the Baidu search SDK's SearchResult: the outcome of a GeoCoder stand-in search.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        /** No place of the stand-in's place list lies near the searched point. */
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}

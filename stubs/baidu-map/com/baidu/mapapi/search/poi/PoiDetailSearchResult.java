// Plain stand-in for the Baidu Map SDK's PoiDetailSearchResult: an answer the stand-in search never gives.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}

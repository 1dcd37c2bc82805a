// Plain stand-in for the Baidu Map SDK's DrivingRouteResult: an answer the stand-in route search never gives.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}

/*
 * Runs nearby point-of-interest searches and coordinate conversion for a lifecycle owner.
 * Construction makes the helper the search listener and a lifecycle observer. Each
 * getPoiSearchData call stores its callback and starts a search, and the listener hands the result
 * to the callback stored last. The search object is destroyed at ON_DESTROY.
 */
package com.belvotec.android.ui.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.utils.CoordinateConverter

class PoiSearchHelper constructor(lifecycleOwner: LifecycleOwner) : LifecycleObserver, OnGetPoiSearchResultListener {

    private val mPoiSearch: PoiSearch = PoiSearch.newInstance().also {
        it.setOnGetPoiSearchResultListener(this)
    }

    /**
     * Holds a single callback, so a second search started before the first returns replaces it and
     * both results go to the newer callback.
     */
    private lateinit var mResultCallback: (PoiResult?) -> Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        mPoiSearch.destroy()
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun getPoiSearchData(searchOption: PoiNearbySearchOption, resultCallback: ((PoiResult?) -> Unit)) {
        mResultCallback = resultCallback
        mPoiSearch.searchNearby(searchOption)
    }

    /**
     * Converts from BD09LL into the converter's default target system, since no target type is
     * set.
     */
    fun getDesLatLng(latLng: LatLng): LatLng {
        val converter = CoordinateConverter()
        converter.from(CoordinateConverter.CoordType.BD09LL)
        // 待转换坐标
        converter.coord(latLng)
        return converter.convert()
    }

    override fun onGetPoiResult(poiResult: PoiResult?) {
        // Results that arrive before any search has stored a callback are dropped instead of
        // throwing.
        if (this::mResultCallback.isInitialized) {
            mResultCallback.invoke(poiResult)
        }
    }

    override fun onGetPoiDetailResult(result: PoiDetailResult?) = Unit
    override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) = Unit
    override fun onGetPoiIndoorResult(result: PoiIndoorResult?) = Unit
}

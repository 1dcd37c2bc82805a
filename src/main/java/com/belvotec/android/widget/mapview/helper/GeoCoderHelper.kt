/*
 * Wraps a GeoCoder instance so that forward geocoding of an address can be requested with a
 * callback, and ties the coder's lifetime to a LifecycleOwner. The constructor registers this
 * object as both the coder's result listener and a lifecycle observer. geocode stores the callback
 * and sends the request, onGetGeoCodeResult passes successful results to that callback, and
 * ON_DESTROY destroys the coder.
 */
package com.belvotec.android.widget.mapview.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

class GeoCoderHelper(lifecycleOwner: LifecycleOwner) : OnGetGeoCoderResultListener,
	LifecycleObserver {

	private val mGeoCoder = GeoCoder.newInstance()
	/**
	 * Holds only the callback from the most recent geocode call, so a result that arrives after a
	 * newer request goes to the newer callback.
	 */
	private var mGeoCodeResultCallback: ((GeoCodeResult) -> Unit)? = null

	init {
		mGeoCoder.setOnGetGeoCodeResultListener(this)
		lifecycleOwner.lifecycle.addObserver(this)
	}

	/**
	 * Invoked by the lifecycle through the observer registration in init, releasing the coder when
	 * the owner is destroyed.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	fun onDestory() {
		mGeoCoder.destroy()
	}

	override fun onGetGeoCodeResult(result: GeoCodeResult?) {
		mGeoCodeResultCallback?.apply {
			// Null results and any non-NO_ERROR code are dropped without invoking the callback, so
			// the caller hears nothing in those cases.
			if (result != null && SearchResult.ERRORNO.NO_ERROR === result.error) {
				this.invoke(result)
			}
		}
	}
	override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
	}

	fun geocode(address: String, city: String? = "", onGeocodeResultCallback: ((GeoCodeResult) -> Unit)){
		// An empty address returns at once, without storing the callback or sending a request.
		if (address.isNotEmpty()){
			mGeoCodeResultCallback = onGeocodeResultCallback
			val option = GeoCodeOption()
			// A null or empty city leaves the option without a city.
			if(!city.isNullOrEmpty()){
				option.city(city)
			}
			option.address(address)
			mGeoCoder.geocode(option)
		}
	}
}

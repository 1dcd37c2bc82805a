/*
 * Lifecycle observer that empties the given disposable container when its owner pauses, so pending
 * subscriptions stop whenever the page leaves the foreground.
 */
package com.belvotec.android.ui.weather.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class WeatherPresenterOnChangedIntervalTimer5(private val disposable: CompositeDisposable) : LifecycleObserver{

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        disposable.clear()// 页面暂停时清除订阅
    }

}

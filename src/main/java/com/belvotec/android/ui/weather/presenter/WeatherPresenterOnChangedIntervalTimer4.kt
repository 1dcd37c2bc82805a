/*
 * Lifecycle observer that empties the given disposable container when its owner is destroyed,
 * cancelling any subscription still pending then.
 */
package com.belvotec.android.ui.weather.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class WeatherPresenterOnChangedIntervalTimer4(private val disposable: CompositeDisposable) : LifecycleObserver{

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        disposable.clear()// 页面销毁时清除订阅
    }

}

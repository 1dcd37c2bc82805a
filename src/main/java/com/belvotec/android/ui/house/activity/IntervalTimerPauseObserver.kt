/*
 * Clears the given CompositeDisposable on each ON_PAUSE, which stops its Rx subscriptions but
 * leaves it reusable for new ones.
 */
package com.belvotec.android.ui.house.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class IntervalTimerPauseObserver(private val mDisposable: CompositeDisposable):LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        mDisposable.clear()
    }
}

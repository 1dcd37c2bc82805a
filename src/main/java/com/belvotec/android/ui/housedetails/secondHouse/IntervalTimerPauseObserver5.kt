/*
 * Lifecycle observer that clears the shared composite disposable when its owner reaches ON_PAUSE,
 * so subscriptions in it are disposed on each pause while the container stays reusable.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class IntervalTimerPauseObserver5(private val disposable: CompositeDisposable) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        disposable.clear()
    }
}

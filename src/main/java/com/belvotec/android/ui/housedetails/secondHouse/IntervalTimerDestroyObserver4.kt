/*
 * Lifecycle observer that clears the shared composite disposable when its owner reaches
 * ON_DESTROY, which disposes every subscription added to it.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class IntervalTimerDestroyObserver4(private val disposable: CompositeDisposable) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        // Clear, unlike dispose, leaves the container usable for later additions.
        disposable.clear()
    }

}

/*
 * Disposes every subscription held in the given CompositeDisposable each time the observed
 * lifecycle reaches ON_PAUSE.
 */
package com.belvotec.android.ui.house.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class PauseDisposableObserver(private val disposable: CompositeDisposable) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Unlike dispose, clear leaves the container usable for later adds.
        disposable.clear()
    }
}

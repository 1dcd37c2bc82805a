/*
 * Clears a shared composite disposable each time the observed lifecycle reaches ON_PAUSE.
 */
package com.belvotec.android.ui.house.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class ClearOnPauseObserver(private val disposable: CompositeDisposable) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Clear leaves the composite open, so work added after a resume can still be tracked and
        // cleared at the next pause.
        disposable.clear()
    }
}

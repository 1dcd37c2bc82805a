/*
 * Clears the given CompositeDisposable on every ON_PAUSE. This disposes its current subscriptions
 * while leaving it usable for new ones.
 */
package com.belvotec.android.ui.orientation.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class PauseDisposeObserver(private val mDisposable: CompositeDisposable) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mDisposable.clear()
    }

}

/*
 * Clears every subscription in the given composite when its lifecycle owner pauses; clear() leaves
 * the composite usable for later additions.
 */
package com.belvotec.android.ui.login.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class VerifyCodePauseObserver(private val disposable: CompositeDisposable):LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        disposable.clear()
    }
}

/*
 * Clears the given CompositeDisposable on every ON_PAUSE of the lifecycle it observes. clear
 * disposes what it currently holds, while the composite can still accept new disposables
 * afterwards.
 */
package com.belvotec.android.ui.advertisement.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

class PauseDisposeObserver : LifecycleObserver {

    private val mDisposable: CompositeDisposable

    constructor(mDisposable: CompositeDisposable) {
        this.mDisposable = mDisposable
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mDisposable.clear()
    }
}

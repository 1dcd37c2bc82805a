/*
 * Clears the given CompositeDisposable when the observed lifecycle pauses, disposing each
 * subscription it holds, once it is registered as that lifecycle's observer.
 */
package com.belvotec.android.ui.shortvideo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

/**
 * @ClassName IntervalTimerPauseObserver.kt
 */
internal class IntervalTimerPauseObserver(private val disposable: CompositeDisposable):LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        disposable.clear()
    }

}

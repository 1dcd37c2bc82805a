/*
 * Clears the given composite disposable each time the observed lifecycle pauses, cancelling
 * whatever subscriptions it holds then.
 */
package com.belvotec.android.ui.houselist.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class SendCodeSuccessPauseObserver(private val mDisposable:CompositeDisposable) :LifecycleObserver{

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mDisposable.clear()
    }
}

/*
 * Clears a shared composite disposable when the observed lifecycle reaches ON_DESTROY.
 */
package com.belvotec.android.ui.house.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable

class ClearOnDestroyObserver(private val disposable: CompositeDisposable) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        // Clear disposes the current members but, unlike dispose, keeps the composite usable for
        // later additions.
        disposable.clear()
    }
}

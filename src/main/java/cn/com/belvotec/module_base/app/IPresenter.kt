package cn.com.belvotec.module_base.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * A presenter follows its view's lifecycle: each callback runs on the matching lifecycle event.
 */
interface IPresenter : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    fun onDestroy() {
    }

    fun onPause() {
    }

    fun onResume() {
    }

    fun onStart() {
    }

    fun onStop() {
    }
}

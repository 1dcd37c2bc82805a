/*
 * Runs a main-thread interval timer tied to a FragmentActivity's lifecycle and returns the
 * CompositeDisposable that holds it. Ticks are produced on a new thread and delivered on the main
 * thread to doOnSubscribe, onNext and onComplete. The timer is cleared once it completes, when the
 * activity is destroyed, and also on pause when pauseStop is set. Callers can cancel it early by
 * clearing the returned disposable.
 */
package cn.com.belvotec.module_base.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

fun FragmentActivity.intervalTimer(
    start: Long = 0,
    count: Long = 60,
    initialDelay: Long = 800,
    period: Long = 1,
    unit: TimeUnit = TimeUnit.SECONDS,
    // 页面暂停时也停止计时
    pauseStop: Boolean = false,
    doOnSubscribe: (() -> Unit),
    onNext: ((count: Long) -> Unit),
    onComplete: (() -> Unit)
) =
    CompositeDisposable().apply {
        // Emits count consecutive values beginning at start; for example, start 0 and count 60
        // give 0 through 59, the first after initialDelay and each later one a period apart, all
        // in the given unit.
        val countdownDisposable: Disposable =
            Flowable.intervalRange(start, count, initialDelay, period, unit)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    doOnSubscribe()
                }
                .doOnNext {
                    onNext(it)
                }
                .doOnComplete {
                    onComplete()
                    // Clears the composite once the last value is delivered, so the subscription
                    // is disposed.
                    clear()
                }
                .subscribe()
        // 避免内存泄漏
        lifecycle.addObserver(object : LifecycleObserver {
            // Disposing on destroy stops the callbacks from reaching an activity that is gone.
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory() {
                clear()
            }
        })
        // 页面暂停时也停止计时
        if (pauseStop) {
            // Clearing on pause ends the timer for good; it does not restart on resume, so a new
            // call is needed.
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    clear()
                }
            })
        }
        add(countdownDisposable)
    }

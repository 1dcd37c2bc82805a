/*
 * Runs a timer for the current video that reports play status "1" through the activity once the
 * video has played for more than ten seconds. The timer is a Flowable that ticks once a second on
 * the main thread, starting after 100 ms. The subscription and an ON_DESTROY observer share one
 * CompositeDisposable, which is stored in activity.mDisposable. Clearing it, either from the
 * activity or on destroy, stops the ticks and unregisters the observer.
 */
package com.belvotec.android.ui.shortvideo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

internal class IntervalTimerRunnable(private val activity:ShortVideoPlayerActivity): Runnable{
    override fun run() {
        var isSubmitTenPoint=false
        val disposable= CompositeDisposable()
        val timerDisposable = Flowable.intervalRange(0
                , Long.MAX_VALUE, 100, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                //查询结果回调在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {

                }
                .doOnNext {
                    // Tick n arrives about n seconds after the start, so the check below first
                    // passes at tick 11.
                    val elapsedMs = it.toInt() * 1000
                    if (elapsedMs>10*1000 && !isSubmitTenPoint ){
                        activity.savePointPlay("1")
                        isSubmitTenPoint=true
                    }

                }
                .doOnComplete {
                    disposable.clear()
                }
                .subscribe()
        //将生命周期与订阅绑定，在组件销毁时，取消订阅。
        val observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory() {
                disposable.clear()
            }
        }
        activity.lifecycle.addObserver(observer)
        // Clearing the container also unregisters the observer, so it never outlives its timer.
        disposable.add(Disposables.fromAction { activity.lifecycle.removeObserver(observer) })
        disposable.add(timerDisposable)
        activity.mDisposable=disposable
    }
}

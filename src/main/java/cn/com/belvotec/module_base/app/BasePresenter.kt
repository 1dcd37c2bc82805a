/*
 * Base presenter bound to one view that is also a LifecycleOwner. Construction registers the
 * presenter as an observer of that view's lifecycle, so the annotated handlers below run as the
 * view changes state, and each forwards to IPresenter's defaults. onCreate postpones lazyInitOnce
 * until the calling thread's message queue goes idle, and the loading helpers only forward to the
 * view.
 */
package cn.com.belvotec.module_base.app

import android.os.Looper
import android.os.MessageQueue

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BasePresenter<V : BaseViewInterface>(val mView:V) : IPresenter {
    /** mView, for the callers that ask for it as getMView(). */
    @JvmName("mView") fun getMView(): V = mView
    init {
       mView.lifecycle?.addObserver(this)
    }
    override fun onCreate() {
        // Looper.myQueue() needs a Looper on the calling thread; returning false from queueIdle
        // removes the handler, so each onCreate call runs lazyInitOnce once, at the first idle
        // moment.
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                lazyInitOnce()
                return false
            }
        })

    }
    /**
     * 获取ViewModel
     */
    fun <T:ViewModel> getViewModel(modelClass:Class<T>):T{
        // Every call builds a new instance through the class's public no-argument constructor, and
        // nothing stores it in a ViewModelStore, so repeated calls never return the same object.
        return ViewModelProvider.NewInstanceFactory().create(modelClass)
    }

    /**
     * 显示加载中
     */
    fun showLoading(msg:CharSequence = "加载中...") : BasePresenter<V> {
       mView.showLoading(msg)
        // Returns this presenter so calls can be chained, e.g. showLoading().getViewModel(...).
        return this
    }
    /**
     * 取消加载中
     */
    fun dismissLoading() {
        mView.dismissLoading()
    }

    open fun lazyInitOnce() {

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
        super.onAny(owner, event)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        super.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super.onStop()
    }

}

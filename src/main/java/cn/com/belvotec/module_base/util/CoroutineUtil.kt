/*
 * Starts coroutines in GlobalScope on the IO or Main dispatcher and returns the launched Job, or
 * for wait a Deferred whose result is read with await(). The lifecycle overloads add a new
 * SupervisorJob to the launch context, which makes it the coroutine's parent. They also register
 * an observer that cancels that parent on ON_DESTROY and then unregisters itself.
 */
package cn.com.belvotec.module_base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 协程工具类<br/>
 * GlobalScope：生命周期只与Application实例相同
 */
object CoroutineUtil {

    fun io(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(Dispatchers.IO, block = block)

    fun io(lifecycleOwner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job {
        val job = SupervisorJob()
        // Because job is in the context, the launched coroutine becomes its child instead of a
        // root coroutine, so cancelling job also cancels block.
        GlobalScope.launch (Dispatchers.IO+job, block = block)
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory() {
                //页面销毁 取消Job
                job.cancel()
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
        // The caller gets the parent SupervisorJob, not the launched coroutine's own Job;
        // cancelling it stops block before the owner is destroyed.
        return job
    }

    fun main(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(Dispatchers.Main, block = block)

    fun main(lifecycleOwner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job {
        val job = SupervisorJob()
        GlobalScope.launch(Dispatchers.Main+job, block = block)
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory() {
                //页面销毁 取消Job
                job.cancel()
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
        return job
    }

    fun <T> wait(block: suspend CoroutineScope.() -> T) = GlobalScope.async(Dispatchers.IO, block = block)

}

/*
 * A plain fragment base that forwards loading calls to a BaseActivity host and can hold an
 * EventBus registration. The registration is made in onActivityCreated and dropped in
 * onDestroyView, which ties it to the view's lifetime. setNeedEventBus must run before
 * onActivityCreated, for example in onCreate, for the registration to take place.
 */
package cn.com.belvotec.module_base.app

import android.os.Bundle

import androidx.fragment.app.Fragment

import org.greenrobot.eventbus.EventBus

/**
 * description  Fragment基类
 */
@Suppress("unused")
abstract class BaseFragment : Fragment(), BaseViewInterface {
    private var mNeedEventBus: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isNeedEventBus()) EventBus.getDefault().register(this)
    }

    /**
     * Returns false by default, so the host treats the back press as not handled.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * With a host that is not a BaseActivity, the safe cast makes this and the other loading calls
     * do nothing.
     */
    override fun showLoading(message: CharSequence) {
        (activity as? BaseActivity)?.showLoading(message)
    }

    override fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    override fun dismissLoading() {
        (activity as? BaseActivity)?.dismissLoading()
    }

    open fun isNeedEventBus(): Boolean {
        return mNeedEventBus
    }

    open fun setNeedEventBus(needEventBus: Boolean) {
        mNeedEventBus = needEventBus
    }

    /**
     * After this, onDestroyView skips unregistering because the flag is false. Sticky events are
     * cleared on the whole default bus.
     */
    fun unRegisterEventBus() {
        if (isNeedEventBus()) {
            EventBus.getDefault().removeAllStickyEvents()
            EventBus.getDefault().unregister(this)
        }
        setNeedEventBus(false)
    }

    override fun onDestroyView() {
        if (isNeedEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }
}

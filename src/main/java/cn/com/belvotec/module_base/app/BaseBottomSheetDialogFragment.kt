/*
 * A bottom sheet base that can register itself on the default EventBus for the span from
 * onActivityCreated to onDestroyView. It forwards loading show and dismiss calls to the host when
 * that host is a BaseActivity and does nothing otherwise. The flag must be set before
 * onActivityCreated for registration to happen.
 */
package cn.com.belvotec.module_base.app

import android.os.Bundle

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.greenrobot.eventbus.EventBus

/**
 * Description: BaseBottomSheetDialogFragment
 */
@Suppress("unused")
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), BaseViewInterface {
    private var mNeedEventBus: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isNeedEventBus()) EventBus.getDefault().register(this)
    }

    /**
     * Returns false by default, meaning the back press is not consumed.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    override fun showLoading(message: CharSequence) {
        (activity as? BaseActivity)?.apply {
            showLoading(message)
        }
    }

    override fun showLoading() {
        (activity as? BaseActivity)?.apply {
            showLoading()
        }
    }

    override fun dismissLoading() {
        (activity as? BaseActivity)?.apply {
            dismissLoading()
        }
    }

    open fun isNeedEventBus(): Boolean {
        return mNeedEventBus
    }

    open fun setNeedEventBus(needEventBus: Boolean) {
        mNeedEventBus = needEventBus
    }

    /**
     * Clearing the flag makes onDestroyView skip unregistering. Sticky events are removed here but
     * not in onDestroyView.
     */
    fun unRegisterEventBus() {
        if (isNeedEventBus()) {
            EventBus.getDefault().removeAllStickyEvents()
            EventBus.getDefault().unregister(this)
        }
        setNeedEventBus(false)
    }

    /**
     * Unregisters before super so no event reaches the fragment after its view is gone.
     */
    override fun onDestroyView() {
        if (isNeedEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }
}

/*
 * A dialog base with no EventBus handling. It routes login jumps and loading show and dismiss
 * calls to the host activity only when that is a BaseActivity.
 */
package cn.com.belvotec.module_base.app

import androidx.fragment.app.DialogFragment

import cn.com.belvotec.module_base.R
import cn.com.belvotec.module_base.util.ResUtil

/**
 * description  BaseDialogFragment
 */
@Suppress("unused")
open class BaseDialogFragment : DialogFragment(), BaseViewInterface {

    override fun jumpToLogin(isClearTop: Boolean) {
        (activity as? BaseActivity)?.apply {
            jumpToLogin(isClearTop)
        }
    }

    override fun showLoading(message: CharSequence) {
        (activity as? BaseActivity)?.apply {
            showLoading(message)
        }
    }

    /**
     * Supplies the default loading text from resources and then goes through the message overload,
     * so it also forwards to the host.
     */
    override fun showLoading() {
        showLoading(ResUtil.getString(R.string.base_dialog_loading_text))
    }

    override fun dismissLoading() {
        (activity as? BaseActivity)?.apply {
            dismissLoading()
        }
    }
}

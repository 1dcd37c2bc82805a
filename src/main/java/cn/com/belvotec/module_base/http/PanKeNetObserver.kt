/*
 * Applies the same three-way dispatch as NetObserver to PankeBaseBean values, but judges success
 * by errCode equal to RESULT_SUCCESS_CODE, which here is 200. A null value goes to onError, a
 * non-200 errCode goes to onFailed, and 200 goes to onSuccess. Loading is dismissed first whenever
 * isHideLoadingDialog returns true, which the default does.
 */
package cn.com.belvotec.module_base.http

import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BaseViewInterface
import cn.com.belvotec.module_base.bean.PankeBaseBean
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.util.ToastUtil

/**
 * <p>
 * desc  panke接口请求数据封装，判断是否正常返回。
 **/
abstract class PanKeNetObserver<T : PankeBaseBean> : Observer<T> {

    private var mBaseView: BaseViewInterface? = null

    constructor()

    constructor(baseView: BaseViewInterface): this() {
        mBaseView = baseView
    }

    override fun onChanged(data: T?) {
        if (isHideLoadingDialog(data == null || data.errCode == 0)) {
            mBaseView?.dismissLoading()
        }
        when {
            // 接口请求错误:包含网络连接错误以及各种异常情况
            data == null -> {
                onError()
            }
            // 请求失败
            data.errCode != RESULT_SUCCESS_CODE -> {
                onFailed(data)
            }
            // 请求成功
            else -> {
                onSuccess(data)
            }
        }
    }

    /**
     * 接口返回成功
     * */
    protected abstract fun onSuccess(data: T)

    /**
     * 接口返回错误
     * */
    open fun onFailed(data: T) {
        Logger.d("onFailed ML=", "请求错误，错误码code= ${data.errCode},错误信息message=${data.errMsg}")
        // Unlike NetObserver.onFailed, there is no login redirect here. Code 500 shows the fixed
        // unknown-error toast, and every other errCode, such as 401, toasts errMsg as the server
        // sent it.
        when (data.errCode) {
            // 服务器未知异常，直接弹出未知异常
            UNKNOWN_EXCEPTION_CODE -> {
                ToastUtil.shortToast("未知异常")
            }
            else -> {
                ToastUtil.shortToast(data.errMsg)
            }
        }
    }

    /**
     * 接口错误:包含网络连接错误以及各种异常情况
     * */
    open fun onError() {
        Logger.d("onError")
    }

    /**
     * 是否隐藏loading
     * @param isError 数据为空或错误码为0时为true
     * */
    open fun isHideLoadingDialog(isError: Boolean): Boolean = true

    companion object {
        /**
         * 正常返回
         * */
        const val RESULT_SUCCESS_CODE = 200

        /**
         * 未知异常
         * */
        const val UNKNOWN_EXCEPTION_CODE = 500

    }
}

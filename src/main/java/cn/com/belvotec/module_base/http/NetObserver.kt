/*
 * Turns each value delivered to an androidx lifecycle Observer into one of three callbacks. A null
 * value goes to onError, a bean whose code is not RESULT_SUCCESS_CODE (0) goes to onFailed, and
 * any other bean goes to onSuccess. Before that dispatch, the optional base view's loading
 * indicator is dismissed if isHideLoadingDialog allows it. The base view is the only state, and
 * only the one-argument constructor sets it; with the no-argument constructor, every dismiss and
 * login redirect is skipped.
 */
package cn.com.belvotec.module_base.http

import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BaseViewInterface
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.util.ToastUtil

/**
 * <p>
 * desc 接口请求数据封装，判断是否正常返回。
 **/
abstract class NetObserver<T : BaseBean> : Observer<T> {

    private var mBaseView: BaseViewInterface? = null

    constructor()

    constructor(baseView: BaseViewInterface): this() {
        mBaseView = baseView
    }

    override fun onChanged(data: T?) {
        // The argument is true for null data or a success code and false for a failure code. The
        // default isHideLoadingDialog ignores it and returns true, so loading is dismissed on
        // every delivery when a view is attached.
        if (isHideLoadingDialog(data == null || data.code == RESULT_SUCCESS_CODE)) {
            mBaseView?.dismissLoading()
        }
        when {
            // 接口请求错误:包含网络连接错误以及各种异常情况
            data == null -> {
                onError()
            }
            // 请求失败
            data.code != RESULT_SUCCESS_CODE -> {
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
        Logger.d("onFailed", "请求错误，错误码code= ${data.code},错误信息message=${data.msg}")
        // Example: code 100 calls jumpToLogin() with no argument, and codes 101 and 102 call
        // jumpToLogin(true). Code 404 falls to the else branch and toasts data.msg.
        when (data.code) {
            // 未知用户
            TOKEN_UNFINDE_USER_CODE -> {
                mBaseView?.jumpToLogin()
            }
            // 用户未登录或者token过期
            TOKEN_LOGIN_OUTOFTIME_CODE -> {
                mBaseView?.jumpToLogin(true)
            }
            // 用户未登录
            TOKEN_USER_NOTLOGIN_CODE ->{
                mBaseView?.jumpToLogin(true)
            }
            // 服务器未知异常，直接弹出未知异常
            UNKNOWN_EXCEPTION_CODE -> {
                ToastUtil.shortToast("未知异常")
            }
            else -> {
                ToastUtil.shortToast(data.msg)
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
     * @param isError 数据为空或接口返回成功时为true
     * */
    open fun isHideLoadingDialog(isError: Boolean): Boolean = true

    companion object {
        /**
         * 正常返回
         * */
        const val RESULT_SUCCESS_CODE = 0

        /**
         * 未知异常
         * */
        const val UNKNOWN_EXCEPTION_CODE = 500

        /**
         * 未找到用户
         * */
        const val TOKEN_UNFINDE_USER_CODE = 100

        /**
         * 登录过期
         * */
        const val TOKEN_LOGIN_OUTOFTIME_CODE = 101

        /**
         * 用户未登录 验证失败
         * */
        const val TOKEN_USER_NOTLOGIN_CODE = 102
    }
}

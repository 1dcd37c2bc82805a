/*
 * Network-request base ViewModel whose getBaseUrl returns one fixed constant, shared by every
 * subclass that does not override it.
 */
package com.belvotec.android.base.http

import cn.com.belvotec.module_base.app.BaseViewModel

/**
 * 网络请求基础ViewModel
 *
 */
open class AppBaseViewModel<T> constructor() : BaseViewModel<T>() {

    companion object {
        // 基础网址
        private const val BASE_URL = "https://app.example/zfapi/api/"
    }

    /**
     * 获取基础url
     */
    override fun getBaseUrl(): String {
        return BASE_URL
    }
}

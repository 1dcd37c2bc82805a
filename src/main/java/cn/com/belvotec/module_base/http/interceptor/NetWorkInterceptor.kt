/*
 * Checks connectivity through NetworkUtil before each call and throws NetWorkException when there
 * is none. Because the throw comes before chain.proceed, no request is sent.
 */
package cn.com.belvotec.module_base.http.interceptor

import cn.com.belvotec.module_base.http.exception.NetWorkException
import cn.com.belvotec.module_base.util.NetworkUtil

import okhttp3.Interceptor
import okhttp3.Response

/**
 * <p>
 * desc 判断网路连接的拦截器
 **/
class NetWorkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        if (!NetworkUtil.checkNetwork()) {
            throw NetWorkException("网络连接失败，请重试！")
        }

        return chain.proceed(chain.request())
    }
}

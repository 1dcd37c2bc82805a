package cn.com.belvotec.module_base.http

import cn.com.belvotec.module_base.http.interceptor.NetWorkInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * 全局唯一的 OkHttpClient：所有 Retrofit 接口（BaseViewModel / SuperBaseViewModel 的 HttpLoader）共用
 *
 * Interceptors, in order: NetWorkInterceptor (fails fast when offline), HeadIntercepter (token,
 * sign, version and city headers), the server redirect below, LoggerInterceptor (logs the request
 * as finally sent).
 *
 * Server redirect: when the system property `api.server` is set (e.g. http://127.0.0.1:8089),
 * every request goes to that scheme, host and port instead, keeping its path and query; the
 * hosts written in the models stay as they are. Without the property requests go where the
 * models say.
 */
class ApiServiceManager private constructor() {

    private val mOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(NetWorkInterceptor())
        .addInterceptor(HeadIntercepter())
        .addInterceptor(ServerRedirectInterceptor())
        .addInterceptor(LoggerInterceptor())
        .build()

    fun getOkHttpClient(): OkHttpClient = mOkHttpClient

    /**
     * 把请求改发到 api.server 指定的服务器，路径和参数不变
     */
    internal class ServerRedirectInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val server = serverUrl() ?: return chain.proceed(request)
            val url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build()
            return chain.proceed(request.newBuilder().url(url).build())
        }
    }

    companion object {
        /** 系统属性：替代服务器地址，例如 http://127.0.0.1:8089 */
        const val API_SERVER_PROPERTY = "api.server"

        private const val DEFAULT_TIMEOUT = 30L

        @JvmStatic
        fun getInstance(): ApiServiceManager = Holder.INSTANCE

        /**
         * The `api.server` address, read on every request so it can be set after start-up; null
         * when unset or not an http(s) URL.
         */
        @JvmStatic
        fun serverUrl(): HttpUrl? {
            val value = System.getProperty(API_SERVER_PROPERTY)?.trim()
            if (value.isNullOrEmpty()) return null
            return HttpUrl.parse(value)
        }

        /**
         * A web page on the app's own (placeholder *.example) hosts goes to the `api.server`
         * address too, keeping its path and query; any other URL is returned as it is.
         */
        @JvmStatic
        fun pageUrl(url: String): String {
            val server = serverUrl() ?: return url
            val page = HttpUrl.parse(url) ?: return url
            if (!page.host().endsWith(".example")) return url
            return page.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString()
        }
    }

    private object Holder {
        val INSTANCE = ApiServiceManager()
    }
}

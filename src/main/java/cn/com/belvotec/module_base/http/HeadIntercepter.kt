/*
 * OkHttp interceptor that rebuilds each outgoing request with fixed app headers, a time-based
 * sign, the selected city and the stored token, then passes it down the chain.
 */
package cn.com.belvotec.module_base.http

import cn.com.belvotec.module_base.app.BaseApplication
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.HeadSignUtils
import cn.com.belvotec.module_base.util.PreferenceHelper

import java.io.IOException
import java.net.URLEncoder

import okhttp3.Interceptor
import okhttp3.Response

class HeadIntercepter : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()

        var sign: String? = null
        // A sign is computed only when the server time offset is nonzero; otherwise the sign
        // header is sent empty. Example: an offset of 2000 ms and a local clock of 1,000,000 ms
        // sign the string "1002000".
        if (BaseApplication.instance.getTimeDisparity() != 0L) {
            val time = System.currentTimeMillis() + BaseApplication.instance.getTimeDisparity()
            sign = HeadSignUtils.getSign(time.toString() + "")
        }

        // User-Agent is removed first because addHeader appends, so without the removal the
        // request would carry two User-Agent values. The city is URL-encoded as UTF-8 because
        // OkHttp rejects non-ASCII header values.
        val builder = originRequest.newBuilder()
            .addHeader("version", BaseApplication.instance.getPankeVersion())
            .addHeader("appVersionCode", AppUtils.getVersionCode())
            .removeHeader("User-Agent")
            .addHeader("User-Agent", "mrapp-android")
            .addHeader("appType", "0")
            .addHeader("sign", sign ?: "")
            .addHeader("cityName", URLEncoder.encode(LocationSingleton.get().selectCity, "UTF-8"))
            .addHeader("platform", "1")
        val preferenceHelper = PreferenceHelper.getInstance(BaseApplication.instance)
        builder.addHeader("token", preferenceHelper.token)

        // Method and body are copied from the original request, so only the headers change.
        val request = builder.method(originRequest.method(), originRequest.body()).build()

        return chain.proceed(request)
    }
}

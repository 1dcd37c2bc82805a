// Working replacement for RxDownload3's OkHttpClientFactoryImpl, written from this project's calls.
package zlc.season.rxdownload3.http

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** A plain OkHttp client with 15 s connect and 2 min read timeouts. */
class OkHttpClientFactoryImpl : OkHttpClientFactory {
    override fun build(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()
}

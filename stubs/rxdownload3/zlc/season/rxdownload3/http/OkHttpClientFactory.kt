// Working replacement for RxDownload3's OkHttpClientFactory, written from this project's calls.
package zlc.season.rxdownload3.http

import okhttp3.OkHttpClient

/** Makes the OkHttp client the downloads use. */
interface OkHttpClientFactory {
    fun build(): OkHttpClient
}

/*
 * Wraps one Retrofit instance for creating API services and running their Observables through one
 * pipeline. Requests run on the io scheduler and results arrive on the main thread. Each emission
 * passes through a sign-checking flatMap, and retries are driven by RetryWhenRefreshSign, which
 * gets the same Retrofit. The two executor overloads differ only in bean bound, flatMap and
 * listener type. Builder supplies the base URL and the OkHttp client.
 */
package cn.com.belvotec.module_base.http

import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.bean.PankeBaseBean
import cn.com.belvotec.module_base.http.interceptor.NetWorkInterceptor
import cn.com.belvotec.module_base.http.listener.PankeResultListener
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.http.sign.PankeSignFlatMap
import cn.com.belvotec.module_base.http.sign.RetryWhenRefreshSign
import cn.com.belvotec.module_base.http.sign.SignFlatMap

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class HttpLoader private constructor(private val mRetrofit: Retrofit) {

    fun <T> create(service: Class<T>): T = mRetrofit.create(service)

    /**
     * Subscriptions are added to the caller's CompositeDisposable, so clearing it cancels requests
     * still in flight. Every other callback is forwarded unchanged to resultListener, which itself
     * never receives onSubscribe.
     */
    fun <T : BaseBean> executor(observable: Observable<T>, resultListener: ResultListener<T>, compositeDisposable: CompositeDisposable) {
        // observeOn comes before flatMap, so SignFlatMap and the retry decision run on the main
        // thread. A retry resubscribes upstream, and that request runs on io again.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())//在异步线程操作切换
            .observeOn(AndroidSchedulers.mainThread())//在主线程接收、操作
            .flatMap(SignFlatMap<T>())//网络请求流程处理
            .retryWhen(RetryWhenRefreshSign(mRetrofit))//包含刷新时间粗错逻辑
            .subscribe(object : ResultListener<T>() {
                override fun onComplete() {
                    resultListener.onComplete()
                }

                override fun onSubscribe(disposable: Disposable) {
                    compositeDisposable.add(disposable)
                }

                override fun onNext(bean: T) {
                    resultListener.onNext(bean)
                }

                override fun onError(e: Throwable) {
                    resultListener.onError(e)
                }

                override fun onResult(result: T?) {
                    resultListener.onResult(result)
                }
            })
    }

    /**
     * Same pipeline for PankeBaseBean responses, with PankeSignFlatMap in place of SignFlatMap;
     * RetryWhenRefreshSign is shared by both overloads.
     */
    fun <T : PankeBaseBean> executor(observable: Observable<T>, resultListener: PankeResultListener<T>, compositeDisposable: CompositeDisposable) {
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())//在异步线程操作切换
            .observeOn(AndroidSchedulers.mainThread())//在主线程接收、操作
            .flatMap(PankeSignFlatMap<T>())//网络请求流程处理
            .retryWhen(RetryWhenRefreshSign(mRetrofit))//包含刷新时间粗错逻辑
            .subscribe(object : PankeResultListener<T>() {
                override fun onComplete() {
                    resultListener.onComplete()
                }

                override fun onSubscribe(disposable: Disposable) {
                    compositeDisposable.add(disposable)
                }

                override fun onNext(bean: T) {
                    resultListener.onNext(bean)
                }

                override fun onError(e: Throwable) {
                    resultListener.onError(e)
                }

                override fun onResult(result: T?) {
                    resultListener.onResult(result)
                }
            })
    }

    class Builder {

        /**
         * The default client has only NetWorkInterceptor. client() replaces it whole, so a
         * supplied client keeps none of the default's interceptors.
         */
        private var mHttpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(NetWorkInterceptor()).build()
        private var mBaseUrl: String

        /**
         * The no-argument constructor leaves the base URL empty, and Retrofit.Builder.baseUrl
         * rejects an empty string when build() runs.
         */
        constructor() {
            mBaseUrl = ""
        }

        constructor(baseUrl: String) : this() {
            setMBaseUrl(baseUrl)
        }

        /**
         * Retrofit needs a base URL ending in '/', so one is appended when missing: "host/v1"
         * becomes "host/v1/", and "host/v1/" is kept as is.
         */
        private fun setMBaseUrl(value: String) {
            mBaseUrl = if (value.endsWith("/")) {
                value
            } else {
                "$value/"
            }
        }

        fun client(okHttpClient: OkHttpClient): Builder = apply { mHttpClient = okHttpClient }

        /**
         * Each call makes a new Retrofit with Gson conversion and the RxJava2 call adapter. The
         * adapter lets service methods return the Observables that executor consumes.
         */
        fun build(): HttpLoader {
            val retrofit = Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(mHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return HttpLoader(retrofit)
        }
    }

}

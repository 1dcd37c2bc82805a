/*
 * Retrofit interface whose one GET call fetches a SignBean from the sign path as an RxJava
 * Observable.
 */
package cn.com.belvotec.module_base.http.sign.net

import cn.com.belvotec.module_base.http.sign.bean.SignBean

import io.reactivex.Observable

import retrofit2.http.GET

/**
 *   fileName：SignDataApis
 */
interface SignDataApis {

    @GET(SignDataUrls.GET_SIGN_URL)
    fun onGetSign(): Observable<SignBean>
}

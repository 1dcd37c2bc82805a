/*
 * Declares the Retrofit call that form-posts the city name as the cityName field to the contact
 * path and emits the parsed TransactionServiceContactBean as an RxJava Observable.
 */
package com.belvotec.android.ui.transactionservice.net

import com.belvotec.android.ui.transactionservice.bean.TransactionServiceContactBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TransactionServiceDataApis {
    @FormUrlEncoded
    @POST(TransactionServiceDataUrls.GET_TRANSACTION_SERVICE_CONTACT_URL)
    fun onGetTransactionServiceContact(@Field("cityName") cityName: String): Observable<TransactionServiceContactBean>
}

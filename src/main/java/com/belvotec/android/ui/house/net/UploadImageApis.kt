/*
 * Retrofit declaration for a multipart upload of one image file together with a storage-name part.
 */
package com.belvotec.android.ui.house.net

import cn.com.belvotec.module_base.bean.BaseBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadImageApis {
    /**
     * storageName goes up as its own RequestBody part, so the caller must build both parts before
     * calling.
     */
    @Multipart
    @POST("appconfig/imgUpdate")
    fun uploadImage(@Part("storageName") storageName: RequestBody, @Part file: MultipartBody.Part):Observable<BaseBean>
}

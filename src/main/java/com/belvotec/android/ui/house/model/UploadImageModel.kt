/*
 * Uploads one local file as a multipart request, together with a plain-text part naming its media
 * type, and posts the server's reply to uploadLiveData.
 */
package com.belvotec.android.ui.house.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.house.net.UploadImageApis

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadImageModel : BaseViewModel<UploadImageApis>() {
    val uploadLiveData: MutableLiveData<BaseBean> = MutableLiveData<BaseBean>()
    override fun getBaseUrl(): String {
        return "https://app-api.example/zfapi/api/"
    }

    fun upload(imagePath: String, mediaType: String): MutableLiveData<BaseBean> {
        // The path is not checked here; OkHttp reads the file's contents only when the request
        // body is written.
        val file = File(imagePath)
        val requestFile: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The part name "file" is the form field the server sees, and the file's own name is sent
        // as the filename; for example, "/sdcard/a.jpg" is sent as "a.jpg".
        val body = MultipartBody.Part.createFormData("file", file.getName(), requestFile)
        // The media type string travels as its own text/plain part alongside the file part.
        val mediaTypes =
            RequestBody.create(MediaType.parse("text/plain"), mediaType)
        execute(getAPI().uploadImage(mediaTypes, body), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                uploadLiveData.postValue(result)
            }
        })
        return uploadLiveData
    }
}

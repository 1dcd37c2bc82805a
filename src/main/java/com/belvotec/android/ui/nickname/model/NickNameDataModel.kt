/*
 * Sends a nickname change to the server and hands the response to observers through a LiveData.
 * nickUpdate starts the request and returns mNickNameData at once, and the response arrives later
 * through the ResultListener.
 */
package com.belvotec.android.ui.nickname.model

import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import com.belvotec.android.ui.nickname.net.NickNameDataApis

class NickNameDataModel : SuperBaseViewModel<NickNameDataApis>() {

    val mNickNameData = MutableLiveData<BaseBean>()

    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

    fun nickUpdate(nickName: String, token: String): MutableLiveData<BaseBean> {

        executeApi(
            API().nickUpdate(nickName, token),
            object : ResultListener<BaseBean>() {
                override fun onResult(baseBean: BaseBean?) {
                    // postValue may be called from any thread and delivers the value on the main
                    // thread.
                    mNickNameData.postValue(baseBean)
                }
            })

        return mNickNameData
    }

}

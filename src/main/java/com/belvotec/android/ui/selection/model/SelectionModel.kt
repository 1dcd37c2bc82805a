/*
 * Loads the house-selection filter data and posts it to observers only when the response is
 * non-null and carries code 0; that response is also stored through
 * SelectionBean.saveHouseSelectionData. On a null or non-zero response it falls back to the
 * previously stored bean. If there is none, it falls back to the selection.json asset bundled with
 * the app. Neither fallback is posted to the returned LiveData; they are only stored again.
 */
package com.belvotec.android.ui.selection.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.util.FileUtil
import cn.com.belvotec.module_base.util.JsonUtil

import com.belvotec.android.MyApplication
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.net.SelectionApis

/**
 * @description 选房
 */
class SelectionModel : BaseViewModel<SelectionApis>() {
    private val liveData = MutableLiveData<SelectionBean>()

    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

    fun getSelectionData(): MutableLiveData<SelectionBean> {
        execute(getAPI().listQueryData(), object : ResultListener<SelectionBean>() {
            override fun onResult(data: SelectionBean?) {
                // Example: a response with code 5 takes this branch, so observers of liveData
                // receive nothing from this call.
                if (data==null || data.code !=0){
                    val localData = SelectionBean.getHouseSelectionBean()
                    if (localData ==null){
                        //加载app自带json
                        var application = MyApplication.getInstance()
                        val string = FileUtil.getString(application.assets.open("selection.json"))
                        // An empty or null asset string ends the callback here with nothing
                        // stored.
                        if (string.isNullOrEmpty()){
                            return
                        }
                        SelectionBean.saveHouseSelectionData(JsonUtil.parseJsonToBean(string, SelectionBean::class.java))
                        return
                    }
                    SelectionBean.saveHouseSelectionData(localData)
                }else{
                    liveData.postValue(data)
                    SelectionBean.saveHouseSelectionData(data)
                }

            }

        })
        return liveData
    }


}

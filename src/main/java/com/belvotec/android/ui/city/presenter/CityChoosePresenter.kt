/*
 * Loads hot cities for CityChooseActivity, cache first. A list saved as JSON through SPUtil is
 * shown right away. The network result then replaces it on screen and overwrites the saved copy. A
 * failure calls the view's onLocationFail only when no cached list was shown.
 */
package com.belvotec.android.ui.city.presenter

import cn.com.belvotec.module_base.bean.CityBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

import com.google.gson.reflect.TypeToken
import com.belvotec.android.ui.city.CityChooseActivity
import com.belvotec.android.ui.city.model.CityViewModel

class CityChoosePresenter(view: CityChooseActivity) : LocationPresenter<CityChooseActivity>(view) {

    companion object{
        /**
         * Key under which the hot-city list is stored as a JSON string.
         */
        const val HOT_CITY_SP = "hot_city_sp"
    }

    fun getHotCityHostList(){
        val cityCahces:List<CityBean.CityData>? = getLocalCityCache()

        // 网络请求结束前,先刷新为缓存中数据
        cityCahces?.run {
            getMView().updateHotCityData(cityCahces)
        }

        val viewModel = getViewModel(CityViewModel::class.java)
        viewModel.getHotCityLists().observe(
            getMView(),
            object : NetObserver<CityBean>(){
                override fun onFailed(errorData: CityBean) {
                    // Both failure paths check the cache read at the start of this call, not the
                    // current stored value.
                    onGetHotCityFail(cityCahces)
                }

                override fun onError() {
                    onGetHotCityFail(cityCahces)
                }

                override fun onSuccess(data: CityBean) {
                    // Saving the list here makes it the fallback for the next getHotCityHostList
                    // call.
                    SPUtil.saveString(HOT_CITY_SP, JsonUtil.parseEntity(data.data))
                    getMView().updateHotCityData(data.data)
                }
            }
        )
    }

    /**
     * An empty cached list counts as having no cache, so the failure is reported.
     */
    private fun onGetHotCityFail(cityDatas: List<CityBean.CityData>?) {
        // 缓存中没有数据
        if(cityDatas.isNullOrEmpty()) getMView().onLocationFail()
    }

    private fun getLocalCityCache(): List<CityBean.CityData>? {
        val cache = SPUtil.getString(HOT_CITY_SP, "")
        // The empty default means nothing has been saved yet.
        if(cache.isEmpty()) return null  // 本地缓存中无

        // The TypeToken keeps the element type, so the JSON is parsed as a list of CityData.
        return JsonUtil.parseJsonToList(cache, object:TypeToken<List<CityBean.CityData>>(){}.type) as List<CityBean.CityData>
    }
}

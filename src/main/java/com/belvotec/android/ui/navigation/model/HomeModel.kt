/*
 * Fetches home screen data, with one request per endpoint, and hands each result to the caller
 * through LiveData. Each getter passes an API call to the base class's execute together with a
 * ResultListener, then returns that endpoint's private MutableLiveData right away. The listener
 * posts the result into it, using postValue, which may be called from any thread. Every endpoint
 * keeps one LiveData for the model's lifetime, so repeated calls return the same object and its
 * observers receive each new result, a null result included.
 */
package com.belvotec.android.ui.navigation.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.base.http.AppBaseViewModel
import com.belvotec.android.ui.navigation.bean.HomeBannerBean
import com.belvotec.android.ui.navigation.bean.HomeFollowTypeBean
import com.belvotec.android.ui.navigation.bean.HomePresentBean
import com.belvotec.android.ui.navigation.bean.HomeRecommendBean
import com.belvotec.android.ui.navigation.bean.HomeSysWindowBean
import com.belvotec.android.ui.navigation.bean.HomeThemeHouseBean
import com.belvotec.android.ui.navigation.bean.HomeTwoMenuBean
import com.belvotec.android.ui.navigation.bean.MenuBean
import com.belvotec.android.ui.navigation.net.HomeApis

class HomeModel : AppBaseViewModel<HomeApis>(){

    /**
     * Each field serves exactly one getter; sharing a field would mix results from different
     * endpoints.
     */
    private val menuDatas = MutableLiveData<MenuBean>()
    private val bannerDatas = MutableLiveData<HomeBannerBean>()
    private val twoMenuData=MutableLiveData<HomeTwoMenuBean>()
    private val mPresentData = MutableLiveData<HomePresentBean>()
    private val homeThemeHouseData = MutableLiveData<HomeThemeHouseBean>()
    private val homeRecommendData = MutableLiveData<HomeRecommendBean>()
    private val sysWindowData = MutableLiveData<HomeSysWindowBean>()
    private val collectionType = MutableLiveData<HomeFollowTypeBean>()


    /**
     * The returned LiveData still holds the previous result, if any, until the new one is posted,
     * so callers should observe it rather than read its value once.
     */
    fun getHomeMenu(cityName: String, platform: Int): MutableLiveData<MenuBean> {

        execute(getAPI().getHomeMenu(cityName,platform), object : ResultListener<MenuBean>() {
            override fun onResult(result: MenuBean?) {
                menuDatas.postValue(result)
            }
        })

        return menuDatas
    }

    fun getHomeBanner(cityName: String,platform:Int): MutableLiveData<HomeBannerBean>{
        execute(getAPI().getHomeBanner(cityName,platform), object : ResultListener<HomeBannerBean>() {
            override fun onResult(result: HomeBannerBean?) {
                bannerDatas.postValue(result)
            }
        })
        return  bannerDatas
    }

    /**
     * Unlike the other getters, the second argument here is a home type rather than a platform.
     */
    fun getTwoMenu(cityName: String,homeType: Int):MutableLiveData<HomeTwoMenuBean>{

        execute(getAPI().getTwoMenu(cityName,homeType),object :ResultListener<HomeTwoMenuBean>() {
            override fun onResult(result: HomeTwoMenuBean?) {

                twoMenuData.postValue(result)
            }
        })

        return  twoMenuData
    }


    fun getHomePresent(cityName: String,platform: Int): MutableLiveData<HomePresentBean>{
        execute(getAPI().getHomePresent(cityName,platform), object : ResultListener<HomePresentBean>() {
            override fun onResult(result: HomePresentBean?) {
                mPresentData.postValue(result)
            }
        })
        return mPresentData
    }


    fun getThemeHouseMenu(cityName: String,platform: Int): MutableLiveData<HomeThemeHouseBean>{
        execute(getAPI().getThemeHouseMenu(cityName,platform), object : ResultListener<HomeThemeHouseBean>() {
            override fun onResult(result: HomeThemeHouseBean?) {
                homeThemeHouseData.postValue(result)
            }
        })
        return homeThemeHouseData
    }


    fun getRecommendSetting(cityName: String,platform: Int): MutableLiveData<HomeRecommendBean>{
        execute(getAPI().getRecommendSetting(cityName,platform), object : ResultListener<HomeRecommendBean>() {
            override fun onResult(result: HomeRecommendBean?) {
                homeRecommendData.postValue(result)
            }
        })
        return homeRecommendData
    }

    /**
     * 获取HomeFragment Item全局系统窗口列表
     */
    fun getMainSysWindowList(cityName: String,platform: Int): MutableLiveData<HomeSysWindowBean>{
        // The result is stored under the same rule as the others: the latest response replaces the
        // value seen by every observer of sysWindowData.
        execute(getAPI().getMainSysWindowList(cityName,platform), object : ResultListener<HomeSysWindowBean>() {
            override fun onResult(result: HomeSysWindowBean?) {
                sysWindowData.postValue(result)
            }
        })
        return sysWindowData
    }

    /**
     * 获取收藏类型
     */
    fun getCollectionType(): MutableLiveData<HomeFollowTypeBean>{
        // The only request that takes no city or platform argument.
        execute(getAPI().getCollectionType(), object : ResultListener<HomeFollowTypeBean>() {
            override fun onResult(result: HomeFollowTypeBean?) {
                collectionType.postValue(result)
            }
        })
        return collectionType
    }
}

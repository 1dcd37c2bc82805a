/*
 * Records which home-screen ad windows have been shown, by selected city and by ad slot, in one
 * preference string under home_ad_sp, and decides whether an ad dialog should still appear today.
 * addHomeADData reads the whole JSON map, replaces the entry for the current city and slot, and
 * writes the map back. isNeedShowAdDialog reads the same map, gathers that slot's entries across
 * every city and checks their windowId and showTime. Both paths go through getHomeADHistoryCache,
 * so the stored shape is city to ad type to window record.
 */
package com.belvotec.android.ui.navigation.singleton

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

import com.belvotec.android.ui.navigation.bean.HomeSysWindowBean

class HomeAdSingleton {

    companion object {
        /**
         * Created lazily on the first get() and reused after that.
         */
        private var instance: HomeAdSingleton? = null

        private fun setInstance(singleton: HomeAdSingleton) {
            this.instance = singleton
        }

        private fun getInstance(): HomeAdSingleton {
            if (instance == null) {
                setInstance(HomeAdSingleton())
            }
            return instance!!
        }

        fun get(): HomeAdSingleton {
            return getInstance()
        }
    }

    fun addHomeADData(adType: String, windowBean: HomeSysWindowBean.SysWindow) {
        // The cache is reloaded from preferences on each call rather than kept in memory, so every
        // write starts from the last saved state.
        var homeADHistoryCache = getHomeADHistoryCache()
        if (homeADHistoryCache == null || homeADHistoryCache.isEmpty()) {
            homeADHistoryCache = LinkedHashMap()
        }
        val selectCity = LocationSingleton.get().selectCity
        // A city with no history gets a fresh map. An existing record for the same adType in this
        // city is overwritten, so only the latest window per city and slot is kept.
        val historyForCity = homeADHistoryCache[selectCity]?:LinkedHashMap()
        historyForCity[adType] = windowBean
        homeADHistoryCache[selectCity] = historyForCity

        saveHomeADHistoryCache(homeADHistoryCache)
    }

    /**
     * <city, adType>
     *{
     *    "上海":{
     *        "home_dialog": {},
     *
     *        "home_banner": {},
     *    }
     *    "海口":{
     *        "home_dialog": {},
     *        "home_banner": {},
     *    }
     *}
     */
    private fun saveHomeADHistoryCache(historyData: MutableMap<String, MutableMap<String, HomeSysWindowBean.SysWindow>>?) {
        // An empty map is stored as an empty string, which getHomeADHistoryCache turns back into
        // null.
        if (historyData == null || historyData.isEmpty()) {
            SPUtil.saveString("home_ad_sp", "")
            return
        }
        SPUtil.saveString("home_ad_sp", JsonUtil.parseEntity(historyData))
    }


    private fun getHomeADHistoryCache(): MutableMap<String, MutableMap<String, HomeSysWindowBean.SysWindow>>? {
        val adSPStr = getHomeADSPStr()
        if (adSPStr.isEmpty()) {
            return null
        }
        return JsonUtil.parseJsonToMap(adSPStr) as MutableMap<String, MutableMap<String, HomeSysWindowBean.SysWindow>>
    }

    /**
     * 所有城市中指定广告位的缓存记录
     */
    private fun getHomeADHistoryList(adType: String): MutableList<MutableMap<String,String>> {
        val resultAdList = mutableListOf<MutableMap<String,String>>()
        val historyCache = getHomeADHistoryCache()
        if (historyCache == null || historyCache.isEmpty()) {
            return resultAdList
        }
        val historyADForCityList = mutableListOf<MutableMap<String, HomeSysWindowBean.SysWindow>>()
        // City keys are dropped here, so a window shown in any city counts for this slot.
        for ((key, adMap) in historyCache) {
            historyADForCityList.add(adMap)
        }
        for (adForCity in historyADForCityList) {
            if (adForCity.containsKey(adType) && adForCity[adType] != null) {
                resultAdList.add(adForCity[adType]!! as MutableMap<String, String>)
            }
        }
        return resultAdList
    }


    fun isNeedShowAdDialog(adType: String, windowId:String): Boolean {
        //获取指定广告位缓存
        val historyAdList = getHomeADHistoryList(adType)
        if (historyAdList.isEmpty()) {
            return true
        }
        //所有广告位中windowId匹配的
        val filterWindowId:MutableList<MutableMap<String,String>> = mutableListOf()
        historyAdList.forEach {
            if (it["windowId"] == windowId) {
                filterWindowId.add(it)
            }
        }
        if (filterWindowId.isEmpty()) {
            return true
        }
        //筛选出windowId相同且今天已展示的广告
        val todayADList = mutableListOf<MutableMap<String, String>>()
        // Example: an entry with windowId 7 and a showTime from today makes a call with windowId 7
        // return false. A different windowId, or a showTime from an earlier day, gives true.
        // Matching entries must hold showTime as a numeric string.
        filterWindowId.forEach {
            val showTime = it["showTime"]!!
            if (DateUtils.isToday(showTime.toLong())) {
                todayADList.add(it)
            }
        }
        if (todayADList.isEmpty()) {
            return true
        }
        return false
    }


    private fun getHomeADSPStr(): String {
        return SPUtil.getString("home_ad_sp", "")
    }

}

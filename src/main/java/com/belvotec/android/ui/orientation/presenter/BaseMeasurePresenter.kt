/*
 * Keeps the measurement history as one JSON string stored through SPUtil under HISTORY_MEASURE_SP.
 * addToLocal and replaceToLocal each read the whole list, change it, and write all of it back. An
 * empty stored string stands for no history.
 */
package com.belvotec.android.ui.orientation.presenter

import com.google.gson.reflect.TypeToken

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

import com.belvotec.android.ui.orientation.BaseMeasureActivity
import com.belvotec.android.ui.orientation.bean.ChildDataBean

class BaseMeasurePresenter(view: BaseMeasureActivity) :
    BasePresenter<BaseMeasureActivity>(view) {

    /**
     * When nothing is stored, or the stored list is empty, a fresh list is started. The new entry
     * gets an empty fifth argument and the current time in milliseconds.
     */
    fun addToLocal(name: String, direction: String, voice: String, light: String) {
        var localHistoryCache = getLocalHistoryCache()
        if (localHistoryCache.isNullOrEmpty()) {
            localHistoryCache = arrayListOf()
        }
        localHistoryCache.add(
            ChildDataBean(
                name,
                direction,
                voice,
                light,
                "",
                System.currentTimeMillis()
            )
        )
        saveLocalHistoryCache(localHistoryCache)
    }

    /**
     * Replaces the last entry. The name and timestamp are always new, but a blank direction, voice
     * or light keeps the old entry's value; for example, an old direction "N" with a new direction
     * "" stays "N". When nothing is stored, the call does nothing.
     */
    fun replaceToLocal(name: String, direction: String, voice: String, light: String) {
        val localHistoryCache = getLocalHistoryCache()
        localHistoryCache?.let {
            // The last entry is read before it is removed so that its fields can fill in the
            // blanks.
            val childDataBean = localHistoryCache[localHistoryCache.size - 1]
            localHistoryCache.removeAt(localHistoryCache.size - 1)
            localHistoryCache.add(
                ChildDataBean(
                    name,
                    if (direction.isEmpty()) childDataBean.direction else direction,
                    if (voice.isEmpty()) childDataBean.voice else voice,
                    if (light.isEmpty()) childDataBean.light else light,
                    "",
                    System.currentTimeMillis()
                )
            )
            saveLocalHistoryCache(localHistoryCache)
        }
    }


    /**
     * 保存测量工具历史缓存
     */
    private fun saveLocalHistoryCache(historyData: ArrayList<ChildDataBean>?) {
        // A null or empty list is written as an empty string, which getLocalHistoryCache then
        // reads back as null.
        if (historyData.isNullOrEmpty()) {
            SPUtil.saveString(HISTORY_MEASURE_SP, "")
            return
        }
        SPUtil.saveString(HISTORY_MEASURE_SP, JsonUtil.parseEntity(historyData))
    }

    /**
     * 获取测量工具历史缓存
     */
    private fun getLocalHistoryCache(): ArrayList<ChildDataBean>? {
        val loadJson = getHistorySPStr()
        if (loadJson.isEmpty()) {
            return null
        }
        // The TypeToken keeps the generic element type at runtime, so Gson parses each element as
        // a ChildDataBean.
        val type = object : TypeToken<ArrayList<ChildDataBean>>() {}.type
        // The as? cast gives null instead of throwing when the parsed result is not an ArrayList,
        // and callers treat null as no history.
        return JsonUtil.parseJsonToList(loadJson, type) as? ArrayList<ChildDataBean>
    }

    /**
     * 获取测量工具历史缓存sp，解析成json字符串
     */
    fun getHistorySPStr(): String {
        // The empty default is the value the rest of this class reads as no history.
        return SPUtil.getString(HISTORY_MEASURE_SP, "")
    }


    companion object {
        const val HISTORY_MEASURE_SP = "history_measure_sp"
    }

}

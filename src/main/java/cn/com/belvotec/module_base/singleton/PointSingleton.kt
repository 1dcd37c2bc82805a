/*
 * Keeps tracking events as one JSON array stored in SPUtil under a single key. addPointData reads
 * the whole list and appends an event stamped with the device token, user ID, selected city,
 * current time and app version. It then writes the whole list back. clearPointData drops events
 * older than a submit time. getHistorySPStr returns the raw stored string.
 */
package cn.com.belvotec.module_base.singleton

import android.content.Context

import cn.com.belvotec.module_base.bean.AppPointModel
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SPUtil

import com.google.gson.reflect.TypeToken

class PointSingleton {
    companion object {
        private var instance: PointSingleton? = null
            private set(value) {
                field = value
            }
            get() {
                if (field == null) {
                    field = PointSingleton()
                }
                return field
            }
        fun get(): PointSingleton {
            return instance!!
        }

        private const val HISTORY_POINT_SP: String = "history_point_sp"
    }

    fun addPointData(context: Context, pointType: String, jsonS: Map<String, String>) {
        val historyCache = getPointHistoryCache()
        // A missing or empty cache starts a new list.
        val historyData: ArrayList<AppPointModel> =
            if (historyCache.isNullOrEmpty()) ArrayList() else historyCache
        historyData.add(AppPointModel(pointType, jsonS,
            PreferenceHelper.getInstance(context).deviceToken, PreferenceHelper.getInstance(context).userID,
            "1",LocationSingleton.get().getSelectCity(),
            DateUtils.getDateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
            AppUtils.getVersionName()))
        savePointHistoryCache(historyData)
    }

    fun clearPointData(submitTime:Long) {
        val historyData = getPointHistoryCache()
        if (historyData.isNullOrEmpty()) return
        // Times are compared in milliseconds at second precision. With submitTime at 12:00:00.500,
        // an event stamped 12:00:00 parses to 12:00:00.000 and is removed, while one stamped
        // 12:00:01 is kept.
        historyData.removeAll { DateUtils.getDateLong(it.anchorTime, "yyyy-MM-dd HH:mm:ss") < submitTime }
        savePointHistoryCache(historyData)
    }

    private fun savePointHistoryCache(historyData:ArrayList<AppPointModel>?) {
        // A list that becomes empty is stored as an empty string, which getPointHistoryCache reads
        // back as null.
        if (historyData.isNullOrEmpty()) {
            SPUtil.saveString(HISTORY_POINT_SP, "")
        } else {
            SPUtil.saveString(HISTORY_POINT_SP, JsonUtil.parseEntity(historyData))
        }
    }

    private fun getPointHistoryCache(): ArrayList<AppPointModel>? {
        val historySPStr = getHistorySPStr()
        if (historySPStr.isNullOrEmpty()) return null
        // The TypeToken gives the parser the element type. The as? cast yields null if the parsed
        // result is not an ArrayList.
        return JsonUtil.parseJsonToList(historySPStr, object : TypeToken<ArrayList<AppPointModel>>() { }.type) as? ArrayList<AppPointModel>
    }

    fun getHistorySPStr(): String {
        return SPUtil.getString(HISTORY_POINT_SP, "")
    }
}

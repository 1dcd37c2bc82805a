/*
 * Keeps a JSON map in shared preferences, from a key to a map of account to a comma-separated
 * string of times, and exposes it through one lazily created instance. Each addYidunData call
 * reads the whole map, updates one account's entry and writes the whole map back, so
 * getYidunPersonHistory sees every earlier add. An empty map is stored as an empty string, and
 * reading that string gives null.
 */
package cn.com.belvotec.module_base.singleton

import android.text.TextUtils
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

class YidunSingleton {

    companion object {
        private const val HISTORY_YIDUN_SP = "yidun_message_sp"

        /**
         * The getter creates the instance on first access, so it never returns null and get() can
         * assert non-null.
         */
        private var instance: YidunSingleton? = null
            private set(value) {
                field = value
            }
        get() {
            if (field == null) {
                field = YidunSingleton()
            }
            return field
        }

        fun get(): YidunSingleton {
            return instance!!
        }
    }

    /**
     * 添加数据
     */
    fun addYidunData(key: String, account: String, time: String?) {

        var historyData = getYidunHistoryCache()
        if (null == historyData || historyData.isEmpty()) {
            historyData = mutableMapOf<String, MutableMap<String, String>>()
        }
        // An account that is new under an existing key reaches appendTimesStr with null times and
        // gets just the new time; for example, stored "t1" plus time "t2" becomes "t1,t2".
        var personTimes = historyData[key]
        if (personTimes != null) {
            val times = personTimes[account]
            personTimes[account] = appendTimesStr(times, time)
        } else {
            personTimes = mutableMapOf<String, String>()
            // A null time is stored as an empty string because the inner map holds only non-null
            // strings.
            personTimes[account] = (time ?: "")
        }
        historyData[key] = personTimes
        saveYidunHistoryCache(historyData)
    }

    /**
     * 如果有之前的时间，则追加新时间（逗号分隔）
     * @param times 之前的时间集合字符串
     * @param newTime 新的时间
     */
    private fun appendTimesStr(times: String?, newTime: String?): String {
        var result = StringBuilder()
        if (!TextUtils.isEmpty(times)) {
            result.apply {
                append(times)
                append(",")
            }.toString()
        }
        if (!TextUtils.isEmpty(newTime)) {
            result.append(newTime)
        }

        return result.toString()
    }

    /**
     * 保存易盾历史数据
     * @param historyData 易盾历史数据
     */
    private fun saveYidunHistoryCache(historyData: Map<String, MutableMap<String, String>>?) {
        if (historyData.isNullOrEmpty()) {
            SPUtil.saveString(HISTORY_YIDUN_SP, "")
        } else {
            SPUtil.saveString(HISTORY_YIDUN_SP, JsonUtil.parseEntity(historyData))
        }
    }

    /**
     * 获取缓存于SP中的易盾历史数据
     * @return 易盾历史数据
     */
    private fun getYidunHistoryCache(): MutableMap<String, MutableMap<String, String>>? {
        var historyStr = getHistorySPStr()
        if (historyStr.isEmpty()) return null
        // The cast assumes the two-level shape that saveYidunHistoryCache writes.
        return JsonUtil.parseJsonToMap(historyStr) as MutableMap<String, MutableMap<String, String>>
    }

    /**
     * 获取指定人员的易盾历史数据
     * @param key 消息对应的上下文
     * @param account 指定人员
     * @return 若有返回历史数据，否则null
     */
    fun getYidunPersonHistory(key: String, account: String): String? {
        val historyData = getYidunHistoryCache()
        if (null == historyData || historyData.isEmpty()) return null
        val persons = historyData[key]
        return persons?.get(account)
    }

    /**
     * 获取保存在本地SP中的易盾历史数据
     */
    private fun getHistorySPStr(): String {
        return SPUtil.getString(HISTORY_YIDUN_SP, "")
    }

}

/*
 * Reads the cached measurement history from shared preferences, parses it into a list of
 * ChildDataBean, and returns a mutable list in the reverse of its stored order.
 */
package com.belvotec.android.ui.orientation.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

import com.google.gson.reflect.TypeToken
import com.belvotec.android.ui.orientation.bean.ChildDataBean
import com.belvotec.android.ui.orientation.fragment.MeasureHistoryBottomSheetFragment

class MeasureHistoryPresenter(view: MeasureHistoryBottomSheetFragment) :
    BasePresenter<MeasureHistoryBottomSheetFragment>(view) {
    companion object {
        const val HISTORY_SEARCH_SP = "_history_measure_sp"
    }

    fun getLocalHistoryCache(): MutableList<ChildDataBean> {
        val cacheSp = SPUtil.getString("history_measure_sp", "")
        // The safe cast yields null when the parsed value is not an ArrayList. A null or empty
        // cache string is swapped for an empty list below.
        var historyList: ArrayList<ChildDataBean>? = JsonUtil.parseJsonToList(
            cacheSp,
            object : TypeToken<ArrayList<ChildDataBean>>(){}.type
        ) as? ArrayList<ChildDataBean>
        if (cacheSp.isNullOrEmpty()) {
            historyList = ArrayList()
        }

        // reverse() flips the list in place, and then a mutable copy is returned.
        return historyList!!.apply { reverse() }.toMutableList() // kotlin 集合接口 反转


    }
}

/*
 * Shows one row per filter group, each with its own four-column grid adapter. It merges what those
 * grids report into two maps keyed by group key: query values and display names. setMoreNewData
 * supplies the groups and a prior result whose names preselect the grids. getSelectionResult packs
 * the maps into a new result, and clear resets the grids and the maps.
 */
package com.belvotec.android.ui.selection.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.result.SelectionResult

/**
 * 更多筛选项 adapter
 * */
class HouseMoreSelectionAdapter : BaseSelectionParentAdpater(R.layout.item_screen_more_layout) {

    /**
     * Result handed in with the data; its names preselect each grid as rows bind.
     */
    private var mSelectionResult: SelectionResult? = null
    /**
     * Merged query values from all groups; when empty, getSelectionResult returns null even if
     * names remain.
     */
    private val mSelectionResultMap: MutableMap<String, String> = mutableMapOf()
    private val mSelectionResultNames: MutableMap<String, String> = mutableMapOf()
    override fun convert(helper: BaseViewHolder, item: SelectionBean.SelectionData) {
        helper.setText(R.id.item_more_title_tv, item.name)
        val itemMoreRv: RecyclerView = helper.getView(R.id.item_more_rv)
        itemMoreRv.layoutManager = GridLayoutManager(helper.itemView.context, 4)
        // The group keyed "houseSet" uses the facility item layout; every other group uses the
        // basic one.
        val isFacility: Boolean = item.key == "houseSet"
        val layoutId = if (isFacility) {
            R.layout.item_screen_more_facility_layout
        } else {
            R.layout.item_screen_more_basic_layout
        }
        val itemNameMap = mSelectionResult?.resultNameData?.resultNames
        val moreItemAdapter = HouseMoreItemAdapter(item.key, item.isSingle, layoutId)
        moreItemAdapter.bindToRecyclerView(itemMoreRv)
        itemMoreRv.adapter = moreItemAdapter
        // Only a key already stored can be dropped, when the report has no value for it; a first
        // report for a key is merged as it comes.
        moreItemAdapter.setOnResultCallback { map, resultName, resultKey ->
            if (mSelectionResultMap.containsKey(resultKey)) {
                if (map.isEmpty() || map[resultKey].isNullOrEmpty()) {
                    mSelectionResultMap.remove(resultKey)
                    mSelectionResultNames.remove(resultKey)
                } else {
                    mSelectionResultMap.putAll(map)
                    mSelectionResultNames.put(resultKey, resultName)
                }
            } else {
                mSelectionResultMap.putAll(map)
                mSelectionResultNames.put(resultKey, resultName)
            }
        }
        moreItemAdapter.setMoreItemNewData(item.data?.toMutableList(), itemNameMap)
        // Each bound group removes its own key from the stored result's map by replacing it with a
        // copy; the names read above stay in place.
        mSelectionResult?.let { result ->
            val resultMap = result.resultMap.toMutableMap()
            resultMap.remove(item.key)
            result.resultMap = resultMap
        }
    }


    /**
     * The result is assigned right after setNewData; rows bind when the list next lays out, so
     * convert still sees it.
     */
    fun setMoreNewData(data: List<SelectionBean.SelectionData>, selectionResult: SelectionResult?) {
        setNewData(data)
        this.mSelectionResult = selectionResult
    }

    /**
     * 获取Selection result
     * */
    fun getSelectionResult(): SelectionResult? {
        if (mSelectionResultMap.isEmpty()) return null
        // Each name counts once per "|"-separated piece, so names {a: "x|y", b: "z"} give 3 and
        // the label "更多(3)". With a count of exactly one, the label is that item's name looked up
        // in its group, or empty when nothing matches.
        var count = 0
        var resultName: String = ""
        for (result in mSelectionResultNames) {
            val strSplit = result.value.split("|")
            val text = result.value
            if (!text.isNullOrEmpty()) {
                if (text.contains("|")) {
                    count += strSplit.size
                } else {
                    count += 1
                    val selectionData: SelectionBean.SelectionData? = data.firstOrNull { it.key == result.key }
                    val itemData: SelectionBean.SelectionItemData? = selectionData?.data?.firstOrNull { it.name == result.value }
                    resultName = itemData?.name ?: ""
                }
            }
        }
        val resultNameText = if (count > 1) {
            "更多($count)"
        } else {
            resultName
        }
        return SelectionResult(mSelectionResultMap, resultNameText,
                resultNameData = SelectionResult.MoreResultNameData(HashMap(mSelectionResultNames)))
    }

    fun clear() {
        // Keys are read before the maps are cleared below; a grid is reset only when
        // getViewByPosition finds its view.
        for (result in mSelectionResultMap) {
            val selectionData: SelectionBean.SelectionData? = data.firstOrNull { it.key == result.key }
            val index = data.indexOf(selectionData)
            if (index != -1) {
                val itemMoreRv: RecyclerView? = getViewByPosition(index, R.id.item_more_rv) as? RecyclerView
                (itemMoreRv?.adapter as? HouseMoreItemAdapter)?.clearSelection()
            }
        }
        mSelectionResultMap.clear()
        mSelectionResultNames.clear()
    }
}

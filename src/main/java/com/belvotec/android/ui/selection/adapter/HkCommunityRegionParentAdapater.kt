/*
 * Drives the list of parent regions, highlighting the single selected parent and telling a
 * callback which parent was picked so its sub-regions can be shown. Child selections come back
 * through setRegionNum, which stores a copy of the checked ids and their count on the selected
 * parent and refreshes that row's "(n)" label. getSelectionResult then walks every parent, gathers
 * the checked child regions from each one's geographyDatas and builds a SelectionResult with the
 * joined ids, a display name and the full parent list. Choosing row 0 wipes every parent's stored
 * child selection.
 */
package com.belvotec.android.ui.selection.adapter

import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.HouseRegionData
import com.belvotec.android.ui.selection.result.SelectionResult

class HkCommunityRegionParentAdapater() :
    BaseQuickAdapter<HouseRegionData, BaseViewHolder>(R.layout.item_region_parent_layout) {
    /**
     * Holds at most one area id, the highlighted parent; it starts with the empty string, so a
     * parent whose id is empty is highlighted before any click.
     */
    private val mPositions = HashSet<String>()
    /**
     * Index into data that setRegionNum writes to, so it must stay within the current data.
     */
    private var selectPosition = 0

    init {
        mPositions.add("")
        setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as HouseRegionData
            // Tapping the already highlighted parent does nothing, so the callback does not fire
            // again.
            if (mPositions.contains(data.areaId)) return@setOnItemClickListener
            selectPosition = position
            mPositions.clear()
            mPositions.add(data.areaId)
            // Row 0 acts as a reset: every parent's stored ids and counts are cleared before the
            // refresh, so all "(n)" labels disappear.
            if (position == 0) {
                clearSelectAll()
            }
            notifyDataSetChanged()
            if (this::mOnRegionCallback.isInitialized) {
                mOnRegionCallback.invoke(data, position)
            }
        }
    }

    private fun clearSelectAll() {
        data.forEachIndexed { index, houseRegionData ->
            data[index].positions = HashSet()
            data[index].selectSize = 0
        }
    }

    /**
     * Only moves the highlight; selectPosition, the redraw and the callback are left alone, so the
     * rows show it on the next notify.
     */
    fun setRegionParentPosition(parentId: String?) {
        if (parentId.isNullOrEmpty()) return
        mPositions.clear()
        mPositions.add(parentId)
    }

    /**
     * Works like a click without the reset and the same-row guard; position must be a valid index
     * into data.
     */
    fun setRegionPosition(position: Int) {
        selectPosition = position
        mPositions.clear()
        mPositions.add(data[position].areaId)
        notifyDataSetChanged()
        if (this::mOnRegionCallback.isInitialized) {
            mOnRegionCallback.invoke(data[position], position)
        }
    }

    override fun convert(helper: BaseViewHolder, item: HouseRegionData) {
        val content =
            if (item.selectSize == 0) item.areaName else "${item.areaName}(${item.selectSize})"
        helper.setText(R.id.region_tv, content)
        if (mPositions.contains(item.areaId)) {
            helper.setBackgroundColor(R.id.cl_region, ResUtil.getColor(R.color.white))
            helper.setTextColor(R.id.region_tv, ResUtil.getColor(R.color.color_BFA475))
        } else {
            helper.setBackgroundColor(R.id.cl_region, ResUtil.getColor(R.color.color_f4f5f9))
            helper.setTextColor(R.id.region_tv, ResUtil.getColor(R.color.color_333333))
        }
    }

    /**
     * Copies the caller's set rather than keeping it, so later clicks in the child list do not
     * change what is stored; e.g. size 2 with ids {"", "11", "12"} makes the row read name(2).
     */
    fun setRegionNum(positions: HashSet<String>, size: Int) {
        data[selectPosition].selectSize = size
        if (data[selectPosition].positions == null) {
            data[selectPosition].positions = HashSet()
            data[selectPosition].positions!!.addAll(positions)
        } else {
            data[selectPosition].positions!!.clear()
            data[selectPosition].positions!!.addAll(positions)
        }
        notifyItemChanged(selectPosition)
    }

    fun getSelectionResult(): SelectionResult {
        val selectList: ArrayList<HouseRegionData> = ArrayList()
        var areaIds = ""
        var cnName = ""
        // Parents with no stored ids, no child regions or a zero count are skipped. The filter
        // keeps children whose ids are stored and non-empty, which drops the empty-string entry.
        // cnName takes the first kept child's name, so with one pick overall it ends up as that
        // child's name.
        data.forEach { houseRegionData: HouseRegionData ->
            if (houseRegionData.positions.isNullOrEmpty()) return@forEach
            if (houseRegionData.geographyDatas.isNullOrEmpty()) return@forEach
            if (houseRegionData.selectSize <= 0) return@forEach
            houseRegionData.geographyDatas?.filter {
                // 如果有不限制的情况下 这个属于废数据 直接过滤掉
                houseRegionData.positions?.contains(it.areaId) == true && it.areaId.isNotEmpty()
            }?.let { list ->
                cnName = list[0].areaName
                selectList.addAll(list)
            }
        }
        val answerStrMap = mutableMapOf<String, String>()
        if (selectList.isNotEmpty()) {
            // 如果选择了数据那数据往里赛
            areaIds = selectList.joinToString(",") {
                it.areaId
            }
            // With picks 11 and 12 the ids become "11,12" and the display name becomes 地区(2).
            answerStrMap["intDistrictIds"] = areaIds
            if (selectList.size > 1) {
                cnName = "地区(${selectList.size})"
            }
        }
        // 地区数据存放
        val regionData = SelectionResult.RegionResultData("", areaIds)
        // The parent list, with its stored ids and counts, and selectPosition are returned along
        // with the id string and display name.
        return SelectionResult(
            answerStrMap,
            cnName,
            0,
            null,
            regionData,
            null,
            false,
            data,
            selectPosition
        )

    }


    /**
     * Every invoke is guarded by isInitialized, so leaving this unset only silences the callback.
     */
    protected lateinit var mOnRegionCallback: ((data: HouseRegionData, pos: Int) -> Unit)

    fun setOnRegionCallback(onRegionCallback: ((data: HouseRegionData, pos: Int) -> Unit)) {
        mOnRegionCallback = onRegionCallback
    }

}

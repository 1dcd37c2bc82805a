/*
 * Drives the multi-select child list of a two-level region picker, where a set of selected area
 * ids decides which HouseRegionData rows draw checked and highlighted. A tap on row 0 resets the
 * set to the empty-string marker, and a tap on any other row toggles that row's id.
 * setRegionNewData loads a new child list under a parent and resets the set. getSelectionResult
 * turns the parent and the checked rows into a SelectionResult keyed for either search mode.
 */
package com.belvotec.android.ui.selection.adapter

import android.widget.CheckBox
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.HouseRegionData
import com.belvotec.android.ui.selection.result.SelectionResult

class RegionContentAdpater(val isEsSearch: Boolean) : BaseQuickAdapter<HouseRegionData, BaseViewHolder>(R.layout.item_region_content_layout) {

    private var mParentData: HouseRegionData? = null
    /**
     * Holds the selected area ids; the empty string marks the reset state and checks any row whose
     * areaId is empty.
     */
    private val mPositions = hashSetOf("")

    init {
        setOnItemClickListener { adapter, _, pos ->
            val data = adapter.getItem(pos) as HouseRegionData
            //0-全部
            if (pos == 0) {
                mPositions.clear()
                mPositions.add("")
                notifyDataSetChanged()
                return@setOnItemClickListener
            }
            // Leaving the reset state: the marker is dropped before toggling so that a picked id
            // does not stay alongside it.
            if (mPositions.contains("")) {
                mPositions.remove("")
            }
            if (mPositions.contains(data.areaId)) {
                mPositions.remove(data.areaId)
            } else {
                mPositions.add(data.areaId)
            }
            notifyDataSetChanged()
        }
    }

    fun setRegionContentPosition(areaIds: String?) {
        // Blank input keeps the current selection; otherwise a comma list such as "1,2" replaces
        // the set with ids 1 and 2.
        if (areaIds.isNullOrEmpty()) return
        val split = areaIds.split(",")
        if (split.isEmpty()) return
        mPositions.clear()
        mPositions.addAll(split)
        notifyDataSetChanged()
    }

    fun setRegionNewData(data: List<HouseRegionData>?, parentData: HouseRegionData) {
        mPositions.clear()
        mPositions.add("")
        setNewData(data)
        // A null list clears the parent, which makes getSelectionResult return null.
        mParentData = if (data == null) null else parentData
    }

    override fun convert(helper: BaseViewHolder, item: HouseRegionData) {
        helper.setText(R.id.content_tv, item.areaName)
        val view = helper.getView<CheckBox>(R.id.content_cb)
        if (mPositions.contains(item.areaId)) {
            view.isChecked = true
            helper.setTextColor(R.id.content_tv, ResUtil.getColor(R.color.color_BFA475))
        } else {
            view.isChecked = false
            helper.setTextColor(R.id.content_tv, ResUtil.getColor(R.color.color_333333))
        }
    }

    /**
     * With parent A and checked rows X (id 1) and Y (id 2), the result is named A(2) and carries
     * sectionId 1,2 or areaName X,Y, depending on the search mode. With one checked row it is
     * named after that row alone. With none it keeps the name A and adds no child key. Rows with
     * empty ids are left out.
     */
    fun getSelectionResult(): SelectionResult? {
        if (mParentData == null) return null
        val ids = linkedMapOf<String, String>()
        if (isEsSearch) {
            ids["regId"] = mParentData!!.areaId
        } else {
            ids["preAreaName"] = mParentData!!.areaName
        }
        var displayName = mParentData!!.areaName
        var selectedAreaIds = ""
        data.filter {
            mPositions.contains(it.areaId) && it.areaId.isNotEmpty()
        }.let {
            if (it.isNotEmpty()) {
                selectedAreaIds = it.joinToString(",") { data -> data.areaId }
                val selectedAreaNames = it.joinToString(",") { data -> data.areaName }
                if (isEsSearch) {
                    ids["sectionId"] = selectedAreaIds
                } else {
                    ids["areaName"] = selectedAreaNames
                }
                if (it.size > 1) {
                    displayName = "$displayName(${it.size})"
                } else {
                    displayName = it[0].areaName
                }
            }
        }
        return SelectionResult(
            resultMap = ids,
            resultName = displayName,
            regionResult = SelectionResult.RegionResultData(mParentData!!.areaId, selectedAreaIds)
        )
    }
}

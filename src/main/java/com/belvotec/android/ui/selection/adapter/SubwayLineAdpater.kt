/*
 * Drives the multi-select station list for one subway line, with each row a plain station name. A
 * set of selected names decides which rows draw checked, and an empty set stands for row 0 being
 * checked. setSubwayNewData loads a line's stations and clears the set. setSubwayLinePosition
 * restores a saved line and station list, and getSelectionResult builds the line and station query
 * from them.
 */
package com.belvotec.android.ui.selection.adapter

import android.widget.CheckBox
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.result.SelectionResult

class SubwayLineAdpater : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_region_content_layout) {

    private val mPositions = hashSetOf<String>()
    private var mSubwayName: String = ""

    init {
        setOnItemClickListener { adapter, _, pos ->
            val data = adapter.getItem(pos) as String
            //0-全部
            if (pos == 0) {
                mPositions.clear()
                notifyDataSetChanged()
                return@setOnItemClickListener
            }
            if (mPositions.contains("")) {
                mPositions.remove("")
            }
            if (mPositions.contains(data)) {
                mPositions.remove(data)
            } else {
                mPositions.add(data)
            }
            notifyDataSetChanged()
        }
    }

    fun setSubwayLinePosition(subwayName: String, stationNames: String?) {
        mSubwayName = subwayName
        // The line name is kept even when no stations are given, and the current selection stays
        // as it is.
        if (stationNames.isNullOrEmpty()) return
        val split = stationNames.split(",")
        if (split.isEmpty()) return
        mPositions.clear()
        mPositions.addAll(split)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.content_tv, item)
        val view = helper.getView<CheckBox>(R.id.content_cb)
        // An empty set draws row 0 checked, since it stands for no single station being picked.
        if (mPositions.contains(item) || (helper.layoutPosition == 0 && mPositions.size == 0)) {
            view.isChecked = true
            helper.setTextColor(R.id.content_tv, ResUtil.getColor(R.color.color_BFA475))
        } else {
            view.isChecked = false
            helper.setTextColor(R.id.content_tv, ResUtil.getColor(R.color.color_333333))
        }
    }

    fun setSubwayNewData(data: List<String>?, subwayName: String) {
        mPositions.clear()
        mSubwayName = subwayName
        setNewData(data)
    }

    fun getSelectionResult(): SelectionResult? {
        // An empty line name, which is the starting value, means there is nothing to report.
        if (mSubwayName.isEmpty()) {
            return null
        }
        val ids = linkedMapOf<String, String>()
        ids["linename"] = mSubwayName

        val selectedStations: String = data.filter {
            mPositions.contains(it) && it.isNotEmpty()
        }.joinToString(",")
        // For line L with S1 and S2 selected, the name is L(2) and fstationname is S1,S2. With
        // only S1 selected, the name is S1. With none selected, it is L and no station key is
        // added.
        val displayName = when {
            mPositions.isEmpty() -> mSubwayName
            mPositions.size == 1 -> selectedStations
            else -> "$mSubwayName(${mPositions.size})"
        }
        if (selectedStations.isNotEmpty()) {
            ids["fstationname"] = selectedStations
        }
        return SelectionResult(
            resultMap = ids,
            resultName = displayName,
            subwayResult = SelectionResult.SubwayResultData(mSubwayName, selectedStations)
        )
    }
}

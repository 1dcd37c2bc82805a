/*
 * Drives the single-select parent column of the region picker. A tap on a new row makes its id the
 * only selected one, redraws the highlight, and then reports the row and its position to the
 * callback set through setOnRegionCallback.
 */
package com.belvotec.android.ui.selection.adapter

import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.HouseRegionData

class RegionParentAdpater : BaseQuickAdapter<HouseRegionData, BaseViewHolder>(R.layout.item_region_parent_layout) {

    protected lateinit var mOnRegionCallback: (parent: HouseRegionData, pos: Int) -> Unit
    private val mPositions = hashSetOf("")

    init {
        setOnItemClickListener { adapter, _, pos ->
            val data = adapter.getItem(pos) as HouseRegionData
            // Tapping the already selected row again does nothing, so the callback fires only on a
            // change.
            if (mPositions.contains(data.areaId)) return@setOnItemClickListener
            mPositions.clear()
            mPositions.add(data.areaId)
            notifyDataSetChanged()
            // The initialization check lets taps work before any callback has been registered.
            if (::mOnRegionCallback.isInitialized) mOnRegionCallback(data, pos)
        }
    }

    /**
     * Does not redraw rows, so the new highlight shows the next time rows are bound.
     */
    fun setRegionParentPosition(parentId: String?) {
        if (parentId.isNullOrEmpty()) return
        mPositions.clear()
        mPositions.add(parentId)
    }

    override fun convert(helper: BaseViewHolder, item: HouseRegionData) {
        helper.setText(R.id.region_tv, item.areaName)
        if (mPositions.contains(item.areaId)) helper.setTextColor(R.id.region_tv, ResUtil.getColor(R.color.color_BFA475))
        else helper.setTextColor(R.id.region_tv, ResUtil.getColor(R.color.color_333333))
    }

    fun setOnRegionCallback(onRegionCallback: (parent: HouseRegionData, pos: Int) -> Unit) {
        mOnRegionCallback = onRegionCallback
    }
}

/*
 * Drives the checkbox list of sub-regions for one parent region, keeping the checked area ids in a
 * set that convert reads to tick each box and colour its label. Row 0 toggles every row at once,
 * while other rows toggle one by one. An empty-string entry is added when all rows after row 0 are
 * checked and removed otherwise. After each click the set, plus a count that leaves out that
 * entry, goes to the registered callback. setRegionNewData swaps in a parent's saved selection
 * before that parent's rows are shown.
 */
package com.belvotec.android.ui.selection.adapter

import android.widget.CheckBox
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.HouseRegionData

class HkCommunityRegionContentAdapter(
    val isEsSearch: Boolean
) : BaseQuickAdapter<HouseRegionData, BaseViewHolder>(R.layout.item_region_content_layout) {
    private var mParentData: HouseRegionData? = null
    /**
     * Checked area ids; it is replaced rather than cleared when a new parent's rows are loaded.
     */
    private var mPositions = HashSet<String>()

    /** 内容点击返回  */
    private fun callBackInvoke() {
        if (this::mOnRegionContentCallback.isInitialized) {
            // E.g. after rows 1–3 are checked one by one the set is those three ids plus the empty
            // string, size 4, so 3 is reported.
            mOnRegionContentCallback.invoke(mPositions, if (mPositions.contains("")) mPositions.size - 1 else mPositions.size)
        }
    }

    init {
        setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as HouseRegionData
            if (position == 0) {
                // 全选功能
                if (mPositions.size < adapter.data.size) {
                    // Anything short of a full set turns every row on; only a full set is cleared.
                    mPositions.clear()
                    adapter.data.forEach { mPositions.add((it as HouseRegionData).areaId) }
                } else {
                    mPositions.clear()
                }
                callBackInvoke()
                notifyDataSetChanged()
                return@setOnItemClickListener
            }
            if (mPositions.contains(data.areaId)) {
                mPositions.remove(data.areaId)
            } else {
                mPositions.add(data.areaId)
            }
            // With 5 rows, checking the fourth of rows 1–4 gives size 4 = 5 - 1, so the
            // empty-string entry is added; unchecking any row afterwards drops it again.
            if (mPositions.size == adapter.data.size - 1 && !mPositions.contains("")) {
                mPositions.add("")
            } else {
                if (mPositions.contains("")) {
                    mPositions.remove("")
                }
            }
            callBackInvoke()
            notifyDataSetChanged()
        }
    }

    fun setRegionContentPosition(areaIds: String?) {
        // Null or empty input keeps the current selection; otherwise the comma-separated ids
        // replace it.
        if (areaIds.isNullOrEmpty()) return
        val list = areaIds.split(",")
        if (list.isEmpty()) return
        mPositions.clear()
        mPositions.addAll(list)
        notifyDataSetChanged()
    }

    fun setRegionNewData(data: MutableList<HouseRegionData>?, parentData: HouseRegionData) {
        // A new set means later clicks no longer change the set handed out for the previous
        // parent.
        mPositions = HashSet()
        if (!parentData.positions.isNullOrEmpty()) {
            mPositions.addAll(parentData.positions!!)
        }
        setNewData(data)
        mParentData = if (data == null) null else parentData
    }

    override fun convert(helper: BaseViewHolder, item: HouseRegionData) {
        helper.setText(R.id.content_tv, item.areaName)
        val cb = helper.getView<CheckBox>(R.id.content_cb)
        if (mPositions.contains(item.areaId)) {
            cb.isChecked = true
            helper.setTextColor(R.id.content_tv, ResUtil.getColor(R.color.color_BFA475))
        } else {
            cb.isChecked = false
            helper.setTextColor(R.id.content_tv, ResUtil.getColor(R.color.color_333333))
        }
    }

    /**
     * If never set, clicks still update the selection but report nothing, because of the
     * isInitialized check.
     */
    protected lateinit var mOnRegionContentCallback: ((mPositions: HashSet<String>, size: Int) -> Unit)

    fun setOnRegionContentCallback(onRegionCallback: ((mPositions: HashSet<String>, size: Int) -> Unit)) {
        mOnRegionContentCallback = onRegionCallback
    }

}

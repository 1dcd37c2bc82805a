/*
 * Shows subway lines as a single-select list whose selection is tracked by line name, not by row
 * index. Clicks and setCitySubwayPosition both replace mPositions with one name and redraw the
 * list. Only clicks invoke the callback, which receives the line and its row. convert colours the
 * selected name, and while nothing is selected it colours row 0 instead.
 */
package com.belvotec.android.ui.selection.adapter

import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.SubwayBean

class CitySubwayAdapter :
    BaseQuickAdapter<SubwayBean.SubwayLineData, BaseViewHolder>(R.layout.item_region_parent_layout) {

    /**
     * Holds at most one line name; rows that share a name would all be highlighted.
     */
    val mPositions = HashSet<String>()

    private lateinit var mOnSubwayCallback : (SubwayBean.SubwayLineData,Int)->Unit

    init {
        setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as SubwayBean.SubwayLineData
            if (mPositions.contains(data.name)) {
                return@setOnItemClickListener
            }
            mPositions.clear()
            mPositions.add(data.name)
            notifyDataSetChanged()
            // If no callback is registered, the click still changes the highlight.
            if(::mOnSubwayCallback.isInitialized){
                mOnSubwayCallback.invoke(data,position)
            }
        }
    }

    fun setCitySubwayPosition(lineName: String?){
        // A null or empty name leaves the current selection unchanged.
        if(lineName == null || lineName.isEmpty()){
            return
        }
        mPositions.clear()
        mPositions.add(lineName)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: SubwayBean.SubwayLineData) {
        helper.setText(R.id.region_tv, item.name)
        // When the set is empty, row 0 is drawn as selected, though mPositions stays empty until a
        // click or a call to setCitySubwayPosition.
        if (mPositions.contains(item.name) || mPositions.size == 0 && helper.layoutPosition == 0) {
            helper.setTextColor(R.id.region_tv, ResUtil.getColor(R.color.color_BFA475))
        } else {
            helper.setTextColor(R.id.region_tv, ResUtil.getColor(R.color.color_333333))
        }
    }

    fun setOnSubwayCallback(onSubwayCallback: (SubwayBean.SubwayLineData,Int)->Unit){
        mOnSubwayCallback = onSubwayCallback
    }
}

/*
 * Draws the filter tab bar. Each tab shows its label or the name of its current result, and is
 * drawn gold while it is the opened tab or holds a non-empty result map. setSelectPosition and
 * clearSelectPosition move the opened tab and redraw every tab.
 */
package com.belvotec.android.ui.selection.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.view.HouseSelectionView

/**
 * desc   :  筛选 adapter
 */
class HouseSelectionViewAdapter :
    BaseQuickAdapter<HouseSelectionView.SelectionTypeBean, BaseViewHolder>(R.layout.item_house_selection_view) {
    /**
     * -1 means no tab is opened, so only results decide the colors.
     */
    private var selectPosition: Int = -1

    override fun convert(helper: BaseViewHolder, item: HouseSelectionView.SelectionTypeBean) {
        val imgSelection: ImageView = helper.getView(R.id.img_selection)
        val txtSelection: TextView = helper.getView(R.id.tv_selection_name)
        txtSelection.text = item.label
        // For example, with tab 1 opened and tab 0 holding a result, both are gold and the rest
        // are black.
        if (helper.layoutPosition != selectPosition) {
            if (item.selectionResult?.resultMap.isNullOrEmpty()) {
                txtSelection.setTextColor(ResUtil.getColor(R.color.color_333333))
                imgSelection.setImageResource(R.drawable.ic_corner_mark_black)
            } else {
                txtSelection.setTextColor(ResUtil.getColor(R.color.color_DABB84))
                imgSelection.setImageResource(R.drawable.ic_corner_mark_gold)
            }
        } else {
            txtSelection.setTextColor(ResUtil.getColor(R.color.color_DABB84))
            imgSelection.setImageResource(R.drawable.ic_corner_mark_gold)
        }
        // An empty result name keeps the plain label even when values exist.
        item.selectionResult?.let {
            if (!it.resultMap.isEmpty()) {
                txtSelection.text = if (it.resultName.isNotEmpty()) {
                    it.resultName
                } else {
                    item.label
                }
            }
        }
    }

    /**
     * 设置选择的position
     * */
    fun setSelectPosition(position: Int) {
        this.selectPosition = position
        notifyDataSetChanged()
    }

    /**
     * 清除选择的position
     * */
    fun clearSelectPosition() {
        this.selectPosition = -1
        notifyDataSetChanged()
    }
}

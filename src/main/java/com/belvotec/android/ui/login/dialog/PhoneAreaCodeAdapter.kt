package com.belvotec.android.ui.login.dialog

import androidx.annotation.LayoutRes

import cn.com.belvotec.module_base.util.ResUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R

/**
 * Rows of the area-code dialog. The adapter data are the area names; areaCodeValues holds the code
 * of each name at the same index, and the row whose code equals preAreaCode is highlighted.
 */
class PhoneAreaCodeAdapter(
    private val areaCodeValues: List<String>,
    private val preAreaCode: String,
    @LayoutRes layoutResId: Int
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.area_name_tv, item)
        val areaCodeValue = areaCodeValues[helper.layoutPosition]
        helper.setText(R.id.areacode_tv, areaCodeValue)
        if (preAreaCode == areaCodeValue) {
            helper.setTextColor(R.id.area_name_tv, ResUtil.getColor(R.color.color_DABB84))
            helper.setTextColor(R.id.areacode_tv, ResUtil.getColor(R.color.color_d1ad6d))
        } else {
            helper.setTextColor(R.id.area_name_tv, ResUtil.getColor(R.color.color_a1a0a0))
            helper.setTextColor(R.id.areacode_tv, ResUtil.getColor(R.color.color_999999))
        }
    }
}

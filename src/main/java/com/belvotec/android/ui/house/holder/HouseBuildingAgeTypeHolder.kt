/*
 * Drives the building-age filter. Each bind resets the seek bar to 0–20 years, and each range
 * change truncates both thumbs to whole years, writes a label into tv_building_age and posts a
 * "houseAge" map through postValue. A max of 15 years or more is treated as no upper limit.
 */
package com.belvotec.android.ui.house.holder

import cn.com.belvotec.module_base.view.rangeSeekBar.OnRangeChangedListener
import cn.com.belvotec.module_base.view.rangeSeekBar.RangeSeekBar
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt

/**
 * 楼龄
 */
class HouseBuildingAgeTypeHolder : BaseHouseItemViewHolder() {
    companion object {
        const val MAX_BUILDING_AGE = 20
        const val MIN_BUILDING_AGE = 0
    }

    private var minHouseAge = MIN_BUILDING_AGE
    private var maxHouseAge = MAX_BUILDING_AGE

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val view = helper.findViewById<RangeSeekBar>(R.id.buildingAge_seekBar)
        // Resetting here drops any earlier selection whenever the row is rebound.
        view.setProgress(MIN_BUILDING_AGE.toFloat(), MAX_BUILDING_AGE.toFloat())
        view.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                minHouseAge = leftValue.toInt()
                maxHouseAge = rightValue.toInt()
                val buildingAgeLiveData = mutableMapOf<String, String>()
                val ageContent = StringBuffer()
                // The full range (min 0 and max of 15 or more) sends an empty value. A max under
                // 15 sends a closed range such as "2~10". Otherwise only the lower bound is kept,
                // so 3 and 18 give "3年 - 不限" and "3~".
                if (minHouseAge == MIN_BUILDING_AGE && maxHouseAge >= 15) {
                    ageContent.append("不限")
                    buildingAgeLiveData["houseAge"] = ""
                } else if (maxHouseAge < 15) {
                    ageContent.append("$minHouseAge - ${maxHouseAge}年")
                    buildingAgeLiveData["houseAge"] = "$minHouseAge~$maxHouseAge"
                } else {
                    ageContent.append("${minHouseAge}年 - 不限")
                    buildingAgeLiveData["houseAge"] = "$minHouseAge~"
                }
                helper.setText(R.id.tv_building_age, ageContent)
                // postValue skips the post if initView has not yet set the adapter.
                postValue(buildingAgeLiveData)
            }
        })
    }
}

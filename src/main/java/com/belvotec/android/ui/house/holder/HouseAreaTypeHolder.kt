/*
 * Turns a range seek bar into an area filter. Each bind resets the thumbs to 0–240, and every
 * range change rebuilds the label under tv_house_area and posts a one-key map under "area" to the
 * parent adapter's condition LiveData. Any max of 200 or more counts as an open upper bound.
 */
package com.belvotec.android.ui.house.holder

import cn.com.belvotec.module_base.view.rangeSeekBar.OnRangeChangedListener
import cn.com.belvotec.module_base.view.rangeSeekBar.RangeSeekBar
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt

/**
 * 面积
 */
class HouseAreaTypeHolder :
    BaseHouseItemViewHolder() {

    companion object {
        const val MIN_HOUSE_AREA = 0
        const val MAX_HOUSE_AREA = 240
        const val HOUSE_BUILD_AREA_MIN = "buildAreaMin"
        const val HOUSE_BUILD_AREA_MAX = "buildAreaHeightest"
    }


    /**
     * Updated on every range change as truncated whole values, starting from the full range.
     */
    private var minHouseArea = MIN_HOUSE_AREA
    private var maxHouseArea = MAX_HOUSE_AREA


    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val view = helper.findViewById<RangeSeekBar>(R.id.house_area_seekBar)
        // Because this reset runs on every bind, a rebound row shows the full range, not the
        // user's last choice.
        view.setProgress(MIN_HOUSE_AREA.toFloat(), MAX_HOUSE_AREA.toFloat())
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
                // toInt truncates, so 35.8 becomes 35.
                minHouseArea = leftValue.toInt()
                maxHouseArea = rightValue.toInt()
                val areaLiveData = mutableMapOf<String, String>()
                val areaContent = StringBuffer()
                // Three cases. A min of 0 with a max of 200 or more means no limit and sends an
                // empty value. A max below 200 sends "min~max". Otherwise only the lower bound is
                // sent, so 50 and 220 give "50m² - 不限" and "50~".
                if (minHouseArea == MIN_HOUSE_AREA && maxHouseArea >= 200) {
                    areaContent.append("不限")
                    areaLiveData["area"] = ""
                } else if (maxHouseArea < 200) {
                    areaContent.append("$minHouseArea - ${maxHouseArea}m²")
                    areaLiveData["area"] = "$minHouseArea~${maxHouseArea}"
                } else {
                    areaContent.append("${minHouseArea}m² - 不限")
                    areaLiveData["area"] = "$minHouseArea~"
                }
                helper.setText(R.id.tv_house_area, areaContent)
                // Posts straight to the adapter instead of through postValue, so it depends on
                // initView having run.
                adapter.mConditionLiveData.postValue(areaLiveData)
            }
        })

    }
}

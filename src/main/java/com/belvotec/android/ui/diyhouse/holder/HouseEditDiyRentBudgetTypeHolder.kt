/*
 * Binds a rent budget range slider spanning 0 to 32000 and turns each range change into a label
 * and a priceRange value posted to the adapter. Each bind resets the slider, attaches a listener,
 * then restores a saved "min~max" range from dataMap.
 */
package com.belvotec.android.ui.diyhouse.holder

import cn.com.belvotec.module_base.util.parseFloat
import cn.com.belvotec.module_base.view.rangeSeekBar.OnRangeChangedListener
import cn.com.belvotec.module_base.view.rangeSeekBar.RangeSeekBar
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt

class HouseEditDiyRentBudgetTypeHolder : BaseEditItemViewHolder() {
    /**
     * Last values seen by the listener, truncated to whole numbers.
     */
    private var maxHouseBudget = MAX_HOUSE_BUDGET.toInt()
    private var minHouseBudget = MIN_HOUSE_BUDGET.toInt()
    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        super.initView(helper, item)
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val rentBudgetSeekBar = helper.findViewById<RangeSeekBar>(R.id.rent_budget_seekBar)
        rentBudgetSeekBar.setProgress(
            MIN_HOUSE_BUDGET,
            MAX_HOUSE_BUDGET
        )
        // STEP_NUM * 3 + 20 gives 320, which divides the 0 to 32000 span into steps 100 wide.
        rentBudgetSeekBar.setSteps(STEP_NUM * 3 +20)
        rentBudgetSeekBar.setOnRangeChangedListener(object :OnRangeChangedListener{
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                minHouseBudget = leftValue.toInt()
                maxHouseBudget = rightValue.toInt()
                val priceMap: MutableMap<String, String> = mutableMapOf()
                val str: StringBuffer = StringBuffer()

                // From 30000 upwards the upper bound counts as unlimited
                if (minHouseBudget == MIN_HOUSE_BUDGET.toInt() && maxHouseBudget >= 30000) {
                    // Full span, e.g. 0 and 32000, posts an empty priceRange.
                    str.append("\u4e0d\u9650")
                    priceMap.put(PRICERANGE, "")
                } else if (maxHouseBudget < 30000) {
                    str.append("$minHouseBudget - $maxHouseBudget" + "\u5143/\u6708")
                    // e.g. 2000 and 5000 posts "2000~5000".
                    priceMap.put(PRICERANGE, "${minHouseBudget}~${maxHouseBudget}")
                } else {
                    str.append("$minHouseBudget" + "\u5143/\u6708" + "" + " - \u4e0d\u9650")
                    // A minimum above 0 with the top at or past 30000 uses MAX_PRICE as the upper
                    // bound, e.g. 1000 and 31000 posts "1000~99999999".
                    priceMap.put(PRICERANGE, "${minHouseBudget}~${MAX_PRICE}")
                }
                helper.setText(R.id.tv_budget,str)
                postValue(priceMap)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

        })
        val priceRange = dataMap.get(PRICERANGE)
        if (!priceRange.isNullOrEmpty()){
            // A value without "~" splits into fewer than two parts and is ignored, leaving the
            // slider at its reset range.
            val price = priceRange.split("~")
            if (price.size < 2){
                return
            }
            val first = price[0].parseFloat()
            val second = price[1].parseFloat()
            // A stored upper bound of 30000 or more, MAX_PRICE included, restores only the lower
            // value.
            if (second < 30000){
                rentBudgetSeekBar.setProgress(first,second)
            }else{
                rentBudgetSeekBar.setProgress(first)
            }
        }
    }

    companion object {
        const val MAX_HOUSE_BUDGET = 32000.0F
        const val MIN_HOUSE_BUDGET = 0.0F
        const val PRICERANGE = "priceRange"
        const val STEP_NUM = 100
        var MAX_PRICE = "99999999"
            private set
    }
}

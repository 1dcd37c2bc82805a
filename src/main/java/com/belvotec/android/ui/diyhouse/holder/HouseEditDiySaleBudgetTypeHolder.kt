/*
 * Drives a two-thumb budget slider for a sale listing, measured in 万 (ten thousand yuan) from 0 to
 * 2500. bindData first resets the bar to the full range and attaches a listener. It then restores
 * a saved range from dataMap, which is stored in yuan as "start~end". On each range change the
 * listener writes a readable label to tv_budget and posts a map whose priceRange entry is in yuan,
 * or empty when the whole range is open.
 */
package com.belvotec.android.ui.diyhouse.holder

import cn.com.belvotec.module_base.util.parseFloat
import cn.com.belvotec.module_base.view.rangeSeekBar.OnRangeChangedListener
import cn.com.belvotec.module_base.view.rangeSeekBar.RangeSeekBar

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt

/**
 * @Description: 定制购房/租房添加:编辑houseBean-卖放价格适合
 */
class HouseEditDiySaleBudgetTypeHolder : BaseEditItemViewHolder() {

    /**
     * 默认设置为2500万
     */
    private var minHouseBudget = MIN_HOUSE_BUDGET.toInt()
    private var maxHouseBudget = MAX_HOUSE_BUDGET.toInt()

    /**
     * Slider bounds are in 万, and MAX_PRICE is the yuan upper bound sent once the right thumb
     * reaches 2000.
     */
    companion object{
        const val MIN_HOUSE_BUDGET = 0F
        const val MAX_HOUSE_BUDGET = 2500F
        const val STEP_NUM = 5
        const val PRICERANGE = "priceRange"
        val MAX_PRICE = "99999999"
    }

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        super.initView(helper, item)
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val budgetSeekBar = helper.findViewById<RangeSeekBar>(R.id.budget_seekBar)
        //价格区间-万
        budgetSeekBar.setProgress(MIN_HOUSE_BUDGET, MAX_HOUSE_BUDGET)
        // STEP_NUM * 100 sets 500 steps across the 0–2500 range.
        budgetSeekBar.steps = STEP_NUM * 100
        budgetSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                minHouseBudget = leftValue.toInt()
                maxHouseBudget = rightValue.toInt()
                val layoutMap = mutableMapOf<String, String>()
                val buffer = StringBuffer()
                // A left thumb at 0 with the right at 2000 or more means no limit, so priceRange
                // is posted empty.
                if (minHouseBudget == 0 && maxHouseBudget >= 2000) {
                    buffer.append("不限")
                    layoutMap.put(PRICERANGE,"")
                }else if(maxHouseBudget<2000){
                    buffer.append("$minHouseBudget" + " - " + "$maxHouseBudget" + "万")
                    // Example: thumbs at 100 and 500 give the label "100 - 500万" and the
                    // priceRange "1000000~5000000".
                    layoutMap.put(PRICERANGE,"${minHouseBudget*10000}~${maxHouseBudget*10000}")
                }else{
                    buffer.append("$minHouseBudget"+ "万" + " - " + "不限")
                    // With the right thumb at 2000 or more and the left above 0, the top stays
                    // open; a left thumb at 300 posts "3000000~99999999".
                    layoutMap.put(PRICERANGE,"${minHouseBudget*10000}~${MAX_PRICE}")
                }
                helper.setText(R.id.tv_budget,buffer)
                postValue(layoutMap)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

        })
        dataMap[PRICERANGE]?.let {
            // An empty saved range leaves the full 0–2500 default set above in place.
            if (it.isEmpty()) return
            val priceArray = it.split("~")
            if (priceArray.size < 2) return
            // Stored yuan are turned back into 万: "3000000~99999999" gives 300 and about 10000, so
            // only the left thumb is set.
            val startPrice = (priceArray[0].parseFloat() /10000).toFloat()
            val endPrice = (priceArray[1].parseFloat() /10000).toFloat()
            if (endPrice>=2000){
                budgetSeekBar.setProgress(startPrice)
            }else{
                budgetSeekBar.setProgress(startPrice, endPrice)
            }
        }
    }

}

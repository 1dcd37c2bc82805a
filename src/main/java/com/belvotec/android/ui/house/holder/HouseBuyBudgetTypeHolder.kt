/*
 * Maps a budget seek bar in units of 万 (ten thousand) to the priceMin and priceHightest filter
 * keys. Each bind resets the range to 0–2500 and passes 2500 / 5 = 500 to setSteps. Each change
 * rebuilds the tv_budget label and posts both keys through postValue. The display tops out at
 * 2000, so a max of 2000 or more means no upper limit.
 */
package com.belvotec.android.ui.house.holder

import cn.com.belvotec.module_base.view.rangeSeekBar.OnRangeChangedListener
import cn.com.belvotec.module_base.view.rangeSeekBar.RangeSeekBar
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt

/**
 * 买房Type 预算
 * 默认上限2500w，最多显示2000w
 */
class HouseBuyBudgetTypeHolder :
    BaseHouseItemViewHolder() {

    companion object {
        const val MIN_HOUSE_BUDGET = 0f
        const val MAX_HOUSE_BUDGET = 2500f
        val MAX_PRICE = "99999999"
        const val REALENDTOTALPRICEMIN = "priceMin"
        const val REALENDTOTALPRICEHIG = "priceHightest"
        const val STEP_NUM = 5
    }

    private var minHouseBudget = MIN_HOUSE_BUDGET.toInt()
    private var maxHouseBudget = MAX_HOUSE_BUDGET.toInt()

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        super.initView(helper, item)
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val view = helper.findViewById<RangeSeekBar>(R.id.budget_seekBar)
        view.apply {
            setProgress(MIN_HOUSE_BUDGET, MAX_HOUSE_BUDGET)
            // Float division 2500f / 5 gives 500f, which is truncated to 500.
            setSteps((MAX_HOUSE_BUDGET / STEP_NUM).toInt())
            setOnRangeChangedListener(object : OnRangeChangedListener {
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
                    // The thumbs arrive as floats and are truncated to whole 万.
                    minHouseBudget = leftValue.toInt()
                    maxHouseBudget = rightValue.toInt()
                    val priceLiveData = mutableMapOf<String, String>()
                    var buyBudgetContent = StringBuffer()

                    // The full range sends both keys empty, so neither bound is applied.
                    if (minHouseBudget == 0 && maxHouseBudget >= 2000) {
                        buyBudgetContent.append("不限")
                        priceLiveData[REALENDTOTALPRICEMIN] = ""
                        priceLiveData[REALENDTOTALPRICEHIG] = ""
                    } else if (maxHouseBudget < 2000) {
                        buyBudgetContent.append("$minHouseBudget - ${maxHouseBudget}万")
                        priceLiveData[REALENDTOTALPRICEMIN] = "${minHouseBudget * 10000}"
                        priceLiveData[REALENDTOTALPRICEHIG] = "${maxHouseBudget * 10000}"
                    } else {
                        buyBudgetContent.append("${minHouseBudget}万 - 不限")
                        priceLiveData[REALENDTOTALPRICEMIN] = "${minHouseBudget * 10000}"
                        priceLiveData[REALENDTOTALPRICEHIG] = "$MAX_PRICE"
                    }
                    helper.setText(R.id.tv_budget, buyBudgetContent)
                    postValue(priceLiveData)
                }


            })
        }
    }
}

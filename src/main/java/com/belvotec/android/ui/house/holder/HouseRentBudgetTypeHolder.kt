/*
 * Rent version of the budget filter, working in 元/月 with no unit scaling. Each bind resets the
 * seek bar to 0–32000 and passes 32000 / 100 = 320 to setSteps. Each range change writes a label
 * into tv_budget and posts rentMin and rentMax through postValue. A max of 30000 or more is read
 * as no upper limit.
 */
package com.belvotec.android.ui.house.holder

import cn.com.belvotec.module_base.view.rangeSeekBar.OnRangeChangedListener
import cn.com.belvotec.module_base.view.rangeSeekBar.RangeSeekBar
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt

class HouseRentBudgetTypeHolder : BaseHouseItemViewHolder() {
    companion object {
        const val MIN_HOUSE_BUDGET = 0f
        const val MAX_HOUSE_BUDGET = 32000f
        val MAX_PRICE = "99999999"
        const val RENT_MIN_PRICE = "rentMin"
        const val RENT_MAX_PRICE = "rentMax"
        const val STEP_NUM = 100
    }

    /**
     * Updated on every range change as truncated whole yuan, starting from the full 0–32000 range.
     */
    private var minHouseBudget = MIN_HOUSE_BUDGET.toInt()
    private var maxHouseBudget = MAX_HOUSE_BUDGET.toInt()

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        super.initView(helper, item)
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val view = helper.findViewById<RangeSeekBar>(R.id.rent_budget_seekBar)
        view.apply {
            setProgress(MIN_HOUSE_BUDGET, MAX_HOUSE_BUDGET)
            // Float division 32000f / 100 gives 320f, which is passed as 320.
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
                    // toInt truncates, so 1999.6 becomes 1999.
                    minHouseBudget = leftValue.toInt()
                    maxHouseBudget = rightValue.toInt()
                    val rentLiveData = mutableMapOf<String, String>()
                    var rentBudgetContent = StringBuffer()
                    // The full range leaves both keys empty, so no rent bound is applied.
                    if (minHouseBudget == 0 && maxHouseBudget >= 30000) {
                        rentBudgetContent.append("不限")
                        rentLiveData[RENT_MIN_PRICE] = ""
                        rentLiveData[RENT_MAX_PRICE] = ""
                    } else if (maxHouseBudget < 30000) {
                        rentBudgetContent.append("$minHouseBudget - ${maxHouseBudget}元/月")
                        rentLiveData[RENT_MIN_PRICE] = "$minHouseBudget"
                        rentLiveData[RENT_MAX_PRICE] = "$maxHouseBudget"
                    } else {
                        rentBudgetContent.append("${minHouseBudget}元/月 - 不限")
                        rentLiveData[RENT_MIN_PRICE] = "$minHouseBudget"
                        rentLiveData[RENT_MAX_PRICE] = "$MAX_PRICE"
                    }
                    helper.setText(R.id.tv_budget, rentBudgetContent)
                    postValue(rentLiveData)
                }
            })
        }
    }
}

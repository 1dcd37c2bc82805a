/*
 * Retry click handler that stores an error image, error text, status pager and detail activity;
 * each click calls the activity's second-hand house detail load again.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import android.view.View

import cn.com.belvotec.module_base.view.StatusPager

class GetHouseDetailFailRetryListener3(
    private val errorImageRes: Int,
    private val errorText: CharSequence,
    private val statusPager: StatusPager,
    private val activity: SecondHandHouseDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.loadSecondHandHouseDetail()
    }

}

/*
 * Handles a view click by calling loadNewHouseDetail on the NewHouseDetailsActivity it was given,
 * so each tap starts another detail load.
 */
package com.belvotec.android.ui.housedetails.newhouse

import android.view.View

import cn.com.belvotec.module_base.view.StatusPager

class NewHouseDetailsActivityGetHouseDetailFailShowError3(
    private val imageRes:Int,
    private val text: CharSequence,
    private val statusPager:StatusPager,
    private val mActivity: NewHouseDetailsActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        mActivity.loadNewHouseDetail()
    }
}

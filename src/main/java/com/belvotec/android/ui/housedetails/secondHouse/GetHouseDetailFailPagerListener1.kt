/*
 * Status pager click listener that receives the pager and clicked view and takes no action.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import android.view.View

import cn.com.belvotec.module_base.view.StatusPager

class GetHouseDetailFailPagerListener1 : StatusPager.OnClickListener {
    override fun onClick(statusPager: StatusPager?, view: View?) {

    }
}

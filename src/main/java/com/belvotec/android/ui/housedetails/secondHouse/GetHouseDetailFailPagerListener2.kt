/*
 * Status pager click listener whose handler receives the pager and view and takes no action.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import android.view.View

import cn.com.belvotec.module_base.view.StatusPager

class GetHouseDetailFailPagerListener2 : StatusPager.OnClickListener {
    override fun onClick(statusPager: StatusPager?, view: View?) {

    }

}

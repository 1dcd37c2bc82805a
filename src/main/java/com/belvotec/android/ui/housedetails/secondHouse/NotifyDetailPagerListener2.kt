/*
 * Status pager click listener whose handler takes the pager and view and takes no action.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import android.view.View

import cn.com.belvotec.module_base.view.StatusPager

class NotifyDetailPagerListener2 : StatusPager.OnClickListener {
    override fun onClick(statusPager: StatusPager?, view: View?) {}

}

/*
 * Implements StatusPager.OnClickListener with an onClick that takes no action.
 */
package com.belvotec.android.ui.housedetails.newhouse

import android.view.View

import cn.com.belvotec.module_base.view.StatusPager

class NewHouseDetailsActivityNotifyDataSetChangeGetStatusPager2 : StatusPager.OnClickListener {
    override fun onClick(v: StatusPager, action: View) {

    }
}

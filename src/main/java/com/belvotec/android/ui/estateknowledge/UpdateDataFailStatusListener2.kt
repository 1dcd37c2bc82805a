/*
 * Status pager click listener whose onClick ignores its arguments; given to a newly built pager
 * for the error page.
 */
package com.belvotec.android.ui.estateknowledge

import android.view.View

import cn.com.belvotec.module_base.view.StatusPager

class UpdateDataFailStatusListener2 : StatusPager.OnClickListener {
    override fun onClick(statusPager: StatusPager?, v: View?) {
    }
}

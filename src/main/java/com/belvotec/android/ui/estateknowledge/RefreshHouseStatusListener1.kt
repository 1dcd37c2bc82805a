package com.belvotec.android.ui.estateknowledge

import android.view.View

import cn.com.belvotec.module_base.view.StatusPager

/**
 * Status pager click listener whose onClick ignores its arguments; passed when the loading page is
 * shown.
 */
class RefreshHouseStatusListener1 : StatusPager.OnClickListener {
    override fun onClick(statusPager: StatusPager?, v: View?) {
    }
}

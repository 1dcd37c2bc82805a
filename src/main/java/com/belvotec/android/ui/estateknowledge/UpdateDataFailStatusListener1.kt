/*
 * Status pager click listener whose onClick ignores its arguments; passed when a first-page
 * failure shows the error page.
 */
package com.belvotec.android.ui.estateknowledge

import android.view.View

import cn.com.belvotec.module_base.view.StatusPager

class UpdateDataFailStatusListener1 : StatusPager.OnClickListener {
    override fun onClick(statusPager: StatusPager?, v: View?) {
    }
}

/*
 * getData passes this listener to the status pager; its onClick body is empty.
 */
package com.belvotec.android.ui.agent

import android.view.View
import cn.com.belvotec.module_base.view.StatusPager

class SearchAgentGetDataPagerListener2 : StatusPager.OnClickListener {
    override fun onClick(statePager: StatusPager, view: View) {
    }
}

/*
 * updateAgentList passes this listener for the empty result; onClick body is empty.
 */
package com.belvotec.android.ui.agent

import android.view.View
import cn.com.belvotec.module_base.view.StatusPager

class SearchAgentUpdateAgentListPagerListener2 : StatusPager.OnClickListener {
    override fun onClick(statePager: StatusPager, view: View) {
    }
}

/*
 * Lets a holder receive a TabLayoutMediatorCallback, possibly null, for binding tabs to a pager.
 */
package com.belvotec.android.ui.housetype.callback

import com.belvotec.android.ui.community.callback.TabLayoutMediatorCallback

/**
 * tabLayout 与 ViewPager的绑定接口
 */
interface HouseTypeEvaluateHolderCallback {

    fun bindTabLayoutMediator(tabLayoutMediatorCallback: TabLayoutMediatorCallback?)
}

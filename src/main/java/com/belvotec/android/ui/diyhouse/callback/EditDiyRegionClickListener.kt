/*
 * Contract for reacting to a region tap and for handing over a callback that reports the chosen
 * region.
 */
package com.belvotec.android.ui.diyhouse.callback

interface EditDiyRegionClickListener {

    fun clickRegion()
    fun selectCallBack(callback: EditDiyRegionSelectCallBack)
}

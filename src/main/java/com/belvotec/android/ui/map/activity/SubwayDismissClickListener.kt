/*
 * Closes the subway picker dialog on cancel, and does nothing if it was never created.
 */
package com.belvotec.android.ui.map.activity

import android.view.View

/**
 * 地图找房选择地铁站后点击取消，关闭dialog
 */
class SubwayDismissClickListener(private val activity: MapFindHouseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mSubwayPickDialog?.dismiss()
    }
}

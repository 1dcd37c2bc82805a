/*
 * Callbacks that toggle a top view and pass on click data in a Bundle.
 */
package com.belvotec.android.ui.hongkong.callback

import android.os.Bundle

interface HongKongHouseListSelectionCallback {

    fun showTopView(isShow:Boolean)

    fun onClick(bundle: Bundle)
}

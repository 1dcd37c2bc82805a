/*
 * Callback contract through which an implementer receives a TabLayoutMediatorCallback to bind.
 */
package com.belvotec.android.ui.housedetails.newhouse.callback

import com.belvotec.android.ui.community.callback.TabLayoutMediatorCallback

interface NewHouseEstateItemHolderCallback {
    fun bindTabLayoutMediator(tabLayoutMediatorCallback: TabLayoutMediatorCallback)
}

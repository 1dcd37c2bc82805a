/*
 * Declares one hook that passes a TabLayoutMediatorCallback to its implementer.
 */
package com.belvotec.android.ui.community.callback

interface CommunityEstateItemHolderCallback {
    fun bindTabLayoutMediator(tabLayoutMediatorCallback: TabLayoutMediatorCallback)
}

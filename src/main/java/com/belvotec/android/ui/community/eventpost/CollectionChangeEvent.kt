package com.belvotec.android.ui.community.eventpost

/**
 * Posted when a community (garden) was collected or uncollected, so the community screens update
 * its icon.
 */
class CollectionChangeEvent(val isCollectionStatus: Boolean, val gardenId: String)

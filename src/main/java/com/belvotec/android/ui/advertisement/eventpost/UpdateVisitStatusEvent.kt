package com.belvotec.android.ui.advertisement.eventpost

/**
 * Posted by AdvertisementActivity when an ad is opened; an AdCallBackActivity that receives it
 * reports the stay time for this ad id when it pauses.
 */
class UpdateVisitStatusEvent(val id: String?)

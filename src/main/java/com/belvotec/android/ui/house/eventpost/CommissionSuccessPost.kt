package com.belvotec.android.ui.house.eventpost

/**
 * Posted on EventBus by HouseCommissionSuccessFragment when a commission is finished; the
 * commission list screen closes when it receives it. msg is a free text (empty when unused).
 */
class CommissionSuccessPost(val msg: String?)

/*
 * Declares the one callback the consulting dialog fires before dialing.
 */
package com.belvotec.android.ui.housedetails.secondHouse.callback

interface ConsultingGuidanceDialogClickListener {
    fun clickCall()
}

/*
 * Listener contract with separate no-argument handlers for open and book clicks.
 */
package com.belvotec.android.ui.housedetails.newhouse.callback

interface OpenAndBookClickListener {
    fun clickOpen()
    fun clickBook()
}

/*
 * Lets a host learn when the index dialog is dismissed.
 */
package com.belvotec.android.ui.houselist.callback

interface IndexDialogCallBack {

    fun dismiss()
}

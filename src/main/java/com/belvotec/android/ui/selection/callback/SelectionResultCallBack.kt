/*
 * Carries a selection result back to the caller and then closes the picker.
 */
package com.belvotec.android.ui.selection.callback

import com.belvotec.android.ui.selection.result.SelectionResult

interface SelectionResultCallBack {
    fun dismiss()
    fun result(result: SelectionResult?)
}

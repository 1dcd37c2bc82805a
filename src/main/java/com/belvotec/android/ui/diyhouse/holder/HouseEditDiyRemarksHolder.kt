/*
 * Binds a remarks text box that posts its text under REMARKS_KEY on every change and shows a
 * character count out of 300.
 */
package com.belvotec.android.ui.diyhouse.holder

import android.text.TextWatcher
import cn.com.belvotec.module_base.util.TextWatcherBridge
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.widget.ScrollEditText

class HouseEditDiyRemarksHolder: BaseEditItemViewHolder() {

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val edit = helper.findViewById<ScrollEditText>(R.id.et_input)

        // The previous watcher is replaced on every bind. The counter shows the current length against 300, and
        // null text posts an empty remark with 0/300.
        (edit.getTag(R.id.et_input) as? TextWatcher)?.let { edit.removeTextChangedListener(it) }
        val watcher = TextWatcherBridge().apply {
            onTextChanged { text, _, _, _ ->
                if (text == null){
                    helper.setText(R.id.tv_edit_number,"0/300")
                    postValue(
                        mapOf(
                            REMARKS_KEY to ""
                        ))
                    return@onTextChanged
                }
                else{
                    postValue(
                        mapOf(
                            REMARKS_KEY to text.toString()
                        )
                    )
                    // Length counts UTF-16 chars, e.g. "abc" shows 3/300.
                    helper.setText(R.id.tv_edit_number,"${text.toString().length}/300")
                }
            }
        }
        // The watcher is kept in the view's tag so the next bind can find and remove it.
        edit.setTag(R.id.et_input, watcher)
        edit.addTextChangedListener(watcher)

        // Restoring saved text goes through the watcher just added, so it re-posts the remark and
        // updates the counter; an empty saved remark leaves the box untouched.
        val remarks = dataMap.get(REMARKS_KEY)
        if (!remarks.isNullOrEmpty()){
            edit.setText(remarks)
        }
    }
    companion object {
        const val REMARKS_KEY = "remarks"
    }
}

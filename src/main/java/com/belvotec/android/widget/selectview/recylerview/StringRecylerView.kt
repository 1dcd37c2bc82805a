/*
 * Shows plain strings and leaves every row's binding to a lambda given through
 * setOnBindDataListener; until one is set, bindData does nothing and rows keep their inflated
 * content.
 */
package com.belvotec.android.widget.selectview.recylerview

import android.content.Context
import android.util.AttributeSet
import com.belvotec.android.base.AsyncRvAdapterKt

class StringRecylerView(context: Context, attrs: AttributeSet) :
    BaseSelectRecylerView<String>(context, attrs) {

    private var onBindData: ((item: AsyncRvAdapterKt.ItemHelper, data: String) -> Unit)? = null


    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        onBindData?.invoke(helper, item)
    }


    fun setOnBindDataListener(onBindData: (item: AsyncRvAdapterKt.ItemHelper, data: String) -> Unit) {
        this.onBindData = onBindData
    }


}

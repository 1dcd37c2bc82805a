/*
 * Compound view that inflates a title and a SelectMoreRecylerView into itself when it is built.
 * setData puts the bean's header in the title and passes its moreDatas to the list. setMultiSelect
 * passes the flag on to the same list. Both look the child up on every call.
 */
package com.belvotec.android.widget.selectview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.belvotec.android.R
import com.belvotec.android.widget.selectview.bean.SelectMoreBean
import com.belvotec.android.widget.selectview.recylerview.SelectMoreRecylerView

/**
 * description: 选择视图  more类型的数据
 */
class SelectMoreView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    init {
        // With this view as the root, the layout's children are attached here, and the
        // findViewById calls below rely on that.
        View.inflate(context,R.layout.layout_select_more_view,this)
    }

    fun setMultiSelect(isMultiSelect : Boolean) {
        findViewById<SelectMoreRecylerView>(R.id.select_more_recylerview).isMultiSelect = isMultiSelect
    }
    fun setData(moreBean : SelectMoreBean) {
        findViewById<TextView>(R.id.tv_more_title).text = moreBean.header // 设置选择标题
        findViewById<SelectMoreRecylerView>(R.id.select_more_recylerview).setData(moreBean.moreDatas) // 设置更多数据
    }
}

package com.belvotec.android.pk.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * 高度随内容展开的 WebView，用于放在滚动布局中显示整段网页内容（如房产知识详情），
 * 由外层布局负责滚动
 */
class MyWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unbounded AT_MOST height lets the page measure to its full content height.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}

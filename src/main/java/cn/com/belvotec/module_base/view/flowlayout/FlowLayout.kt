/*
 * Lays children left to right in rows, starting a new row when the next child, margins included,
 * would pass the right padding edge. onMeasure and onLayout run the same row-breaking walk over
 * visible children, one to size the layout and one to place them, so their wrap tests must stay
 * alike. The layout-param overrides give every child MarginLayoutParams, which both walks cast to.
 */
package cn.com.belvotec.module_base.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行
 *
 * Children are measured with their own layout params and margins; the height wraps the rows
 * unless it is given exactly.
 */
open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // An UNSPECIFIED width puts no limit on a row, so every child lands on one row.
        val maxLineWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else widthSize - paddingLeft - paddingRight

        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var usedHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // Used width 0: each child is measured against the full width, so one child may fill
            // the content area.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // lineWidth > 0 keeps a child wider than the limit from leaving an empty row before
            // it. Example: limit 300 and widths 120, 120, 100 give rows of 240 and 100, so
            // usedWidth is 240 and the height is the two row heights summed.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth)
                usedHeight += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += childWidth
            lineHeight = Math.max(lineHeight, childHeight)
        }
        // The last row is never closed inside the loop, so it is added here; with no visible
        // children both stay 0.
        usedWidth = Math.max(usedWidth, lineWidth)
        usedHeight += lineHeight

        // An exact size wins; otherwise resolveSize caps the content size at an AT_MOST limit.
        val width = if (widthMode == MeasureSpec.EXACTLY) widthSize else
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = if (heightMode == MeasureSpec.EXACTLY) heightSize else
            resolveSize(usedHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Same wrap rule as onMeasure, with the laid-out width in place of the spec size.
        val maxRight = width - paddingRight
        var left = paddingLeft
        var top = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (left > paddingLeft && left + childWidth > maxRight) {
                left = paddingLeft
                top += lineHeight
                lineHeight = 0
            }
            // Margins offset the child inside its slot, and the slot width, margins included,
            // advances left.
            val cl = left + lp.leftMargin
            val ct = top + lp.topMargin
            child.layout(cl, ct, cl + child.measuredWidth, ct + child.measuredHeight)
            left += childWidth
            lineHeight = Math.max(lineHeight, childHeight)
        }
    }

    /**
     * Reads layout_margin attributes from XML children.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    /**
     * Margins are copied when present; plain params keep width and height with zero margins.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = when (p) {
        is MarginLayoutParams -> MarginLayoutParams(p)
        null -> generateDefaultLayoutParams()
        else -> MarginLayoutParams(p)
    }

    /**
     * Rejecting other params makes addView convert them through generateLayoutParams, so the casts
     * in both passes hold.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}

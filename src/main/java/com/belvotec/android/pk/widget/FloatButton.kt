/*
 * Turns touches into either a click or a drag. ACTION_DOWN records the raw finger position and the
 * current translation; ACTION_MOVE starts a drag once either axis passes the touch slop and moves
 * the view through moveTo; ACTION_UP and ACTION_CANCEL snap a dragged view to a side. Position
 * lives only in translationX/Y, so the layout bounds never change and every limit is computed from
 * left/right/top/bottom.
 */
package com.belvotec.android.pk.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import pl.droidsonroids.gif.GifImageView

/**
 * 悬浮按钮：可拖动，松手后贴靠到父布局较近的左边或右边；未拖动时按普通点击处理
 *
 * A GifImageView, so the layout may give it an animated GIF as src.
 */
class FloatButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GifImageView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Raw coordinates are screen-based, so they stay steady while the view itself moves under the
     * finger.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private var isDragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startTranslationX = translationX
                startTranslationY = translationY
                isDragging = false
                isPressed = true
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                // With a slop of 8 px, a move of dx 5, dy 9 starts a drag, while dx 5, dy 5 still
                // counts as a tap.
                if (!isDragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    isDragging = true
                    isPressed = false
                    // Keeps a scrolling parent from taking the gesture over in the middle of a
                    // drag.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (isDragging) moveTo(startTranslationX + dx, startTranslationY + dy)
                return true
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false
                if (isDragging) {
                    snapToSide()
                    parent?.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Clicks only when no drag happened, so a drag never fires the click listener.
                    performClick()
                }
                isDragging = false
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                if (isDragging) snapToSide()
                isDragging = false
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * Keeps the button inside its parent.
     */
    private fun moveTo(tx: Float, ty: Float) {
        val parentView = parent as? View
        if (parentView == null) {
            translationX = tx
            translationY = ty
            return
        }
        // Translation -left puts the left edge on the parent's left edge; with left 100, right 200
        // and parent width 1080, X ranges from -100 to 880.
        val minX = -left.toFloat()
        val maxX = (parentView.width - right).toFloat()
        val minY = -top.toFloat()
        val maxY = (parentView.height - bottom).toFloat()
        // The max keeps coerceIn from throwing when the view is larger than its parent, which
        // would make maxX smaller than minX.
        translationX = tx.coerceIn(minX, Math.max(minX, maxX))
        translationY = ty.coerceIn(minY, Math.max(minY, maxY))
    }

    private fun snapToSide() {
        val parentView = parent as? View ?: return
        val centerX = left + translationX + width / 2f
        // Uses the same edges as moveTo and leaves Y alone. With left 100, width 100 and
        // translationX 500, centerX is 650, which is at least 540, so the view goes to 880.
        val targetX = if (centerX < parentView.width / 2f) -left.toFloat() else (parentView.width - right).toFloat()
        animate().translationX(targetX).setDuration(200).start()
    }
}

/*
 * A seek bar that, when interception is switched on, ignores gestures whose first touch lands
 * outside the thumb's bounds widened by 50 pixels on each side. On ACTION_DOWN it records the
 * thumb bounds and tests the touch point against them. Every other event, and every down event
 * while interception is off, goes to the stock seek bar handling.
 */
package com.belvotec.android.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

class CustomSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var mInterceptClick = false
    private var mRect: Rect? = null

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y

        when(ev.action){
            MotionEvent.ACTION_DOWN -> {
                mRect = thumb?.bounds
                // Returning false on the down event declines the whole gesture, so the later move
                // and up events of that touch are not delivered to this view.
                if (mInterceptClick && !interceptAction(x, y)){
                    return false
                }
            }
        }

        return super.onTouchEvent(ev)
    }

    // Only accept touches that start near the thumb (50px horizontal slack)
    private fun interceptAction(x: Float, y:Float): Boolean{
        return mRect?.let {
            // Example: thumb bounds left 100, right 140 accept x from 50 to 189, because
            // Rect.contains excludes the right edge, and y only within the thumb's own top and
            // bottom.
            val rect = Rect(it.left - 50, it.top, it.right + 50, it.bottom)
            rect.contains(x.toInt(), y.toInt())
        } ?: true
    }

    /**
     * The flag is only read on the next down event, so changing it mid-gesture has no effect on
     * that gesture.
     */
    fun interceptAction(interceptClick: Boolean){
        mInterceptClick = interceptClick
    }
}

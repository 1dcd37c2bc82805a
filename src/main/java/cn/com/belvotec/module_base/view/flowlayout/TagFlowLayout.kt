/*
 * Fills the flow layout with one view per adapter item and reports tag clicks with the tag's
 * position. Setting adapter rebuilds every child through changeAdapter; the click listener may be
 * set before or after, since it is read at click time.
 */
package cn.com.belvotec.module_base.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 标签流式布局：由 TagAdapter 提供标签，点击标签回调 OnTagClickListener
 *
 * Setting an adapter replaces all current tags.
 */
class TagFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr) {

    private var mAdapter: TagAdapter<*>? = null
    private var mOnTagClickListener: OnTagClickListener? = null

    /**
     * 标签点击回调：被点的标签 View、它的位置、所在的布局
     */
    fun interface OnTagClickListener {
        fun onTagClick(view: View, position: Int, parent: FlowLayout)
    }

    /**
     * Reading it before any adapter is set throws IllegalStateException.
     */
    var adapter: TagAdapter<*>
        get() = mAdapter ?: throw IllegalStateException("TagFlowLayout has no adapter")
        set(value) {
            mAdapter = value
            changeAdapter()
        }

    fun setOnTagClickListener(listener: OnTagClickListener?) {
        mOnTagClickListener = listener
    }

    private fun changeAdapter() {
        removeAllViews()
        val adapter = mAdapter ?: return
        for (i in 0 until adapter.getCount()) {
            @Suppress("UNCHECKED_CAST")
            val tagAdapter = adapter as TagAdapter<Any?>
            val tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i))
            val lp = tagView.layoutParams
            // The view's own params are converted, keeping margins; views with none get
            // wrap-content params.
            addView(tagView, if (lp != null) generateLayoutParams(lp) else generateDefaultLayoutParams())
            // Each listener captures its index i, and replaces any click listener getView set on
            // the view.
            tagView.setOnClickListener { v ->
                mOnTagClickListener?.onTagClick(v, i, this)
            }
        }
    }
}

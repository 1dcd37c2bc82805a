package cn.com.belvotec.module_base.layoutmanager.viewpager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 整页滑动的 LayoutManager：每次滑动停在一整页上，像 ViewPager 一样翻页
 */
class ViewPagerLayoutManager(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private val mSnapHelper = PagerSnapHelper()

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // attachToRecyclerView throws when another OnFlingListener is already set, so a
        // re-attach to the same RecyclerView first detaches.
        mSnapHelper.attachToRecyclerView(null)
        mSnapHelper.attachToRecyclerView(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        mSnapHelper.attachToRecyclerView(null)
    }
}

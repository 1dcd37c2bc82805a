/*
 * Scales each page by its offset from the centre: 1 at position 0, falling linearly to MIN_SCALE
 * one page away and staying there beyond. For example, position 0.5 gives 0.9 + 0.1 × 0.5 = 0.95.
 */
package cn.com.belvotec.module_base.layoutmanager.viewpager

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * 缩放翻页效果：当前页原大小，两侧页缩小到 MIN_SCALE，滑动时平滑过渡
 */
class ZoomPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val scale = when {
            position < -1 || position > 1 -> MIN_SCALE
            else -> MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position))
        }
        page.scaleX = scale
        page.scaleY = scale
    }

    companion object {
        private const val MIN_SCALE = 0.9f
    }
}

/*
 * Hosts a two-page conversion screen: a TabLayout with custom TextView tabs above a ViewPager2
 * whose pages are HongKongConversionFragment instances created with the arguments "1" and "2".
 * onCreate inflates the layout, offsets the title bar and then builds the tabs before wiring the
 * pager. Because of that order, a tab index and a page position refer to the same entry of
 * mTabName and mFragments. Two listeners keep tab and page selection in step and restyle the tab
 * labels.
 */
package com.belvotec.android.ui.hongkong

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.com.belvotec.module_base.util.UIUtil

import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.hongkong.fragment.HongKongConversionFragment

class HongKongConversionActivity : AppBaseActivity() {

    /**
     * Tab labels, in the same order as mFragments. Both arrays must keep the same length, because
     * a tab index is used directly as the pager position.
     */
    private val mTabName = arrayOf("货币兑换", "面积换算")

    /**
     * Both pages are built once, when the activity is constructed, and the adapter below hands
     * them out by position.
     */
    private val mFragments = arrayOf(
        HongKongConversionFragment.newInstance("1"),
        HongKongConversionFragment.newInstance("2")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hong_kong_conversion)
        initTitle()
        initTab()
    }

    private fun initTitle() {
        val rl = findViewById<RelativeLayout>(R.id.layout_title)
        val lp = rl.layoutParams as? ConstraintLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        // Moves the title below the status bar, which getStatusBarColor makes transparent, and
        // adds a 10dp gap. For example, a 72px status bar plus dip2px(10f) returning 30 gives a
        // 102px top margin.
        lp?.topMargin = statusBarHeight + UIUtil.dip2px(10f)
        findViewById<RelativeLayout>(R.id.layout_title).layoutParams = lp

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun initTab() {
        mTabName.forEachIndexed { index, s ->
            val textView = TextView(this)
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val tab = findViewById<TabLayout>(R.id.conversion_tablayout).newTab()
            textView.text = s
            // The first tab gets the selected look here (18dp bold) because the tab listener is
            // attached only after every tab is added. TabLayout's automatic selection of the first
            // tab therefore never reaches that listener.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (index == 0) 18f else 15f)
            textView.setTextColor(ActivityCompat.getColor(this, R.color.white))
            textView.typeface = if (index == 0) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                Typeface.NORMAL
            )
            tab.customView = textView
            findViewById<TabLayout>(R.id.conversion_tablayout).addTab(tab)
        }
        findViewById<ViewPager2>(R.id.conversion_viewpager).isUserInputEnabled = true
        // With two pages, a limit equal to the page count keeps the hidden fragment alive across
        // swipes.
        findViewById<ViewPager2>(R.id.conversion_viewpager).offscreenPageLimit = mFragments.size
        findViewById<ViewPager2>(R.id.conversion_viewpager).adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return mFragments[position]
                }

                override fun getItemCount(): Int {
                    return mFragments.size
                }
            }
        findViewById<ViewPager2>(R.id.conversion_viewpager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // A swipe selects the matching tab, and onTabSelected then sets the same page again. A
            // tap runs the reverse path, where selectTab on the already-selected tab only reports
            // a reselect, which is ignored, so the loop ends.
            override fun onPageSelected(position: Int) {
                val tab = findViewById<TabLayout>(R.id.conversion_tablayout).getTabAt(position)
                tab?.let {
                    findViewById<TabLayout>(R.id.conversion_tablayout).selectTab(it)
                }
            }
        })
        findViewById<TabLayout>(R.id.conversion_tablayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the first page.
                findViewById<ViewPager2>(R.id.conversion_viewpager).currentItem =
                    tab?.position ?: 0
                val view = tab?.customView as? TextView
                // Size and weight mark the active tab, and onTabUnselected reverts them. The color
                // stays white in both states.
                view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                view?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                view?.setTextColor(ActivityCompat.getColor(this@HongKongConversionActivity, R.color.white))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab?.customView as? TextView
                view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                view?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                view?.setTextColor(ActivityCompat.getColor(this@HongKongConversionActivity, R.color.white))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

}

/*
 * Shows a screen with a back button and a sliding tab strip bound to a ViewPager. Each of the two
 * titles gets a TabLiveFragment built from its index, so index 0 opens that fragment's browse mode
 * and index 1 its collection mode.
 */
package com.belvotec.android.ui.live

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.live.fragment.TabLiveFragment

class HouseLiveActivity : AppBaseActivity() {
    companion object {
        private val mTitles: Array<String> = arrayOf("浏览历史", "我的关注")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_live)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            onBackPressed()
        }
        // One tab fragment per title, keyed by its position
        val list = ArrayList<Fragment>()
        mTitles.forEachIndexed { index, _ ->
            list.add(TabLiveFragment.newInstance(index))
        }
        // SlidingTabLayout pairs titles with fragments by position, so mTitles and list must keep
        // the same length and order.
        findViewById<SlidingTabLayout>(R.id.sliding_tablayout)
            .setViewPager(findViewById<ViewPager>(R.id.vp_live), mTitles, this, list)
    }
}

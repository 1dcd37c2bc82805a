/*
 * Shows a deal list split into two tabs, a sell-house tab and a buy-house tab, each backed by a
 * DealListFragment. onCreate sets the layout, then initCreate reads the id and name from the
 * launching intent and builds the tabs, and only then are the click handlers attached. The extras
 * must be read before initTab runs, because every fragment is created with the id and the name.
 */
package com.belvotec.android.ui.deal

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.deal.fragment.DealListFragment

class DealListActivity : AppBaseActivity(), View.OnClickListener {

    //加载数据所需
    private var id: String? = null
    private var name: String? = null

    //fragment
    private var tabTitle: Array<String>? = null
    private val mFragmentList = ArrayList<Fragment>()

    /**
     * The clicked view is matched by comparing it with views looked up by id: back closes the
     * screen, and the historical-right branch does nothing.
     */
    @DoubleClick
    override fun onClick(view: View?) {
        when (view) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            findViewById<TextView>(R.id.tv_historical_right) -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_list)
        initCreate()
        listener()
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_historical_right).setOnClickListener(this)
    }

    /**
     * 初始化
     */
    private fun initCreate() {
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.deal_list)

        if (intent != null) {
            id = intent.getStringExtra(EXTRA_ID)
            name = intent.getStringExtra(EXTRA_NAME)
        }

        initTab()
    }

    /**
     * 初始化tablayout
     */
    private fun initTab() {
        tabTitle = arrayOf(getString(R.string.sell_house), getString(R.string.buy_house))
        // The codes are paired by index with the titles: tab 0 (sell house) gets 3 and tab 1 (buy
        // house) gets 4.
        val types: IntArray = intArrayOf(3, 4)

        for (i in 0..1)
            // Both extras must be present, because a null id or name makes !! throw a
            // NullPointerException here.
            mFragmentList.add(DealListFragment.newInstance(types[i], id!!, name!!))

        // The titles and the fragment list must have the same length and order, since tab i shows
        // fragment i.
        findViewById<SlidingTabLayout>(R.id.tl_deal_list).setViewPager(findViewById<ViewPager>(R.id.vp_deal_list), tabTitle, this@DealListActivity, mFragmentList)
    }

    companion object {
        const val EXTRA_ID = "extra_id"
        const val EXTRA_NAME = "extra_name"
    }
}

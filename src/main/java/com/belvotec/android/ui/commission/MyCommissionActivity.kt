/*
 * Hosts a three-tab pager of the user's commissions, one MyCommissionFragment per status, and
 * closes itself when a CommissionSuccessPost arrives on the main thread. onCreate sets the layout,
 * then initCreate sets the header and builds the tabs through initView, and then listener wires
 * the back button. addNoData reads fragmentList and tabTitle, which initView fills, so it relies
 * on onCreate having run first.
 */
package com.belvotec.android.ui.commission

import android.os.Bundle

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.commission.adapter.MyCommissionFragmentAdapter
import com.belvotec.android.ui.commission.fragment.MyCommissionFragment
import com.belvotec.android.ui.house.eventpost.CommissionSuccessPost

import kotlinx.android.synthetic.main.activity_my_commission.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description : 我的委托
 */
class MyCommissionActivity : AppBaseActivity() {
    /**
     * Kept in the same order as tabTitle: index 0 is the under-review tab, 1 is published and 2 is
     * failure.
     */
    private val fragmentList = ArrayList<MyCommissionFragment>()
    private var tabTitle: Array<String>? = null
    /**
     * Counts addNoData calls and is never lowered, so once it reaches the tab count every later
     * call repeats showNoData.
     */
    private var mEmptyCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_commission)
        initCreate()
        listener()
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    /**
     * @description 初始化监听
     */
    private fun listener() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    /**
     * @description 初始化操作
     */
    private fun initCreate() {
        iv_back.setImageResource(R.drawable.ic_back_black)
        tv_title.text = resources.getString(R.string.my_commission)
        setNeedEventBus(true)
        initView()
    }

    private fun initView() {
        // 标题
        tabTitle = arrayOf(
            getString(R.string.under_review),
            getString(R.string.published),
            getString(R.string.failure))

        // The string given to newInstance is each tab's status key, and the order of the adds
        // below must match tabTitle.
        val verificationFragment = MyCommissionFragment.newInstance("verification")
        val onlineFragment = MyCommissionFragment.newInstance("online")
        val failureFragment = MyCommissionFragment.newInstance("failure")
        fragmentList.add(verificationFragment)
        fragmentList.add(onlineFragment)
        fragmentList.add(failureFragment)

        // There are three pages, so a limit of 3 keeps every tab's fragment alive while the user
        // switches tabs.
        vp_my_commission.offscreenPageLimit = 3
        vp_my_commission.adapter = MyCommissionFragmentAdapter(supportFragmentManager, tabTitle!!.size, fragmentList)
        tl_my_commission.setViewPager(vp_my_commission, tabTitle)
    }

    /**
     * Example: the first two calls only raise the count to 1 and then 2. The third makes it 3,
     * equal to tabTitle's size, and every fragment shows its empty state.
     */
    fun addNoData() {
        mEmptyCount++
        if (mEmptyCount >= tabTitle!!.size) {
            for (index in fragmentList.indices) {
                fragmentList[index].showNoData()
            }
        }
    }

    /**
     * 委托成功后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommissionSuccess(post: CommissionSuccessPost) {
        finish()
    }
}

/*
 * Shows the user's followed agents in a single-tab pager and a banner that asks the user to turn
 * on notifications while they are off. onCreate inflates the layout, builds the pager through
 * initCreate and then attaches click handlers. onResume checks notification permission again each
 * time the screen returns. That way the banner hides after the user comes back from the system
 * settings its button opens. Clicks are matched by comparing the clicked view against fresh
 * findViewById lookups of the same ids.
 */
package com.belvotec.android.ui.agent

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.agent.fragment.CollectedAgentFragment
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.widget.NonScrollViewPager

class MyAgentActivity : AppBaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_agent)
        initCreate()
        listener()
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_close_notification_layout).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_start_notification).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_find_agent).setOnClickListener(this)
    }

    @DoubleClick
    override fun onClick(v: View?) {
        when (v) {
            // Closing hides the banner only until the next onResume, which shows it again if
            // notifications are still disabled.
            findViewById<ImageView>(R.id.iv_close_notification_layout) -> {
                findViewById<LinearLayout>(R.id.ll_open_notification).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_start_notification) -> {
                CommonUtils.onGoAppNotificationSetting(this)
            }
            findViewById<TextView>(R.id.tv_find_agent) -> {
                startActivity(Intent(this,FindAgentActivity::class.java))
            }
        }
    }

    private fun initCreate() {
        // One title per fragment: the tab layout receives both arrays together, so adding a
        // fragment also needs a matching title.
        val titles: Array<String?> = arrayOf(getString(R.string.my_agent))
        val collectedAgentFragmentList = arrayListOf<Fragment>(
            CollectedAgentFragment.newInstance()
        )
        findViewById<SlidingTabLayout>(R.id.tl_my_agent_type).setViewPager(findViewById<NonScrollViewPager>(R.id.vp_my_agent), titles,this,collectedAgentFragmentList)
    }

    override fun onResume() {
        super.onResume()
        refreshNotificationLayout()
    }

    private fun refreshNotificationLayout() {
        // Visibility is worked out again on every resume rather than once, so a change made in
        // system settings shows up when the user returns.
        if(NotificationManagerCompat.from(this).areNotificationsEnabled()){
            findViewById<LinearLayout>(R.id.ll_open_notification).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.ll_open_notification).visibility = View.VISIBLE
        }
    }
}

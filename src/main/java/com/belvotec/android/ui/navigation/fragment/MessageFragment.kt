/*
 * Shows the message tab: a logged-in or logged-out layout, an embedded SessionListFragment, and a
 * prompt that appears while the app's notifications are disabled. onViewCreated moves the title
 * below the status bar, then calls initView, initFragment and listener. Two flags carry events
 * over to onResume. Login and logout events set isRefresh, so the login-dependent layout is
 * rebuilt on the next resume. Opening notification settings sets isJumpSetting, so the prompt is
 * checked again when the user comes back.
 */
package com.belvotec.android.ui.navigation.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.UIUtil

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.nim.main.fragment.SessionListFragment
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.logoutEvent
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.navigation.adapter.MessageAgentAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragment : AppBaseFragment(), View.OnClickListener {

    /**
     * Set by the login and logout subscribers; onResume clears it and calls initView once.
     */
    private var isRefresh = false
    /**
     * Set just before the notification settings screen opens, so the next resume while logged in
     * re-checks whether notifications are enabled.
     */
    private var isJumpSetting = false
    private var agentListAdapter: MessageAgentAdapter? = null

    companion object {
        fun newInstance() = MessageFragment()
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the check, so one return from settings causes one re-check.
        // If the user is logged out, the flag stays set until a resume while logged in.
        if (isJumpSetting && isUserLogin()) {
            isJumpSetting = false
            checkNotification()
        }
        if (isRefresh) {
            isRefresh = false
            initView()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The title's top margin becomes the status bar height, pushing it below the status bar;
        // the margin is applied only when the params are LinearLayout params.
        val titleLayout =
            requireView().findViewById<TextView>(R.id.message_title).layoutParams as? LinearLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        titleLayout?.topMargin = statusBarHeight
        requireView().findViewById<TextView>(R.id.message_title).layoutParams = titleLayout

        // initView must run after the title setup, and listener after the views exist, because
        // every step looks views up through requireView().
        initView()
        initFragment()

        listener()
    }

    private fun initView() {
        val isLogin = isUserLogin()
        // The two layouts are exclusive: exactly one is visible for the current login state.
        requireView().findViewById<LinearLayout>(R.id.ll_login_view).visibility = if (isLogin) VISIBLE else GONE
        requireView().findViewById<LinearLayout>(R.id.ll_no_login_view).visibility = if (isLogin) GONE else VISIBLE
        // Every rebuild of the layout also refreshes the notification prompt.
        checkNotification()
    }

    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rv_agent_list).layoutManager =
            LinearLayoutManager(activity)
        agentListAdapter = MessageAgentAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_agent_list).adapter = agentListAdapter

        //假数据
        val list = arrayListOf<String>()
        for (i in 1..4) {
            list.add("")
        }
        agentListAdapter!!.setData(list)

    }

    /**
     * onClick tells the views apart by comparing against these same views, so each clickable view
     * must be registered here and matched there.
     */
    private fun listener() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.notification_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_login).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_customer_service)
            .setOnClickListener(this)
    }


    private fun initFragment() {
        // On view recreation the child fragment manager can already hold a fragment in this
        // container; returning early keeps a second session list from being added.
        if (childFragmentManager.findFragmentById(R.id.message_continue) != null) {
            return
        }
        val sessionListFragment = SessionListFragment()
        childFragmentManager.beginTransaction().add(R.id.message_continue, sessionListFragment)
            .show(sessionListFragment).commit()
    }

    private fun checkNotification() {
        // activity is null while the fragment is detached, and NotificationManagerCompat needs a
        // Context.
        if (activity == null) {
            return
        }
        val notificationManagerCompat = NotificationManagerCompat.from(activity as Context)
        val isEnabled = notificationManagerCompat.areNotificationsEnabled()
        // The prompt is shown only while notifications are off; e.g. disabled in settings gives
        // VISIBLE, enabled gives GONE.
        requireView().findViewById<ConstraintLayout>(R.id.message_prompt_layout).visibility = if(isEnabled) GONE else VISIBLE

    }

    private fun jumpNotificationSetting() {
        if (activity == null) {
            return
        }
        // Set before launching, so the flag is already in place when onResume runs after the user
        // returns.
        isJumpSetting = true
        val intent = Intent()
        try {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // 8.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity!!.application.packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", activity!!.applicationInfo.uid)
            }
            // 5.0-7.1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                intent.putExtra("app_package", activity!!.application.packageName)
                intent.putExtra("app_uid", activity!!.applicationInfo.uid)
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // 其他-跳到应用详情设置
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.putExtra("package", activity!!.application.packageName)
            intent.data = Uri.fromParts("package", activity!!.application.packageName, null)
            startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        // A null view or any other view matches no branch and is ignored.
        when (v) {
            requireView().findViewById<ImageView>(R.id.iv_close) -> {
                // The prompt stays hidden only until the next checkNotification call, on a
                // settings return or a layout rebuild.
                requireView().findViewById<ConstraintLayout>(R.id.message_prompt_layout).visibility = GONE
            }
            requireView().findViewById<TextView>(R.id.notification_btn) -> {
                jumpNotificationSetting()
            }
            requireView().findViewById<TextView>(R.id.btn_login) -> {
                jumpToLogin()
            }
            requireView().findViewById<LinearLayout>(R.id.ll_customer_service) -> {
                Live800ChattingActivity.startChatting(activity)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutPost(data: logoutEvent) {
        // The rebuild is deferred to onResume instead of happening inside the event handler.
        isRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent) {
        isRefresh = true
    }
}

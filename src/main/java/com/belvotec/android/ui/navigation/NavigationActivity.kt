/*
 * Hosts the app's main screen, where a four-tab bottom TabLayout drives a ViewPager2 of home,
 * follow, message and mine fragments. Tab taps pass through one listener that blocks the follow
 * and message tabs for logged-out users, and oldTabSelect records the last tab that was let
 * through. onCreate starts a tracking service that onDestroy stops with the same intent. Received
 * IM messages become tracking points. Collection-list callbacks, the city-picker result, coupon
 * events and incoming intents are routed to the matching fragment or tab.
 */
package com.belvotec.android.ui.navigation

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SPUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.util.parseInt

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belvotec.android.R
import com.belvotec.android.main.MessageReceiverActivity
import com.belvotec.android.pk.entity.CouponEvent
import com.belvotec.android.service.SubmitPointService
import com.belvotec.android.ui.collection.fragment.CollectionListFragment
import com.belvotec.android.ui.navigation.dialog.AnTiFraudReminderDialog
import com.belvotec.android.ui.navigation.fragment.HomeFragment
import com.belvotec.android.ui.navigation.fragment.HouseFollowFragment
import com.belvotec.android.ui.navigation.fragment.MessageFragment
import com.belvotec.android.ui.navigation.fragment.MineFragment
import com.belvotec.android.ui.navigation.presenter.NavigationPresenter
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.umeng.message.PushAgent

import kotlinx.android.synthetic.main.activity_navigation.*
import kotlinx.android.synthetic.main.layout_home_item_tab.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类描述：主界面
 */
class NavigationActivity : MessageReceiverActivity(), CollectionListFragment.OnCollectionFragmentListener {
    /**
     * Set by the first back press and cleared 2000 ms later by mExitHandler; while it is true, a
     * second press exits.
     */
    private var isExit = false
    /**
     * The last tab the selection listener accepted; the login gate reverts to it and onNewIntent
     * reuses it.
     */
    private var oldTabSelect = 0
    private lateinit var mServiceIntent: Intent
    private lateinit var mPresenter: NavigationPresenter
    lateinit var mMediator: TabLayoutMediator
    /**
     * Makes the anti-fraud reminder check run at most once per activity instance.
     */
    private var isShowAntiFraudReminderDialog = false;

    private fun startSubmitPointService() {
        // 埋点
        val intent = Intent(this@NavigationActivity, SubmitPointService::class.java)
        intent.action = "android.intent.action.RESPOND_VIA_MESSAGE"
        // Kept so onDestroy stops the same service; onDestroy reads this lateinit field, so it
        // must be set in onCreate before anything else can fail.
        mServiceIntent = intent
        startService(intent)
    }

    /**
     * Order must match mFragments and the *_TAB_INDEX constants, because a tab's position is used
     * directly as the pager and fragment index.
     */
    private val mTabs = arrayOf(
        "首页",
        "关注",
        "消息",
        "我的"
    )
    /**
     * Fresh instances are built with each activity instance; onCreate swaps in any instances the
     * fragment manager restored.
     */
    private val mFragments = arrayListOf<Fragment>(
        HomeFragment.newInstance(),
        HouseFollowFragment.newInstance(),
        MessageFragment.newInstance(),
        MineFragment.newInstance()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        startSubmitPointService()
        PushAgent.getInstance(this).onAppStart()
        initTabs()
        UIUtil.setLightTranslucentStatusBar(this)
        mPresenter = NavigationPresenter(this)
        getCertificationInfo()
        // With swiping disabled, only the tab listener and the explicit setCurrentItem calls
        // change pages, so the login gate cannot be bypassed.
        viewpager.isUserInputEnabled = false
        // After recreation the pager reuses the fragments the fragment manager restored, so use
        // those instances in place of the new ones.
        for (index in mFragments.indices) {
            // FragmentStateAdapter tags its fragments "f" plus the item id, which defaults to the
            // position, so "f1" is the restored follow page; keeping that instance lets the casts
            // below reach the fragment actually on screen.
            mFragments[index] = supportFragmentManager.findFragmentByTag("f$index") ?: mFragments[index]
        }
        viewpager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }
        }
        viewpager.currentItem = 0

        // 第一次启动界面时给新版本提示
        if (SPUtil.getInt(ML_GUIDE_VERSION, 0) < AppUtils.getVersionCode().parseInt(0)) {
            // Example: a stored value of 0 and a version code that parses to 5 shows the prompt;
            // tapping it saves 5, so 5 < 5 hides it on later launches.
            iv_prompt.visibility = View.VISIBLE
            iv_prompt.setOnClickListener {
                iv_prompt.visibility = View.GONE
                SPUtil.saveInt(ML_GUIDE_VERSION, AppUtils.getVersionCode().parseInt())
            }
        }
    }

    private fun initTabs(){
        for (i in mTabs.indices) {
            val tab: TabLayout.Tab = navTablayout.newTab()
            val view = View.inflate(this, R.layout.layout_home_item_tab, null)
            val textView = view.findViewById<TextView>(R.id.tabLabelTv)
            textView.text = mTabs[i]
            // Each icon is a selector drawable, so the tab's selected state switches the image;
            // indexes past 2 all get the mine icon.
            when (i) {
                0 -> view.iconImage.setImageResource(R.drawable.bg_home_selector)
                1 -> view.iconImage.setImageResource(R.drawable.bg_follow_selector)
                2 -> view.iconImage.setImageResource(R.drawable.bg_message_selector)
                else -> view.iconImage.setImageResource(R.drawable.bg_mine_selector)
            }
            tab.customView = view
            navTablayout.addTab(tab)
        }
        navTablayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The follow and message tabs require login.
                    if(tab.position == FOLLOW_PAGE_TAB_INDEX || it.position == MESSAGE_PAGE_TAB_INDEX){
                        if(!isUserLogin()){
                            // Reselecting the previous tab runs this listener again for that
                            // allowed tab, so the pager stays put; the return keeps oldTabSelect
                            // from becoming the blocked tab.
                            navTablayout.getTabAt(oldTabSelect)?.select();
                            jumpToLogin()
                            return;
                        }
                    }

                    // Entering the follow tab always takes its list out of management mode.
                    if(it.position == FOLLOW_PAGE_TAB_INDEX){
                        (mFragments[FOLLOW_PAGE_TAB_INDEX] as? HouseFollowFragment)?.changeManagerStatus(false)
                    }

                    oldTabSelect = tab.position
                    // false switches pages without a scroll animation.
                    viewpager.setCurrentItem(tab.position, false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
        //设置第一个为选中状态
        navTablayout.getTabAt(0)?.select()
    }

    companion object {
        const val HOME_PAGE_TAB_INDEX = 0
        const val FOLLOW_PAGE_TAB_INDEX = 1
        const val MESSAGE_PAGE_TAB_INDEX = 2
        const val MINE_PAGE_TAB_INDEX = 3

        // 第一次新版本需要提示
        const val ML_GUIDE_VERSION = "ml_guide_version"

        const val ML_GUIDE_SHOW_VERSION = 160
    }

    /**
     * 是否显示消息已读状态
     */
    override fun showReadDot(isShow: Boolean) {
        // The custom view is the one inflated in initTabs; the read dot is shown or hidden only on
        // the message tab.
        navTablayout.getTabAt(MESSAGE_PAGE_TAB_INDEX)?.customView?.let {
            it.findViewById<ImageView>(R.id.ivRead).visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    override fun savePointMessage(imMessages: List<IMMessage>) {
        for (imMessage in imMessages) {
            val msgType = imMessage.msgType
            var imMsgType: String
            // Maps the message type to the tracking code, e.g. text → "1", custom → "5"; any other
            // type is sent as an empty code.
            when (msgType) {
                MsgTypeEnum.text ->
                    imMsgType = "1"
                MsgTypeEnum.audio ->
                    imMsgType = "2"
                MsgTypeEnum.image ->
                    imMsgType = "3"
                MsgTypeEnum.location ->
                    imMsgType = "4"
                MsgTypeEnum.custom ->
                    imMsgType = "5"
                else ->
                    imMsgType = ""
            }
            // A new map per message, so content from one text message never leaks into the next
            // point.
            var params = LinkedHashMap<String, String>()
            params["imSendUserID"] = imMessage.sessionId
            params["imReceiveUserID"] = PreferenceHelper.getInstance(this).userID
            params["imMsgType"] = imMsgType
            if (imMsgType == "1") {//加上聊天内容
                params["imMsgContent"] = imMessage.content
            }
            // Records one "IM_RECEIVEMSG" point per received message.
            PointSingleton.get().addPointData(this, "IM_RECEIVEMSG", params)
        }
    }

    /**
     * 获取认证信息
     */
    private fun getCertificationInfo() {
        // Logged-out users skip the certification request entirely.
        if (!isUserLogin()) {
            return
        }
        mPresenter.getCertificationInfo()
    }

    /**
     * 再按一次退出应用
     */
    private val mExitHandler = object : Handler() {
        // Any message resets the flag; only the delayed one from onBackPressed is sent.
        override fun handleMessage(msg: Message) {
            isExit = false
        }
    }

    override fun onBackPressed() {
        if (!isExit) {
            isExit = true
            Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            // Example: pressing at 0 ms shows the toast, and a second press before 2000 ms calls
            // super; later presses restart the cycle.
            mExitHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            super.onBackPressed()
        }
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Checked with isInitialized because reading an unset lateinit property throws.
        if(this::mMediator.isInitialized) {
            mMediator.detach()
        }
        stopService(mServiceIntent)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponPost(data : CouponEvent) {
        // Selecting the tab runs the listener, which moves the pager; the mine tab has no login
        // gate.
        navTablayout.getTabAt(MINE_PAGE_TAB_INDEX)?.select()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The extra "goMineFragment" opens the mine tab; any other intent, including a null one,
        // goes to the message tab.
        if (intent?.getStringExtra("type") == "goMineFragment") {
            navTablayout.getTabAt(MINE_PAGE_TAB_INDEX)?.select()
            viewpager.setCurrentItem(MINE_PAGE_TAB_INDEX)
        } else {
            // The login gate decides here: when it passes, oldTabSelect becomes 2 and the next
            // line shows messages; otherwise it stays on the previous tab and the login screen
            // opens.
            navTablayout.getTabAt(MESSAGE_PAGE_TAB_INDEX)?.select()
            viewpager.setCurrentItem(oldTabSelect)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the city-picker request code is passed on to the home fragment; other results are
        // left to super.
        when (requestCode) {
            // 由Navigation代理ActivityResult到HomeFragment
            HomeFragment.REQUEST_CODE_CITY -> mFragments[HOME_PAGE_TAB_INDEX].onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The collection-list callbacks are all forwarded to the follow fragment, and are silently
     * dropped if that slot holds another type.
     */
    override fun onSelectAllStatusChange(isSelect: Boolean) {
        (mFragments[FOLLOW_PAGE_TAB_INDEX] as? HouseFollowFragment)?.onSelectAllStatusChange(isSelect)
    }

    override fun emptyDataAfter() {
        (mFragments[FOLLOW_PAGE_TAB_INDEX] as? HouseFollowFragment)?.emptyDataAfter()
    }

    /**
     * Clearing "check all" is the same call as a select-all change with false.
     */
    override fun clearCheckAll() {
        (mFragments[FOLLOW_PAGE_TAB_INDEX] as? HouseFollowFragment)?.onSelectAllStatusChange(false)
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart does not run on first creation, so the reminder can only appear after the user
        // returns to this screen, at most once per instance and only while firstAntiFraudReminder
        // is false.
        if(!isShowAntiFraudReminderDialog) {
            isShowAntiFraudReminderDialog = true

            if (!PreferenceHelper.getInstance(this).firstAntiFraudReminder) {
                AnTiFraudReminderDialog(this).show()
            }
        }
    }
}

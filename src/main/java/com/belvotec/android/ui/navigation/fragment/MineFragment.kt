/*
 * Builds the personal tab: a header with the stored user's avatar, nickname and phone, three menu
 * grids filled from CommonUtils, and a welcome card shown at most once a day. onViewCreated wires
 * the header, the settings icon and the menus, then updateUserInfo fills the header from
 * PreferenceHelper; onResume fills it again and may fetch the card. Every grid sends its clicks to
 * onMenuClick, which checks isEnable and then isNeedLogin before it picks a web page, the sell/let
 * screen, an activity class or a raw intent. The EventBus handlers redraw the header after login,
 * logout and profile changes.
 */
package com.belvotec.android.ui.navigation.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.image.loadCircle
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SPUtil
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil

import com.belvotec.android.R
import com.belvotec.android.adapter.UserAdapter
import com.belvotec.android.adapter.UserSectionAdapter
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.config.AppConfig
import com.belvotec.android.entity.ActivityItem
import com.belvotec.android.entity.UserMultipleItem
import com.belvotec.android.entity.UserSectionMultipleItem
import com.belvotec.android.pk.entity.CouponEvent
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.ReplaceMobileEvent
import com.belvotec.android.pk.entity.UpdateHeadEvent
import com.belvotec.android.pk.entity.UpdateNickNameEvent
import com.belvotec.android.pk.entity.logoutEvent
import com.belvotec.android.ui.house.activity.MineSaleRentHouseActivity
import com.belvotec.android.ui.setting.SettingActivity
import com.belvotec.android.ui.user.bean.LoginWelcomeDataBean
import com.belvotec.android.ui.user.model.UserModel
import com.belvotec.android.ui.userdata.PersonalDataActivity
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.view.fragment.ExcitationDialogFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的（Navigation 第四个 tab）
 *
 * Header with avatar, nickname and (masked) phone: tapping it opens the personal data page, or the
 * login screen when logged out. Below it the personal menus of CommonUtils: my follows / agents /
 * bookings / coupons, buy-rent-sell-let, and the sectioned list (records, reports, progress,
 * commissions, services, settings...). Entries marked as needing login open the login screen for a
 * logged-out user. Once a day, a logged-in user gets the personal-center card
 * (userCenter/getPage) in ExcitationDialogFragment.
 */
class MineFragment : AppBaseFragment() {

    companion object {
        /**
         * Preference key for the yyyy-MM-dd day on which the welcome card was last shown;
         * showWelcomeOncePerDay compares it with today.
         */
        private const val SP_WELCOME_DAY = "mine_welcome_day"

        fun newInstance() = MineFragment()
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = view.findViewById<View>(R.id.mine_header)
        // Adds the status bar height to the header's top padding, so the avatar row sits below the
        // status bar. A fresh inflate starts from the layout padding, so a recreated view does not
        // add it twice.
        header.setPadding(header.paddingLeft, header.paddingTop + UIUtil.getStatusBarHeight(),
            header.paddingRight, header.paddingBottom)
        // Logged-in users open their personal data; anyone else goes to login. The settings icon
        // below follows the same rule.
        header.setOnClickListener {
            if (isUserLogin()) {
                startActivity(Intent(activity, PersonalDataActivity::class.java))
            } else {
                jumpToLogin()
            }
        }
        view.findViewById<ImageView>(R.id.iv_mine_setting).setOnClickListener {
            if (isUserLogin()) {
                startActivity(Intent(activity, SettingActivity::class.java))
            } else {
                jumpToLogin()
            }
        }
        // The menus are built before the header is filled. onResume fills the header again, so on
        // first display updateUserInfo runs twice.
        initMenus(view)
        updateUserInfo()
    }

    override fun onResume() {
        super.onResume()
        updateUserInfo()
        showWelcomeOncePerDay()
    }

    private fun initMenus(view: View) {
        val activity = requireActivity()

        val mineAdapter = UserAdapter(CommonUtils.getUserMineList())
        view.findViewById<RecyclerView>(R.id.rv_mine_menu).apply {
            layoutManager = GridLayoutManager(activity, 4)
            // Nested scrolling is off for all three grids, so none of them handles scroll events
            // as a separate nested scroller.
            isNestedScrollingEnabled = false
            adapter = mineAdapter
        }
        // The safe cast drops any item that is not a UserMultipleItem, so such a cell does nothing
        // when tapped.
        mineAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? UserMultipleItem)?.let { onMenuClick(it.activityItem) }
        }

        // The second grid comes from getUserTypeList, which needs the activity. Its clicks go
        // through the same onMenuClick checks as the first grid.
        val typeAdapter = UserAdapter(CommonUtils.getUserTypeList(activity))
        view.findViewById<RecyclerView>(R.id.rv_mine_type).apply {
            layoutManager = GridLayoutManager(activity, 4)
            isNestedScrollingEnabled = false
            adapter = typeAdapter
        }
        typeAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? UserMultipleItem)?.let { onMenuClick(it.activityItem) }
        }

        val sectionList = CommonUtils.getUserSectionList(activity)
        val sectionAdapter = UserSectionAdapter(R.layout.item_mine_section_head, sectionList)
        val sectionLayoutManager = GridLayoutManager(activity, 4)
        // Section titles and text rows take a whole line; icon entries four to a line.
        sectionLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The lookup reads the captured sectionList rather than the adapter, so spans
                // match rows only while the adapter shows that same list. A position past its end
                // gets the whole row of 4 spans. For example, a header takes 4 spans, a
                // TEXT_WITH_ARROW row takes 4, and each icon entry takes 1, so four icons share
                // one row.
                val item = sectionList.getOrNull(position) ?: return 4
                return if (item.isHeader || item.itemType == UserSectionMultipleItem.TEXT_WITH_ARROW) 4 else 1
            }
        }
        view.findViewById<RecyclerView>(R.id.rv_mine_section).apply {
            layoutManager = sectionLayoutManager
            isNestedScrollingEnabled = false
            adapter = sectionAdapter
        }
        sectionAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? UserSectionMultipleItem ?: return@setOnItemClickListener
            // Section headers, and entries with no item t, do nothing when tapped.
            if (!item.isHeader && item.t != null) {
                onMenuClick(item.t)
            }
        }
    }

    /**
     * Shared by all personal menus. Web entries get their page, the sell/let entry its listing
     * type; everything else opens its screen or intent.
     */
    private fun onMenuClick(item: ActivityItem) {
        // Returns when the fragment is no longer attached, because every branch needs an activity.
        val activity = activity ?: return
        // The isEnable check runs first, so a disabled entry shows this toast even to a logged-out
        // user.
        if (!item.isEnable) {
            ToastUtil.shortToast("暂未开放，敬请期待")
            return
        }
        if (item.isNeedLogin && !isUserLogin()) {
            jumpToLogin()
            return
        }
        // Branch order matters. The web class comes first, then the sell/let screen, then any
        // other class. The intent is used only when no class is set, and an entry with neither
        // does nothing.
        val cls = item.activity
        when {
            cls == AppWebActivity::class.java -> {
                // Only the web entry titled exactly "隐私政策" opens the privacy policy page. Every
                // other web entry opens the manager page.
                if (item.title == "隐私政策") {
                    AppWebActivity.startMySelf(activity, AppConfig.PRIVACY_POLICY, item.title, false)
                } else {
                    // The selected city name is appended directly to MIDLAND_MANAGER_URL, so the
                    // page is MIDLAND_MANAGER_URL followed by that name.
                    val cityName = LocationSingleton.get().getSelectCity()
                    AppWebActivity.startMySelf(
                        activity, AppConfig.MIDLAND_MANAGER_URL + cityName, item.title,
                        true, "mid_house_keeper"
                    )
                }
            }
            cls == MineSaleRentHouseActivity::class.java -> {
                // The title picks the listing type: a title containing "出租" gets "RENT", and any
                // other title gets "SALE".
                MineSaleRentHouseActivity.startMySelf(activity, if (item.title.contains("出租")) "RENT" else "SALE")
            }
            cls != null -> startActivity(Intent(activity, cls))
            item.intent != null -> {
                try {
                    // Any exception from starting the intent, such as no app able to handle it,
                    // becomes a toast instead of a crash.
                    startActivity(item.intent)
                } catch (e: Exception) {
                    // e.g. no app store to rate the app
                    ToastUtil.shortToast("未找到可以打开的应用")
                }
            }
        }
    }

    /**
     * headImage, when not empty, takes the place of the stored avatar. The avatar event passes its
     * new path here.
     */
    private fun updateUserInfo(headImage: String? = null) {
        // Returns when the view does not exist, so events that arrive before the view is created
        // or after it is destroyed change nothing.
        val view = view ?: return
        val helper = PreferenceHelper.getInstance(activity)
        val headIv = view.findViewById<ImageView>(R.id.iv_mine_head)
        val nameTv = view.findViewById<TextView>(R.id.tv_mine_name)
        val phoneTv = view.findViewById<TextView>(R.id.tv_mine_phone)
        if (isUserLogin()) {
            val name = helper.userName
            // An empty or null stored name or mobile shows a placeholder text instead of a blank
            // line.
            nameTv.text = if (name.isNullOrEmpty()) "未设置昵称" else name
            val mobile = helper.userMobile
            phoneTv.text = if (mobile.isNullOrEmpty()) "未绑定手机号" else mobile
            // Uses icon_home_me for every drawable argument of loadCircle.
            headIv.loadCircle(
                if (headImage.isNullOrEmpty()) helper.userHeadImage else headImage,
                R.drawable.icon_home_me, R.drawable.icon_home_me, R.drawable.icon_home_me
            )
        } else {
            // Logged out: the header shows the login/register prompt and the default icon.
            nameTv.text = "登录/注册"
            phoneTv.text = "登录后享受更多服务"
            headIv.setImageResource(R.drawable.icon_home_me)
        }
    }

    /**
     * 个人中心卡片，每天最多弹出一次
     */
    private fun showWelcomeOncePerDay() {
        // Runs only for a logged-in user while the fragment is visible.
        if (!isUserLogin() || !isVisible) return
        // Today's date in yyyy-MM-dd form, so the check works by calendar day. For example, a card
        // shown at 23:59 lets another one show at 00:01.
        val today = DateUtils.getDateFormat(System.currentTimeMillis(), "yyyy-MM-dd")
        // The card was already shown today, so no request is made.
        if (SPUtil.getString(SP_WELCOME_DAY, "") == today) return
        // Without a token, no request is made.
        val token = PreferenceHelper.getInstance(activity).token ?: return
        // A new UserModel is created on each call. The result is observed with viewLifecycleOwner,
        // so it is dropped once the view is gone. Each onResume before the day is saved sends
        // another request.
        ViewModelProvider.NewInstanceFactory().create(UserModel::class.java)
            .onGetLoginWelcome(token)
            .observe(viewLifecycleOwner, object : NetObserver<LoginWelcomeDataBean>() {
                override fun onSuccess(data: LoginWelcomeDataBean) {
                    // Skips a detached fragment, and a card with neither an image nor content. In
                    // both cases the day is not saved, so the next resume asks again.
                    if (!isAdded || (data.data.imgUrl.isNullOrEmpty() && data.data.content.isNullOrEmpty())) {
                        return
                    }
                    // The day is saved only when a card is actually shown.
                    SPUtil.saveString(SP_WELCOME_DAY, today)
                    val dialog = ExcitationDialogFragment()
                    dialog.setData(data)
                    dialog.show(childFragmentManager, ExcitationDialogFragment::class.java.name)
                }

                // Failures and errors are ignored. Nothing is saved, so the next onResume tries
                // again.
                override fun onFailed(data: LoginWelcomeDataBean) {
                }

                override fun onError() {
                }
            })
    }

    /* ************************************** EventBus ************************************** */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent) {
        updateUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutPost(data: logoutEvent) {
        updateUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateHeadPost(data: UpdateHeadEvent) {
        // The event's path is passed on, so it takes precedence over the stored avatar.
        updateUserInfo(data.headImgPath)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateNamePost(data: UpdateNickNameEvent) {
        // Only the name text changes; the phone and avatar stay as they are. Nothing happens when
        // there is no view.
        view?.findViewById<TextView>(R.id.tv_mine_name)?.text = data.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReplaceMobilePost(data: ReplaceMobileEvent) {
        updateUserInfo()
    }

    /**
     * The coupon page reports back (goCoupon) and NavigationActivity switches to this tab; the
     * user data may have changed meanwhile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponPost(data: CouponEvent) {
        updateUserInfo()
    }
}

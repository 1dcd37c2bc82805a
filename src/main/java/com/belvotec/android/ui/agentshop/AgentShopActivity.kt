/*
 * Shows an agent's shop page: a profile header above a ViewPager with two pages of house listings,
 * sale at index 0 and rent at index 1. onCreate creates the presenter, reads the agent id from the
 * intent, sets up the pager and click handlers, and then asks the presenter for the agent's
 * details. The public update methods take loaded data and fill the header, pass each list to its
 * fragment, or put both pages into an error state. One onClick handler routes every tap, using the
 * collect state, phone number and chat id that updateAgentInfo stores in fields.
 */
package com.belvotec.android.ui.agentshop

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.com.belvotec.module_base.util.getDefaultValue
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.agentshop.bean.AgentShopBean
import com.belvotec.android.ui.agentshop.eventbus.AgentCollectChangeEvent
import com.belvotec.android.ui.agentshop.fragment.AgentShopFragment
import com.belvotec.android.ui.agentshop.presenter.AgentShopDataPresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.MLViewUtils
import com.netease.nim.uikit.api.NimUIKit

import java.math.BigDecimal
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class AgentShopActivity : AppBaseActivity(), View.OnClickListener {

    /**
     * Holds exactly two entries, filled once in initAdapter: index 0 is the sale fragment and
     * index 1 the rent fragment. The adapter, updateHouseList and updateError all depend on this
     * order.
     */
    private val mFragments = ArrayList<AgentShopFragment>()
    private var isCollection = false // 是否已收藏
    private var nimId: String? = null // 经纪人网易云ID
    private var mAgentId: String? = null // 经纪人编号
    private var mPhone: String? = null // 经纪人手机号
    /**
     * Assigned in onCreate before initCreate attaches any click handler, so onClick can use it
     * without a null check.
     */
    lateinit var mPresenter: AgentShopDataPresenter

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent_shop)
        mPresenter = AgentShopDataPresenter(this)
        initCreate()
        // Runs after initCreate because mAgentId is only read from the intent there; called
        // earlier, it would query with null.
        mPresenter.queryAgentDetail(mAgentId)
    }

    private fun initCreate() {
        findViewById<TextView>(R.id.tv_title).text =
            resources.getString(R.string.agent_shop_title)
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.ic_share)
        // The extra, else the app link's agentId. Null when both are absent: sharing then shows a
        // toast, and the collect tap does nothing.
        mAgentId = intent.getStringExtra("agentId") ?: intent.data?.getQueryParameter("agentId")
        initAdapter()
        listener()
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.houseListSaleNum).setOnClickListener(this)
        findViewById<TextView>(R.id.houseListRentNum).setOnClickListener(this)
        findViewById<ImageView>(R.id.agentCollectStatus).setOnClickListener(this)
        findViewById<TextView>(R.id.onlineChatBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.callPhoneBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
        findViewById<ViewPager>(R.id.agentShopHouseListVp).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Colours the selected page's tab text with color_B3996D and the other tab with
            // color_666666. Tapping a count label sets currentItem, and the recolouring for that
            // tap happens here.
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.houseListSaleNum).setTextColor(
                    if (position == 0) ContextCompat.getColor(this@AgentShopActivity, R.color.color_B3996D)
                    else ContextCompat.getColor(this@AgentShopActivity, R.color.color_666666)
                )
                findViewById<TextView>(R.id.houseListRentNum).setTextColor(
                    if (position == 0) ContextCompat.getColor(this@AgentShopActivity, R.color.color_666666)
                    else ContextCompat.getColor(this@AgentShopActivity, R.color.color_B3996D)
                )
            }

        })
    }

    private fun initAdapter() {
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:<pager
        // id>:<position>". When the activity is recreated, the fragment manager restores those
        // fragments, and the adapter reuses them instead of calling getItem. Looking them up by
        // tag keeps mFragments pointing at the instances actually shown. A new AgentShopFragment
        // is created only when no restored one is found.
        mFragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${R.id.agentShopHouseListVp}:0") as? AgentShopFragment ?: AgentShopFragment())
        mFragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${R.id.agentShopHouseListVp}:1") as? AgentShopFragment ?: AgentShopFragment())
        val mAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }
        }
        findViewById<ViewPager>(R.id.agentShopHouseListVp).adapter = mAdapter
    }

    @SuppressLint("ResourceType")
    fun updateAgentInfo(agentInfo: AgentShopBean.AgentBean) {
        // Caches the values onClick needs later: the collect state for the toggle, the phone
        // number for dialing and the chat id for the session.
        isCollection = agentInfo.isCollection
        mPhone = agentInfo.pfphone
        nimId = agentInfo.neteaseImId
        findViewById<ImageView>(R.id.agentCollectStatus).setImageResource(
            if (agentInfo.isCollection) R.drawable.icon_collect_shop_select
            else R.drawable.icon_collect_shop_normal
        )
        MLViewUtils.setCircleColorImgWithPlaceHolder(
            this,
            findViewById(R.id.avatarIv),
            agentInfo.pfphoto,
            Color.parseColor("#DABB84"),
            4,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head
        )
        findViewById<ImageView>(R.id.agentLevelImg).setImageResource(getLevelImg(agentInfo.licenseName))
        findViewById<TextView>(R.id.agentLevelName).text =
            agentInfo.licenseName.getDefaultValue(R.string.agent_shop_level)
        findViewById<TextView>(R.id.agentNameTv).text = agentInfo.pfname.getDefaultValue()
        findViewById<TextView>(R.id.agentNumNo).text = agentInfo.licenseNo.getDefaultValue()
        findViewById<TextView>(R.id.agentServiceLife).text =
            when {
                // Null or empty work years go through getDefaultValue. Any other value is parsed
                // as a decimal and truncated to an int, so "3.0" gives "3年" and "2.7" gives "2年".
                agentInfo.pfworkyear.isNullOrEmpty() -> agentInfo.pfworkyear.getDefaultValue()
                else -> BigDecimal(agentInfo.pfworkyear).toInt().toString() + "年"
            }
        findViewById<TextView>(R.id.agentStore).text = agentInfo.orgfname.getDefaultValue()
    }

    @SuppressLint("SetTextI18n")
    fun updateHouseList(
        saleHouseList: ArrayList<HouseMultipleItem>,
        rentHouseList: ArrayList<HouseMultipleItem>
    ) {
        // Each tab label is a formatted string resource that takes the list size as its argument;
        // for example, 5 sale houses pass "5".
        findViewById<TextView>(R.id.houseListSaleNum).text =
            resources.getString(R.string.agent_shop_sale, saleHouseList.size.toString())
        findViewById<TextView>(R.id.houseListRentNum).text =
            resources.getString(R.string.agent_shop_rent, rentHouseList.size.toString())
        // Index 0 receives the sale list and index 1 the rent list, matching the tab indices that
        // onClick uses.
        mFragments[0].setData(saleHouseList)
        mFragments[1].setData(rentHouseList)
    }

    @SuppressLint("SetTextI18n")
    fun updateError() {
        // On failure, both counts read "0" and each fragment switches to its error state.
        findViewById<TextView>(R.id.houseListSaleNum).text =
            resources.getString(R.string.agent_shop_sale, "0")
        findViewById<TextView>(R.id.houseListRentNum).text =
            resources.getString(R.string.agent_shop_rent, "0")
        mFragments[0].setError()
        mFragments[1].setError()
    }

    fun updateAgentCollectStatus(isCollection: Boolean) {
        // Keeps the field in step with the icon, so the next collect tap chooses the opposite
        // action.
        this.isCollection = isCollection
        findViewById<ImageView>(R.id.agentCollectStatus).setImageResource(
            if (isCollection) R.drawable.icon_collect_shop_select
            else R.drawable.icon_collect_shop_normal
        )
        // Posts a collect change on the default EventBus once the local state and icon have been
        // updated.
        EventBus.getDefault().post(AgentCollectChangeEvent(null))
    }

    @DoubleClick
    override fun onClick(v: View?) {
        when {
            // Each branch looks its view up again by id and compares it with the clicked view. A
            // view that matches no branch is ignored.
            v == findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            v == findViewById<ImageView>(R.id.iv_right) -> {
                // A null or empty id shows a toast and returns early, so the share call below runs
                // only with a non-empty id.
                if (mAgentId.isNullOrEmpty()) {
                    ToastUtil.shortToast("分享失败")
                    return
                }
                mAgentId?.let { mPresenter.onAgentShare(it) }
            }
            v == findViewById<TextView>(R.id.houseListSaleNum) -> {
                findViewById<ViewPager>(R.id.agentShopHouseListVp).currentItem = 0
            }
            v == findViewById<TextView>(R.id.houseListRentNum) -> {
                findViewById<ViewPager>(R.id.agentShopHouseListVp).currentItem = 1
            }
            v == findViewById<ImageView>(R.id.agentCollectStatus) -> {
                mAgentId?.let {
                    // Chooses between cancelling and adding from isCollection, as last set by
                    // updateAgentInfo or updateAgentCollectStatus.
                    if (isCollection) {
                        mPresenter.onCancelCollectAgent(it)
                    } else {
                        mPresenter.onCollectAgent(it)
                    }
                }
            }
            v == findViewById<TextView>(R.id.onlineChatBtn) -> {
                NimUIKit.startP2PSession(this, nimId)
            }
            v == findViewById<TextView>(R.id.callPhoneBtn) -> {
                // Dials only once a phone number has been loaded. Before updateAgentInfo runs,
                // mPhone is null and the tap does nothing.
                if (!TextUtils.isEmpty(mPhone)) {
                    CommonUtils.onSystemDial(this, mPhone)
                }
            }
        }
    }

    /**
     * 获取经纪人等级图标
     */
    private fun getLevelImg(levelCode: String?): Int {
        // Matches the license name exactly. Null or any other text falls back to the first level
        // icon, the same icon as "一星".
        return when (levelCode) {
            "一星" -> R.drawable.icon_shop_level1
            "二星" -> R.drawable.icon_shop_level2
            "三星" -> R.drawable.icon_shop_level3
            else -> R.drawable.icon_shop_level1
        }
    }
}

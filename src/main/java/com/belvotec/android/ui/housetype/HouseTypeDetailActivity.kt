/*
 * Shows the detail page for one house type. onCreate reads the case, build, room and title extras,
 * sets up the list, puts the content area into a loading state, and asks HouseTypeDetailPresenter
 * for the detail list and the community agent. notifyDataSetChange and getHouseTypeDataFail switch
 * the same cached StatusPager to content or to error, and only the error state gets a retry that
 * reruns the load. Agent data wires the bottom bar's buttons to a QR code request, an IM chat or a
 * phone dial, and getWxQrCodeByPhoneSuccess shows that QR code in a full-screen dialog.
 */
package com.belvotec.android.ui.housetype

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeDialogCloseListener
import com.belvotec.android.ui.agent.dialog.AgentWechatSaveQrCodeListener
import com.belvotec.android.ui.community.bean.CommunityAgentBean
import com.belvotec.android.ui.community.callback.TabLayoutMediatorCallback
import com.belvotec.android.ui.housetype.adapter.HouseTypeDetailsAdapter
import com.belvotec.android.ui.housetype.bean.HouseTypeDetailBean
import com.belvotec.android.ui.housetype.bean.HouseTypeQueryBean
import com.belvotec.android.ui.housetype.callback.HouseTypeEvaluateHolderCallback
import com.belvotec.android.ui.housetype.presenter.HouseTypeDetailPresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.netease.nim.uikit.api.NimUIKit

/**
 * Implements HouseTypeEvaluateHolderCallback so a TabLayoutMediatorCallback can be handed in,
 * bound here, and detached again in onDestroy.
 */
class HouseTypeDetailActivity : AppBaseActivity(), HouseTypeEvaluateHolderCallback {

    private lateinit var mDetailsAdapter: HouseTypeDetailsAdapter
    private var mQueryBean: HouseTypeQueryBean? = null
    private lateinit var mPresenter: HouseTypeDetailPresenter
    /**
     * Backing list for the adapter, cleared and refilled in place on each notifyDataSetChange; the
     * same instance is passed to setData every time.
     */
    private val sortList = arrayListOf<HouseTypeDetailBean>()

    /**
     * Request keys copied from the launch intent; they start empty and are passed to the presenter
     * requests, and mTitle is also shown in the title bar.
     */
    private var mCaseId = ""
    private var mCaseType = ""
    private var mBuildId = ""
    private var mRoomNum = ""
    private var mTitle = ""
    /**
     * Kept only so onDestroy can detach it.
     */
    private var mTabLayoutMediatorCallback: TabLayoutMediatorCallback? = null

    companion object {
        const val EXTRA_CASE_ID = "caseId"
        const val EXTRA_CASE_TYPE = "caseType"
        const val EXTRA_BUILD_ID = "buildId"
        const val EXTRA_ROOM_NUM = "roomNum"
        const val EXTRA_TITLE = "title"
        const val EXTRA_QUERY = "queryBean"

        /**
         * The extra keys written here must match the ones parseIntent reads; queryBean is
         * required, because loadHouseTypeDetail asserts it non-null.
         */
        fun startMySelf(context: Context, caseId: String,
                        caseType: String,
                        buildId: String,
                        roomNum: String,
                        title: String,
                        queryBean: HouseTypeQueryBean) {
            val intent = Intent(context, HouseTypeDetailActivity::class.java).apply {
                putExtra(EXTRA_CASE_ID, caseId)
                putExtra(EXTRA_CASE_TYPE, caseType)
                putExtra(EXTRA_BUILD_ID, buildId)
                putExtra(EXTRA_ROOM_NUM, roomNum)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_QUERY, queryBean)
            }
            context.startActivity(intent)
        }
    }


    /**
     * parseIntent must run before initView and the load, since the title and every request key
     * come from the intent; the presenter must exist before the load uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_type_detail)
        mPresenter = HouseTypeDetailPresenter(this)
        parseIntent()
        initView()
        loadHouseTypeDetail()
        listener()
    }

    /**
     * 调用云信的P2P聊天
     */
    @NeedLogin
    private fun startP2PSession(imId: String) {
        NimUIKit.startP2PSession(this, imId)
    }

    /**
     * mQueryBean is read with getParcelableExtra and stays null if the extra is absent.
     */
    private fun parseIntent() {
        intent?.let {
            mCaseId = it.getStringExtra(EXTRA_CASE_ID).toString()
            mCaseType = it.getStringExtra(EXTRA_CASE_TYPE).toString()
            mBuildId = it.getStringExtra(EXTRA_BUILD_ID).toString()
            mRoomNum = it.getStringExtra(EXTRA_ROOM_NUM).toString()
            mTitle = it.getStringExtra(EXTRA_TITLE).toString()
            mQueryBean = it.getParcelableExtra(EXTRA_QUERY)
        }
    }

    /**
     * The divider builder gives a height of 10 between items and 0 above the first item, so the
     * list starts flush with its top.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = mTitle
        findViewById<RecyclerView>(R.id.house_type_rv).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.house_type_rv).addItemDecoration(
            ColorDivItemDecoration
                .Builder().divHeight(10)
                .firstDivHeight(0)
                .build()
        )
        mDetailsAdapter = HouseTypeDetailsAdapter()
        findViewById<RecyclerView>(R.id.house_type_rv).adapter = mDetailsAdapter
    }

    private fun loadHouseTypeDetail() {
        findViewById<RelativeLayout>(R.id.content).apply {
            // Reuses the StatusPager cached in mStatusPagerMap for the content view, or builds one
            // with loading, empty and error layouts and caches it; in the loading state the retry
            // listener is replaced with one that does nothing.
            val mStatusPager = if (mStatusPagerMap.containsKey(this)) {
                mStatusPagerMap[this]!!.apply {
                    setRetryClickListener(StatusPager.OnClickListener { _, _ ->
                        })
                }
            } else {
                StatusPager.builder(this)
                    .loadingViewLayout(R.layout.base_page_loading)
                    .emptyViewLayout(R.layout.base_page_empty)
                    .errorViewLayout(R.layout.base_page_error)
                    .addRetryButtonId(R.id.base_retry_click)
                    .setRetryClickListener { v, status ->
                    }.build().also {
                        mStatusPagerMap[this] = it
                    }
            }
            mStatusPager.showLoading()
        }
        // The bottom action bar stays hidden until notifyDataSetChange receives data, and it is
        // hidden again on every reload.
        findViewById<LinearLayout>(R.id.house_type_detail_bottom).visibility = View.GONE
        // Two separate requests: the detail list uses all keys plus the query bean, while the
        // agent lookup uses only the build id and room number.
        mPresenter.onGetHouseTypeDetail(mCaseId, mCaseType, mBuildId, mRoomNum, mTitle, mQueryBean!!)
        mPresenter.getCommunityExpert(mBuildId, mRoomNum)
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    fun getHouseTypeDataFail() {
        findViewById<RelativeLayout>(R.id.content).apply {
            // Same pager lookup as the loading path, but here retry calls loadHouseTypeDetail,
            // which returns to loading and sends both requests again.
            val mStatusPager = if (mStatusPagerMap.containsKey(this)) {
                mStatusPagerMap[this]!!.apply {
                    setRetryClickListener(
                        StatusPager.OnClickListener { _, _ ->
                            loadHouseTypeDetail()
                        })
                }
            } else {
                StatusPager.builder(this)
                    .loadingViewLayout(R.layout.base_page_loading)
                    .emptyViewLayout(R.layout.base_page_empty)
                    .errorViewLayout(R.layout.base_page_error)
                    .addRetryButtonId(R.id.base_retry_click)
                    .setRetryClickListener { v, status ->
                        loadHouseTypeDetail()
                    }.build().also {
                        mStatusPagerMap[this] = it
                    }
            }
            mStatusPager.showError()
        }
    }


    /**
     * Shows the bar, replaces the contents of sortList, switches the pager to success, then
     * redraws the whole list; an empty data list still shows the success state, not the empty
     * layout.
     */
    fun notifyDataSetChange(data: List<HouseTypeDetailBean>) {
        findViewById<LinearLayout>(R.id.house_type_detail_bottom).visibility = View.VISIBLE
        sortList.clear()
        sortList.addAll(data)
        findViewById<RelativeLayout>(R.id.content).apply {
            val mStatusPager = if (mStatusPagerMap.containsKey(this)) {
                mStatusPagerMap[this]!!.apply {
                    setRetryClickListener(StatusPager.OnClickListener { _, _ ->
                        })
                }
            } else {
                StatusPager.builder(this)
                    .loadingViewLayout(R.layout.base_page_loading)
                    .emptyViewLayout(R.layout.base_page_empty)
                    .errorViewLayout(R.layout.base_page_error)
                    .addRetryButtonId(R.id.base_retry_click)
                    .setRetryClickListener { v, status ->
                    }.build().also {
                        mStatusPagerMap[this] = it
                    }
            }
            mStatusPager.showSuccess()
        }
        mDetailsAdapter.setData(sortList)
        mDetailsAdapter.notifyDataSetChanged()
    }


    fun getCommunityExpertSuccess(data: CommunityAgentBean.DataBean) {
        addListener(data)
    }

    /**
     * Sets new click listeners on the three bottom buttons, each capturing this data, so a later
     * call with other agent data replaces the earlier handlers.
     */
    private fun addListener(data: CommunityAgentBean.DataBean) {
        findViewById<TextView>(R.id.tv_ask_price).setOnClickListener {
            // The QR lookup is keyed by the agent's mobile, so without one a toast is shown and no
            // request is made.
            if (data.userMobile.isNullOrEmpty()) {
                ToastUtil.shortToast("此经纪人暂无企业微信")
            } else {
                mPresenter?.getWxQrCodeByPhone(data.userMobile, data.userName)
            }
        }
        findViewById<TextView>(R.id.tv_online_call).setOnClickListener {
            // An archiveId of 0 counts as no IM account; otherwise its decimal text is the chat
            // id, for example 123 opens a session with "123".
            if (data.archiveId == 0) {
                ToastUtil.shortToast("暂时无法在线联系该经纪人")
            } else {
                startP2PSession(data.archiveId.toString())
            }
        }
        findViewById<TextView>(R.id.tv_phone_call).setOnClickListener {
            // Prefers the virtual phone: with virtualPhone empty and userMobile set, userMobile is
            // dialed.
            val phoneNumber = if (data.virtualPhone.isNullOrEmpty()){
                data.userMobile
            }else{
                data.virtualPhone
            }
            if (phoneNumber.isNullOrEmpty()){
                // If both numbers are empty, a hotline resource is chosen by the selected city:
                // bj_phone_number when it equals the Beijing name, otherwise sz_phone_number.
                val hotline = if (LocationSingleton.get().selectCity == "北京") {
                    getString(R.string.bj_phone_number)
                } else {
                    getString(R.string.sz_phone_number)
                }
                // Inside this click lambda, this is still the activity, so both dial calls pass
                // the same context.
                CommonUtils.onSystemDial(this, hotline)
            }else{
                CommonUtils.onSystemDial(this@HouseTypeDetailActivity, phoneNumber)
            }
        }
    }

    /**
     * 初始化TabLayout和ViewPage2
     */
    override fun bindTabLayoutMediator(tabLayoutMediatorCallback: TabLayoutMediatorCallback?) {
        // The callback binds with the activity's fragment manager and lifecycle; the stored
        // reference is what onDestroy detaches.
        this.mTabLayoutMediatorCallback = tabLayoutMediatorCallback
        tabLayoutMediatorCallback?.bind(supportFragmentManager, lifecycle)
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    override fun getStatusBarColor(): Int {
        return R.color.color_f4f5f9
    }

    override fun onDestroy() {
        // Detach runs before the base class tears down.
        mTabLayoutMediatorCallback?.detach()
        super.onDestroy()
    }

    fun getWxQrCodeByPhoneSuccess(qrCodeUrl: String?, name: String?) {
        // A null or empty URL gives the same toast as a missing mobile; otherwise a new dialog is
        // built on each call.
        if (qrCodeUrl.isNullOrEmpty()) {
            ToastUtil.shortToast("此经纪人暂无企业微信")
        } else {
            val dialog = Dialog(this, R.style.showContentDialog)
            dialog.setContentView(R.layout.dialog_agent_wechat_code)
            // ic_present_logo is passed for all three drawable arguments of loadImage.
            dialog.findViewById<ImageView>(R.id.iv_wechat_code).loadImage(
                qrCodeUrl,
                R.drawable.ic_present_logo, R.drawable.ic_present_logo, R.drawable.ic_present_logo
            )
            dialog.findViewById<ImageView>(R.id.img_wechat_code_close)
                .setOnClickListener(AgentWechatCodeDialogCloseListener(dialog))
            // The save listener receives the activity twice, along with the QR URL and the agent
            // name.
            dialog.findViewById<TextView>(R.id.tv_save_qr_code)
                .setOnClickListener(AgentWechatSaveQrCodeListener(this, qrCodeUrl, this, name))
            dialog.findViewById<TextView>(R.id.tv_wechat_code_name).apply {
                text = name.getDefaultValueEmpty()
            }

            val window = dialog.window
            window?.run {
                setGravity(Gravity.CENTER)
                val decorView = this.decorView
                // Zero decor padding and a transparent window background leave the dialog layout
                // as the only visible content.
                decorView?.setPadding(0, 0, 0, 0)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val lp = dialog.window!!.attributes
                // MATCH_PARENT makes the dialog window fill the screen in both directions.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning attributes applies the changed width and height to the window.
                attributes = lp
            }

            // Shown only after the window is configured, so it first appears with the full-screen
            // layout.
            dialog.show()
        }
    }
}

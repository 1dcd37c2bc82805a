/*
 * Shows a list of house-type evaluations from agents in a fragment, with a three-item collapsed
 * view, a toggle to expand to the full list, and per-row actions to dial, chat over IM, open the
 * agent licence page or request a WeChat QR code. newInstance packs the list and a first-flag into
 * arguments, and onCreate reads them back. onViewCreated then builds the handler, the presenter
 * and the RecyclerView before wiring the toggle button. Hosts may register a toggle callback,
 * fired 200 ms after each toggle, and a height callback, fired from onResume.
 * getWxQrCodeByPhoneSuccess shows the QR code in a full-screen dialog.
 */
package com.belvotec.android.ui.housetype.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.agent.dialog.SaveQrCodeListener
import com.belvotec.android.ui.agent.dialog.WechatCodeCloseListener
import com.belvotec.android.ui.housetype.adapter.HouseTypeEvaluateAdapter
import com.belvotec.android.ui.housetype.bean.HouseTypeEvaluateListBean
import com.belvotec.android.ui.housetype.presenter.HouseTypeEvaluateFrgPresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.netease.nim.uikit.api.NimUIKit

/**
 * <Pre>
 * 单户型点评单独Frg
 * </Pre>
 */
class HouseTypeEvaluateFragment : AppBaseFragment() {

    /**
     * Holds the full list; it stays null when arguments carried an empty list, and null or empty
     * selects the empty layout.
     */
    private var mData: ArrayList<HouseTypeEvaluateListBean>? = null
    /**
     * Read only by onResume to decide whether the measured height is reported.
     */
    private var isFirst = false
    private lateinit var mPresenter: HouseTypeEvaluateFrgPresenter
    private lateinit var topAdapter: HouseTypeEvaluateAdapter
    /**
     * Holds the collapsed view: at most the first three items of mData, refilled by initRecycler.
     */
    private val topData = mutableListOf<HouseTypeEvaluateListBean>()

    /**
     * Created in onViewCreated, so onResume and the toggle click can only post to it after the
     * view exists.
     */
    private lateinit var mHandle: SafeMainHandler
    /**
     * False means the collapsed topData list is showing.
     */
    private var isShowMore = false
    /**
     * Optional host callback receiving the new expanded state; guarded by isInitialized because it
     * may never be set.
     */
    private lateinit var mClickMoreListener: (Boolean) -> Unit

    /**
     * Optional host callback receiving the container's measured height; it is also guarded by
     * isInitialized.
     */
    private lateinit var mMeasureListener: (Int) -> Unit

    companion object {
        private const val EXTRA_DATA = "data"
        private const val EXTRA_IS_FIRST = "first"
        fun newInstance(
            data: ArrayList<HouseTypeEvaluateListBean>,
            isFirst: Boolean
        ): HouseTypeEvaluateFragment = HouseTypeEvaluateFragment().apply {
            val bundle = Bundle()
            // An empty list is never stored, so onCreate reads null for it and the empty layout is
            // shown.
            data.takeIf { it.isNotEmpty() }
                ?.let {
                    bundle.putParcelableArrayList(EXTRA_DATA, data)
                }
            bundle.putBoolean(EXTRA_IS_FIRST, isFirst)
            arguments = bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, mData stays null and isFirst stays false.
        arguments?.let { arg ->
            mData = arg.getParcelableArrayList(EXTRA_DATA)
            isFirst = arg.getBoolean(EXTRA_IS_FIRST, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_type_evaluate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter must exist before initRecycler, because the row click handler calls it
        // when requesting a QR code.
        mHandle = SafeMainHandler(this)
        mPresenter = HouseTypeEvaluateFrgPresenter(this)
        initRecycler()
        listener()
    }

    /**
     * 展开/收起按钮点击事件
     */
    private fun listener() {
        requireView().findViewById<TextView>(R.id.btn_more)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // setShowMore may ignore the flip, for example on an empty list, and then the
                    // callback gets the unchanged state.
                    setShowMore(!isShowMore)
                    if (::mClickMoreListener.isInitialized) {
                        mHandle.postDelayed({ mClickMoreListener.invoke(isShowMore) }, 200)
                    }
                }
            })
    }

    fun setShowMore(isShowMore: Boolean) {
        // Returning early on an unchanged state or an empty list also keeps topAdapter from being
        // read before initRecycler assigns it.
        if (this.isShowMore == isShowMore) return
        if (mData.isNullOrEmpty()) return

        this.isShowMore = isShowMore
        // Expanding gives the adapter a fresh copy of the full list, and collapsing gives it
        // topData again.
        topAdapter.setData(if (this.isShowMore) mData!!.toMutableList() else topData)
        val more = requireView().findViewById<TextView>(R.id.btn_more)
        more.text =
            if (this.isShowMore) "收起全部房源评价" else "展开全部房源评价"
    }

    private fun initRecycler() {
        // An empty list hides the list and the toggle and leaves topAdapter unassigned.
        if (mData.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_more).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility =
                View.VISIBLE
            return
        }
        requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        // The toggle appears only above three items: with 3 items it is hidden, and with 4 it is
        // visible.
        requireView().findViewById<TextView>(R.id.btn_more).visibility =
            if (mData!!.size > 3) View.VISIBLE else View.GONE
        topData.clear()
        // For example, 5 items give indices 0 to 2; exactly 3 gives the same result from either
        // branch.
        if (mData!!.size >= 3) {
            topData.addAll(mData!!.subList(0, 3))
        } else {
            topData.addAll(mData!!)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                ColorDivItemDecoration.Builder()
                    .firstDivHeight(0)
                    .divHeight(1)
                    .build()
            )
            topAdapter = HouseTypeEvaluateAdapter().apply {
                setData(topData)
                // Dispatches on the clicked child view of row i, looking the row up in the
                // adapter's current list.
                setOnItemChildClickListener { adapter, v, i ->
                    val data = adapter.data[i] as HouseTypeEvaluateListBean
                    when (v.id) {
                        R.id.tv_user_phone -> {
                            // 商户电话
                            (if (!(data.virtualPhone.isNullOrEmpty())) data.virtualPhone else data.userMobile)
                                ?.takeIf {
                                    it.isNotEmpty()
                                }?.let { mobile ->
                                    CommonUtils.onSystemDial(activity!!, mobile)
                                } ?: let {
                                CommonUtils.onSystemDial(
                                    activity!!,
                                    if (LocationSingleton.get().selectCity == "北京") getString(R.string.bj_phone_number) else getString(
                                        R.string.sz_phone_number
                                    )
                                )
                            }
                        }
                        R.id.tv_user_im -> {
                            // 商户IM沟通
                            if (data.archiveId == 0) {
                                ToastUtil.shortToast("暂时无法在线联系该经纪人")
                                return@setOnItemChildClickListener
                            }
                            startP2PSession(data.archiveId.toString())
                        }
                        R.id.tv_pic -> {
                            // 经纪人证
                            val url = data.licenseUrl
                            // A missing licence URL makes the tap do nothing, with no toast.
                            if (url.isNullOrEmpty()) {
                                return@setOnItemChildClickListener
                            }
                            AppWebActivity.startMySelf(activity!!, url, "经纪人证")
                        }
                        R.id.tv_send_wechat -> {
                            // 发送微信二维码
                            if (data.userMobile.isNullOrEmpty()) {
                                ToastUtil.shortToast("此经纪人暂无企业微信")
                                return@setOnItemChildClickListener
                            }
                            mPresenter.getWxQrCodeByPhone(data.userMobile, data.userName)
                        }
                    }
                }
            }

            adapter = topAdapter
        }
    }

    override fun onResume() {
        super.onResume()

        // After 200 ms it measures the container with unspecified width and height, which gives
        // its natural size. The height is reported only for the first fragment, when a listener is
        // set and the list is empty.
        mHandle.postDelayed({
            // 测量高度
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            requireView().findViewById<LinearLayout>(R.id.ll_container)
                .measure(widthSpec, heightSpec)
            if (isFirst && ::mMeasureListener.isInitialized && mData.isNullOrEmpty()) {
                mMeasureListener.invoke(requireView().findViewById<LinearLayout>(R.id.ll_container).measuredHeight)
            }
        }, 200)
    }

    /**
     * Opens a one-to-one NIM chat with the given id, using the current activity.
     */
    @NeedLogin  //点击打开IM聊天界面
    private fun startP2PSession(imId: String) {
        NimUIKit.startP2PSession(activity, imId)
    }

    /**
     * 经纪人微信二维码显示
     */
    fun getWxQrCodeByPhoneSuccess(qrCodeUrl: String?, name: String?) {
        // Assumes the fragment is attached to a FragmentActivity when this is called.
        val activity = activity as FragmentActivity
        // An empty URL gets the same toast as a missing mobile number.
        if (qrCodeUrl.isNullOrEmpty()) {
            ToastUtil.shortToast("此经纪人暂无企业微信")
        } else {
            val dialog = Dialog(activity, R.style.showContentDialog)
            dialog.setContentView(R.layout.dialog_agent_wechat_code)
            // Uses the same logo drawable in all three drawable slots.
            dialog.findViewById<ImageView>(R.id.iv_wechat_code).loadImage(
                qrCodeUrl,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo
            )//关闭
            // Tapping the close image dismisses through WechatCodeCloseListener, which gets the
            // dialog.
            dialog.findViewById<ImageView>(R.id.img_wechat_code_close)
                .setOnClickListener(
                    WechatCodeCloseListener(
                        dialog
                    )
                )//保存二维码
            // The save listener receives the activity twice, plus the QR URL and the agent name.
            dialog.findViewById<TextView>(R.id.tv_save_qr_code)
                .setOnClickListener(
                    SaveQrCodeListener(
                        activity,
                        qrCodeUrl,
                        activity,
                        name
                    )
                )
            // A null name is shown through getDefaultValueEmpty.
            dialog.findViewById<TextView>(R.id.tv_wechat_code_name).text =
                name.getDefaultValueEmpty()
            // The window is centered, stripped of decor padding, given a transparent background
            // and stretched to full width and height before show.
            val window = dialog.window

            window?.setGravity(Gravity.CENTER)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = window?.attributes
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
            window?.attributes = lp
            dialog.show()
        }
    }

    /*************************************get/set更多**********************************************/

    fun getMeasureHeight(): Int {
        // Measures the same way as onResume, but synchronously and with no conditions, so it needs
        // the view to exist.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        requireView().findViewById<LinearLayout>(R.id.ll_container).measure(widthSpec, heightSpec)
        return requireView().findViewById<LinearLayout>(R.id.ll_container).measuredHeight
    }

    /**
     * Can be set at any time, because the click handler checks it only when a toggle happens.
     */
    fun setClickMoreListener(clickMoreListener: (Boolean) -> Unit) {
        mClickMoreListener = clickMoreListener
    }

    /**
     * Must be set before the delayed onResume block runs, or no height is reported.
     */
    fun setMeasureListener(measureListener: (Int) -> Unit) {
        mMeasureListener = measureListener
    }

}

/*
 * Shows the progress detail of one deal, read from a parcelable DataBean passed in the intent
 * under EXTRA_DATA. onCreate must run initCreate, initData and listener in that order: the bean is
 * read first, then initData asks the presenter for business status by step name, fills the
 * property and agent views and builds the step list, and only then can listener attach the
 * item-child handler to the adapter. The step list starts collapsed to two entries and a bottom
 * button toggles it to the full reversed list, with isOpen tracking which one the adapter holds.
 * showBanner is public and fills or hides the banner card from a list of status beans.
 */
package com.belvotec.android.ui.deal

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.deal.adapter.TransactionScheduleAdapter
import com.belvotec.android.ui.deal.bean.BusinessStatusBean
import com.belvotec.android.ui.deal.bean.DealListBean
import com.belvotec.android.ui.deal.presenter.TransactionSchedulePresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.MLViewUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.banner.BannerBean
import com.belvotec.android.widget.banner.BannerView

/**
 * 交易进度详情
 */
class TransactionScheduleActivity : AppBaseActivity(), View.OnClickListener {
    companion object {
        const val EXTRA_DATA = "extra_data"
    }

    /**
     * False while the adapter shows closeList and true while it shows the full reversedDataList.
     */
    private var isOpen: Boolean = false
    lateinit var mPresenter: TransactionSchedulePresenter
    private var mData: DealListBean.DataBean? = null
    private var mAdapter: TransactionScheduleAdapter? = null
    /**
     * Holds the bean's scheme steps in reversed order; it is replaced with the bean's list in
     * initData.
     */
    private var reversalDataList = arrayListOf<DealListBean.SchemeList>()
    /**
     * Collapsed view of the steps: at most the first two entries of reversalDataList.
     */
    private val closeList = arrayListOf<DealListBean.SchemeList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_schedule)
        mPresenter = TransactionSchedulePresenter(this)
        initCreate()
        initData()
        listener()
    }

    @DoubleClick
    override fun onClick(v: View) {
        // Matches the clicked view by identity against the views looked up from the layout.
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> finish()
            findViewById<ImageView>(R.id.house_no_copy) -> {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val number = mData?.fnumber ?: return
                val clipData = ClipData.newPlainText("Label", number)
                clipboard?.setPrimaryClip(clipData)
                ToastUtil.shortToast("复制成功")
            }
            findViewById<LinearLayout>(R.id.act_transaction_schedule_bottom_btn) -> {
                // Labels are chosen from the state before it flips, so a collapsed list (isOpen
                // false) switches to the close text and icon as it expands.
                findViewById<TextView>(R.id.act_transaction_schedule_bottom_tip).setText(if (isOpen) R.string.open_all else R.string.click_close)
                findViewById<ImageView>(R.id.act_transaction_schedule_bottom_icon).setImageResource(if (isOpen) R.drawable.icon_transaction_open else R.drawable.icon_transaction_close)
                if (isOpen) {
                    mAdapter?.setData(closeList)
                } else {
                    mAdapter?.setData(reversalDataList)
                }
                isOpen = !isOpen
            }
            findViewById<LinearLayout>(R.id.call_phone_ll) -> CommonUtils.onSystemDial(this, mData?.person?.phone)
        }
    }

    private fun initCreate() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.transaction_schedule)
        // If the extra is missing, mData stays null and initData does nothing.
        if (intent != null) {
            mData = intent.getParcelableExtra(EXTRA_DATA)
        }
    }

    private fun initData() {
        // Skipped entirely when mData is null, so mAdapter stays null and listener registers no
        // item handler.
        mData?.let { data ->
            mPresenter.getBusinessStatusSet(data.fstepname)
            // The cast keeps the same list object, so reversing it below reorders the bean's own
            // scheme list.
            reversalDataList = data.schemeList as ArrayList<DealListBean.SchemeList>
            reversalDataList.reverse()
            // Takes the first two reversed steps, or fewer when the list is shorter: three steps
            // [A, B, C] reverse to [C, B, A], giving closeList [C, B].
            if (reversalDataList.size > 0) {
                closeList.add(reversalDataList[0])
                if (reversalDataList.size > 1) closeList.add(reversalDataList[1])
            }
            // Must follow the reversal and closeList setup, because getIndex and the adapter's
            // initial data read them.
            initRecycler()
            val city = data.cityname
            MLViewUtils.setText(findViewById<TextView>(R.id.act_transaction_schedule_name_tv), data.fpropertyname)
            MLViewUtils.setText(findViewById<TextView>(R.id.house_no_tv), data.fnumber)
            MLViewUtils.setText(
                findViewById<TextView>(R.id.housing_type_value),
                "${data.fbedroom}室${data.flivingroom}厅${data.fbathroom}卫"
            )
            MLViewUtils.setText(findViewById<TextView>(R.id.act_transaction_schedule_area_tv), appendBuildArea(data))//面积
            MLViewUtils.setText(findViewById<TextView>(R.id.act_transaction_schedule_purpose_tv), getTypeName(data.fpropertytype))//物业类型
            MLViewUtils.setText(
                findViewById<TextView>(R.id.act_transaction_schedule_address_tv),
                "${city}${data.bigareaname}${data.areaname}${data.fpropertyname}"
            )
            MLViewUtils.setText(findViewById<TextView>(R.id.step_title), data.fstepname)
            data.person?.let { person ->
                findViewById<ImageView>(R.id.agent_user_img).loadAgentCircle(
                    person.photo,
                    40.0f,
                    R.drawable.ic_midland_default_head,
                    R.drawable.ic_midland_default_head,
                    R.drawable.ic_midland_default_head
                )
                MLViewUtils.setText(findViewById<TextView>(R.id.agent_user_name), person.name)
            }
        }
    }

    /**
     * 设置适配器
     */
    private fun initRecycler() {
        val linearLayoutManager = object : LinearLayoutManager(this) {
            // Turns off vertical scrolling on this list's layout manager.
            override fun canScrollVertically() = false
        }
        findViewById<RecyclerView>(R.id.act_transaction_schedule_recycler).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.act_transaction_schedule_recycler).addItemDecoration(
            ColorDivItemDecoration.Builder().divHeight(0).firstDivHeight(0).build()
        )
        // Gets the current step's index in the reversed list and the full step count even while
        // only closeList is shown.
        mAdapter = TransactionScheduleAdapter(getIndex(), reversalDataList.size)
        // The list starts collapsed, which matches isOpen being false.
        mAdapter?.apply { setData(closeList) }
        findViewById<RecyclerView>(R.id.act_transaction_schedule_recycler).adapter = mAdapter
        findViewById<RecyclerView>(R.id.act_transaction_schedule_recycler).isFocusable = false
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.house_no_copy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_transaction_schedule_bottom_btn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.call_phone_ll).setOnClickListener(this)
        // Any child click on a step row opens the same web page, built with the currently selected
        // city; the row and position are not used.
        mAdapter?.apply {
            setOnItemChildClickListener { adapter, view, position ->
                AppWebActivity.startMySelf(
                    this@TransactionScheduleActivity,
                    "https://app.example/zfapi/api/staticResource/housekeeper?cityName=" + LocationSingleton.get().selectCity,
                    "房产管家",
                    true,
                    "mid_house_keeper"
                )
            }
        }

    }

    /**
     * 面积处理
     */
    private fun appendBuildArea(model: DealListBean.DataBean): String {
        // With fbuildarea 89 and froomarea 72 this yields "89m²（套内:72m²）".
        return StringBuffer()
            .append(model.fbuildarea)
            .append("m²")
            .append("（套内:")
            .append(model.froomarea)
            .append("m²）")
            .toString()
    }

    /**
     * 获取物业类型
     */
    private fun getTypeName(type: String?): String {
        // Property type codes not listed here, including null, map to an empty string.
        return when (type) {
            "NORMAL" -> "普通住宅"
            "HIGHGRADE" -> "中高档住宅"
            "COSTLY" -> "豪宅"
            "APARTMENT" -> "公寓"
            "OFFICEBUILDING" -> "写字楼"
            "MARKET" -> "商铺"
            "VILLA" -> "别墅"
            "OTHER" -> "其他"
            else -> ""
        }
    }

    /**
     * 获取当前步骤
     */
    private fun getIndex(): Int {
        // Returns the first position whose step name equals the deal's current step: reversed [C,
        // B, A] with fstepname "B" gives 1; no match gives -1.
        for (i in 0 until reversalDataList.size) {
            if (mData?.fstepname == reversalDataList[i].fstepname)
                return i
        }
        return -1
    }

    /**
     * 显示banner
     */
    fun showBanner(data: List<BusinessStatusBean.DataBean>) {
        // An empty list hides the whole banner card. Otherwise each item becomes a banner with its
        // image and link and an empty third value.
        if (data.isEmpty()) {
            findViewById<CardView>(R.id.banner_layout).visibility = View.GONE
        } else {
            findViewById<BannerView>(R.id.vp_banner).updateBannerData(data.mapTo(ArrayList(10)) {
                BannerBean(
                    it.imageUrl,
                    it.linkUrl,
                    ""
                )
            })
        }
    }
}

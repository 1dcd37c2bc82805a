/*
 * Shows floor data for one estate and lets the user switch building through a picker dialog.
 * onCreate reads the estate id from the launching intent, shows a loading page and asks
 * HongKongFloorPresenter for record conditions. The presenter then calls back into the public
 * show* methods, which fill the title, the floor range and the FloorAdapter list, or switch the
 * status pager to its empty or error page. Tapping the title opens HongKongPickView with the
 * stored conditions as JSON plus the last selected indexes. A pick asks the presenter for that
 * building's floor data.
 */
package com.belvotec.android.ui.hongkong

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.view.StatusPager

import com.google.gson.Gson
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.hongkong.adapter.FloorAdapter
import com.belvotec.android.ui.hongkong.bean.FloorInfoBean
import com.belvotec.android.ui.hongkong.bean.RecordCondition
import com.belvotec.android.ui.hongkong.presenter.HongKongFloorPresenter
import com.belvotec.android.ui.hongkong.view.HongKongPickView

class HongKongFloorActivity : AppBaseActivity() {
    private lateinit var mAdapter: FloorAdapter
    private var mEstateId = ""
    /**
     * Latest conditions from the presenter; they are only read when the picker opens, where they
     * are serialized as its arguments.
     */
    private var mRecordConditions = ArrayList<RecordCondition>()
    private lateinit var mPresenter: HongKongFloorPresenter
    private var mHongKongPickView: HongKongPickView? = null
    /**
     * Mirrors what was last handed to the adapter; while it is empty the picker cannot be created.
     */
    private val mFloorBeanList: ArrayList<FloorInfoBean.BuildingDataVosDTO> = ArrayList()
    /**
     * Indexes of the last picker choice, sent back to the picker so it reopens on the same
     * position; both start at 0.
     */
    private var currentItem1 = 0
    private var currentItem2 = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hongkong_floor)
        parseIntent()
        mPresenter = HongKongFloorPresenter(this)
        mAdapter = FloorAdapter(this)
        val floorList = findViewById<RecyclerView>(R.id.ry_floor)
        floorList.adapter = mAdapter
        val statusContainer =
            findViewById<FrameLayout>(R.id.refreshContainer)
        // The retry lambda does nothing here; the working retry action is attached only in
        // showError.
        obtainStatusPager(
            statusContainer,
            R.layout.base_page_loading,
            R.layout.base_page_empty,
            R.layout.base_page_error,
            R.id.base_retry_click
        ) { pager: StatusPager?, view: View? -> }.showLoading()
        // parseIntent has already run by this point, so the request uses the id from the intent.
        mPresenter.searchTradRecordCondition(mEstateId)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            clickTitle()
        }
        // Each check change sets the adapter's Hk flag; any other checked id is ignored.
        findViewById<RadioGroup>(R.id.rg_hk).setOnCheckedChangeListener { rg, checkId ->
            when (checkId) {
                R.id.rb_hk -> {
                    mAdapter.setIsHk(true)
                }
                R.id.rb_rmb -> {
                    mAdapter.setIsHk(false)
                }
            }
        }
    }

    /**
     * Returns the status pager cached for [view], or builds and caches a new one.
     */
    private fun obtainStatusPager(
        view: View,
        loadingLayout: Int,
        emptyLayout: Int,
        errorLayout: Int,
        retryButtonId: Int,
        retryListener: StatusPager.OnClickListener
    ): StatusPager {
        val pager: StatusPager
        // Pagers are cached per container view, so every show* call reuses one pager; the retry
        // listener is replaced on each reuse.
        if (mStatusPagerMap.containsKey(view)) {
            pager = mStatusPagerMap[view]!!
            pager.setRetryClickListener(retryListener)
        } else {
            pager = StatusPager.builder(view)
                .loadingViewLayout(loadingLayout)
                .emptyViewLayout(emptyLayout)
                .errorViewLayout(errorLayout)
                .addRetryButtonId(retryButtonId)
                .setRetryClickListener(retryListener)
                .build()
            mStatusPagerMap[view] = pager
        }
        return pager
    }

    private fun parseIntent() {
        val intent = intent
        // A missing extra makes getStringExtra return null, and calling toString on that null
        // yields the text "null" rather than an empty id.
        if (intent != null) mEstateId = intent.getStringExtra(EXTRA_ESTATEID).toString()
    }

    fun showError() {
        val statusContainer =
            findViewById<FrameLayout>(R.id.refreshContainer)
        obtainStatusPager(
            statusContainer,
            R.layout.base_page_loading,
            R.layout.base_page_empty,
            R.layout.base_page_error,
            R.id.base_retry_click
        ) { pager: StatusPager?, view: View? -> }
            .showError()?.setOnClickListener(R.id.base_retry_click) {
                // Retry repeats the first request, the conditions search, not the last floor
                // fetch.
                mPresenter.searchTradRecordCondition(mEstateId)
            }
    }

    fun showEmpty() {
        val statusContainer =
            findViewById<FrameLayout>(R.id.refreshContainer)
        obtainStatusPager(
            statusContainer,
            R.layout.base_page_loading,
            R.layout.base_page_empty,
            R.layout.base_page_error,
            R.id.base_retry_click
        ) { pager: StatusPager?, view: View? -> }
            .showEmpty()
    }

    fun getEstateId() = mEstateId

    /**
     * Only stores the conditions; nothing on screen changes until the title is tapped.
     */
    fun showFloorInfo(recordConditions: List<RecordCondition>) {
        this.mRecordConditions.clear()
        this.mRecordConditions.addAll(recordConditions)

    }

    fun showFloorTitle(titleName: String) {
        // An empty name is ignored so the current title stays.
        if (titleName.isEmpty()) {
            return
        }
        findViewById<TextView>(R.id.tv_title).text = titleName
    }

    fun showFloorData(floorInfoBeans: FloorInfoBean) {
        val statusContainer =
            findViewById<FrameLayout>(R.id.refreshContainer)
        obtainStatusPager(
            statusContainer,
            R.layout.base_page_loading,
            R.layout.base_page_empty,
            R.layout.base_page_error,
            R.id.base_retry_click
        ) { pager: StatusPager?, view: View? -> }.showSuccess()
        // The range shows only when both bounds are present, e.g. "3" and "28" give "3-28";
        // otherwise the old text stays.
        if (!floorInfoBeans.flatMin.isNullOrEmpty() && !floorInfoBeans.flatMax.isNullOrEmpty())
            findViewById<TextView>(R.id.tv_floor).text =
                "${floorInfoBeans.flatMin}-${floorInfoBeans.flatMax}"
        mFloorBeanList.clear()
        val buildingDataVos = floorInfoBeans.buildingDataVos
        // A null or empty building list clears the adapter and replaces the success page just
        // shown with the empty page.
        if (buildingDataVos.isNullOrEmpty()) {
            mAdapter.setData(arrayListOf())
            showEmpty()
        } else {
            // The presenter's result is kept both in mFloorBeanList and in the adapter.
            val datas = mPresenter.handleData(buildingDataVos)
            this.mFloorBeanList.addAll(datas)
            mAdapter.setData(datas)
        }
    }

    private fun clickTitle() {
        // The picker first opens only after floor data has loaded at least once.
        if (mFloorBeanList.isEmpty() && mHongKongPickView == null) return
        // The listener is attached once, when the fragment is created; later taps reuse the same
        // instance.
        if (mHongKongPickView == null) {
            mHongKongPickView = HongKongPickView()
            mHongKongPickView?.setSelectViewAction(object : HongKongPickView.SelectViewAction {
                override fun chooseItem(
                    phaseId: String,
                    buildingId: String,
                    phaseDesc: String,
                    buildingCode: String, currentItem1: Int, currentItem2: Int,
                ) {
                    // The title is the phase description and building code run together, e.g.
                    // "Phase 2" and "B" give "Phase 2B".
                    mPresenter.fetchFloorData(getEstateId(), buildingId, phaseId)
                    findViewById<TextView>(R.id.tv_title).text =
                        "$phaseDesc$buildingCode"
                    this@HongKongFloorActivity.currentItem1 = currentItem1
                    this@HongKongFloorActivity.currentItem2 = currentItem2
                }
            })
        }
        // Arguments are replaced only when conditions exist; otherwise the picker keeps whatever
        // arguments it had before, or none.
        mRecordConditions.takeIf { it.isNotEmpty() }?.let {
            val bundle = Bundle()
            bundle.putString(FLOOR_INFO, Gson().toJson(mRecordConditions))
            bundle.putInt(CURRENT_ITEM1, currentItem1)
            bundle.putInt(CURRENT_ITEM2, currentItem2)
            mHongKongPickView!!.arguments = bundle
        }
        mHongKongPickView!!.show(supportFragmentManager, "HongKongPickView")
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f4f5f9
    }

    override fun isStatusBarIconDrak(): Boolean {
        return true
    }

    /**
     * These keys are public so the picker can read back the bundle built in clickTitle.
     */
    companion object {
        const val FLOOR_INFO = "FLOOR_INFO"
        const val CURRENT_ITEM1 = "CURRENT_ITEM1"
        const val CURRENT_ITEM2 = "CURRENT_ITEM2"
        private const val EXTRA_ESTATEID = "extra_estateId"
        /**
         * Launches this screen with the estate id that parseIntent reads back under
         * EXTRA_ESTATEID.
         */
        fun startMySelf(context: Context, estateId: String) {
            val intent = Intent(context, HongKongFloorActivity::class.java)
            intent.putExtra(EXTRA_ESTATEID, estateId)
            context.startActivity(intent)
        }
    }

}

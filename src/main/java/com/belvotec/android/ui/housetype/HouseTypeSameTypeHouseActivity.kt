/*
 * Shows a paged list of houses for one building and room count, taken from the launching intent.
 * onCreate wires up the list, pull-to-refresh and load-more, then asks the presenter for page 1.
 * The presenter's results arrive in getDataSuccess or updateDataFail, which branch on the shared
 * page counter. That counter must still match the request last sent. A StatusPager cached in
 * mStatusPagerMap, keyed by the refresh container, covers the list with loading, empty or error
 * layouts on first-page loads.
 */
package com.belvotec.android.ui.housetype

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.view.StatusPager
import cn.com.belvotec.module_base.R as BaseR

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.housedetails.onlylook.OnlyLookHouseActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.housetype.adapter.HouseTypeHouseAdapter
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseListBean
import com.belvotec.android.ui.housetype.presenter.HouseTypeSameTypeHousePresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * 户型同类房源列表
 */
class HouseTypeSameTypeHouseActivity : AppBaseActivity() {

    /**
     * The extra keys are shared by startMySelf, which writes them, and parseIntent, which reads
     * them, so changing a key in one place keeps both in step.
     */
    companion object {

        /**
         * 楼盘ID
         */
        const val EXTRA_BUILD_ID: String = "buildId"
        /**
         * 房间数ID
         */
        const val EXTRA_ROOM_NUM: String = "roomNum"
        const val EXTRA_TITLE: String = "title"

        /**
         * 列表第一页索引
         */
        const val HOUSE_LIST_START_INDEX = 1
        /**
         * 列表每页数据数 20
         */
        const val HOUSE_LIST_PAGE_SIZE = 20

        /**
         * All three values travel as String extras; parseIntent reads buildId and roomNum back as
         * the request parameters and uses title only for the header text.
         */
        fun startMySelf(context: Context, buildId: String, roomNum: String, title: String) {
            val intent = Intent(context, HouseTypeSameTypeHouseActivity::class.java)
            intent.putExtra(EXTRA_BUILD_ID, buildId)
            intent.putExtra(EXTRA_ROOM_NUM, roomNum)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }

    }

    /**
     * 楼盘id
     */
    private var mBuildId: String = ""

    /**
     * 户型开始数
     */
    private var mRoomNum: String = ""

    /**
     * 第几页，默认第一页
     */
    private var page: Int = HOUSE_LIST_START_INDEX

    /**
     * Set in initRecycler, which runs in onCreate before the first getData, so the result handlers
     * never meet it uninitialized.
     */
    private lateinit var mAdapter: HouseTypeHouseAdapter

    /**
     * Built first in onCreate and given this activity; getDataSuccess and updateDataFail are
     * public so the outcome of getPlanHouseList can reach this screen.
     */
    private lateinit var mPresenter: HouseTypeSameTypeHousePresenter

    /**
     * The order matters: presenter and intent fields must exist before getData sends the first
     * request, and the adapter must exist before any result is applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_type_same_type_house)
        mPresenter = HouseTypeSameTypeHousePresenter(this)
        parseIntent()
        initRecycler()
        listener()
        getData(true)
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f4f5f9
    }

    private fun parseIntent() {
        val intent = intent
        if (intent != null) {
            // If the intent is null, both ids keep their empty defaults and are sent to the
            // presenter as they are.
            mBuildId = intent.getStringExtra(EXTRA_BUILD_ID).toString()
            mRoomNum = intent.getStringExtra(EXTRA_ROOM_NUM).toString()
            val title = intent.getStringExtra(EXTRA_TITLE)
            // The header is the passed title with a fixed suffix appended.
            findViewById<TextView>(R.id.tv_title).text = title + "房源"
        }
    }

    /**
     * 初始化recycler
     */
    private fun initRecycler() {
        // The divider builder gives the first item no top divider and puts a 1-high divider
        // between the rest.
        findViewById<RecyclerView>(R.id.house_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.house_rv).addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(1)
                .build()
        )
        mAdapter = HouseTypeHouseAdapter(false)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            // 仅深圳城市支持跳转详情
            if (LocationSingleton.get().selectCity == "深圳") {
                val item = adapter.data[position] as HouseTypeHouseListBean
                // appreciateFlag of 1 picks the second-hand detail screen, and anything else picks
                // the look-only screen. In both, saleLeaseFlag of 1 sends saleId with "SALE", and
                // any other value sends leaseId with "RENT". For example, saleLeaseFlag 2 with
                // leaseId 88 sends "88" and "RENT".
                if (item.appreciateFlag == 1) {
                    SecondHandHouseDetailActivity
                        .startMySelf(
                            this,
                            "secondHouses",
                            if (item.saleLeaseFlag == 1) "${item.saleId}" else "${item.leaseId}",
                            if (item.saleLeaseFlag == 1) "SALE" else "RENT"
                        )
                } else {
                    OnlyLookHouseActivity
                        .startMySelf(
                            this,
                            if (item.saleLeaseFlag == 1) "${item.saleId}" else "${item.leaseId}",
                            if (item.saleLeaseFlag == 1) "SALE" else "RENT"
                        )
                }
            }
        }
        findViewById<RecyclerView>(R.id.house_rv).adapter = mAdapter
    }

    private fun listener() {
        // Pull-to-refresh resets to the first page so getDataSuccess replaces the list. It passes
        // false because the refresh header already shows progress.
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnRefreshListener {
            page = HOUSE_LIST_START_INDEX
            getData(false)
        }
        // page is raised before the request; if that request fails, updateDataFail lowers it
        // again, so a failed page 3 leaves page at 2 and the next load-more asks for 3 again.
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnLoadMoreListener {
            // 加载更多
            page++
            getData(false)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    /**
     * The StatusPager for the refresh container is built once and then reused from
     * mStatusPagerMap. The full-screen loading view appears only when isShowLoading is true, which
     * is the initial load and the error retry.
     */
    private fun getData(isShowLoading: Boolean) {
        if (isShowLoading) {
            val view: View = findViewById<SmartRefreshLayout>(R.id.refreshContainer)
            val statePager: StatusPager
            if (mStatusPagerMap.containsKey(view)) {
                statePager = mStatusPagerMap[view]!!
                statePager.setRetryClickListener { _, _ -> }
            } else {
                statePager = StatusPager.builder(view)
                    .loadingViewLayout(BaseR.layout.base_page_loading)
                    .emptyViewLayout(BaseR.layout.base_page_empty)
                    .errorViewLayout(BaseR.layout.base_page_error)
                    .addRetryButtonId(BaseR.id.base_retry_click)
                    .setRetryClickListener { _, _ -> }
                    .build()
                mStatusPagerMap[view] = statePager
            }
            statePager.showLoading()
        }
        // The current value of page is sent as-is, with a fixed page size of 20.
        mPresenter.getPlanHouseList(mBuildId, mRoomNum, page, HOUSE_LIST_PAGE_SIZE)
    }


    /**
     * 获取数据成功
     * @param mData MutableList<HouseTypeHouseListBean>
     */
    fun getDataSuccess(mData: MutableList<HouseTypeHouseListBean>) {
        // A page equal to the start index means the result replaces the list, whether it came from
        // the first load, a retry or a pull-refresh; any other page is appended.
        if (page == HOUSE_LIST_START_INDEX) {
            // 第一页数据
            if (mData.isEmpty()) {
                // 显示空页面
                val view: View = findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                val statePager: StatusPager
                if (mStatusPagerMap.containsKey(view)) {
                    statePager = mStatusPagerMap[view]!!
                    statePager.setRetryClickListener { _, _ -> }
                } else {
                    statePager = StatusPager.builder(view)
                        .loadingViewLayout(BaseR.layout.base_page_loading)
                        .emptyViewLayout(BaseR.layout.base_page_empty)
                        .errorViewLayout(BaseR.layout.base_page_error)
                        .addRetryButtonId(BaseR.id.base_retry_click)
                        .setRetryClickListener { _, _ -> }
                        .build()
                    mStatusPagerMap[view] = statePager
                }
                // An empty first page shows the empty layout and returns early. This skips setData
                // and the load-more toggle below, so the adapter keeps whatever rows it had.
                statePager.showEmpty()
                findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
                return
            } else if (findViewById<SmartRefreshLayout>(R.id.refreshContainer).state == RefreshState.None) {
                val view: View = findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                val statePager: StatusPager
                if (mStatusPagerMap.containsKey(view)) {
                    statePager = mStatusPagerMap[view]!!
                    statePager.setRetryClickListener { _, _ -> }
                } else {
                    statePager = StatusPager.builder(view)
                        .loadingViewLayout(BaseR.layout.base_page_loading)
                        .emptyViewLayout(BaseR.layout.base_page_empty)
                        .errorViewLayout(BaseR.layout.base_page_error)
                        .addRetryButtonId(BaseR.id.base_retry_click)
                        .setRetryClickListener { _, _ -> }
                        .build()
                    mStatusPagerMap[view] = statePager
                }
                statePager.showSuccess()
            }
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
            // 刷新成功
            mAdapter.setData(mData)
        } else {
            // 加载更多
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            // Load-more results are appended after the existing rows, so pages must arrive in
            // order.
            mAdapter.addData(mData)
        }
        // 检查是否有更多数据
        if (mData.isEmpty()) {
            // 没有更多数据
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        } else {
            // Load-more stays on after any non-empty page, even one shorter than 20. With 25
            // houses, page 2 returns 5 and leaves it on, then page 3 returns none and turns it
            // off.
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(true)
        }
    }

    /**
     * 网络请求失败
     */
    fun updateDataFail() {
        // A failed first page shows the error layout. Its retry click calls getData(true) with
        // page still at the start index, which reloads page 1 with the loading view.
        if (page == HOUSE_LIST_START_INDEX) {
            val view: View = findViewById<SmartRefreshLayout>(R.id.refreshContainer)
            val statePager: StatusPager
            if (mStatusPagerMap.containsKey(view)) {
                statePager = mStatusPagerMap[view]!!
                statePager.setRetryClickListener { _, _ -> }
            } else {
                statePager = StatusPager.builder(view)
                    .loadingViewLayout(BaseR.layout.base_page_loading)
                    .emptyViewLayout(BaseR.layout.base_page_empty)
                    .errorViewLayout(BaseR.layout.base_page_error)
                    .addRetryButtonId(BaseR.id.base_retry_click)
                    .setRetryClickListener { _, _ -> }
                    .build()
                mStatusPagerMap[view] = statePager
            }
            statePager.showError().setOnClickListener(R.id.base_retry_click) {
                getData(true)
            }
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            // Undoes the increment from the load-more listener so the failed page is requested
            // again next time.
            page--
        }
    }

}

/*
 * Shows a paged list of new houses sorted by the order type passed in its arguments. onViewCreated
 * creates the presenter, reads the order, sets up the list and the refresh listeners, then
 * requests page 1. refreshHouseList fills the shared mRequestParams map and passes it to the
 * presenter. Results come back through updateHouseList or updateLoadHouseListFail. Both read
 * mHouseStartIndex, which pull-down resets, load-more increments and a failed load-more rolls
 * back, to choose between first-page handling with a status page and appending.
 */
package com.belvotec.android.ui.houselist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.houselist.adapter.HouseListAdapter
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.presenter.NewHousePriceListDataPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.fragment_new_house_price_list.*

/**
 * 新房价格排序列表Fragment
 */
class NewHousePriceListFragment : AppBaseFragment() {

    // Sort order sent under the "order" key; it stays empty until onViewCreated reads the
    // arguments.
    private var mOrder: String = ""

    //房源列表是第几页数据
    private var mHouseStartIndex = HOUSE_LIST_START_INDEX

    // One map is reused for every request, and every key is overwritten each time, so it only ever
    // holds the latest request's values.
    private val mRequestParams = HashMap<String, String>()

    private var houseListAdapter: HouseListAdapter? = null

    // Set in onViewCreated; touching it earlier throws UninitializedPropertyAccessException.
    private lateinit var mPresenter: NewHousePriceListDataPresenter

    companion object {

        const val HOUSE_LIST_PAGE_SIZE = 20

        const val HOUSE_START_KEY = "start"

        const val HOUSE_ROWS_KEY = "rows"

        const val HOUSE_CITY_NAME_KEY = "cityName"

        const val ORDER_NAME_KEY = "order"

        const val ORDER_AVG_PRICE_ASC = "avgPriceAsc"

        const val ORDER_AVG_PRICE_DESC = "avgPriceDesc"

        const val ORDER_TYPE = "orderType"

        const val HOUSE_LIST_START_INDEX = 1

        /**
         * Keeping the order in arguments lets a re-created fragment get it back in onViewCreated.
         */
        fun newInstance(orderType: String): NewHousePriceListFragment {
            val fragment = NewHousePriceListFragment()
            val bundle = Bundle()
            bundle.putString(ORDER_TYPE, orderType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_new_house_price_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = NewHousePriceListDataPresenter(this)
        arguments?.let {
            // If the key is missing, getString returns null and toString turns it into the text
            // "null".
            mOrder = it.getString(ORDER_TYPE).toString()
        }
        initRecycler()
        listener()

        // Page 1 without pull-down, so the full-screen loading page is shown for the first load.
        refreshHouseList(mHouseStartIndex, false)
    }

    /**
     * 初始化recycleview
     */
    private fun initRecycler() {

        rv_house_list.layoutManager = LinearLayoutManager(activity)

        //添加分割符
        rv_house_list.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(1)
                .build()
        )
        // Starts with no data; updateHouseList later replaces or appends items.
        houseListAdapter = HouseListAdapter(null)

        rv_house_list.adapter = houseListAdapter
        //点击房源
        houseListAdapter?.setOnItemClickListener { _, _, position ->
            (houseListAdapter?.getItem(position)?.content as NewHouseListBean.DataBean).run {
                //跳转到新房详情
                startActivity(
                    NewHouseDetailsActivity.getStartIntent(
                        activity,
                        nid,
                        fid,
                        cityCore,
                        LocationSingleton.get().selectCity,
                        "1"
                    )
                )
            }
        }

    }

    /**
     * 上拉下拉监听
     */
    private fun listener() {

        refreshContainer.setOnRefreshListener {
            //下拉刷新
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            // Resets to page 1 and passes true, so the list stays visible under the refresh header
            // instead of a loading page.
            refreshHouseList(mHouseStartIndex, true)
        }
        refreshContainer.setOnLoadMoreListener {
            //上拉加载
            ++mHouseStartIndex
            refreshHouseList(mHouseStartIndex, false)
        }
    }

    /**
     * 取出view已有的状态页并更新重试监听，没有时新建并缓存到activity
     */
    private fun BaseActivity.getStatusPager(
        view: View,
        retryClickListener: StatusPager.OnClickListener
    ): StatusPager {
        val statePager: StatusPager
        // Pagers are cached per view in the activity's map, so repeated calls for refreshContainer
        // reuse one pager and only swap its retry listener.
        if (mStatusPagerMap.containsKey(view)) {
            statePager = mStatusPagerMap[view]!!
            statePager.setRetryClickListener(retryClickListener)
        } else {
            statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(retryClickListener)
                .build()
            mStatusPagerMap[view] = statePager
        }
        return statePager
    }

    // 更新房源列表数据
    fun updateHouseList(mData: MutableList<HouseMultipleItem>) {

        // Uses the current index rather than the request's page, so the result is treated as a
        // first page whenever the index is 1.
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            //首页数据为空，展示空页面
            if (mData.isEmpty()) {
                (context as? BaseActivity)?.run {
                    getStatusPager(this@NewHousePriceListFragment.refreshContainer, StatusPager.OnClickListener { _, _ -> })
                        .showEmpty()
                }
                // An empty first page stops the refresh, disables load-more and returns before the
                // adapter is touched.
                refreshContainer.finishRefresh()
                refreshContainer.setEnableLoadMore(false)
                return
            }
            //首页数据展示状态:展示成功页面
            if (refreshContainer.state === RefreshState.None) {
                (context as? BaseActivity)?.run {
                    getStatusPager(this@NewHousePriceListFragment.refreshContainer, StatusPager.OnClickListener { _, _ -> })
                        .showSuccess()
                }
            }
            refreshContainer.finishRefresh()
            // The first page replaces all items, while later pages are appended below.
            houseListAdapter?.setNewData(mData)
        } else {
            refreshContainer.finishLoadMore()
            houseListAdapter?.addData(mData)
        }
        // Only an empty page turns load-more off; a short page, such as 5 of 20 rows, leaves it
        // on.
        if (mData.isEmpty())
            refreshContainer.setEnableLoadMore(false)
        else
            refreshContainer.setEnableLoadMore(true)
    }

    // 加载楼盘信息列表数据失败
    fun updateLoadHouseListFail() {
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            //展示页面加载失败
            (context as? BaseActivity)?.run {
                // The retry button re-requests page 1 without pull-down, so the loading page
                // appears again.
                getStatusPager(this@NewHousePriceListFragment.refreshContainer, StatusPager.OnClickListener { _, _ -> }).showError()
                    ?.setOnClickListener(R.id.base_retry_click) {
                        refreshHouseList(mHouseStartIndex, false)
                    }
            }
            // false marks the refresh as failed in the refresh header.
            refreshContainer.finishRefresh(false)
        } else {
            // If page 3 fails, the index returns to 2, so the next load-more asks for page 3
            // again.
            --mHouseStartIndex
            refreshContainer.finishLoadMore(false)
        }
    }

    /**
     * 刷新新房房源列表
     *
     * @param pageIndex       当前的页码数
     * @param isPullDownRefresh 是否下拉刷新
     */
    private fun refreshHouseList(pageIndex: Int, isPullDownRefresh: Boolean) {
        // 如果是查找更多或者是下拉刷新，不用展示Loading
        if (pageIndex == HOUSE_LIST_START_INDEX && !isPullDownRefresh) {
            (context as? BaseActivity)?.run {
                getStatusPager(this@NewHousePriceListFragment.refreshContainer, StatusPager.OnClickListener { _, _ -> }).showLoading()
            }
        }

        //查询参数获取
        mRequestParams[ORDER_NAME_KEY] = mOrder
        // The city is read on every request, so a newly selected city applies to the next refresh.
        mRequestParams[HOUSE_CITY_NAME_KEY] = LocationSingleton.get().selectCity
        mRequestParams[HOUSE_ROWS_KEY] = HOUSE_LIST_PAGE_SIZE.toString()
        //加载页码
        mRequestParams[HOUSE_START_KEY] = pageIndex.toString()

        //新房列表
        mPresenter.onGetNewHouseList(mRequestParams)
    }
}

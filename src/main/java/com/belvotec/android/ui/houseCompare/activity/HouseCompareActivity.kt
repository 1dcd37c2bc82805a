/*
 * Shows a side-by-side comparison of the houses passed in through the intent. It has a horizontal
 * header of houses, a vertical menu column of attribute rows and a grid of values. onCreate reads
 * the list, works out the column count lineNum, builds the three RecyclerViews, wires the
 * listeners and asks HouseCompareDataPresenter for data; the public loadDataSusses, loadDataEmpty
 * and loadDataFail then fill the adapters or switch the container's status page. mData and lineNum
 * are the shared state: removing a house in the header, or toggling the "show all" and "hide
 * identical" switches, recomputes from them and requests data again.
 */
package com.belvotec.android.ui.houseCompare.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.houseCompare.adapter.HouseCompareHeadAdapter
import com.belvotec.android.ui.houseCompare.adapter.HouseCompareMenuAdapter
import com.belvotec.android.ui.houseCompare.adapter.HouseCompareValueAdapter
import com.belvotec.android.ui.houseCompare.bean.CompareListBean
import com.belvotec.android.ui.houseCompare.bean.CompareValueMultipleItem
import com.belvotec.android.ui.houseCompare.bean.HouseCompareMultipleItem
import com.belvotec.android.ui.houseCompare.presenter.HouseCompareDataPresenter

/**
 * - @description 房源对比
 **/
class HouseCompareActivity : AppBaseActivity(), View.OnClickListener {

    /**
     * Column count for the value grid: mData.size + 1 while under MAX_COUNT, capped at MAX_COUNT;
     * -1 only until onCreate sets it.
     */
    private var lineNum = -1
    private lateinit var mPresenter: HouseCompareDataPresenter
    /**
     * Houses being compared, passed to the presenter on every request and shrunk in place when a
     * house is removed from the header.
     */
    private lateinit var mData: ArrayList<CompareListBean.DataBean>
    private lateinit var mCompareMenuAdapter: HouseCompareMenuAdapter
    /**
     * Replaced by initValueRecycler after each removal, so the current adapter must always be
     * reached through this field.
     */
    private lateinit var mCompareValueAdapter: HouseCompareValueAdapter

    companion object {
        /**
         * Upper bound on compared houses; at this size the add entry is hidden and lineNum stops
         * growing.
         */
        const val MAX_COUNT = 4
        private const val EXTRA_DATA = "EXTRA_DATA"

        /**
         * A null list reaches onCreate as a missing extra, where the !! throws.
         */
        fun startMySelf(activity: AppBaseActivity, dataList: ArrayList<CompareListBean.DataBean>?) {
            activity.startActivity(
                Intent(activity, HouseCompareActivity::class.java)
                    .putExtra(EXTRA_DATA, dataList)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_compare)

        // If the intent were null, mData would stay uninitialised and the size check below would
        // throw.
        intent?.run {
            mData = getParcelableArrayListExtra(EXTRA_DATA)!!
        }
        title = "房源对比"

        mPresenter = HouseCompareDataPresenter(this)
        // Example: two houses give 3 columns; four or more give 4.
        lineNum = if (mData.size < MAX_COUNT) mData.size + 1 else MAX_COUNT
        // The adapters must exist before loadData, because results written later go into
        // mCompareMenuAdapter and mCompareValueAdapter.
        initHeadRecycler()
        initMenuRecycler()
        initValueRecycler()
        listener()
        loadData()
    }

    private fun loadData() {
        // The first call for compare_container builds and caches its StatusPager, so the layouts
        // passed here are the ones the pager keeps; later show* calls only change its retry
        // listener.
        showLoading(
            findViewById<LinearLayout>(R.id.compare_container),
            cn.com.belvotec.module_base.R.layout.base_page_loading,
            R.layout.base_page_empty,
            cn.com.belvotec.module_base.R.layout.base_page_error,
            cn.com.belvotec.module_base.R.id.base_retry_click,
            loadClickListener = StatusPager.OnClickListener { statusPager, view ->

            })

        // Requests data for the current houses and column count; the presenter holds this activity
        // from its constructor.
        mPresenter.getHouseCompare(mData, lineNum)
    }

    private fun listener() {
        // All three header controls are routed to onClick.
        findViewById<LinearLayout>(R.id.head_show_all).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.head_hide_identical).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.head_right_add).setOnClickListener(this)
        // The header and value columns scroll together only on API 23 and later, where
        // View.setOnScrollChangeListener exists; on older versions they scroll independently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<HorizontalScrollView>(R.id.value_scroll).setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    // Copying the offset does not bounce back and forth, because scrolling a view
                    // to its current position raises no further scroll change.
                    findViewById<HorizontalScrollView>(R.id.head_right_scroll).scrollX = scrollX
                }
            })

            findViewById<HorizontalScrollView>(R.id.head_right_scroll).setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    findViewById<HorizontalScrollView>(R.id.value_scroll).scrollX = scrollX
                }
            })
        }

    }

    private fun initValueRecycler() {
        // Runs again after each removal, so the add entry can reappear once fewer than MAX_COUNT
        // houses remain.
        if (mData.size >= MAX_COUNT) {
            findViewById<LinearLayout>(R.id.head_right_add).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.head_right_add).visibility = View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.house_compare_value_recycler).run {
            // The span count equals lineNum, one cell per column; a new GridLayoutManager is built
            // because the span count changes when a house is removed.
            layoutManager = GridLayoutManager(this@HouseCompareActivity, lineNum)

            // Starts empty; loadDataSusses fills it.
            mCompareValueAdapter = HouseCompareValueAdapter(null)
            adapter = mCompareValueAdapter
        }
    }

    private fun initMenuRecycler() {
        findViewById<RecyclerView>(R.id.house_compare_menu_recycler).run {
            layoutManager = LinearLayoutManager(this@HouseCompareActivity)

            mCompareMenuAdapter = HouseCompareMenuAdapter(null)
            adapter = mCompareMenuAdapter
        }
    }

    private fun initHeadRecycler() {
        findViewById<RecyclerView>(R.id.head_recycler_view).run {
            val linearLayoutManager = LinearLayoutManager(this@HouseCompareActivity)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = linearLayoutManager
        }

        // Adds a dimen_8 left gap before every header item except the first, so spacing appears
        // only between items.
        findViewById<RecyclerView>(R.id.head_recycler_view).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildLayoutPosition(view) > 0){
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dimen_8)
                }
            }
        })

        findViewById<RecyclerView>(R.id.head_recycler_view).run {
            adapter = HouseCompareHeadAdapter().apply {
                // The adapter gets a copy of mData, so a removal must be applied to both lists to
                // keep their positions aligned.
                setData(mData.toMutableList())
                // Removing a house drops the same position from both lists and recomputes lineNum
                // (for example, going from 3 houses to 2 gives 3 columns). It then rebuilds the
                // value grid with the new span, rechecks the add entry and reloads; when the last
                // house goes, changeSelectData refreshes with the empty list instead.
                setOnItemChildClickListener { adapter, view, position ->
                    mData.removeAt(position)
                    lineNum = if (mData.size < MAX_COUNT) mData.size + 1 else MAX_COUNT
                    adapter.data.removeAt(position)
                    adapter.notifyDataSetChanged()
                    initValueRecycler()
                    if (mData.size > 0) {
                        loadData()
                    } else {
                        changeSelectData()
                    }
                }
            }
        }


    }

    /**
     * Matches the clicked view by identity against the header views looked up by id.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<LinearLayout>(R.id.head_show_all) -> {
                // The switch and its icon toggle even with one house or none; only the refresh is
                // skipped then.
                changeSelect(findViewById<LinearLayout>(R.id.head_show_all), findViewById(R.id.head_show_all_img))
                if (mData.size <= 1) {
                    return
                }
                changeSelectData()
            }

            findViewById<LinearLayout>(R.id.head_hide_identical) -> {
                changeSelect(findViewById<LinearLayout>(R.id.head_hide_identical), findViewById(R.id.head_hide_identical_img))
                if (mData.size <= 1) {
                    return
                }
                changeSelectData()
            }

            findViewById<LinearLayout>(R.id.head_right_add) -> {
                // Closes the comparison screen.
                finish()
            }

        }
    }

    /**
     * Reads both switch states from the view tags, treating a never-clicked switch (null tag) as
     * off, and asks the presenter to refresh the current houses with those flags.
     */
    private fun changeSelectData() {
        var isAll = false
        var isHide = false

        if (findViewById<LinearLayout>(R.id.head_show_all).tag != null) {
            isAll = findViewById<LinearLayout>(R.id.head_show_all).tag as Boolean
        }

        if (findViewById<LinearLayout>(R.id.head_hide_identical).tag != null) {
            isHide = findViewById<LinearLayout>(R.id.head_hide_identical).tag as Boolean
        }

        mPresenter.refreshData(mData, lineNum, isAll, isHide)
    }

    /**
     * Tag cycle: null becomes true with the checked icon, true becomes false with the unchecked
     * icon, and false becomes true with the checked icon. A non-Boolean tag leaves the view and
     * icon unchanged.
     */
    private fun changeSelect(view: View, iv: ImageView) {
        if (view.tag == null) {
            view.tag = true
            iv.setImageResource(R.drawable.ic_sale_house_checkbox_check_small)
        } else {
            val select = view.tag as? Boolean
            select?.apply {
                view.tag = !this
                iv.setImageResource(if (this) R.drawable.ic_sale_house_checkbox_small_uncheck else R.drawable.ic_sale_house_checkbox_check_small)
            }
        }
    }

    /**
     * Shows the error page and binds its retry button to loadData, so a retry repeats the request
     * with the current mData and lineNum.
     */
    fun loadDataFail() {
        showError(findViewById<LinearLayout>(R.id.compare_container),
            cn.com.belvotec.module_base.R.layout.base_page_loading,
            cn.com.belvotec.module_base.R.layout.base_page_empty,
            cn.com.belvotec.module_base.R.layout.base_page_error,
            cn.com.belvotec.module_base.R.id.base_retry_click,
            loadClickListener = StatusPager.OnClickListener { statusPager, view ->

            },
            onRetryClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    loadData()
                }
            }
        )
    }

    fun loadDataEmpty() {
        showEmpty(findViewById<LinearLayout>(R.id.compare_container),
            cn.com.belvotec.module_base.R.layout.base_page_loading,
            cn.com.belvotec.module_base.R.layout.base_page_empty,
            cn.com.belvotec.module_base.R.layout.base_page_error,
            cn.com.belvotec.module_base.R.id.base_retry_click,
            loadClickListener = StatusPager.OnClickListener { statusPager, view ->

            })
    }

    /**
     * An empty menu list or an empty value list shows the empty page and leaves both adapters
     * holding their previous rows. Otherwise the success page is shown and both adapters have
     * their contents replaced.
     */
    fun loadDataSusses(menuData: List<HouseCompareMultipleItem>, valueData: List<CompareValueMultipleItem>) {
        if (menuData.isEmpty() || valueData.isEmpty()) {
            showEmpty(findViewById<LinearLayout>(R.id.compare_container),
                cn.com.belvotec.module_base.R.layout.base_page_loading,
                cn.com.belvotec.module_base.R.layout.base_page_empty,
                cn.com.belvotec.module_base.R.layout.base_page_error,
                cn.com.belvotec.module_base.R.id.base_retry_click,
                loadClickListener = StatusPager.OnClickListener { statusPager, view ->

                })
            return
        }

        showSuccess(findViewById<LinearLayout>(R.id.compare_container),
            cn.com.belvotec.module_base.R.layout.base_page_loading,
            cn.com.belvotec.module_base.R.layout.base_page_empty,
            cn.com.belvotec.module_base.R.layout.base_page_error,
            cn.com.belvotec.module_base.R.id.base_retry_click,
            loadClickListener = StatusPager.OnClickListener { statusPager, view ->

            })

        // Clearing before addData replaces the rows rather than appending to the previous result.
        mCompareMenuAdapter.apply {
            data.clear()
            addData(menuData)
            notifyDataSetChanged()
        }
        mCompareValueAdapter.apply {
            data.clear()
            addData(valueData)
            notifyDataSetChanged()
        }
    }


    /**
     * The four show* helpers share one pattern. getMStatusPagerMap() holds one StatusPager per
     * container view, built on first use with the given layouts and retry button id; later calls
     * only replace its retry listener, then the requested state is shown.
     */
    private fun AppCompatActivity.showLoading(view: View, loadingLayout: Int, emptyLayout: Int, errorLayout: Int, retryId: Int, loadClickListener: StatusPager.OnClickListener) {
        if (getMStatusPagerMap().containsKey(view)) {
            getMStatusPagerMap()[view]?.run {
                loadClickListener?.run {
                    setRetryClickListener(loadClickListener)
                }
            }
        } else {
            getMStatusPagerMap().put(
                    view,
                    StatusPager.builder(view)
                            //设置加载界面
                            .loadingViewLayout(loadingLayout)
                            //空界面
                            .emptyViewLayout(emptyLayout)
                            //错误界面
                            .errorViewLayout(errorLayout)
                            //错误界面重试按钮
                            .addRetryButtonId(retryId).setRetryClickListener(loadClickListener).build()
            )
        }

        // Uses the map entry rather than a local, so the cached and the newly built pager are
        // handled alike.
        getMStatusPagerMap()[view]?.showLoading()
    }

    private fun AppCompatActivity.showSuccess(view: View, loadingLayout: Int, emptyLayout: Int, errorLayout: Int, retryId: Int, loadClickListener: StatusPager.OnClickListener) {
        if (getMStatusPagerMap().containsKey(view)) {
            getMStatusPagerMap()[view]?.run {
                loadClickListener?.run {
                    setRetryClickListener(loadClickListener)
                }
            }
        } else {
            getMStatusPagerMap().put(
                    view,
                    StatusPager.builder(view)
                            //设置加载界面
                            .loadingViewLayout(loadingLayout)
                            //空界面
                            .emptyViewLayout(emptyLayout)
                            //错误界面
                            .errorViewLayout(errorLayout)
                            //错误界面重试按钮
                            .addRetryButtonId(retryId).setRetryClickListener(loadClickListener).build()
            )
        }

        getMStatusPagerMap()[view]?.showSuccess()
    }

    private fun AppCompatActivity.showEmpty(view: View, loadingLayout: Int, emptyLayout: Int, errorLayout: Int, retryId: Int, loadClickListener: StatusPager.OnClickListener) {
        if (getMStatusPagerMap().containsKey(view)) {
            getMStatusPagerMap()[view]?.run {
                loadClickListener?.run {
                    setRetryClickListener(loadClickListener)
                }
            }
        } else {
            getMStatusPagerMap().put(
                    view,
                    StatusPager.builder(view)
                            //设置加载界面
                            .loadingViewLayout(loadingLayout)
                            //空界面
                            .emptyViewLayout(emptyLayout)
                            //错误界面
                            .errorViewLayout(errorLayout)
                            //错误界面重试按钮
                            .addRetryButtonId(retryId).setRetryClickListener(loadClickListener).build()
            )
        }

        getMStatusPagerMap()[view]?.showEmpty()
    }

    private fun AppCompatActivity.showError(view: View, loadingLayout: Int, emptyLayout: Int, errorLayout: Int, retryId: Int, loadClickListener: StatusPager.OnClickListener, onRetryClickListener: View.OnClickListener) {
        if (getMStatusPagerMap().containsKey(view)) {
            getMStatusPagerMap()[view]?.run {
                loadClickListener?.run {
                    setRetryClickListener(loadClickListener)
                }
            }
        } else {
            getMStatusPagerMap().put(
                    view,
                    StatusPager.builder(view)
                            //设置加载界面
                            .loadingViewLayout(loadingLayout)
                            //空界面
                            .emptyViewLayout(emptyLayout)
                            //错误界面
                            .errorViewLayout(errorLayout)
                            //错误界面重试按钮
                            .addRetryButtonId(retryId).setRetryClickListener(loadClickListener).build()
            )
        }

        // The retry button in the error page also gets onRetryClickListener directly, alongside
        // the pager's own retry listener.
        getMStatusPagerMap()[view]?.showError()?.run {
            setOnClickListener(R.id.base_retry_click, onRetryClickListener)
        }
    }
}

/*
 * Shows an agent's house listings in a vertical RecyclerView and opens the matching detail screen
 * when an item is tapped. The host pushes results in through setData or setError after the view
 * exists, since both rely on requireView(). Each of these paths looks up a StatusPager for the
 * list container in the hosting BaseActivity's mStatusPagerMap, building and storing one on first
 * use, so later calls share that pager. Empty data shows the empty state. Non-empty data shows
 * success and replaces the adapter's list. setError shows the error state.
 */
package com.belvotec.android.ui.agentshop.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.view.StatusPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.houselist.adapter.HouseListAdapter
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.widget.ColorDivItemDecoration

class AgentShopFragment : AppBaseFragment() {

    /**
     * Null until initRecycle runs. It starts with an empty list, and setData swaps in the real
     * items.
     */
    private var houseListAdapter: HouseListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_agent_shop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because requireView() throws until onCreateView
        // has returned the inflated view.
        initRecycle()
    }

    private fun initRecycle() {
        // The same RecyclerView is looked up by id for each of the three settings, and the layout
        // manager is set before the adapter is attached.
        requireView().findViewById<RecyclerView>(R.id.agentShopHouseListRv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.agentShopHouseListRv).addItemDecoration(ColorDivItemDecoration.Builder().firstDivHeight(0).divHeight(1).build())
        houseListAdapter = HouseListAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.agentShopHouseListRv).adapter = houseListAdapter
        // i indexes the adapter's current data. The hard cast throws ClassCastException if an
        // entry is not a HouseMultipleItem.
        houseListAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, _, i ->
            val clickItem = baseQuickAdapter.data[i] as HouseMultipleItem
            startHouseDetails(clickItem)
        }
    }

    private fun startHouseDetails(clickItem: HouseMultipleItem) {
        // Only TYPE_NEW_HOUSE goes to the new-house screen; every other item type is treated as a
        // second-hand listing.
        when (clickItem.itemType) {
            HouseMultipleItem.TYPE_NEW_HOUSE -> {
                // If content is not a NewHouseListBean.DataBean, the screen still opens, with null
                // values passed to getStartIntent.
                val bean = clickItem.content as? NewHouseListBean.DataBean
                startActivity(NewHouseDetailsActivity.getStartIntent(context, bean?.nid, bean?.fid, bean?.cityCore, LocationSingleton.get().selectCity))
            }
            else -> {
                val bean = clickItem.content as? SecondHandHouseListBean.DataBean
                // If content is not a SecondHandHouseListBean.DataBean, the tap does nothing.
                bean?.let {
                    // For example, useAge "4" yields "offices", which becomes the purpose
                    // argument.
                    val purpose = addType(it.useAge)
                    // context is cast without a null check, so this throws if the fragment is
                    // detached when the tap arrives.
                    SecondHandHouseDetailActivity.startMySelf(context as Activity, purpose, it.nid, it.listingType)
                }
            }
        }
    }


    // Maps the usage code to the detail type: "3" shop, "4" office, otherwise second-hand house
    private fun addType(useAge: String?): String {
        // A null useAge, or any value other than "3" or "4", maps to "secondHouses".
        return when (useAge) {
            "3" -> "shops"
            "4" -> "offices"
            else -> "secondHouses"
        }
    }

    /**
     * When the host is a BaseActivity, requireView() throws unless the view exists. An empty list
     * only shows the empty state and leaves the adapter's previous items in place.
     */
    fun setData(mData: ArrayList<HouseMultipleItem>) {
        when {
            mData.isEmpty() -> {
                // If the fragment is not attached to a BaseActivity, the let block is skipped and
                // no status view changes.
                val context = (context as? BaseActivity)
                context?.let {
                    val container = requireView().findViewById<RelativeLayout>(R.id.agentShopHouseContainer)
                    val loadingLayout = cn.com.belvotec.module_base.R.layout.base_page_loading
                    val emptyLayout = cn.com.belvotec.module_base.R.layout.base_page_empty
                    val errorLayout = cn.com.belvotec.module_base.R.layout.base_page_error
                    val statusPager: StatusPager

                    // The pager is cached per container in the activity's map, so repeated setData
                    // or setError calls reuse one pager instead of building another.
                    if (it.mStatusPagerMap.containsKey(container)) {
                        statusPager = it.mStatusPagerMap[container]!!
                        // A reused pager has its retry listener replaced with an empty lambda, so
                        // the retry button does nothing.
                        statusPager.setRetryClickListener { _pager, _retryView -> }
                    } else {
                        statusPager = StatusPager.builder(container)
                                .loadingViewLayout(loadingLayout)
                                .emptyViewLayout(emptyLayout)
                                .errorViewLayout(errorLayout)
                                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                                .setRetryClickListener { _pager, _retryView ->
                                }.build()
                        // Stored before showEmpty so that the next call for this container finds
                        // it.
                        it.mStatusPagerMap[container] = statusPager
                    }
                    statusPager.showEmpty()
                }
            }
            else -> {
                // This branch uses the same lookup-or-build steps and then calls showSuccess. The
                // adapter update below runs even when the host is not a BaseActivity.
                val context = (context as? BaseActivity)
                context?.let {
                    val container = requireView().findViewById<RelativeLayout>(R.id.agentShopHouseContainer)
                    val loadingLayout = cn.com.belvotec.module_base.R.layout.base_page_loading
                    val emptyLayout = cn.com.belvotec.module_base.R.layout.base_page_empty
                    val errorLayout = cn.com.belvotec.module_base.R.layout.base_page_error
                    val statusPager: StatusPager
                    if (it.mStatusPagerMap.containsKey(container)) {
                        statusPager = it.mStatusPagerMap[container]!!
                        statusPager.setRetryClickListener { _pager, _retryView -> }
                    } else {
                        statusPager = StatusPager.builder(container)
                                .loadingViewLayout(loadingLayout)
                                .emptyViewLayout(emptyLayout)
                                .errorViewLayout(errorLayout)
                                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                                .setRetryClickListener { _pager, _retryView ->
                                }.build()
                        it.mStatusPagerMap[container] = statusPager
                    }
                    statusPager.showSuccess()
                }
                // setNewData replaces the list. For example, after an earlier call with 5 items, a
                // call with 2 items leaves just those 2 shown.
                houseListAdapter?.setNewData(mData)
            }
        }
    }

    /**
     * Shows the error state through the same per-container pager. Nothing happens when the host is
     * not a BaseActivity, and the list items stay as they were.
     */
    fun setError() {
        val context = (context as? BaseActivity)
        context?.let {
            val container = requireView().findViewById<RelativeLayout>(R.id.agentShopHouseContainer)
            val loadingLayout = cn.com.belvotec.module_base.R.layout.base_page_loading
            val emptyLayout = cn.com.belvotec.module_base.R.layout.base_page_empty
            val errorLayout = cn.com.belvotec.module_base.R.layout.base_page_error
            val statusPager: StatusPager
            if (it.mStatusPagerMap.containsKey(container)) {
                statusPager = it.mStatusPagerMap[container]!!
                statusPager.setRetryClickListener { _pager, _retryView -> }
            } else {
                statusPager = StatusPager.builder(container)
                        .loadingViewLayout(loadingLayout)
                        .emptyViewLayout(emptyLayout)
                        .errorViewLayout(errorLayout)
                        .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                        .setRetryClickListener { _pager, _retryView ->
                        }.build()
                it.mStatusPagerMap[container] = statusPager
            }
            statusPager.showError()
        }
    }
}

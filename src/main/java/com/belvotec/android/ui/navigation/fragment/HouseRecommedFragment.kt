/*
 * Shows recommended houses in a RecyclerView and wraps it in a loading, empty or success status
 * view. The presenter is built in onCreate. onViewCreated then hooks the adapter, a footer "more"
 * button and item clicks to that presenter, and starts the first load. getHomeHouseData shows the
 * loading state before asking the presenter for data. updateHouseList takes a result list and
 * switches the status view. Status pagers are cached per container view in the host activity's
 * mStatusPagerMap, so repeated calls reuse one pager.
 */
package com.belvotec.android.ui.navigation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.houselist.adapter.HouseListAdapter
import com.belvotec.android.ui.navigation.presenter.HouseRecommedPresenter

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_house_recommend.*
import kotlinx.android.synthetic.main.layout_house_recommed_footer.view.*

class HouseRecommedFragment: AppBaseFragment() {
    private lateinit var mRecommedPresenter: HouseRecommedPresenter
    private lateinit var mHouseListAdapter: HouseListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, because the lateinit presenter is used there and would
        // throw if accessed uninitialised.
        mRecommedPresenter = HouseRecommedPresenter(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_house_recommend,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_house_recommend.layoutManager = LinearLayoutManager(activity)
        // Starts empty; rows arrive only through setNewData in updateHouseList.
        mHouseListAdapter = HouseListAdapter(ArrayList())
        val inflate = View.inflate(activity, R.layout.layout_house_recommed_footer, null)
        inflate.tv_house_recommed_more.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mRecommedPresenter.onMoreClick()
            }
        })
        // The footer stays below the rows and sends "more" clicks to the presenter instead of
        // loading anything itself.
        mHouseListAdapter.addFooterView(inflate)

        rv_house_recommend.adapter = mHouseListAdapter
        mHouseListAdapter?.setOnItemClickListener { adapter, view, position ->
            mRecommedPresenter.onItemClick(adapter, position)
        }

        getHomeHouseData()
    }

    fun getHomeHouseData(){
        // If the host is not a BaseActivity, the loading state is skipped but data is still
        // requested.
        val activity = context as? BaseActivity
         activity?.apply {
            getStatusPager(container = this@HouseRecommedFragment.recommendContainer).showLoading()
        }
       mRecommedPresenter.getHomeHouseData()
    }


    fun updateHouseList(datas:List<HouseMultipleItem>){
        // An empty list shows the empty page and returns before setNewData, so rows from an
        // earlier load stay in the adapter.
        if (datas.isEmpty()){
            val activity = context as? BaseActivity
            activity?.apply {
                getStatusPager(container = this@HouseRecommedFragment.recommendContainer).showEmpty()
            }
            return
        }
        val activity = context as? BaseActivity
        activity?.apply {
            getStatusPager(container = this@HouseRecommedFragment.recommendContainer).showSuccess()
        }
        mHouseListAdapter.setNewData(datas)
    }

    // Reuses the activity's pager for this container, or builds one and registers it
    private fun BaseActivity.getStatusPager(container: View): StatusPager {
        val statePager: StatusPager
        // The key is the container View instance, so one activity can hold separate pagers for
        // different containers.
        if (mStatusPagerMap.containsKey(container)) {
            statePager = mStatusPagerMap[container]!!
            // A reused pager has its retry listener reset to a no-op on every lookup.
            statePager.setRetryClickListener { _, _ -> }
        } else {
            statePager = StatusPager.builder(container)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            mStatusPagerMap[container] = statePager
        }
        return statePager
    }

    companion object{
        /**
         * Both values go only into the arguments bundle; nothing in this class reads them back.
         */
        fun newInstance(listingType: String, houseType: String): HouseRecommedFragment {
            val fragment = HouseRecommedFragment()
            val args = Bundle()
            args.putString("listingType", listingType)
            args.putString("houseType", houseType)

            fragment.arguments = args
            return fragment
        }
    }
}

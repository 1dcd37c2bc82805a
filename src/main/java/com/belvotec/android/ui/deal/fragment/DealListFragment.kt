/*
 * Shows a vertical list of deal rows for a given type, id and name, and opens a schedule screen
 * when a row is tapped. newInstance packs the three values into arguments, and onViewCreated reads
 * them back, builds the presenter, sets up the recycler and click handler, then asks the presenter
 * to load. The presenter reports back through getDealListSuccess, which sets a status pager,
 * shared through the host activity's map, to empty or success and fills the adapter when there are
 * rows.
 */
package com.belvotec.android.ui.deal.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.R as BaseR
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.deal.TransactionScheduleActivity
import com.belvotec.android.ui.deal.adapter.DealListFrgAdapter
import com.belvotec.android.ui.deal.bean.DealListBean
import com.belvotec.android.ui.deal.presenter.DealListFrgPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import kotlinx.android.synthetic.main.fragment_deal_list.*

class DealListFragment : AppBaseFragment() {
    private var mAdapter: DealListFrgAdapter? = null
    // Assigned in onViewCreated, so touching it earlier throws.
    lateinit var presenter: DealListFrgPresenter
    // These three are filled from the arguments bundle and keep their defaults when no arguments
    // exist.
    private var type = 0
    private var dealId: String? = null
    private var name: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_deal_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys match the constants written by newInstance; a fragment built without them leaves
        // dealId and name null.
        arguments?.let {
            type = it.getInt(TYPE)
            dealId = it.getString(ID)
            name = it.getString(NAME)
        }
        presenter = DealListFrgPresenter(this)
        // initRecycler must run before listener, because listener reaches mAdapter through a safe
        // call and would attach nothing while it is still null.
        initRecycler()
        listener()
        // The !! throws when id or name was never supplied, so the load only starts for fragments
        // created through newInstance.
        presenter.getDealList(dealId!!, name!!, type)
    }

    private fun listener() {
        // The tapped row is read from the adapter's own data list at the clicked position.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as List<DealListBean.DataBean>
            val intent = Intent(activity, TransactionScheduleActivity::class.java)
            intent.putExtra("extra_data", data[position])
            startActivity(intent)
        }
    }

    private fun initRecycler() {
        frg_deal_list_recycler.layoutManager = LinearLayoutManager(activity)
        frg_deal_list_recycler.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .divHeight(10)
                .firstDivHeight(10)
                .build()
        )
        // Kept in mAdapter so getDealListSuccess can hand it rows later.
        mAdapter = DealListFrgAdapter()
        frg_deal_list_recycler.adapter = mAdapter
    }

    fun getDealListSuccess(listModel: List<DealListBean.DataBean>) {
        // Both branches look up or create the same status pager and differ only in showing the
        // empty or the success state.
        if (listModel.isEmpty()) {
            // When the host is not a BaseActivity no pager is touched, though a non-empty list
            // still reaches the adapter.
            if (context is BaseActivity) {
                val activity = context as BaseActivity
                var statusPager: StatusPager? = null
                val dataContainer = requireView().findViewById<LinearLayout>(R.id.dataContainer)
                // The activity's map holds one pager per container view, so a reload reuses the
                // pager from the first call instead of building another on the same view.
                if (activity.mStatusPagerMap
                        .contains(dataContainer)
                ) {
                    statusPager = activity.mStatusPagerMap[dataContainer]
                    statusPager?.setRetryClickListener(
                        object : StatusPager.OnClickListener {
                            override fun onClick(statePager: StatusPager, v: View) {

                            }
                        })
                } else {
                    // First call for this container: build a pager from the base module's loading,
                    // empty and error layouts and register it so later calls find it.
                    statusPager = StatusPager.builder(dataContainer)
                        .loadingViewLayout(BaseR.layout.base_page_loading)
                        .emptyViewLayout(BaseR.layout.base_page_empty)
                        .errorViewLayout(BaseR.layout.base_page_error)
                        .addRetryButtonId(BaseR.id.base_retry_click)
                        .setRetryClickListener(
                            object : StatusPager.OnClickListener {
                                override fun onClick(statePager: StatusPager, v: View) {
                                    //重试点击回调
                                }
                            })
                        .build()
                    activity.mStatusPagerMap[dataContainer] = statusPager
                }
                // Non-null here, since both branches above assign it.
                statusPager!!.showEmpty()
            }
            // Returning here skips setData, so the adapter keeps whatever rows it held before.
            return

        } else {
            if (context is BaseActivity) {
                val activity = context as BaseActivity
                var statusPager: StatusPager? = null
                val dataContainer = requireView().findViewById<LinearLayout>(R.id.dataContainer)
                if (activity.mStatusPagerMap
                        .contains(dataContainer)
                ) {
                    statusPager = activity.mStatusPagerMap[dataContainer]
                    statusPager?.setRetryClickListener(
                        object : StatusPager.OnClickListener {
                            override fun onClick(statePager: StatusPager, v: View) {

                            }
                        })
                } else {
                    statusPager = StatusPager.builder(dataContainer)
                        .loadingViewLayout(BaseR.layout.base_page_loading)
                        .emptyViewLayout(BaseR.layout.base_page_empty)
                        .errorViewLayout(BaseR.layout.base_page_error)
                        .addRetryButtonId(BaseR.id.base_retry_click)
                        .setRetryClickListener(
                            object : StatusPager.OnClickListener {
                                override fun onClick(statePager: StatusPager, v: View) {
                                    //重试点击回调
                                }
                            })
                        .build()
                    activity.mStatusPagerMap[dataContainer] = statusPager
                }
                // Runs on every non-empty result, so a container left on the empty page by an
                // earlier load is set to success again.
                statusPager!!.showSuccess()
            }
        }

        // Reached only for a non-empty list.
        mAdapter?.setData(listModel)

    }

    companion object {
        const val TYPE = "type"
        const val ID = "id"
        const val NAME = "name"

        /**
         * Values travel in the arguments Bundle, so onViewCreated can read them again after the
         * system recreates the fragment.
         */
        fun newInstance(type: Int, id: String, name: String) =
            DealListFragment().apply {
                arguments = Bundle().apply {
                    putInt(TYPE, type)
                    putString(ID, id)
                    putString(NAME, name)
                }
            }
    }


}

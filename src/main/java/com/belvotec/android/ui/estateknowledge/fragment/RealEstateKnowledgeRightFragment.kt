/*
 * Shows a paged list of knowledge entries for one subtype of a knowledge type, with
 * pull-to-refresh and load-more. The fragment reads the type bean and subtype index from its
 * arguments, builds the list, then asks the presenter for the page at offset 0. Results arrive
 * through getKnowledegeListSuccess or updateDataFail, and both read the shared start offset that
 * the refresh and load-more listeners set before each request. Tapping an entry row opens the
 * details screen with that entry's id.
 */
package com.belvotec.android.ui.estateknowledge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.pk.entity.KnowledgeItem
import com.belvotec.android.pk.entity.KnowledgeMultipleItem
import com.belvotec.android.ui.estateknowledge.RealEstateKnowledgeDetailsActivity
import com.belvotec.android.ui.estateknowledge.adapter.RealEstateKnowledgeRightAdapter
import com.belvotec.android.ui.estateknowledge.bean.KnowledgeListBean
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeTypeBean
import com.belvotec.android.ui.estateknowledge.presenter.RealEstateKnowledgeRightFrgPresenter
import com.belvotec.android.utils.MLViewUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.CustomLoadMoreView
import kotlinx.android.synthetic.main.fragment_real_estate_knowledge_right.*

class RealEstateKnowledgeRightFragment : AppBaseFragment() {

    private var mData: RealEstateKnowledgeTypeBean.DataBean? = null
    private var selectPosition: Int = 0
    // Offset of the latest page request. It is 0 for the first load or a refresh, goes up by 10
    // for each load-more, and goes back down by 10 when a load-more fails.
    private var start: Int = 0
    private var adapter: RealEstateKnowledgeRightAdapter? = null
    // The same list object is handed to the adapter and to setNewData, and collatingData adds rows
    // to it in place.
    private var dataList: ArrayList<KnowledgeMultipleItem>? = null
    lateinit var presenter: RealEstateKnowledgeRightFrgPresenter

    companion object {
        const val DATA = "data"
        const val INDEX = "index"
        /**
         * selectPosition must be a valid index into model.items, or the first request in
         * onViewCreated throws.
         */
        fun newInstance(model: RealEstateKnowledgeTypeBean.DataBean, selectPosition: Int): RealEstateKnowledgeRightFragment {
            val frg = RealEstateKnowledgeRightFragment()
            val bundle = Bundle()
            bundle.putParcelable(DATA, model)
            bundle.putInt(INDEX, selectPosition)
            frg.arguments = bundle
            return frg
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_real_estate_knowledge_right, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, mData stays null and the mData!! in the request below throws.
        if (arguments != null) {
            mData = arguments!!.getParcelable(DATA)
            selectPosition = arguments!!.getInt(INDEX)
        }
        presenter = RealEstateKnowledgeRightFrgPresenter(this)
        // initRecycler must run before listener, because listener attaches the click handler
        // through adapter?. and would be skipped silently if adapter were still null.
        initRecycler()
        listener()
        presenter.getKnowledegeList(mData!!.value, mData!!.items[selectPosition].value, start)
    }

    private fun initRecycler() {
        dataList = ArrayList()
        frg_real_estate_knowledge_right_recycler.layoutManager = LinearLayoutManager(activity)
        frg_real_estate_knowledge_right_recycler.addItemDecoration(ColorDivItemDecoration.Builder()
            .divHeight(0)
            .firstDivHeight(0)
            .build())

        adapter = RealEstateKnowledgeRightAdapter(R.layout.head_knowledge, dataList)
        adapter?.setLoadMoreView(CustomLoadMoreView())
        // The empty view shows while dataList has no rows, which is the case when the first page
        // comes back empty.
        adapter?.emptyView = MLViewUtils.getEmptyView(context, 3)
        frg_real_estate_knowledge_right_recycler.adapter = adapter
    }

    private fun listener() {
        refreshContainer.setOnRefreshListener {
            start = 0
            presenter.getKnowledegeList(mData!!.value, mData!!.items[selectPosition].value, start)
        }

        refreshContainer.setOnLoadMoreListener {
            // For example, after two load-mores start is 20, so this requests the third page of 10
            // entries.
            start += 10
            presenter.getKnowledegeList(mData!!.value, mData!!.items[selectPosition].value, start)
        }
        adapter?.setOnItemClickListener { a, _, position ->
            val model = a.data as MutableList<KnowledgeMultipleItem>
            // Header rows and rows of any other type are ignored. collatingData gives every entry
            // row type 1.
            if (!model[position].isHeader && model[position].itemType==1) {
                RealEstateKnowledgeDetailsActivity.startMySelf(activity!!, model[position].t!!.id)
            }
        }
    }

    fun getKnowledegeListSuccess(modelList: List<KnowledgeListBean.DataBean>) {
        // start == 0 marks the first load or a pull-to-refresh, which replaces the list; any other
        // offset appends a load-more page to dataList.
        if (start == 0) {
            dataList?.clear()
            refreshContainer.finishRefresh()
            if (!modelList.isNullOrEmpty()) {
                // The header row with the selected type's name is added only when the first page
                // has items, so an empty result leaves dataList empty and the adapter's empty view
                // shows.
                dataList?.add(KnowledgeMultipleItem(true, mData!!.items[selectPosition].name))
                collatingData(modelList)
            }
            adapter?.setNewData(dataList)
        } else {
            refreshContainer.finishLoadMore()
            // An empty later page leaves the list and the adapter unchanged.
            if (!modelList.isNullOrEmpty()) {
                collatingData(modelList)
                adapter?.setNewData(dataList)
            }
        }
        // Pages are taken to hold 10 entries. A page of 7 disables load-more as the last page. A
        // full page of 10 keeps it enabled, even if the next page turns out empty.
        if (modelList.size < 10) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    fun updateDataFail() {
        if (start == 0) {
            refreshContainer.finishRefresh(false)
        } else {
            refreshContainer.finishLoadMore(false)
            // Rolling the offset back means the next load-more asks for the same page again. A
            // failed refresh leaves start at 0.
            start -= 10
        }
    }

    // Adds one type-1 entry row per bean, in order, copying its title, mark, id and labels.
    private fun collatingData(modelList: List<KnowledgeListBean.DataBean>) {
        for (i in 0 until modelList.size) {
            dataList?.add(
                KnowledgeMultipleItem(
                    1, KnowledgeItem(
                        modelList[i].title,
                        modelList[i].mark,
                        modelList[i].id,
                        modelList[i].labels
                    )
                )
            )
        }
    }


}

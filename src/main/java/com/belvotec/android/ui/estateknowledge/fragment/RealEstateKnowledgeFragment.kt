/*
 * Shows a two-pane screen for one RealEstateKnowledgeTypeBean.DataBean passed in the arguments: a
 * left list of its child types and a right container holding a RealEstateKnowledgeRightFragment
 * for the selected child. onViewCreated reads the argument, builds the list with the first item
 * marked selected, attaches or recovers the first right pane, then wires clicks. Clicking a name
 * hides the current child fragment and shows the one for that position, found by its tag (the
 * item's value) so it is reused instead of recreated. mSelectFragment tracks which child is
 * visible between calls.
 */
package com.belvotec.android.ui.estateknowledge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.estateknowledge.adapter.RealEstateKnowLedgeLeftAdapter
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeTypeBean
import com.belvotec.android.widget.ColorDivItemDecoration

class RealEstateKnowledgeFragment:AppBaseFragment() {

    companion object
    {
        const val DATA:String="data"
        fun newInstance(model:RealEstateKnowledgeTypeBean.DataBean)
                :RealEstateKnowledgeFragment
        {
            val f=RealEstateKnowledgeFragment()
            val b=Bundle()
            b.putParcelable(DATA,model)
            f.arguments=b
            return f
        }
    }
    private var mData:RealEstateKnowledgeTypeBean.DataBean?=null
    private var mAdapter:RealEstateKnowLedgeLeftAdapter?=null
    /**
     * The child fragment now visible. replaceFragment hides it with a non-null assertion, so
     * initFragment must set it before any click.
     */
    private var mSelectFragment: Fragment?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_real_estate_knowledge, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            mData=it.getParcelable(DATA)
        }
        // Order matters: initRecycler creates mAdapter, which listener needs, and initFragment
        // sets mSelectFragment, which replaceFragment uses.
        initRecycler()
        initFragment()
        listener()
    }
    private fun listener()
    {
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if(view.id==R.id.item_real_estate_know_ledge_left_name)
            {
                // The flags are set on the adapter's own items and then redrawn, so only the
                // clicked row is selected; clicking position 2 of 4 gives false, false, true,
                // false.
                val list= adapter.getData() as MutableList<RealEstateKnowledgeTypeBean.ChildTypeBean>
                replaceFragment(position)
                list.forEachIndexed{ index,model->
                    model.isSelect=index==position
                }
                mAdapter?.setData(list)
                mAdapter?.notifyDataSetChanged()
            }
        }
    }
    private fun replaceFragment(position: Int)
    {

        //之前添加过
        var frg=childFragmentManager.findFragmentByTag(mData?.items?.get(position)?.value)
        if(frg==null)
        {
            frg=RealEstateKnowledgeRightFragment.newInstance(mData!!,position)
        }
        // Clicking the row that is already shown changes nothing.
        if(frg!=mSelectFragment)
        {
            // A fragment found by tag is already attached and only needs showing; a new one is
            // added under its item's tag so later lookups find it.
            if(frg.isAdded)
            {
                childFragmentManager.beginTransaction()
                    .hide(mSelectFragment!!)
                    .show(frg)
                    .commit()
            }else
            {
                childFragmentManager.beginTransaction()
                    .hide(mSelectFragment!!)
                    .add(
                        R.id.frg_real_estate_knowledge_container
                        ,frg
                        ,mData?.items?.get(position)?.value)
                    .show(frg)
                    .commit()
            }
            mSelectFragment=frg
        }
    }
    private fun initFragment()
    {
        // After a configuration change the child manager restores its fragments, so the visible
        // one becomes the selection instead of adding a second first pane.
        val shown=childFragmentManager.fragments.firstOrNull { !it.isHidden }
        if(shown!=null)
        {
            mSelectFragment=shown
            return
        }
        val f=RealEstateKnowledgeRightFragment.newInstance(mData!!,0)
        mSelectFragment=f
        childFragmentManager.beginTransaction()
            .add(R.id.frg_real_estate_knowledge_container
                ,f
                ,mData?.items?.get(0)?.value)
            .show(f)
            .commit()
    }
    private fun initRecycler()
    {
        // Marks index 0 selected to match the pane initFragment adds; an empty items list makes
        // get(0) throw.
        mData?.items?.get(0)?.isSelect=true
        requireView().findViewById<RecyclerView>(R.id.frg_real_estate_knowledge_recycler)
            .layoutManager=LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.frg_real_estate_knowledge_recycler)
            .addItemDecoration(
                ColorDivItemDecoration.Builder()
                    .divColor(ContextCompat.getColor(activity!!,R.color.color_dddddd))
                    .divHeight(0)
                    .firstDivHeight(0)
                    .build()
            )
        // The items go into a new list, but the elements are the same objects as in mData, so
        // isSelect changes appear in both.
        val list=ArrayList<RealEstateKnowledgeTypeBean.ChildTypeBean>()
        mData!!.items!!.forEachIndexed{ _: Int,model: RealEstateKnowledgeTypeBean.ChildTypeBean ->
            list.add(model)
        }
        mAdapter= RealEstateKnowLedgeLeftAdapter()
        mAdapter!!.setData(list)
        requireView().findViewById<RecyclerView>(R.id.frg_real_estate_knowledge_recycler)
            .adapter=mAdapter
    }
}

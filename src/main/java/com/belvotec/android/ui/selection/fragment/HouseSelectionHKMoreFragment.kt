/*
 * Shows a multi-option list built from the presenter's more-selection data. The current result is
 * handed to the adapter together with the data, so earlier choices appear again. Commit passes
 * whatever the adapter reports as its selection to the base callback. Reset sends null, and in
 * both cases the base fragment then dismisses. clearSelection lets a caller empty the adapter
 * without sending any result.
 */
package com.belvotec.android.ui.selection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.HouseMoreSelectionAdapter

class HouseSelectionHKMoreFragment : HouseSelectionFragment() {

    /**
     * Null until onViewCreated runs, so earlier calls through it do nothing.
     */
    private var moreAdapter: HouseMoreSelectionAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hk_screen_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //获取选择结果
        val selectionResult = mPresenter.getSelectionResult()

        //获取多选源数据
        val houseMoreSelectionData = mPresenter.getHouseMoreSelectionData()

        moreAdapter = HouseMoreSelectionAdapter().apply {
            closeItemClick = true
            setMoreNewData(houseMoreSelectionData, selectionResult)
        }

        moreAdapter?.bindToRecyclerView(view.findViewById<RecyclerView>(R.id.rv_more))


        // Sets the vertical layout manager on the same RecyclerView the adapter was bound to.
        view.findViewById<RecyclerView>(R.id.rv_more).layoutManager = LinearLayoutManager(activity)

        view.findViewById<RecyclerView>(R.id.rv_more).adapter = moreAdapter

        this.view!!.findViewById<Button>(R.id.btn_commit).setOnClickListener {
            setSelectionResult(moreAdapter?.getSelectionResult())
        }

        this.view!!.findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            resetResult()
        }
    }

    private fun resetResult() {
        setSelectionResult(null)
    }

    fun clearSelection() {
        // Does nothing while the fragment is being removed or is detached. Otherwise it clears the
        // adapter's state, and no result is sent.
        if (isRemoving || isDetached) {
            return
        }

        moreAdapter?.clear()
    }

}

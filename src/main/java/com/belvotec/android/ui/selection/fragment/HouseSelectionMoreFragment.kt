/*
 * Shows the "more" filter options from mPresenter in a list, with earlier picks passed to the
 * adapter alongside the data. Commit hands the adapter's collected result to setSelectionResult,
 * and reset passes null. clearSelection lets callers outside the fragment empty the adapter's
 * picks.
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

class HouseSelectionMoreFragment : HouseSelectionFragment() {
    private var moreAdapter: HouseMoreSelectionAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_screen_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectionResult=mPresenter.getSelectionResult()
        val moreData=mPresenter.getHouseMoreSelectionData()

        // The options and the earlier result go to the adapter together.
        moreAdapter = HouseMoreSelectionAdapter().apply {
            closeItemClick = true
            setMoreNewData(moreData, selectionResult)
        }
        moreAdapter?.bindToRecyclerView(view.findViewById(R.id.rv_more))
        view.findViewById<RecyclerView>(R.id.rv_more).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.rv_more).adapter = moreAdapter
        view.findViewById<Button>(R.id.btn_commit).setOnClickListener {
            // moreAdapter is created above before this listener exists, so the result comes from
            // the live adapter.
            setSelectionResult(moreAdapter?.getSelectionResult())
        }
        view.findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            resetResult()
        }
    }

    private fun resetResult(){
        setSelectionResult(null)
    }

    /**
     * Callable from outside the fragment; before onViewCreated, moreAdapter is still null and the
     * call does nothing.
     */
    fun clearSelection(){
        // Skips the clear while the fragment is being removed or is detached.
        if(isRemoving||isDetached)return
        moreAdapter?.clear()
    }
}

/*
 * Shows bedroom-count options for second-hand homes as a four-column grid, built from the
 * presenter's room-number data. The adapter is created only when that data is non-null, so the
 * commit handler checks whether it was ever initialised. Values from an earlier result map are
 * re-marked as selected. Commit turns the adapter's result pair into a SelectionResult, or into
 * null when nothing is chosen, and reset always clears it.
 */
package com.belvotec.android.ui.selection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.HouseCommunityContentAdapter
import com.belvotec.android.ui.selection.result.SelectionResult

class HouseSelectionHkSecondHouseBedroomFragment : HouseSelectionFragment() {

    /**
     * Assigned only when getHkSecondHouseRoomNumSelectionData returns non-null data, which is why
     * the commit handler checks isInitialized.
     */
    private lateinit var mContentAdapter: HouseCommunityContentAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hk_second_house_screen_bedroom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv_bedroom = view.findViewById<RecyclerView>(R.id.rv_bedroom)
        rv_bedroom.layoutManager = GridLayoutManager(activity, 4)
        mPresenter.getHkSecondHouseRoomNumSelectionData()?.let { selectionBean ->
            val typeMap =
                mPresenter.getSelectionResult()?.resultMap ?: mutableMapOf()
            mContentAdapter = HouseCommunityContentAdapter(selectionBean.key, selectionBean.isSingle, "户型")
            rv_bedroom.adapter = mContentAdapter
            selectionBean.data?.let { newData ->
                if (newData.isNotEmpty()) {
                    mContentAdapter.setNewData(newData.toMutableList())
                    // Every value in the stored map is passed to setSelectData, not only the one
                    // under this bean's key. Restoring happens only when the option list is
                    // non-empty.
                    if (typeMap.isNotEmpty()) {
                        typeMap.values.forEach {
                            mContentAdapter.setSelectData(it)
                        }
                    }
                }
            }
        }

        requireView().findViewById<Button>(R.id.btn_commit).setOnClickListener {
            // Without an adapter there is nothing to read, so commit clears the selection instead.
            if (!::mContentAdapter.isInitialized) {
                setSelectionResult(null)
                return@setOnClickListener
            }
            mContentAdapter.getResult().let { result ->
                if (result.first == null) {
                    setSelectionResult(null)
                } else {
                    setSelectionResult(
                        SelectionResult(
                            result.first!!,
                            result.second
                        )
                    )
                }
            }
        }
        requireView().findViewById<TextView>(R.id.btn_reset).setOnClickListener { setSelectionResult(null) }
    }
}

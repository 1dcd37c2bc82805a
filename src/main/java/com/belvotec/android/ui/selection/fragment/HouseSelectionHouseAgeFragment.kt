/*
 * Lists house-age choices in a vertical list with an extra "不限" entry added in front. Any tap
 * sends the result straight to setSelectionResult through the adapter callback, with no commit
 * step. The previous value stored under this bean's key is restored.
 */
package com.belvotec.android.ui.selection.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.HouseSelectionAdapter
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.result.SelectionResult

class HouseSelectionHouseAgeFragment : HouseSelectionFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When this is null, the list is never given an adapter.
        var houseAge = mPresenter.getHouseAgeSelectionData()
        val selectionResult = mPresenter.getSelectionResult()
        val screen_recylverview = view.findViewById<RecyclerView>(R.id.screen_recylverview)
        screen_recylverview.layoutManager = LinearLayoutManager(activity)

        houseAge?.let { selectionBean ->
            val adapter = HouseSelectionAdapter(selectionBean.key)
            adapter.setSelectionPosition(0)
            val mData = selectionBean.data?.toMutableList()
            // The item is inserted at index 0 before sorting, so its final place depends on the
            // seq values compared in the next line.
            mData?.add(0, SelectionBean.SelectionItemData("不限", "", "0", false))
            // If the bean has no data, mData is null and setNewData receives null.
            adapter.setNewData(mData?.sortedBy { it.seq })
            adapter.setOnResultCallback { resultMap, resultName, _ ->
                setSelectionResult(SelectionResult(resultMap, resultName))
            }

            selectionResult?.let {
                // Only the entry for this bean's key is restored, and it may be null if the map
                // lacks that key.
                adapter.setSelectData(it.resultMap.get(selectionBean.key))
            }
            screen_recylverview.adapter = adapter
        }

    }

}

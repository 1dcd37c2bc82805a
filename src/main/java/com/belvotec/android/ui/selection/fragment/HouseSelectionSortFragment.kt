/*
 * Fills a vertical RecyclerView with sort options from the presenter, put in a
 * HouseSelectionAdapter keyed by the sort data's key, after dropping every option flagged
 * szSecondHouse. Unlike the room and usage lists, no 不限 entry is added here. A pick comes back as
 * a result map and name, which are wrapped in a SelectionResult for setSelectionResult, and a
 * result the presenter already holds is replayed through setSelectData.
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

/**
 * 排序Fragment
 */
class HouseSelectionSortFragment : HouseSelectionFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sortSelectionData = mPresenter.getSortSelectionData()
        val selectionResult = mPresenter.getSelectionResult()

        view.findViewById<RecyclerView>(R.id.screen_recylverview).layoutManager = LinearLayoutManager(activity)
        // Without sort data only the layout manager is set, so the list has no adapter.
        if (sortSelectionData != null) {
            view.findViewById<RecyclerView>(R.id.screen_recylverview).adapter = HouseSelectionAdapter(sortSelectionData.key).apply {
                setSelectionPosition(0)
                // 过滤掉深圳的二手房  `szSecondHouse` = true
                setNewData(clearSzSecondHouseSelect(sortSelectionData.data))
                setOnResultCallback { resultMap, resultName, _ ->
                    setSelectionResult(
                        SelectionResult(
                            resultMap,
                            resultName
                        )
                    )
                }
                selectionResult?.apply {
                    setSelectData(selectionResult.resultMap[sortSelectionData.key])
                }
            }
        }
    }

    /**
     * Returns a new list and never modifies the input: null or empty input yields an empty
     * ArrayList, and otherwise removeAll filters a toMutableList copy, so [A, B(szSecondHouse), C]
     * becomes [A, C].
     */
    private fun clearSzSecondHouseSelect(data: List<SelectionBean.SelectionItemData>?):
            List<SelectionBean.SelectionItemData> {
        if (data == null || data.isEmpty()) return ArrayList<SelectionBean.SelectionItemData>()
        return data.toMutableList().apply {
            removeAll { data -> data.szSecondHouse }
        }
    }
}

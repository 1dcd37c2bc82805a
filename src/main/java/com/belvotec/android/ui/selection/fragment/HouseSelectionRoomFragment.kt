/*
 * Fills a vertical RecyclerView with room options from the presenter, put in a HouseRoomAdapter
 * keyed by the room data's key, with a 不限 entry added at index 0 and the list ordered by seq. When
 * the adapter reports a pick, its result map and name are wrapped in a SelectionResult and passed
 * to setSelectionResult. Any result the presenter already holds is replayed through setSelectData
 * under the same key.
 */
package com.belvotec.android.ui.selection.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.HouseRoomAdapter
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.result.SelectionResult

/**
 * 房间Fragment
 */
class HouseSelectionRoomFragment : HouseSelectionFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val roomSelectionData = mPresenter.getRoomSelectionData()
        val selectionResult = mPresenter.getSelectionResult()

        view.findViewById<RecyclerView>(R.id.screen_recylverview).layoutManager = LinearLayoutManager(activity)
        if (roomSelectionData != null) {
            view.findViewById<RecyclerView>(R.id.screen_recylverview).adapter = HouseRoomAdapter(roomSelectionData.key).apply {
                setSelectionPosition(0)
                // toMutableList works on a copy, so the prepend leaves the presenter's list as it
                // was; when data is null, listData stays null and the add is skipped.
                val listData = roomSelectionData.data?.toMutableList()
                listData?.add(
                    0, SelectionBean.SelectionItemData(
                        "不限",
                        "",
                        "0",
                        false
                    )
                )
                // Sorting runs after the prepend, so 不限 lands wherever its seq places it; sortedBy
                // is stable, so among equal seq values it stays ahead of the others. A null
                // listData passes null to setNewData.
                setNewData(listData?.sortedBy { it.seq })

                setOnResultCallback { resultMap, resultName, _ ->
                    setSelectionResult(
                        SelectionResult(
                            resultMap,
                            resultName
                        )
                    )
                }
                selectionResult?.apply {
                    setSelectData(selectionResult.resultMap[roomSelectionData.key])
                }
            }
        }
    }
}

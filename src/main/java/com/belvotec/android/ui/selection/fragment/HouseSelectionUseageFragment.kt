/*
 * Fills a vertical RecyclerView with usage options from the presenter, put in a
 * HouseSelectionAdapter that gets both the data's key and its isSingle flag. A 不限 entry is put at
 * index 0, and unlike the room list, the order is kept as received. Picks are wrapped in a
 * SelectionResult for setSelectionResult, and any stored result for this key is replayed via
 * setSelectData.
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
 * 用途Fragment
 */
class HouseSelectionUseageFragment : HouseSelectionFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val houseUseageSelectData = mPresenter.getHouseUseageSelectData()
        val selectionResult = mPresenter.getSelectionResult()

        view.findViewById<RecyclerView>(R.id.screen_recylverview).layoutManager = LinearLayoutManager(activity)
        if (houseUseageSelectData != null) {
            view.findViewById<RecyclerView>(R.id.screen_recylverview).adapter = HouseSelectionAdapter(houseUseageSelectData.key, houseUseageSelectData.isSingle).apply {
                setSelectionPosition(0)
                val listData = houseUseageSelectData.data?.toMutableList()
                // The prepend works on a toMutableList copy; if data is null, the add is skipped
                // and setNewData receives null.
                listData?.add(
                    0, SelectionBean.SelectionItemData(
                        "不限",
                        "",
                        "0",
                        false
                    )
                )
                setNewData(listData)
                setOnResultCallback { resultMap, resultName, _ ->
                    setSelectionResult(
                        SelectionResult(
                            resultMap,
                            resultName
                        )
                    )
                }
                // The key lookup yields null when the stored result has no entry for this key, and
                // that null goes to setSelectData unchanged.
                selectionResult?.apply {
                    setSelectData(selectionResult.resultMap[houseUseageSelectData.key])
                }
            }
        }
    }

    companion object
}

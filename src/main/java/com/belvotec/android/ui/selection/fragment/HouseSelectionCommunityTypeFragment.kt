/*
 * Shows one list of house-use options from the presenter, with an added "不限" (no limit) entry at
 * the top, and reports the user's pick through the base fragment's callback. The adapter's
 * callback stores the latest result map and display name in two fields. The commit button turns
 * those fields into a SelectionResult. Reset, or a commit before anything was picked, sends null
 * instead.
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
import com.belvotec.android.ui.selection.adapter.HouseSelectionAdapter
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.result.SelectionResult

class HouseSelectionCommunityTypeFragment : HouseSelectionFragment() {

    /**
     * Stays null until the adapter first reports a pick, and commit relies on that to tell
     * "nothing chosen" apart.
     */
    private var mResultMap: MutableMap<String, String>? = null
    private var mResultName: String? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val houseUseageSelectData = mPresenter.getHouseUseageSelectData()

        val selectionResult = mPresenter.getSelectionResult()

        view.findViewById<RecyclerView>(R.id.screen_recylverview).layoutManager = LinearLayoutManager(activity)

        houseUseageSelectData?.let {
            view.findViewById<RecyclerView>(R.id.screen_recylverview).also { view ->
                val adapter = HouseSelectionAdapter(it.key, it.isSingle)

                adapter.setSelectionPosition(0)

                val mutableList = it.data?.toMutableList()

                // The extra entry has an empty value and goes in at index 0, so the list is one
                // item longer than the source data. If data is null, no list is built and nothing
                // is added.
                mutableList?.add(0, SelectionBean.SelectionItemData("不限", "", "0", false))

                adapter.setNewData(mutableList)

                // Copies the map, so later changes inside the adapter do not alter the stored
                // result.
                adapter.setOnResultCallback { resultMap, resultName, _ ->
                    mResultMap = resultMap.toMutableMap()
                    mResultName = resultName
                }

                // Restores the earlier choice by looking up this list's own key in the presenter's
                // current result.
                selectionResult?.let { result -> adapter.setSelectData(result.resultMap[it.key]) }

                view.adapter = adapter
            }
        }

        this.view!!.findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            setSelectionResult(null)
        }

        this.view!!.findViewById<Button>(R.id.btn_commit).setOnClickListener {
            // A null map means the adapter never reported a pick, so commit behaves exactly like
            // reset.
            if (mResultMap == null) {
                setSelectionResult(null)
            } else {
                setSelectionResult(SelectionResult(mResultMap!!, mResultName!!))
            }
        }
    }


}

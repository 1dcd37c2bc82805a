/*
 * Shows an area filter panel with a four-column grid of preset options and a min/max input pair,
 * restores the previous choice, and reports a SelectionResult on commit. On view creation it reads
 * the option data and the stored result from mPresenter, builds the adapter, and then either
 * re-selects the saved values or, when the saved result came from typed input, splits "min~max"
 * back into the two fields. Options and inputs are kept mutually exclusive: an option callback
 * clears both fields, and typing into either field clears the option selection. Commit uses the
 * typed values only when both fields are filled; otherwise it uses the adapter's result, and reset
 * passes null.
 */
package com.belvotec.android.ui.selection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.TextWatcherBridge
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.parseDouble
import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.HouseCommunityContentAdapter
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.result.SelectionResult

/**
 * <p>
 *     楼盘列表筛选-港澳区外盘-面积筛选实现类
 * </p>
 */
class HouseSelectionHkCommunityAreaFragment : HouseSelectionFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_hk_house_screen_area, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_area).run {
            layoutManager = GridLayoutManager(activity, 4)
        }
        // When this is null, the adapter is never created, and only the commit, reset and text
        // listeners below are wired.
        val selectionData = mPresenter.getHkCommunityAreaSelectionData()
        selectionData?.let { data ->
            val resultMap = mPresenter.getSelectionResult()?.resultMap ?: mapOf()
            mContentAdapter = HouseCommunityContentAdapter(data.key, data.isSingle, "面积")
            view.findViewById<RecyclerView>(R.id.rv_area).adapter = mContentAdapter
            if (!data.data.isNullOrEmpty()) {
                mContentAdapter.setNewData(data.data!!.toMutableList())
                // A non-empty saved map means an earlier choice exists; isInput tells whether it
                // came from the preset options or from the text fields.
                if (resultMap.isNotEmpty()) { // 历史存在
                    // 选项的选中逻辑
                    if (mPresenter.getSelectionResult()?.isInput != true) {
                        resultMap.values.forEach { value ->
                            mContentAdapter.setSelectData(value)
                        }
                    } else { // 输入框的文本填写
                        // Typed results are stored as "min~max" by inputSubmit, so "50~120" fills
                        // 50 and 120, while "~120" leaves min empty and only max is set; for a
                        // "totalPrice" key (case-insensitive) each part is rewritten through toInt
                        // before display.
                        resultMap.values.forEach { value ->
                            val inputVs = value.split("~")
                            if (inputVs.isNotEmpty()) {
                                inputVs[0].let { min ->
                                    if (min.isNotEmpty()) requireView().findViewById<EditText>(R.id.et_min_area)
                                        .setText(if (data.key.equals(
                                                "totalPrice",
                                                true
                                            )
                                        ) min.toInt().toString() else min)
                                }
                                (if (inputVs.size > 1) inputVs[1] else "").let { max ->
                                    if (max.isNotEmpty()) requireView().findViewById<EditText>(R.id.et_max_area)
                                        .setText(if (data.key.equals(
                                                "totalPrice",
                                                true
                                            )
                                        ) max.toInt().toString() else max)
                                }
                            }
                        }
                    }
                }
            }
            // The callback's arguments are ignored: any option change empties both fields if
            // either holds text.
            mContentAdapter.setOnResultCallback { _, _, _ ->
                if (requireView().findViewById<EditText>(R.id.et_min_area).text.toString()
                        .isNotEmpty()
                    || requireView().findViewById<EditText>(R.id.et_max_area).text.toString()
                        .isNotEmpty()
                ) { // 选中选项时清空输入框
                    requireView().findViewById<EditText>(R.id.et_min_area)
                        .run { text.clear() }
                    requireView().findViewById<EditText>(R.id.et_max_area)
                        .run { text.clear() }
                }
            }
        }
        requireView().findViewById<Button>(R.id.btn_commit)
            .setOnClickListener {
                // The adapter exists only when the presenter supplied data, so without it commit
                // simply clears the result.
                if (!::mContentAdapter.isInitialized) {
                    setSelectionResult(null)
                    return@setOnClickListener
                }
                // Both fields must be filled to take the input path; with only one filled, the
                // adapter's result is used instead.
                if (requireView().findViewById<EditText>(R.id.et_min_area).text.toString()
                        .isNotEmpty() && requireView().findViewById<EditText>(R.id.et_max_area).text.toString()
                        .isNotEmpty()
                ) {
                    // The non-null assertion holds because mContentAdapter is only assigned inside
                    // the selectionData let block, which the check above has confirmed ran.
                    inputSubmit(selectionData!!)
                } else {
                    val result = mContentAdapter.getResult()
                    // A null first element means nothing is selected, which clears the result
                    // rather than submitting an empty one.
                    setSelectionResult(
                        if (result.first == null) null
                        else SelectionResult(result.first, result.second)
                    )
                }
            }
        requireView().findViewById<TextView>(R.id.btn_reset)
            .setOnClickListener { setSelectionResult(null) }
        requireView().findViewById<EditText>(R.id.et_min_area)
            .addTextChangedListener(TextWatcherBridge().apply {
                // Only non-empty text clears the options, so the programmatic text.clear() in the
                // option callback does not trigger a clear back into the adapter.
                onTextChanged { it, _, _, _ ->
                    if (it.toString().isNotEmpty()) clearSelectPrice()
                }
            })
        requireView().findViewById<EditText>(R.id.et_max_area)
            .addTextChangedListener(TextWatcherBridge().apply {
                onTextChanged { it, _, _, _ ->
                    if (it.toString().isNotEmpty()) clearSelectPrice()
                }
            })
    }

    /**
     * Guarded because the text listeners are attached even when no adapter was created.
     */
    private fun clearSelectPrice() {
        // 清空选项的选中项
        if (::mContentAdapter.isInitialized && !mContentAdapter.getSelectIsEmpty()) mContentAdapter.clearSelection()
    }

    private lateinit var mContentAdapter: HouseCommunityContentAdapter

    /**
     *  输入框提交结果
     */
    private fun inputSubmit(parentItem: SelectionBean.SelectionData) {
        val minArea = requireView().findViewById<EditText>(R.id.et_min_area).text.toString()
        val maxArea = requireView().findViewById<EditText>(R.id.et_max_area).text.toString()
        // Compares as doubles, so min "200" with max "100" shows a toast and submits nothing.
        if (minArea.parseDouble() > maxArea.parseDouble()) {
            ToastUtil.shortToast("最大面积需大于最小面积")
        } else {
            val resultMap = HashMap<String, String>()
            var selectTitle = ""
            if (maxArea.isNotEmpty() || minArea.isNotEmpty()) {
                val min = if (minArea.isEmpty()) "" else minArea
                val max = if (maxArea.isEmpty()) "" else maxArea
                // For example, min "50" and max "120" store "50~120" under the parent key and
                // produce the title "50 - 120㎡"; a lone max gives "120㎡以下" and a lone min gives
                // "50㎡以上".
                resultMap[parentItem.key] = "$min~$max"
                selectTitle = if (min.isEmpty() && max.isNotEmpty()) "${max}㎡以下"
                else if (min.isNotEmpty() && max.isEmpty()) "${min}㎡以上"
                else "$min - ${max}㎡"
            }
            // isInput = true makes the next onViewCreated restore this result into the text fields
            // instead of the option grid.
            setSelectionResult(SelectionResult(resultMap = resultMap, resultName = selectTitle, isInput = true))
        }
    }
}

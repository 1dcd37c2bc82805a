/*
 * Lets the user type a minimum and a maximum house age and reports them as one "min~max" string
 * under the key of the presenter's age data. If a result already exists, it is split on "~" to
 * refill the two fields. Commit checks the input and sends a SelectionResult marked as input.
 * Reset, missing age data, or an empty field sends null through the base callback.
 */
package com.belvotec.android.ui.selection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.parseDouble

import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.result.SelectionResult

class HouseSelectionHkCommunityAgeFragment : HouseSelectionFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hk_house_screen_age, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val selectionData = mPresenter.getHouseAgeSelectionData()

        selectionData?.let {
            // Every value in the earlier result map is applied in turn, so with several entries
            // the last one wins. For example, "5~10" fills min 5 and max 10, "5~" fills only min,
            // and "~10" fills only max.
            mPresenter.getSelectionResult()?.resultMap?.let {
                if (!it.isEmpty()) {
                    for (data in it.values) {
                        val split = data.split("~")

                        if (!split.isEmpty()) {
                            val min = split[0]
                            // A value with no "~" is treated as a minimum only.
                            val max = if (split.size > 1) split[1] else ""
                            if (min.isNotEmpty()) {
                                this.view!!.findViewById<EditText>(R.id.et_min_age).setText(min)
                            }
                            if (max.isNotEmpty()) {
                                this.view!!.findViewById<EditText>(R.id.et_max_age).setText(max)
                            }
                        }
                    }
                }
            }
        }

        this.view!!.findViewById<Button>(R.id.btn_commit).setOnClickListener {

            // Both fields must be non-empty to submit. If only one is filled, commit falls through
            // to the null result just like reset.
            if (selectionData != null && this.view!!.findViewById<EditText>(R.id.et_min_age).text.toString()
                            .isNotEmpty() && this.view!!.findViewById<EditText>(R.id.et_max_age).text.toString().isNotEmpty()) {
                inputSubmit(selectionData)
                return@setOnClickListener
            }

            setSelectionResult(null)
        }

        this.view!!.findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            setSelectionResult(null)
        }

    }

    private fun inputSubmit(parentItem: SelectionBean.SelectionData) {
        val min = view!!.findViewById<EditText>(R.id.et_min_age).text.toString()

        val max = view!!.findViewById<EditText>(R.id.et_max_age).text.toString()

        // An inverted range, such as min 10 and max 5, shows a toast and returns without sending a
        // result, so the panel stays open.
        if (min.parseDouble() > max.parseDouble()) {
            ToastUtil.shortToast("最大房龄需大于最小房龄")
            return
        }

        val showText: String

        val map = HashMap<String, String>()

        // inputSubmit is only called after both fields were checked as non-empty, so this branch
        // is always taken. showText then comes from the else case: "5" and "10" give "5 - 10年" and
        // the map value "5~10". The one-sided texts only apply if this method is ever called with
        // one field empty.
        if (max.isNotEmpty() || min.isNotEmpty()) {
            val mMin = if (min.isEmpty()) "" else min
            val mMax = if (max.isEmpty()) "" else max

            map[parentItem.key] = "$mMin~$mMax"

            showText = when {
                mMin.isEmpty() && mMax.isNotEmpty() -> "${mMax}年以下"
                mMin.isNotEmpty() && mMax.isEmpty() -> "${mMin}年以上"
                else -> "$mMin - ${mMax}年"
            }

        }else {
            showText = ""
        }

        // Marked with isInput = true, unlike the list-based fragments, which build their results
        // without it.
        setSelectionResult(SelectionResult(map, showText, isInput = true))
    }
}

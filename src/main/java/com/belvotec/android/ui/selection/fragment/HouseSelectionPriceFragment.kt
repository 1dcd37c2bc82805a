/*
 * Drives a house-price filter in which the user either picks price ranges from a grid or types a
 * minimum and maximum, then reports the choice through setSelectionResult. onViewCreated reads the
 * presenter's price categories and any earlier result, fills the category grid and the price grid,
 * and restores either the chosen grid items or the typed values. Typing in either box clears the
 * grid selection, and picking a grid item empties both boxes, so only one kind of input is kept.
 * On commit, two filled boxes go through inputSubmit; otherwise the grid adapter's result is used.
 * In community-list mode typed amounts are whole units and are stored divided by 10000 with four
 * decimals.
 */
package com.belvotec.android.ui.selection.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.belvotec.module_base.util.TextWatcherBridge
import cn.com.belvotec.module_base.util.parseDouble
import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.HousePriceContentAdpater
import com.belvotec.android.ui.selection.adapter.HousePriceParentAdpater
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.ui.selection.view.HouseSelectionView
import com.belvotec.android.utils.CommonUtils
import kotlinx.android.synthetic.main.fragment_house_screen_price.view.*
import java.math.BigDecimal

class HouseSelectionPriceFragment : HouseSelectionFragment() {

    /**
     * Set in onViewCreated from the presenter's selection type; it turns on the six-character
     * input limit and the divide-by-10000 conversion in both directions.
     */
    private var isCommunityListType= false
    private var isRent = false
    /**
     * The category adapter is always created in onViewCreated, but the price adapter is only
     * created when there is category data, which is why commit and clearSelectPrice check
     * isInitialized first.
     */
    private lateinit var mParentAdpater: HousePriceParentAdpater
    private lateinit var mContentAdapter: HousePriceContentAdpater

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_house_screen_price, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCommunityListType = mPresenter.mHouseSelectionType == HouseSelectionView.SELECTION_COMMUNITY_LIST_TYPE
        if (isCommunityListType) {
            requireView().et_min_price.filters = arrayOf(InputFilter.LengthFilter(6))
            requireView().et_max_price.filters = arrayOf(InputFilter.LengthFilter(6))
        }
        mParentAdpater = HousePriceParentAdpater()
        // Categories use two columns and prices use three.
        view.rv_parent.layoutManager = GridLayoutManager(activity, 2)
        view.rv_price.layoutManager = GridLayoutManager(activity, 3)
        view.rv_parent.adapter = mParentAdpater
        val housePriceSelectionData = mPresenter.getHousePriceSelectionData()
        if (housePriceSelectionData.isNotEmpty()) {
            // With more than one category the grid is shown; a single category is shown as plain
            // text with its name instead.
            if (housePriceSelectionData.size > 1) {
//                价格类型只有一个时使用TEXTVIEW
                requireView().tv_parent.visibility = View.GONE
                requireView().rv_parent.visibility = View.VISIBLE
            }else{
                requireView().tv_parent.visibility = View.VISIBLE
                requireView().rv_parent.visibility = View.GONE
                requireView().tv_parent.text = housePriceSelectionData[0].name

            }

            val selectionResult = mPresenter.getSelectionResult()
            // A missing result means position 0; a position of -1 still reaches setSelectPosition
            // but falls back to the first category when the content data is picked.
            val selectPosition= selectionResult?.parentPosition ?: 0
            val selectData = selectionResult?.resultMap?: emptyMap<String, String>()
            val contentData = housePriceSelectionData[if (selectPosition == -1) 0 else selectPosition]
            mParentAdpater.setNewData(housePriceSelectionData)
            mParentAdpater.setSelectPosition(selectPosition)
            mContentAdapter = HousePriceContentAdpater(contentData.key, contentData.isSingle)
            view.rv_price.adapter = mContentAdapter
            val data = contentData.data

            if (data != null && data.isNotEmpty()) {
                setEditPriceHint(contentData.key)
                //设置数据
                mContentAdapter.setNewData(data.toMutableList())
                //设置已经选中的数据
                if (selectData.isNotEmpty()) {
                    // Grid results are restored by value, one setSelectData call per stored value;
                    // typed results are split back out of their "min~max" form.
                    if (selectionResult?.isInput != true) {
                        selectData.values.forEach {
                            mContentAdapter.setSelectData(it)
                        }
                    } else {
                        selectData.values.forEach {
                            // Either side may be empty, as inputSubmit writes it; in community
                            // mode a stored "~0.5" leaves min empty and shows max as round(0.5 *
                            // 10000) = 5000.
                            val hintArr = it.split("~")
                            if (hintArr.isNotEmpty()) {
                                var min = hintArr[0]
                                var max = if (hintArr.size > 1) hintArr[1] else ""
                                if (min.isNotEmpty()) {
                                    if (isCommunityListType) {
                                        requireView().et_min_price.setText(Math.round(parseDouble(min) * 10000).toString())
                                    } else {
                                        requireView().et_min_price.setText(
                                            if (contentData.key.equals("totalPrice", true)) {
                                                min.toInt().toString()
                                            } else {
                                                min
                                            })
                                    }
                                }
                                if (max.isNotEmpty()) {
                                    if (isCommunityListType) {
                                        requireView().et_max_price.setText(Math.round(parseDouble(max) * 10000).toString())
                                    } else {
                                        requireView().et_max_price.setText(
                                            if (contentData.key.equals("totalPrice", true)) {
                                                max.toInt().toString()
                                            } else {
                                                max
                                            })
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // Choosing a grid item empties both boxes; the clears fire the text watchers with
            // empty text, which then do nothing.
            mContentAdapter.setOnResultCallback { _, _, _ ->
                //选中价格时清空输入框
                if (requireView().et_min_price.text.toString().isEmpty() && requireView().et_max_price.text.toString().isEmpty()) {
                } else {
                    requireView().et_min_price.text.clear()
                    requireView().et_max_price.text.clear()

                }

            }
        }
        // Switching category updates the hints and the price adapter's key; the price list is
        // replaced only when that category has data, otherwise the old list stays.
        mParentAdpater.setOnResultCallback {
            setEditPriceHint(it.key)
            mContentAdapter.mSelectionKey = it.key
            it.data?.apply {
                mContentAdapter.setNewData(this.toMutableList())
            }
        }

        requireView().btn_commit.setOnClickListener {
            // Only two filled boxes take the typed path; a single filled box falls through to the
            // grid result.
            if (requireView().et_min_price.text.toString().isNotEmpty() && requireView().et_max_price.text.toString().isNotEmpty()) {
                inputSubmit()
            } else {
                if (!::mContentAdapter.isInitialized) {
                    setSelectionResult(null)
                    return@setOnClickListener
                }
                // The pair holds the selected map and its display name; a null map clears the
                // result.
                val result = mContentAdapter.getResult()
                val selectMap = result.first
                val selectName = result.second
                if (selectMap == null) setSelectionResult(null)
                else setSelectionResult(SelectionResult(selectMap, selectName,mParentAdpater.getSelectPosition()))
            }
        }
        requireView().btn_reset.setOnClickListener {
            setSelectionResult(null)
        }

        val minWatcher = TextWatcherBridge()
        // Any non-empty typing clears a grid selection so the typed range alone applies.
        minWatcher.onTextChanged { s, _, _, _ ->
            if (s.toString().isNotEmpty()) clearSelectPrice()
        }
        requireView().et_min_price.addTextChangedListener(minWatcher)
        val maxWatcher = TextWatcherBridge()
        maxWatcher.onTextChanged { s, _, _, _ ->
            if (s.toString().isNotEmpty()) clearSelectPrice()
        }
        requireView().et_max_price.addTextChangedListener(maxWatcher)
    }



    private fun setEditPriceHint(key: String) {
        // This check is case-sensitive, while the rest of the class compares the key ignoring
        // case.
        requireView().et_min_price.hint = if (key == "totalPrice") "最低总价" else "最低均价"
        requireView().et_max_price.hint = if (key == "totalPrice") "最高总价" else "最高均价"
    }

    private fun clearSelectPrice() {
        // Clearing happens only when the adapter exists and has something selected.
        if (::mContentAdapter.isInitialized && !mContentAdapter.getSelectIsEmpty()){
            //价格未选中返回，有选中，重置按钮UI，并且重置adapter中选中的数据
            mContentAdapter.clearSelection()
        }

    }

    private fun inputSubmit() {
        // With no item at the selected category position the submit is dropped silently.
        val parentData = mParentAdpater.getItem(mParentAdpater.getSelectPosition()) ?: return
        val minNum = requireView().et_min_price.text.toString()
        val maxNum = requireView().et_max_price.text.toString()
        // Both sides are compared as numbers; for example min 300 and max 200 show a toast and
        // stop the submit.
        if (parseDouble(minNum) > parseDouble(maxNum)) {
            cn.com.belvotec.module_base.util.ToastUtil.shortToast("最高价需大于最低价")
            return
        }
        val resultMap = HashMap<String, String>()
        var selectTxt = ""
        if (maxNum.isNotEmpty() || minNum.isNotEmpty()) {
            // 小区列表按万元保存，输入为元
            val minPrice = if (minNum.isNotEmpty()) {
                if (isCommunityListType) {
                    // For example 12345 typed becomes 1.2345, is set to four decimals rounding
                    // half down, and is then passed to the CommonUtils helper for the stored text.
                    val price = parseDouble(minNum) / 10000
                    CommonUtils.retainFourDecimalsClearDown(
                        BigDecimal(price).setScale(
                            4, BigDecimal.ROUND_HALF_DOWN
                        ).toDouble()
                    )
                } else if (parentData.key.equals("totalPrice", true)) {
                    // Total price keeps whole digits through toInt; other keys keep the typed
                    // text.
                    minNum.toInt().toString()
                } else {
                    minNum
                }
            } else {
                ""
            }
            val maxPrice = if (maxNum.isNotEmpty()) {
                if (isCommunityListType) {
                    val price = parseDouble(maxNum) / 10000
                    CommonUtils.retainFourDecimalsClearDown(
                        BigDecimal(price).setScale(
                            4, BigDecimal.ROUND_HALF_DOWN
                        ).toDouble()
                    )
                } else if (parentData.key.equals("totalPrice", true)) {
                    maxNum.toInt().toString()
                } else {
                    maxNum
                }
            } else {
                ""
            }
            // Stored under the category key as "min~max", the form onViewCreated splits on
            // restore.
            resultMap[parentData.key] = minPrice + "~" + maxPrice
            // Community mode and total price use the ten-thousand unit; other keys use the plain
            // currency unit.
            val unit = if (isCommunityListType || parentData.key.equals("totalPrice", true)) "万" else "元"
            // Only a max gives a "below" label, only a min gives an "above" label, and both give a
            // "min - max" range.
            selectTxt = if (minPrice.isEmpty() && maxPrice.isNotEmpty()) {
                maxPrice + unit + "以下"
            } else if (minPrice.isNotEmpty() && maxPrice.isEmpty()) {
                minPrice + unit + "以上"
            } else {
                minPrice + unit + " - " + maxPrice + unit
            }
        }
        // isInput marks the result as typed, so the next onViewCreated refills the boxes instead
        // of selecting grid items.
        setSelectionResult(SelectionResult(resultMap, selectTxt,mParentAdpater.getSelectPosition(),isInput = true))
    }




}

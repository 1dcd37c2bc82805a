/*
 * Shows a price filter panel for house selection where the user either picks a preset price range
 * chip or types a minimum and maximum price. A parent list of price categories drives which chips
 * the content adapter shows and which hint the inputs carry. A previous SelectionResult from the
 * presenter is restored on open, either as typed prices or as chip selections. Typing and chip
 * picking clear each other, and the commit button submits whichever mode holds data through
 * setSelectionResult.
 */
package com.belvotec.android.ui.selection.fragment

import android.os.Bundle
import android.text.InputFilter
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
import com.belvotec.android.ui.selection.adapter.HousePriceParentAdpater
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.ui.selection.view.HouseSelectionView
import com.belvotec.android.utils.CommonUtils

import java.math.BigDecimal

class HouseSelectionHkCommunityPriceFragment : HouseSelectionFragment() {
    /**
     * Category list, for example total price versus unit price; its selected position is stored in
     * every SelectionResult this fragment builds.
     */
    private lateinit var mParentAdpater: HousePriceParentAdpater
    private lateinit var mContentAdapter: HouseCommunityContentAdapter
    private var isRent = false
    /**
     * True only for the community list selection type, where typed prices are whole units on
     * screen but saved in units of ten thousand.
     */
    private var isCommunityListType = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_house_screen_price, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the restore and submit code below, since both branch on it.
        isCommunityListType=mPresenter.mHouseSelectionType==HouseSelectionView.SELECTION_HK_COMMUNITY_LIST_TYPE
        if(isCommunityListType){//小区通用筛选项
            val etMinPrice:EditText=requireView().findViewById(R.id.et_min_price)
            etMinPrice.filters= arrayOf(lengthFilter)
            val etMaxPrice:EditText=requireView().findViewById(R.id.et_max_price)
            etMaxPrice.filters= arrayOf(lengthFilter)
        }
        mParentAdpater = HousePriceParentAdpater()
        view.findViewById<RecyclerView>(R.id.rv_parent).layoutManager = GridLayoutManager(activity, 2)
        view.findViewById<RecyclerView>(R.id.rv_price).layoutManager = GridLayoutManager(activity, 4)
        val rvParent = view.findViewById<RecyclerView>(R.id.rv_parent)
        rvParent.adapter = mParentAdpater
        val selectionList = mPresenter.getHousePriceSelectionData()
        if (selectionList.isNotEmpty()) {
            // With one category the grid is replaced by a plain label showing its name.
            if (selectionList.size > 1) {
                requireView().findViewById<TextView>(R.id.tv_parent).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_parent).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_parent).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_parent).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_parent).text = selectionList[0].name
            }
            val lastSelectionResult = mPresenter.getSelectionResult()
            val selectedPosition = lastSelectionResult?.parentPosition ?: 0
            val lastSelectResultMap = lastSelectionResult?.resultMap ?: mapOf()
            val parentItem = if (selectedPosition == -1) selectionList[0] else selectionList[selectedPosition]
            mParentAdpater.setNewData(selectionList)
            mParentAdpater.setSelectPosition(selectedPosition)
            mContentAdapter = HouseCommunityContentAdapter(parentItem.key, parentItem.isSingle, "价格")
            view.findViewById<RecyclerView>(R.id.rv_price).adapter = mContentAdapter
            val data = parentItem.data
            if (!data.isNullOrEmpty()) {
                setEditPriceHint(parentItem.key)
                mContentAdapter.setNewData(data.toMutableList())
                if (lastSelectResultMap.isNotEmpty()) {
                    // A typed result is restored into the two inputs, and a chip result is
                    // restored by reselecting its values in the adapter.
                    if(lastSelectionResult!= null && lastSelectionResult.isInput){
                        for (value in lastSelectResultMap.values) {
                            // Values are saved as "min~max" by inputSubmit, for example "1.5~3" or
                            // "~3", so the split yields the empty string for a missing bound.
                            val s = value.split("~")
                            if (s.isNotEmpty()) {
                                var minPrice = s[0]
                                var maxPrice = if (s.size > 1) s[1] else ""
                                // 小区列表的价格以万为单位保存，回显时换算
                                if (minPrice.isNotEmpty()) {
                                    if (isCommunityListType )
                                        // Example: a saved "1.5" becomes Math.round(15000.0),
                                        // which is shown as 15000.
                                        requireView().findViewById<EditText>(R.id.et_min_price).setText(Math.round(minPrice.parseDouble()*10000).toString())
                                    else requireView().findViewById<EditText>(R.id.et_min_price).setText(if(parentItem.key.equals("totalPrice",true)) minPrice.toInt().toString() else minPrice)
                                }
                                if (maxPrice.isNotEmpty()) {
                                    if (isCommunityListType )
                                        requireView().findViewById<EditText>(R.id.et_max_price).setText(Math.round(maxPrice.parseDouble()*10000).toString())
                                    else requireView().findViewById<EditText>(R.id.et_max_price).setText(if(parentItem.key.equals("totalPrice",true)) maxPrice.toInt().toString() else maxPrice)
                                }
                            }
                        }
                    }else{
                        for (value in lastSelectResultMap.values) {
                            mContentAdapter.setSelectData(value)
                        }
                    }
                }
            }
            // Picking a chip empties both inputs so that only one mode holds a value; the emptied
            // text does not loop back, because the watchers ignore empty text.
            mContentAdapter.setOnResultCallback { _, _, _ ->
                if (requireView().findViewById<EditText>(R.id.et_min_price).text.toString()
                        .isNotEmpty() || requireView().findViewById<EditText>(
                        R.id.et_max_price
                    ).text.toString().isNotEmpty()
                ) {
                    requireView().findViewById<EditText>(R.id.et_min_price).text.clear()
                    requireView().findViewById<EditText>(R.id.et_max_price).text.clear()
                }
            }
        }
        // Switching category changes the hints and the adapter key; when the new category has no
        // data the old chip list stays shown.
        mParentAdpater.setOnResultCallback { data ->
            setEditPriceHint(data.key)
            mContentAdapter.mSelectionKey = data.key
            val newData = data.data?.toMutableList()
            if (newData!= null)
                mContentAdapter.setNewData(newData)
        }
        // Only when both inputs are filled is the typed range submitted; otherwise the chip
        // selection, if any, is used.
        requireView().findViewById<Button>(R.id.btn_commit).setOnClickListener {
            if (requireView().findViewById<EditText>(R.id.et_min_price).text.toString()
                    .isNotEmpty() && requireView().findViewById<EditText>(
                    R.id.et_max_price
                ).text.toString().isNotEmpty()
            ) {
                inputSubmit()
            } else {
                // The content adapter is built only when the presenter returned categories, so
                // without it the result is cleared.
                if (!::mContentAdapter.isInitialized) {
                    setSelectionResult(null)
                    return@setOnClickListener
                }
                // The pair holds the selected value map first and the display name second; a null
                // map yields a null result.
                val selectResult = mContentAdapter.getResult()
                selectResult.first?.let {
                    setSelectionResult(
                        SelectionResult(
                            it,
                            selectResult.second,
                            mParentAdpater.getSelectPosition()
                        )
                    )
                } ?: run {
                    setSelectionResult(null)
                }
            }
        }
        // Reset clears the stored result rather than the on-screen state.
        requireView().findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            // 清空基础数据
            setSelectionResult(null)
        }
        // Typing into either input drops any chip selection, keeping the two modes exclusive.
        requireView().findViewById<EditText>(R.id.et_min_price).addTextChangedListener(TextWatcherBridge().apply {
            onTextChanged { s, _, _, _ ->
                if (s.toString().isNotEmpty()) {
                    clearSelectPrice()
                }
            }
        })
        requireView().findViewById<EditText>(R.id.et_max_price).addTextChangedListener(TextWatcherBridge().apply {
            onTextChanged { s, _, _, _ ->
                if (s.toString().isNotEmpty()) {
                    clearSelectPrice()
                }
            }
        })
    }

    /**
     * The hint uses "total" wording only for the exact key totalPrice and "average" wording for
     * every other key.
     */
    private fun setEditPriceHint(key: String) {
        requireView().findViewById<EditText>(R.id.et_min_price).hint =
            if (key == "totalPrice") "最低总价" else "最低均价"
        requireView().findViewById<EditText>(R.id.et_max_price).hint = if (key == "totalPrice") "最高总价" else "最高均价"
    }

    private fun clearSelectPrice() {
        // Guarded because text can change before the content adapter exists, for example when the
        // presenter returned no categories.
        if (::mContentAdapter.isInitialized && !mContentAdapter.getSelectIsEmpty()) {
            mContentAdapter.clearSelection()
        }

    }

    private fun inputSubmit() {
        var minInput = requireView().findViewById<EditText>(R.id.et_min_price).text.toString()
        var maxInput = requireView().findViewById<EditText>(R.id.et_max_price).text.toString()
        // Returns silently when the parent adapter has no item at its selected position.
        val selectionData: SelectionBean.SelectionData =
            mParentAdpater.getItem(mParentAdpater.getSelectPosition())
                ?: return
        // On a reversed range only a toast is shown and no result is set, so the panel keeps its
        // inputs.
        if (minInput.parseDouble() > maxInput.parseDouble()) {
            ToastUtil.shortToast("最高价需大于最低价")
        } else {
            val selectedData = HashMap<String, String>()
            var resultName = if (maxInput.isNotEmpty() || minInput.isNotEmpty()) {
                if (minInput.isNotEmpty()) {
                    if (isCommunityListType)//小区通用筛选项
                        // Example: typed 15000 gives 15000 / 10000 = 1.5, scaled to four decimals
                        // as 1.5000 before formatting.
                        minInput= CommonUtils.retainFourDecimalsClearDown( BigDecimal(minInput.parseDouble()/10000).setScale(4, BigDecimal.ROUND_HALF_DOWN).toDouble())
                    else if(isCommunityListType)
                        minInput = CommonUtils.retainFourDecimalsClearDown( BigDecimal(maxInput.parseDouble()/10000).setScale(4, BigDecimal.ROUND_HALF_DOWN).toDouble())
                    else if(selectionData.key.equals("totalPrice",true)) minInput=minInput.toInt().toString()
                } else minInput = ""
                if (maxInput.isNotEmpty()){
                    if (isCommunityListType)//小区通用筛选项
                        maxInput =  CommonUtils.retainFourDecimalsClearDown( BigDecimal(maxInput.parseDouble()/10000).setScale(4, BigDecimal.ROUND_HALF_DOWN).toDouble())
                    else if(selectionData.key.equals("totalPrice",true)) maxInput=maxInput.toInt().toString()
                }
                // Same "min~max" form that onViewCreated splits when restoring.
                selectedData[selectionData.key] = "$minInput~$maxInput"
                // Community list prices and total prices are labelled in ten thousands, and other
                // prices in yuan.
                val unit = if (isCommunityListType||selectionData.key.equals("totalPrice",true)) "万" else "元"
                // An empty minimum gives "max unit and below", an empty maximum gives "min unit
                // and above", and otherwise a "min - max" range is used.
                if (minInput.isEmpty() && maxInput.isNotEmpty()) {
                    "$maxInput${unit}以下"
                } else if (minInput.isNotEmpty() && maxInput.isEmpty()) {
                    "${minInput}${unit}以上"
                } else {
                    "$minInput - $maxInput$unit"
                }
            } else {
                ""
            }
            // isInput marks this result so that reopening restores it into the inputs instead of
            // the chips.
            setSelectionResult(SelectionResult(
                selectedData,
                resultName,
                mParentAdpater.getSelectPosition(),
                isInput = true
            ))
        }
    }
    /**
     * Caps each input at six characters, so in the community list the largest typed value 999999
     * is saved as about 99.9999; it is ready before onViewCreated because property initializers
     * run at construction.
     */
    private val lengthFilter=InputFilter.LengthFilter(6)
}

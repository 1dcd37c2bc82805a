/*
 * Shows a row of filter tabs for house listings in a RecyclerView grid and keeps the filter chosen
 * on each tab. setHouseTypeAndListingType builds the tab set from the selection type read from
 * XML, together with the house type, the listing type and the selected city. A tab click records
 * that tab's id in mHouseScreenType and hands the registered click listener a Bundle that
 * describes the context. The result later passed to processScreenResult is stored on that same
 * tab, and the merged query map goes to the result callback. updateSelectionData and the clear
 * methods change stored results directly and then redraw the tabs.
 */
package com.belvotec.android.ui.selection.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.app.BaseApplication
import cn.com.belvotec.module_base.singleton.LocationSingleton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.annotation.HouseSelectionType
import com.belvotec.android.ui.selection.adapter.HouseSelectionViewAdapter
import com.belvotec.android.ui.selection.result.SelectionResult
import java.util.LinkedList

class HouseSelectionView(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs) {

    /**
     * Holds the selectionType id of the last clicked tab, not its adapter position.
     * processScreenResult uses it to choose which tab receives a result. Its starting value of 0
     * matches the first tab id of the house and search lists.
     */
    private var mHouseScreenType = 0//当前点击的筛选类型

    /**
     * Holds one of the companion constants, read from the house_seletion_type XML attribute with
     * SELECTION_HOUSE_TYPE as the default. It picks the tab set in initData and shapes the click
     * Bundle.
     */
    var mHouseSelectionType = 0//当前的type
    var mHouseListingType = "SALE"//出租or出售
    var mHouseType = "secondHouses"//新房还是二手房
    /**
     * Only initData reads this, and only for SELECTION_HK_RENT_HOUSE_LIST_TYPE, so it must be set
     * before setHouseTypeAndListingType to take effect.
     */
    var mHouseSelectionNeedArea = true//香港租房搜索界面是否需要区域

    /**
     * Stays unset until setOnClickItemListener is called; clicks are ignored while it is
     * uninitialized.
     */
    private lateinit var mOnClickItemListener: (bundle: Bundle) -> Unit //点击回调
    private lateinit var mOnScreenResultCallback: (result: Map<String, String>) -> Unit //筛选结果回调

    /**
     * Tab models in display order; they are the adapter data and the source for looking up results
     * by selectionType id.
     */
    private val mSelectionTypes = LinkedList<SelectionTypeBean>()

    init {
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HouseSelectionView)
        mHouseSelectionType = typedArray.getInt(R.styleable.HouseSelectionView_house_seletion_type, SELECTION_HOUSE_TYPE)
        typedArray.recycle()
    }

    private fun initView() {
        // In the layout editor preview nothing is inflated, so selection_rv does not exist there.
        if (isInEditMode) return


        orientation = VERTICAL
        // Inflates the layout with this view as parent; it supplies the selection_rv RecyclerView
        // that every other method looks up.
        inflate(context, R.layout.layout_house_screen_view, this)
    }

    /**
     * Must run after inflation and after mHouseSelectionType and mHouseSelectionNeedArea hold
     * their final values, since initData reads them to build the tabs.
     */
    fun setHouseTypeAndListingType(houseType: String, houseListingType: String) {
        mHouseType = houseType
        mHouseListingType = houseListingType

        initData()
        val selectionRv: RecyclerView = findViewById(R.id.selection_rv)
        // Uses one column per tab so the tabs share the row. For example, a Shenzhen second-hand
        // sale list gets 4 columns because the price tab is dropped. If mHouseSelectionType
        // matches no branch of initData, the list is empty, and GridLayoutManager rejects a span
        // count of 0 with an exception.
        selectionRv.layoutManager = GridLayoutManager(context, mSelectionTypes.size)
        val selectionAdapter = HouseSelectionViewAdapter()
        selectionAdapter.setNewData(mSelectionTypes)
        selectionAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View, i: Int) {
                val selectionTypeBean = adapter.getItem(i) as? SelectionTypeBean
                selectionTypeBean?.let {
                    // Recorded before the Activity check, so it changes even when the click goes
                    // no further.
                    mHouseScreenType = it.selectionType
                    // Walks the ContextWrapper layers; without a hosting Activity the click stops
                    // here, with no highlight and no callback.
                    getActivty(context) ?: return

                    // Community tabs add a moreKeys entry to the Bundle; for other types the empty
                    // string means the key is left out.
                    val moreKeys = if (mHouseSelectionType == SELECTION_COMMUNITY_TYPE) "-room" else ""
                    // && binds tighter than ||. Search and community lists count only when
                    // getPankeVersion() is "v2", while the HK new house list is always true. For
                    // example, SELECTION_COMMUNITY_LIST_TYPE with any other version gives false.
                    val isEsSearch =
                        (mHouseSelectionType == SELECTION_SEARCH_LIST_TYPE || mHouseSelectionType == SELECTION_COMMUNITY_LIST_TYPE)
                                && BaseApplication.getInstance().getPankeVersion().equals("v2")
                                || mHouseSelectionType == SELECTION_HK_NEW_HOUSE_LIST_TYPE

                    // The highlight is set only when a listener exists, so the selection state and
                    // the callback stay in step.
                    if (::mOnClickItemListener.isInitialized) {
                        (adapter as? HouseSelectionViewAdapter)?.setSelectPosition(i)

                        mOnClickItemListener.invoke(Bundle().apply {
                            putString("houseListingType", mHouseListingType)
                            putInt("houseScreenType", mHouseScreenType)
                            putString("houseType", mHouseType)
                            putInt("houseSelectionType", mHouseSelectionType)
                            putBoolean("isEsSearch", isEsSearch)
                            if (moreKeys.isNotEmpty()) {
                                putString("moreKeys", moreKeys)
                            }
                            // Passes the tab's current filter on under "result"; a tab with no
                            // result omits the key.
                            it.selectionResult?.let { result -> putParcelable("result", result) }
                        })
                    }
                }
            }
        })
        selectionRv.adapter = selectionAdapter
    }

    private fun initData() {


        // isBasic hides the price tab. It is true only when the selected city equals 深圳 and the
        // listing is a secondHouses SALE.
        val isBasic = LocationSingleton.get().selectCity.equals("深圳") && mHouseType == "secondHouses" && mHouseListingType == "SALE"

        // Each branch adds tabs in display order. The ids are the bean selectionType values that
        // results are keyed by, and the same label can map to different ids per type (region is 1,
        // 9 or 13).
        if (mHouseSelectionType == SELECTION_HOUSE_TYPE || mHouseSelectionType == SELECTION_SEARCH_LIST_TYPE) {
            mSelectionTypes.add(SelectionTypeBean(0, resources.getString(R.string.type)))
            mSelectionTypes.add(SelectionTypeBean(1, resources.getString(R.string.house_region)))
            if (!isBasic) {
                mSelectionTypes.add(SelectionTypeBean(2, resources.getString(R.string.house_price)))
            }
            mSelectionTypes.add(SelectionTypeBean(3, resources.getString(R.string.house_more)))
            mSelectionTypes.add(SelectionTypeBean(4, resources.getString(R.string.house_sort)))
        } else if (mHouseSelectionType == SELECTION_COMMUNITY_TYPE) {
            if (!isBasic) {
                mSelectionTypes.add(SelectionTypeBean(2, resources.getString(R.string.house_price)))
            }
            mSelectionTypes.add(SelectionTypeBean(6, resources.getString(R.string.room_type)))
            mSelectionTypes.add(SelectionTypeBean(3, resources.getString(R.string.house_more)))
            mSelectionTypes.add(SelectionTypeBean(4, resources.getString(R.string.house_sort)))
        } else if (mHouseSelectionType == SELECTION_COMMUNITY_LIST_TYPE) {
            mSelectionTypes.add(SelectionTypeBean(5, resources.getString(R.string.type)))
            mSelectionTypes.add(SelectionTypeBean(1, resources.getString(R.string.house_region)))
            mSelectionTypes.add(SelectionTypeBean(2, resources.getString(R.string.avg_price)))
            mSelectionTypes.add(SelectionTypeBean(8, resources.getString(R.string.house_age_selection)))
            mSelectionTypes.add(SelectionTypeBean(4, resources.getString(R.string.house_sort)))
        } else if (mHouseSelectionType == SELECTION_HK_NEW_HOUSE_LIST_TYPE) {
            mSelectionTypes.add(SelectionTypeBean(9, resources.getString(R.string.house_region)))
            mSelectionTypes.add(SelectionTypeBean(6, resources.getString(R.string.room_type)))
            mSelectionTypes.add(SelectionTypeBean(2, resources.getString(R.string.house_price)))
            mSelectionTypes.add(SelectionTypeBean(18, resources.getString(R.string.house_more)))
            mSelectionTypes.add(SelectionTypeBean(4, resources.getString(R.string.house_sort)))
        } else if (mHouseSelectionType == SELECTION_HOUSE_TYPE_LIST_TYPE) {
            mSelectionTypes.add(SelectionTypeBean(10, resources.getString(R.string.room_type)))
            mSelectionTypes.add(SelectionTypeBean(11, resources.getString(R.string.area)))
            mSelectionTypes.add(SelectionTypeBean(12, resources.getString(R.string.house_price)))

        } else if (mHouseSelectionType == SELECTION_HK_COMMUNITY_LIST_TYPE) {
            mSelectionTypes.add(SelectionTypeBean(13, resources.getString(R.string.region)))
            mSelectionTypes.add(SelectionTypeBean(14, resources.getString(R.string.area)))
            mSelectionTypes.add(SelectionTypeBean(15, resources.getString(R.string.house_price)))
            mSelectionTypes.add(SelectionTypeBean(16, resources.getString(R.string.house_age_selection)))
            mSelectionTypes.add(SelectionTypeBean(4, resources.getString(R.string.house_sort)))
        } else if (mHouseSelectionType == SELECTION_HK_SECOND_HOUSE_LIST_TYPE) {
            mSelectionTypes.add(SelectionTypeBean(17, resources.getString(R.string.room_type)))
            mSelectionTypes.add(SelectionTypeBean(14, resources.getString(R.string.area)))
            mSelectionTypes.add(SelectionTypeBean(15, resources.getString(R.string.house_price)))
            mSelectionTypes.add(SelectionTypeBean(4, resources.getString(R.string.house_sort)))
        } else if (mHouseSelectionType == SELECTION_HK_RENT_HOUSE_LIST_TYPE) {
            // The region tab depends on mHouseSelectionNeedArea, which gives 5 or 4 columns.
            if (mHouseSelectionNeedArea) mSelectionTypes.add(SelectionTypeBean(13, resources.getString(R.string.region)))
            mSelectionTypes.add(SelectionTypeBean(14, resources.getString(R.string.area)))
            mSelectionTypes.add(SelectionTypeBean(15, resources.getString(R.string.house_price)))
            mSelectionTypes.add(SelectionTypeBean(17, resources.getString(R.string.room_type)))
            mSelectionTypes.add(SelectionTypeBean(4, resources.getString(R.string.house_sort)))
        }


    }

    /**
     * Recurses through baseContext until it finds an Activity; returns null when the chain ends in
     * a plain Context.
     */
    private fun getActivty(context: Context?): Activity? {
        return when (context) {
            is Activity -> context
            is ContextWrapper -> getActivty(context.baseContext)
            else -> null
        }
    }


    /**
     * Looks up the tab by its selectionType id; returns null when no tab has that id or the tab
     * has no result.
     */
    fun getResultBySelectionType(houseSeletionType: Int): SelectionResult? {
        return getSelectionTypeBean(houseSeletionType)?.selectionResult
    }

    private fun getSelectionTypeBean(houseSeletionType: Int): SelectionTypeBean? {
        // Returns the first match; the ids are unique within each branch of initData.
        return mSelectionTypes.find { it.selectionType == houseSeletionType }
    }

    /**
     * Flattens all tab results into one query map. It walks the tabs in display order, so a key
     * set by a later tab overwrites an earlier one. With no results the map is empty.
     */
    fun getSelectionResult(): Map<String, String> {
        val query = hashMapOf<String, String>()

        mSelectionTypes.forEach {
            val result = it.selectionResult
            if (result != null && result.resultMap.isNotEmpty()) {
                query.putAll(result.resultMap)
            }
        }

        return query
    }

    fun setOnClickItemListener(setOnClickItemListener: (bundle: Bundle) -> Unit) {
        mOnClickItemListener = setOnClickItemListener
    }


    fun setOnScreenResultCallback(onResultCallback: (result: Map<String, String>) -> Unit) {
        mOnScreenResultCallback = onResultCallback
    }

    /**
     * Stores the result on the tab of the most recent click (mHouseScreenType); a null result
     * clears that tab. The merged map from getSelectionResult then goes to the result callback, if
     * one is set.
     */
    fun processScreenResult(result: SelectionResult?) {
        mSelectionTypes.forEach {
            if (it.selectionType == mHouseScreenType) {
                it.selectionResult = result
                findViewById<RecyclerView>(R.id.selection_rv)?.adapter?.notifyDataSetChanged()
            }
        }

        if (::mOnScreenResultCallback.isInitialized) {
            mOnScreenResultCallback.invoke(getSelectionResult())
        }
    }

    /**
     * 清空搜索条件
     * @param houseSelectionType 筛选类型
     */
    fun clearSelectionData(@HouseSelectionType houseSelectionType: Int) {
        // Clears one tab's result, found by its selectionType id; an unknown id changes nothing
        // but still redraws.
        getSelectionTypeBean(houseSelectionType)?.selectionResult = null
        findViewById<RecyclerView>(R.id.selection_rv)?.adapter?.notifyDataSetChanged()
    }

    fun clearSelectPosition() {
        // Drops only the highlight in the adapter; stored results stay.
        val adapter = findViewById<RecyclerView>(R.id.selection_rv)?.adapter as? HouseSelectionViewAdapter
        adapter?.clearSelectPosition()
    }

    /**
     * 设置搜索条件
     * @param houseSelectionType 筛选类型
     * @param selectionResult 选择的条件
     */
    fun updateSelectionData(@HouseSelectionType houseSelectionType: Int, selectionResult: SelectionResult?) {
        // A null result changes nothing and does not redraw.
        selectionResult ?: return

        val selectionTypeBean = getSelectionTypeBean(houseSelectionType)
        // Only the two cases below write anything; any other id goes straight to the redraw.
        when (houseSelectionType) {
            HouseSelectionType.SELECTION_HOUSE_TYPE -> {
                selectionTypeBean?.selectionResult = selectionResult
            }

            HouseSelectionType.SELECTION_MORE_TYPE -> {//更多
                // An existing more result is merged into rather than replaced; the first one is
                // stored as is in the else branch.
                if (selectionTypeBean?.selectionResult != null) {
                    //处理多选叠加项
                    val data = selectionTypeBean.selectionResult?.resultMap?.toMutableMap()
                    // An empty value acts as a removal. For example, stored {a=1, b=2} merged with
                    // {b=, c=3} becomes {a=1, c=3}.
                    selectionResult.resultMap.entries.forEach {
                        if (it.value.isEmpty()) {
                            data?.remove(it.key)
                        } else {
                            data?.put(it.key, it.value)
                        }
                    }

                    if (data != null) {
                        selectionTypeBean.selectionResult?.resultMap = data
                    }

                    // resultSNameData holds the names stored before this call; labelMap below is
                    // read from the names stored after the merge.
                    val resultSNameData = selectionTypeBean.selectionResult?.resultNameData
                    // With no stored names yet, the incoming names and display name are taken
                    // over.
                    if (resultSNameData == null || resultSNameData.resultNames.isEmpty()) {
                        // 暂存resultNameData
                        selectionTypeBean.selectionResult?.resultNameData = selectionResult.resultNameData
                        selectionTypeBean.selectionResult?.resultName = selectionResult.resultName
                    } else {
                        val resultNData = selectionResult.resultNameData
                        if (resultNData != null && resultNData.resultNames.isNotEmpty()) {
                            val newRMap = hashMapOf<String, String>()
                            // Only names whose keys are already stored get updated; keys that
                            // exist only in the incoming names are not added.
                            resultSNameData.resultNames.entries.forEach {
                                if (resultNData.resultNames.containsKey(it.key)) {
                                    newRMap[it.key] = resultNData.resultNames[it.key] ?: ""
                                }
                            }
                            resultSNameData.resultNames.putAll(newRMap)
                        }
                    }
                    val labelMap = selectionTypeBean.selectionResult?.resultNameData?.resultNames

                    var selectionName = selectionTypeBean.label
                    if (!labelMap.isNullOrEmpty()) {
                        var res = ""
                        var size = 0
                        // Each value may hold several names joined by |. size counts them all, and
                        // res ends as the first name of the last value.
                        for (entry in labelMap.values) {
                            res = entry
                            val list = res.split("|")
                            if (list.isNotEmpty()) {
                                res = list[0]
                            }

                            size += list.size
                        }

                        // For example, a single value "A" gives the label A, while values "A|B"
                        // and "C" give size 3 and the tab label with "(3)" appended. An empty
                        // string still splits into one piece, so it counts as 1.
                        if (size == 1) {
                            selectionName = res
                        } else if (size > 1) {
                            selectionName += "($size)"
                        }
                    }

                    // Replaces the incoming resultName with the label built from the merged names.
                    selectionTypeBean.selectionResult?.resultName = selectionName

                } else {
                    selectionTypeBean?.selectionResult = selectionResult
                }
            }
        }

        // Redraws so the tab labels reflect the stored results.
        findViewById<RecyclerView>(R.id.selection_rv)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Resets every tab's result; the highlight is handled separately by clearSelectPosition.
     */
    fun clearSelectionResult() {
        mSelectionTypes.forEach {
            it.selectionResult = null
        }

        findViewById<RecyclerView>(R.id.selection_rv)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Models one tab. selectionType is the id used for lookups and for mHouseScreenType, label is
     * the base text, and selectionResult stays null until a filter is stored.
     */
    inner class SelectionTypeBean(val selectionType: Int,
                                  var label: String,
                                  var sortImages: Int = -1) {

        var selectionResult: SelectionResult? = null
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    companion object {
        /**
         * Values for mHouseSelectionType and the XML attribute; they choose the tab set, unlike
         * the per-tab ids used in initData.
         */
        const val SELECTION_HOUSE_TYPE = 0
        const val SELECTION_COMMUNITY_TYPE = 1//社区
        const val SELECTION_SEARCH_LIST_TYPE = 2//搜索-列表
        const val SELECTION_COMMUNITY_LIST_TYPE = 3//社区-列表
        const val SELECTION_HK_NEW_HOUSE_LIST_TYPE = 4//香港-新房-搜索
        const val SELECTION_HOUSE_TYPE_LIST_TYPE = 5
        const val SELECTION_HK_COMMUNITY_LIST_TYPE = 6//香港-社区-列表
        const val SELECTION_HK_SECOND_HOUSE_LIST_TYPE = 7// 香港-二手房搜索
        const val SELECTION_HK_RENT_HOUSE_LIST_TYPE = 8// 香港-租房搜索
        const val HOUSE_SCREEN_REQUESTCODE = 0x116 //筛选请求码

    }
}

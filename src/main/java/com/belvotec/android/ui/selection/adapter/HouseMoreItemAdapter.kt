/*
 * Shows filter options that can be picked one at a time or several at once, and reports each
 * change through a result callback. mPositionSet holds the picked positions. Clicks,
 * setMoreItemNewData and setSelectData change it, convert reads it to style rows, and the single
 * and multi result builders turn it into a key-to-value map plus a display name. Rows for the key
 * "houseSet" draw icons from two arrays indexed by position, while other keys use coloured text
 * backgrounds. The callback is lateinit and checked before use, so changes made before
 * setOnResultCallback are not reported.
 */
package com.belvotec.android.ui.selection.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.SelectionBean

class HouseMoreItemAdapter(val key: String, val isSingle: Boolean, layoutId: Int) :
    BaseQuickAdapter<SelectionBean.SelectionItemData, BaseViewHolder>(layoutId) {

    /**
     * Receives the selection map, the display name and the adapter's constructor key.
     */
    private lateinit var mOnResultCallback: (Map<String, String>, String, String) -> Unit

    /**
     * Entry i is the icon for row i, so these arrays need at least as many entries as there are
     * houseSet rows.
     */
    var unCheckArray = ResUtil.getIntArray(R.array.rent_house_facility_imageres_uncheck_arrry)
    var checkArray = ResUtil.getIntArray(R.array.rent_house_facility_imageres_check_arrry)

    /**
     * Picked layout positions. Being a HashSet, its iteration order, and therefore the order of
     * built results, need not follow list order.
     */
    val mPositionSet = HashSet<Int>()

    var mSelectionKey: String = key

    init {
        // The cast holds because this listener is attached to this adapter itself.
        setOnItemClickListener { adapter, view, position ->
            if (isSingle) {
                onSigleItemClick(adapter as HouseMoreItemAdapter, position)
            } else {
                onMulitiItemClick(adapter as HouseMoreItemAdapter, position)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: SelectionBean.SelectionItemData) {
        helper.setText(R.id.item_content_tv, item.name)
        if (mSelectionKey == "houseSet") {
            if (mPositionSet.contains(helper.layoutPosition)) {
                helper.setImageResource(R.id.item_img, checkArray[helper.layoutPosition])
                helper.setBackgroundRes(R.id.item_img, R.drawable.ic_more_image_drawable)
                helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_BFA475))
            } else {
                helper.setImageResource(R.id.item_img, unCheckArray[helper.layoutPosition])
                helper.getView<ImageView>(R.id.item_img).background = null
                helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_999999))
            }
        } else {
            // The label view is visible only when the name equals the fixed label text. A null or
            // empty name hides it.
            if (item.name.isNullOrEmpty()) {
                helper.setGone(R.id.item_content_label_new, false)
            } else {
                helper.setGone(R.id.item_content_label_new, item.name == "有视频")
            }
            if (mPositionSet.contains(helper.layoutPosition)) {
                helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_121212))
                helper.getView<TextView>(R.id.item_content_tv).setBackgroundResource(R.drawable.bg_round_8_dabb84_fill)
            } else {
                helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_333333))
                helper.getView<TextView>(R.id.item_content_tv).setBackgroundResource(R.drawable.bg_round_8_f0f2f5_fill)
            }
        }

    }

    private fun onSigleItemClick(adapter: HouseMoreItemAdapter, position: Int) {
        // Tapping the picked row clears it and tapping another row replaces it, so single mode
        // holds at most one position.
        if (mPositionSet.contains(position)) {
            mPositionSet.clear()
        } else {
            mPositionSet.clear()
            mPositionSet.add(position)
        }
        adapter.notifyDataSetChanged()
        setSigleResultCallback()
    }

    /**
     * Restores picks from resultNameMap[mSelectionKey], which is a "|"-joined list of names, not
     * values. For example, "A|C" over names A, B, C picks indices 0 and 2.
     */
    fun setMoreItemNewData(data: MutableList<SelectionBean.SelectionItemData>?, resultNameMap: MutableMap<String, String>?){
        val selectData = mutableListOf<Int>()
        if(!data.isNullOrEmpty() && resultNameMap != null){
            // 获取结果
            resultNameMap[mSelectionKey]?.run {
                if(this.isNotEmpty()){
                    val selectValue = this.split("|")
                    data.forEachIndexed { index, selectionItemData ->
                        // 判断包含
                        if(selectValue.contains(selectionItemData.name)){
                            selectData.add(index)
                        }
                    }
                }

            }
        }
        // The list is bound before positions are set, so the redraw and the callback read items
        // from the new data.
        this.setNewData(data)
        if(isSingle){
            // Single mode keeps only the first matching index.
            if(selectData.isNotEmpty()) setSelectionPosition(selectData[0])
        }else{
            if(selectData.isNotEmpty()) setSelectionPositions(selectData)
        }

    }

    fun setOnResultCallback(onResultCallback: (Map<String, String>, String, String) -> Unit) {
        this.mOnResultCallback = onResultCallback
    }

    fun clearSelection() {
        mPositionSet.clear()
        notifyDataSetChanged()
    }

    private fun setSelectionPosition(position: Int) {
        mPositionSet.clear()
        mPositionSet.add(position)
        notifyDataSetChanged()
        setSigleResultCallback()
    }

    private fun setSelectionPositions(positions: List<Int>) {
        mPositionSet.clear()
        if (positions.isNotEmpty()) {
            mPositionSet.addAll(positions)
        }
        notifyDataSetChanged()
        setMulitiResultCallback()
    }


    private fun onMulitiItemClick(adapter: HouseMoreItemAdapter, position: Int) {
        // Toggles one position, so any number of rows can be picked.
        if (mPositionSet.contains(position)) {
            mPositionSet.remove(position)
        } else {
            mPositionSet.add(position)
        }
        adapter.notifyDataSetChanged()
        setMulitiResultCallback()
    }


    private fun setMulitiResultCallback() {
        if (this::mOnResultCallback.isInitialized) {
            val selectMap = mutableMapOf<String, String>()
            val selectName = StringBuffer()
            val selectValue = StringBuffer()
            mPositionSet.forEach {
                getItem(it)?.let {
                    selectName.append(it.name)
                    selectName.append("|")
                    selectValue.append(it.value)
                    selectValue.append(",")
                }
            }
            val result =
                if (selectValue.isEmpty()) "" else selectValue.substring(0, selectValue.length - 1)
            // Unlike the single builder, this always writes the key, using an empty string when
            // nothing is picked.
            selectMap[mSelectionKey] = result

            var selectNameResult = ""
            // Example: picks named A and C with values 1 and 3 give the map {key: "1,3"} and the
            // name "A|C".
            if (selectName.isNotEmpty()) {
                selectNameResult = selectName.substring(0, selectName.length - 1)
            }

            // Passes the constructor key, which differs from mSelectionKey only if that var has
            // been reassigned.
            mOnResultCallback(selectMap, selectNameResult, key)
        }
    }

    private fun setSigleResultCallback() {
        if (this::mOnResultCallback.isInitialized) {
            val selectMap = mutableMapOf<String, String>()
            var selectName = ""
            if (mPositionSet.isNotEmpty()) {
                val item = getItem(mPositionSet.first())
                // An item with an empty value yields an empty map and an empty name, the same as
                // no selection.
                if (item != null && item.value.length > 0) {
                    selectMap[mSelectionKey] = item.value
                }
                if (selectMap.isNotEmpty() && item != null) selectName = item.name
            }
            mOnResultCallback(selectMap, selectName, key)
        }
    }




    /**
     * Restores picks by matching values rather than names, and does not fire the callback. A
     * string without "|" is treated as a single value.
     */
    fun setSelectData(selectValue:String?){
        selectValue?.let {
            if(it.isEmpty()) return
            // 找到对应类型序号
            if(!it.contains("|")){
                // 单选情况, 找出该类型
                val selectType = data.find {
                    it.value == selectValue
                }
                // When nothing matches, the set is left as it was.
                selectType?.let {
                    // 找不到说明上一次选中的结果不在属性设置里, 默认不选择
                    mPositionSet.clear()
                    mPositionSet.add(data.indexOf(it))
                }
            }else{
                // 复选情况解析多个
                val selectValues = it.split("|").toMutableList()
                mPositionSet.clear()
                data.forEachIndexed { index, selectionItemData ->
                    if(selectValues.contains(selectionItemData.value)){
                        mPositionSet.add(index)
                    }
                }
                // 没找到 , 默认选择第一个
                if(mPositionSet.isEmpty()){
                    mPositionSet.add(0)
                }

            }

            // Only redraws. Unlike the click and setMoreItemNewData paths, no result is reported
            // here.
            notifyDataSetChanged()

        }
    }
}

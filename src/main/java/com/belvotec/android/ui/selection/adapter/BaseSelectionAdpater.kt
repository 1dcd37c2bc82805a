/*
 * Drives a list of selectable items in single- or multi-select mode and keeps the chosen row
 * indices in mPositionSet. Clicks go through the init listener to onSigleItemClick or
 * onMulitiItemClick, which update the set, redraw the list and then report through
 * setSigleResultCallback or setMulitiResultCallback. Those builders turn the selected indices into
 * a map from mSelectionKey to the chosen value or values, plus the display names. They pass these,
 * with key, to the callback set by setOnResultCallback, while setSelectData restores a selection
 * from a saved value string without reporting it.
 */
package com.belvotec.android.ui.selection.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.ui.selection.bean.SelectionBean

/**
 * @param isSingle true 单选 false多选
 */
abstract class BaseSelectionAdpater(
    val key: String,
    val isSingle: Boolean = true,
    val layoutId: Int,
    ) :
    BaseQuickAdapter<SelectionBean.SelectionItemData, BaseViewHolder>(layoutId) {

    /**
     * Indices into data of the selected rows; single mode keeps at most one, and multi mode may
     * keep several.
     */
    val mPositionSet = HashSet<Int>()

    /**
     * Stays uninitialised until setOnResultCallback runs; both result builders check isInitialized
     * and skip reporting before that.
     */
    protected lateinit var mOnResultCallback : (map:Map<String,String>, tag:String, name:String)->Unit

    fun setOnResultCallback(onResultCallback : (map:Map<String,String>,tag:String,name:String)->Unit){
        mOnResultCallback = onResultCallback
    }

    /**
     * Used as the map key in reported results, while the constructor's key goes to the callback's
     * third argument; the two start equal, but mSelectionKey can be reassigned.
     */
    var mSelectionKey = key

    init {
        // The cast assumes this listener is attached only to this adapter instance.
        setOnItemClickListener { adapter, view, position ->
            if (isSingle) {
                onSigleItemClick(adapter as BaseSelectionAdpater, position)
            } else {
                onMulitiItemClick(adapter as BaseSelectionAdpater, position)
            }
        }
    }

    fun clearSelection(){
        mPositionSet.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces any selection with one index and reports it in single-select form, whatever
     * isSingle is.
     */
    fun setSelectionPosition(position: Int) {
        mPositionSet.clear()
        mPositionSet.add(position)
        notifyDataSetChanged()
        setSigleResultCallback()
    }

    /**
     * 设置选中内容
     */
    fun setSelectionPositions(positions: List<Int>) {
        mPositionSet.clear()
        if (positions.isNotEmpty()) {
            mPositionSet.addAll(positions)
        }
        notifyDataSetChanged()
        setMulitiResultCallback()
    }

    /**
     * An item with an empty value acts as an exclusive choice: picking it replaces the whole
     * selection, and clicking it again does nothing. Any other item toggles, and adding one first
     * drops index 0 from the set. Example: with the set at {0}, clicking index 3 gives {3}, and
     * clicking 3 again gives {}.
     */
    open fun onMulitiItemClick(adapter: BaseSelectionAdpater, position: Int) {
        if (adapter.data[position].value == "") {
            if (!mPositionSet.contains(position)) {
                mPositionSet.clear()
                mPositionSet.add(position)
            }
        } else {
            if (!mPositionSet.contains(position)) {
                mPositionSet.remove(0)
                mPositionSet.add(position)
            } else {
                mPositionSet.remove(position)
            }
        }
        adapter.notifyDataSetChanged()
        setMulitiResultCallback()
    }

    fun setMulitiResultCallback(){
        if(!::mOnResultCallback.isInitialized){
            return
        }
        val map = LinkedHashMap<String,String>()
        val nameBuffer = StringBuffer()
        val valueBuffer = StringBuffer()
        // Names and values are collected in the set's iteration order, each followed by a comma,
        // and indices with no item are skipped.
        for (position in mPositionSet.iterator()){
            val data = getItem(position)
            data?.let {
                nameBuffer.append(it.name).append(",")
                valueBuffer.append(it.value).append(",")
            }
        }
        var vs = ""
        if (valueBuffer.isNotEmpty()){
            vs = valueBuffer.substring(0,valueBuffer.length - 1)
        }
        var ns = ""
        // If no value was collected, the map stays empty and the name is "". Example: values "a"
        // and "b" with names "A" and "B" yield the map {mSelectionKey: "a,b"} and the name "A,B".
        if(vs.isNotEmpty()){
            map[mSelectionKey] = vs
            if (nameBuffer.isNotEmpty()){
                ns = nameBuffer.substring(0,nameBuffer.length - 1)
            }
        }
        // The joined names go in the second argument and the constructor key in the third.
        mOnResultCallback.invoke(map,ns,key)
    }

    open fun onSigleItemClick(adapter: BaseSelectionAdpater, position: Int) {
        // A click on the current row is ignored, so no redraw or report happens.
        if (mPositionSet.contains(position)) {
            return
        }
        mPositionSet.clear()
        mPositionSet.add(position)
        adapter.notifyDataSetChanged()
        setSigleResultCallback()
    }

    protected fun setSigleResultCallback(){
        if(!::mOnResultCallback.isInitialized){
            return
        }
        val map = LinkedHashMap<String,String>()
        var name = ""
        if(mPositionSet.isNotEmpty() ){
            val data = getItem(mPositionSet.first())
            // An item with an empty value is reported as an empty map and an empty name.
            if(data != null && data.value.isNotEmpty()){
                map[mSelectionKey] = data.value
            }
            if(map.isNotEmpty() && data != null){
                name = data.name
            }
        }
        mOnResultCallback.invoke(map,name,key)
    }

    /**
     * Restores the highlighted rows from a stored value string without invoking the result
     * callback; null or empty input leaves the selection as it is. A string without commas selects
     * the first item with that exact value, and the old selection stays if nothing matches.
     */
    fun setSelectData(selectValue: String?) {
        if (selectValue == null || selectValue.isEmpty()) {
            return
        }
        if (!selectValue.contains(",")) {
            //单选
            val result = data.firstOrNull {
                it.value == selectValue
            }
            result?.let {
                mPositionSet.clear()
                mPositionSet.add(data.indexOf(it))
            }
        } else {
            //多选
            val selects = selectValue.split(",")
            mPositionSet.clear()
            data.forEachIndexed { index, item ->
                if (selects.contains(item.value)) {
                    mPositionSet.add(index)
                }
            }

            if(mPositionSet.isEmpty()){
                mPositionSet.add(0)
            }
        }

        notifyDataSetChanged()

    }
}

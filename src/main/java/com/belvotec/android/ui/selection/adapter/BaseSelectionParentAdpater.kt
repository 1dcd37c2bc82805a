/*
 * Tracks one selected parent row, starting at index 0, and reports the chosen SelectionData
 * through the callback set by setOnResultCallback. Clicks on the selected row are ignored, and so
 * is any click while closeItemClick is true. Inside this class every change clears the set before
 * adding, so it holds exactly one index.
 */
package com.belvotec.android.ui.selection.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.ui.selection.bean.SelectionBean

abstract class BaseSelectionParentAdpater(val layoutId: Int) :
    BaseQuickAdapter<SelectionBean.SelectionData, BaseViewHolder>(layoutId) {

    //默认选中第一个
    val mPositionSet = HashSet<Int>()

    /**
     * When true, all item clicks are ignored and the selection does not change.
     */
    var closeItemClick = false

    protected lateinit var mOnResultCallback : (data: SelectionBean.SelectionData)->Unit

    fun setOnResultCallback(onResultCallback: (data: SelectionBean.SelectionData)->Unit){
        mOnResultCallback = onResultCallback
    }

    init {
        mPositionSet.add(0)

        setOnItemClickListener { adapter, view, position ->
            if (mPositionSet.contains(position)||closeItemClick) {
                return@setOnItemClickListener
            }
            mPositionSet.clear()
            mPositionSet.add(position)
            notifyDataSetChanged()
            // The row is redrawn as selected even when its data is null; only the callback is
            // skipped in that case.
            val selectData = getItem(position)!!
            if(::mOnResultCallback.isInitialized && selectData.data != null){
                mOnResultCallback.invoke(selectData)
            }
        }
    }

    /**
     * Returns the set's only element; iterator.next throws NoSuchElementException if the set has
     * been emptied.
     */
    fun getSelectPosition() : Int{
        val iterator = mPositionSet.iterator()
        return iterator.next()
    }

    /**
     * Changes the highlight without invoking the result callback.
     */
    fun setSelectPosition(position : Int){
        mPositionSet.clear()
        mPositionSet.add(position)
        notifyDataSetChanged()
    }

}

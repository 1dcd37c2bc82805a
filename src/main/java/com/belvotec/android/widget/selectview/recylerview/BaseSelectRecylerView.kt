/*
 * Base RecyclerView for single or multi-select lists, where subclasses bind each row and the inner
 * VerticalAdapter forwards layout, binding, diffing and clicks to the outer open methods. The
 * selection is stored as row indexes in mPositions, which onItemClick and setPosition update and
 * the getters map back to items through the adapter. Selection changes are reported through an
 * optional listener set by setOnItemClickListener.
 */
package com.belvotec.android.widget.selectview.recylerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt

/**
 * @Package: com.belvotec.android.widget.selectview.recylerview
 * @Description: 垂直列表 基类
 */
abstract class BaseSelectRecylerView<T : Any> : RecyclerView {
    /**
     * Selected row indexes. Single mode keeps at most one entry, and multi mode toggles entries.
     */
    open val mPositions = hashSetOf<Int>()
    var isMultiSelect: Boolean = false
    var mItemLayoutId: Int = R.layout.layout_vertical_recyler_item
    private var mVerticalAdapter: VerticalAdapter? = null
    /**
     * Optional, because onItemClickListenerCallback checks isInitialized before invoking it.
     */
    protected lateinit var mOnItemClickListener: ((adapter: AsyncRvAdapterKt<*>, view: View, position: Int) -> Unit)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectRecylerView)
        // Falls back to the default item layout when the XML attribute is absent.
        mItemLayoutId = typedArray.getResourceId(R.styleable.SelectRecylerView_itemLayoutId, mItemLayoutId)
        typedArray.recycle()
        if (mItemLayoutId == -1) throw RuntimeException("SelectRecylerView Attributes itemLayoutId must not be null")

        mVerticalAdapter = VerticalAdapter()
        adapter = mVerticalAdapter
    }


    /**
     * Items are added only while the adapter is empty. Otherwise the passed list is not added and
     * the existing rows are just redrawn, so call clearData first to replace them.
     */
    fun setData(datas: List<T>) {
        if (mVerticalAdapter?.data.isNullOrEmpty()) {
            mVerticalAdapter?.run {
                addData(datas)
                notifyDataSetChanged()
            }
        } else {
            mVerticalAdapter?.notifyDataSetChanged()
        }
    }

    fun clearData() {
        mVerticalAdapter?.data?.clear()
        // Clearing the selection as well keeps mPositions from pointing at rows that no longer
        // exist.
        mPositions.clear()
        mVerticalAdapter?.notifyDataSetChanged()
    }

    /**
     * 单选
     */
    fun getSiglePosition(): Int {
        if (isMultiSelect) throw RuntimeException("the getSiglePosition method must will be single select")
        // Returns -1 when nothing is selected. Otherwise it returns the first index from the set,
        // which is the only one in single mode.
        if (mPositions.isEmpty()) return -1
        return mPositions.iterator().next()
    }

    /**
     * 单选. Null while nothing is selected.
     */
    fun getSingleSelectData() = if (isMultiSelect)
        throw RuntimeException("the getSingleSelectData method must will be single select")
    else
        mPositions.firstOrNull()?.let { mVerticalAdapter!!.getItem(it) }

    /**
     * 多选
     */
    fun getMultiSelectData(): List<T> {
        if (!isMultiSelect) throw RuntimeException("the getMultiSelectData method must will be multi select")
        val list = ArrayList<T>()
        // Items come out in the HashSet's iteration order, not in click order.
        mPositions.forEach {
            list.add(mVerticalAdapter!!.getItem(it))
        }
        return list
    }

    /**
     * Replaces the selection without firing the click listener, and does nothing if the position
     * is already selected.
     */
    fun setPosition(position: Int) {
        if (!mPositions.contains(position)) {
            mPositions.clear()
            mPositions.add(position)
            mVerticalAdapter?.notifyDataSetChanged()
        }
    }


    inner class VerticalAdapter : AsyncRvAdapterKt<T>() {

        init {
            setOnItemClickListener { adapter, v, position ->
                this@BaseSelectRecylerView.onItemClick(adapter, v, position)
            }
        }

        override fun getItemLayout(position: Int): Int = this@BaseSelectRecylerView.getItemLayout(position)


        override fun bindData(helper: ItemHelper, data: T) {
            this@BaseSelectRecylerView.bindData(helper, data)
        }

        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
            this@BaseSelectRecylerView.areItemsTheSame(oldItem, newItem)

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
            this@BaseSelectRecylerView.areContentsTheSame(oldItem, newItem)
    }


    open fun getItemLayout(position: Int) = mItemLayoutId
    open fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    open fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    /**
     * In single mode, clicking the selected row returns early with no callback, while clicking row
     * 3 when row 1 is selected leaves {3}. In multi mode with {1,3}, clicking 3 gives {1} and
     * clicking 4 gives {1,3,4}. The adapter is not notified here.
     */
    open fun onItemClick(adapter: AsyncRvAdapterKt<*>, v: View, position: Int) {
        val found = mPositions.contains(position)
        if (!isMultiSelect) {
            if (!isMultiSelect && found) return
            mPositions.clear()
            mPositions.add(position)
        } else {
            if (isMultiSelect && found) mPositions.remove(position) else mPositions.add(position)
        }
        onItemClickListenerCallback(adapter, v, position)
    }

    fun onItemClickListenerCallback(adapter: AsyncRvAdapterKt<*>, v: View, position: Int) {
        if (::mOnItemClickListener.isInitialized) {
            mOnItemClickListener.invoke(adapter, v, position)
        }
    }

    /**
     * 绑定数据
     */
    abstract fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: T)

    /**
     * Stores the listener and always returns true through let.
     */
    fun setOnItemClickListener(onItemClickListener: ((adapter: AsyncRvAdapterKt<*>, view: View, position: Int) -> Unit)) =
        let {
            mOnItemClickListener = onItemClickListener;true
        }
}

/*
 * Adapter base for lists with a manager mode in which every item carries its own check flag.
 * Switching mode, selecting all, or flipping one item changes those flags and then redraws the
 * whole list. The query methods scan data to report all selected, none selected, or the selected
 * subset.
 */
package com.belvotec.android.base

/**
 * 编辑adapter
 */
abstract class BaseEditAdapter<T : BaseEditAdapter.EditBean> : AsyncRvAdapterKt<T>() {

    /**
     * All selection state lives in each item's isCheckSelect flag, not in the adapter.
     */
    interface EditBean : EditCheckBean

    //是否是管理模式
    var isManagerStatus = false

    // Other call forms the lists use: isManagerStatus(), isSelectedAll / isNonSelectedAll read as
    // properties, getSelectedItem().
    @JvmName("checkManagerStatus") fun isManagerStatus(): Boolean = isManagerStatus
    /**
     * The renamed JVM getters stop these properties from clashing with the functions of the same
     * name, whose default JVM signatures would match.
     */
    val isSelectedAll: Boolean @JvmName("selectedAllState") get() = isSelectedAll()
    val isNonSelectedAll: Boolean @JvmName("nonSelectedAllState") get() = isNonSelectedAll()
    @JvmName("selectedItemList") fun getSelectedItem(): MutableList<T> = selectedItem

    /**
     * 更改管理状态(切换管理/非管理)
     */
    fun changeManagerStatus(isManagerStatus: Boolean) {
        //设置管理状态
        this.isManagerStatus = isManagerStatus
        this.notifyDataSetChanged()
    }

    /**
     * 全选/全不选
     */
    fun selectAll(isSelect: Boolean) {
        // When data is null, no flags change, but the list still redraws.
        data?.apply {
            //重新设置选中样式
            for (i in indices) {
                this[i].isCheckSelect = isSelect
            }
        }
        this.notifyDataSetChanged()
    }

    /**
     * 是否全选状态
     */
    fun isSelectedAll(): Boolean {
        data?.apply {
            for (position in indices) {
                val editBean = data[position]
                // Returns false at the first unchecked item; an empty or null list reports true.
                if (!editBean.isCheckSelect) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 是否不选中状态
     */
    fun isNonSelectedAll(): Boolean {
        data?.apply {
            for (position in indices) {
                val editBean = data[position]
                // For an empty or null list, this and isSelectedAll both return true.
                if (editBean.isCheckSelect) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 选中item
     */
    fun selectItem(position: Int) {
        // Flips one item's flag; position must be a valid index into data.
        data[position].isCheckSelect = !data[position].isCheckSelect
        notifyDataSetChanged()
    }

    /**
     * 获取选中的列表
     */
    val selectedItem: MutableList<T>
        get() {
            // A new list is built on each access, in data order; for example, flags [true, false,
            // true] yield items 0 and 2.
            val editBeans: MutableList<T> = ArrayList()
            for (i in data.indices) {
                if (data[i].isCheckSelect) { //如果是选中的item
                    editBeans.add(data[i])
                }
            }
            return editBeans
        }

}

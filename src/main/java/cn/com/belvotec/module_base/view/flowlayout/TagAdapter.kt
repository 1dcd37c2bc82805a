/*
 * Holds a fixed list, null counting as empty, for TagFlowLayout, which builds one tag view per
 * item through getView.
 */
package cn.com.belvotec.module_base.view.flowlayout

import android.view.View

/**
 * TagFlowLayout 的数据适配器：每条数据生成一个标签 View
 */
abstract class TagAdapter<T>(datas: List<T>?) {

    private val mTagDatas: List<T> = datas ?: emptyList()

    fun getCount(): Int = mTagDatas.size

    fun getItem(position: Int): T = mTagDatas[position]

    /**
     * 生成第 position 个标签的 View
     */
    abstract fun getView(parent: FlowLayout, position: Int, t: T): View
}

/*
 * A RecyclerView adapter base whose ViewHolder, ItemHelper, carries per-bind state: its adapter,
 * the item being bound, a row-level child-click listener and a cached ItemHolder. onBindViewHolder
 * sets the adapter and the item, clears the row listener and then calls bindData. Child views
 * registered with addOnClickListener route taps back through dispatchChildClick, which prefers the
 * row listener over the adapter's. Row and child clicks both read the holder's adapterPosition at
 * tap time rather than the bound position.
 */
package com.belvotec.android.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 适配器基类（带 ItemHolder 的版本）
 *
 * Same adapter as module_base's AsyncRvAdapterKt, plus per-row ItemHolders: a row whose bindData
 * calls helper.setItemHolder(SomeHolder::class.java) gets one holder instance, created once per
 * row view (initView) and bound on every bind (bindData).
 *
 * The subclass gives each row's layout (getItemLayout, used as the view type) and binds a row in
 * bindData through an ItemHelper. Data is kept in [data]; setData/addData/removeAll change it and
 * refresh, addItem only adds (the caller notifies), and submitList replaces it with a DiffUtil
 * pass over areItemsTheSame/areContentsTheSame so only changed rows are rebound.
 * A layout of 0 or -1 gives an empty row.
 */
abstract class AsyncRvAdapterKt<T : Any> : RecyclerView.Adapter<AsyncRvAdapterKt.ItemHelper>() {

    /**
     * 列表数据；赋值时刷新整个列表
     */
    var data: MutableList<T> = ArrayList()
        /**
         * Both accessors are renamed for the JVM; otherwise the explicit getData() and
         * setData(List) methods would clash with the property accessors' signatures.
         */
        @JvmName("dataList")
        get
        @JvmName("replaceData")
        set(value) {
            field = value
            // Any assignment, including the one in setData, refreshes the whole list.
            notifyDataSetChanged()
        }

    /**
     * 同 [data]
     */
    fun getData(): MutableList<T> = data

    private var mOnItemClickListener: ((AsyncRvAdapterKt<*>, View, Int) -> Unit)? = null
    private var mOnItemChildClickListener: ((AsyncRvAdapterKt<*>, View, Int) -> Unit)? = null

    /**
     * 第 position 行的布局
     */
    @LayoutRes
    abstract fun getItemLayout(position: Int): Int

    /**
     * 绑定第 position 行的数据
     */
    abstract fun bindData(helper: ItemHelper, data: T)

    /**
     * With the default equality, an edited item counts as removed and re-inserted in submitList;
     * overriding this with an id check turns that into a change update.
     */
    open fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    open fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    fun getItem(position: Int): T = data[position]

    /**
     * 替换数据并刷新；传入 ArrayList 时直接使用该列表（之后对它的修改会反映到适配器）
     */
    fun setData(list: List<T>?) {
        // Any input that is not an ArrayList is copied, so later changes to it are not seen.
        data = when (list) {
            null -> ArrayList()
            is ArrayList<T> -> list
            else -> ArrayList(list)
        }
    }

    /**
     * 追加数据并刷新；列表中的 null 跳过
     */
    fun addData(newList: List<T?>?) {
        // Null or empty input returns without a refresh.
        if (newList.isNullOrEmpty()) return
        newList.forEach { if (it != null) data.add(it) }
        notifyDataSetChanged()
    }

    /**
     * 追加一条数据，不刷新：由调用方通知插入位置
     */
    fun addItem(item: T) {
        // Example: addItem(x) followed by notifyItemInserted(getItemCount() - 1).
        data.add(item)
    }

    /**
     * 清空数据并刷新
     */
    fun removeAll() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * 修改第 position 条数据并刷新该行
     */
    fun edit(position: Int, block: (T) -> Unit) {
        // Out-of-range positions are ignored. block changes the item in place, so this only works
        // for mutable items, and only this one row is rebound.
        if (position < 0 || position >= data.size) return
        block(data[position])
        notifyItemChanged(position)
    }

    /**
     * 用新列表替换数据，只刷新有变化的行；null 表示清空
     */
    fun submitList(list: List<T>?) {
        // Both lists are copies; otherwise submitList(data) would empty its own input when
        // setDataQuietly clears data.
        val oldList = ArrayList(data)
        val newList: MutableList<T> = if (list == null) ArrayList() else ArrayList(list)
        // calculateDiff runs on the calling thread before the data changes.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size
            override fun getNewListSize(): Int = newList.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                this@AsyncRvAdapterKt.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                this@AsyncRvAdapterKt.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
        })
        // Assigned to the backing list without a full refresh; the diff result notifies.
        setDataQuietly(newList)
        // Dispatched after the swap, so the RecyclerView reads the new item count while it applies
        // the updates.
        result.dispatchUpdatesTo(this)
    }

    /**
     * Mutates the current list object, so an ArrayList handed to setData earlier changes along
     * with it.
     */
    private fun setDataQuietly(list: MutableList<T>) {
        data.clear()
        data.addAll(list)
    }

    /**
     * 行点击：(适配器, 行视图, 位置)
     */
    fun setOnItemClickListener(listener: (adapter: AsyncRvAdapterKt<*>, view: View, position: Int) -> Unit) {
        // Only the first listener needs a refresh, and only when rows exist: the click handlers
        // read mOnItemClickListener at tap time, so later replacements apply at once.
        val hadListener = mOnItemClickListener != null
        mOnItemClickListener = listener
        // Rows already bound get their click handler on the next bind.
        if (!hadListener && data.isNotEmpty()) notifyDataSetChanged()
    }

    /**
     * 子视图点击（由 ItemHelper.addOnClickListener 注册）：(适配器, 被点视图, 位置)
     */
    fun setOnItemChildClickListener(listener: (adapter: AsyncRvAdapterKt<*>, view: View, position: Int) -> Unit) {
        // No refresh is needed, because dispatchChildClick reads this field at tap time.
        mOnItemChildClickListener = listener
    }

    override fun getItemCount(): Int = data.size

    /**
     * The layout id is the view type, so rows that share a layout also share recycled holders.
     */
    override fun getItemViewType(position: Int): Int = getItemLayout(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHelper {
        // 0 and -1 are not inflated; such a row is a zero-height view.
        val itemView = if (viewType == 0 || viewType == -1) {
            View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }
        } else {
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        }
        return ItemHelper(itemView)
    }

    override fun onBindViewHolder(holder: ItemHelper, position: Int) {
        // Set before bindData, so addOnClickListener and setItemHolder work inside it.
        holder.adapter = this
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener { v ->
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) mOnItemClickListener?.invoke(this, v, pos)
            }
        }
        val item = getItem(position)
        holder.currentItem = item
        // Cleared on every bind, so a recycled view does not keep the previous row's listener;
        // setItemHolder restores a listener that was set in initView.
        holder.childClickListener = null
        bindData(holder, item)
    }

    internal fun dispatchChildClick(helper: ItemHelper, view: View) {
        val pos = helper.adapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        // The row listener comes first, then the adapter's; with neither, the tap is dropped.
        val listener = helper.childClickListener ?: mOnItemChildClickListener ?: return
        listener(this, view, pos)
    }

    /**
     * 行视图的操作帮助类；设置方法都返回自身以便链式调用
     */
    open class ItemHelper(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /** 当前所属的适配器，绑定数据前设置 */
        var adapter: AsyncRvAdapterKt<*>? = null
            internal set

        internal var childClickListener: ((AsyncRvAdapterKt<*>, View, Int) -> Unit)? = null

        /** 当前绑定的数据，setItemHolder 用它调用 ItemHolder */
        internal var currentItem: Any? = null

        private var mItemHolder: ItemHolder<*>? = null

        /** ItemHolder.initView 设置的本行子视图监听，每次绑定时恢复 */
        private var mInitChildClickListener: ((AsyncRvAdapterKt<*>, View, Int) -> Unit)? = null

        /**
         * 由 ItemHolder 绑定本行：同一行视图只创建一次该类型的 holder（创建时调用 initView），
         * 每次绑定调用 bindData。holder 类需要无参构造方法。
         */
        fun setItemHolder(holderClass: Class<out ItemHolder<*>>) {
            // There is no item before the first bind, so the call does nothing then.
            val item = currentItem ?: return
            var holder = mItemHolder
            @Suppress("UNCHECKED_CAST")
            if (holder == null || holder.javaClass != holderClass) {
                // The holder class needs an accessible no-argument constructor; otherwise the
                // exception propagates out of onBindViewHolder.
                holder = holderClass.newInstance()
                mItemHolder = holder
                val before = childClickListener
                (holder as ItemHolder<Any>).initView(this, item)
                // Compared by identity, so only a listener set inside initView is remembered. This
                // is needed because onBindViewHolder clears childClickListener before each bind,
                // while initView runs once per row view.
                mInitChildClickListener = childClickListener.takeIf { it !== before }
            } else {
                // For a reused holder, the listener from initView is put back after the bind-time
                // clear.
                mInitChildClickListener?.let { childClickListener = it }
            }
            @Suppress("UNCHECKED_CAST")
            (holder as ItemHolder<Any>).bindData(this, item)
        }

        fun <V : View> findViewById(@IdRes id: Int): V = itemView.findViewById(id)

        fun setText(@IdRes id: Int, text: CharSequence?): ItemHelper {
            // An id not found in this row is skipped.
            itemView.findViewById<TextView>(id)?.text = text
            return this
        }

        /**
         * Int overload for string resources: the TextView resolves the id to its text rather than
         * showing the number.
         */
        fun setText(@IdRes id: Int, @StringRes textRes: Int): ItemHelper {
            itemView.findViewById<TextView>(id)?.setText(textRes)
            return this
        }

        fun setTextColor(@IdRes id: Int, @ColorInt color: Int): ItemHelper {
            itemView.findViewById<TextView>(id)?.setTextColor(color)
            return this
        }

        fun setTextColorRes(@IdRes id: Int, @ColorRes colorRes: Int): ItemHelper {
            // Resolved against the row's context, so the colour follows that context's theme.
            itemView.findViewById<TextView>(id)?.setTextColor(ContextCompat.getColor(itemView.context, colorRes))
            return this
        }

        fun setVisibility(@IdRes id: Int, visibility: Int): ItemHelper {
            itemView.findViewById<View>(id)?.visibility = visibility
            return this
        }

        fun setViewVisible(@IdRes vararg ids: Int): ItemHelper {
            ids.forEach { setVisibility(it, View.VISIBLE) }
            return this
        }

        fun setViewGone(@IdRes vararg ids: Int): ItemHelper {
            ids.forEach { setVisibility(it, View.GONE) }
            return this
        }

        fun setImageResource(@IdRes id: Int, @DrawableRes resId: Int): ItemHelper {
            itemView.findViewById<ImageView>(id)?.setImageResource(resId)
            return this
        }

        fun setBackgroundResource(@IdRes id: Int, @DrawableRes resId: Int): ItemHelper {
            itemView.findViewById<View>(id)?.setBackgroundResource(resId)
            return this
        }

        fun setBackgroundColor(@IdRes id: Int, @ColorInt color: Int): ItemHelper {
            itemView.findViewById<View>(id)?.setBackgroundColor(color)
            return this
        }

        /**
         * 注册子视图点击，点击时回调本行的子视图监听（setOnItemChildClickListener），没有时回调适配器的
         */
        fun addOnClickListener(@IdRes vararg ids: Int): ItemHelper {
            // Each bind sets the click listener again; the adapter and the row listener are looked
            // up only when the view is tapped.
            ids.forEach { id ->
                itemView.findViewById<View>(id)?.setOnClickListener { v ->
                    adapter?.dispatchChildClick(this, v)
                }
            }
            return this
        }

        /**
         * 本行专用的子视图点击监听，优先于适配器的监听
         */
        fun setOnItemChildClickListener(listener: (adapter: AsyncRvAdapterKt<*>, view: View, position: Int) -> Unit): ItemHelper {
            // Cleared at the start of each bind, so it must be set again in bindData or set in
            // ItemHolder.initView, which is restored on every bind.
            childClickListener = listener
            return this
        }
    }

    /**
     * 一类行的绑定逻辑，由 ItemHelper.setItemHolder 创建
     */
    abstract class ItemHolder<T> {

        /**
         * 该行视图第一次使用本 holder 时调用一次，用于设置监听等
         */
        open fun initView(helper: ItemHelper, item: T) {}

        /**
         * 每次绑定数据时调用
         */
        abstract fun bindData(helper: ItemHelper, item: T)
    }
}

/** 同 AsyncRvAdapterKt.ItemHelper */
typealias ItemHelper = AsyncRvAdapterKt.ItemHelper

/** 同 AsyncRvAdapterKt.ItemHolder */
typealias ItemHolder<T> = AsyncRvAdapterKt.ItemHolder<T>

/*
 * Shows SelectMoreBean.MoreData items in a four-column grid, allowing one or several picks
 * depending on isMultiSelect. Each item gets an image-and-text layout or a text-only layout,
 * chosen from its image resources. A click updates isCheck on the data and then calls
 * onItemClickListenerCallback. bindData, run as rows are rebound, adds or removes each row's
 * position in mPositions to match its isCheck. getMoreData reads the selection back out.
 */
package com.belvotec.android.widget.selectview.recylerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.belvotec.module_base.util.ResUtil
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.utils.Logger
import com.belvotec.android.widget.selectview.bean.SelectMoreBean

class SelectMoreRecylerView(context: Context, attrs: AttributeSet) :
    BaseSelectRecylerView<SelectMoreBean.MoreData>(context, attrs) {

    init {
        layoutManager = GridLayoutManager(context, 4)
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Only isCheck is changed here, then the item click listener is told. The selected positions
     * are rebuilt in bindData when the affected rows are bound again.
     */
    override fun onItemClick(adapter: AsyncRvAdapterKt<out Any>, v: View, position: Int) {
        val selectData = adapter.getItem(position) as SelectMoreBean.MoreData
        if (isMultiSelect) {
            // The new state is the inverse of whether mPositions holds the row, not of the item's
            // own flag. If mPositions has 3, clicking position 3 sets isCheck false, and bindData
            // drops 3 once that row is rebound.
            adapter.edit(position) {
                (it as SelectMoreBean.MoreData).isCheck = !mPositions.contains(position)
            }
        } else {
            if (mPositions.size == 0) {
                selectData.isCheck = true
            } else {
                (adapter.getItem(mPositions.first()) as SelectMoreBean.MoreData).isCheck =
                    false
                selectData.isCheck = true
                // Clearing lets the next binding pass re-add only the row still checked. With
                // mPositions {2}, clicking 5 unchecks item 2 and checks 5, giving {5} after
                // rebinding. Clicking 2 instead unchecks and then rechecks it, so it stays
                // selected.
                mPositions.clear()
            }
            adapter.notifyDataSetChanged()
        }
        // notifyDataSetChanged only schedules the rebind, so in single-select mode mPositions is
        // still empty when the callback runs, though the item flags are already current.
        onItemClickListenerCallback(adapter, v, position)
    }

    override fun getItemLayout(position: Int): Int {
        val data = (adapter as AsyncRvAdapterKt<*>).getItem(position) as SelectMoreBean.MoreData
        // Items without any image resource use the default text layout
        return if (data.imageRes == -1 && data.imageCheckRes == -1) {
            super.getItemLayout(position)
        } else {
            R.layout.layout_vertical_image_recyler_item
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SelectMoreBean.MoreData) {
        if (item.imageRes != -1 && item.imageCheckRes != -1) {
            helper.setText(R.id.item_content_tv, item.title)
            if (item.isCheck) {
                mPositions.add(helper.position)
                helper.setImageResource(R.id.item_img, item.imageCheckRes)
                helper.setBackgroundResource(R.id.item_img, R.drawable.ic_more_image_drawable)
                helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_BFA475))
            } else {
                mPositions.remove(helper.position)
                helper.setImageResource(R.id.item_img, item.imageRes)
                // A recycled view may still carry the background set for a checked row, so it is
                // cleared explicitly.
                helper.findViewById<ImageView>(R.id.item_img).background = null
                helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_999999))
            }
        } else {
            helper.setText(R.id.tv_more_value, item.title)
            if (item.isCheck) {
                mPositions.add(helper.position)
                helper.setTextColor(R.id.tv_more_value, ResUtil.getColor(R.color.color_FFFFFF))
                helper.setBackgroundResource(
                    R.id.tv_more_value,
                    R.drawable.bg_round_24_dabb84_fill
                )
            } else {
                mPositions.remove(helper.position)
                helper.setTextColor(R.id.tv_more_value, ResUtil.getColor(R.color.color_999999))
                helper.setBackgroundResource(
                    R.id.tv_more_value,
                    R.drawable.bg_round_24_ffffff_fill
                )
            }
        }
    }

    /**
     * Only isCheck is compared, so an item whose title or images change while isCheck stays the
     * same is not rebound.
     */
    override fun areContentsTheSame(
        oldItem: SelectMoreBean.MoreData,
        newItem: SelectMoreBean.MoreData
    ): Boolean {
        Logger.d("selectData.isCheck", oldItem.isCheck == newItem.isCheck)
        return oldItem.isCheck == newItem.isCheck
    }

    override fun areItemsTheSame(
        oldItem: SelectMoreBean.MoreData,
        newItem: SelectMoreBean.MoreData
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * In single-select mode the one selection, if any, is wrapped in a list so callers always
     * get a list.
     */
    fun getMoreData(): List<SelectMoreBean.MoreData> =
        if (!isMultiSelect) listOfNotNull(getSingleSelectData()) else getMultiSelectData()
}

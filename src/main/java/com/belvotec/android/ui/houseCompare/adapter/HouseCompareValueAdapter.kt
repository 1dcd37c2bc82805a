/*
 * Draws the value cells of the comparison table. Each item picks a layout by its type. The adapter
 * then shows a blank title-row cell, a text cell, or a floor-plan image cell that opens a
 * full-size viewer when tapped. Text and image cells take a white or light background from the
 * item's isWhite flag.
 */
package com.belvotec.android.ui.houseCompare.adapter

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.houseCompare.bean.CompareValueMultipleItem
import com.belvotec.android.view.fragment.BigImageDialogFragment

/**
 * 房源对比的内容adapter
 */
class HouseCompareValueAdapter(
    datas: List<CompareValueMultipleItem>?
) : BaseMultiItemQuickAdapter<CompareValueMultipleItem, BaseViewHolder>(datas) {

    /**
     * Title and normal items share one layout and differ only in what convert shows or hides.
     */
    init {
        addItemType(CompareValueMultipleItem.TYPE_TITLE, R.layout.item_house_compare_value)
        addItemType(CompareValueMultipleItem.TYPE_NORMAL, R.layout.item_house_compare_value)
        addItemType(CompareValueMultipleItem.TYPE_IMAGE, R.layout.item_house_compare_image)
    }

    override fun convert(helper: BaseViewHolder, item: CompareValueMultipleItem) {
        // The branch follows the holder's view type, not the item, so each case only touches views
        // that exist in the layout registered for that type.
        when (helper.itemViewType) {
            //第一行标题
            CompareValueMultipleItem.TYPE_TITLE ->{
                helper.setBackgroundColor(R.id.value_layout,ContextCompat.getColor(helper.itemView.context,R.color.white))
                // With this library's setGone, false hides the view and true shows it, so the
                // title row has no text and no divider.
                helper.setGone(R.id.value_tv,false)
                helper.setGone(R.id.value_line,false)
            }
            //第二行标题
            CompareValueMultipleItem.TYPE_NORMAL ->{
                // isWhite chooses white or the light fill, so cells can switch between the two
                // colours from one row to the next.
                val backgroundColor: Int = if (item.mContent.isWhite) {
                    ContextCompat.getColor(helper.itemView.context,R.color.white)
                } else {
                    ContextCompat.getColor(helper.itemView.context,R.color.color_F9FAFE)
                }
                helper.setBackgroundColor(R.id.value_layout,backgroundColor)
                // The text and divider are shown again here because a holder of this type may
                // first have been bound as a title row, which hides them.
                helper.setGone(R.id.value_tv,true)
                helper.setGone(R.id.value_line,true)
                // An item flagged isEmpty shows a blank cell. Otherwise the content is passed
                // through getDefaultValueEmpty with "--" as its default.
                helper.setText(R.id.value_tv,if(item.mContent.isEmpty){
                    ""
                }else {
                    item.mContent.content.getDefaultValueEmpty(defaultValue = "--")
                })
            }
            //户型图
            CompareValueMultipleItem.TYPE_IMAGE ->{
                val backgroundColor: Int = if (item.mContent.isWhite) {
                    ContextCompat.getColor(helper.itemView.context,R.color.white)
                } else {
                    ContextCompat.getColor(helper.itemView.context,R.color.color_F9FAFE)
                }
                helper.setBackgroundColor(R.id.value_layout,backgroundColor)
                helper.setGone(R.id.value_line,true)
                helper.setGone(R.id.value_image,true)
                val imageView = helper.getView<ImageView>(R.id.value_image)
                imageView.loadImage(item.mContent.content, 0, 0)
                // The listener is set again on each bind, which replaces the earlier one, so a
                // reused image view opens the picture of its current item.
                imageView.setOnClickListener {
                    val bigImageDialog = BigImageDialogFragment()
                    // The viewer gets a list holding just this one image and starts at index 0.
                    val imagelists: MutableList<String> = ArrayList()
                    imagelists.add(item.mContent.content)
                    bigImageDialog.setData(0,imagelists)
                    bigImageDialog.show((imageView.context as FragmentActivity).supportFragmentManager,"BigImage")
                }
            }
        }
    }
}

/*
 * Shows image selection as a list of sections: title rows show text, and each list row hosts a
 * nested grid of images with three columns. The outer adapter registers one layout per item type,
 * and convert dispatches on the holder's view type. For list rows it builds a fresh inner adapter
 * from the item's content and attaches it to the row's RecyclerView. Taps on a grid image are
 * passed to the hosting context when that context implements the selection callback.
 */
package com.belvotec.android.ui.community.adapter

import android.widget.ImageView
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import cn.com.belvotec.module_base.image.loadImage

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.community.bean.CommunityBannerDataBean
import com.belvotec.android.ui.community.bean.SelectImageMultipleItem
import com.belvotec.android.ui.community.callback.CommunityImageSelectCallback
import com.belvotec.android.widget.GridItemDecoration

/**
 * @Description: 楼盘 图片选择
 */
class CommunityImageSelectAdapter(data: List<SelectImageMultipleItem>) : BaseMultiItemQuickAdapter<SelectImageMultipleItem, BaseViewHolder>(data as MutableList<SelectImageMultipleItem>?) {

    init {
        // The two type ids map to the title layout and the photo layout, and convert checks the
        // same pair of ids.
        addItemType(SelectImageMultipleItem.TYPE_TITLE, R.layout.item_image_select_title)
        addItemType(SelectImageMultipleItem.TYPE_LIST, R.layout.item_image_select_photo)
    }

    override fun convert(helper: BaseViewHolder, item: SelectImageMultipleItem) {
        if (helper.itemViewType == SelectImageMultipleItem.TYPE_TITLE) {
            buildTitleHolder(helper, item)
        } else if (helper.itemViewType == SelectImageMultipleItem.TYPE_LIST) {
            buildDataHolder(helper, item)
        }
    }

    private fun buildTitleHolder(helper: BaseViewHolder, item: SelectImageMultipleItem) {
        // A title row's content is cast to String, so a title item must carry text.
        helper.setText(R.id.item_title, item.content as String)
    }

    private fun buildDataHolder(helper: BaseViewHolder, item: SelectImageMultipleItem) {
        // For list rows the content must be a list of banner data beans, because this cast is not
        // checked.
        val dataList = item.content as MutableList<CommunityBannerDataBean>
        val recyclerView = helper.getView<RecyclerView>(R.id.item_recycler_view)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        // Rows are recycled, so the spacing decoration is added only once per RecyclerView. Adding
        // it on every bind would stack the spacing.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(GridItemDecoration(recyclerView.context,30, R.color.transparent))
        }
        val adapter = CommunityImageAdapter()
        adapter.setData(dataList)
        recyclerView.adapter = adapter
    }


    class CommunityImageAdapter : AsyncRvAdapterKt<CommunityBannerDataBean>() {

        init {
            // The hosting context receives the tapped image only if it implements the callback. If
            // it does not, or if the item is not a banner bean, the tap is ignored.
            setOnItemClickListener { adapter, view, position ->
                val callback = view.context as? CommunityImageSelectCallback
                val item = adapter.data[position] as? CommunityBannerDataBean
                callback?.itemClickCallBack(item ?: return@setOnItemClickListener)
            }
        }

        override fun getItemLayout(position: Int): Int {
            return R.layout.item_community_image
        }

        override fun bindData(helper: ItemHelper, data: CommunityBannerDataBean) {
            helper.findViewById<ImageView>(R.id.item_img).loadImage(data.imgUrl)
            helper.setVisibility(R.id.item_aerial_img,if (data.bannerType == "aerial") View.VISIBLE else View.GONE)
        }

    }

}

/*
 * Shows a sectioned image picker in which title rows alternate with photo-group rows. Each group
 * row builds a nested three-column grid backed by HongKongImageAdapter. Tapping a photo passes its
 * bean to the view's context when that context implements HongKongSelectCallback.
 */
package com.belvotec.android.ui.hongkong.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import cn.com.belvotec.module_base.image.loadImage
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.community.bean.SelectImageMultipleItem
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.ui.hongkong.callback.HongKongSelectCallback

class HongKongImageSelectAdapter(datas: List<SelectImageMultipleItem>?) :
    BaseMultiItemQuickAdapter<SelectImageMultipleItem, BaseViewHolder>(
        datas
    ) {

    init {
        // Title rows must carry a String as content, and list rows a MutableList of
        // HongKongNewHouseBannerBean; the builders cast to these unchecked.
        addItemType(SelectImageMultipleItem.TYPE_TITLE, R.layout.item_image_select_title)
        addItemType(SelectImageMultipleItem.TYPE_LIST, R.layout.item_image_select_photo)
    }

    override fun convert(helper: BaseViewHolder, item: SelectImageMultipleItem) {
        when (helper.itemViewType) {
            SelectImageMultipleItem.TYPE_TITLE -> {
                buildTitleHolder(helper, item)
            }
            SelectImageMultipleItem.TYPE_LIST -> {
                buildDataHolder(helper, item)
            }
        }
    }

    private fun buildTitleHolder(helper: BaseViewHolder, item: SelectImageMultipleItem){
        helper.setText(R.id.item_title,item.content as String)
    }

    private fun buildDataHolder(helper: BaseViewHolder, item: SelectImageMultipleItem){
        val data = item.content as MutableList<HongKongNewHouseBannerBean>
        helper.getView<RecyclerView>(R.id.item_recycler_view).apply {
            // Every bind creates a fresh grid layout manager and nested adapter, replacing
            // whatever the recycled view held before.
            layoutManager = GridLayoutManager(context,3)
            val adapter = HongKongImageAdapter()
            adapter.setData(data)
            this.adapter = adapter
        }
    }

    class HongKongImageAdapter: AsyncRvAdapterKt<HongKongNewHouseBannerBean>(){

        init {
            this.setOnItemClickListener { adapter, v, pos ->
                val pv = v.context as? HongKongSelectCallback
                val bean = adapter.data[pos] as? HongKongNewHouseBannerBean
                if (null != bean && null != pv){
                    pv.itemClickCallBack(bean)
                }
            }
        }
        override fun bindData(helper: ItemHelper, data: HongKongNewHouseBannerBean) {
            // Types 4, 5 and 6 hide the overlay icon. All other types keep it visible, and setIcon
            // chooses its drawable.
            val isAerial = when(data.type){
                4,5,6 -> true
                else -> false
            }
            helper.setVisibility(R.id.item_aerial_img,if (isAerial) View.GONE else View.VISIBLE)
            if (!isAerial) setIcon(helper,data)

            helper.findViewById<ImageView>(R.id.item_img).apply {
                // defaultImgUrl is passed for all three fallback slots of loadImage.
                loadImage(data.imgUrl,data.defaultImgUrl,data.defaultImgUrl,data.defaultImgUrl)
            }
        }

        private fun setIcon(helper: ItemHelper,data: HongKongNewHouseBannerBean){
            // Type 1 gets the play icon, 2 the VR icon and 3 the aerial icon. Any other non-aerial
            // type passes resource 0.
            val res = when(data.type){
                1 -> R.drawable.ic_video_play_big
                2 -> R.drawable.vr_01
                3 -> R.drawable.ic_list_aerial
                else -> 0
            }
            helper.setImageResource(R.id.item_aerial_img,res)
        }

        override fun getItemLayout(position: Int): Int {
            // Every position uses the same layout, so this adapter has a single view type.
            return R.layout.item_community_image
        }
    }
}

/*
 * Shows a sectioned image picker from one flat list in which each SelectImageMultipleItem is
 * either a title row or a list row. Title rows read their content as a String. List rows read it
 * as a list of HouseBannerBean and show it in their own three-column grid. A tap on a thumbnail
 * reaches the screen only when the view's Context implements HouseImageSelectCallback, and each
 * thumbnail shows an overlay icon chosen from its bannerType.
 */
package com.belvotec.android.ui.housedetails.newhouse.adapter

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
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.callback.HouseImageSelectCallback

class HouseImageSelectAdapter(datas: List<SelectImageMultipleItem>) :
    BaseMultiItemQuickAdapter<SelectImageMultipleItem, BaseViewHolder>(datas) {

    /**
     * Each item type is tied to its layout here, and convert only handles these two types, so rows
     * of any other type stay empty.
     */
    init {
        addItemType(
            SelectImageMultipleItem.TYPE_TITLE,
            R.layout.item_image_select_title
        )
        addItemType(
            SelectImageMultipleItem.TYPE_LIST,
            R.layout.item_image_select_photo
        )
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

    private fun buildTitleHolder(holder: BaseViewHolder, item: SelectImageMultipleItem) {
        // Title items must carry a String in content, or this cast throws ClassCastException.
        holder.setText(R.id.item_title, item.content as String)
    }

    private fun buildDataHolder(holder: BaseViewHolder, item: SelectImageMultipleItem) {
        // The cast does not check the element type, so a wrong element only fails when the inner
        // adapter reads it.
        val dataList = item.content as MutableList<HouseBannerBean>
        val recyclerView = holder.getView<RecyclerView>(R.id.item_recycler_view)
        // A fresh inner adapter and layout manager are built on every bind, so the grid keeps no
        // state when its row is recycled.
        val mAdapter = HouseImageAdapter()
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        mAdapter.setData(dataList)
        recyclerView.adapter = mAdapter
    }

    class HouseImageAdapter : AsyncRvAdapterKt<HouseBannerBean>() {
        init {
            // If view.context is not itself a HouseImageSelectCallback (for example a wrapper
            // around the activity), the safe cast gives null and the tap is ignored.
            this.setOnItemClickListener { adapter, view, position ->
                val mListener = view.context as? HouseImageSelectCallback
                val dto = adapter.data[position] as? HouseBannerBean
                if (dto != null && mListener != null) {
                    mListener.itemClickCallBack(dto)
                }
            }
        }

        override fun getItemLayout(position: Int): Int {
            return R.layout.item_community_image
        }

        override fun bindData(helper: ItemHelper, data: HouseBannerBean) {
            // bannerType 2 and 3 hide the overlay icon. Every other value is passed to setIcon,
            // which sets the icon or hides the overlay.
            val isAerial = data.bannerType == 2 || data.bannerType == 3
            // Setting VISIBLE on every non-aerial bind undoes a GONE left on this recycled row by
            // an earlier item.
            helper.setVisibility(R.id.item_aerial_img, if (isAerial) View.GONE else View.VISIBLE)
            if (!isAerial) {
                setIcon(helper, data.bannerType)
            }
            // The bean's defaultImgUrl is given for all three fallback arguments of loadImage.
            helper.findViewById<ImageView>(R.id.item_img)
                .loadImage(data.imgUrl, data.defaultImgUrl, data.defaultImgUrl, data.defaultImgUrl)
        }

        /**
         * Only 1 (VR) and 0 (video) set an icon. Other values, including null, hide the overlay.
         */
        private fun setIcon(helper: ItemHelper, type: Int?) {
            when (type) {
                1 -> {
                    helper.setImageResource(R.id.item_aerial_img, R.drawable.vr_01)
                }
                0 ->            // 視頻
                    helper.setImageResource(
                        R.id.item_aerial_img,
                        R.drawable.ic_new_house_video_play
                    )
                else -> helper.setVisibility(R.id.item_aerial_img, View.GONE)
            }
        }
    }
}

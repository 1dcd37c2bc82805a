/*
 * Shows a list of image URLs as pages in a cycling pager. Each page inflates the banner layout,
 * loads its URL into one ImageView and passes the page's index in mBeanList to the listener set
 * through setOnItemClickListenner. A null list gives no pages, and a blank URL shows the default
 * drawable and cannot be tapped.
 */
package com.belvotec.android.ui.housedetails.newhouse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.image.loadImage
import com.belvotec.android.R
import com.belvotec.widget_module.cycleviewpager2.adapter.CyclePagerAdapter

class HouseDetailBannerPagerAdapter(val context: Context, private val mBeanList: List<String>?) :
    CyclePagerAdapter<HouseDetailBannerPagerAdapter.PagerViewHolder>() {

    /**
     * Unset until setOnItemClickListenner runs; reading a lateinit before that throws
     * UninitializedPropertyAccessException, which is why the click handler checks isInitialized
     * first.
     */
    lateinit var mOnItemClickListener: (Int) -> Unit
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        return PagerViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_banner_image, parent, false)
        )
    }

    fun setOnItemClickListenner(onItemClickListenner: (Int) -> Unit) {
        mOnItemClickListener = onItemClickListenner
    }

    override fun getRealItemCount(): Int {
        return mBeanList?.size ?: 0
    }

    override fun onBindRealViewHolder(holder: PagerViewHolder, position: Int) {
        // Position is used directly as an index into mBeanList, so it must stay below
        // getRealItemCount.
        val url: String? = mBeanList?.get(position)
        if (url.isNullOrEmpty()) {
            holder.imageView.setImageResource(R.drawable.ic_detail_pic_default)
            // Holders are reused, so the listener is cleared here; otherwise a holder that last
            // showed a URL would keep that page's click handler.
            holder.itemView.setOnClickListener(null)
        } else {
            holder.imageView.loadImage(
                url,
                R.drawable.ic_detail_pic_default,
                R.drawable.ic_detail_pic_default,
                R.drawable.ic_detail_pic_default
            )
            holder.itemView.setOnClickListener {
                // Only notify when a listener has been set
                if (this::mOnItemClickListener.isInitialized) {
                    // Position is captured when the page is bound, so the callback gets that index
                    // even if the list is later replaced without a rebind.
                    mOnItemClickListener.invoke(position)
                }
            }
        }
    }

    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, not on every bind.
         */
        var imageView: ImageView = itemView.findViewById(R.id.iv_banner)
    }
}

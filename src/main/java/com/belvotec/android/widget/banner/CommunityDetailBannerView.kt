/*
 * Shows a paged image banner for a community detail screen, with an optional aerial view as the
 * first page. setBannerData fills mBannerDatas, which the inner adapter reads directly, and shows
 * the radio group only when an aerial URL is given. The radio group and the ViewPager2 callback
 * keep each other in step: a checked button moves the pager, and a selected page checks the
 * matching button. Taps go through clickBanner, which does nothing until setBannerData has
 * supplied a garden id and name.
 */
package com.belvotec.android.widget.banner

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.com.belvotec.module_base.image.loadImage
import com.belvotec.android.R
import com.belvotec.android.ui.community.AerialActivity
import com.belvotec.android.ui.community.CommunityBannerDetailActivity
import com.belvotec.android.ui.community.bean.CommunityBannerBean
import com.belvotec.android.ui.community.bean.CommunityBannerDataBean
import kotlinx.android.synthetic.main.layout_community_detail_banner.view.*

class CommunityDetailBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Set once in initView and never replaced, so notifying it is how list changes reach the
    // pager.
    private var mBannerAdapter: CommunityBannerAdapter? = null
    private val mBannerDatas: MutableList<CommunityBannerDataBean> = mutableListOf()
    private var mData: CommunityBannerBean.Data? = null
    private var mAerialUrl: String? = ""
    private var mGardenId = ""
    private var mGardenName = ""

    init {
        inflate(context, R.layout.layout_community_detail_banner, this)
        initView()
    }

    private fun initView() {
        banner_rgroup.setOnCheckedChangeListener { group, _ ->
            when (group.checkedRadioButtonId) {
                R.id.aerial_photo_rbtn -> {
                    stopAnima()
                    // The currentItem check stops a loop with onPageSelected, which checks this
                    // button again. With a single page, the pager stays where it is.
                    if (bannerview.currentItem != 1 && (mBannerAdapter?.itemCount ?: 0) > 1) {
                        bannerview.currentItem = 1
                    }
                    aerial_gif.visibility = GONE
                }
                R.id.aerial_rbtn -> {
                    aerial_gif.visibility = VISIBLE
                    startAnima()
                    // Same guard as above, so checking the button from onPageSelected does not
                    // reset the page it just reached.
                    if (bannerview.currentItem != 0) {
                        bannerview.currentItem = 0
                    }
                }
            }
        }

        mBannerAdapter = CommunityBannerAdapter()

        // Keeps up to four pages on each side of the current one built, so images near the current
        // page stay loaded.
        bannerview.offscreenPageLimit = 4
        bannerview.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The page index is zero-based and the counter is one-based, so position 2 of 5
                // pages shows "3/5".
                setCurrentText(position + 1)
                // Without an aerial URL the radio group is hidden, so the buttons are not kept in
                // step with the pager.
                if (mAerialUrl.isNullOrEmpty()) return

                // The first page shows the aerial view, the others are photos
                if (bannerview.currentItem == 0) {
                    aerial_rbtn.isChecked = true
                } else {
                    aerial_photo_rbtn.isChecked = true
                }
            }
        })
        bannerview.adapter = mBannerAdapter
    }

    fun setBannerData(
        bannerDatas: List<CommunityBannerDataBean>?,
        aerialUrl: String?,
        gardenId: String,
        gardenName: String,
        data: CommunityBannerBean.Data
    ) {
        mBannerDatas.clear()

        aerial_gif.visibility = GONE
        if (bannerDatas.isNullOrEmpty()) {
            // A single entry with an empty imgUrl gives the pager one page showing the default
            // picture, and the counter is hidden.
            mBannerDatas.add(CommunityBannerDataBean("", ""))
            layout_indicator.visibility = GONE
        } else {
            mBannerDatas.addAll(bannerDatas)
            layout_indicator.visibility = VISIBLE
            // Resets the counter to the first page, for example "1/4" for four images.
            setCurrentText()
        }
        // A full refresh is needed because the list is cleared and refilled in place.
        mBannerAdapter?.notifyDataSetChanged()

        mAerialUrl = aerialUrl
        mGardenId = gardenId
        mGardenName = gardenName

        mData = data

        if (mAerialUrl.isNullOrEmpty()) {
            banner_rgroup.visibility = GONE
        } else {
            // The aerial page is treated as the first page, so its animation starts at once.
            aerial_gif.visibility = VISIBLE
            (aerial_gif.drawable as? AnimationDrawable)?.start()
            banner_rgroup.visibility = VISIBLE
        }
    }

    private fun setCurrentText(position: Int = 1) {
        val sizeText = "${position}/${mBannerDatas.size}"
        community_currentTv.text = sizeText
    }

    private fun startAnima() {
        (aerial_gif.drawable as? AnimationDrawable)?.let {
            if (!it.isRunning) {
                it.start()
            }
        }
    }

    private fun stopAnima() {
        (aerial_gif.drawable as? AnimationDrawable)?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
    }

    // Reads the outer mBannerDatas at bind time, so it must be notified after every change to that
    // list.
    inner class CommunityBannerAdapter :
        RecyclerView.Adapter<CommunityBannerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityBannerViewHolder {
            return CommunityBannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_banner_image, parent, false))
        }

        override fun getItemCount(): Int {
            return mBannerDatas.size
        }

        override fun onBindViewHolder(holder: CommunityBannerViewHolder, position: Int) {
            // The null-or-empty check covers the placeholder entry added by setBannerData.
            if (mBannerDatas[position].imgUrl.isNullOrEmpty()) {
                holder.imageView.setImageResource(R.drawable.ic_detail_pic_default)
                // Placeholder pages drop any earlier click listener and return.
                holder.itemView.setOnClickListener(null)
                return
            }

            holder.imageView.loadImage(
                mBannerDatas[position].imgUrl,
                R.drawable.ic_detail_pic_default,
                R.drawable.ic_detail_pic_default,
                R.drawable.ic_detail_pic_default
            )
            // The position is captured when the page is bound and passed to clickBanner on tap.
            holder.itemView.setOnClickListener {
                clickBanner(position)
            }
        }
    }

    inner class CommunityBannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView = itemView.findViewById(R.id.iv_banner)
    }

    fun clickBanner(position: Int) {
        // Both the garden id and the garden name must be non-empty before a tap opens anything.
        if (mGardenId.isEmpty() || mGardenName.isEmpty()) return

        // Page 0 opens the aerial screen only while an aerial URL is set and the aerial button is
        // checked. Otherwise it falls through to the detail screen like any other page, and the
        // return stops both screens from opening.
        if (position == 0) {
            if (!mAerialUrl.isNullOrEmpty() && aerial_rbtn.isChecked) {
                (context as? Activity)?.let { activity ->
                    AerialActivity.startMySelf(activity, mAerialUrl!!, mGardenId, mGardenName)
                }
                return
            }
        }

        mData?.let {
            // Placeholder pages with an empty imgUrl open nothing, and nothing opens while mData
            // is null.
            if (mBannerDatas.isNotEmpty() && !mBannerDatas[position].imgUrl.isNullOrEmpty()) {
                CommunityBannerDetailActivity.startMySelf(
                    context, it, mBannerDatas[position], mAerialUrl, mGardenId, mGardenName
                )

            }
        }
    }
}

/*
 * Shows a house's banner items as ViewPager2 pages, with six type buttons and a counter, all
 * driven by one shared list of banner beans. setBannerData fills that list, or puts in a single
 * default image when given nothing. It then refreshes the adapter, shows only the buttons whose
 * type occurs and highlights the first item's type. Swiping updates the "n/m" counter within the
 * current type and moves the highlight, and tapping a button jumps the pager to that type's first
 * item. lastSelectType is shared by both paths so each skips work when the type is unchanged.
 */
package com.belvotec.android.widget.banner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.com.belvotec.module_base.image.loadImage

import com.belvotec.android.R
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.hongkong.HongKongBannerDetailActivity
import com.belvotec.android.ui.hongkong.HongKongVideoPlayerActivity
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean

import kotlinx.android.synthetic.main.layout_hk_house_detail_banner.view.*

/**
 * 香港房源详情的 Banner
 */
class HongKongHouseDetailBannerView:ConstraintLayout {

    // Read directly by the inner adapter and the page callback, so every change must be followed
    // by notifyDataSetChanged, and positions from the pager index straight into it.
    private var mBannerDatas : MutableList<HongKongNewHouseBannerBean> = mutableListOf() //banner数据列表

    // Created in every constructor before setBannerData can run, so the safe call only matters if
    // that order changes.
    private var mBannnerAdapter : HouseBannerAdapter ?= null
    // Filled by the constructors with all six type buttons; checkText restyles each one on every
    // selection.
    private var mTextViews : MutableList<TextView> =  mutableListOf() // banner 类型切换按钮
    // Starts at 0, which matches no type code, so the first real selection is never skipped.
    private var lastSelectType = 0 // 上一个选中的类型

    /**
     * 设置 Banner 数据
     */
    @SuppressLint("CheckResult")
    fun setBannerData(bannerDatas: List<HongKongNewHouseBannerBean>?) {
        mBannerDatas.clear()

        // Each call resets the view's visibility state before deciding on the empty or non-empty
        // layout.
        center_img_gif.visibility = View.GONE
        indicator_layout.visibility = View.VISIBLE

        if (!bannerDatas.isNullOrEmpty()) {
            mBannerDatas.addAll(bannerDatas)

            // Uses position 0, because the pager shows the first item after a data refresh.
            setCurrentText()
        } else {
            indicator_layout.visibility = View.GONE
            // With null or empty input the pager still gets one type-4 item with empty URLs. It
            // passes the view's own id and the default drawable, so onBindViewHolder falls through
            // to setImageResource and shows that drawable.
            mBannerDatas.add(HongKongNewHouseBannerBean(id, 4, imgUrl = "", detailUrl = "", defaultImgUrl = R.drawable.ic_hk_default_banner))
        }
        // Must come after the list is rebuilt, because the adapter has no copy of its own.
        mBannnerAdapter?.notifyDataSetChanged()

        // The placeholder alone needs no type buttons, so the rest of the setup is skipped.
        if (bannerDatas.isNullOrEmpty()) {
            banner_rgroup.visibility = View.GONE
            return
        } else {
            banner_rgroup.visibility = View.VISIBLE
        }

        // Only whether each group is empty is used, to decide which buttons to show.
        val videoData = mBannerDatas.filter{
            it.type == 1
        }
        val vrData = mBannerDatas.filter{
            it.type == 2
        }
        val houseData = mBannerDatas.filter{
            it.type == 3
        }
        val imgData = mBannerDatas.filter{
            it.type == 4
        }
        val plansData = mBannerDatas.filter{
            it.type == 5
        }
        val aerialData = mBannerDatas.filter{
            it.type == 6
        }

        video_rbtn.visibility = if (videoData.isEmpty()) View.GONE else View.VISIBLE
        vr_rbtn.visibility = if (vrData.isEmpty()) View.GONE else View.VISIBLE
        // The button mapping matches the click listeners: aerial_rbtn is type 3 and
        // site_plans_rbtn is type 6.
        aerial_rbtn.visibility = if (houseData.isEmpty()) View.GONE else View.VISIBLE
        photo_rbtn.visibility = if (imgData.isEmpty()) View.GONE else View.VISIBLE
        plan_rbtn.visibility = if (plansData.isEmpty()) View.GONE else View.VISIBLE
        site_plans_rbtn.visibility = if (aerialData.isEmpty()) View.GONE else View.VISIBLE

        // Setting this first means a later swipe or button tap for the same type returns early. A
        // first item whose type is outside 1–6 leaves every button unhighlighted.
        lastSelectType = bannerDatas[0].type
        when(bannerDatas[0].type) {
            1 -> checkText(R.id.video_rbtn)
            2 -> checkText(R.id.vr_rbtn)
            3 -> checkText(R.id.aerial_rbtn)
            4 -> checkText(R.id.photo_rbtn)
            5 -> checkText(R.id.plan_rbtn)
            6 -> checkText(R.id.site_plans_rbtn)
        }

        checkTextView(bannerDatas[0].type)
    }

    /**
     * items 里面包含 VIDEOS_ITEM PICTURES PLANIMGS AERIALIMG ESTATEMAPS_ITEM VR_ITEM
     */
    inner class HouseBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The view type constants equal the bean type codes, so getItemViewType returns the type
         * unchanged for codes 1–6.
         */
        val VIDEOS_ITEM = 1
        val VR_ITEM = 2
        val ESTATEMAPS_ITEM = 3
        val PICTURES = 4
        val PLANIMGS = 5
        val AERIALIMG = 6

        @SuppressLint("CheckResult")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return LayoutInflater.from(context)
                .let { inflater ->
                    if (viewType == VIDEOS_ITEM || viewType == ESTATEMAPS_ITEM || viewType == VR_ITEM) {
                        inflater.inflate(R.layout.item_hk_type_banner_image, parent, false)
                            .let {
                                HouseTypeBannerViewHolder(it)
                            }
                    } else {
                        inflater.inflate(R.layout.item_banner_image, parent, false)
                            .let {
                                HouseBannerViewHolder(it)
                            }
                    }
                }
        }

        override fun getItemViewType(position: Int): Int {
            // Any code outside 1–6 is treated as PICTURES and so is drawn with the plain layout.
            return when (mBannerDatas[position].type) {
                1 -> VIDEOS_ITEM
                2 -> VR_ITEM
                3 -> ESTATEMAPS_ITEM
                4 -> PICTURES
                5 -> PLANIMGS
                6 -> AERIALIMG
                else -> PICTURES
            }
        }

        override fun getItemCount(): Int {
            return mBannerDatas.size
        }

        @SuppressLint("CheckResult")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imgUrl = mBannerDatas[position].imgUrl
            val defaultImgUrl = mBannerDatas[position].defaultImgUrl
            // Captures the bind-time position, so a tap reports the item that was bound here.
            holder.itemView.setOnClickListener {
                clickBanner(position)
            }

            // An empty or null imgUrl skips loading and shows the bean's default drawable
            // directly. Otherwise loadImage gets the same default drawable for each of its three
            // remaining arguments.
            if (holder is HouseBannerViewHolder) {
                if (imgUrl.isNullOrEmpty()) {
                    holder.imageView.setImageResource(defaultImgUrl)
                } else {
                    holder.imageView.loadImage(
                        imgUrl, defaultImgUrl, defaultImgUrl, defaultImgUrl
                    )
                }
            } else {
                if (holder is HouseTypeBannerViewHolder) {
                    // Holders are recycled, so any animation still running on the overlay's
                    // current drawable is stopped before its image is replaced.
                    stopAnima(holder.imageGif)
                    if (mBannerDatas[position].type == 1) {
                        // Type 1 gets a static play icon; type 2 gets vr_anim and any other type
                        // reaching here (type 3) gets aerial_anim, each started after it is set.
                        holder.imageGif.setImageResource(R.drawable.ic_video_play_big)
                    } else {
                        if (mBannerDatas[position].type == 2) {
                            holder.imageGif.setImageResource(R.drawable.vr_anim)
                            // startAnima only acts if the resource set just above gave the
                            // ImageView an AnimationDrawable.
                            startAnima(holder.imageGif)
                        } else {
                            holder.imageGif.setImageResource(R.drawable.aerial_anim)
                            startAnima(holder.imageGif)
                        }
                    }
                    holder.itemView.setOnClickListener {
                        clickBanner(position)
                    }
                    if (imgUrl.isNullOrEmpty()) {
                        holder.imageView.setImageResource(defaultImgUrl)
                    } else {
                        holder.imageView.loadImage(
                            imgUrl,
                            defaultImgUrl, defaultImgUrl, defaultImgUrl
                        )
                    }
                }
            }
        }
    }

    /**
     * 默认类型的 Banner 图
     */
    inner class HouseBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.iv_banner)
    }

    /**
     * 视频，VR 和航拍图类型的 Banner 图
     */
    inner class HouseTypeBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views must exist in item_hk_type_banner_image, since onBindViewHolder uses them
         * without null checks.
         */
        val imageView = itemView.findViewById<ImageView>(R.id.iv_hk_type_banner)
        val imageGif = itemView.findViewById<ImageView>(R.id.iv_hk_type_gif)
    }

    /**
     * 开始动画
     */
    private fun startAnima(imageView: ImageView) {
        // Any other kind of drawable is ignored, and a running animation is not restarted.
        val drawable = imageView.drawable
        (drawable as? AnimationDrawable)?.let {
            if (!it.isRunning) it.start()
        }
    }

    /**
     * 结束动画
     */
    private fun stopAnima(imageView: ImageView) {
        val drawable = imageView.drawable
        (drawable as? AnimationDrawable)?.let {
            if (it.isRunning) it.stop()
        }
    }


    constructor(context: Context) : super(context) {
        // Must run before the synthetic button and pager accessors below, which look up views
        // inside the inflated layout.
        View.inflate(context, R.layout.layout_hk_house_detail_banner, this)
        mTextViews.add(video_rbtn)
        mTextViews.add(vr_rbtn)
        mTextViews.add(aerial_rbtn)
        mTextViews.add(photo_rbtn)
        mTextViews.add(plan_rbtn)
        mTextViews.add(site_plans_rbtn)
        video_rbtn.setOnClickListener {
            checkText(video_rbtn.id)
            selectTypePage(1)
        }
        vr_rbtn.setOnClickListener {
            checkText(vr_rbtn.id)
            selectTypePage(2)
        }
        aerial_rbtn.setOnClickListener {
            checkText(aerial_rbtn.id)
            selectTypePage(3)
        }
        photo_rbtn.setOnClickListener {
            checkText(photo_rbtn.id)
            selectTypePage(4)
        }
        plan_rbtn.setOnClickListener {
            checkText(plan_rbtn.id)
            selectTypePage(5)
        }
        site_plans_rbtn.setOnClickListener {
            checkText(site_plans_rbtn.id)
            selectTypePage(6)
        }
        mBannnerAdapter = HouseBannerAdapter()
        // ViewPager2 keeps up to four pages on each side of the current one created and bound.
        banner_view.offscreenPageLimit = 4
        banner_view.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentText(position)
                // Swiping within one type keeps lastSelectType equal, so checkTextView returns
                // without restyling. Crossing into another type moves the highlight without moving
                // the pager.
                checkTextView(mBannerDatas[position].type)
            }
        })
        // Set after the callback is registered, so the first page selection reaches setCurrentText
        // and checkTextView.
        banner_view.adapter = mBannnerAdapter
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Same setup as the single-argument constructor, for inflation from XML.
        View.inflate(context, R.layout.layout_hk_house_detail_banner, this)
        mTextViews.add(video_rbtn)
        mTextViews.add(vr_rbtn)
        mTextViews.add(aerial_rbtn)
        mTextViews.add(photo_rbtn)
        mTextViews.add(plan_rbtn)
        mTextViews.add(site_plans_rbtn)
        video_rbtn.setOnClickListener {
            checkText(video_rbtn.id)
            selectTypePage(1)
        }
        vr_rbtn.setOnClickListener {
            checkText(vr_rbtn.id)
            selectTypePage(2)
        }
        aerial_rbtn.setOnClickListener {
            checkText(aerial_rbtn.id)
            selectTypePage(3)
        }
        photo_rbtn.setOnClickListener {
            checkText(photo_rbtn.id)
            selectTypePage(4)
        }
        plan_rbtn.setOnClickListener {
            checkText(plan_rbtn.id)
            selectTypePage(5)
        }
        site_plans_rbtn.setOnClickListener {
            checkText(site_plans_rbtn.id)
            selectTypePage(6)
        }
        mBannnerAdapter = HouseBannerAdapter()
        banner_view.offscreenPageLimit = 4
        banner_view.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentText(position)
                checkTextView(mBannerDatas[position].type)
            }
        })
        banner_view.adapter = mBannnerAdapter
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int) : super(context, attrs, defStyleAttr) {
        // Same setup as the single-argument constructor, with a default style attribute.
        View.inflate(context, R.layout.layout_hk_house_detail_banner, this)
        mTextViews.add(video_rbtn)
        mTextViews.add(vr_rbtn)
        mTextViews.add(aerial_rbtn)
        mTextViews.add(photo_rbtn)
        mTextViews.add(plan_rbtn)
        mTextViews.add(site_plans_rbtn)
        video_rbtn.setOnClickListener {
            checkText(video_rbtn.id)
            selectTypePage(1)
        }
        vr_rbtn.setOnClickListener {
            checkText(vr_rbtn.id)
            selectTypePage(2)
        }
        aerial_rbtn.setOnClickListener {
            checkText(aerial_rbtn.id)
            selectTypePage(3)
        }
        photo_rbtn.setOnClickListener {
            checkText(photo_rbtn.id)
            selectTypePage(4)
        }
        plan_rbtn.setOnClickListener {
            checkText(plan_rbtn.id)
            selectTypePage(5)
        }
        site_plans_rbtn.setOnClickListener {
            checkText(site_plans_rbtn.id)
            selectTypePage(6)
        }
        mBannnerAdapter = HouseBannerAdapter()
        banner_view.offscreenPageLimit = 4
        banner_view.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentText(position)
                checkTextView(mBannerDatas[position].type)
            }
        })
        banner_view.adapter = mBannnerAdapter
    }

    /**
     * 选中 TextView
     */
    private fun checkTextView(type:Int) {
        // Returns when the type is unchanged, so a page inside the same group does not restyle all
        // six buttons.
        if (lastSelectType == type) return
        lastSelectType = type
        when(type) {
            1 -> checkText(R.id.video_rbtn)
            2 -> checkText(R.id.vr_rbtn)
            3 -> checkText(R.id.aerial_rbtn)
            4 -> checkText(R.id.photo_rbtn)
            5 -> checkText(R.id.plan_rbtn)
            6 -> checkText(R.id.site_plans_rbtn)
        }
    }

    /**
     * 选中Banner类型
     */
    private fun selectTypePage(type:Int) {
        // Returns when the list is empty or the type is already selected. lastSelectType is
        // updated before the pager moves, so onPageSelected then sees the same type and skips
        // restyling.
        if (mBannerDatas.isEmpty()) return
        if (lastSelectType == type) return
        lastSelectType = type
        // Example: types [1,1,4,4,4,5] and the photo button give index 2. Buttons are only visible
        // for types present, so a visible button has a match.
        val indexOf = mBannerDatas.indexOfFirst { it.type == type }
        banner_view.currentItem = indexOf
    }

    /**
     * 点击 TextView
     */
    private fun checkText(i:Int) {
        mTextViews.forEach {
            // The tapped id gets the selected background and white text, and every other button is
            // reset to a transparent background and black text.
            it.setBackgroundResource(if (it.id == i) R.drawable.bg_hk_house_detail_banner_select else R.drawable.bg_transparent_fill)
            it.setTextColor(ContextCompat.getColor(context, if (it.id == i) R.color.white else R.color.black))
        }
    }

    /**
     * 设置 current type banner index
     */
    private fun setCurrentText(position: Int = 0) {
        // Example: types [1,4,4,5] at position 2 filter to the two type-4 items, and the matching
        // id is at index 1, so the counter reads "2/2". If two items of one type share an id, the
        // index of the first is shown.
        val listData = mBannerDatas.filter {
            it.type == mBannerDatas[position].type
        }
        val currentIndex = listData.indexOfFirst {
            it.id == mBannerDatas[position].id
        }
        // An index of -1 (no id match) is shown as "1".
        currentTv.text = "${if (currentIndex >= 0) { currentIndex+1 } else { "1" }}/${listData.size}"
    }

    /**
     * 点击事件
     */
    private fun clickBanner(position:Int) {
        // A position outside the list would throw here, so it relies on positions coming from the
        // bound adapter.
        if (mBannerDatas.isNotEmpty() && mBannerDatas[position] != null) {
            itemClick(mBannerDatas[position])
        }
    }

    /**
     * 点击 item 事件
     */
    private fun itemClick(model : HongKongNewHouseBannerBean) {
        when(model.type) {
            // 视频
            1 -> {
                if (model.detailUrl.isNullOrEmpty()) {
                    return
                }
                // videoType 0 opens the in-app player with detailUrl as given. Any other value
                // opens a web page with "http:" prefixed to detailUrl.
                if (model.videoType == 0) {
                    HongKongVideoPlayerActivity.startMySelf(context, model.detailUrl)
                } else {
                    // The web branches cast the view's context to Activity, so with any other
                    // context the cast throws ClassCastException.
                    AppWebActivity.startMySelf(context as Activity, "http:" + model.detailUrl, "视频")
                }
            }
            // vr
            2 -> {
                if (model.detailUrl.isNullOrEmpty()) {
                    return
                }
                AppWebActivity.startMySelf(context as Activity, model.detailUrl, "VR")
            }
            // 航拍图
            3 -> {
                if (model.detailUrl.isNullOrEmpty()) {
                    return
                }
                AppWebActivity.startMySelf(context as Activity, model.detailUrl, "航拍图")
            }
            else -> {
                // Types 4–6 and unknown codes open HongKongBannerDetailActivity with a copy of the
                // whole list plus the tapped item, so the default placeholder also goes this way.
                val datas : java.util.ArrayList<HongKongNewHouseBannerBean> = java.util.ArrayList()
                datas.addAll(mBannerDatas)
                HongKongBannerDetailActivity.startMySelf(context, datas, model)
            }
        }
    }
}

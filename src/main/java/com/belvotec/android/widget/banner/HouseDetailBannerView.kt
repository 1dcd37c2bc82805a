/*
 * Shows a house-detail banner as a ViewPager2 of images, where each item carries a bannerType (1
 * VR, 2 photo, 3 house type), along with a radio group of type tabs and an "n/m" counter.
 * setBannerData refills the shared list mBannerDatas, refreshes the inner adapter and decides
 * which tabs are visible. Checking a tab runs selectTypePage, which jumps to the first item of
 * that type, while swiping runs setCurrentText and checkTextView to update the counter and tab.
 * Both directions read and write lastSelectType, so a tab checked by a swipe does not move the
 * pager back. Tapping an item calls clickBanner, which opens VRActivity for VR items and
 * HouseDetailBannerDetailActivity for the others.
 */
package com.belvotec.android.widget.banner

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.PointSingleton

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belvotec.android.R
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.housedetails.newhouse.HouseDetailBannerDetailActivity
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerInformationBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.vr.VRActivity
import com.belvotec.android.widget.gyroscope.GyroscopeImageView
import com.belvotec.android.widget.gyroscope.GyroscopeTransFormation

import kotlinx.android.synthetic.main.layout_house_detail_banner.view.*

class HouseDetailBannerView : ConstraintLayout {
    // Identifiers sent with the VR click event and to both target screens; every constructor sets
    // them to defaults, and callers may overwrite them afterwards.
    var houseId: String
    var houseType: String
    var houseListingType: String
    var isSzPolicy: Boolean = false
    // This same list instance is read by the adapter, the counter and the click handler;
    // setBannerData clears and refills it in place rather than replacing it.
    internal var mBannerDatas: ArrayList<HouseBannerBean> = arrayListOf()
    private var mBannnerAdapter: HouseBannerAdapter? = null
    // Type of the tab last applied, 0 until data arrives; comparing against it stops the tab
    // listener and the page callback from re-triggering each other.
    private var lastSelectType = 0
    // Chooses which VRActivity.startMySelf overload clickBanner uses; the constructors and
    // setBannerData always give it a non-null value.
    private var mVRSourceType : String?
    var houseInfo: HouseInfo? = null
    var agentData: HouseDetailAgentBean? = null
    var isShowAgent = false

    // Each constructor repeats the same setup: inflate the layout, wire the tab listener, attach
    // the adapter with its page callback, and set default identifiers; a change to one must also
    // be made in the other two.
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_house_detail_banner, this)
        // bannerType: 1 = VR, 2 = photo, 3 = house type
        this.banner_rgroup.setOnCheckedChangeListener { group, _ ->
            when (group.checkedRadioButtonId) {
                R.id.vr_rbtn -> {
                    selectTypePage(1)
                }
                R.id.photo_rbtn -> {
                    selectTypePage(2)
                }
                R.id.house_type_rbtn -> {
                    selectTypePage(3)
                }
            }
        }
        mBannnerAdapter = HouseBannerAdapter()
        // Keeps up to four pages on each side of the current one laid out, so nearby VR and photo
        // pages are not rebuilt on each swipe.
        banner_view.offscreenPageLimit = 4
        banner_view.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentText(position)
                // Every bean needs a non-null bannerType, or this throws when its page is
                // selected.
                checkTextView(mBannerDatas[position].bannerType!!)
            }
        })
        banner_view.adapter = mBannnerAdapter
        // VR source: AN_JU_KE or ZHONG_QU
        mVRSourceType = "AN_JU_KE"
        houseListingType = "SALE"
        houseType = "secondHouses"
        houseId = ""
    }

    // Same setup as the one-argument constructor, used when the view is inflated from XML.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_house_detail_banner, this)
        // bannerType: 1 = VR, 2 = photo, 3 = house type
        this.banner_rgroup.setOnCheckedChangeListener { group, _ ->
            when (group.checkedRadioButtonId) {
                R.id.vr_rbtn -> {
                    selectTypePage(1)
                }
                R.id.photo_rbtn -> {
                    selectTypePage(2)
                }
                R.id.house_type_rbtn -> {
                    selectTypePage(3)
                }
            }
        }
        mBannnerAdapter = HouseBannerAdapter()
        banner_view.offscreenPageLimit = 4
        banner_view.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentText(position)
                checkTextView(mBannerDatas[position].bannerType!!)
            }
        })
        banner_view.adapter = mBannnerAdapter
        // VR source: AN_JU_KE or ZHONG_QU
        mVRSourceType = "AN_JU_KE"
        houseListingType = "SALE"
        houseType = "secondHouses"
        houseId = ""
    }

    // Same setup again, for inflation with a default style attribute.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_house_detail_banner, this)
        // bannerType: 1 = VR, 2 = photo, 3 = house type
        this.banner_rgroup.setOnCheckedChangeListener { group, _ ->
            when (group.checkedRadioButtonId) {
                R.id.vr_rbtn -> {
                    selectTypePage(1)
                }
                R.id.photo_rbtn -> {
                    selectTypePage(2)
                }
                R.id.house_type_rbtn -> {
                    selectTypePage(3)
                }
            }
        }
        mBannnerAdapter = HouseBannerAdapter()
        banner_view.offscreenPageLimit = 4
        banner_view.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentText(position)
                checkTextView(mBannerDatas[position].bannerType!!)
            }
        })
        banner_view.adapter = mBannnerAdapter
        // VR source: AN_JU_KE or ZHONG_QU
        mVRSourceType = "AN_JU_KE"
        houseListingType = "SALE"
        houseType = "secondHouses"
        houseId = ""
    }

    // Returns early when there is no data or the type is already current; the second check is what
    // lets checkTextView tick a tab without the pager jumping. Example: types [1,2,2,3] and type 3
    // give gotoIndex 3.
    internal fun selectTypePage(type: Int) {
        if (mBannerDatas.isEmpty()) {
            return
        }
        if (lastSelectType == type) {
            return
        } else {
            lastSelectType = type
        }
        // Always lands on the first item of that type, not the one the user last viewed within it.
        val gotoIndex = mBannerDatas.indexOfFirst {
            it.bannerType == type
        }
        banner_view.setCurrentItem(gotoIndex)
    }


    // Two view types: VR items get a layout with a gyroscope image and an animated badge,
    // everything else a plain image.
    inner class HouseBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        val NORMAL_ITEM = 1
        val VR_ITEM = 2
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(context)
            return if (viewType == NORMAL_ITEM) {
                HouseBannerViewHolder(layoutInflater.inflate(R.layout.item_banner_image, parent, false))
            } else {
                HouseVrBannerViewHolder(layoutInflater.inflate(R.layout.item_vr_banner_image, parent, false))
            }
        }

        /**
         * Only bannerType 1 maps to the VR layout; 2, 3 and null all use the normal layout.
         */
        override fun getItemViewType(position: Int): Int {
            val showtype = mBannerDatas[position].bannerType
            return if (showtype != 1) {
                NORMAL_ITEM
            } else {
                VR_ITEM
            }
        }

        override fun getItemCount(): Int {
            return mBannerDatas.size
        }

        /**
         * The click listeners capture this position, so they stay correct only while the list is
         * not changed without notifyDataSetChanged.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imgUrl = mBannerDatas[position].imgUrl
            val defaultImgUrl = mBannerDatas[position].defaultImgUrl
            when(holder) {
                is HouseBannerViewHolder -> {
                    holder.itemView.setOnClickListener { clickBanner(mBannerDatas[position],position) }
                    // A null or empty URL shows the local default drawable directly; otherwise the
                    // default serves as placeholder and error image for loadImage.
                    if (imgUrl.isNullOrEmpty()) {
                        holder.imageView.setImageResource(defaultImgUrl)
                    } else {
                        holder.imageView.loadImage(
                            imgUrl,
                            defaultImgUrl,
                            defaultImgUrl,
                            defaultImgUrl
                        )
                    }
                }
                is HouseVrBannerViewHolder -> {
                    // Stopping first and then resetting the drawable makes a recycled holder
                    // restart its badge animation from the beginning.
                    stopAnima(holder.imageGif)
                    holder.imageGif.setImageResource(R.drawable.vr_anim)
                    startAnima(holder.imageGif)
                    holder.vrImageView.setOnClickListener { clickBanner(mBannerDatas[position],position) }
                    if (imgUrl.isNullOrEmpty()) {
                        holder.vrImageView.setImageResource(defaultImgUrl)
                    } else {
                        // post defers loading until the view is laid out, so
                        // GyroscopeTransFormation receives the view's real width and height
                        // instead of zero.
                        holder.vrImageView.post {
                            val mWidth = holder.vrImageView.width
                            val mHeight = holder.vrImageView.height
                            val options = RequestOptions().centerCrop().also {
                                // The transformed image is neither written to nor read from
                                // Glide's disk cache.
                                it.transform(GyroscopeTransFormation(mWidth, mHeight))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                            }
                            holder.vrImageView.loadImage(imgUrl, options)
                        }
                    }
                }
            }
        }

    }




    // Example: types [1,2,2,3] with position 2 filter to the two photos; the item's id is at index
    // 1, so the text is "2/2". If the id is missing it shows 1, and with duplicate ids every match
    // shows the first match's number.
    internal fun setCurrentText(position: Int = 0) {
        val sameTypeDatas = mBannerDatas.filter { it.bannerType == mBannerDatas[position].bannerType}
        val currentIndex = sameTypeDatas.indexOfFirst { it.id == mBannerDatas[position].id}
        currentTv.text = "${if(currentIndex >=0) currentIndex+1 else 1}/${sameTypeDatas.size}"

    }

    // lastSelectType is updated before the radio is checked, so the listener's call to
    // selectTypePage sees the same type and leaves the pager where it is. Types outside 1 to 3
    // update the field but check no tab.
    internal fun checkTextView(type: Int) {
        if (lastSelectType == type) {
            return
        } else {
            lastSelectType = type
        }
        when (type) {
            1 -> {
                vr_rbtn.isChecked = true
            }
            2 -> {
                photo_rbtn.isChecked = true
            }
            3 -> {
                house_type_rbtn.isChecked = true
            }
        }
    }

    // VR items log a CLICK_VR event before the URL is checked, then open VRActivity only if the
    // URL is non-empty and the context is an Activity; a source value matching neither string
    // opens nothing.
    fun clickBanner(model: HouseBannerBean, position: Int) {
        if (model.bannerType == 1) {
            val track = mutableMapOf<String,String>()
            track["houseType"] = houseType
            track["listingType"] = houseListingType
            track["houseId"] = houseId
            PointSingleton.get().addPointData(context, "CLICK_VR", track)
            model.detailUrl?.takeIf {
                it.isNotEmpty()
            }?.let {
                (context as? Activity)?.let { ctx ->
                    if (mVRSourceType == "AN_JU_KE") {
                        VRActivity.startMySelf(
                            ctx, model.detailUrl,
                            houseType,houseListingType,houseId,houseInfo
                        )
                    } else if(mVRSourceType == "ZHONG_QU") {
                        VRActivity.startMySelf(
                            ctx, model.detailUrl,mVRSourceType!!,houseType,houseListingType,houseId
                        )
                    }
                }
            }
            return
        }
        // The placeholder item has an empty imgUrl, so tapping it does nothing; the detail screen
        // receives the whole list along with the tapped item.
        if (mBannerDatas.isEmpty() || mBannerDatas[position].imgUrl.isNullOrEmpty()){
            return
        }

        HouseDetailBannerDetailActivity.startMySelf(context, HouseBannerInformationBean(nid = houseId, houseType = houseType, houseListingType = houseListingType, isSzPolicy = isSzPolicy), agentData, houseInfo, mBannerDatas, mBannerDatas[position], isShowAgent)
    }
    /**
     * 房源VR播放
     */
    private fun startAnima(imageView: ImageView) {
        // Does nothing when the drawable is null, is not an AnimationDrawable or is already
        // running; stopAnima below mirrors this.
        val drawable: Drawable? = imageView.drawable
        if (drawable is AnimationDrawable) {
            if (!drawable.isRunning) {
                drawable.start()
            }
        }
    }

    /**
     * 房源VR停止
     */
    private fun stopAnima(imageView: ImageView) {
        val drawable: Drawable? = imageView.drawable
        if (drawable is AnimationDrawable) {
            if (drawable.isRunning) {
                drawable.stop()
            }
        }
    }

    // With a null or empty list, one placeholder is added (photo type, empty URL, default
    // drawable, the view's own id) and the indicator is hidden, so the pager never has zero pages.
    fun setBannerData(vrSourceType: String? = "AN_JU_KE" , bannerDataList: List<HouseBannerBean>? = arrayListOf()) {
        mBannerDatas.clear()
        indicator_layout.visibility = View.VISIBLE
        if (!bannerDataList.isNullOrEmpty()){
            mBannerDatas.addAll(bannerDataList)
            // Shows the counter for item 0, the page displayed after a refill.
            setCurrentText()
        } else {
            indicator_layout.visibility = View.GONE
            //默认加载一张
            mBannerDatas.add(
                HouseBannerBean(
                id = id, type = 0, bannerType = 2, detailUrl = "", imgUrl = "", defaultImgUrl = R.drawable.ic_detail_pic_default)
            )
        }
        mBannnerAdapter?.notifyDataSetChanged()
        // A null or empty source falls back to the same default the constructors use.
        mVRSourceType = if (vrSourceType.isNullOrEmpty()) "AN_JU_KE" else vrSourceType
        val vrList = mBannerDatas.filter { it.bannerType == 1 }
        val imgList = mBannerDatas.filter { it.bannerType == 2 }
        val houseList = mBannerDatas.filter { it.bannerType == 3 }
        // Counts how many of the three types appear, from 0 to 3, and hides the tab of each
        // missing type.
        var typeCount = 0
        if (vrList.isNotEmpty()){
            typeCount++
            vr_rbtn.visibility = View.VISIBLE
        } else {
            vr_rbtn.visibility = View.GONE
        }
        if (imgList.isNotEmpty()){
            typeCount++
            photo_rbtn.visibility = View.VISIBLE
        } else {
            photo_rbtn.visibility = View.GONE
        }
        if (houseList.isNotEmpty()){
            typeCount++
            house_type_rbtn.visibility = View.VISIBLE
        } else {
            house_type_rbtn.visibility = View.GONE
        }
        // Tabs are shown only for real data with at least two types: [2,2,3] shows them, while
        // [2,2] and the placeholder case hide them.
        if (!bannerDataList.isNullOrEmpty() && typeCount > 1) {
            banner_rgroup.visibility = View.VISIBLE
            // Setting lastSelectType first makes the tab listener's selectTypePage return early,
            // so checking the first item's tab leaves the pager on position 0. Any type other than
            // 1 or 2 checks the house-type tab.
            lastSelectType = bannerDataList[0].bannerType!!
            when(bannerDataList[0].bannerType) {
                1 -> {
                    vr_rbtn.isChecked = true
                }
                2 -> {
                    photo_rbtn.isChecked = true
                }
                else -> {
                    house_type_rbtn.isChecked = true
                }
            }
        } else {
            banner_rgroup.visibility = View.GONE
        }

    }

    // Holder for photo and house-type pages.
    inner class HouseBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.iv_banner)
    }

    // Holder for VR pages: the gyroscope image plus the badge that bind animates.
    inner class HouseVrBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vrImageView = itemView.findViewById<GyroscopeImageView>(R.id.vr_banner)
        val imageGif = itemView.findViewById<ImageView>(R.id.iv_type_gif)
    }


}

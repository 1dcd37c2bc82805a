/*
 * Shows a house's banner as a horizontal ViewPager2 of VR, video and photo pages. A radio group
 * jumps between those three kinds, and a text counter gives the position within the current kind.
 * setBannerData fills the mBannerDatas list that the adapter, the page callback and the radio
 * listener all read, and it shows only the radio buttons for kinds that are present. Radio checks
 * go through selectTypePage to move the pager, and page changes go through setCurrentText and
 * checkTextView to update the counter and the radio group; lastSelectType stops each side from
 * re-triggering the other. Taps open a VR, video or photo-gallery screen chosen by the page's
 * banner type.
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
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
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseVideoPlayerBean
import com.belvotec.android.ui.shortvideo.ShortVideoPlayerActivity
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel
import com.belvotec.android.ui.vr.VRActivity
import com.belvotec.android.widget.gyroscope.GyroscopeImageView
import com.belvotec.android.widget.gyroscope.GyroscopeTransFormation

/**
 * The three constructors match the standard View constructor signatures, so the view can be
 * created in code or inflated from XML, and each runs the same setup.
 */
class NewHouseDetailBannerView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        // Inflates the banner layout into this view itself, so the findViewById calls below search
        // the children it adds.
        inflate(context, R.layout.layout_new_house_detail_banner, this)
        // Checking a radio button moves the pager to the first page of that kind. checkTextView
        // also checks buttons from code, which fires this listener again, and lastSelectType makes
        // that second call a no-op.
        findViewById<RadioGroup>(R.id.banner_rgroup)
            .setOnCheckedChangeListener { group, _ ->
                when (group.checkedRadioButtonId) {
                    R.id.vr_rbtn -> {
                        selectTypePage(HOUSE_BANNER_TYPE_ROTATE)
                    }

                    R.id.video_rbtn -> {
                        selectTypePage(HOUSE_BANNER_TYPE_VIDEO)
                    }

                    R.id.photo_rbtn -> {
                        selectTypePage(HOUSE_BANNER_TYPE_PHOTO)
                    }
                }
            }
        mBannnerAdapter = HouseBannerAdapter()
        // Keeps up to four pages on each side of the current one created and bound rather than
        // recycled.
        findViewById<ViewPager2>(R.id.banner_view).offscreenPageLimit = 4
        // Every page change, whether from a swipe or from selectTypePage, refreshes the counter
        // and syncs the radio group; the position indexes mBannerDatas, which also backs the
        // adapter.
        findViewById<ViewPager2>(R.id.banner_view).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentText(position)
                // The selected entry must carry a non-null bannerType here, or the !! throws.
                checkTextView(mBannerDatas[position].bannerType!!)
            }
        })
        // The adapter reads mBannerDatas, which already exists here because property initializers
        // run before a secondary constructor's body.
        findViewById<ViewPager2>(R.id.banner_view).adapter = mBannnerAdapter

        // These four properties have no initializer, so every constructor has to assign them;
        // setBannerData and callers can overwrite them later.
        mVRSourceType = "ZHONG_QU"
        houseListingType = "SALE"
        houseType = "newHouses"
        houseId = ""
    }

    /**
     * Same setup as the one-argument constructor, with attributes passed on to the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_new_house_detail_banner, this)
        findViewById<RadioGroup>(R.id.banner_rgroup)
            .setOnCheckedChangeListener { group, _ ->
                when (group.checkedRadioButtonId) {
                    R.id.vr_rbtn -> {
                        selectTypePage(HOUSE_BANNER_TYPE_ROTATE)
                    }

                    R.id.video_rbtn -> {
                        selectTypePage(HOUSE_BANNER_TYPE_VIDEO)
                    }

                    R.id.photo_rbtn -> {
                        selectTypePage(HOUSE_BANNER_TYPE_PHOTO)
                    }
                }
            }
        mBannnerAdapter = HouseBannerAdapter()
        findViewById<ViewPager2>(R.id.banner_view).offscreenPageLimit = 4
        findViewById<ViewPager2>(R.id.banner_view).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentText(position)
                checkTextView(mBannerDatas[position].bannerType!!)
            }
        })
        findViewById<ViewPager2>(R.id.banner_view).adapter = mBannnerAdapter

        mVRSourceType = "ZHONG_QU"
        houseListingType = "SALE"
        houseType = "newHouses"
        houseId = ""
    }

    /**
     * Same setup again, for callers that also pass a default style attribute.
     */
    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_new_house_detail_banner, this)
        findViewById<RadioGroup>(R.id.banner_rgroup)
            .setOnCheckedChangeListener { group, _ ->
                when (group.checkedRadioButtonId) {
                    R.id.vr_rbtn -> {
                        selectTypePage(HOUSE_BANNER_TYPE_ROTATE)
                    }

                    R.id.video_rbtn -> {
                        selectTypePage(HOUSE_BANNER_TYPE_VIDEO)
                    }

                    R.id.photo_rbtn -> {
                        selectTypePage(HOUSE_BANNER_TYPE_PHOTO)
                    }
                }
            }
        mBannnerAdapter = HouseBannerAdapter()
        findViewById<ViewPager2>(R.id.banner_view).offscreenPageLimit = 4
        findViewById<ViewPager2>(R.id.banner_view).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentText(position)
                checkTextView(mBannerDatas[position].bannerType!!)
            }
        })
        findViewById<ViewPager2>(R.id.banner_view).adapter = mBannnerAdapter

        mVRSourceType = "ZHONG_QU"
        houseListingType = "SALE"
        houseType = "newHouses"
        houseId = ""
    }

    /**
     * houseType and houseListingType go into the VR click event and VRActivity, and houseId goes
     * to every screen; the photo path passes fixed strings for type and listing type instead.
     */
    var houseType: String
    var houseListingType: String
    /**
     * Read only when opening the photo gallery screen.
     */
    var isShowAgent: Boolean = false
    /**
     * Banner type last acted on by selectTypePage or checkTextView; it starts at 0, which is the
     * value of HOUSE_BANNER_TYPE_VIDEO.
     */
    private var lastSelectType: Int = 0
    private var mBannnerAdapter: HouseBannerAdapter? = null
    /**
     * Single list shared by the adapter, the counter and click handling; setBannerData clears and
     * refills it in place, so the same object stays shared.
     */
    private var mBannerDatas: ArrayList<HouseBannerBean> = ArrayList()
    /**
     * Chooses which VRActivity.startMySelf overload clickBanner calls; only "AN_JU_KE" and
     * "ZHONG_QU" open anything.
     */
    private var mVRSourceType: String?
    var houseId: String
    var houseInfo: HouseInfo? = null

    /**
     * Video models from the last setBannerData input, handed to the video player and the gallery
     * screen.
     */
    private val mVideoList = ArrayList<ShortVideoDataModel>()

    /**
     * Codes stored in HouseBannerBean.bannerType; the adapter treats any other value as a photo.
     */
    companion object {
        const val HOUSE_BANNER_TYPE_ROTATE = 1
        const val HOUSE_BANNER_TYPE_VIDEO = 0
        const val HOUSE_BANNER_TYPE_PHOTO = 2
    }

    /**
     * Maps each banner entry to one of three page layouts and routes taps. It reads the outer
     * view's mBannerDatas directly, so whoever changes that list must notify it afterwards.
     */
    inner class HouseBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Adapter view-type ids, separate from the banner type codes: video type 0 maps to 1,
         * rotate type 1 maps to 3, and everything else maps to 2.
         */
        val VIDEOS_ITEM = 1
        val PICTURES = 2
        val VR_ITEM = 3

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)
            val viewHolder: RecyclerView.ViewHolder

            // Any view type other than video or VR gets the plain image layout.
            if (viewType == VIDEOS_ITEM) {
                val view = inflater.inflate(R.layout.item_video_banner_image, parent, false)
                viewHolder = HouseVideoBannerViewHolder(view)
            } else if (viewType == VR_ITEM) {
                val view = inflater.inflate(R.layout.item_vr_banner_image, parent, false)
                viewHolder = HouseVrBannerViewHolder(view)
            } else {
                val view = inflater.inflate(R.layout.item_banner_image, parent, false)
                viewHolder = HouseBannerViewHolder(view)
            }
            return viewHolder
        }

        override fun getItemViewType(position: Int): Int {
            return when (mBannerDatas[position].bannerType) {
                HOUSE_BANNER_TYPE_VIDEO -> VIDEOS_ITEM
                HOUSE_BANNER_TYPE_ROTATE -> VR_ITEM
                else -> PICTURES
            }
        }

        override fun getItemCount(): Int {
            return mBannerDatas.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // defaultImgUrl is a drawable resource id, as setImageResource shows. It is set
            // directly when imgUrl is null or empty, and otherwise it is handed to loadImage three
            // times.
            val imageUrl = mBannerDatas[position].imgUrl
            val defaultImageUrl = mBannerDatas[position].defaultImgUrl

            if (holder is HouseBannerViewHolder || holder is HouseVideoBannerViewHolder) {
                // The listener keeps the bind-time position and looks the entry up again in
                // mBannerDatas when tapped.
                holder.itemView.setOnClickListener {
                    clickBanner(mBannerDatas[position], position)
                }
            }
            if (holder is HouseBannerViewHolder) {
                if (imageUrl.isNullOrEmpty()) {
                    holder.imageView.setImageResource(defaultImageUrl)
                } else {
                    holder.imageView.loadImage(
                        imageUrl,
                        defaultImageUrl,
                        defaultImageUrl,
                        defaultImageUrl
                    )
                }
            } else if (holder is HouseVideoBannerViewHolder) {
                if (imageUrl.isNullOrEmpty()) {
                    holder.imageView.setImageResource(defaultImageUrl)
                } else {
                    holder.imageView.loadImage(
                        imageUrl,
                        defaultImageUrl,
                        defaultImageUrl,
                        defaultImageUrl
                    )
                }
            } else if (holder is HouseVrBannerViewHolder) {
                // A running animation is stopped before its drawable is replaced, then the fresh
                // vr_anim drawable is started; both helpers do nothing unless the drawable is an
                // AnimationDrawable.
                stopAnima(holder.imageGif)
                holder.imageGif.setImageResource(R.drawable.vr_anim)
                startAnima(holder.imageGif)
                // Only VR pages attach the tap to the inner image rather than the whole item.
                holder.vrImageView.setOnClickListener {
                    clickBanner(mBannerDatas[position], position)
                }
                if (imageUrl.isNullOrEmpty()) {
                    holder.vrImageView.setImageResource(defaultImageUrl)
                } else {
                    // Posting waits until the image view has been laid out, so width and height
                    // are its real size rather than 0 on a first bind.
                    holder.vrImageView.post {
                        val width = holder.vrImageView.width
                        val height = holder.vrImageView.height
                        // The gyroscope transformation is built for the view's measured size, and
                        // disk caching is turned off for these VR images.
                        val requestOptions =
                            RequestOptions()
                                .centerCrop().transform(GyroscopeTransFormation(width, height))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)

                        holder.vrImageView.loadImage(imageUrl, requestOptions)
                    }
                }
            }
        }

        /**
         * VR entries log a CLICK_VR event with the house fields before detailUrl is checked, so
         * the event is recorded even when there is no URL to open.
         */
        internal fun clickBanner(model: HouseBannerBean, position: Int) {
            if (model.bannerType == HOUSE_BANNER_TYPE_ROTATE) {
                val map = mutableMapOf<String, String>()
                map["houseType"] = houseType
                map["listingType"] = houseListingType
                map["houseId"] = houseId
                PointSingleton.get().addPointData(context, "CLICK_VR", map)

                if (model.detailUrl.isNullOrEmpty()) {
                    return
                }
                // The VR screen opens only from an Activity context; with any other context the
                // tap does nothing more.
                val currentActivity = context as? Activity
                if (currentActivity != null) {
                    // The two source types call different VRActivity.startMySelf overloads:
                    // "AN_JU_KE" passes houseInfo and "ZHONG_QU" passes the source type. Any other
                    // value opens nothing.
                    if (mVRSourceType == "AN_JU_KE") {
                        VRActivity.startMySelf(
                            currentActivity,
                            model.detailUrl,
                            houseType,
                            houseListingType,
                            houseId, houseInfo
                        )
                    } else if (mVRSourceType == "ZHONG_QU") {
                        VRActivity.startMySelf(
                            currentActivity,
                            model.detailUrl,
                            mVRSourceType!!,
                            houseType,
                            houseListingType,
                            houseId
                        )
                    }
                }
            } else {
                // Non-VR taps come from the plain and video holders and are handed to itemClick.
                if (mBannerDatas.isNotEmpty() && (null != mBannerDatas[position])) {
                    itemClick(mBannerDatas[position], position)
                }
            }
        }

        private fun itemClick(model: HouseBannerBean, position: Int) {
            // Video taps open the player at this entry's video id, with mVideoList as the list;
            // entries without videoData are ignored.
            if (model.bannerType == HOUSE_BANNER_TYPE_VIDEO) {
                val videoData = model.videoData ?: return
                ShortVideoPlayerActivity.startMySelf(
                    context,
                    videoData.id,
                    houseInfo, agentData, mVideoList,
                    houseId, "new_house_video_list"
                )
            } else if (model.bannerType == HOUSE_BANNER_TYPE_PHOTO) {
                // Photo taps open the gallery with every entry plus the tapped one; entries with
                // no imgUrl are ignored.
                if (mBannerDatas.isEmpty()) {
                    return
                }
                val data = mBannerDatas[position]
                if (data.imgUrl.isNullOrEmpty()) {
                    return
                }
                val videoPlayerBean = NewHouseVideoPlayerBean(
                    houseInfo,
                    agentData,
                    mVideoList,
                    houseId
                )
                // This bean carries fixed "newHouses", "SALE" and false rather than the view's
                // houseType, houseListingType or isShowAgent.
                val bannerInfoBean =
                    HouseBannerInformationBean(
                        houseId,
                        "newHouses",
                        "SALE",
                        false,
                        videoPlayerBean
                    )

                HouseDetailBannerDetailActivity.startMySelf(
                    context,
                    bannerInfoBean,
                    agentData,
                    houseInfo,
                    mBannerDatas,
                    mBannerDatas[position],
                    isShowAgent
                )
            }
        }
    }

    /**
     * Holder for plain photo pages and for any unrecognised banner type.
     */
    inner class HouseBannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_banner)
    }

    inner class HouseVideoBannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_video_banner)
    }

    inner class HouseVrBannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * VR pages hold the gyroscope image plus a separate animated badge image.
         */
        val vrImageView: GyroscopeImageView = itemView.findViewById(R.id.vr_banner)
        val imageGif: ImageView = itemView.findViewById(R.id.iv_type_gif)
    }

    /**
     * Agent details passed to the video player and gallery screens; null until the caller sets
     * them.
     */
    var agentData: HouseDetailAgentBean? = null

    /**
     * Starts an AnimationDrawable only if it is not already running; other drawables are left
     * alone.
     */
    private fun startAnima(imageView: ImageView) {
        (imageView.drawable as? AnimationDrawable)?.apply {
            if (!isRunning) start()
        }
    }

    private fun stopAnima(imageView: ImageView) {
        (imageView.drawable as? AnimationDrawable)?.apply {
            if (isRunning) stop()
        }
    }

    /**
     * Replaces all banner content, and until it runs the pager is empty. For example, input
     * [video, photo, photo] hides the VR button and shows the video and photo buttons. It counts 2
     * kinds, so the radio group appears with the video button checked.
     */
    fun setBannerData(
        vrSourceType: String? = "ZHONG_QU",
        bannerDataList: List<HouseBannerBean>? = arrayListOf(),
    ) {
        mBannerDatas.clear()
        // The indicator is shown first and hidden again only for null or empty input.
        findViewById<RelativeLayout>(R.id.indicator_layout).visibility = View.VISIBLE
        if (bannerDataList.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.indicator_layout).visibility = View.GONE
            // Null or empty input gets one placeholder entry showing ic_detail_pic_default, so the
            // pager always has at least one page. Its first argument is this view's own View id.
            mBannerDatas.add(
                HouseBannerBean(
                    id,
                    HOUSE_BANNER_TYPE_ROTATE,
                    HOUSE_BANNER_TYPE_PHOTO,
                    "",
                    null,
                    null,
                    "",
                    R.drawable.ic_detail_pic_default
                )
            )
        } else {
            mBannerDatas.addAll(bannerDataList)
            // Resets the counter to the first page, e.g. "1/1" for [video, photo, photo].
            setCurrentText()
        }
        mBannnerAdapter?.notifyDataSetChanged()
        // A null or empty source type falls back to "ZHONG_QU".
        this.mVRSourceType =
            if (vrSourceType.isNullOrEmpty()) {
                "ZHONG_QU"
            } else vrSourceType
        // Each kind's button is shown only if at least one entry has that type, and mModuleCount
        // ends up as the number of kinds present, 0 to 3.
        val rotateList = mBannerDatas.filter { it.bannerType == HOUSE_BANNER_TYPE_ROTATE }
        val videoList = mBannerDatas.filter { it.bannerType == HOUSE_BANNER_TYPE_VIDEO }
        val photoList = mBannerDatas.filter { it.bannerType == HOUSE_BANNER_TYPE_PHOTO }
        var mModuleCount = 0
        if (rotateList.isNotEmpty()) {
            findViewById<RadioButton>(R.id.vr_rbtn).visibility = View.VISIBLE
            mModuleCount++
        } else {
            findViewById<RadioButton>(R.id.vr_rbtn).visibility = View.GONE
        }
        if (videoList.isNotEmpty()) {
            findViewById<RadioButton>(R.id.video_rbtn).visibility = View.VISIBLE
            mModuleCount++
        } else {
            findViewById<RadioButton>(R.id.video_rbtn).visibility = View.GONE
        }
        if (photoList.isNotEmpty()) {
            findViewById<RadioButton>(R.id.photo_rbtn).visibility = View.VISIBLE
            mModuleCount++
        } else {
            findViewById<RadioButton>(R.id.photo_rbtn).visibility = View.GONE
        }
        /**
         * 获取视频数据
         */
        // Rebuilt on every call from this call's entries, whatever the number of types.
        mVideoList.clear()
        // Entries with null videoData are skipped, so mVideoList can be shorter than the number of
        // video pages.
        bannerDataList?.forEach {
            if (it.bannerType == HOUSE_BANNER_TYPE_VIDEO && it.videoData != null) {
                it.videoData?.let { mVideoData -> mVideoList.add(mVideoData) }
            }
        }
        // The radio group appears only when two or more kinds are present; with one kind there is
        // nothing to switch between.
        if (bannerDataList.isNullOrEmpty() || mModuleCount <= 1) {
            findViewById<RadioGroup>(R.id.banner_rgroup).visibility = View.GONE
        } else {
            findViewById<RadioGroup>(R.id.banner_rgroup).visibility = View.VISIBLE
            // lastSelectType is set before the button is checked, so the listener's selectTypePage
            // returns early and the pager stays on page 0.
            lastSelectType = bannerDataList[0].bannerType!!
            when (bannerDataList[0].bannerType) {
                HOUSE_BANNER_TYPE_ROTATE -> {
                    findViewById<RadioButton>(R.id.vr_rbtn).isChecked = true
                }

                HOUSE_BANNER_TYPE_VIDEO -> {
                    findViewById<RadioButton>(R.id.video_rbtn).isChecked = true
                }

                else -> {
                    findViewById<RadioButton>(R.id.photo_rbtn).isChecked = true
                }
            }
        }
    }

    /**
     * 选择类型页面
     */
    private fun selectTypePage(bannerType: Int) {
        // Returns early when nothing is loaded or the type is already current, which stops the
        // loop between this method and checkTextView.
        if (mBannerDatas.isEmpty()) {
            return
        }
        if (lastSelectType == bannerType) {
            return
        }
        lastSelectType = bannerType
        // Jumps to the first page of the chosen kind, e.g. photo in [vr, video, photo, photo]
        // gives index 2; the pager then fires onPageSelected.
        val index = mBannerDatas.indexOfFirst { it.bannerType == bannerType }
        findViewById<ViewPager2>(R.id.banner_view).currentItem = index
    }

    /**
     * 设置当前文本数字
     */
    @SuppressLint("SetTextI18n")
    internal fun setCurrentText(position: Int = 0) {
        // The counter shows the position within the current kind. For [video A, photo B, photo C]
        // at position 2, typeList is [B, C] and C is found at index 1, so the text is "2/2".
        // Lookup is by id, so with repeated ids the first match wins, and no match shows "1".
        val typeList = mBannerDatas.filter { it.bannerType == mBannerDatas[position].bannerType }
        val index = typeList.indexOfFirst { it.id == mBannerDatas[position].id }
        val indexPostion = if (index >= 0) "${index + 1}" else "1"
        findViewById<AppCompatTextView>(R.id.currentTv).text = "$indexPostion/${typeList.size}"
    }

    /**
     * 切换banner选中按钮
     */
    internal fun checkTextView(bannerType: Int) {
        // Skips when the type is unchanged, so swiping within one kind leaves the radio group
        // alone. Otherwise checking a button fires the group listener, whose selectTypePage
        // returns early because lastSelectType already matches.
        if (lastSelectType == bannerType) {
            return
        }
        lastSelectType = bannerType
        when (bannerType) {
            HOUSE_BANNER_TYPE_VIDEO -> {
                findViewById<RadioButton>(R.id.video_rbtn).isChecked = true
            }

            HOUSE_BANNER_TYPE_ROTATE -> {
                findViewById<RadioButton>(R.id.vr_rbtn).isChecked = true
            }

            HOUSE_BANNER_TYPE_PHOTO -> {
                findViewById<RadioButton>(R.id.photo_rbtn).isChecked = true
            }
        }
    }
}

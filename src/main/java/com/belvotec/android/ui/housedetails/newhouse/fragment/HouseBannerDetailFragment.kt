/*
 * Shows a house's banner items as a swipeable pager of zoomable images and reports the current
 * page to the host. newInstance packs the title, start position, item list and optional
 * short-video data into the arguments. The host activity is captured as a listener in onAttach,
 * and onViewCreated then parses the arguments and builds the pager. Items of bannerType 0 or 1 get
 * an animated overlay whose tap opens the short-video player or the VR screen. Each page change
 * updates mCurrentIndex and sends a "title(n/total)" label to the listener.
 */
package com.belvotec.android.ui.housedetails.newhouse.fragment

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseVideoPlayerBean
import com.belvotec.android.ui.shortvideo.ShortVideoPlayerActivity
import com.belvotec.android.ui.vr.VRActivity
import kotlinx.android.synthetic.main.fragment_house_banner_detail.*
import kotlinx.android.synthetic.main.item_banner_detail_view.view.*

/**
 * 詳情頁 Banner Fragment
 */
class HouseBannerDetailFragment : AppBaseFragment() {

    // Set only in parseArguments, so calling getPageIndex before onViewCreated throws an
    // uninitialized-property error.
    private lateinit var title: String
    // Zero-based. It starts from SELECT_POSITION and then follows onPageSelected.
    private var mCurrentIndex: Int = 0
    private var mPhotoList: ArrayList<HouseBannerBean>? = null
    private var mListener: OnFragmentPageChangeListener? = null
    // Only needed when a bannerType 0 item is tapped. Without it, those taps do nothing.
    private var mNewHouseVideoPlayerBean: NewHouseVideoPlayerBean? = null  // 整合新房短視頻數據

    companion object {
        private const val TITLE = "title"
        private const val DATA = "data"
        private const val SELECT_POSITION = "selectPosition"
        private const val NEW_HOUSE_VIDEO_PLAYER = "newHouseVideoPlayer"

        /**
         * Build instances through this factory so that parseArguments finds every key it reads.
         */
        fun newInstance(
            title: String,
            selectPosition: Int,
            photoList: ArrayList<HouseBannerBean>,
            shortVideoPlayerBean: NewHouseVideoPlayerBean?
        ) = HouseBannerDetailFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putInt(SELECT_POSITION, selectPosition)
                putParcelableArrayList(DATA, photoList)
                // A null bean leaves the key out entirely, which is why parseArguments checks
                // containsKey before reading it.
                if (null != shortVideoPlayerBean) {
                    putParcelable(NEW_HOUSE_VIDEO_PLAYER, shortVideoPlayerBean)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: if the host does not implement the interface, mListener stays null and title
        // updates are silently skipped.
        mListener = context as? OnFragmentPageChangeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_banner_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, which reads the mPhotoList filled here.
        parseArguments()
        initView()
    }

    private fun parseArguments() {
        arguments?.let {
            // Throws if the title argument is missing.
            title = it.getString(TITLE)!!
            mPhotoList = it.getParcelableArrayList(DATA)
            mCurrentIndex = it.getInt(SELECT_POSITION)
            if (it.containsKey(NEW_HOUSE_VIDEO_PLAYER)) {
                mNewHouseVideoPlayerBean = it.getParcelable(NEW_HOUSE_VIDEO_PLAYER)
            }
        }
    }

    private fun initView() {
        // A null or empty list sets no adapter, so the pager stays blank and no listener is
        // registered.
        mPhotoList?.takeIf { it.isNotEmpty() }?.run {
            buildImageViewPager(this)
        }
    }

    private fun buildImageViewPager(mList: ArrayList<HouseBannerBean>) {
        // The fragment's context is the host activity, which itemClick later casts to Activity for
        // the VR screen.
        vp_image.adapter = BigImageViewAdapter(context!!, mList, mNewHouseVideoPlayerBean)
        // Keeps up to four pages on each side of the current one alive, so nearby swipes reuse
        // them instead of calling instantiateItem again.
        vp_image.setOffscreenPageLimit(4)
        vp_image.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                mCurrentIndex = position
                // For example, title "Photos", position 2 and 5 items give "Photos(3/5)".
                mListener?.onRefreshTitle(getPageIndex())
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        vp_image.setCurrentItem(mCurrentIndex, false)
    }

    fun getPageIndex(): String {
        // Shows a one-based index. The !! throws if no list was passed in the arguments.
        return "$title(${mCurrentIndex + 1}/${mPhotoList!!.size})"
    }

    fun setChildCurrentPosition(position: Int) {
        // Jumps straight to the page with no animation. Used by outside callers to sync this
        // pager.
        vp_image.setCurrentItem(position, false)
    }

    fun getChildPhotoList(): List<HouseBannerBean>? {
        // Returns a copy, so callers cannot change the list the adapter is showing.
        return mPhotoList?.toMutableList()
    }

    class BigImageViewAdapter(
        val context: Context,
        val imageUrlList: List<HouseBannerBean>,
        val newHouseVideoPlayerBean: NewHouseVideoPlayerBean? = null // 整合新房短視頻數據
    ) : PagerAdapter() {

        override fun getCount(): Int {
            return imageUrlList.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view === o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val layoutInflater = LayoutInflater.from(container.context)
            val view =
                layoutInflater.inflate(R.layout.item_banner_detail_view, container, false)
            val photoView = view.findViewById<PhotoView>(R.id.photoView)
            // 小視頻 & VR
            val layoutType = view.layout_type
            val imgType = view.img_gif
            // Types 2 and 3 are plain images, with no overlay and no click handler. Any other type
            // shows the overlay, but only 0 and 1 get an icon and an action.
            val isPlainImage = imageUrlList[position].bannerType == 2 || imageUrlList[position].bannerType == 3
            layoutType.visibility = if (isPlainImage) View.GONE else View.VISIBLE
            if (!isPlainImage) {
                // 設置樣式
                buildTypeView(imgType, imageUrlList[position])
                // Only the overlay is clickable, so pinch and zoom on the PhotoView are left
                // alone.
                layoutType.setOnClickListener { view -> itemClick(imageUrlList[position]) }
            }
            // A null or empty URL shows the bundled default drawable directly and skips Glide.
            if (imageUrlList[position].imgUrl.isNullOrEmpty()) {
                photoView.run {
                    setImageResource(imageUrlList[position].defaultImgUrl)
                }
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return view
            }
            // Glide loads the image asynchronously. The default drawable shows while loading and
            // stays if loading fails, and centerInside scales large images down to fit without
            // cropping.
            Glide.with(container.context)
                .load(imageUrlList[position].imgUrl)
                .centerInside()
                .placeholder(imageUrlList[position].defaultImgUrl)
                .error(imageUrlList[position].defaultImgUrl)
                .into(photoView)
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView(`object` as View)
        }

        private fun buildTypeView(imageView: ImageView, bannerBean: HouseBannerBean) {
            when (bannerBean.bannerType) {
                // The animation starts only if the resource inflates to an AnimationDrawable.
                // Otherwise the icon just shows as a still image.
                0 -> setImgStartAnimal(imageView, R.drawable.ic_new_house_video_play)
                1 -> setImgStartAnimal(imageView, R.drawable.vr_anim)
                else -> {
                }
            }
        }

        /**
         * 播放動畫
         */
        private fun setImgStartAnimal(
            imageView: ImageView,
            res: Int
        ) {
            // Stops any animation on the current drawable before it is replaced.
            stopAnima(imageView)
            imageView.setImageResource(res)
            val drawable = imageView.drawable
            if (drawable is AnimationDrawable) {
                if (!drawable.isRunning) {
                    drawable.start()
                }
            }
        }

        /**
         * 停止動畫
         */
        private fun stopAnima(imageView: ImageView) {
            val drawable = imageView.drawable
            if (drawable is AnimationDrawable) {
                if (drawable.isRunning) {
                    drawable.stop()
                }
            }
        }

        private fun itemClick(model: HouseBannerBean) {
            when (model.bannerType) {
                0 -> {
                    // Type 0 needs the shared player data. Without it the tap is ignored, and a
                    // missing videoData throws.
                    if (null == newHouseVideoPlayerBean) {
                        return
                    }
                    ShortVideoPlayerActivity.startMySelf(
                        context,
                        model.videoData!!.id,
                        newHouseVideoPlayerBean.houseInfo,
                        newHouseVideoPlayerBean.agentDetail,
                        newHouseVideoPlayerBean.data,
                        newHouseVideoPlayerBean.newHouseId,
                        "new_house_video_list"
                    )
                }
                // If vrData is null, nothing happens.
                1 -> model.vrData?.run {
                    // The AN_JU_KE branch passes houseInfo instead of a source type, so it uses a
                    // different startMySelf argument list.
                    if (this.VRSourceType == "AN_JU_KE") {
                        VRActivity.startMySelf(
                            context as Activity,
                            model.detailUrl,
                            this.houseType,
                            this.houseListingType,
                            this.houseId,
                            this.houseInfo
                        )
                    } else if (this.VRSourceType == "ZHONG_QU") {
                        VRActivity.startMySelf(
                            context as Activity,
                            model.detailUrl,
                            this.VRSourceType,
                            this.houseType,
                            this.houseListingType,
                            this.houseId
                        )
                    } else {
                        // Any other source type is sent the same way as ZHONG_QU, with that value
                        // passed explicitly.
                        VRActivity.startMySelf(
                            context as Activity,
                            model.detailUrl,
                            "ZHONG_QU",
                            this.houseType,
                            this.houseListingType,
                            this.houseId
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    interface OnFragmentPageChangeListener {
        /**
         * Receives the label built by getPageIndex each time the selected page changes.
         */
        fun onRefreshTitle(title: String?)
    }

}

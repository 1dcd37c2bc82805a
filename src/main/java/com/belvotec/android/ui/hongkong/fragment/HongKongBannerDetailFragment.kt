/*
 * Shows a swipeable pager of banner items passed in through the fragment arguments, starting at a
 * chosen index. newInstance packs the title, start position and item list into the arguments.
 * onViewCreated reads them back and, when the list is not empty, attaches a BigImageViewAdapter to
 * the vp_image pager. Each page loads its image with Glide and, for item types 1 to 3, shows an
 * animated overlay that opens a video player or a web page on tap. On every page change the
 * fragment builds a "title(current/total)" string and passes it to the host context, if that
 * context implements OnFragmentPageChangeListener.
 */
package com.belvotec.android.ui.hongkong.fragment

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.hongkong.HongKongVideoPlayerActivity
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.widget.BigImageViewPager

class HongKongBannerDetailFragment : AppBaseFragment() {

    /**
     * Items shown by the pager; stays null until parseArguments runs with arguments present.
     */
    private var mPhotoList: ArrayList<HongKongNewHouseBannerBean>? = null
    /**
     * Zero-based index of the visible page; it is seeded from the arguments, updated on each page
     * selection, and shown by pageIndex as mCurrentIndex + 1.
     */
    private var mCurrentIndex = 0
    private var mListener: OnFragmentPageChangeListener? = null
    private lateinit var title: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null instead of throwing when the host does not implement the listener, and
        // title refreshes are then skipped.
        mListener = context as? OnFragmentPageChangeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hong_kong_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be parsed before initView, because the pager setup reads mPhotoList and
        // mCurrentIndex.
        parseArguments()
        initView()
    }

    private fun parseArguments() {
        arguments?.let {
            title = it.getString(TITLE)!!
            mPhotoList = it.getParcelableArrayList(DATA)
            mCurrentIndex = it.getInt(SELECT_POSITION)
        }
    }

    private fun initView() {
        // With no items, the pager gets no adapter and no listener.
        if (mPhotoList.isNullOrEmpty()) return
        mPhotoList?.let { buildImageViewPager(it) }
    }

    private fun buildImageViewPager(mList: ArrayList<HongKongNewHouseBannerBean>) {
        requireView().findViewById<BigImageViewPager>(R.id.vp_image).adapter =
            BigImageViewAdapter(requireContext(), mList)
        // Keeps up to four pages on each side of the current one alive, so nearby pages are not
        // inflated again while swiping.
        requireView().findViewById<BigImageViewPager>(R.id.vp_image).offscreenPageLimit = 4
        requireView().findViewById<BigImageViewPager>(R.id.vp_image).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The index must be stored first because pageIndex reads it; for example,
                    // selecting position 2 of 5 items titled "A" sends "A(3/5)".
                    mCurrentIndex = position
                    mListener?.onRefreshTitle(pageIndex)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            }
        )
        // Jumps to the requested start page without a smooth scroll, after the adapter and
        // listener are in place.
        requireView().findViewById<BigImageViewPager>(R.id.vp_image)
            .setCurrentItem(mCurrentIndex, false)
    }

    /**
     * Lets the host move the pager directly; requireView throws if the fragment has no view yet.
     */
    fun setChildCurrentPosition(position: Int) {
        requireView().findViewById<BigImageViewPager>(R.id.vp_image)
            .setCurrentItem(position, false)
    }

    /**
     * Returns a new ArrayList holding the same items, so callers can't change the fragment's list
     * through it, or null before any arguments are parsed.
     */
    val childPhotoList: List<HongKongNewHouseBannerBean>?
        get() = if (mPhotoList != null) ArrayList(
            mPhotoList!!
        ) else null

    /**
     * Builds one page per banner item and returns the inflated page view as the key object, which
     * is why isViewFromObject compares by identity.
     */
    class BigImageViewAdapter(
        val context: Context,
        val imageUrlList: List<HongKongNewHouseBannerBean>
    ) :
        PagerAdapter() {

        override fun getCount(): Int {
            return imageUrlList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.item_hk_banner_detail_view, container, false)
            val photoView = view.findViewById<PhotoView>(R.id.photoView)
            val layoutType = view.findViewById<RelativeLayout>(R.id.layout_type)
            val imgGif = view.findViewById<ImageView>(R.id.img_gif)

            // Types 4, 5 and 6 hide the overlay. Every other type shows it, but only types 1 to 3
            // get an icon and a click action.
            when (imageUrlList[position].type) {
                4, 5, 6 -> {
                    layoutType.visibility = View.GONE
                }
                else -> {
                    layoutType.visibility = View.VISIBLE
                }
            }
            //添加点击事件
            if (layoutType.visibility == View.VISIBLE) {
                buildTypeView(imgGif, imageUrlList[position])
                layoutType.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View) {
                        itemClick(model = imageUrlList[position])
                    }
                })
            }

            val url = imageUrlList[position].imgUrl
            // With no URL, the item's default resource is shown directly and Glide is skipped. The
            // view must still be added to the container before it is returned.
            if (url.isNullOrEmpty()) {
                photoView.setImageResource(imageUrlList[position].defaultImgUrl)
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return view
            }
            // The default resource serves as the placeholder while loading and as the fallback if
            // the load fails.
            Glide.with(container.context).load(url).centerInside().placeholder(imageUrlList[position].defaultImgUrl).error(imageUrlList[position].defaultImgUrl).into(photoView)
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes exactly the view that instantiateItem returned for this page.
            container.removeView(`object` as View)
        }

        private fun buildTypeView(imageView: ImageView, bannerBean: HongKongNewHouseBannerBean) {
            when (bannerBean.type) {
                1 -> setImgStartAnimal(imageView, R.drawable.ic_video_play_big)
                2 -> setImgStartAnimal(imageView, R.drawable.vr_anim)
                3 -> setImgStartAnimal(imageView, R.drawable.aerial_anim)
            }
        }

        private fun setImgStartAnimal(imageView: ImageView, imageResource: Int) {
            // Any animation still running on the current drawable is stopped before that drawable
            // is replaced.
            stopAnima(imageView)
            imageView.setImageResource(imageResource)
            val animationDrawable: Drawable? = imageView.drawable
            // Only an AnimationDrawable is started; a static drawable is left as it is, and a
            // running animation is not restarted.
            if (animationDrawable != null && animationDrawable is AnimationDrawable && !animationDrawable.isRunning) {
                animationDrawable.start()
            }
        }

        private fun stopAnima(imageView: ImageView) {
            val drawable: Drawable? = imageView.drawable
            if (drawable != null && drawable is AnimationDrawable && drawable.isRunning) {
                drawable.stop()
            }
        }

        /**
         * Opens the target for types 1 to 3. It does nothing for other types, or when detailUrl is
         * null or empty.
         */
        private fun itemClick(model:HongKongNewHouseBannerBean){
            when (model.type) {
                1 -> {
                    val url = model.detailUrl
                    if (url.isNullOrEmpty()) return

                    if (model.videoType == 0) HongKongVideoPlayerActivity.startMySelf(
                        context,
                        url
                    ) else
                        AppWebActivity.startMySelf(
                            context as Activity,
                            "http:$url",
                            "视频"
                        )
                }
                2 -> {
                    val url = model.detailUrl
                    if (url.isNullOrEmpty()) return
                    AppWebActivity.startMySelf(context as Activity, url, "VR")
                }
                3 -> {
                    val url = model.detailUrl
                    if (url.isNullOrEmpty()) return
                    AppWebActivity.startMySelf(context as Activity, url, "航拍图")
                }
            }
        }
    }

    //获取页码
    val pageIndex: String
        get() = StringBuilder().append(title).append('(').append(mCurrentIndex + 1)
            .append('/').append(mPhotoList!!.size).append(')').toString()

    /**
     * Implemented by the host context to receive the "title(current/total)" string on each page
     * change.
     */
    interface OnFragmentPageChangeListener {
        //刷新title
        fun onRefreshTitle(title: String)
    }

    companion object {
        private const val DATA = "data"
        private const val TITLE = "title"
        private const val SELECT_POSITION = "selectPosition"

        /**
         * Puts the title, start index and items into the arguments Bundle, so they survive
         * fragment re-creation and parseArguments can read them back under the same keys.
         */
        fun newInstance(
            title: String,
            selectPosition: Int,
            photoList: ArrayList<HongKongNewHouseBannerBean>
        ): HongKongBannerDetailFragment {
            val fragment = HongKongBannerDetailFragment()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putInt(SELECT_POSITION, selectPosition)
            args.putParcelableArrayList(DATA, photoList)
            fragment.setArguments(args)
            return fragment
        }
    }
}

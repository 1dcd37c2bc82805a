/*
 * Shows either one aerial photo with an animated overlay that opens AerialActivity on tap, or a
 * swipeable pager of zoomable photos. Which one appears depends on the factory that built the
 * fragment. onViewCreated parses the Bundle before building the view, so every later method reads
 * fields set from the arguments. In the pager case, each page change stores the new index and
 * pushes a title string from getPageIndex to the host, if the host implements
 * OnFragmentPageChangeListener. The host can also move the pager with setChildCurrentPosition and
 * read a copy of the photo list.
 */
package com.belvotec.android.ui.community.fragment

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.com.belvotec.module_base.image.loadImage

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.community.AerialActivity
import com.belvotec.android.widget.BigImageViewPager

class CommunityBannerDetailFragment : AppBaseFragment() {
    companion object {
        /**
         * Bundle keys shared by both factories and parseArguments; renaming a key on only one side
         * would leave the matching field unset.
         */
        private const val DATA = "data"
        private const val SELECT_POSITION = "selectPosition"
        private const val TITLE = "title"
        private const val IMAGE_URL = "imageUrl"
        private const val URL = "url"
        private const val GARDEN_ID = "gardenId"
        private const val GARDEN_NAME = "gardenName"
        private const val IS_AERIAL = "isAerial"

        /**
         * 航拍照片
         */
        fun newInstance(title: String, imageUrl: String?, url: String, gardenId: String, gardenName: String): CommunityBannerDetailFragment {
            val fragment = CommunityBannerDetailFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            // IS_AERIAL true makes parseArguments read the URL and garden fields and ignore DATA
            // and SELECT_POSITION.
            bundle.putBoolean(IS_AERIAL, true)
            bundle.putString(IMAGE_URL, imageUrl)
            bundle.putString(URL, url)
            bundle.putString(GARDEN_ID, gardenId)//航拍必传的参数
            bundle.putString(GARDEN_NAME, gardenName)//航拍必传的参数
            fragment.arguments = bundle
            return fragment
        }

        /**
         * IS_AERIAL is not put here, so getBoolean returns false and the pager path is taken;
         * selectPosition 2 opens the third photo.
         */
        fun newInstance(title: String, selectPosition: Int, photoList: ArrayList<String>): CommunityBannerDetailFragment {
            val fragment = CommunityBannerDetailFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putInt(SELECT_POSITION, selectPosition)
            bundle.putStringArrayList(DATA, photoList)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Zero-based page index, seeded from SELECT_POSITION and then kept in step with the pager by
     * onPageSelected.
     */
    private var mCurrentIndex = 0 // 当前选中下标
    private var mPhotoList: ArrayList<String>? = null
    /**
     * Must be set by parseArguments before getPageIndex runs, or reading it throws.
     */
    private lateinit var title: String
    private var isAerial = false
    private var aerialImageUrl: String? = ""
    private var aerialUrl: String? = ""
    private var gardenId: String? = ""
    private var gardenName: String? = "" //必传的参数

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The soft cast means a host that does not implement the listener gets no title updates
        // instead of a crash.
        mListener = context as? OnFragmentPageChangeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_community_banner_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, which branches on isAerial and reads the parsed fields.
        parseArguments()
        initView()
    }

    private fun parseArguments() {
        arguments?.let {
            // Both factories always put TITLE, so the assertion holds for fragments they build; a
            // Bundle without it throws here.
            title = it.getString(TITLE)!!
            isAerial = it.getBoolean(IS_AERIAL)
            if (isAerial) {
                aerialImageUrl = it.getString(IMAGE_URL)
                aerialUrl = it.getString(URL)
                gardenId = it.getString(GARDEN_ID)//必传的参数
                gardenName = it.getString(GARDEN_NAME)//必传的参数
            } else {
                // mPhotoList stays null if DATA is missing; buildNormalView then leaves the pager
                // empty.
                mPhotoList = it.getStringArrayList(DATA)
                mCurrentIndex = it.getInt(SELECT_POSITION)
            }
        }
    }

    private fun initView() {
        // Exactly one container is visible: the aerial layout when isAerial, the pager otherwise.
        requireView().findViewById<RelativeLayout>(R.id.layout_aerial).visibility =
            if (isAerial) View.VISIBLE else View.GONE
        requireView().findViewById<BigImageViewPager>(R.id.vp_image).visibility =
            if (isAerial) View.GONE else View.VISIBLE
        if (isAerial) {
            //航拍
            buildAerialView()
        } else {
            //正常
            buildNormalView()
        }
    }

    //航拍
    private fun buildAerialView() {
        // With no image URL the aerial layout stays visible but empty, with no animation and no
        // click handler.
        if (aerialImageUrl.isNullOrEmpty()) return
        //图片赋值
        requireView().findViewById<ImageView>(R.id.aerial_img).let {
            it.loadImage(aerialImageUrl!!)
        }
        //动画效果
        startAnima()
        requireView().findViewById<ImageView>(R.id.aerial_img).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                //航拍参数判断
                if (aerialUrl.isNullOrEmpty() || gardenId.isNullOrEmpty() || gardenName.isNullOrEmpty()) return
                //跳转漫游
                (context as? Activity)?.let {
                    AerialActivity.startMySelf(it, aerialUrl!!, gardenId!!, gardenName!!)
                }

            }
        })
    }

    //控制动画
    private fun startAnima() {
        requireView().findViewById<ImageView>(R.id.aerial_gif).let {
            it.drawable?.let {
                // Starts only an AnimationDrawable that is not already running, so repeated calls
                // do not restart the frames.
                if (it is AnimationDrawable) {
                    if (!it.isRunning)
                        it.start()
                }
            }
        }
    }

    //正常
    private fun buildNormalView() {
        // A null or empty list leaves the pager without an adapter.
        if (!mPhotoList.isNullOrEmpty()) {
            requireView().findViewById<BigImageViewPager>(R.id.vp_image).adapter =
                BigImageViewAdapter(requireContext(), mPhotoList!!)
            // Keeps up to 4 pages on each side of the current one, so nearby photos are not
            // reloaded while swiping.
            requireView().findViewById<BigImageViewPager>(R.id.vp_image).offscreenPageLimit = 4
            requireView().findViewById<BigImageViewPager>(R.id.vp_image)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        mCurrentIndex = position
                        // The host receives the new title after the index is updated, so the
                        // string reflects the page just selected.
                        mListener?.onRefreshTitle(getPageIndex())
                    }
                })
            // Opens on the page from the arguments without a scroll animation.
            requireView().findViewById<BigImageViewPager>(R.id.vp_image).setCurrentItem(mCurrentIndex, false)
        }
    }

    /**
     * Set in onAttach; null when the host does not implement the interface.
     */
    private var mListener: OnFragmentPageChangeListener? = null

    /**
     * For the title "户型图", index 1 and 5 photos, this gives "2/5"; for another title T it gives
     * "T(2/5)"; for the aerial variant it gives the title alone. The non-aerial branches assert
     * that mPhotoList is non-null.
     */
    fun getPageIndex(): String {
        return if (isAerial) {
            title
        } else if (title == "户型图") {
            "${mCurrentIndex + 1}/${mPhotoList!!.size}"
        } else {
            "${title}(${mCurrentIndex + 1}/${mPhotoList!!.size})"
        }
    }

    fun setChildCurrentPosition(position: Int) {
        // requireView throws if called before the view exists or after it is destroyed; a page
        // change here goes through the same onPageSelected listener.
        requireView().findViewById<BigImageViewPager>(R.id.vp_image).setCurrentItem(position, false)
    }

    fun getChildPhotoList(): List<String>? {
        // Returns a new list, so changes by the caller do not reach the adapter; null for the
        // aerial variant.
        return mPhotoList?.toMutableList()
    }


    /**
     * Implemented by the host activity to receive the string built by getPageIndex.
     */
    interface OnFragmentPageChangeListener {
        /**
         * 刷新标题
         */
        fun onRefreshTitle(title: String)
    }


    /**
     * Builds one zoomable PhotoView per page on demand; the ViewPager decides which pages exist at
     * any time.
     */
    class BigImageViewAdapter(val context: Context, val imageUrlList: List<String>) :
        PagerAdapter() {

        override fun getCount(): Int {
            return imageUrlList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val imageView = PhotoView(container.context)
            // Each URL is scaled to fit inside the view, with the same thumbnail shown while
            // loading and on error.
            Glide.with(container.context).load(imageUrlList[position])
                .centerInside()
                .placeholder(R.drawable.ic_default_house_thumbnail)
                .error(R.drawable.ic_default_house_thumbnail)
                .into(imageView)
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The pager passes back the object returned by instantiateItem, which is the view
            // itself.
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Pages match by identity because instantiateItem uses the view as its own key.
            return view === obj
        }
    }
}

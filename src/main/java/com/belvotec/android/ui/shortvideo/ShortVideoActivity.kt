/*
 * Shows short videos in category tabs, with one ShortVideoListFragment per category paged by a
 * ViewPager2. The presenter fetches the categories, and updateVideoType builds the tabs, fragments
 * and pager, keeping tab selection and page position in step both ways. Follow, share and login
 * changes reach every fragment in videoFragments, whether they come from the base class hooks or
 * from EventBus events.
 */
package com.belvotec.android.ui.shortvideo

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.com.belvotec.module_base.image.loadImage

import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.ui.shortvideo.bean.VideoStatusListBean
import com.belvotec.android.ui.shortvideo.event.ChangeFollowStatusEvent
import com.belvotec.android.ui.shortvideo.event.ChangeShareEvent
import com.belvotec.android.ui.shortvideo.fragment.ShortVideoListFragment
import com.belvotec.android.ui.shortvideo.presenter.ShortVideoPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShortVideoActivity: BaseShortVideoActivity(){


    /**
     * Index i holds the fragment for tab i and page i; the pager adapter hands out these same
     * instances.
     */
    private val videoFragments: MutableList<ShortVideoListFragment> = mutableListOf()

    private lateinit var mPresenter: ShortVideoPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_video)
        setTitle("视频看房")
        mPresenter = ShortVideoPresenter(this)
        mPresenter.getStatusList()
    }

    override fun changeFollowSuccessAfter(videoId: Int, isFollowStatus: Boolean) {
        videoListFollowStatusChange(videoId, isFollowStatus)
    }

    override fun loginSuccessAfter() {
       for (fragment in videoFragments){
           fragment.loginSuccessAfter()
       }
    }

    /**
     * Every fragment is told, not only the visible one.
     */
    private fun videoListFollowStatusChange(videoId: Int, isFollowStatus: Boolean){
        videoFragments.forEach { fragment ->
            fragment.changeFollowSuccessAfter(videoId, isFollowStatus)
        }
    }
    private fun videoListShareNumChange(videoId: Int){
        videoFragments.forEach { fragment ->
            fragment.changeShareNumAfter(videoId)
        }
    }

    fun updateVideoType(data: MutableList<VideoStatusListBean.DataBean>) {
        // Existing tabs are removed first; with an empty list the method stops here and leaves the
        // pager untouched.
        findViewById<TabLayout>(R.id.video_tablayout).removeAllTabs()
        if(data.isEmpty()){
            return
        }else{
            // More than three categories scroll and three or fewer share the width, e.g. 4 gives
            // scrollable and 3 gives fixed.
            findViewById<TabLayout>(R.id.video_tablayout).tabMode = if(data.size > 3){
                TabLayout.MODE_SCROLLABLE
            }else{
                TabLayout.MODE_FIXED
            }
        }
        for ((index, category) in data.withIndex()){
            val tab = findViewById<TabLayout>(R.id.video_tablayout).newTab()
            val view = View.inflate(this, R.layout.layout_short_video_tab, null)
            view.findViewById<TextView>(R.id.iv_tab_title).text = category.name
            // The icon shows only when iconUse is 1; any other value hides it and skips loading.
            view.findViewById<ImageView>(R.id.iv_tab_icon).visibility = if(category.iconUse == 1) View.VISIBLE else View.GONE
            if(category.iconUse == 1){
                view.findViewById<ImageView>(R.id.iv_tab_icon).loadImage(category.icon, 0, 0, 0)
            }
            // The fragment is added in the same loop as its tab, which keeps the list index equal
            // to the tab position.
            videoFragments.add(ShortVideoListFragment.newInstance(category.id))
            // The first tab starts bold because it is the one selected at the end; the listener
            // below keeps bold on the selected tab afterwards.
            view.findViewById<TextView>(R.id.iv_tab_title).typeface = if(index == 0){
                Typeface.defaultFromStyle(Typeface.BOLD)
            }else{
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            tab.customView = view
            findViewById<TabLayout>(R.id.video_tablayout).addTab(tab)
        }
        // Tab to pager: selecting a tab bolds its title and smooth-scrolls the pager to the same
        // position.
        findViewById<TabLayout>(R.id.video_tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if(tab != null){
                    tab.customView?.findViewById<TextView>(R.id.iv_tab_title)
                        ?.apply {
                            this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        }
                    findViewById<ViewPager2>(R.id.video_viewpager).setCurrentItem(tab.position, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if(tab != null){
                    tab.customView?.findViewById<TextView>(R.id.iv_tab_title)
                        ?.apply {
                            this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        }
                }
            }

            // Reselection does nothing, which ends the loop when the page callback selects a tab
            // that is already selected.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        // The limit is the category count capped at 3, e.g. 5 categories give 3 and 2 give 2. The
        // early return for an empty list keeps this at 1 or more.
        findViewById<ViewPager2>(R.id.video_viewpager).offscreenPageLimit = data.size.coerceAtMost(3)
        // createFragment returns the stored instance for each position instead of building a new
        // one.
        findViewById<ViewPager2>(R.id.video_viewpager).adapter = object : FragmentStateAdapter(this.supportFragmentManager, this.lifecycle){
            override fun getItemCount(): Int {
               return videoFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return videoFragments[position]
            }

        }
        // Pager to tab: a swipe selects the matching tab, which restyles the titles through the
        // tab listener.
        findViewById<ViewPager2>(R.id.video_viewpager).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                val tabAt: TabLayout.Tab? = findViewById<TabLayout>(R.id.video_tablayout).getTabAt(position)
                if (tabAt != null) {
                    findViewById<TabLayout>(R.id.video_tablayout).selectTab(tabAt)
                }
            }
        })
        // Ensures tab 0 is selected once setup is done, so the pager and title styles start on the
        // first category.
        findViewById<TabLayout>(R.id.video_tablayout).getTabAt(0)?.select()
    }
    /**
     * Follow changes posted elsewhere through EventBus are applied to every list on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeFollowStatus(data: ChangeFollowStatusEvent){
        videoListFollowStatusChange(data.videoId, data.isFollowStatus)
    }

    /**
     * Share counts are updated in every list for the given video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeShareNum(data: ChangeShareEvent){
        videoListShareNumChange(data.videoId)
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }
}

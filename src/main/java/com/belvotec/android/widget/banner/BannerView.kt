/*
 * A frame that shows a paged image carousel with a page indicator and advances it automatically.
 * Each call to updateBannerData builds a fresh adapter holding the current click callback and
 * attaches it to the pager. For more than one item it also shows and binds the indicator and
 * restarts a timer. The timer ticks every five seconds on the main thread and moves to the next
 * page, wrapping to the first. When the context is an AppCompatActivity, its destroy event stops
 * the timer; otherwise the caller must call stopAutoRotation.
 */
package com.belvotec.android.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2

import cn.com.belvotec.module_base.util.UIUtil

import com.belvotec.android.R
import com.belvotec.android.annotation.BannerType
import com.belvotec.android.main.adapter.BannerPagerAdapter
import com.belvotec.android.widget.CustomIndicator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.layout_banner.view.*

/**
 * Description: 轮播控件
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr), LifecycleObserver{

    private var mAutoRotationDisposable: Disposable? = null
    // Does nothing by default. The adapter receives the function when updateBannerData runs, so
    // setClickSavePoint must be called before that for the callback to reach the pages.
    private var savePoint: (Int) -> Unit ={ _ ->}

    private val DEFAULT_AUTO_ROTATION_TIME = 5000L //5秒

    // Used as the period of the timer, while DEFAULT_AUTO_ROTATION_TIME is its initial delay, so
    // the first page change and every later one are both 5000 ms apart.
    private val mAutoRotationTime = DEFAULT_AUTO_ROTATION_TIME

    init {
        inflate(context, R.layout.layout_banner, this)
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?){
        // 关联生命周期
        val context = context
        // Only an AppCompatActivity context gets lifecycle observation, which is what stops the
        // timer on destroy.
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(this)
        }

        val mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView)
        // DOT is used when the attribute is absent. A value matching neither branch leaves the
        // indicator unchanged.
        when(mTypedArray.getInt(R.styleable.BannerView_indicatorType, BannerType.DOT)){
            BannerType.DOT -> setDotType()
            BannerType.ROUND_LINE -> setRoundLineType()
        }
        mTypedArray.recycle()

    }

    /**
     * 使用注解的方式区分轮盘指示器的样式
     *
     * @param type 样式类型.
     */
    fun setIndicatorType(@BannerType type: Int) {
        when (type) {
            BannerType.DOT -> setDotType()
            BannerType.ROUND_LINE -> setRoundLineType()
        }
    }

    fun setClickSavePoint(savePoint: (item: Int) -> Unit){
        this.savePoint = savePoint
    }

    fun updateBannerData(imageList: MutableList<BannerBean>){
        // A new adapter is built on every call, so each update replaces all pages and the current
        // savePoint.
        val bannerPagerAdapter = BannerPagerAdapter(savePoint)
        bannerPagerAdapter.setBannerDatas(imageList)
        // 设置适配器
        findViewById<ViewPager2>(R.id.vpInteresting).adapter = bannerPagerAdapter
        // With exactly one item the indicator is hidden and no timer starts. An empty list takes
        // the else branch, where startAutoRotation checks the adapter's own item count.
        if(imageList.size == 1){
            findViewById<CustomIndicator>(R.id.ciInteresting).visibility = INVISIBLE
        }else{
            findViewById<CustomIndicator>(R.id.ciInteresting).visibility = VISIBLE
            findViewById<CustomIndicator>(R.id.ciInteresting).bindViewPager(
                    findViewById(R.id.vpInteresting)
            )
            //开启自动播放
            startAutoRotation()
        }

    }

    fun startAutoRotation(){
        stopAutoRotation()
        // Stopping first keeps at most one timer alive when this is called repeatedly. The timer
        // is not started when there is no adapter or it holds one item or none.
        if (vpInteresting.adapter==null || vpInteresting.adapter!!.itemCount<=1){
            return
        }
        mAutoRotationDisposable = Observable.interval(DEFAULT_AUTO_ROTATION_TIME, mAutoRotationTime, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer{
                    // When this view is not VISIBLE the tick is skipped, but the timer keeps
                    // running.
                    if (visibility == VISIBLE){
                        // Example: with 3 items on page 2, (2 + 1) % 3 = 0 wraps back to the first
                        // page.
                        vpInteresting.currentItem = (vpInteresting.currentItem + 1) % vpInteresting.adapter!!.itemCount
                    }
                },
                Consumer{
                    // An error ends the stream. Rotation then stays off until startAutoRotation is
                    // called again.
                    stopAutoRotation()
                }
        )
    }

    fun stopAutoRotation() {
        // The reference is cleared only when the subscription was still live. An already disposed
        // one stays referenced until the next start replaces it.
        if (mAutoRotationDisposable != null &&!mAutoRotationDisposable!!.isDisposed) {
            mAutoRotationDisposable!!.dispose()
            mAutoRotationDisposable = null
        }
    }

    // Runs when the observed activity is destroyed, ending the timer so it no longer ticks.
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopAutoRotation()
    }

    /**
     * 设置指示器为圆角线条样式.
     */
    private fun setRoundLineType() {
        findViewById<CustomIndicator>(R.id.ciInteresting).setIndicatorType(BannerType.ROUND_LINE)
        findViewById<CustomIndicator>(R.id.ciInteresting).setIndicatorHeight(UIUtil.dip2px(3f))
        findViewById<CustomIndicator>(R.id.ciInteresting).setIndicatorWidth(UIUtil.dip2px(14f))
    }

    /**
     * 设置指示器为点样式.
     */
    private fun setDotType() {
        findViewById<CustomIndicator>(R.id.ciInteresting).setIndicatorType(BannerType.DOT)
        // The radius 8 is passed as a raw value, unlike the line style, whose sizes go through
        // UIUtil.dip2px.
        findViewById<CustomIndicator>(R.id.ciInteresting).setDotRadius(8)
    }

    /**
     * 设置指示器颜色.
     *
     * @param selectColor   选中的颜色.
     * @param unSelectColor 未选中的颜色.
     */
    fun setColor(selectColor: Int, unSelectColor: Int) {
        findViewById<CustomIndicator>(R.id.ciInteresting).setSelectedIndicatorColor(selectColor)
        findViewById<CustomIndicator>(R.id.ciInteresting).setUnSelectedIndicatorColor(unSelectColor)
    }


}

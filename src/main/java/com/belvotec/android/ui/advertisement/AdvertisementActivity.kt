/*
 * Full-screen advertisement that shows an ad image with a skip countdown and then opens the
 * navigation screen. onCreate reads an AdDataBean from the "data" extra and wires the click
 * listeners. It then asks the presenter to load the image and, when displaySecond is set, to start
 * the countdown. The presenter calls back into setImage and setCountDown. A tap on the image goes
 * through AdvertisementActivityOpenLinkUrlClickListener, and a tap on skip goes through skipAd.
 * Each of these records a statistic, with operate type A or B.
 */
package com.belvotec.android.ui.advertisement

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.advertisement.bean.AdvertisementBean
import com.belvotec.android.ui.advertisement.eventpost.UpdateVisitStatusEvent
import com.belvotec.android.ui.advertisement.presenter.AdvertisementPresenter
import com.belvotec.android.ui.navigation.NavigationActivity
import org.greenrobot.eventbus.EventBus

class AdvertisementActivity : AppBaseActivity() {

    /**
     * Created in initCreate. The image click listener also reads it to send the click statistic.
     */
    lateinit var mPresenter: AdvertisementPresenter
    lateinit var advertisementBean: AdvertisementBean.AdDataBean

    companion object {
        /**
         * 点击广告进行统计[operateType]为A
         */
        const val operateClickType = "A"

        /**
         * 点击跳过进行统计[operateType]为B
         */
        const val operateSkipType = "B"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advertisement)
        initCreate()
    }

    private fun initCreate() {
        mPresenter = AdvertisementPresenter(this)
        // parseIntent must run before listener and the presenter calls, because all of them read
        // advertisementBean.
        parseIntent()
        listener()
        mPresenter.initImage(advertisementBean.id)
        advertisementBean.displaySecond?.let {
            mPresenter.startCountDown(it)
        }
    }

    private fun parseIntent() {
        val bundle = intent.getParcelableExtra<AdvertisementBean.AdDataBean>(
            "data"
        )
        // If the "data" extra is missing, this throws and creation stops.
        advertisementBean = bundle!!
    }

    private fun listener() {
        val linkUrl = advertisementBean.linkUrl
        // This activity is passed both as the Activity that starts other screens and as the owner
        // whose presenter and bean record the click.
        findViewById<ImageView>(R.id.adImageIv).setOnClickListener(
            AdvertisementActivityOpenLinkUrlClickListener(0,
                linkUrl,
                this@AdvertisementActivity, advertisementBean.needMobile, advertisementBean.title,
                this@AdvertisementActivity, this@AdvertisementActivity,this)
        )

        findViewById<TextView>(R.id.adSkipTv).setOnClickListener {
            skipAd()
        }
    }

    fun setImage(bitmap: Bitmap?) {
        if (bitmap!=null){
            findViewById<ImageView>(R.id.adImageIv).setImageBitmap(bitmap)
        }
    }

    fun setCountDown(seconds: Long) {
        advertisementBean.displaySecond?.let {
            val txv = findViewById<TextView>(R.id.adSkipTv)
            // For example, with displaySecond 5 the label reads 跳过 4 when seconds is 0 and 跳过 0
            // when seconds is 4.
            txv.text = StringBuffer().append("跳过 ").append(it - seconds - 1)
                .toString()
        }
    }

    /** 跳转到首页 **/
    internal fun jumpMainActivity() {
        val mainIntent = Intent(this, NavigationActivity::class.java)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(mainIntent)
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Posts the ad id on the default EventBus so that a subscribing AdCallBackActivity marks
     * itself as opened from this ad.
     */
    fun updateVisitStatus(id:String){
        EventBus.getDefault().post(UpdateVisitStatusEvent(id))
    }


    fun skipAd() {
        // The skip statistic is sent before navigating. finish then removes the ad screen.
        mPresenter.visitStatistic(advertisementBean.id.toString(), operateSkipType)
        jumpMainActivity()
        finishActivity()
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }
}

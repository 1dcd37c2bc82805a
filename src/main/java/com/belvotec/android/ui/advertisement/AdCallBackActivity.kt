/*
 * Base activity that reports how long a page opened from an advertisement stayed open. An
 * UpdateVisitStatusEvent, received on the main thread, marks the page as coming from an ad and
 * stores its id. After that, every pause sends the ad id and the milliseconds elapsed since
 * startLookTime to the presenter, until submitSuccess is called.
 */
package com.belvotec.android.ui.advertisement

import android.os.Bundle
import com.belvotec.android.main.MessageReceiverActivity
import com.belvotec.android.ui.advertisement.eventpost.UpdateVisitStatusEvent
import com.belvotec.android.ui.advertisement.presenter.AdCallBackPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class AdCallBackActivity:MessageReceiverActivity() {
    private lateinit var mPresenter:AdCallBackPresenter
    private var adId: String? = null
    private var isfromAd=false
    private var isSubmit=false
    /**
     * Set when the activity object is constructed, so each report measures from construction, not
     * from the latest resume.
     */
    private var startLookTime=System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter= AdCallBackPresenter(this)
    }

    override fun onPause() {
        super.onPause()
        if (isfromAd&&!isSubmit){
            // For example, a page created at 1000 ms and paused at 6000 ms reports 5000, and a
            // later pause reports a longer time again.
            mPresenter.visitStatistic(adId, System.currentTimeMillis()-startLookTime)
        }
    }

    /**
     * Once this is called, later pauses stop sending the visit statistic.
     */
    fun submitSuccess(){
        isSubmit=true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateVisitStatusPost(eventData: UpdateVisitStatusEvent){
        isfromAd=true
        this.adId= eventData.id
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }
}

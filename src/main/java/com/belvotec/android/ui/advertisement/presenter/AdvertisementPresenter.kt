/*
 * Drives the advertisement screen: a per-second countdown that ends by skipping the ad, loading
 * the ad image from a local file, and reporting ad visits. The countdown lives in a
 * CompositeDisposable that is cleared when it completes or when the activity is destroyed. Visit
 * reports go through AdvertisementModel with the stored login and device tokens. A successful
 * report for operateType "A" is passed back to the activity.
 */
package com.belvotec.android.ui.advertisement.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.FileUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.ui.advertisement.AdvertisementActivity
import com.belvotec.android.ui.advertisement.bean.VisitStatisticBean
import com.belvotec.android.ui.advertisement.model.AdvertisementModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

class AdvertisementPresenter(activity: AdvertisementActivity) : BasePresenter<AdvertisementActivity>(activity) {

    fun startCountDown(countSeconds:Int){
        var disposable = CompositeDisposable()
        // Emits 0 up to countSeconds - 1, the first after 100 ms and then one per second; with 3
        // it emits 0, 1 and 2 at about 100, 1100 and 2100 ms and then completes. setCountDown
        // therefore receives the elapsed index, not the seconds left.
        disposable.add(Flowable.intervalRange(0,countSeconds.toLong(),100,1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {  }
            .doOnNext {
                mView.setCountDown(it)
            }
            .doOnComplete {
                mView.skipAd()
                disposable.clear()
            }
            .subscribe())
        // Without this observer the countdown would keep calling setCountDown and skipAd after the
        // activity is destroyed.
        mView.lifecycle.addObserver(object :LifecycleObserver{
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory(){
                disposable.clear()
            }
        })
    }

    /**
     * Looks for <download dir>/advertisement/<packageName>_advertisement<id>.png, e.g. id 5 gives
     * ..._advertisement5.png; a null id puts the text null in the name. A missing file passes null
     * to setImage.
     */
    fun initImage(id:Int?){
        getMView().setImage(
            getLocalBitmap(
                File(
                    FileUtil.getDownloadDir()
                .toString() +File.separator+"advertisement"+File.separator,mView.packageName+"_advertisement"+id+".png")))
    }

    /**
     * Returns null when the file is missing or cannot be decoded as an image; use closes the
     * stream in both cases.
     */
    private fun getLocalBitmap(file: File):Bitmap?{
        var bitMap:Bitmap? = null
        try {
            var fis = FileInputStream(file)
            bitMap = fis.use { BitmapFactory.decodeStream(it) }
        }catch (e:FileNotFoundException){
            e.printStackTrace()
        }
        return bitMap
    }

    fun visitStatistic(adId:String?,operateType:String?) {
        // homeType is sent as "1", and token and deviceToken are read from PreferenceHelper at the
        // moment of the call.
        getViewModel(AdvertisementModel::class.java).visitStatistic(adId,operateType,PreferenceHelper.getInstance(mView).token,"1",PreferenceHelper.getInstance(mView).deviceToken)
            .observe(mView,object : NetObserver<VisitStatisticBean>(mView) {
                override fun onSuccess(data: VisitStatisticBean) {
                    if (operateType =="A") {
                        mView.updateVisitStatus(adId!!)
                    }
                }
            })
    }
}

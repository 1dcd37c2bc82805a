/*
 * Asks the view model for weather, then on each LiveData update starts a one-shot RxJava timer.
 * When the timer completes, it hides the loading indicator and either pushes today's and future
 * forecasts to the activity or toasts the message. A lifecycle observer clears the timer if the
 * activity is destroyed first.
 */
package com.belvotec.android.ui.weather.presenter

import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.weather.WeatherActivity
import com.belvotec.android.ui.weather.bean.WeatherDetailBean
import com.belvotec.android.ui.weather.model.WeatherDataModel

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 天气Presenter
 */
class WeatherPresenter (activity: WeatherActivity): BasePresenter<WeatherActivity>(activity){

    fun onGetWeatherDetail(cityName: String?, regionName: String) {
        // A null or empty city stops here with a toast, before any loading indicator is shown.
        if (cityName.isNullOrEmpty()) {
            ToastUtil.shortToast("无法获取当前城市的天气")
            return
        }
        mView.showLoading()
        getViewModel(WeatherDataModel::class.java).onGetWeatherDetail(cityName, regionName)
            .observe(mView, object : Observer<WeatherDetailBean?> {
                override fun onChanged(t: WeatherDetailBean?) {
                    val disposable = CompositeDisposable()
                    val timerObserver = WeatherPresenterOnChangedIntervalTimer4(disposable)
                    mView.lifecycle.addObserver(timerObserver)
                    // Emits the single value 0 after 1000 ms and then completes, so results appear
                    // about one second after the data arrives.
                    disposable.add(Flowable.intervalRange(
                        0, 1, 1000, 1000, TimeUnit.MILLISECONDS
                    )//从0开始，延时1秒，只发送1次
                        .subscribeOn(Schedulers.newThread()) //子线程启动发送工具
                        .observeOn(AndroidSchedulers.mainThread()) //主线程处理发送过来的数据
                        .doOnSubscribe {
                        }
                        .doOnNext { aLong ->
                            aLong.toLong()
                        }
                        .doOnComplete {
                            mView.dismissLoading()
                            // Only code 0 counts as success; a null result also takes the toast
                            // branch, with a null message.
                            if (t != null && t.code == 0) {
                                mView.updateTodayWeather(t.today)
                                mView.updateFutureWeather(t.future)
                            } else {
                                ToastUtil.shortToast(t?.msg)
                            }
                            // Clearing here and removing the lifecycle observer leaves nothing
                            // tied to the activity after the timer finishes.
                            disposable.clear()// 清除订阅
                            mView.lifecycle.removeObserver(timerObserver)
                        }
                        .subscribe()
                    )
                }
            })
    }

}

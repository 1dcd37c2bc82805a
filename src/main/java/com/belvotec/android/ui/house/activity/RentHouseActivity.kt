/*
 * Builds the rent-listing house screen from a presenter, a chat adapter fed with the presenter's
 * chat data, and the default chart fragment. When the chat completes, a one-shot timer opens the
 * condition fragment on the main thread. Notify events show the chart fragment again for the
 * current house type.
 */
package com.belvotec.android.ui.house.activity

import android.os.Bundle

import com.belvotec.android.ui.house.AbstractHouseActivity
import com.belvotec.android.ui.house.adapter.HouseChatAdapter
import com.belvotec.android.ui.house.presenter.RentHousePresenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RentHouseActivity : AbstractHouseActivity() {

    /**
     * Used as the listing type for the chat data and for both the chart and condition fragments.
     */
    override fun getHouseListingType() = "RENT"

    private var rentHousePresenter: RentHousePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "美联-租房"
        rentHousePresenter = RentHousePresenter(this).apply {
            val asouChatData = getAsouChatData(getHouseListingType())
            val chatAdapter = HouseChatAdapter(asouChatData).apply {
                setAdpater(this)
                setHouseChatHeader()

                //开始显示默认的Fragment
                showChartFragment("secondHouses", "RENT")


                setOnHouseChatComplete {
                    val compositeDisposable = CompositeDisposable()
                    // Emits a single value 0 after 1000 ms and then completes. With a count of 1,
                    // the 800 ms period never applies.
                    val disposable = Flowable.intervalRange(0, 1, 1000, 800, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                            }
                            .doOnNext {
                            }
                            .doOnComplete {

                                //进入条件筛选界面
                                showConditionFragment(getHouseType(), getHouseListingType())
                                // This runs after the add below, because completion comes a second
                                // later, so clearing here disposes this finished subscription.
                                compositeDisposable.clear()
                            }
                            .subscribe()
                    // Clears the timer if the activity is destroyed before it fires, so the
                    // condition fragment is not shown afterwards.
                    lifecycle.addObserver(object : LifecycleObserver {
                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        fun onDestory() {
                            compositeDisposable.clear()
                        }
                    })
                    compositeDisposable.add(disposable)
                }

                setOnHouseChatNotify {
                    // The chart does not switch until a house type has been chosen.
                    if (getHouseType().isNullOrEmpty()) {
                        return@setOnHouseChatNotify
                    }
                    showChartFragment(getHouseType(), getHouseListingType())
                }
            }
        }
    }
}

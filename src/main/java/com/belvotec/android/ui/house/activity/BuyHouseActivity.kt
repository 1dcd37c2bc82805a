/*
 * Runs the buy-house screen as a chat-style question list, with a chart fragment that follows the
 * chosen house type. The presenter supplies the chat data for the SALE listing type. Each notify
 * from the adapter refreshes the chart. When the chat completes, the condition fragment opens
 * after a short delay.
 */
package com.belvotec.android.ui.house.activity

import android.os.Bundle

import com.belvotec.android.ui.house.AbstractHouseActivity
import com.belvotec.android.ui.house.adapter.HouseChatAdapter
import com.belvotec.android.ui.house.presenter.BuyHousePresenter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit


class BuyHouseActivity : AbstractHouseActivity() {

    private var buyHousePresenter: BuyHousePresenter? = null
    override fun getHouseListingType(): String {
        return "SALE";
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            title = "美联-买房"
        buyHousePresenter = BuyHousePresenter(this);
        // The presenter must be assigned first, because the non-null assertion here relies on the
        // line above.
        val chatData = buyHousePresenter!!.getAsouChatData(getHouseListingType());
        val houseChatAdapter = HouseChatAdapter(chatData)
        setAdpater(houseChatAdapter)
        setHouseChatHeader()
        showChartFragment("secondHouses", getHouseListingType())
        houseChatAdapter.setOnHouseChatComplete {
            //发送延时事件进行跳转
            val disposable = CompositeDisposable()
            // Emits one value after 1000 ms and then completes, so the 800 ms period never takes
            // effect, and the completion handler runs on the main thread.
            Flowable.intervalRange(0, 1, 1000, 800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                }.doOnNext {
                }.doOnComplete {
                    showConditionFragment(houseChatAdapter.getHouseType(), getHouseListingType());
                    disposable.clear()
                }.subscribe().also { lifecycle.addObserver(ClearOnDestroyObserver(disposable)) }
                .also { disposable.add(it) }
        }
        houseChatAdapter.setOnHouseChatNotify {
            val houseType = houseChatAdapter.getHouseType()
            // A null or empty house type leaves the current chart unchanged.
            if (houseType.isNullOrEmpty())
                return@setOnHouseChatNotify
            showChartFragment(houseType, getHouseListingType())
        }
    }


}

/*
 * Keeps one shared, lazily created object for the second-hand house ad. It stores the time the ad
 * was last shown in SharedPreferences through SPUtil and reports whether the ad dialog is due
 * again. It also holds in-memory counters and flags, which go back to their defaults when the
 * process restarts.
 */
package com.belvotec.android.ui.housedetails.secondHouse.singleton

import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.SPUtil

class SecondHandHouseAdSingleton{


    companion object {

        private const val HISTORY_SECOND_HAND_HOUSE_AD_SP = "history_second_hand_house_ad_sp"

        private var instance: SecondHandHouseAdSingleton? = null

        /**
         * Never returns null, because getInstance creates the instance on its first call.
         */
        fun get() = getInstance()!!

        private fun setInstance(singleton: SecondHandHouseAdSingleton?){
            this.instance = singleton
        }

        private fun getInstance(): SecondHandHouseAdSingleton? {
            if (instance == null){
                setInstance(SecondHandHouseAdSingleton())
            }
            return instance
        }
    }

    /**
     * numStatus, checkNum, secondsStatus and checkSecond are public mutable state that this class
     * only stores.
     */
    var numStatus = false

    var checkNum = 0

    var secondsStatus = false

    var checkSecond = 0

    /**
     * Only addReadCount can change this. It counts upward from 0 for the life of the process.
     */
    var readCount = 0
        private set

    /**
     * Saves the current time in milliseconds. A later isNeedShowAdDialog call on the same day then
     * returns false.
     */
    fun addSecondHandHouseAdTime() {

        SPUtil.saveLong(HISTORY_SECOND_HAND_HOUSE_AD_SP,System.currentTimeMillis())

    }

    private fun getSecondHandHouseAdTime(): Long {
        return SPUtil.getLong(HISTORY_SECOND_HAND_HOUSE_AD_SP,0)
    }

    /**
     * The result is true when the saved time is not today. If nothing has been saved, the default
     * 0 is what gets checked.
     */
    fun isNeedShowAdDialog(): Boolean {

        return !DateUtils.isToday(getSecondHandHouseAdTime())

    }

    fun addReadCount(){
        readCount++
    }


}

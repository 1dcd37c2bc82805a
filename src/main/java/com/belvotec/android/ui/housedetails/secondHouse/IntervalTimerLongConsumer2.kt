/*
 * RxJava consumer for Long ticks that reads each non-null value without storing or forwarding it.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import io.reactivex.functions.Consumer

class IntervalTimerLongConsumer2<T> : Consumer<Long> {
    override fun accept(t: Long?) {
        t?.toLong()
    }
}

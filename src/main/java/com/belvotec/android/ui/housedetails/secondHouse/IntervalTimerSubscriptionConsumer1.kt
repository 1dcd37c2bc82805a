/*
 * Subscription consumer for RxJava flowables that accepts the subscription without requesting
 * items or cancelling it.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

class IntervalTimerSubscriptionConsumer1<T> : Consumer<Subscription> {
    override fun accept(t: Subscription?) {
    }
}

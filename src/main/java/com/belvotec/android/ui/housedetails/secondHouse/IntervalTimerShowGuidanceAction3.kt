/*
 * Completion action for a timer stream that first shows the activity's guidance dialog and then
 * clears the composite disposable holding the timer subscriptions.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

class IntervalTimerShowGuidanceAction3(
    private val disposable: CompositeDisposable,
    private val activity: SecondHandHouseDetailActivity
) : Action {
    override fun run() {
        activity.showGuidanceDialog()
        disposable.clear()
    }
}

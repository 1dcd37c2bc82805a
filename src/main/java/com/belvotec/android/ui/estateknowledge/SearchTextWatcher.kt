/*
 * Debounces typing in the search box. Each text change first cancels the activity's pending timer.
 * Non-empty text shows the clear button and starts a 1000 ms timer, stored in activity.timer,
 * whose onFinish resets activity.page to 0 and calls refreshHouseList(0, false). As a result, only
 * a change that is followed by a full second without typing starts a search. Empty text hides the
 * clear button and starts no timer.
 */
package com.belvotec.android.ui.estateknowledge

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import com.belvotec.android.R

/**
 * 搜索输入监听
 */
class SearchTextWatcher(private val activity: RealEstateKnowledgeSearchActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.stopTimer()

        if (s.toString().isNotEmpty()) {
            activity.findViewById<ImageView>(R.id.searchClear).visibility = View.VISIBLE
            activity.timer = object : CountDownTimer(1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    activity.page = 0
                    activity.refreshHouseList(activity.page, false)
                }

            }.start()

        } else {
            activity.findViewById<ImageView>(R.id.searchClear).visibility = View.GONE
        }
    }

}

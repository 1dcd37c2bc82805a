/*
 * Base for the selection-panel fragments. In onCreate it builds a presenter bound to itself, and
 * it holds the callback that subclasses report through. A subclass's commit or reset calls
 * setSelectionResult, which delivers the result and then asks the callback to dismiss, in that
 * order.
 */
package com.belvotec.android.ui.selection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.presenter.SelectionPresenter
import com.belvotec.android.ui.selection.result.SelectionResult

abstract class HouseSelectionFragment : AppBaseFragment() {

    /**
     * Set only through setSelectionResultCallBack. Until then it is uninitialised, and
     * setSelectionResult checks for that.
     */
    lateinit var mSelectionResult: SelectionResultCallBack

    lateinit var mPresenter: SelectionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter = SelectionPresenter(this)
    }


    /**
     * Subclasses override this with their own layouts.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_screen_base_layout, container, false)
    }


    fun setSelectionResult(result: SelectionResult?) {
        // Without an attached callback, results are silently dropped rather than throwing on the
        // lateinit access.
        if (::mSelectionResult.isInitialized) {
            mSelectionResult.result(result)
            mSelectionResult.dismiss()
        }
    }

    fun setSelectionResultCallBack(selectionResult: SelectionResultCallBack) {
        mSelectionResult = selectionResult
    }
}

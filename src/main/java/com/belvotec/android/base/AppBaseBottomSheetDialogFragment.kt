/*
 * Bottom sheet dialog fragment that sizes the sheet to a peek height and keeps it expanded. In
 * onStart the sheet view gets that height and a background. A posted runnable then takes the
 * BottomSheetBehavior from the parent's CoordinatorLayout params, registers the callback, sets the
 * peek height, expands the sheet and makes it non-hideable. The callback turns each drag back into
 * the expanded state.
 */
package com.belvotec.android.base

import android.graphics.Color
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import cn.com.belvotec.module_base.app.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belvotec.android.R
import com.belvotec.android.ui.login.LoginActivity

abstract class AppBaseBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Does nothing when the fragment has no activity.
     */
    override fun jumpToLogin(isClearTop: Boolean) {
        activity?.let {
            it.startActivity(LoginActivity.getStartIntent(it, isClearTop))
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val height = getPeekHeight()
        if (dialog != null) {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet)
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = height
            bottomSheet.setBackgroundResource(getBackgroundResource())
        }
        val rootView = view
        // Runs later on the view's message queue, after the view has a parent with
        // CoordinatorLayout params.
        rootView?.post(Runnable {
            val parent = rootView.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            val behavior: CoordinatorLayout.Behavior<*>? = params.behavior
            mBottomSheetBehavior = behavior as BottomSheetBehavior<View?>?
            mBottomSheetBehavior?.setBottomSheetCallback(mBottomSheetBehaviorCallback)
            mBottomSheetBehavior?.setPeekHeight(height)
            parent.setBackgroundColor(Color.TRANSPARENT)
            showExpanded()
            setBehaviorHideable(false)
        })
    }

    /**
     * Null until the posted runnable in onStart runs, so showExpanded, showHalfExpanded and
     * setBehaviorHideable do nothing before then.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View?>? = null
    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Snapping back to expanded on each drag keeps the user from dragging the sheet down.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    fun setBehaviorHideable(isHideable: Boolean){
        mBottomSheetBehavior?.isHideable = isHideable
    }

    open fun getPeekHeight(): Int{
        // Half the display height; for example, 1920 px gives 960. The !! throws if no activity is
        // attached.
        return activity!!.windowManager.defaultDisplay.height / 2
    }

    open fun getBackgroundResource(): Int{
        return android.R.color.transparent
    }

    fun showExpanded(){
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun showHalfExpanded(){
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }
}

/*
 * Shows a filter dialog anchored to the bottom of the screen. It hosts one filter page picked from
 * the "houseScreenType" argument and hands that page the caller's result callback. newInstance
 * adds layoutBottom to the caller's bundle, sets that bundle as the arguments and keeps the
 * callback in a field. onCreate reads both ints back, onViewCreated replaces any child pages with
 * the chosen one, and onStart sizes the window. The callback exists only in memory, so the dialog
 * must be built through newInstance.
 */
package com.belvotec.android.ui.selection

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.belvotec.android.R
import com.belvotec.android.annotation.HouseSelectionType
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.fragment.HouseSelectionFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionHkCommunityRegionFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionHouseAgeFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionMoreFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionPriceFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionRegionFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionRoomFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionSortFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionUseageFragment

class HouseSelectionDialog : DialogFragment() {
    /**
     * Page selector read in onCreate and defaulting to 0; a value matching none of the listed
     * constants gets the usage page.
     */
    private var houseScreenType = 0
    /**
     * Pixels taken off the window height in onStart. With bottom gravity the strip left uncovered
     * is at the top: for example, a 2000 px high display with 300 gives a 1700 px window that
     * starts 300 px down.
     */
    private var layoutBottom = 0
    /**
     * Set only by newInstance and never saved in the arguments bundle.
     */
    private lateinit var selectionResultCallBack: SelectionResultCallBack
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_house_selection, container, false)
    }
    
    override fun onStart() {
        super.onStart()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.IndexFindHouseDialogStyle)
        if (dialog == null) return
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(context!!, R.color._80000000)))
        val params = window!!.attributes
        // Full display width, with zero decor padding so the page reaches both edges.
        params.width = resources.displayMetrics.widthPixels
        params.height = resources.displayMetrics.heightPixels - layoutBottom
        //设置背景黑暗度 
        params.dimAmount = 0F
        //启用窗口背后变暗 
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.attributes = params
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.IndexFindHouseDialogStyle)
        arguments?.let {
            houseScreenType = it.getInt("houseScreenType", 0)
            layoutBottom = it.getInt("layoutBottom", 0)
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog recreated by the fragment manager (rotation, process restore) has no callback,
        // since it is kept only in a field, so it closes instead of showing a page whose result
        // would go nowhere.
        if (!::selectionResultCallBack.isInitialized) {
            dismiss()
            return
        }
        // Child pages left from an earlier view creation are removed in the same transaction, so
        // the container holds one page only.
        val children: MutableList<Fragment>? = childFragmentManager.fragments
        val transaction = childFragmentManager.beginTransaction()
        if (children?.isNotEmpty() == true) {
            children.forEach {
                transaction.remove(it)
            }
        }
        val fragment = getFragment()
        // The class name serves as the tag, so pages of the same class share a tag.
        transaction.add(R.id.content_fragment_view, fragment, fragment.javaClass.name).show(fragment)
        transaction.commit()
        // A tap on this outer frame closes the dialog without sending any result.
        requireView().findViewById<FrameLayout>(R.id.screen_content_view).setOnClickListener {
            dismiss()
        }
        
    }
    
    /**
     * Both region types map to HouseSelectionRegionFragment, which gets the same arguments either
     * way and so can read houseScreenType to tell them apart.
     */
    private fun getFragment(): Fragment {
        return when (houseScreenType) {
            HouseSelectionType.SELECTION_REGION_TYPE -> newFragment<HouseSelectionRegionFragment>()
            HouseSelectionType.SELECTION_PRICE_TYPE -> newFragment<HouseSelectionPriceFragment>()
            HouseSelectionType.SELECTION_MORE_TYPE -> newFragment<HouseSelectionMoreFragment>()
            HouseSelectionType.SELECTION_SORT_TYPE -> newFragment<HouseSelectionSortFragment>()
            HouseSelectionType.SELECTION_ROOM_TYPE -> newFragment<HouseSelectionRoomFragment>()
            HouseSelectionType.SELECTION_HK_COMMUNITY_REGION_TYPE -> newFragment<HouseSelectionHkCommunityRegionFragment>()
            HouseSelectionType.SELECTION_HOUSE_AGE_TYPE -> newFragment<HouseSelectionHouseAgeFragment>()
            HouseSelectionType.SELECTION_HK_REGION_TYPE -> newFragment<HouseSelectionRegionFragment>()
            else -> newFragment<HouseSelectionUseageFragment>()
        }
    }
    
    // 创建筛选页，传入当前参数和结果回调
    private inline fun <reified T : HouseSelectionFragment> newFragment(): Fragment {
        val args = arguments
        val callBack = selectionResultCallBack
        val fragment: HouseSelectionFragment = T::class.java.newInstance()
        if (args != null) {
            fragment.arguments = args
        }
        fragment.setSelectionResultCallBack(callBack)
        return fragment
    }
    
    companion object {
        /**
         * The bundle passed in is changed in place, because layoutBottom is written into it.
         */
        fun newInstance(bundle: Bundle, layoutBottom: Int, selectionResult: SelectionResultCallBack): HouseSelectionDialog {
            val fragment = HouseSelectionDialog()
            bundle.putInt("layoutBottom", layoutBottom)
            fragment.arguments = bundle
            fragment.selectionResultCallBack = selectionResult
            return fragment
        }
    }
}

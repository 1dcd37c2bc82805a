/*
 * Hosts one house filter screen, picked by the screen-type extra, and returns the user's choice to
 * the caller. A caller starts it with startMySelf, which uses startActivityForResult. initData
 * reads the extras into fields, and the whole extras bundle is also handed to the chosen fragment
 * as its arguments. onCreate sets the title and installs one fragment in screen_content, giving it
 * a callback that puts the SelectionResult into the result Intent and finishes. The action bar's
 * clear button is shown only for the more-filters screen and forwards to that fragment's
 * clearSelection.
 */
package com.belvotec.android.ui.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.belvotec.android.R
import com.belvotec.android.annotation.HouseSelectionType
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.fragment.HouseSelectionHouseAgeFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionMoreFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionPriceFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionRegionFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionRoomFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionSortFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionUseageFragment
import com.belvotec.android.ui.selection.result.SelectionResult

/**
 * 筛选条件界面
 *
 * @see HouseSelectionType 参考
 *
 */
class HouseSelectionActivity : AppBaseActivity() {

    private var mHouseListingType: String? = null
    /**
     * Selects both the title in getConditionTitle and the fragment class in getFragment. It is set
     * only by initData, so until that runs it holds 0.
     */
    private var mHouseScreenType: Int = 0
    private var mHouseSelectionType: Int = 0
    private var mHouseType: String? = null


    override fun getActionBarLayoutResId(): Int = R.layout.layout_house_screen_actionbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_conditon_screen)
        // getConditionTitle and getFragment both read mHouseScreenType, which initData fills in
        // from onPreActionBarViewDisplay. They depend on that hook having run before this point;
        // otherwise they branch on the default 0.
        setTitle(getConditionTitle())
        val mFragmentList = supportFragmentManager.fragments
        val mTransaction = supportFragmentManager.beginTransaction()
        // After recreation the fragment manager restores the previous fragments. Removing them in
        // the same transaction keeps screen_content to a single fragment. The new fragment also
        // gets the callback, which is set through a setter rather than carried in its arguments.
        if (!mFragmentList.isNullOrEmpty()) {
            val iterator: Iterator<Fragment> = mFragmentList.iterator()
            while (iterator.hasNext()) {
                val fragment = iterator.next()
                mTransaction.remove(fragment)
            }
        }

        @Suppress("INACCESSIBLE_TYPE")
        val mFragment =
            getFragment(object : SelectionResultCallBack {
                override fun result(result: SelectionResult?) {
                    // RESULT_OK is set even when result is null, and the caller then gets an
                    // Intent with no "result" extra.
                    setResult(Activity.RESULT_OK, Intent().apply {
                        result?.let {
                            putExtra(
                                "result",
                                result
                            )
                        }
                    })
                    // Finishing right after setResult delivers the Intent to the caller's
                    // onActivityResult under the request code given to startMySelf.
                    finish()
                }

                // Dismissal from the fragment takes no action here; only result closes the
                // activity.
                override fun dismiss() {

                }

            })
        // The tag is the fragment's class name, which is how the clear button later finds the
        // more-filters fragment with findFragmentByTag.
        mTransaction.add(R.id.screen_content, mFragment, mFragment::class.java.name)
        mTransaction.commit()
    }

    private fun initData() {
        // Missing extras leave every field at its default, and the integer keys fall back to 0.
        val bundle = intent.extras
        if (bundle != null) {
            mHouseListingType = bundle.getString("houseListingType").toString()
            mHouseType = bundle.getString("houseType").toString()
            mHouseScreenType = bundle.getInt("houseScreenType", 0)
            mHouseSelectionType = bundle.getInt("houseSelectionType", 0)
        }
    }

    override fun onPreActionBarViewDisplay(actionBarView: View) {
        // initData runs before the superclass hook and before the clear button's visibility is
        // decided, because that decision reads mHouseScreenType.
        initData()
        super.onPreActionBarViewDisplay(actionBarView)
        val clearBtn = actionBarView.findViewById<TextView>(R.id.clear_screen_tv)
        clearBtn.visibility = if (HouseSelectionType.SELECTION_MORE_TYPE == mHouseScreenType) {
            View.VISIBLE
        } else {
            View.GONE
        }
        actionBarView.findViewById<TextView>(R.id.clear_screen_tv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val fragment =
                        supportFragmentManager.findFragmentByTag(HouseSelectionMoreFragment::class.java.name)
                    // Nothing happens if no fragment carries that tag or it is another type. A
                    // fragment already being removed is skipped, so its selection is not cleared
                    // during removal.
                    when (fragment) {
                        is HouseSelectionMoreFragment -> {
                            if (!fragment.isRemoving) {
                                fragment.clearSelection()
                            }
                        }
                    }
                }

            })
    }

    private fun getConditionTitle(): String {
        @Suppress("INACCESSIBLE_TYPE")
        return when (mHouseScreenType) {
            HouseSelectionType.SELECTION_REGION_TYPE -> {
                getString(R.string.house_screen_region)
            }
            HouseSelectionType.SELECTION_ROOM_TYPE -> {
                getString(R.string.house_screen_room)
            }
            HouseSelectionType.SELECTION_PRICE_TYPE -> {
                getString(R.string.house_screen_price)
            }
            HouseSelectionType.SELECTION_HOUSE_AGE_TYPE -> {
                getString(R.string.house_screen_age)
            }
            HouseSelectionType.SELECTION_MORE_TYPE -> {
                getString(R.string.house_screen_more)
            }
            HouseSelectionType.SELECTION_SORT_TYPE -> {
                getString(R.string.house_screen_sort)
            }
            HouseSelectionType.SELECTION_HK_REGION_TYPE -> {
                getString(R.string.house_screen_region)
            }
            else -> {
                getString(R.string.house_screen_roomtype)
            }
        }
    }

    private fun getFragment(selectionResult: SelectionResultCallBack): Fragment {
        @Suppress("INACCESSIBLE_TYPE")
        return when (mHouseScreenType) {
            HouseSelectionType.SELECTION_REGION_TYPE -> {
                val bundle = intent.extras
                HouseSelectionRegionFragment::class.java.newInstance().apply {
                    bundle?.let { this.arguments = it }
                }.apply {
                    setSelectionResultCallBack(
                        selectionResult
                    )
                }
            }
            HouseSelectionType.SELECTION_ROOM_TYPE -> {
                val bundle = intent.extras
                HouseSelectionRoomFragment::class.java.newInstance().apply {
                    bundle?.let { this.arguments = it }
                }.apply {
                    setSelectionResultCallBack(
                        selectionResult
                    )
                }
            }
            HouseSelectionType.SELECTION_PRICE_TYPE -> {
                val bundle = intent.extras
                HouseSelectionPriceFragment::class.java.newInstance().apply {
                    bundle?.let { this.arguments = it }
                }.apply {
                    setSelectionResultCallBack(
                        selectionResult
                    )
                }
            }
            HouseSelectionType.SELECTION_HOUSE_AGE_TYPE -> {
                val bundle = intent.extras
                HouseSelectionHouseAgeFragment::class.java.newInstance().apply {
                    bundle?.let { this.arguments = it }
                }.apply {
                    setSelectionResultCallBack(
                        selectionResult
                    )
                }
            }
            HouseSelectionType.SELECTION_MORE_TYPE -> {
                val bundle = intent.extras
                HouseSelectionMoreFragment::class.java.newInstance().apply {
                    bundle?.let { this.arguments = it }
                }.apply {
                    setSelectionResultCallBack(
                        selectionResult
                    )
                }
            }
            HouseSelectionType.SELECTION_SORT_TYPE -> {
                val bundle = intent.extras
                HouseSelectionSortFragment::class.java.newInstance().apply {
                    bundle?.let { this.arguments = it }
                }.apply {
                    setSelectionResultCallBack(
                        selectionResult
                    )
                }
            }
            HouseSelectionType.SELECTION_HK_REGION_TYPE -> {
                val bundle = intent.extras
                HouseSelectionRegionFragment::class.java.newInstance().apply {
                    bundle?.let { this.arguments = it }
                }.apply {
                    setSelectionResultCallBack(
                        selectionResult
                    )
                }
            }
            else -> {
                val bundle = intent.extras
                HouseSelectionUseageFragment::class.java.newInstance().apply {
                    bundle?.let { this.arguments = it }
                }.apply {
                    setSelectionResultCallBack(
                        selectionResult
                    )
                }
            }
        }
    }

    companion object {
        /**
         * houseListingType, houseScreenType, houseType and houseSelectionType are read back by
         * initData. isEsSearch, moreKeys and result reach only the fragment, through its arguments
         * bundle.
         */
        fun startMySelf(
            activity: Activity,
            houseListingType: String,
            @HouseSelectionType houseScreenType: Int,
            houseType: String,
            houseSelectionType: Int = 0,
            moreKeys: String? = "",
            result: SelectionResult?,
            requestCode: Int,
            isEsSearch: Boolean = false
        ) {
            val intent = Intent(activity, HouseSelectionActivity::class.java)
            val bundle = Bundle().apply {
                putString("houseListingType", houseListingType)
                putInt("houseScreenType", houseScreenType)
                putString("houseType", houseType)
                putInt("houseSelectionType", houseSelectionType)
                putBoolean("isEsSearch", isEsSearch)
                // moreKeys is left out when null or empty, so with the default value no moreKeys
                // key is written.
                if (!moreKeys.isNullOrEmpty()) {
                    putString("moreKeys", moreKeys)
                }
                result?.let {
                    // The earlier selection travels as a Parcelable under "result", the same key
                    // the activity uses when it sends a selection back.
                    putParcelable("result", it)
                }
            }
            intent.putExtras(bundle)
            // The request code comes back with the result Intent, so the caller can tell which
            // filter screen answered.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

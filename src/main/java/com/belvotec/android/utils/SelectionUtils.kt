package com.belvotec.android.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.fragment.HouseSelectionCommunityTypeFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionHKMoreFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionHkCommunityAgeFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionHkCommunityAreaFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionHkCommunityPriceFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionHkCommunityRegionFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionHkSecondHouseBedroomFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionHouseAgeFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionHouseTypeFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionMoreFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionPriceFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionRegionFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionRoomFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionSortFragment
import com.belvotec.android.ui.selection.fragment.HouseSelectionUseageFragment

object SelectionUtils {

    /**
     * Builds the filter fragment for the screen type stored under houseScreenType. A null bundle
     * or a missing key yields type 0, and any type not listed falls to the else branch and gets
     * the usage fragment.
     */
    fun getFragment(
        bundle: Bundle?,
        selectionResult: SelectionResultCallBack
    ): Fragment {
        var type = 0
        // The key is put into the caller's own bundle before it becomes the fragment's arguments,
        // so the caller sees the added entry too, and an earlier key value is overwritten.
        bundle?.run {
            type = getInt("houseScreenType", 0)
            // the house type screens share one fragment and pick their field by key
            when (type) {
                10 -> {
                    putString("key", "roomNum")
                }
                11 -> {
                    putString("key", "areaRange")
                }
                12 -> {
                    putString("key", "totalPriceRange")
                }
                else -> {
                }
            }
        }
        // Each fragment is created through reflection, so every class listed needs a public
        // no-argument constructor. With a null bundle the fragment gets no arguments but still
        // receives the callback.
        val fragment: HouseSelectionFragment = when (type) {
            // Types 1 and 9 both open the region fragment with the same bundle, so any difference
            // between them has to come from the bundle's contents.
            1 ->
                (HouseSelectionRegionFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            // Types 13 to 18 open the HK screens, while 1 to 9 keep the general ones; 7 has no
            // case and gets the usage fragment, like 0.
            13 ->
                (HouseSelectionHkCommunityRegionFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            14 ->
                (HouseSelectionHkCommunityAreaFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }

            15 ->
                (HouseSelectionHkCommunityPriceFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }

            16 ->
                (HouseSelectionHkCommunityAgeFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }

            2 ->
                (HouseSelectionPriceFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            3 ->
                (HouseSelectionMoreFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            18 ->
                (HouseSelectionHKMoreFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            4 ->
                (HouseSelectionSortFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            5 ->
                (HouseSelectionCommunityTypeFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }

            9 ->
                (HouseSelectionRegionFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }

            6 ->
                (HouseSelectionRoomFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            17 ->
                (HouseSelectionHkSecondHouseBedroomFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            // These three share one fragment class and depend on the key written earlier: 10 is
            // given roomNum, 11 areaRange and 12 totalPriceRange.
            10,
            11,
            12 ->
                (HouseSelectionHouseTypeFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            8 ->
                (HouseSelectionHouseAgeFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            else ->
                (HouseSelectionUseageFragment::class.java.newInstance()
                        as HouseSelectionFragment)
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
        }
        return fragment
    }
}

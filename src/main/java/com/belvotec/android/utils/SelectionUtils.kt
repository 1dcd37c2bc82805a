/*
 * Builds the filter panel fragment for a house selection screen from a Bundle. getFragment reads
 * an int screen type from the bundle and, for the three house type screens, adds a field key. It
 * then creates the matching HouseSelectionFragment subclass by reflection, gives it that same
 * Bundle as its arguments and registers the caller's SelectionResultCallBack on it. No state is
 * kept between calls, and each call returns a new fragment.
 */
package com.belvotec.android.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belvotec.android.annotation.HouseSelectionType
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
     * With a null bundle the fragment gets no arguments and only the callback is set.
     * Class.newInstance needs a public no-argument constructor on each class and passes on
     * anything that constructor throws.
     */
    fun getFragment(
        bundle: Bundle?,
        selectionResult: SelectionResultCallBack
    ): Fragment {
        // This default is used when the bundle is null or has no houseScreenType. It is then
        // matched against the branches like any other value.
        var type = 0
        bundle?.run {
            type = getInt("houseScreenType", 0)
            // the house type screens share one fragment and pick their field by key
            when (type) {
                HouseSelectionType.SELECTION_HOUSE_TYPE_ROOM -> {
                    // The key goes into the caller's own Bundle, which later becomes the
                    // fragment's arguments, so the caller's bundle keeps this entry too. For
                    // example, SELECTION_HOUSE_TYPE_AREA leaves key set to areaRange.
                    putString("key", "roomNum")
                }
                HouseSelectionType.SELECTION_HOUSE_TYPE_AREA -> {
                    putString("key", "areaRange")
                }
                HouseSelectionType.SELECTION_HOUSE_TYPE_PRICE -> {
                    putString("key", "totalPriceRange")
                }
                else -> {
                }
            }
        }
        // The when is typed as HouseSelectionFragment, so every branch class must be a subtype of
        // it. Branches are tried from top to bottom and the first match wins, so a lower branch
        // whose constant shares a value with an earlier one would never be reached.
        val fragment: HouseSelectionFragment = when (type) {
            HouseSelectionType.SELECTION_REGION_TYPE ->
                (HouseSelectionRegionFragment::class.java.newInstance())
                    .apply {
                        // The fragment gets the same Bundle, not a copy, so it can read
                        // houseScreenType and any key added above. For a null bundle this step is
                        // skipped and arguments stays unset.
                        bundle?.run {
                            arguments = bundle
                        }
                        // The callback is set while the fragment is still new and unattached, so
                        // it is in place before the caller adds the fragment anywhere.
                        setSelectionResultCallBack(selectionResult)
                    }
            HouseSelectionType.SELECTION_HK_COMMUNITY_REGION_TYPE ->
                (HouseSelectionHkCommunityRegionFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            HouseSelectionType.SELECTION_HK_COMMUNITY_AREA ->
                (HouseSelectionHkCommunityAreaFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }

            HouseSelectionType.SELECTION_HK_COMMUNITY_PRICE ->
                (HouseSelectionHkCommunityPriceFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }

            HouseSelectionType.SELECTION_HK_COMMUNITY_AGE ->
                (HouseSelectionHkCommunityAgeFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }

            HouseSelectionType.SELECTION_PRICE_TYPE ->
                (HouseSelectionPriceFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            HouseSelectionType.SELECTION_MORE_TYPE ->
                (HouseSelectionMoreFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            HouseSelectionType.SELECTION_HK_MORE_TYPE ->
                (HouseSelectionHKMoreFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            HouseSelectionType.SELECTION_SORT_TYPE ->
                (HouseSelectionSortFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            HouseSelectionType.SELECTION_COMMUNITY_HOUSE_TYPE ->
                (HouseSelectionCommunityTypeFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }

            // The HK region type reuses the plain region fragment. This method sets both up the
            // same way, so the only difference the fragment can see is the houseScreenType value
            // in its arguments.
            HouseSelectionType.SELECTION_HK_REGION_TYPE ->
                (HouseSelectionRegionFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }

            HouseSelectionType.SELECTION_ROOM_TYPE ->
                (HouseSelectionRoomFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            HouseSelectionType.SELECTION_HK_SECOND_HOUSE_TYPE_ROOM ->
                (HouseSelectionHkSecondHouseBedroomFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            // These three types share one class, and the key written earlier is what tells the
            // instances apart.
            HouseSelectionType.SELECTION_HOUSE_TYPE_ROOM,
            HouseSelectionType.SELECTION_HOUSE_TYPE_AREA,
            HouseSelectionType.SELECTION_HOUSE_TYPE_PRICE ->
                (HouseSelectionHouseTypeFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            HouseSelectionType.SELECTION_HOUSE_AGE_TYPE ->
                (HouseSelectionHouseAgeFragment::class.java.newInstance())
                    .apply {
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
            else ->
                (HouseSelectionUseageFragment::class.java.newInstance())
                    .apply {
                        // Any type not listed above falls back to HouseSelectionUseageFragment.
                        // That includes the 0 default, unless some listed constant equals 0.
                        bundle?.run {
                            arguments = bundle
                        }
                        setSelectionResultCallBack(selectionResult)
                    }
        }
        return fragment
    }
}

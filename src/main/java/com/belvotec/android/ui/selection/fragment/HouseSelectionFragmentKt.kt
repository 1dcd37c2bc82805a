@file:JvmName("HouseSelectionFragmentKt")

package com.belvotec.android.ui.selection.fragment

import android.os.Bundle

import com.belvotec.android.ui.selection.callback.SelectionResultCallBack

/**
 * Creates a fragment of type [T], sets its arguments if given and attaches the result callback.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T: HouseSelectionFragment> newIntance(arguments: Bundle?, selectionResult: SelectionResultCallBack): T =
        (T::class.java.newInstance() as HouseSelectionFragment).apply {
            // A null bundle leaves the arguments unset.
            arguments?.let {
                this.arguments = arguments
            }
            // The callback is held in a field, not in the arguments, so a fragment recreated by
            // the framework comes back without it. T needs a public no-argument constructor for
            // newInstance.
            setSelectionResultCallBack(selectionResult)
        } as T

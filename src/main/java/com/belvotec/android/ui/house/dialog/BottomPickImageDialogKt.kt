/*
 * Extension that builds a BottomPickImageDialog from any Context, wraps the two lambdas in its
 * listener and shows it.
 */
@file:JvmName("BottomPickImageDialogKt")

package com.belvotec.android.ui.house.dialog

import android.app.Dialog
import android.content.Context

fun Context.showBottomPickImageDialog(
    startCameraClick: (Dialog) -> Unit,
    startphotoClick: (Dialog) -> Unit
) {
    // Using apply sets the listener before show, so it is in place before any button can be
    // tapped.
    BottomPickImageDialog(this).apply {
        setOnPickClickListener(object : BottomPickImageDialog.OnPickClickListener {
            override fun onStartCameraClick(dialog: Dialog) {
                startCameraClick.invoke(dialog)
            }

            override fun onStartPhotoClick(dialog: Dialog) {
                startphotoClick.invoke(dialog)
            }

        })
    }.show()
}

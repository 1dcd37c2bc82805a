/*
 * Bottom dialog with camera, photo and cancel buttons, whose layout comes from
 * getContentViewResId. Taps on camera or photo are passed, along with the dialog itself, to the
 * registered listener, and cancel just dismisses.
 */
package com.belvotec.android.ui.house.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView

import cn.com.belvotec.module_base.dialog.BottomDialog

import com.belvotec.android.R

import android.content.Context

class BottomPickImageDialog(context: Context) : BottomDialog(context) {
    private var listener: OnPickClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is read when a button is tapped, so one set after onCreate still works.
        // With no listener set, camera and photo taps do nothing and the dialog stays open.
        findViewById<TextView>(R.id.base_dialog_camera).setOnClickListener {
            listener?.onStartCameraClick(this)
        }
        findViewById<TextView>(R.id.base_dialog_photo).setOnClickListener {
            listener?.onStartPhotoClick(this)
        }
        findViewById<TextView>(R.id.base_dialog_nagitive_btn).setOnClickListener {
            dismiss()
        }
    }

    fun setOnPickClickListener(listener: OnPickClickListener) {
        this.listener = listener
    }

    override fun getContentViewResId(): Int {
        return R.layout.layout_pick_image_dialog
    }


    interface OnPickClickListener {
        fun onStartCameraClick(dialog: Dialog)
        fun onStartPhotoClick(dialog: Dialog)
    }
}

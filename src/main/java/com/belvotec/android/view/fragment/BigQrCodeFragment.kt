/*
 * Shows one image loaded from a URL and lets the user save it to the album. newInstance stores the
 * URL in the arguments, onCreate reads it back, and onViewCreated loads the image and wires the
 * save button. On click it checks the ImageUtils.ALBUM_PERMISSION permissions and, if any is
 * missing, shows an explanation popup and dims the activity window. It then requests the
 * permissions through RxPermissions and saves the image through ImageUtils.saveToAlbum only when
 * they are all granted, otherwise it shows a toast.
 */
package com.belvotec.android.view.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.PermissionUtil
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.utils.ImageUtils
import com.tbruyelle.rxpermissions2.RxPermissions

class BigQrCodeFragment : AppBaseFragment() {

    private var url: String = ""

    companion object {
        private const val URL = "url"

        fun newInstance(photo: String): BigQrCodeFragment {
            val bigPhotoFragment = BigQrCodeFragment()
            val bundle = Bundle()
            bundle.putString(URL, photo)
            bigPhotoFragment.arguments = bundle
            return bigPhotoFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The string template turns a missing value into the text "null" instead of a null
            // reference, so url is never null.
            url = "${it.getString(URL)}"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_big_qr_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_qr_code).loadImage(url, 0, 0, 0)
        requireView().findViewById<TextView>(R.id.tv_save_Album).setOnClickListener {
            activity?.let { fragmentActivity ->
                val permissionArray = arrayOf(*ImageUtils.ALBUM_PERMISSION)
                val rxPermissions = RxPermissions(fragmentActivity)
                val handler = SafeMainHandler(fragmentActivity)
                var allGranted = true
                // When PermissionUtil.isVersionM() is false no check runs and allGranted stays
                // true, so the explanation popup is skipped.
                if (PermissionUtil.isVersionM()) {
                    for (permission in permissionArray) {
                        // A single missing permission is enough to clear the flag and show the
                        // popup.
                        if (ContextCompat.checkSelfPermission(fragmentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false
                        }
                    }
                }
                if (!allGranted) {
                    // Explain the storage permission at the top of the screen while it is requested
                    val hostActivity = activity!!
                    val dialogView = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_midland_permission, null)
                    dialogView.findViewById<TextView>(R.id.dialog_title).text =
                        "\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a"
                    dialogView.findViewById<TextView>(R.id.dialog_tip).text =
                        "\u7528\u4e8e\u4fdd\u5b58APP\u5185\u56fe\u7247"
                    // The popup spans the full screen width and is only as tall as its content.
                    val popupWindow = PopupWindow(
                        dialogView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    popupWindow.setBackgroundDrawable(hostActivity.resources.getDrawable(android.R.color.transparent))
                    // Being focusable and outside-touchable lets a tap outside the popup dismiss
                    // it.
                    popupWindow.isOutsideTouchable = true
                    popupWindow.animationStyle = R.style.dialog_midland_permission_animation
                    popupWindow.isFocusable = true
                    popupWindow.showAtLocation(hostActivity.window.decorView, Gravity.TOP, 0, 0)
                    val attributes = hostActivity.window.attributes
                    // Dims the whole activity window to 60% opacity while the popup is visible;
                    // the dismiss listener restores it to 1.
                    attributes.alpha = 0.6f
                    hostActivity.window.attributes = attributes
                    popupWindow.setOnDismissListener {
                        attributes.alpha = 1f
                        hostActivity.window.attributes = attributes
                    }
                    // Closes the popup after 3.5 seconds if it is still showing, which also runs
                    // the dismiss listener and undims the window.
                    handler.postDelayed(Runnable {
                        if (popupWindow.isShowing) {
                            popupWindow.dismiss()
                        }
                    }, 3500L)
                }
                // The request runs whether or not the popup was shown; requestEachCombined emits
                // one combined result, which is granted only when every permission in the array is
                // granted.
                rxPermissions.requestEachCombined(*permissionArray)
                    .subscribe { permission ->
                        if (permission.granted) {
                            ImageUtils.saveToAlbum(activity!!, url)
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtil.shortToast("\u4fdd\u5b58\u5931\u8d25")
                        } else {
                            ToastUtil.shortToast("\u4fdd\u5b58\u5931\u8d25")
                        }
                    }
            }
        }
    }
}

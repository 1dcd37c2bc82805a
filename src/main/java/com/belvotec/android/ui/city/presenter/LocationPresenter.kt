/*
 * Fetches the device's current city through LocationUtil, which reports Baidu BDLocation results,
 * and hands the result to a LocationViewInterface view. startLocation may show a top banner
 * explaining the request, then asks for fine and coarse location together. If both are granted it
 * starts locating; otherwise it shows a dialog offering the app settings page. Every outcome is
 * posted to one LiveData, whose observer caches successes in LocationSingleton and replaces a
 * failure with the cached location when one exists. onActivityResult retries locating after the
 * user returns from settings with REQUEST_LOCATION_SETTING_CODE.
 */
package com.belvotec.android.ui.city.presenter

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.LocationData
import cn.com.belvotec.module_base.dialog.CommonDialog
import cn.com.belvotec.module_base.dialog.DialogConfig
import cn.com.belvotec.module_base.dialog.OnDialogClickListener
import cn.com.belvotec.module_base.dialog.getDialogConfig
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.PermissionUtil
import cn.com.belvotec.module_base.util.SafeMainHandler

import com.baidu.location.BDLocation
import com.belvotec.android.R
import com.belvotec.android.ui.city.location.LocationViewInterface
import com.belvotec.android.utils.LocationUtil
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Base for presenters that fetch the city via LocationUtil. To start locating, the view must be a
 * BaseActivity, because that cast is unchecked.
 */
abstract class LocationPresenter<V : LocationViewInterface>(view: V) : BasePresenter<V>(view) {
    /**
     * Owned by this presenter and released in onDestroy.
     */
    private val locationUtil = LocationUtil()//百度地图
    /**
     * Carries either a filled LocationData or null for any failure, so the observer in init is the
     * single place that calls the view back.
     */
    private val mLocationLiveData: MutableLiveData<LocationData> = MutableLiveData<LocationData>()

    init {
        // mView serves as the LifecycleOwner, so callbacks stop when the view's lifecycle ends and
        // postValue results arrive on the main thread.
        mLocationLiveData.observe(
            mView,
            object : Observer<LocationData?> {
                override fun onChanged(post: LocationData?) {
                    val locDataSigleton: LocationSingleton = LocationSingleton.get()
                    // A null post means locating or permission failed; the view then gets the last
                    // cached location if there is one, and onLocationFail only when nothing was
                    // ever cached.
                    if (post == null) {
                        if (locDataSigleton?.getLocationData() == null) {
                            mView.onLocationFail()
                        } else {
                            mView.onLocationSuccess(locDataSigleton.getLocationData()!!)
                        }
                    } else {
                        // A fresh result overwrites the cache before the view is told, so later
                        // failures fall back to it.
                        locDataSigleton.setLocaitonData(post)
                        mView.onLocationSuccess(post)
                    }
                }
            })
    }

    override fun onDestroy() {
        locationUtil.destroy()
    }

    /**
     * 定位权限
     */
    fun startLocation() {
        val PERMISSIONS_NO_TEL = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Unchecked cast: a view that is not a BaseActivity throws here, before any permission
        // work.
        val activity: FragmentActivity = mView as BaseActivity
        val rxPermissions = RxPermissions(activity)
        val handler = SafeMainHandler(activity)
        var granted = true
        // Below Android M granted stays true, so the banner is skipped there; from M on, one
        // missing permission is enough to show it.
        if (PermissionUtil.isVersionM()) {
            for (permission in PERMISSIONS_NO_TEL) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false
                }
            }
        }
        if (!granted) {
            // 顶部显示定位权限使用说明，3.5 秒后自动关闭
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_midland_permission, null)
            view.findViewById<TextView>(R.id.dialog_title).text = "定位权限使用说明："
            view.findViewById<TextView>(R.id.dialog_tip).text = "用于定位所在城市"
            // Full-width, wrap-height popup anchored to the top of the decor view.
            val popupWindow = PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popupWindow.setBackgroundDrawable(activity.resources.getDrawable(android.R.color.transparent))
            popupWindow.isOutsideTouchable = true
            popupWindow.animationStyle = R.style.dialog_midland_permission_animation
            popupWindow.isFocusable = true
            popupWindow.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
            // Dims the whole window to 60% while the banner shows; the dismiss listener restores
            // full opacity whether the user or the timer closes it.
            val attributes = activity.window.attributes
            attributes.alpha = 0.6f
            activity.window.attributes = attributes
            popupWindow.setOnDismissListener {
                attributes.alpha = 1f
                activity.window.attributes = attributes
            }
            // Closes the banner after 3500 ms unless it is already gone.
            handler.postDelayed(Runnable {
                if (popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
            }, 3500)
        }
        // requestEachCombined emits one merged result: granted only if both permissions are
        // granted, and the rationale flag is set if any denied one can still be asked again.
        rxPermissions.requestEachCombined(*PERMISSIONS_NO_TEL)
            .subscribe { permission ->
                if (permission.granted) {
                    // 用户已经同意该权限
                    startRequestLocaiton()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』
                    showLocationDialog()
                    // Both denial branches behave the same: offer the settings dialog and report a
                    // failure, so the view still gets a cached location if one exists.
                    mLocationLiveData.postValue(null)
                } else {
                    showLocationDialog()
                    mLocationLiveData.postValue(null)
                }
            }
    }

    /**
     * 刷新定位
     */
    fun onActivityResult(
        requestCode: Int, resultCode: Int
    ) {
        // Only the settings screen opened by showLocationDialog uses this code; locating restarts
        // 800 ms after the return.
        if (requestCode == REQUEST_LOCATION_SETTING_CODE && mView is BaseActivity) {
            SafeMainHandler((mView as BaseActivity)).postDelayed(
                Runnable { startRequestLocaiton() }, 800
            )
        }
    }

    /**
     * 定位
     */
    private fun locate(context: Context) {
        /**
         * 使用百度地图定位
         */
        locationUtil.locationCurrentPosition(context)
        // Enables interval locating, so the listener below may fire more than once and each result
        // is posted again.
        locationUtil.setIntervalLocate(true) //设置定位间隔
        locationUtil.setShowMapLocationListener(object :
            LocationUtil.ShowMapLocationListener {
            override fun onFailed() {
                //定位失败
                mLocationLiveData.postValue(null)
            }

            override fun onShowMapLocationListener(location: BDLocation?) {
                // A result without an address counts as a failure, just like onFailed.
                if (TextUtils.isEmpty(location!!.address.address)) {
                    mLocationLiveData.postValue(null)
                } else {
                    val data = LocationData()
                    data.address = location.address.address
                    // If the city name contains 市, its last character is dropped, e.g. 北京市 (3
                    // chars) becomes 北京 via substring(0, 2); cityName below keeps the full name.
                    data.city =
                        if (location.city.contains("市")) location.city.substring(
                            0,
                            location.city.length - 1
                        ) else
                            location.city
                    data.cityName = location.city
                    data.town = location.town
                    data.cityCode = location.cityCode
                    data.province = location.province
                    data.district = location.district
                    data.street = location.street
                    data.streetNo = location.address.streetNumber
                    data.altitude = location.altitude
                    data.latitude = location.latitude
                    data.longitude = location.longitude
                    Logger.d("location", data.toString())
                    // Posted rather than set because the callback thread is not guaranteed to be
                    // the main thread.
                    mLocationLiveData.postValue(data)
                }
            }
        })
    }

    /**
     * Same unchecked BaseActivity cast as in startLocation.
     */
    private fun startRequestLocaiton() {
        locate((mView as BaseActivity))
    }

    /**
     * 建议用户进入定位服务
     */
    private fun showLocationDialog() {
        // Works with a Fragment view or an Activity view; if no BaseActivity can be found, no
        // dialog is shown.
        val activity: BaseActivity? = if (mView is Fragment) {
            (mView as Fragment).getActivity() as? BaseActivity
        } else {
            mView as? BaseActivity
        }
        if (activity != null) {
            val title = "系统定位服务已关闭"
            val message = "请打开定位服务，以便了解当前城市最新房源信息"
            val btnOkStr = "取消"
            val btnNoStr = "去设置"
            val config: DialogConfig =
                getDialogConfig(activity, 1, title, message, btnNoStr, btnOkStr)
            //设置dialog的监听事件
            val listener = object : OnDialogClickListener {
                // The click wiring below sends BUTTON_POSITIVE here, so this button opens the app
                // settings page for result code 560 and closes the dialog.
                override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            AppUtils.jumpToAppSetting(activity, REQUEST_LOCATION_SETTING_CODE)
                            dialog.dismiss()
                        }
                        DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                        else -> {
                        }
                    }
                }

                // The click wiring below sends BUTTON_NEGATIVE here, so this button only closes
                // the dialog.
                override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            AppUtils.jumpToAppSetting(activity, REQUEST_LOCATION_SETTING_CODE)
                            dialog.dismiss()
                        }
                        DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                        else -> {
                        }
                    }
                }
            }
            val dialog = CommonDialog(activity, cn.com.belvotec.module_base.R.style.showContentDialog)
            dialog.setContentView(config.view)
            dialog.setLoading(false)
            // Outside touches and Back may close the dialog only when the config allows it.
            dialog.setCanceledOnTouchOutside(config.isCanclable)
            dialog.setCancelable(config.isCanclable)
            config.mNegativeBtn?.setOnClickListener {
                if (listener != null) {
                    listener.onNegativeClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                }
            }
            config.mPositionBtn?.setOnClickListener {
                if (listener != null) {
                    listener.onPositiveClick(dialog, DialogInterface.BUTTON_POSITIVE)
                }
            }
            dialog.show()
        }
    }

    companion object {
        /**
         * Request code shared by AppUtils.jumpToAppSetting and the check in onActivityResult.
         */
        const val REQUEST_LOCATION_SETTING_CODE =
            560 //位置服务设置
    }
}

/*
 * A shared application class that publishes itself as a static instance at construction, before
 * onCreate. It holds process-wide values set by other code: a version string, a public key and a
 * time difference. On creation it initialises download, screen-adaptation, toast and logging
 * helpers. Under memory pressure it frees the Glide image cache.
 */
package cn.com.belvotec.module_base.app

import android.content.ComponentCallbacks2

import androidx.multidex.MultiDexApplication

import cn.com.belvotec.module_base.download.DownloadManager
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.util.FileDownLoadUtils
import cn.com.belvotec.module_base.util.ToastUtil
import cn.leo.magic.screen.MagicScreenAdapter

import com.bumptech.glide.Glide

/**
 * description  Application基类
 */
open class BaseApplication : MultiDexApplication() {

    companion object {
        const val PANKE_VERSION_V1 = "v1"
        const val PANKE_VERSION_V2 = "v2"
        /**
         * Assigned in init, so any access before the application object is constructed throws as
         * uninitialised.
         */
        @get:JvmName("requireInstance")
        lateinit var instance: BaseApplication

        @JvmStatic
        fun getInstance(): BaseApplication = instance
    }

    private var mTimeDisparity: Long = 0
    /**
     * Defaults to v2; null or empty input resets it to v2, so it is never empty.
     */
    private var mPankeVersion: String = PANKE_VERSION_V2
    private var mPublicKey: String = ""

    init {
        instance = this
    }

    fun setPankeVersion(pankeVersion: String?) {
        if (pankeVersion.isNullOrEmpty()) {
            mPankeVersion = PANKE_VERSION_V2
            return
        }
        mPankeVersion = pankeVersion!!
    }

    fun getPankeVersion(): String {
        return mPankeVersion
    }

    /**
     * Null or empty input is ignored and keeps the previous key, which starts empty.
     */
    fun setPublicKey(publicKey: String?) {
        if (publicKey.isNullOrEmpty()) {
            return
        }
        mPublicKey = publicKey!!
    }

    fun getPublicKey(): String {
        return mPublicKey
    }

    /**
     * Stored as given, with no sign or range check.
     */
    fun setTimeDisparity(timeDisparity: Long) {
        mTimeDisparity = timeDisparity
    }

    fun getTimeDisparity(): Long {
        return mTimeDisparity
    }

    override fun onCreate() {
        super.onCreate()
        FileDownLoadUtils.setup(this)
        MagicScreenAdapter.initDesignWidthInDp(375)
        ToastUtil.init(this)
        DownloadManager.init(this)
        Logger.init(this)
    }


    override fun onLowMemory() {
        super.onLowMemory()
        // balance app resources
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // When the UI is hidden the whole memory cache is cleared; every level is still forwarded
        // to Glide afterwards.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).onTrimMemory(level)
    }
}

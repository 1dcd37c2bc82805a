/*
 * Upgrade data comes in through the FragmentActivity extension and travels as a Parcelable
 * argument built by newInstance. onCreate reads it back before onViewCreated fills the views from
 * it. The confirm button leads to startUpgrade, which either hands the download to UpgradeService
 * and closes, or binds to that service and wires callbacks that drive updateProgress and the
 * button text. Two in-memory flags decide what a later confirm tap does, and getApkPath gives the
 * service and the installer the same file path.
 */
package com.belvotec.android.main.fragment

import android.content.ComponentName
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import cn.com.belvotec.module_base.util.ApkInstallUtil
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.main.bean.UpgradeBean
import com.belvotec.android.main.service.UpgradeService

import java.io.File

/**
 * Uses the class name as the fragment tag, so the dialog can be found again in
 * supportFragmentManager under that tag.
 */
fun FragmentActivity.showUpgradeDialog(data: UpgradeBean.UpgradeData) {
    UpgradeFragment.newInstance(data).show(
        supportFragmentManager, UpgradeFragment::class.java.name
    )
}

/**
 * 版本升级弹框
 *
 * Shows the new version's title and notes. An optional upgrade (isCompel != 1) can be dismissed;
 * "update" then downloads silently in UpgradeService, with progress in the notification and the
 * installer opened at the end. A forced upgrade cannot be dismissed: the download runs bound to
 * this dialog, shows its progress here and opens the installer when done.
 */
class UpgradeFragment : DialogFragment() {

    companion object {
        private const val EXTRA_UPGRADE_DATA = "upgradeData"

        /**
         * The data goes into arguments rather than a constructor because the framework restores
         * arguments when it recreates the fragment.
         */
        fun newInstance(data: UpgradeBean.UpgradeData): UpgradeFragment {
            val fragment = UpgradeFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_UPGRADE_DATA, data)
            fragment.arguments = args
            return fragment
        }
    }

    private var mUpgradeData: UpgradeBean.UpgradeData? = null
    /**
     * Set while a forced download runs, so repeated confirm taps don't start a second one; it is
     * cleared on completion or on error.
     */
    private var isDownloading = false
    /**
     * Set only after a forced download completes; from then on, confirm reopens the installer for
     * the file that was already written.
     */
    private var isDownloaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUpgradeData = arguments?.getParcelable(EXTRA_UPGRADE_DATA)
        // A forced upgrade can only be left by updating.
        isCancelable = mUpgradeData?.isCompel != 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_upgrade_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = mUpgradeData
        // Without arguments there is nothing to show, so the dialog closes itself.
        if (data == null) {
            dismissAllowingStateLoss()
            return
        }
        view.findViewById<TextView>(R.id.tv_upgrade_title).text =
            if (data.title.isNullOrEmpty()) "发现新版本" else data.title
        view.findViewById<TextView>(R.id.tv_upgrade_version).text = "V${data.versionName ?: ""}"
        view.findViewById<TextView>(R.id.tv_upgrade_memo).text = data.memo ?: ""
        view.findViewById<View>(R.id.layout_upgrade_progress).visibility = View.GONE

        val cancelBtn = view.findViewById<TextView>(R.id.btn_upgrade_cancel)
        cancelBtn.visibility = if (data.isCompel == 1) View.GONE else View.VISIBLE
        cancelBtn.setOnClickListener { dismissAllowingStateLoss() }
        // A confirm tap has three outcomes: install the finished file, start a download, or do
        // nothing while a download is already running.
        view.findViewById<TextView>(R.id.btn_upgrade_confirm).setOnClickListener {
            if (isDownloaded) {
                // 强制更新下载完成后，再次打开安装
                ApkInstallUtil.install(requireContext(), File(getApkPath(data)))
            } else if (!isDownloading) {
                startUpgrade(data)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val attributes = it.attributes
            // The width is 80% of the screen width, truncated to an int; for example, a 1080 px
            // screen gives 864 px.
            attributes.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            it.attributes = attributes
        }
    }

    /**
     * The apk goes to the app's own download folder, named by version so a finished download is
     * not mixed up with an older one.
     */
    private fun getApkPath(data: UpgradeBean.UpgradeData): String {
        val context = requireContext()
        // getExternalFilesDir returns null when shared storage is unavailable, and the apk then
        // falls back to internal storage; version 12, for example, yields upgrade_12.apk in the
        // chosen folder.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        return File(dir, "upgrade_${data.version}.apk").absolutePath
    }

    private fun startUpgrade(data: UpgradeBean.UpgradeData) {
        // An empty or missing download URL stops here with a toast, before any flag or view
        // changes.
        if (data.downloadUrl.isNullOrEmpty()) {
            ToastUtil.shortToast("下载地址无效")
            return
        }
        val apkPath = getApkPath(data)
        // For an optional upgrade, isSilentDownload is set to 1 on the shared data object before
        // it is handed to the service, and the dialog closes right away.
        if (data.isCompel != 1) {
            // 非强制更新：后台静默下载，通知栏显示进度
            data.isSilentDownload = 1
            UpgradeService.startService(context, apkPath, data)
            ToastUtil.shortToast("新版本正在后台下载")
            dismissAllowingStateLoss()
            return
        }
        // 强制更新：在弹框内显示进度
        isDownloading = true
        data.isSilentDownload = 0
        val view = requireView()
        view.findViewById<View>(R.id.layout_upgrade_progress).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.btn_upgrade_confirm).text = "正在下载..."
        UpgradeService.bindService(activity, apkPath, data, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // A binder of another type leaves the connection idle, with no callbacks and no
                // download.
                val upgradeService = (service as? UpgradeService.UpgradeBinder)?.service ?: return
                upgradeService.onUpgradeProgress = { _, _, progress ->
                    updateProgress(progress)
                }
                // Completion forces the bar to 100 and opens the installer on the host activity if
                // it is still attached. It also relabels confirm, so a later tap reinstalls.
                upgradeService.onUpgradeComplete = {
                    updateProgress(100)
                    isDownloading = false
                    isDownloaded = true
                    activity?.let { ApkInstallUtil.install(it, File(apkPath)) }
                    view.findViewById<TextView>(R.id.btn_upgrade_confirm).text = "立即安装"
                }
                // On error, only isDownloading is cleared, so the next confirm tap runs
                // startUpgrade again.
                upgradeService.onUpgradeError = {
                    isDownloading = false
                    ToastUtil.shortToast("下载失败，请重试")
                    view.findViewById<TextView>(R.id.btn_upgrade_confirm).text = "重新下载"
                }
                // The callbacks are assigned before the download starts, so its first events
                // already have a listener.
                upgradeService.startDownload()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
            }
        })
    }

    private fun updateProgress(progress: Int) {
        // Returns quietly when the fragment has no view, such as after the dialog was destroyed
        // mid-download.
        val view = view ?: return
        view.findViewById<ProgressBar>(R.id.progress_upgrade).progress = progress
        view.findViewById<TextView>(R.id.tv_upgrade_progress).text = "$progress%"
    }
}

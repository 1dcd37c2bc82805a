/*
 * Downloads an app update package to a given path, then either installs it itself or reports to a
 * bound client. Callers use startService, which on Android O and later relies on the foreground
 * notification posted from onCreate, or bindService, which returns UpgradeBinder so the client can
 * set the three callback fields. When isSilentDownload is 1, the service draws its own progress
 * notification with a pause button that toggles the same download task, and installs the file when
 * it finishes. Otherwise it passes progress, completion and errors to the callbacks and stops
 * itself.
 */
package com.belvotec.android.main.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import cn.com.belvotec.module_base.util.ApkInstallUtil
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.FileDownLoadUtils

import com.liulishuo.filedownloader.BaseDownloadTask
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.main.bean.UpgradeBean.UpgradeData
import com.belvotec.android.utils.Logger

import java.io.File

class UpgradeService : Service() {
    companion object {
        /**
         * Both the channel created in initNotifycation and both notification builders use this ID,
         * so they all post to one channel.
         */
        const val mChannelID = "upgrade002" //通道id

        const val NOTICATION_REQUEST_CODE = 768

        /**
         * A null context does nothing. On O and later, startForegroundService requires
         * startForeground to be called soon after, which onCreate does through initNotifycation.
         */
        fun startService(context: Context?, apkPath: String, upgradeData: UpgradeData) {
            if (context != null) {
                val intent = getIntent(context, apkPath, upgradeData)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }

        /**
         * BIND_AUTO_CREATE creates the service if it is not running, and onBind then reads the
         * extras from this intent. Callers whose context is not a LifecycleOwner must unbind on
         * their own.
         */
        fun bindService(
            context: Context?,
            apkPath: String,
            upgradeData: UpgradeData,
            conn: ServiceConnection
        ) {
            if (context == null)
                return
            // The observer unbinds conn when the owner is destroyed, so the connection ends with
            // the screen that opened it.
            if (context is LifecycleOwner) {
                context.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestory() {
                        context.unbindService(conn)
                    }
                })
            }
            context.bindService(getIntent(context, apkPath, upgradeData), conn, Context.BIND_AUTO_CREATE)
        }

        /**
         * The extra keys must match the ones initIntent reads. UpgradeData travels as a Parcelable
         * extra.
         */
        private fun getIntent(context: Context, apkPath: String, upgradeData: UpgradeData): Intent {
            val intent = Intent(context, UpgradeService::class.java)
            intent.putExtra("apkPath", apkPath)
            intent.putExtra("upgradeData", upgradeData)
            return intent
        }
    }

    private val mUpgradeBinder: UpgradeBinder = UpgradeBinder()

    /**
     * startForeground and notify share this ID, so the progress notification replaces the empty
     * foreground one, and cancel removes both.
     */
    private var mUpgradeNotifyId: Int = 0x01 //通知ID

    private lateinit var mNotificationManager: NotificationManager //通知栏管理类

    private lateinit var mApkPath: String

    private lateinit var mUpgradeData: UpgradeData

    private var mDownloadTask: BaseDownloadTask? = null

    /**
     * The system calls onBind only for the first bind of an equal intent; later binds reuse this
     * binder without reading the extras again.
     */
    override fun onBind(intent: Intent?): IBinder? {
        initIntent(intent)
        initNotifycation()
        return mUpgradeBinder
    }

    override fun onCreate() {
        super.onCreate()
        initNotifycation()
    }

    /**
     * This runs from both onCreate and onBind. Creating a channel whose ID already exists does not
     * add a second channel.
     */
    private fun initNotifycation() {
        mNotificationManager = MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //创建消息通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(mChannelID, AppUtils.getAppName(this), NotificationManager.IMPORTANCE_HIGH)
            mNotificationManager.createNotificationChannel(mChannel)

            // 获取 Notification Builder
            startForeground(mUpgradeNotifyId, Notification.Builder(applicationContext, mChannelID)
                .build())
        }
    }

    private fun initIntent(intent: Intent?) {
        if (intent != null) {
            mApkPath = intent.getStringExtra("apkPath").toString()
            // The !! throws if the extra is missing, so every intent that reaches here must carry
            // upgradeData.
            mUpgradeData = intent.getParcelableExtra<UpgradeData>("upgradeData")!!
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d(
            "onStartCommand",
            "flags${flags}startId$startId"
        )
        super.onStartCommand(intent, flags, startId)
        // Each start request gets a higher startId, so only the first request reads the intent and
        // starts a download. A second startService call while downloading (startId 2) returns
        // without starting another one.
        if (startId <= 1) {
            initIntent(intent)
            startDownload()
        }
        return START_STICKY
    }

    /**
     * Bound clients set these callbacks through UpgradeBinder.service. Each one is checked with
     * isInitialized before use, so an unset callback is skipped.
     */
    lateinit var onUpgradeProgress: (totalBytes: Int, soFarBytes: Int, progress: Int) -> Unit

    lateinit var onUpgradeComplete: () -> Unit

    lateinit var onUpgradeError: () -> Unit

    /**
     * 是否暂停下载
     */
    private var isPauseDownload: Boolean = false

    /**
     * mUpgradeData and mApkPath are lateinit, so initIntent must have run before this call. The
     * three lambdas handle progress, completion and error, and each branches on isSilentDownload.
     */
    fun startDownload() {
        val downloadUrl = mUpgradeData.downloadUrl
        val version = mUpgradeData.version.toString()

        mDownloadTask = FileDownLoadUtils.downloadFile(
            downloadUrl,
            this.mApkPath,
            { totalBytes: Int, soFarBytes: Int, progress: Int ->
                if (this.mUpgradeData.isSilentDownload == 1) {
                    //静默升级
                    updateNotifycation(totalBytes, soFarBytes, progress)
                } else {
                    if (::onUpgradeProgress.isInitialized) {
                        onUpgradeProgress(totalBytes, soFarBytes, progress)
                    }
                }
            }, {
                if (this.mUpgradeData.isSilentDownload == 1) {
                    //静默升级
                    mNotificationManager.cancel(mUpgradeNotifyId)
                    // Silent mode installs straight from the saved path once the notification is
                    // gone.
                    ApkInstallUtil.install(
                        MyApplication.getInstance(),
                        File(mApkPath)
                    )
                } else {
                    if (::onUpgradeComplete.isInitialized) {
                        onUpgradeComplete()
                        // The service stops only after a client-set callback has run. If no client
                        // set one, the service keeps running.
                        stopSelf()
                    }
                }
            }, {
                if (this.mUpgradeData.isSilentDownload == 1) {
                    // In silent mode an error sets the paused state, so the notification shows the
                    // paused icon. A tap on that button then resumes through mOnClickReceiver.
                    isPauseDownload = true
                    //下载出错
                    val totalBytes = mDownloadTask?.smallFileTotalBytes ?: 0
                    val soFarBytes = mDownloadTask?.smallFileSoFarBytes ?: 0
                    val progress =
                        FileDownLoadUtils.getDownloadProgress(soFarBytes, totalBytes).toInt()
                    updateNotifycation(totalBytes, soFarBytes, progress)
                } else {
                    if (::onUpgradeError.isInitialized) {
                        onUpgradeError()
                        stopSelf()
                    }
                }
            }
        )

        version?.also {
            // The task is tagged with the version string from the upgrade data.
            mDownloadTask?.tag = version
        }

        mDownloadTask?.start()
    }

    private val NOTIFICATION_PAUSE_CLICK_ACTION = "com.belvotec.mrapp.pause.click"

    /**
     * This flag guards both registration in updateNotifycation and unregistration in onDestroy, so
     * each happens at most once.
     */
    private var isReceiverRegistered = false

    /**
     * Each tap toggles the state. Pausing stops the task. Resuming calls reuse() before start() so
     * the same task object can be started again.
     */
    val mOnClickReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return

            if (intent.action == NOTIFICATION_PAUSE_CLICK_ACTION) {
                if (!isPauseDownload) {
                    isPauseDownload = true
                    mDownloadTask?.pause()
                } else {
                    isPauseDownload = false
                    mDownloadTask?.reuse()
                    mDownloadTask?.start()
                }
            }
        }
    }

    /**
     * 显示通知
     */
    private fun updateNotifycation(
        totalBytes: Int = 0,
        soFarBytes: Int = 0,
        progress: Int = 0
    ) {
        val resultIntent = Intent(this, this::class.java)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) //设置栈顶复用模式
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            NOTICATION_REQUEST_CODE, resultIntent, PendingIntent.FLAG_IMMUTABLE
        )
        val contentView =
            RemoteViews(packageName, R.layout.layout_notification_download_apk).apply {
                setViewVisibility(R.id.progress_layout, View.VISIBLE)
                setViewVisibility(R.id.icon_start_btn, View.VISIBLE)
                setTextViewText(R.id.tv_title, "美联好房版本更新")
                setTextViewText(R.id.tv_text, "当前进度${progress}%")

                // max is totalBytes and the current value is soFarBytes. For example, 500 of 2000
                // bytes fills a quarter of the bar.
                setProgressBar(R.id.progressBar, totalBytes, soFarBytes, false)

                //下载暂停按钮
                if (!isPauseDownload) {
                    // The button's icon follows isPauseDownload, so the next update after a tap or
                    // an error shows the new state.
                    setImageViewResource(
                        R.id.icon_start_btn,
                        R.drawable.icon_download_start
                    )
                } else {
                    setImageViewResource(
                        R.id.icon_start_btn,
                        R.drawable.icon_download_pause
                    )
                }
                // Not exported: only this app's own button below reaches the receiver. Before
                // Android 13 there is no such flag, so a signature permission keeps other apps out.
                val filter = IntentFilter().apply {
                    addAction(NOTIFICATION_PAUSE_CLICK_ACTION)
                }
                // Registered once, on the first update, so one tap toggles the pause once.
                if (!isReceiverRegistered) {
                    isReceiverRegistered = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(mOnClickReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
                    } else {
                        registerReceiver(mOnClickReceiver, filter, "$packageName.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
                    }
                }
                // The broadcast intent names this app's package, so it goes to this app's receiver
                // for the pause action.
                setOnClickPendingIntent(
                    R.id.icon_start_btn,
                    PendingIntent.getBroadcast(
                        this@UpgradeService,
                        0,
                        Intent(NOTIFICATION_PAUSE_CLICK_ACTION).setPackage(packageName),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
        // The same RemoteViews serves as both the collapsed and the expanded layout.
        // setAutoCancel(false) keeps a tap from dismissing the notification.
        val notification: Notification =
            NotificationCompat.Builder(applicationContext, mChannelID)
                .setContent(contentView)
                .setCustomBigContentView(contentView)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.ic_midland_launcher)
                .setContentIntent(pendingIntent)
                .build()
        // Each progress callback reposts under the same ID, which updates the one notification in
        // place.
        mNotificationManager.notify(mUpgradeNotifyId, notification)
    }

    override fun onDestroy() {
        // The service unregisters only when registration happened; unregistering a receiver that
        // was never registered would throw.
        if (isReceiverRegistered) {
            isReceiverRegistered = false
            unregisterReceiver(mOnClickReceiver)
        }
        super.onDestroy()
    }

    /**
     * Bound clients use service to reach this instance directly and set its callback fields.
     */
    inner class UpgradeBinder : Binder() {
        val service: UpgradeService
            get() = this@UpgradeService
    }
}

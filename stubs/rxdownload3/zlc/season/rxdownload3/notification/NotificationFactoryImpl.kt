// Working replacement for RxDownload3's NotificationFactoryImpl, written from this project's calls.
package zlc.season.rxdownload3.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import zlc.season.rxdownload3.core.Deleted
import zlc.season.rxdownload3.core.Downloading
import zlc.season.rxdownload3.core.Failed
import zlc.season.rxdownload3.core.Mission
import zlc.season.rxdownload3.core.Status
import zlc.season.rxdownload3.core.Succeed

/** A progress notification named after the file: a bar while downloading, a line when done or failed. */
class NotificationFactoryImpl : NotificationFactory {

    override fun build(context: Context, mission: Mission, status: Status): Notification? {
        if (status is Deleted) return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(mission.filename.ifEmpty { mission.url })
            .setOnlyAlertOnce(true)
        when (status) {
            is Downloading -> {
                val total = status.totalSize
                if (total > 0) {
                    builder.setProgress(100, (status.downloadSize * 100 / total).toInt(), false)
                } else {
                    builder.setProgress(0, 0, true)
                }
                builder.setOngoing(true)
            }
            is Succeed -> builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("100%")
            is Failed -> builder.setContentText(status.throwable.message ?: status.throwable.javaClass.simpleName)
            else -> builder.setProgress(0, 0, false)
        }
        return builder.build()
    }

    private companion object {
        const val CHANNEL_ID = "RxDownload"
    }
}

// Working replacement for RxDownload3's NotificationFactory, written from this project's calls.
package zlc.season.rxdownload3.notification

import android.app.Notification
import android.content.Context
import zlc.season.rxdownload3.core.Mission
import zlc.season.rxdownload3.core.Status

/** Makes the notification shown for a download's status (when notifications are enabled), or null for none. */
interface NotificationFactory {
    fun build(context: Context, mission: Mission, status: Status): Notification?
}

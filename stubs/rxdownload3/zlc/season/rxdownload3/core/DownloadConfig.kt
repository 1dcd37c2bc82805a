// Working replacement for RxDownload3's DownloadConfig, written from this project's calls.
package zlc.season.rxdownload3.core

import android.content.Context
import zlc.season.rxdownload3.database.DbActor
import zlc.season.rxdownload3.database.SQLiteActor
import zlc.season.rxdownload3.extension.Extension
import zlc.season.rxdownload3.http.OkHttpClientFactory
import zlc.season.rxdownload3.http.OkHttpClientFactoryImpl
import zlc.season.rxdownload3.notification.NotificationFactory
import zlc.season.rxdownload3.notification.NotificationFactoryImpl

/**
 * The global download settings, set once with [init] before any RxDownload call.
 * Downloads run on an in-process pool of [Builder.setMaxMission] threads (enableService is
 * recorded only). Each file is fetched with one GET; the range and HEAD settings are recorded
 * only.
 */
object DownloadConfig {

    internal var context: Context? = null
    internal var autoStart = false
    internal var defaultSavePath = ""
    internal var useHeadMethod = false
    internal var maxRange = 3
    internal var rangeDownloadSize = 4L * 1024 * 1024
    internal var maxMission = 3
    internal var enableDb = false
    internal var dbActor: DbActor? = null
    internal var enableService = false
    internal var enableNotification = false
    internal var notificationFactory: NotificationFactory = NotificationFactoryImpl()
    internal var okHttpClientFactory: OkHttpClientFactory = OkHttpClientFactoryImpl()
    internal val extensions = mutableListOf<Class<out Extension>>()

    @JvmStatic
    fun init(builder: Builder) {
        context = builder.context
        autoStart = builder.autoStart
        defaultSavePath = builder.defaultSavePath
        useHeadMethod = builder.useHeadMethod
        maxRange = builder.maxRange
        rangeDownloadSize = builder.rangeDownloadSize
        maxMission = builder.maxMission
        enableDb = builder.enableDb
        dbActor = if (builder.enableDb) builder.dbActor ?: SQLiteActor(builder.context) else null
        enableService = builder.enableService
        enableNotification = builder.enableNotification
        notificationFactory = builder.notificationFactory
        okHttpClientFactory = builder.okHttpClientFactory
        extensions.clear()
        extensions.addAll(builder.extensions)
        dbActor?.init()
    }

    class Builder private constructor(internal val context: Context) {
        internal var autoStart = false
        internal var defaultSavePath = ""
        internal var useHeadMethod = false
        internal var maxRange = 3
        internal var rangeDownloadSize = 4L * 1024 * 1024
        internal var maxMission = 3
        internal var enableDb = false
        internal var dbActor: DbActor? = null
        internal var enableService = false
        internal var enableNotification = false
        internal var notificationFactory: NotificationFactory = NotificationFactoryImpl()
        internal var okHttpClientFactory: OkHttpClientFactory = OkHttpClientFactoryImpl()
        internal val extensions = mutableListOf<Class<out Extension>>()

        /** Start a mission as soon as RxDownload.create is called for it. */
        fun enableAutoStart(enable: Boolean) = apply { autoStart = enable }

        /** Folder for missions that name none. */
        fun setDefaultPath(path: String) = apply { defaultSavePath = path }

        fun useHeadMethod(use: Boolean) = apply { useHeadMethod = use }

        fun setMaxRange(max: Int) = apply { maxRange = max }

        fun setRangeDownloadSize(size: Long) = apply { rangeDownloadSize = size }

        /** How many downloads run at once; the others wait. */
        fun setMaxMission(max: Int) = apply { maxMission = max.coerceAtLeast(1) }

        /** Keep a record of each download (with the db actor, or an SQLiteActor). */
        fun enableDb(enable: Boolean) = apply { enableDb = enable }

        fun setDbActor(actor: DbActor) = apply { dbActor = actor }

        fun enableService(enable: Boolean) = apply { enableService = enable }

        /** Show a notification per download, made by the notification factory. */
        fun enableNotification(enable: Boolean) = apply { enableNotification = enable }

        fun setNotificationFactory(factory: NotificationFactory) = apply { notificationFactory = factory }

        fun setOkHttpClientFacotry(factory: OkHttpClientFactory) = apply { okHttpClientFactory = factory }

        fun addExtension(extension: Class<out Extension>) = apply { extensions.add(extension) }

        companion object {
            @JvmStatic
            fun create(context: Context): Builder = Builder(context)
        }
    }
}

/*
 * Builds RxDownload's global configuration and installs it with DownloadConfig.init. It turns off
 * auto start and notifications, keeps download records through CustomSqliteActor, runs downloads
 * in the library's service, and adds the install and open extensions for APKs.
 */
package cn.com.belvotec.module_base.download

import android.content.Context

import cn.com.belvotec.module_base.util.FileUtil

import zlc.season.rxdownload3.core.DownloadConfig
import zlc.season.rxdownload3.extension.ApkInstallExtension
import zlc.season.rxdownload3.extension.ApkOpenExtension
import zlc.season.rxdownload3.http.OkHttpClientFactoryImpl
import zlc.season.rxdownload3.notification.NotificationFactoryImpl

/**
 * 文件下载模块
 */
object DownloadManager {
    fun init(context: Context) {
        // The application context keeps the long-lived configuration from holding an Activity. The
        // segment size is 4000 * 1000 = 4,000,000 bytes, computed as an Int, which fits, and then
        // widened to Long.
        val builder = DownloadConfig.Builder.create(context.applicationContext)
                .enableAutoStart(false)
                .setDefaultPath(FileUtil.getDownloadDir().absolutePath) //默认保存路径
                .useHeadMethod(true) //使用能得到文件大小的下载方式
                .setMaxRange(3)
                .setRangeDownloadSize((4000 * 1000).toLong()) //下载segment大小
                .setMaxMission(3) //最大同时下载数量
                .enableDb(true) //数据库保存记录
                .setDbActor(CustomSqliteActor(context)) //自定义数据库保存
                .enableService(true) //开启后台服务
                .enableNotification(false) //不显示任何通知
                .setNotificationFactory(NotificationFactoryImpl())
                .setOkHttpClientFacotry(OkHttpClientFactoryImpl())
                .addExtension(ApkInstallExtension::class.java) //自动安装扩展
                .addExtension(ApkOpenExtension::class.java) //自动打开扩展
        DownloadConfig.init(builder)
    }
}

package cn.com.belvotec.module_base.download

import android.content.Context

import zlc.season.rxdownload3.database.SQLiteActor

/**
 * 自定义数据库保存: the download records of DownloadManager, kept in the module's own database.
 */
class CustomSqliteActor(context: Context) : SQLiteActor(context) {
    override val databaseName: String = "download_records.db"
}

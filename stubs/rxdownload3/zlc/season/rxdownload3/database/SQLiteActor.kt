// Working replacement for RxDownload3's SQLiteActor, written from this project's calls.
package zlc.season.rxdownload3.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import zlc.season.rxdownload3.core.Deleted
import zlc.season.rxdownload3.core.Downloading
import zlc.season.rxdownload3.core.Failed
import zlc.season.rxdownload3.core.Mission
import zlc.season.rxdownload3.core.Normal
import zlc.season.rxdownload3.core.Status
import zlc.season.rxdownload3.core.Succeed
import zlc.season.rxdownload3.core.Suspend
import zlc.season.rxdownload3.core.Waiting

/**
 * Keeps download records in an SQLite table (one row per mission tag). A download that was
 * running when the app ended reads back as Suspend. Subclasses may change [databaseName] or
 * [tableName].
 */
open class SQLiteActor(context: Context) : DbActor {

    protected open val databaseName: String = "rxdownload3.db"
    protected open val tableName: String = "missions"

    private val appContext: Context = context.applicationContext ?: context
    private val helper: SQLiteOpenHelper by lazy {
        object : SQLiteOpenHelper(appContext, databaseName, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS $tableName (" +
                            "tag TEXT PRIMARY KEY, url TEXT, filename TEXT, save_path TEXT, " +
                            "overwrite INTEGER, status TEXT, download_size INTEGER, total_size INTEGER)"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    override fun init() {
        helper.writableDatabase
    }

    override fun isExists(mission: Mission): Boolean =
        helper.readableDatabase.rawQuery("SELECT 1 FROM $tableName WHERE tag = ?", arrayOf(mission.tag)).use {
            it.moveToFirst()
        }

    override fun create(mission: Mission, status: Status) {
        helper.writableDatabase.insertWithOnConflict(
            tableName, null, values(mission, status), SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    override fun update(mission: Mission, status: Status) {
        val db = helper.writableDatabase
        if (db.update(tableName, values(mission, status), "tag = ?", arrayOf(mission.tag)) == 0) {
            db.insertWithOnConflict(tableName, null, values(mission, status), SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    override fun read(mission: Mission): Status? =
        helper.readableDatabase.rawQuery(
            "SELECT status, download_size, total_size FROM $tableName WHERE tag = ?", arrayOf(mission.tag)
        ).use {
            if (!it.moveToFirst()) return null
            val done = it.getLong(1)
            val total = it.getLong(2)
            when (it.getString(0)) {
                Succeed::class.java.simpleName -> Succeed(done, total)
                Failed::class.java.simpleName -> Failed(done, total, IllegalStateException("failed before"))
                Downloading::class.java.simpleName, Waiting::class.java.simpleName,
                Suspend::class.java.simpleName -> Suspend(done, total)
                else -> Normal(done, total)
            }
        }

    override fun delete(mission: Mission) {
        helper.writableDatabase.delete(tableName, "tag = ?", arrayOf(mission.tag))
    }

    private fun values(mission: Mission, status: Status) = ContentValues().apply {
        put("tag", mission.tag)
        put("url", mission.url)
        put("filename", mission.filename)
        put("save_path", mission.savePath)
        put("overwrite", if (mission.isOverwrite) 1 else 0)
        put("status", if (status is Deleted) Normal::class.java.simpleName else status.javaClass.simpleName)
        put("download_size", status.downloadSize)
        put("total_size", status.totalSize)
    }
}

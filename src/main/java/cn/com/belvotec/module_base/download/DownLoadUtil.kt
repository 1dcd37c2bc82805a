/*
 * Thin wrappers over RxDownload that each build a Mission from url, filename, save path and
 * overwrite flag and pass it to the library. start, stop and delete subscribe at once, ignore the
 * result and only print errors. subscribe instead returns the Disposable of a status stream
 * delivered on the main thread, which the caller holds and disposes. The default save path is the
 * same FileUtil download directory that DownloadManager sets as the library default.
 */
package cn.com.belvotec.module_base.download

import cn.com.belvotec.module_base.util.FileUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import zlc.season.rxdownload3.RxDownload
import zlc.season.rxdownload3.core.Mission
import zlc.season.rxdownload3.core.Status

/**
 * 下载工具类
 */
object DownLoadUtil {
    fun start(url: String, filename: String, savePath: String = FileUtil.getDownloadDir().absolutePath, isOverwrite: Boolean = false) {
        val mission = Mission(url, filename = filename,savePath = savePath,isOverwrite = isOverwrite)
        RxDownload.start(mission).subscribe({}, { it.printStackTrace() })
    }
    /*停止下载*/
    fun stop(url: String, filename: String, savePath: String = FileUtil.getDownloadDir().absolutePath, isOverwrite: Boolean = false) {
        val mission = Mission(url, filename = filename,savePath = savePath,isOverwrite = isOverwrite)
        RxDownload.stop(mission).subscribe({}, { it.printStackTrace() })
    }
    /*删除下载*/
    fun delete(url: String, filename: String, savePath: String = FileUtil.getDownloadDir().absolutePath, isOverwrite: Boolean = false) {
        val mission = Mission(url, filename = filename,savePath = savePath,isOverwrite = isOverwrite)
        RxDownload.delete(mission, true).subscribe({}, { it.printStackTrace() })
    }
    /*更新下载状态*/
    fun subscribe(url: String, filename: String, savePath: String = FileUtil.getDownloadDir().absolutePath, isOverwrite: Boolean = true, autoStart: Boolean = false, tag:String?=null, callback:(Status)->Unit): Disposable {
        val mission = Mission(url, filename = filename, savePath = savePath, isOverwrite = isOverwrite)
        // A null tag leaves the tag the Mission constructor gave it.
        if (tag!=null){
            mission.tag = tag
        }
        // Only a success consumer is given, so an error from this stream goes to RxJava's global
        // error handler rather than to callback.
        return RxDownload.create(mission,autoStart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    callback(it)
                })
    }
}

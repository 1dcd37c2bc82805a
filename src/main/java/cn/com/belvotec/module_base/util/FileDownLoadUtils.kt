/*
 * Wraps the FileDownloader library. setup registers the context with the library. downloadFile
 * builds a task whose listener turns library callbacks into the caller's progress, completion and
 * error lambdas. pause stops a task by its id. Progress reports give total bytes, bytes so far and
 * a whole-number percentage from getDownloadProgress.
 */
package cn.com.belvotec.module_base.util

import android.content.Context

import cn.com.belvotec.module_base.logger.Logger

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

object FileDownLoadUtils {
    fun setup(context: Context) {
        FileDownloader.setup(context)
    }

    /**
     * 文件下载
     * @param url 文件下载路径
     * @param path 文件保存路径
     * @param getProgress 下载回调，返回总大小，下载大小，下载百分比
     * @param onCompleted 下载回调，下载完成
     * @param onError 下载回调，下载失败
     */
     fun downloadFile(url: String, path: String,getProgress:((total:Int, so:Int, p:Int) -> Unit), onCompleted:(() -> Unit), onError:(() -> Unit)): BaseDownloadTask {
         // The task is only created and configured here, so the caller must start the returned
         // task; its id is what pause expects.
         return FileDownloader.getImpl().create(url).setPath(path).setListener(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                getProgress.invoke(totalBytes,soFarBytes, getDownloadProgress(soFarBytes, totalBytes).toInt())
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                getProgress.invoke(totalBytes,soFarBytes, getDownloadProgress(soFarBytes, totalBytes).toInt())
            }

            override fun completed(task: BaseDownloadTask) {
                // Sends one last progress report from the task's own byte counts before
                // onCompleted runs.
                getProgress.invoke(task.smallFileTotalBytes,task.smallFileSoFarBytes, getDownloadProgress(task.smallFileSoFarBytes, task.smallFileTotalBytes).toInt())
                onCompleted.invoke()
            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                getProgress.invoke(totalBytes,soFarBytes, getDownloadProgress(soFarBytes, totalBytes).toInt())
            }

            // The throwable is dropped, so onError gets no details.
            override fun error(task: BaseDownloadTask, e: Throwable?) {
                onError.invoke()
            }

            override fun warn(task: BaseDownloadTask) {
                Logger.d("task", "warn")
            }
        })
    }

    /**
     * 暂停下载文件
     */
    fun pause(downloadId: Int) {
        FileDownloader.getImpl().pause(downloadId)
    }

    /**
     * @param soFarBytes   已下载的字节
     * @param totalBytes   总字节数
     */
    fun getDownloadProgress(soFarBytes: Int, totalBytes: Int): Double {
        // For example, 512 of 2048 bytes gives 25.0, which callers truncate to 25 with toInt().
        return soFarBytes.toDouble()/totalBytes*100
    }
}

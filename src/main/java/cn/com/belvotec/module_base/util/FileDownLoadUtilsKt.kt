/*
 * Adds downloadFile extensions on Context and Fragment. Each forwards to
 * FileDownLoadUtils.downloadFile and stores an optional non-null tag on the returned task with
 * setTag.
 */
@file:JvmName("FileDownLoadUtilsKt")

package cn.com.belvotec.module_base.util

import android.content.Context

import androidx.fragment.app.Fragment

import com.liulishuo.filedownloader.BaseDownloadTask

/**
 * Description: kotlin 文件下载拓展
 */

//context 拓展
fun Context.downloadFile(url: String, path: String,tag:Any? = null,getProgress:((total:Int, so:Int, p:Int) -> Unit), onCompleted:() -> Unit, onError:() -> Unit): BaseDownloadTask {
    return FileDownLoadUtils.downloadFile(url, path,{ total:Int, so:Int, p:Int -> getProgress.invoke(total,so,p)}, {onCompleted.invoke()}, { onError.invoke()}).also { if (tag != null) it.setTag(tag) }
}
//Fragment 拓展
fun Fragment.downloadFile(url: String, path: String,tag:Any? = null,getProgress:((total:Int, so:Int, p:Int) -> Unit), onCompleted:() -> Unit, onError:() -> Unit): BaseDownloadTask? {
   // When the fragment is not attached, activity is null, so no task is created and the call
   // returns null.
   return activity?.run {  FileDownLoadUtils.downloadFile(url, path,{ total:Int, so:Int, p:Int -> getProgress.invoke(total,so,p)}, {onCompleted.invoke()}, { onError.invoke()}).also { if (tag != null) it.setTag(tag) }  }
}

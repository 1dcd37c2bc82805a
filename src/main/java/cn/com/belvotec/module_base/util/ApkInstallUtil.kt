/*
 * Installs an APK file by first trying a silent install through a root shell, then falling back to
 * the system installer screen when that attempt does not report success. installChmodApk builds a
 * shell script, cmd runs it under su and returns its exit code, and only exit code 0 stops install
 * from going on to installApk.
 */
package cn.com.belvotec.module_base.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import cn.com.belvotec.module_base.logger.Logger
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.InputStreamReader

object ApkInstallUtil {

    private val TAG = "ApkInstallUtil"

    /**
     * apk文件安装
     */
    fun install(context: Context, apkFile: File?) {
        if (apkFile == null) return
        // Any result other than 0, including the -1 that cmd returns when su cannot run, leads to
        // the installer intent, so devices without root still get the normal install prompt.
        if (installChmodApk(apkFile)) return
        installApk(context, apkFile)
    }

    /**
     * Apk 文件安装
     */
    fun installApk(context: Context, apkFile: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        var apkUri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(
                context,
                AppUtils.getPackageName() + ".fileProvider",
                apkFile
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            apkUri = Uri.fromFile(apkFile)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        }
        // Starting the activity only when some app handles the intent avoids an
        // ActivityNotFoundException; otherwise the request is only logged.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Logger.d("start install apk intent not exit")
        }
    }

    /**
     * 使用 Root 权限进行静默安装
     */
    private fun installChmodApk(apkFile: File): Boolean {
        // 先提权在安装
        val command = StringBuffer("chmod 644 ")
            .append(apkFile.path+"\n")
            .append("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install -r ")
            .append(apkFile.path+"\n")
            .toString()
        // The script makes the file readable with chmod 644, then runs pm install -r, which
        // replaces an installed app of the same package. The exit code of su decides the result.
        return when (cmd(command)) {
            0 -> {
                Logger.d(TAG,"Install apk successfully")
                true
            }
            1 -> {
                Logger.d(TAG,"Install apk failed")
                false
            }
            else -> {
                Logger.d(TAG,"Install apk unknown")
                false
            }
        }
    }

    fun cmd(command: String?): Int {
        if(command == null || command.isEmpty()) return -1;
        var process:Process? = null
        var os:DataOutputStream? = null
        var successResult:BufferedReader? = null
        var errorResult:BufferedReader? = null
        try {
            process = Runtime.getRuntime().exec("su")
            os = DataOutputStream(process.outputStream)
            successResult = BufferedReader(InputStreamReader(process.inputStream))
            errorResult = BufferedReader(InputStreamReader(process.errorStream))
            os.writeBytes(command)
            os.writeBytes("exit \n")
            os.flush()
            // waitFor blocks until the shell ends after the trailing exit command; the output
            // streams are read only afterwards, for the log.
            val resultCode = process.waitFor()
            // 获取Log
            val logCat = StringBuilder()
            var line:String? = null
            while ((successResult.readLine().also { line = it }) != null)  logCat.append(line).append("\n")
            while ((errorResult.readLine().also { line = it }) != null)  logCat.append(line).append("\n")
            Logger.d(TAG,"Shell logcat $logCat")
            return resultCode
        }  catch (e: Exception) {
            Logger.d(TAG,"Shell error $e")
            // Any exception, such as su being absent, yields -1, which installChmodApk treats as
            // an unknown result.
            return -1
        }
        finally {
            // Each close is wrapped on its own, so a failure in one still lets the others and the
            // process be released.
            try {
                errorResult?.close()
            } catch (e: Throwable) {
            }
            try {
                successResult?.close()
            } catch (e: Throwable) {
            }
            try {
                os?.close()
            } catch (e: Throwable) {
            }
            try {
                process?.destroy()
            } catch (e: Throwable) {
            }
        }
    }
}

/*
 * Saves images into the device's shared photo storage. uploadHeadImage shows a bottom popup with
 * save and cancel buttons and dims the activity window while the popup is open. Save asks for both
 * storage permissions together. If they are granted, saveToAlbum has Glide load the image as a
 * center-cropped bitmap. saveImage writes that bitmap as a JPEG to a timestamped file, and
 * saveToGallery then copies the file's bytes into a new MediaStore image record. getDiskFileDir
 * supplies an app-specific fallback folder, and albumUpdate registers an existing file with
 * MediaStore by its path.
 */
package com.belvotec.android.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import cn.com.belvotec.module_base.util.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.belvotec.android.R
import com.netease.nim.uikit.common.util.file.FileUtil
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {
    /**
     * Requested as one combined grant, so saving proceeds only when both read and write are
     * granted.
     */
    val ALBUM_PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun getSystemAlbumPath(context: Context): File {
        val albumDir: File
        // When primary storage is mounted or cannot be removed, the public DCIM/cache folder is
        // used; otherwise it falls back to an "image" folder from getDiskFileDir.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            albumDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "cache")
        } else {
            albumDir = getDiskFileDir(context, "image")
        }

        if (!albumDir.exists()) {
            albumDir.mkdirs()
        }
        return albumDir
    }

    fun getDiskFileDir(context: Context, diskFolderName: String): File {
        // The same storage check picks the app-specific external files directory; otherwise the
        // internal files directory is used.
        val cachePath: String? =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) context.getExternalFilesDir(
                null
            )?.path else context.filesDir.path
        // For example, "image" yields "<files dir>/image", and the folder is created if it is
        // missing.
        val filePath = cachePath + File.separator + diskFolderName
        val file = File(filePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**转存文件*/
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, filePath: String) {
        val data = getBitmapByte(bitmap)
        saveFileInPath(data, filePath)
    }

    /**写文件*/
    @Throws(IOException::class)
    fun saveFileInPath(data: ByteArray, filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            file.createNewFile()
        }
        // FileOutputStream truncates an existing file, so its old bytes are replaced; use closes
        // the stream even if the write throws.
        val fos = FileOutputStream(file)
        fos.use { it ->
            it.write(data)
        }


    }

    /**获取位图流*/
    fun getBitmapByte(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so any transparency
        // in the bitmap is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return out.toByteArray()
    }


    fun uploadHeadImage(activity: FragmentActivity, imgPath: Any) {
        val contentView =
            LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_save, null)
        val btnSaveAlbum = contentView.findViewById<TextView>(R.id.btn_save_album)
        val btnCancel = contentView.findViewById<TextView>(R.id.btn_cancel)
        val popupWindow = PopupWindow(contentView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(activity.resources.getDrawable(android.R.color.transparent));
        popupWindow.isOutsideTouchable = true
        val rootView = LayoutInflater.from(activity).inflate(R.layout.activity_main, null)

        // The popup is anchored at the bottom of the screen with no offset.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val params = activity.window.attributes
        // The window is dimmed to 0.6 alpha while the popup is open; the dismiss listener below
        // restores it to 1.
        params.alpha = 0.6f
        activity.window.attributes = params
        //监听PopupWindow关闭事件
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                params.alpha = 1f
                activity.window.attributes = params
            }
        })
        btnSaveAlbum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dismissing first restores the window alpha before any permission dialog appears.
                popupWindow.dismiss()
                if (activity != null) {
                    // requestEachCombined emits a single Permission that is granted only if every
                    // listed permission is granted.
                    RxPermissions(activity).requestEachCombined(
                            *ALBUM_PERMISSION
                    ).subscribe(
                            object : Consumer<Permission> {
                                override fun accept(permission: Permission?) {
                                    if (permission!!.granted) {
                                        saveToAlbum(activity, imgPath)
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        ToastUtil.shortToast("保存失败")
                                    } else {
                                        ToastUtil.shortToast("保存失败")
                                    }
                                }
                            }
                    )
                }


            }

        })

        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindow.dismiss()
            }
        })


    }

    fun saveToAlbum(activity: FragmentActivity, imgPath: Any) {
        //保存至系统相册
        val requestOptions = RequestOptions()
        // centerCrop is applied as a default option, so the saved bitmap is the cropped result
        // rather than the raw source.
        requestOptions.centerCrop()
        Glide.with(activity)
                .applyDefaultRequestOptions(requestOptions)
                .asBitmap()
                .load(imgPath)
                .into(object : SimpleTarget<Bitmap>() {
                    // Only the success callback is overridden, so a failed load ends with no toast
                    // at all.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        saveImage(activity, resource)
                    }

                })

    }

    fun saveImage(activity: FragmentActivity, image: Bitmap) {
        val savePath = getSystemAlbumPath(activity)
        // The file name is the current time in milliseconds plus ".jpg", which keeps repeated
        // saves from overwriting each other.
        val tempFile = File(savePath, "${System.currentTimeMillis()}.${"jpg"}")
        try {
            saveBitmap(image, tempFile.path)
            // The success toast appears only after both the write and the MediaStore insert. An
            // IOException is printed and a failure toast is shown.
            saveToGallery(activity, tempFile)
            ToastUtil.shortToast("保存成功")
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtil.shortToast("保存失败")
        }
    }


    fun albumUpdate(activity: FragmentActivity, file: File) {
        // Returns without inserting anything for an empty path, a missing file or a zero-length
        // file.
        if (TextUtils.isEmpty(file.path)) {
            return
        }
        val imageFile = File(file.path)
        if (!imageFile.exists() || imageFile.length() == 0L) {
            return
        }
        // The MIME type comes from the extension, e.g. "png" gives "image/png"; an empty extension
        // gives "image/jpeg".
        val extension = FileUtil.getExtensionName(imageFile.path)
        val values = ContentValues(2)
        values.put(
                MediaStore.Images.Media.MIME_TYPE,
                "image/" + if (TextUtils.isEmpty(extension)) "jpeg" else extension
        )
        // The DATA column holds the absolute file path, so MediaStore points at the existing file
        // rather than holding a copy.
        values.put(MediaStore.Images.Media.DATA, imageFile.path)

        activity.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
        )
    }

    /**
     * 向系统相册插入图片记录
     */
    private fun saveToGallery(activity: FragmentActivity, photoFile: File) {
        val imageContentValues = ContentValues()
        imageContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg")
        imageContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, IS_PENDING = 1 hides the new row from other apps until it is
            // cleared once the bytes are written.
            imageContentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val uri = activity.contentResolver.insert(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Images.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY
                    )
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                },
                imageContentValues
        )
        try {
            uri?.let {
                // A null URI means no row was created, and nothing is written. The whole file is
                // read into memory and copied to the record's output stream.
                activity.contentResolver.openOutputStream(it)?.use { os -> os.write(photoFile.readBytes()) }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The values are cleared so that the update changes only IS_PENDING and does
                    // not rewrite the name or MIME type.
                    imageContentValues.clear()
                    imageContentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    activity.contentResolver.update(uri, imageContentValues, null, null)
                }
            }
        } catch (e: IOException) {
        }
    }
}

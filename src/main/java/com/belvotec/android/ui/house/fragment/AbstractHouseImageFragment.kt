/*
 * Lets subclasses get an image from the camera or the gallery and upload it under a type tag.
 * showImagePickModeDialog stores the type, shows a bottom dialog and sends the choice to
 * startCamera or startPhoto. Each of these asks for permissions through requestCameraPhoto and
 * launches an activity only once they are granted. onActivityResult matches the request code,
 * resolves a file path and passes it with the stored type to
 * UploadImagePresenter.uploadConsignation. tempFile and uploadImageType are saved and restored
 * with instance state, so a fragment recreated while the other activity is open can still upload.
 */
package com.belvotec.android.ui.house.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import com.belvotec.android.ui.house.dialog.BottomPickImageDialog
import com.belvotec.android.ui.house.presenter.UploadImagePresenter
import com.belvotec.android.utils.FileUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.File

/**
 * 图片选取（拍照、相册）及上传统一处理
 */
abstract class AbstractHouseImageFragment : BaseHouseCommissionFragment() {

    private var uploadImagePresenter: UploadImagePresenter? = null

    /**
     * The file the camera writes into. startCamera sets it before launching, and onActivityResult
     * reads it back.
     */
    private var tempFile: File? = null

    private var uploadImageType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uploadImagePresenter = UploadImagePresenter(this)
        tempFile = savedInstanceState?.getString("temp_file")?.let { File(it) }
        // Keeps the field's initial value when no type was saved.
        uploadImageType = savedInstanceState?.getString("upload_image_type") ?: uploadImageType
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("temp_file", tempFile?.path)
        outState.putString("upload_image_type", uploadImageType)
    }

    fun showImagePickModeDialog(uploadImageType: String) {
        // Stored before the activity check, so the type is set even when no dialog can be shown;
        // onActivityResult reads it later.
        this.uploadImageType = uploadImageType
        val context = activity ?: return
        val dialog = BottomPickImageDialog(context)
        dialog.setOnPickClickListener(object : BottomPickImageDialog.OnPickClickListener {
            override fun onStartCameraClick(dialog: Dialog) {
                dialog.dismiss()
                startCamera()
            }

            override fun onStartPhotoClick(dialog: Dialog) {
                dialog.dismiss()
                startPhoto()
            }
        })
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result intent is not read for the camera, because the photo goes straight to
        // tempFile through EXTRA_OUTPUT.
        if (requestCode == REQUEST_CAPTURE) { //拍照
            if (resultCode == Activity.RESULT_OK && tempFile != null) {
                //上传
                val presenter = uploadImagePresenter ?: return
                presenter.uploadConsignation(uploadImageType, tempFile!!.absolutePath)
            }
        } else if (requestCode == REQUEST_PICK) {
            if (resultCode == Activity.RESULT_OK) { //相册
                // The gallery returns the picked image as a content Uri, which FileUtil turns into
                // a file path for upload.
                val uri = data!!.data
                val piclPath = FileUtil.getRealFilePathFromUri(activity, uri)
                //上传
                val presenter = uploadImagePresenter ?: return
                presenter.uploadConsignation(uploadImageType, piclPath)
            }
        }
    }

    /**
     * 打开相机拍照
     * 调用相机之前必须获取相应的权限
     */
    fun startCamera() {
        requestCameraPhoto(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), {
            val directory = Environment.getExternalStorageDirectory().path + "/image/"
            val path = FileUtil.checkDirPath(directory)

            // A millisecond timestamp gives each photo its own name inside the image directory.
            val name = System.currentTimeMillis().toString() + ".jpg"
            tempFile = File(path, name)

            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // EXTRA_OUTPUT makes the camera app save the full-size image to tempFile instead of
            // returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
            startActivityForResult(intent, REQUEST_CAPTURE)
        })
    }

    /**
     * 打开相册
     */
    fun startPhoto() {
        requestCameraPhoto(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK)
        })
    }

    /**
     * 申请权限，全部授予后执行 onGranted
     */
    fun requestCameraPhoto(permissions: Array<String>, onGranted: () -> Unit) {
        // Returns without asking when there is no activity. The emitted value is true only when
        // every requested permission is granted; otherwise onGranted never runs.
        RxPermissions(activity ?: return)
                .request(*permissions)
                .subscribe(Consumer { granted ->
                    if (granted) {
                        onGranted.invoke()
                    }
                })
    }

    companion object {
        /**
         * These codes tell the two results apart in onActivityResult.
         */
        val REQUEST_PICK = 102
        val REQUEST_CAPTURE = 103
    }
}

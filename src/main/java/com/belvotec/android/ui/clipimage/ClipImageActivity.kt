/*
 * Lets the user crop the image passed in as the intent's data, saves the crop as a JPEG in the app
 * cache and hands that file's Uri back to the caller. onCreate sets the layout, reads the type
 * extra and wires the three buttons to onClick. onResume then shows and fills the clip view, but
 * only when type is 1. OK leads to generateUriAndReturn, which clips, compresses at quality 90,
 * closes the stream and finishes with RESULT_OK. Back and cancel finish without setting a result,
 * so the caller receives RESULT_CANCELED.
 */
package com.belvotec.android.ui.clipimage

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.widget.ClipViewLayout

import java.io.File
import java.io.IOException
import java.io.OutputStream

/**
 * Bitmap 裁剪
 */
class ClipImageActivity: AppBaseActivity(), View.OnClickListener {
    /**
     * Mode from the "type" extra; only the value 1 makes onResume show the clip view and load the
     * image.
     */
    private var type = 0

    @DoubleClick
    override fun onClick(v: View?) {
        // The clicked view is matched by identity against fresh lookups of each button id.
        if (v == findViewById<ImageView>(R.id.iv_back) || v == findViewById<TextView>(R.id.btn_cancel)) {
            finish()
        } else if (v == findViewById<TextView>(R.id.bt_ok)) {
            generateUriAndReturn()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clip_image)
        initView()
        listener()
    }

    private fun initView(){
        // A missing extra falls back to 1, so a launch without it still shows the cropper.
        type = intent.getIntExtra("type", 1)
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.check_icon)
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.bt_ok).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the image source is set again each time the activity
        // returns to the front.
        if (type== 1){
            findViewById<ClipViewLayout>(R.id.clipViewLayout1).visibility = View.VISIBLE
            findViewById<ClipViewLayout>(R.id.clipViewLayout1).setImageSrc(intent.data)
        }
    }

    /**
     * 生成Uri并且通过setResult返回给打开的activity
     */
    private fun generateUriAndReturn() {
        // The !! throws if the layout has no view with this id.
        val croppedImageView = findViewById<ClipViewLayout>(R.id.clipViewLayout1)!!
        //调用返回剪切图的方法
        val zoomedCropBitmap = croppedImageView.clip()
            //如果不能生成Bitmap，返回
        if (null == zoomedCropBitmap) {
            Log.e("android", "zoomedCropBitmap == null")
            return
        }
        // 获得图片的uri
        val mSaveUri: Uri  = Uri.fromFile(File(cacheDir, "cropped_" + System.currentTimeMillis() + ".jpg"))
        if (null != mSaveUri) {
            var outputStream: OutputStream? = null
            var saved = false
            try {
                outputStream = contentResolver.openOutputStream(mSaveUri)
                if (null != outputStream) {
                    // saved stays false if the stream could not be opened or if compress reports
                    // failure.
                    saved = zoomedCropBitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        outputStream
                    )
                }
            } catch (ex: IOException) {
                Log.e("android", "Cannot open file: $mSaveUri", ex)
            }finally {
                // Runs whether compress succeeded or threw, so the stream is always released.
                try {
                    outputStream?.close()
                }catch (ex: IOException){
                    ex.printStackTrace()
                }

            }
            // When nothing was written, the activity stays open and no result is set.
            if (!saved) {
                Log.e("android", "Cannot save bitmap: $mSaveUri")
                return
            }
            // The caller reads the cropped file's Uri from the data of this result intent.
            val intent = Intent()
            intent.data = mSaveUri
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}

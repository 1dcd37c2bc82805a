package com.belvotec.android.ui.agent.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.base.web.AppWebActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Actions of the long-press menu on an agent's WeChat QR (Hong Kong house details): save the QR,
 * read the QR, copy the WeChat id.
 */
class AgentWechatCodeDialog {

    /**
     * Saves the QR image at wechatQrPath to the album (storage permission asked first).
     */
    fun saveImageToDCIM(imageView: ImageView, wechatQrPath: String, activity: FragmentActivity) {
        SaveQrCodeClickListener(activity, wechatQrPath, activity, "").onClick(imageView)
    }

    /**
     * Reads the QR code shown in imageView. A web link opens in the app; any other content is
     * copied. When nothing can be read and copyIdOnFail is set, the WeChat id is copied instead
     * so the user can still add the agent.
     */
    fun resolveQRCode(imageView: ImageView, activity: FragmentActivity, wechatId: String, copyIdOnFail: Boolean) {
        val content = decodeQr(imageView)
        when {
            content.isNullOrEmpty() -> {
                if (copyIdOnFail && wechatId.isNotEmpty()) {
                    doCopy(wechatId, activity)
                } else {
                    ToastUtil.shortToast("未识别到二维码")
                }
            }
            content.startsWith("http") -> AppWebActivity.startMySelf(activity, content, "")
            else -> {
                copyText(activity, content)
                ToastUtil.shortToast("已复制二维码内容")
            }
        }
    }

    /**
     * Copies the WeChat id to the clipboard.
     */
    fun doCopy(wechatId: String, activity: FragmentActivity) {
        copyText(activity, wechatId)
        ToastUtil.shortToast("复制成功")
    }

    private fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text))
    }

    private fun decodeQr(imageView: ImageView): String? {
        val drawable = imageView.drawable ?: return null
        val bitmap: Bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) {
            drawable.bitmap
        } else {
            val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else imageView.width
            val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else imageView.height
            if (width <= 0 || height <= 0) return null
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            bmp
        }
        return try {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: Exception) {
            null
        }
    }
}

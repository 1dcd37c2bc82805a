/*
 * Scales a bitmap so its shorter side equals a given length, then crops a square of that side. A
 * bitmap is returned unchanged when either of its sides is already no longer than that length.
 */
package cn.com.belvotec.module_base.util

import android.graphics.Bitmap

object BitmapUtils {

    /**
     * 获取一个边长为edgeLength的正方形图片
     */
    fun centerSquareScaleBitmap(bitmap: Bitmap?, edgeLength: Int): Bitmap? {
        var bitmap = bitmap
        if (null == bitmap || edgeLength <= 0) {
            return null
        }
        val widthOrg = bitmap!!.width
        val heightOrg = bitmap!!.height
        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            //压缩到一个最小长度是edgeLength的bitmap
            val longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg)
            val scaledWidth = if (widthOrg > heightOrg) longerEdge else edgeLength
            val scaledHeight = if (widthOrg > heightOrg) edgeLength else longerEdge
            var scaledBitmap: Bitmap
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap!!, scaledWidth, scaledHeight, true)
            } catch (e: Exception) {
                return null
            }
            //从图中水平居中截取边长为edgeLength的正方形图
            var xTopLeft = (scaledWidth - edgeLength) / 2
            var yTopLeft = 0
            try {
                val result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength)
                scaledBitmap.recycle()
                return result
            } catch (e: Exception) {
                return null
            }

        } else {
            return bitmap
        }
    }
}

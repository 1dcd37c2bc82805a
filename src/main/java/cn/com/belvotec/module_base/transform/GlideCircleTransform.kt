/*
 * Turns any bitmap into a circular one for Glide. The centred square of the source is drawn as a
 * circle through a bitmap shader into a pooled bitmap, with an optional white ring on top. equals,
 * hashCode and the disk cache key all depend on borderWidth, so results with different widths are
 * cached apart.
 */
package cn.com.belvotec.module_base.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 圆形头像变换：居中裁成圆形，外圈描一道白色边框
 *
 * @param borderWidth 边框宽度（px），0 时不描边
 */
class GlideCircleTransform(private val borderWidth: Int = 0) : BitmapTransformation() {

    private val borderColor = Color.WHITE

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The circle's diameter is the shorter edge: for a 200×100 bitmap, size is 100, x is 50
        // and y is 0.
        val size = Math.min(toTransform.width, toTransform.height)
        val x = (toTransform.width - size) / 2
        val y = (toTransform.height - size) / 2

        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val canvas = Canvas(result)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Shifting the shader by -x, -y puts the centred square at the canvas origin.
        if (x != 0 || y != 0) {
            val matrix = android.graphics.Matrix()
            matrix.setTranslate(-x.toFloat(), -y.toFloat())
            shader.setLocalMatrix(matrix)
        }
        paint.shader = shader
        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)

        if (borderWidth > 0) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG)
            border.style = Paint.Style.STROKE
            border.color = borderColor
            border.strokeWidth = borderWidth.toFloat()
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // ring inside the bitmap. A width of 4 on radius 50 draws from 46 to 50.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideCircleTransform && other.borderWidth == borderWidth
    }

    override fun hashCode(): Int = ID.hashCode() * 31 + borderWidth

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(borderWidth).array())
    }

    companion object {
        private const val ID = "cn.com.belvotec.module_base.transform.GlideCircleTransform"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}

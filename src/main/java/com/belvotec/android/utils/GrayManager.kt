/*
 * Switches a view between grayscale and full color by rendering it on a hardware layer through a
 * paint whose color filter comes from a saturation matrix.
 */
package com.belvotec.android.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

object GrayManager {

    /**
     * Shared by both methods; each call rewrites the matrix and filter before applying them.
     */
    private var paint = Paint()
    private var colorMatrix = ColorMatrix()

    /**
     * 变黑白
     * @param [view]
     */
    fun setGrayColorThemeMode(view: View) {
        colorMatrix.setSaturation(0F)
        paint.setColorFilter(ColorMatrixColorFilter(colorMatrix))
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    /**
     * 恢复
     *
     * @param [view]
     */
    fun setMainColorThemeMode(view: View) {
        colorMatrix.setSaturation(1F)
        paint.setColorFilter(ColorMatrixColorFilter(colorMatrix))
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }


}

// Plain stand-in for MPAndroidChart's ViewPortHandler: keeps the zoom/pan matrix (the stand-in charts
// always show their whole x range).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix matrix = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrix.set(newMatrix);
        if (invalidate && chart != null) chart.invalidate();
        return newMatrix;
    }
}

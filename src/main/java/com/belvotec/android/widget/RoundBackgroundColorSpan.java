/*
 * Draws a span's text on a filled rounded rectangle. getSize reserves the text width plus 60
 * pixels, while draw fills a box only 40 pixels wider than the text and insets the text by 20, so
 * each box is followed by a 20-pixel gap.
 */
package com.belvotec.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return ((int) paint.measureText(text, start, end)) + 60;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the text layout, so its colour is saved here and restored after
        // drawing.
        int color = paint.getColor();
        // Draw the rounded rectangle to define the background of the text
        paint.setColor(bgColor);
        // top + 1 and bottom - 1 leave a 1-pixel margin above and below the box, whose corners use
        // a 15-pixel radius.
        RectF roundRectF = new RectF(x, top + 1, (int) paint.measureText(text, start, end) + 40 + x, bottom - 1);
        canvas.drawRoundRect(roundRectF, 15, 15, paint);

        // Draw the text
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 20, y, paint);
        paint.setColor(color);
    }
}

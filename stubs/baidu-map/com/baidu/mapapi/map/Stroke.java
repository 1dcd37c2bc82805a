// Plain stand-in for the Baidu Map SDK's Stroke: outline width and colour of a polygon.
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}

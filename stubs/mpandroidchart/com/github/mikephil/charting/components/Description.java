// Plain stand-in for MPAndroidChart's Description: the text drawn in a chart's corner (the
// default label; the app only switches it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() { return text; }
}

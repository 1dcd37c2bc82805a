/*
 * Message object holding one boolean, set at construction and changeable later, for receivers to
 * read as the gray page flag.
 */
package com.belvotec.android.ui.splash.event;

public class GrayPageEvent {

    private boolean isGrayPage;

    public GrayPageEvent(boolean isGrayPage) {
        this.isGrayPage = isGrayPage;
    }

    public boolean isGrayPage() {
        return isGrayPage;
    }

    public void setGrayPage(boolean grayPage) {
        isGrayPage = grayPage;
    }
}

/*
 * Holds one info tile made of a title, a content caption, a drawable resource id, a Hong Kong
 * currency flag and an optional price. getHkTitle shows the price in place of the title when the
 * flag is set and a price is present.
 */
package com.belvotec.android.ui.hongkong.bean;

import android.text.TextUtils;

public class HkInfoBean {

    private String hkTitle;
    private String hkContent;
    private int hkPic;
    private boolean isHk;
    /**
     * Has no accessor; it is set only by the constructor and read only by getHkTitle.
     */
    private String hkPrice;

    public HkInfoBean(String hkTitle, String hkContent, int hkPic, boolean isHk, String hkPrice) {
        this.hkTitle = hkTitle;
        this.hkContent = hkContent;
        this.hkPic = hkPic;
        this.isHk = isHk;
        this.hkPrice = hkPrice;
    }

    public boolean isHk() {
        return isHk;
    }

    public void setHk(boolean hk) {
        isHk = hk;
    }

    public String getHkTitle() {
        // With isHk true and hkPrice "12.5", this returns "12.5". With isHk false, or with hkPrice
        // null or "", it returns hkTitle.
        if(isHk && !TextUtils.isEmpty(hkPrice)){
            return hkPrice;
        }
        return hkTitle;
    }

    public void setHkTitle(String hkTitle) {
        this.hkTitle = hkTitle;
    }

    public String getHkContent() {
        return hkContent;
    }

    public void setHkContent(String hkContent) {
        this.hkContent = hkContent;
    }

    public int getHkPic() {
        return hkPic;
    }

    public void setHkPic(int hkPic) {
        this.hkPic = hkPic;
    }
}

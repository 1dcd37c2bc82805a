/*
 * Holds the relative path used by VRApis for VR details.
 */
package com.belvotec.android.ui.vr.net

class VRUrls {
    companion object{
        const val VR_DETAIL_URL = "house/secondHouse/vrMessage"//VR链接地址
    }
}

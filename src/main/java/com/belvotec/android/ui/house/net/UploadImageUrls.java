/*
 * Relative endpoint path used for image uploads.
 */
package com.belvotec.android.ui.house.net;

public interface UploadImageUrls {


    //上传图片服务器地址
    String  UPLOAD_IMAGE_URL= "appconfig/imgUpdate";

}

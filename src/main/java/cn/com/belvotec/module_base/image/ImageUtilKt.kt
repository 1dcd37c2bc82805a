/*
 * Kotlin extensions that load images into an ImageView through Glide, plus one that downloads an
 * image to a file. Each load helper builds a RequestOptions with error and placeholder drawables
 * and a crop or corner transform. All except loadAgentCircle pass it to the two-argument
 * loadImage, which applies it as Glide's default options. loadImage and loadRounded show emptyRes
 * directly for a null or empty url, while loadCircle and loadAgentCircle still hand such urls to
 * Glide.
 */
package cn.com.belvotec.module_base.image

import android.content.Context
import android.widget.ImageView

import cn.com.belvotec.module_base.R
import cn.com.belvotec.module_base.transform.GlideCircleTransform
import cn.com.belvotec.module_base.util.UIUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.io.File


fun ImageView.loadImage(url: String?, requestOptions: RequestOptions) {
    Glide.with(context).applyDefaultRequestOptions(requestOptions).load(url).into(this)
}

fun ImageView.loadCircle(
    url: String?,
    emptyRes: Int = R.drawable.ic_pic_default,
    errorResId: Int = R.drawable.ic_pic_default,
    placeholderId: Int = R.drawable.ic_pic_default
) {
    val requestOptions = RequestOptions().centerCrop()
        .error(errorResId)
        .placeholder(placeholderId)
        .circleCrop()
    loadImage(url, requestOptions)
}

fun ImageView.loadImage(
    url: String?,
    emptyRes: Int = R.drawable.ic_pic_default,
    errorResId: Int = R.drawable.ic_pic_default,
    placeholderId: Int = R.drawable.ic_pic_default
) {
    // No Glide request is made here, so for an empty url the placeholder and error drawables never
    // appear, only emptyRes.
    if (url.isNullOrEmpty()) {
        this.setImageResource(emptyRes)
        return
    }

    val requestOptions = RequestOptions().centerCrop()
        .error(errorResId)
        .placeholder(placeholderId)
    loadImage(url, requestOptions)
}

fun ImageView.loadRounded(
    url: String?,
    radius: Int = 5,
    emptyRes: Int = R.drawable.ic_pic_default,
    errorResId: Int = R.drawable.ic_pic_default,
    placeholderId: Int = R.drawable.ic_pic_default
) {
    if (url.isNullOrEmpty()) {
        this.setImageResource(emptyRes)
        return
    }

    val requestOptions = RequestOptions().centerCrop()
        .error(errorResId)
        .placeholder(placeholderId)
        .transform(RoundedCorners(radius))
    loadImage(url, requestOptions)
}

fun ImageView.loadAgentCircle(
    url: String?,
    dpValue:Float,
    emptyRes: Int = R.drawable.ic_pic_default,
    errorResId: Int = R.drawable.ic_pic_default,
    placeholderId: Int = R.drawable.ic_pic_default
) {
    val requestOptions = RequestOptions()
        .error(errorResId)
        .placeholder(placeholderId)
        .transform(GlideCircleTransform(UIUtil.dip2px(dpValue)))
    // A null url leaves the builder empty, so Glide is asked to load an empty string. Otherwise
    // the suffix is added at most once: "a.jpg" becomes "a.jpg!S200", while "a.jpg!S200" is kept
    // as it is.
    val imageUrl = StringBuilder()
    url?.apply {
        imageUrl.append(this)
        if (!this.contains("!S200")) imageUrl.append("!S200")
    }
    Glide.with(context).applyDefaultRequestOptions(requestOptions).asBitmap().load(imageUrl.toString()).into(this)
}

fun Context.downloadImage(url: String?): File? {
    if (url.isNullOrEmpty()) return null
    var file: File? = null
    try {
        // submit().get() blocks the calling thread until Glide has the file. Any exception is
        // printed and leaves the result null, so callers must handle null as well as an empty url.
        file = Glide.with(this).asFile().load(url).submit().get()
    }catch (e: Exception) {
        e.printStackTrace()
    }
    return file
}

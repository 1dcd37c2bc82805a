/*
 * Holds one banner entry, either a local resource id or a remote image with an optional link, a
 * title and, in the fullest form, an id and an integer flag. Each constructor sets only its own
 * fields. The rest keep their defaults, and the getters and setters read and write the fields
 * directly.
 */
package com.belvotec.android.widget.banner

class BannerBean{

    constructor(localRes: Int){
        this.localRes = localRes
    }

    /**
     * url may be null, and a null here replaces the empty-string default.
     */
    constructor(imageUrl: String, url: String?, title: String) {
        this.imageUrl = imageUrl
        this.url = url
        this.title = title
    }

    constructor(id: Int, imageUrl: String, url: String?, title: String, needMobile: Int) {
        this.id = id
        this.imageUrl = imageUrl
        this.url = url
        this.title = title
        this.needMobile = needMobile
    }

    /**
     * -1 marks a value that was never given. For example, a bean built from an image URL, link and
     * title reports getId() -1 and getLocalRes() -1.
     */
    private var id = -1
    private var localRes = -1
    /**
     * Texts default to empty strings, not null. A bean built from a local resource therefore
     * returns "" from getImageUrl, getUrl and getTitle.
     */
    private var imageUrl: String? = ""
    private var url: String? = ""
    private var title: String? = ""
    /**
     * Stays 0 unless the five-argument constructor or the setter supplies a value.
     */
    private var needMobile: Int = 0

    fun getId(): Int {
        return id
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun getLocalRes(): Int {
        return localRes
    }

    fun setLocalRes(localRes: Int) {
        this.localRes = localRes
    }

    fun getImageUrl(): String? {
        return imageUrl
    }

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun getUrl(): String? {
        return url
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun getNeedMobile(): Int {
        return needMobile
    }

    fun setNeedMobile(needMobile: Int) {
        this.needMobile = needMobile
    }


}

package com.belvotec.android.main.bean

import android.os.Parcelable

import cn.com.belvotec.module_base.bean.BaseBean

import kotlinx.android.parcel.Parcelize

class UpgradeBean(
    var data: UpgradeData
) : BaseBean(){
    /**
     * Parcelable so the record can travel in a Bundle; isSilentDownload is the only mutable field
     * and is 0 unless supplied.
     */
    @Parcelize
    data class UpgradeData(
        val version: Int,//	Number	版本号
        val versionName: String,//	String	版本名称
        val project: Int,//	Number	工程号
        val type: Int,//	Number	版本类型
        val title: String,//	String	标题
        val memo: String,//	String	内容
        val downloadUrl: String,//	String	下载地址
        val isCompel: Int,//	Number	是否强制更新
        // 是否静默下载
        var isSilentDownload: Int = 0,
        val createTime: String,//	String	创建时间
        val isUpdate: Int//	Number	是否更新
    ):Parcelable
}

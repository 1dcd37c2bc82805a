/*
 * Models a response that carries one user's profile on top of BaseBean. DataBean is a data class,
 * so it gets value equality and copy. The fields from wechat onward are var and can be reassigned
 * after construction.
 */
package com.belvotec.android.ui.userdata.bean

import cn.com.belvotec.module_base.bean.BaseBean

class PersonalDataBean(
    val user: DataBean
) : BaseBean(){
    data class DataBean(
        val userId: String,
        val userName: String,
        val headImg: String,
        val mobile: String,
        var wechat: String,
        var weibo: String,
        var qq: String,
        var inviteCode: String,
        var lable: List<String>,
        var imIdentifier:String,
        var imUsersig:String,
        var token:String,
        var unAuthHeadImg:String
    )

}

/*
 * Response wrapper extending BaseBean whose single DataBean holds three SysWindow records of the
 * same shape, each stored in its own property.
 */
package com.belvotec.android.ui.navigation.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HomeSysWindowBean(val data: DataBean) : BaseBean(){
    data class DataBean(val beforeLogin: SysWindow,val afterLogin: SysWindow,val tinyWindow: SysWindow)
    /**
     * Only showTime is var; every other field stays fixed once built.
     */
    data class SysWindow(val windowId: String,val type: String,val img: String,val url: String,val platform: String,val cityId: String,val cityName: String,
                         val needLogin: String,val status: String,val ctime: String,val utime: String,val uuserId: String,val uuserName: String,var showTime: String)
}

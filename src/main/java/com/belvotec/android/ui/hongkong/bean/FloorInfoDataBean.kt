/*
 * Response wrapper whose data holds one FloorInfoBean object.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.PankeBaseBean

class FloorInfoDataBean(
    val data: FloorInfoBean
) : PankeBaseBean()

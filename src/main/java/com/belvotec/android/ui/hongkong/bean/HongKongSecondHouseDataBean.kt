/*
 * Holds a read-only list of HongKongSecondHouseListBean items under PankeBaseBean, outside the
 * sealed hierarchy.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.PankeBaseBean

class HongKongSecondHouseDataBean(
    val data: List<HongKongSecondHouseListBean>
) : PankeBaseBean()

/*
 * Wraps a list of HouseEvenBean items on the PankeBaseBean base.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.PankeBaseBean

class HongKongHouseEventBean(val data: List<HouseEvenBean>) : PankeBaseBean()

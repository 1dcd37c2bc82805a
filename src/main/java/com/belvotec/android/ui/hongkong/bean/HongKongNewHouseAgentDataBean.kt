/*
 * Extends PankeBaseBean with a read-only list of HongKongAgentBean entries as data.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.PankeBaseBean

class HongKongNewHouseAgentDataBean(val data:List<HongKongAgentBean>) : PankeBaseBean()

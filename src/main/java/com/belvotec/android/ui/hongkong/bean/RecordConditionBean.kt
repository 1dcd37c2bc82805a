/*
 * Wraps a read-only list of RecordCondition entries in the PankeBaseBean response type.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.PankeBaseBean

class RecordConditionBean(val data: List<RecordCondition>) : PankeBaseBean()

/*
 * Response wrapper whose data holds a list of DistrictBean entries.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.PankeBaseBean

class DistrictDataBean(val data: List<DistrictBean>) : PankeBaseBean()

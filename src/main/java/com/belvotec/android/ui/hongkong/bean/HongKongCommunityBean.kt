package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.PankeBaseBean

/**
 * 香港楼盘各模块bean的父类，继承自PankeBaseBean
 */
sealed class HongKongCommunityBean : PankeBaseBean()

/*
 * Holds one submission tied to a reservationNo, made of integer scores plus comment and label
 * strings, all mutable.
 */
package com.belvotec.android.ui.mybooking.bean

data class TakeLookSubmitBean(
    var reservationNo: String,
    var serviceEvaluate : Int,
    var professionalSkill: Int, //专业技能
    var userCommentAgent: String, //经纪人服务评价
    var userCommentAgentLabels: String, //经纪人标签
    var userCommentHouseLabels: String,    //房源评价标签
    var userCommentHouse: String,
    var houseScore: Int    //房源评分
)

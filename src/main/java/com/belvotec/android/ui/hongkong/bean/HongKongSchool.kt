/*
 * Bundles three non-null school records, one for each school level, into a single value.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongSchool(
    val secondary: HongKongSecondarySchool, //中学
    val kindergarten: HongKongKindergartenSchool, //幼儿园
    val primary: HongKongPrimarySchool //小学
)

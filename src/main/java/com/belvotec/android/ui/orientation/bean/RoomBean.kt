/*
 * Names a room and its type, with a changeable selection flag.
 */
package com.belvotec.android.ui.orientation.bean

data class RoomBean constructor(
        val name: String,
        val type: String,
        var isSelect: Boolean)

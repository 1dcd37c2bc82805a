package com.belvotec.android.ui.house.entity

/**
 * Pairs a house-type code with its display name; both start as empty strings.
 */
class ChatHouseTypes {
    var houseType = ""
    var houseTypeName = ""

    constructor(houseType: String, houseTypeName: String) {
        this.houseType = houseType
        this.houseTypeName = houseTypeName
    }
}

package com.belvotec.android.ui.map.bean

import java.io.Serializable

/**
 * Data kept on a find-house map marker (Bundle "info"). rank 1 and 2 are region and area markers
 * (only areaName and houseCount are set); rank 3 is a community marker with its garden, position
 * and ids for the detail screens.
 */
class MarkerExtraInfo : Serializable {
    var rank: Int = 0
    var gardenId: String = ""
    var gardenName: String = ""
    var imgPath: String = ""
    var mapx: String = ""
    var mapy: String = ""
    var nid: String = ""
    var price: Double = 0.0
    var areaName: String = ""
    var preAreaName: String = ""
    var houseCount: Int = 0
    var projectId: String = ""
    var cityCore: String = ""
    var cityName: String = ""
    var buildYear: String = ""
    var aerialUrl: String = ""
}

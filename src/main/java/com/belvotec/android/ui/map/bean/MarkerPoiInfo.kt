package com.belvotec.android.ui.map.bean

import java.io.Serializable

/**
 * Data kept on a surroundings-map POI marker (Bundle "info"): name, icon, address, the straight
 * distance from the house in metres and the position (mapX latitude, mapY longitude).
 */
class MarkerPoiInfo : Serializable {
    var name: String? = null
    var icon: Int = 0
    var address: String? = null
    var distance: Double = 0.0
    var mapX: Double = 0.0
    var mapY: Double = 0.0
}

package com.belvotec.android.ui.map.overlay

import android.graphics.Color
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteLine

/**
 * Draws one walking route on a map as a polyline through the start, every step's way points and
 * the end. addToMap replaces what this overlay drew before; removeFromMap clears it.
 */
class WalkingRouteOverlay(private val baiduMap: BaiduMap) {

    private var routeLine: WalkingRouteLine? = null
    private val overlays = mutableListOf<Overlay>()

    fun setData(line: WalkingRouteLine?) {
        routeLine = line
    }

    fun addToMap() {
        removeFromMap()
        val line = routeLine ?: return
        val points = mutableListOf<LatLng>()
        line.starting?.location?.let { points.add(it) }
        line.allStep?.forEach { step ->
            step.wayPoints?.let { points.addAll(it) }
        }
        line.terminal?.location?.let { points.add(it) }
        // A line needs at least two points.
        if (points.size < 2) return
        baiduMap.addOverlay(
            PolylineOptions().points(points).color(LINE_COLOR).width(LINE_WIDTH)
        )?.let { overlays.add(it) }
    }

    fun removeFromMap() {
        overlays.forEach { it.remove() }
        overlays.clear()
    }

    companion object {
        private val LINE_COLOR = Color.parseColor("#5094F3")
        private const val LINE_WIDTH = 10
    }
}

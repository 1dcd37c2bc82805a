/*
 * Declares the state a map screen supplies (coordinate strings, marker view, title, map, icon
 * resource) and provides default methods that draw markers on a BaiduMap. One method places a
 * single marker at the screen's own coordinates, and the other places one marker for each POI in a
 * list. Implementers supply the properties and updateGeocoderLocation. The default methods only
 * add overlays and never clear the existing ones.
 */
package com.belvotec.android.widget.mapview.listener

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import cn.com.belvotec.module_base.app.BaseViewInterface

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.belvotec.android.R
import com.belvotec.android.utils.CommonUtils

interface UpdateMapViewInterface : BaseViewInterface {

	val mapX: String
	val mapY: String
	val locationView: View
	val title: String
	val baiduMap: BaiduMap
	val maskId: Int
	/**
	 * 地理编码
	 */
	fun updateGeocoderLocation(locationX: String,locationY: String)

	/**
	 * 更新地图 定位
	 */
	fun updateMapLocation(context : Context,baiduMap: BaiduMap, view: View, title: String) {
		Log.d("location", "$mapX,$mapY")

		// A marker is added only when both strings are non-empty and pass CommonUtils.isDouble;
		// otherwise the method does nothing.
		if (!TextUtils.isEmpty(mapX) && !TextUtils.isEmpty(mapY) && CommonUtils.isDouble(
				mapX
			) && CommonUtils.isDouble(mapY)
		) {
			// mapY is used as latitude and mapX as longitude, so mapX "116.4" with mapY "39.9"
			// gives LatLng(39.9, 116.4). The view, map and title come from the parameters, not
			// from the properties with the same names.
			LatLng(mapY.toDouble(), mapX.toDouble()).apply {
				val bd = BitmapDescriptorFactory.fromView(view)
				val option = MarkerOptions().position(this)
					.icon(bd)
					.title(CommonUtils.modifyEmptyString(title))
				baiduMap.addOverlay(option)
			}
		}
	}

	/**
	 * 更新地图 poi
	 */
	fun updateMapPoi(context : Context,map: BaiduMap, poiDatas: List<PoiInfo>?) {
		if (poiDatas.isNullOrEmpty()) return
		// One view is inflated and its icon set to maskId once, then rendered into a new bitmap
		// for each POI, so every POI marker looks the same and differs only in position and title.
		val view = LayoutInflater.from(context)
			.inflate(R.layout.item_custom_poi_small, null, false)
		view.findViewById<ImageView>(R.id.iv_mark_icon).setImageResource(maskId)
		poiDatas.forEach {
			val point = LatLng(it.location.latitude, it.location.longitude)
			val bd = BitmapDescriptorFactory.fromView(view)
			val option = MarkerOptions().position(point)
				.icon(bd)
				.title(CommonUtils.modifyEmptyString(it.name))
			map.addOverlay(option)
		}
	}
}

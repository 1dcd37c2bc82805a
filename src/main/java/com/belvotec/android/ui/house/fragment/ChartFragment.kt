/*
 * Shows a chart page in a ChatWebView for one house type and listing type. newInstance stores both
 * in arguments. onViewCreated reads them back, with empty strings as defaults, and calls
 * loadChart. loadChart stops when the fragment is being removed or its activity is missing or
 * finishing. Otherwise it builds a query from the two types and the city selected in
 * LocationSingleton and loads the fixed chart address with it.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.com.belvotec.module_base.singleton.LocationSingleton
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.widget.ChatWebView

class ChartFragment : AppBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.house_chart_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var houseType = ""
        var houseListingType = ""
        arguments?.let {
            houseType = it.getString("houseType","")
            houseListingType = it.getString("houseListingType","")
        }
        loadChart(houseType,houseListingType)
    }


    fun loadChart(houseType: String, houseListingType: String) {
        if (isRemoving || activity == null) {
            return
        }
        val mActivity = activity
        if (mActivity != null && mActivity.isFinishing) {
            return
        }
        val cityName = LocationSingleton.get().selectCity
        // For example, houseType "1", city "A" and listing type "2" give
        // ?houseType=1&cityName=A&houseSaleType=2.
        val url = StringBuffer("?").apply {
                    append("houseType=${houseType}")
                    append("&cityName=${cityName}")
                    append("&houseSaleType=${houseListingType}")
                }.toString()
        // The lookup type is nullable, so a layout without the web view just skips the load.
        val webView = view!!.findViewById<ChatWebView?>(R.id.chart_webview)
        webView?.loadUrl("https://mrapp.example/zfapi/api/staticResource/echart$url")
    }

    companion object {
        /**
         * Callers should build the fragment here, so that onViewCreated finds both keys in
         * arguments.
         */
        fun newInstance(houseType: String, houseListingType: String) =
                ChartFragment().apply {
                    arguments = Bundle().apply {
                        putString("houseType", houseType)
                        putString("houseListingType", houseListingType)
                    }
                }
    }
}

/*
 * Binds the rent-preference row with one or two grid lists of HouseEditTypeAdapter, created on the
 * first bind and reused after that. Each bind reloads the options from DiyDataHelper for the
 * current houseListingType, drops options with an empty value, and reselects the value saved in
 * dataMap under the list's key. A change in either list posts its result map through postValue.
 */
package com.belvotec.android.ui.diyhouse.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.diyhouse.adapter.HouseEditTypeAdapter
import com.belvotec.android.ui.diyhouse.helper.DiyDataHelper

/**
 * 租房偏好：整租户型（bedrooms）与合租户型（rentBedrooms，仅 "v2"）
 * Both lists are multi-select; their options are the cached rent options "entireBedroom" and
 * "jointBedroom". The saved values in dataMap are selected again on bind.
 */
class HouseEditDiyPreferenceHolder : BaseEditItemViewHolder() {

    private var entireAdapter: HouseEditTypeAdapter? = null
    private var jointAdapter: HouseEditTypeAdapter? = null
    private val dataHelper = DiyDataHelper()

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val entire = entireAdapter ?: createAdapter(
            helper.findViewById(R.id.rv_entire_bedroom), ENTIRE_KEY
        ).also { entireAdapter = it }
        // A null option group from DiyDataHelper gives an empty list instead of failing.
        entire.setNewData(
            (dataHelper.getApartmentOrAreaTypeData(houseListingType, "entireBedroom")?.data ?: emptyList())
                .filter { it.value.isNotEmpty() }.toMutableList()
        )
        entire.setSelectData(dataMap[ENTIRE_KEY])

        // Shared rent is offered only with the "v2" data.
        val showJoint = MyApplication.getInstance().pankeVersion == "v2"
        // For other versions the joint layout is hidden and its adapter is neither created nor
        // refreshed, so this holder never changes a saved rentBedrooms value.
        helper.setVisibility(R.id.layout_joint_bedroom, if (showJoint) View.VISIBLE else View.GONE)
        if (showJoint) {
            val joint = jointAdapter ?: createAdapter(
                helper.findViewById(R.id.rv_joint_bedroom), JOINT_KEY
            ).also { jointAdapter = it }
            joint.setNewData(
                (dataHelper.getApartmentOrAreaTypeData(houseListingType, "jointBedroom")?.data ?: emptyList())
                    .filter { it.value.isNotEmpty() }.toMutableList()
            )
            joint.setSelectData(dataMap[JOINT_KEY])
        }
    }

    private fun createAdapter(recyclerView: RecyclerView, key: String): HouseEditTypeAdapter {
        val typeAdapter = HouseEditTypeAdapter(key, false)
        // When every option is deselected the map is empty. A map of the reported key to an empty
        // string is posted instead, which clears that key; for example, an empty bedrooms result
        // posts bedrooms to "".
        typeAdapter.setOnResultCallback { map, _, resultKey ->
            postValue(if (map.isEmpty()) mapOf(resultKey to "") else map)
        }
        // Three columns. Nested scrolling is turned off so the grid does not scroll on its own
        // inside the outer list.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = typeAdapter
        return typeAdapter
    }

    companion object {
        const val ENTIRE_KEY = "bedrooms"
        const val JOINT_KEY = "rentBedrooms"
    }
}

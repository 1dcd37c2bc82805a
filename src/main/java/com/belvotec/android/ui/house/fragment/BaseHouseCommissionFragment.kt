/*
 * Base for house commission fragments that share an expand/collapse arrow and two host callbacks.
 * onCreate takes each callback from the hosting activity when it implements that interface and
 * leaves it null otherwise. onViewCreated wires the arrow view: a null tag means collapsed, so a
 * click expands, and any tag means expanded, so a click collapses. updateArrowExpand and
 * updateArrowUnExpand switch the tag, icon and background, and they notify houseExpandCallback
 * only on a real change of state.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.house.callback.HouseExpandCallback
import com.belvotec.android.ui.house.callback.MineSaleRentHouseCallback

abstract class BaseHouseCommissionFragment : AppBaseFragment() {

    var houseExpandCallback: HouseExpandCallback? = null

    var saleRentHouseCallback: MineSaleRentHouseCallback? = null

    /**
     * The JvmName gives this getter its own JVM name, so it does not clash with the getter the
     * property already generates.
     */
    @JvmName("saleRentHouseCallbackOrNull")
    fun getSaleRentHouseCallback() = saleRentHouseCallback

    @JvmName("houseExpandCallbackOrNull")
    fun getHouseExpandCallback() = houseExpandCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        houseExpandCallback = (activity as? HouseExpandCallback)
        saleRentHouseCallback = (activity as? MineSaleRentHouseCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView = view.findViewById<ImageView>(R.id.arrow_div)
        imageView?.setOnClickListener {
            if (it.tag == null) {
                updateArrowExpand()
            } else {
                updateArrowUnExpand()
            }
        }
    }

    open fun updateArrowExpand() {
        // Does nothing when the view is gone or has no arrow.
        val imageView = view?.findViewById<ImageView>(R.id.arrow_div) ?: return
        if (imageView.tag == null) {
            houseExpandCallback?.onHouseExpandCallback(true)
            imageView.tag = "arrow_expand"
            imageView.setImageResource(R.drawable.ic_commission_fold)
        }
        // The background is set even when the view was already expanded, so calling this again
        // keeps the look consistent.
        view?.background = resources.getDrawable(R.drawable.bg_sale_house_bottom_layout_expand)
    }

    open fun updateArrowUnExpand() {
        val imageView = view?.findViewById<ImageView>(R.id.arrow_div) ?: return
        if (imageView.tag != null) {
            houseExpandCallback?.onHouseExpandCallback(false)
            // Clearing the tag marks the collapsed state that the click listener and
            // updateArrowExpand test for.
            imageView.tag = null
            imageView.setImageResource(R.drawable.ic_commission_unfold)
        }
        view?.background = resources.getDrawable(R.drawable.bg_buy_house_bottom_layout)
    }
}

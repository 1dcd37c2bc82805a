package com.belvotec.android.ui.housedetails.newhouse.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.housedetails.newhouse.adapter.NewHouseEstateUnitFrgAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailDiyEstateUnit

/**
 * 新房详情 -- 一个户型分类（全部/一室/二室…）的户型列表
 * The detail head holder puts one page per category in a ViewPager2 whose height follows the
 * selected page: each page records its measured height in measureHeight, and the default (first)
 * page also reports it through measureListener as soon as it is laid out.
 */
class NewHouseEstateUnitFragment : AppBaseFragment() {

    /** The last measured height of this page's content, 0 until it has been laid out. */
    var measureHeight = 0

    /** Called with the measured height; set by the holder that sizes the pager. */
    var measureListener: ((Int) -> Unit)? = null

    private var mAdapter: NewHouseEstateUnitFrgAdapter? = null
    private var mEstateUnit: NewHouseDetailDiyEstateUnit? = null
    private var isDefaultPage = false

    companion object {
        private const val EXTRA_ESTATE_UNIT = "extra_estate_unit"
        private const val EXTRA_IS_DEFAULT = "extra_is_default"

        fun newInstance(estateUnit: NewHouseDetailDiyEstateUnit, isDefault: Boolean): NewHouseEstateUnitFragment {
            return NewHouseEstateUnitFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable(EXTRA_ESTATE_UNIT, estateUnit)
                    it.putBoolean(EXTRA_IS_DEFAULT, isDefault)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mEstateUnit = it.getParcelable(EXTRA_ESTATE_UNIT)
            isDefaultPage = it.getBoolean(EXTRA_IS_DEFAULT, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_house_estate_unit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_estate_unit)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.isNestedScrollingEnabled = false
        mAdapter = NewHouseEstateUnitFrgAdapter().also {
            it.setData(mEstateUnit?.layoutList?.toMutableList() ?: mutableListOf())
        }
        recyclerView.adapter = mAdapter
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                measureContent(view)
            }
        })
    }

    private fun measureContent(view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        measureHeight = view.measuredHeight
        // Only the page shown first resizes the pager; the others are applied on selection.
        if (isDefaultPage && measureHeight > 0) {
            measureListener?.invoke(measureHeight)
        }
    }

    /**
     * Redraws the list after the pager changed its height.
     */
    fun notifyDataSetChanged() {
        mAdapter?.notifyDataSetChanged()
    }
}

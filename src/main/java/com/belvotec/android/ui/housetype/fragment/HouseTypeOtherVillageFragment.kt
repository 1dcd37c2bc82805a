/*
 * Shows a list of second-hand houses passed in through arguments and reports the list's measured
 * height to a listener. newInstance puts the list in the arguments Bundle, onCreate reads it back
 * into mDatas, and onViewCreated creates the handler and then builds the RecyclerView. Tapping a
 * row opens the sale detail screen. After 200 ms the recycler is measured without size limits and
 * its height goes to the listener given to setMeasureListener, if one was set by then.
 */
package com.belvotec.android.ui.housetype.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.util.SafeMainHandler
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.housetype.adapter.HouseTypeHouseAdapter
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseListBean
import com.belvotec.android.widget.ColorDivItemDecoration
import kotlinx.android.synthetic.main.fragment_house_type_other_village.view.*

/**
 * 其他小区在售的二手房源
 */
class HouseTypeOtherVillageFragment : AppBaseFragment() {

    companion object{
        private const val EXTRA_DATAS = "datas"
        /**
         * Lives in the companion, so all instances of this fragment share it, and each
         * onViewCreated replaces it.
         */
        private lateinit var mHandle: SafeMainHandler
        fun newInstance(data: ArrayList<HouseTypeHouseListBean>): HouseTypeOtherVillageFragment {
            val fragment = HouseTypeOtherVillageFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(EXTRA_DATAS, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Stays null when the fragment has no arguments.
    private var mDatas: ArrayList<HouseTypeHouseListBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mDatas = it.getParcelableArrayList(EXTRA_DATAS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_house_type_other_village, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mHandle = SafeMainHandler(this)
        initRecycler()
    }

    private fun initRecycler() {
        // An empty or missing list leaves the recycler without a layout manager or adapter, and no
        // measure is posted, so the listener is never called.
        if (mDatas.isNullOrEmpty()) return
        requireView().recycler.layoutManager = LinearLayoutManager(activity)
        // The divider above the first row is 0 high and the dividers between rows are 1 high.
        requireView().recycler.addItemDecoration(ColorDivItemDecoration.Builder().firstDivHeight(
                0).divHeight(1).build())
        requireView().recycler.run {
            val adapter = HouseTypeHouseAdapter(true)
            adapter.setData(mDatas!!.toMutableList())
            adapter.setOnItemClickListener { rvAdapter: AsyncRvAdapterKt<*>, v: View, position: Int ->
                val houseBean = rvAdapter.getData()[position] as HouseTypeHouseListBean
                // activity!! throws if the fragment is detached when a row is tapped.
                SecondHandHouseDetailActivity.startMySelf(activity!!,
                        "secondHouses",
                        houseBean.saleId.toString(),
                        "SALE")
            }
            this.adapter = adapter
        }
        mHandle.postDelayed({
            // UNSPECIFIED specs for both dimensions let the recycler report the full height its
            // content asks for, not a height limited by its parent.
            requireView().recycler.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // Skips the call instead of throwing when no listener was set.
            if (this::mMeasureListener.isInitialized) {
                mMeasureListener.invoke(requireView().recycler.measuredHeight)
            }
        }, 200)
    }

    private lateinit var mMeasureListener: (Int) -> Unit

    // The height is reported only once, so a listener set after the 200 ms delay is never called.
    fun setMeasureListener(measureListener: (Int) -> Unit) {
        mMeasureListener = measureListener
    }
}

/*
 * Bottom sheet that shows the detail rows of one DIY house card. newInstance packs the bean and
 * listing type into arguments, and onCreate unpacks them and creates the presenter. Once the view
 * exists, initRecycler asks the presenter to turn the bean and listing type into rows and hands
 * them to a vertical list adapter. The presenter is lateinit, so onCreate must run before
 * initRecycler.
 */
package com.belvotec.android.ui.diyhouse.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseBottomSheetDialogFragment
import com.belvotec.android.ui.diyhouse.adapter.DiyHouseConditionDetailsAdapter
import com.belvotec.android.ui.diyhouse.bean.DiyHouseBean
import com.belvotec.android.ui.diyhouse.prensenter.DiyCardDetailPresenter
import com.belvotec.android.utils.DisplayUtils

class DiyHouseCardDetailBottomSheetFragment : AppBaseBottomSheetDialogFragment() {

    private var mSelectDiyBean: DiyHouseBean.DiyBean? = null
    /**
     * Kept only when the fragment has no arguments at all.
     */
    private var mListingType = "SALE"
    private lateinit var mPresenter: DiyCardDetailPresenter
    private var mConditionAdapter: DiyHouseConditionDetailsAdapter? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mSelectDiyBean = it.getParcelable(EXTRA_DATA)
            // newInstance always puts a listing type, so this overwrites the SALE default whenever
            // arguments are present.
            mListingType = it.getString(EXTRA_LISTING_TYPE).toString()
        }
        mPresenter = DiyCardDetailPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_diy_house_card_detail_bootomsheet, container, false
        )
    }

    override fun getPeekHeight(): Int {
        // The sheet first opens at 328 dp, converted to pixels for the current screen density.
        return DisplayUtils.dp2px(328)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
    }

    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(activity)
        mConditionAdapter = DiyHouseConditionDetailsAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mConditionAdapter
        // The bean may be null here when newInstance received null data, and the presenter gets it
        // as is.
        mConditionAdapter?.setData(mPresenter.buildCardData(mSelectDiyBean, mListingType))
    }

    companion object {
        private const val EXTRA_DATA: String = "extra_data"
        private const val EXTRA_LISTING_TYPE: String = "extra_listing_type"
        fun newInstance(data: DiyHouseBean.DiyBean?,listingType: String): DiyHouseCardDetailBottomSheetFragment {
            val bundle = Bundle()
            // A null bean is simply left out of the bundle, so onCreate's getParcelable then
            // yields null.
            data?.let {
                bundle.putParcelable(EXTRA_DATA, it)
            }
            bundle.putString(EXTRA_LISTING_TYPE, listingType)
            val diyHouseCardDetailBottomSheetFragment = DiyHouseCardDetailBottomSheetFragment()
            diyHouseCardDetailBottomSheetFragment.arguments = bundle
            return diyHouseCardDetailBottomSheetFragment
        }
    }
}

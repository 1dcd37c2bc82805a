/*
 * Shows the cached measurement history in a bottom sheet with a fixed peek height. Once the view
 * exists, it creates the presenter, fills a vertical list with the history the presenter returns,
 * and wires the close icon to dismiss the sheet. The presenter has to be created before the list
 * is set up, because the list reads its data from it.
 */
package com.belvotec.android.ui.orientation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseBottomSheetDialogFragment
import com.belvotec.android.ui.orientation.adapter.MeasureHistoryTableAdapter
import com.belvotec.android.ui.orientation.presenter.MeasureHistoryPresenter
import com.belvotec.android.utils.DisplayUtils

class MeasureHistoryBottomSheetFragment : AppBaseBottomSheetDialogFragment() {


    override fun getPeekHeight(): Int {
        // The height is given as 583 dp and converted to pixels, so its pixel size depends on the
        // screen density.
        return DisplayUtils.dp2px(583)
    }

    private lateinit var mPresenter: MeasureHistoryPresenter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mPresenter is lateinit, so it must be assigned before initRecycler runs, or reading it
        // there would throw.
        mPresenter = MeasureHistoryPresenter(this)
        initRecycler()
        listener()
    }

    private fun listener() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recycler).let {
            it.layoutManager = LinearLayoutManager(activity)
            // The history is read only once, when the view is created. Nothing in this fragment
            // reloads it afterwards.
            val localHistoryCache = mPresenter.getLocalHistoryCache()
            requireView().findViewById<RecyclerView>(R.id.recycler).apply {
                adapter = MeasureHistoryTableAdapter().apply {
                    setData(localHistoryCache)
                }
            }
        }
    }


    /**
     * attachToRoot is false because the fragment framework attaches the returned view to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_measure_history_bottomsheet, container, false)
    }


}

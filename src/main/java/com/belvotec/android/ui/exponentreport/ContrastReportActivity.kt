/*
 * Displays a side-by-side comparison of two or three houses. A parcelable list arrives in the
 * launching intent. Its names and prices fill fixed header text views, and the whole list goes to
 * the presenter to build table rows. Rows reach the recycler adapter through showData. In onCreate
 * the presenter and adapter are created before parseIntent, so rows delivered during parsing are
 * not dropped by the null-safe adapter call.
 */
package com.belvotec.android.ui.exponentreport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.leo.magic.screen.ScreenAdaptation
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.exponentreport.adapter.ContrastReportAdapter
import com.belvotec.android.ui.exponentreport.bean.ContrastListData
import com.belvotec.android.ui.exponentreport.bean.ContrastReportData
import com.belvotec.android.ui.exponentreport.presenter.ContrastReportPresenter
import kotlinx.android.synthetic.main.activity_contrast_report.*

/**
 * 房源对比报告
 */
@ScreenAdaptation
class ContrastReportActivity : AppBaseActivity() {

    private lateinit var presenter: ContrastReportPresenter

    private var adapter: ContrastReportAdapter? = null

    companion object {
        const val EXTRA_DATA = "extra_data"

        /**
         * Only builds the intent, carrying the list under EXTRA_DATA; the caller must start the
         * activity itself.
         */
        fun startMySelf(
            activity: Activity,
            data: ArrayList<ContrastReportData>
        ): Intent {
            val intent = Intent(activity, ContrastReportActivity::class.java)
            intent.putExtra(EXTRA_DATA, data)
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contrast_report)
        title = "测量房源对比"
        presenter = ContrastReportPresenter(this)
        initRecycler()
        parseIntent()
    }

    private fun initRecycler() {
        rv_table.layoutManager = LinearLayoutManager(this)
        adapter = ContrastReportAdapter()
        rv_table.adapter = adapter
    }

    private fun parseIntent() {
        val extraData: ArrayList<ContrastReportData>? =
            intent?.getParcelableArrayListExtra(EXTRA_DATA)
        extraData?.let {
            setHouseData(it)
            presenter.buildListData(it)
        }
    }

    /**
     * 设置房源名称及价格
     */
    private fun setHouseData(extraData: ArrayList<ContrastReportData>) {
        // Headers are filled only for two or three items; any other count leaves them unset,
        // though the presenter still receives the list.
        if (extraData.isNullOrEmpty() || extraData.size < 2 || extraData.size > 3) return
        val tvValueList = arrayListOf(tv_house_name1, tv_house_name2, tv_house_name3)
        val tvPriceList = arrayListOf(tv_house_price1, tv_house_price2, tv_house_price3)
        // Item i writes to the i-th name and price views; the guard above keeps i within the three
        // views.
        for (i in extraData.indices) {
            val item = extraData[i]
            var tvName = tvValueList[i]
            tvName.text = item.houseName.getDefaultValueEmpty()
            var tvPrice = tvPriceList[i]
            // An empty price falls back to the default text, while a value such as "350" is shown
            // as "350万".
            tvPrice.text = if (item.housePrice.isNullOrEmpty())
                item.housePrice.getDefaultValueEmpty() else "${item.housePrice}万"
        }
    }

    fun showData(data: MutableList<ContrastListData>) {
        adapter?.setData(data)
    }

}

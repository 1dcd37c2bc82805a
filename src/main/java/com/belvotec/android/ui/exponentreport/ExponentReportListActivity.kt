/*
 * Hosts two report pages in a ViewPager, with ExponentFragment at index 0 and
 * HouseMeasureReportFragment at index 1, and routes each toolbar action to whichever fragment is
 * on screen. The activity keeps the manage-mode flag and the toolbar visibility in step through
 * changeManagerStatus, which is called on a manage tap, on every page change and during setup. The
 * page-change listener then switches between query/manage controls on page 0 and the
 * delete/select/contrast controls on page 1. Fragments report their selection back through
 * onSelectAllStatusChange, and the isSyncingSelectAll flag stops that echo from being sent back to
 * them.
 */
package com.belvotec.android.ui.exponentreport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.exponentreport.fragment.ExponentFragment
import com.belvotec.android.ui.exponentreport.fragment.ExponentReportListFragment
import com.belvotec.android.ui.exponentreport.fragment.HouseMeasureReportFragment
import com.belvotec.android.ui.houselist.activity.HouseListActivity
import kotlinx.android.synthetic.main.activity_exponent_report_list.*

/**
 * 指数报告列表
 */
class ExponentReportListActivity : AppBaseActivity(), View.OnClickListener,
    ExponentReportListFragment.OnExponentReportListFragmentListener,
    HouseMeasureReportFragment.OnHouseMeasureReportFragmentListener {

    /**
     * fragment列表
     */
    private var mFragmentList = ArrayList<Fragment>()

    /**
     * 管理按钮
     */
    private var isManagerStatus = false

    // Set only through setRentStatus, and false by default, so a query tap opens the house list
    // with "SALE" until something switches it to "RENT".
    private var isRent = false

    /**
     * 是否从房源测量报告页直接进入
     */
    private var isFromMeasure = false

    /**
     * 正在同步全选框状态(不回传给fragment)
     */
    private var isSyncingSelectAll = false


    companion object {
        const val EXTRA_IS_FRO_MEASURE = "extra_is_fro_measure"
        /**
         * Only builds the Intent, and the caller must start it; parseIntent reads the flag back
         * under the same key.
         */
        fun startMySelf(activity: Activity, isFromMeasure: Boolean): Intent {
            val intent = Intent(activity, ExponentReportListActivity::class.java)
            intent.putExtra(EXTRA_IS_FRO_MEASURE, isFromMeasure)
            return intent
        }
    }

    @DoubleClick
    override fun onClick(v: View?) {
        when (v) {
            findViewById<TextView>(R.id.tv_query) -> {
                if (isRent) {
                    this.startActivity(HouseListActivity.startMySelf(this, "RENT"))
                } else {
                    this.startActivity(HouseListActivity.startMySelf(this, "SALE"))
                }
            }
            findViewById<TextView>(R.id.tv_right) -> {
                // Both fragments are added in initCreate, so after onCreate the list holds two
                // entries and this guard returns early only if a tap arrives before that.
                if (mFragmentList.size < 2) {
                    return
                }
                //管理
                changeManagerStatus(!isManagerStatus)

                // The activity's own flag is flipped first, and the new value is passed to the
                // current fragment; the safe cast skips any page that is neither fragment type.
                if (mFragmentList[vp_report.currentItem] is ExponentFragment) {
                    (mFragmentList[vp_report.currentItem] as ExponentFragment).changeManagerStatus(
                        isManagerStatus
                    )
                } else {
                    (mFragmentList[vp_report.currentItem] as? HouseMeasureReportFragment)?.changeManagerStatus(
                        isManagerStatus
                    )
                }
            }
            findViewById<TextView>(R.id.tv_delete_all) -> {
                if (mFragmentList.size < 2) {
                    return
                }
                //全部删除
                if (mFragmentList[vp_report.currentItem] is ExponentFragment) {
                    (mFragmentList[vp_report.currentItem] as ExponentFragment).deleteExponentReport()
                } else {
                    (mFragmentList[vp_report.currentItem] as? HouseMeasureReportFragment)?.deleteExponentReport()
                }
            }
            // This action only works on the measurement page; on page 0 the type check fails and
            // the tap does nothing.
            findViewById<TextView>(R.id.tv_contrast_all) -> {
                //测量比较
                if (mFragmentList[vp_report.currentItem] is HouseMeasureReportFragment) {
                    (mFragmentList[vp_report.currentItem] as HouseMeasureReportFragment).contrastReportBefore()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_exponent_report_list)
        // The intent must be parsed before the fragments and listeners are set up, because the
        // page jump below depends on isFromMeasure.
        parseIntent()
        initCreate()
        listener()
        if (isFromMeasure) {
            // This runs after listener() so the page-change listener is already registered and can
            // switch the toolbar to the page-1 controls.
            vp_report.currentItem = 1
        }
    }

    private fun parseIntent() {
        intent?.run {
            isFromMeasure = getBooleanExtra(EXTRA_IS_FRO_MEASURE, false)
        }
    }

    private fun listener() {
        findViewById<TextView>(R.id.tv_query).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_delete_all).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_contrast_all).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_selected_all)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // When onSelectAllStatusChange is only mirroring a fragment's state, the
                    // change is not sent back to that fragment.
                    if (isSyncingSelectAll) {
                        return
                    }
                    // This also covers the unchecking done in changeManagerStatus during
                    // initCreate, which happens before any fragment has been added.
                    if (mFragmentList.size < 2) {
                        return
                    }
                    if (mFragmentList[vp_report.currentItem] is ExponentFragment) {
                        (mFragmentList[vp_report.currentItem] as ExponentFragment).selectAll(
                            cb_selected_all.isChecked
                        )
                    } else {
                        (mFragmentList[vp_report.currentItem] as? HouseMeasureReportFragment)?.selectAll(
                            cb_selected_all.isChecked
                        )
                    }
                }
            })

        vp_report.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Any page change leaves manage mode, which unchecks select-all and clears the
                // current fragment's selection through the checkbox listener. Only an
                // ExponentFragment page is told about this directly.
                changeManagerStatus(false)
                if (mFragmentList[vp_report.currentItem] is ExponentFragment) {
                    (mFragmentList[vp_report.currentItem] as ExponentFragment).changeManagerStatus(
                        false
                    )
                }
                // This branch runs after changeManagerStatus(false) and overrides its visibility
                // changes. For example, on page 1 group_control, which was just hidden, is shown
                // again and tv_query is hidden again, so the measurement page always shows its
                // batch controls.
                if (position == 0) {
                    tv_query.visibility = View.VISIBLE
                    tv_right.visibility = View.VISIBLE
                    group_control.visibility = View.GONE
                    tv_contrast_all.visibility = View.GONE
                } else {
                    tv_query.visibility = View.GONE
                    tv_right.visibility = View.GONE
                    group_control.visibility = View.VISIBLE
                    tv_contrast_all.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initCreate() {
        tv_right.text = getString(R.string.manager)
        tv_right.visibility = View.VISIBLE
        // Starts in non-manage mode, so the label reads "manager", the batch controls are hidden
        // and the query button is shown.
        changeManagerStatus(isManagerStatus)

        //fragment载入
        val mTitles = arrayOf("指数选房报告", "房源测量报告")
        mFragmentList.add(ExponentFragment())
        mFragmentList.add(HouseMeasureReportFragment())
        tl_title_menu.setViewPager(vp_report, mTitles, this, mFragmentList)
    }

    /**
     * 改变管理按钮.
     * @param isManagerStatus Boolean
     */
    fun changeManagerStatus(isManagerStatus: Boolean) {
        // Leaving manage mode unchecks cb_selected_all. If the box was checked, that change
        // reaches the listener with isSyncingSelectAll false and clears the fragment's selection
        // through selectAll(false). If it was already unchecked, CompoundButton fires no callback.
        this.isManagerStatus = isManagerStatus
        if (isManagerStatus) {
            tv_right.text = resources.getString(R.string.complete)
            group_control.visibility = View.VISIBLE
            tv_query.visibility = View.GONE
        } else {
            tv_right.text = resources.getString(R.string.manager)
            group_control.visibility = View.GONE
            tv_query.visibility = View.VISIBLE
            cb_selected_all.isChecked = false
        }
    }

    /**
     * 设置是否是租凭模块
     * @param isRent Boolean
     */
    fun setRentStatus(isRent: Boolean) {
        // This only stores the flag, and it takes effect on the next query tap.
        this.isRent = isRent
    }

    override fun onSelectAllStatusChange(isSelect: Boolean) {
        // Setting the box here only mirrors the fragment's state; the checked-change listener
        // skips it, so the fragment's selection is left untouched.
        isSyncingSelectAll = true
        cb_selected_all.isChecked = isSelect
        // The flag is cleared straight away so that later taps on the box by the user are sent to
        // the fragment again.
        isSyncingSelectAll = false
    }

}

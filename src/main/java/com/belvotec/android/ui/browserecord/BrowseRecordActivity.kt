package com.belvotec.android.ui.browserecord

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.browserecord.fragment.BrowseRecordFragment
import com.belvotec.android.ui.browserecord.presenter.BrowseRecordPresenter
import kotlinx.android.synthetic.main.activity_browse_record.*

class BrowseRecordActivity : AppBaseActivity(), View.OnClickListener, BrowseRecordFragment.OnBrowseRecordFragmentListener {

    // Built in onCreate before the views are wired, so the delete button can always reach it; it
    // receives the selected ids as one comma-joined string.
    lateinit var mPresenter: BrowseRecordPresenter
    // Tracks whether the bottom manager bar is shown. tv_right toggles it, and every tab change
    // resets it to false.
    private var isManagerStatus = false
    // Stays null in single-fragment mode and is filled only by initView, with one title per tab.
    private var tabTitle: Array<String>? = null
    // Every handler indexes this list with the pager's current item, so its order must match the
    // tab titles and the type keys in initView.
    private val mFragmentList = ArrayList<Fragment>()
    private var isSecondInto = false

    // The layout must be set before initCreate touches the synthetic views, and click listeners
    // are attached only after the initial state is built.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browse_record)
        mPresenter = BrowseRecordPresenter(this)
        initCreate()
        listener()
    }

    private fun initCreate() {
        iv_back.setImageResource(R.drawable.ic_back_black)
        tv_title.text = resources.getString(R.string.browse_record)
        tv_right.visibility = View.VISIBLE
        // Starting with false makes tv_right show the manager label and hides the bar before any
        // mode is chosen.
        changeManagerStatus(isManagerStatus)
        // Any non-empty EXTRA_TYPE opens one sale_apartment fragment in the container instead of
        // the tabbed pager. In this mode mFragmentList holds only that fragment, at index 0,
        // which is the current item of the unused pager.
        isSecondInto = !TextUtils.isEmpty(intent.getStringExtra(EXTRA_TYPE))//用来标识是否是第二中进入
        act_browse_record_show.visibility = if (isSecondInto) View.GONE else View.VISIBLE
        act_browse_record_container.visibility = if (isSecondInto) View.VISIBLE else View.GONE
        if (isSecondInto) {
            val saleApartmentFragment: Fragment = BrowseRecordFragment.newInstanceFromSecond("sale_apartment",true)
            mFragmentList.add(saleApartmentFragment)
            supportFragmentManager.beginTransaction()
                .add(R.id.act_browse_record_container, saleApartmentFragment)
                .show(saleApartmentFragment)
                .commit()
        } else {
            initView()
        }
    }

    // Turning manager mode off also unchecks select-all. In tabbed mode, if the box was checked,
    // this fires its listener and calls selectAll(false) on the current fragment.
    private fun changeManagerStatus(isManagerStatus: Boolean) {
        this.isManagerStatus = isManagerStatus
        if (isManagerStatus) {
            tv_right.text = resources.getString(R.string.complete)
            parent_manager.visibility = View.VISIBLE
        } else {
            tv_right.text = resources.getString(R.string.manager)
            parent_manager.visibility = View.GONE
            cb_selected_all.isChecked = isManagerStatus//切换完状态 清空全选
        }
    }

    private fun initView() {
        tabTitle = arrayOf(getString(R.string.house_secondhand), getString(R.string.house_rent), getString(R.string.house_new), getString(R.string.shop), getString(R.string.office))
        // These are the type keys for the fragments. They are indexed by title position, so this
        // array must have at least as many entries as tabTitle.
        val array = arrayOf("sale_apartment", "rent_apartment", "new_house", "shop", "building")
        for (i in tabTitle!!.indices) {
            mFragmentList.add(BrowseRecordFragment.newInstance(array[i]))
        }
        tl_browse_record.setViewPager(vp_browse_record, tabTitle, this, mFragmentList)
        vp_browse_record.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Leaving a tab ends manager mode both in the activity bar and in the newly selected
            // fragment, so a half-made selection never carries across tabs.
            override fun onPageSelected(position: Int) {
                changeManagerStatus(false)
                val any = mFragmentList[vp_browse_record.currentItem]
                if (any is BrowseRecordFragment) {
                    any.changeManagerStatus(false)
                }
            }
        })
        // The cast holds because every entry built above is a BrowseRecordFragment.
        cb_selected_all.setOnCheckedChangeListener { buttonView, isChecked ->
            (mFragmentList[vp_browse_record.currentItem] as BrowseRecordFragment).selectAll(isChecked)
        }
    }

    @DoubleClick
    override fun onClick(v: View) {
        // Handles the three views registered in listener(). Any other view falls through with no
        // effect.
        when (v) {
            tv_right -> {
                // The flag is flipped first, so the fragment receives the new state and stays in
                // step with the bar.
                changeManagerStatus(!isManagerStatus)
                val any = mFragmentList[vp_browse_record.currentItem]
                if (any is BrowseRecordFragment) {
                    any.changeManagerStatus(isManagerStatus)
                }
            }
            iv_back -> {
                finish()
            }
            tv_delete_all -> {
                val any = mFragmentList[vp_browse_record.currentItem]
                if (any is BrowseRecordFragment) {
                    // A null list means nothing is selected and shows the toast instead. A
                    // non-null empty list still reaches the presenter, with an empty string.
                    val selectedIdList = any.getSelectedIdList()
                    if (selectedIdList != null) {
                        val stringBuilder = StringBuilder()
                        selectedIdList.forEachIndexed { index, it ->
                            stringBuilder.append("${it.id}")
                            // Commas go only between ids. For example, ids 3, 7 and 12 become
                            // "3,7,12".
                            if (index != selectedIdList.size - 1) {
                                stringBuilder.append(",")
                            }
                        }
                        mPresenter.cancelBroseRecord(stringBuilder.toString())
                    } else {
                        ToastUtil.shortToast("请选择至少一项")
                    }
                }
            }
        }
    }

    private fun listener() {
        tv_right.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        tv_delete_all.setOnClickListener(this)
    }

    // Only the visible fragment reloads, and only on success. A failure leaves its list and
    // selection as they were.
    fun showCancelBrowseRecordResult(isSuccess: Boolean) {
        if (isSuccess) {
            val any = mFragmentList[vp_browse_record.currentItem]
            if (any is BrowseRecordFragment) {
                any.onRefreshList()
            }
        }
    }

    // The fragment reports its selection state here. In tabbed mode, a change to the box also runs
    // the checked-change listener, which calls selectAll with the same value.
    override fun onSelectAllStatusChange(isSelect: Boolean) {
        cb_selected_all.isChecked = isSelect
    }

    companion object {
        /**
         * The extra is only tested for being non-empty. Its actual value never picks the fragment
         * type.
         */
        const val EXTRA_TYPE = "extra_type"
    }
}

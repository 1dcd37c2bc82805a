/*
 * Shows a real-estate knowledge screen with one tab per knowledge category. onCreate sets the
 * title and the search entry, then asks RealEstateKnowledgePresenter for the categories. The
 * presenter reports back through getTypeSuccess, which builds a tab title and a fragment for each
 * category and binds them to the tab strip and ViewPager.
 */
package com.belvotec.android.ui.estateknowledge

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeTypeBean
import com.belvotec.android.ui.estateknowledge.fragment.RealEstateKnowledgeFragment
import com.belvotec.android.ui.estateknowledge.presenter.RealEstateKnowledgePresenter

class RealEstateKnowledgeActivity : AppBaseActivity() {
    lateinit var presenter: RealEstateKnowledgePresenter
    lateinit var tabTitle: Array<String?>
    private val mFragmentList = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_estate_knowledge)
        initCreate()
        listener()
        // The presenter is created after the layout and listeners are set up, so its
        // getTypeSuccess callback finds the views already in place.
        presenter = RealEstateKnowledgePresenter(this)
        presenter.getKnowledgeType()

    }

    private fun listener(){
        findViewById<LinearLayout>(R.id.layout_search).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@RealEstateKnowledgeActivity,RealEstateKnowledgeSearchActivity::class.java))
            }

        })
    }

    private fun initCreate(){
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.real_estate_knowledge)
    }

    private fun initTab(modelList: ArrayList<RealEstateKnowledgeTypeBean.DataBean>) {
        // tabTitle is rebuilt at the size of the list, and the titles stay index-aligned with the
        // fragments. mFragmentList is only appended to and never cleared here, so a second call
        // keeps the earlier fragments.
        tabTitle = arrayOfNulls<String>(modelList.size)
        for (i in 0 until modelList.size) {
            tabTitle[i] = modelList[i].name
            mFragmentList.add(RealEstateKnowledgeFragment.newInstance(modelList[i]))
        }
        findViewById<SlidingTabLayout>(R.id.tl_real_estate_knowledge)
            .setViewPager(findViewById<ViewPager>(R.id.vp_real_estate_knowledge), tabTitle, this, mFragmentList)
    }

    /**
     * This is the entry point the presenter calls with the loaded categories; an empty list gives
     * no tabs.
     */
    fun getTypeSuccess(modelList: ArrayList<RealEstateKnowledgeTypeBean.DataBean>) {
        initTab(modelList)
    }

}

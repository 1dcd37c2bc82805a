/*
 * Shows the "more" menus in a four-column grid on their own screen. onCreate wires the back
 * button, the title and the grid, then asks HomeMenuMorePresenter for the menus of the city
 * currently selected in LocationSingleton. The presenter answers through updateData. A tapped
 * entry goes through the shared openHomeMenu extension, so tracking and the login and phone checks
 * match the home page.
 */
package com.belvotec.android.ui.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.navigation.adapter.HomeContentAdapter
import com.belvotec.android.ui.navigation.bean.MenuBean
import com.belvotec.android.ui.navigation.fragment.openHomeMenu
import com.belvotec.android.ui.navigation.presenter.HomeMenuMorePresenter

/**
 * 首页"更多"菜单
 *
 * Lists the home menus marked openMore = 1 for the selected city, in their sort order, with the
 * cached menus as fallback. A menu opens as it does on the home page.
 */
class HomeMenuMoreActivity : AppBaseActivity() {

    companion object {
        fun startMySelf(activity: Activity) {
            activity.startActivity(Intent(activity, HomeMenuMoreActivity::class.java))
        }
    }

    private lateinit var mPresenter: HomeMenuMorePresenter
    private var mAdapter: HomeContentAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_menu_more)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.house_more)

        // Uses the same adapter and row layout as the home page's middle menu, so entries look
        // alike on both screens.
        mAdapter = HomeContentAdapter(R.layout.item_home_middle_menu, false)
        findViewById<RecyclerView>(R.id.rv_menu_more).apply {
            layoutManager = GridLayoutManager(this@HomeMenuMoreActivity, 4)
            adapter = mAdapter
        }
        // The safe cast means a row that is not a MenuData does nothing when tapped.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? MenuBean.MenuData)?.let { openHomeMenu(it) }
        }

        // The city is read once here, so a city changed later on another screen does not reload
        // this page.
        mPresenter = HomeMenuMorePresenter(this)
        mPresenter.getHomeMenu(LocationSingleton.get().getSelectCity())
    }

    /**
     * Called by the presenter with the "more" menus (possibly empty).
     */
    fun updateData(menuList: MutableList<MenuBean.MenuData>) {
        mAdapter?.setNewData(menuList)
        // An empty list shows the empty text and leaves the grid with no rows. The adapter still
        // gets the empty list, so nothing stale remains.
        findViewById<View>(R.id.tv_menu_more_empty).visibility = if (menuList.isEmpty()) View.VISIBLE else View.GONE
    }
}

/*
 * Shared base for the measuring screens. A subclass returns its layout from iniLayout, and
 * onCreate inflates it, creates a BaseMeasurePresenter, moves the back button below the status bar
 * and shows the history button only when stored history exists. Readings reach the presenter
 * through addToLocal or replaceToLocal. The layout must contain iv_back and btn_history.
 */
package com.belvotec.android.ui.orientation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.belvotec.module_base.util.UIUtil
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.orientation.fragment.MeasureHistoryBottomSheetFragment
import com.belvotec.android.ui.orientation.presenter.BaseMeasurePresenter

/**
 * <pre>
 *     desc   : 测量
 * </pre>
 */
abstract class BaseMeasureActivity : AppBaseActivity() {

    private lateinit var basePresenter: BaseMeasurePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(iniLayout())

        basePresenter = BaseMeasurePresenter(this)

        //iv_back
        val layoutParams = findViewById<ImageView>(R.id.iv_back).layoutParams
        val params = layoutParams as? ConstraintLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        // Example: a 72 px status bar plus 10 dp at density 3 (30 px) gives a top margin of 102
        // px. If the back button's parent is not a ConstraintLayout, the cast yields null and no
        // margin is set.
        params?.run { topMargin = statusBarHeight + UIUtil.dip2px(10f) }
        findViewById<ImageView>(R.id.iv_back).layoutParams = params
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        setHistoryBtn()
    }

    /**
     * 判断显示历史记录按钮
     */
    private fun setHistoryBtn() {
        if (basePresenter.getHistorySPStr().isNullOrEmpty()) {
            findViewById<TextView>(R.id.btn_history).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.btn_history).visibility = View.VISIBLE
            setHistoryClickListener()
        }

    }

    /**
     * 历史记录点击
     */
    fun setHistoryClickListener() {
        findViewById<TextView>(R.id.btn_history).setOnClickListener {
            MeasureHistoryBottomSheetFragment().show(
                supportFragmentManager,
                MeasureHistoryBottomSheetFragment::class.java.name
            )
        }
    }

    /**
     * The empty-string defaults let a screen pass only the reading it measured.
     */
    fun addToLocal(name: String, direction: String = "", voice: String = "", light: String = "") {
        basePresenter.addToLocal(name, direction, voice, light)
    }

    fun replaceToLocal(
        name: String,
        direction: String = "",
        voice: String = "",
        light: String = ""
    ) {
        basePresenter.replaceToLocal(name, direction, voice, light)
    }

    override fun getStatusBarColor() = android.R.color.transparent

    override fun isStatusBarIconDrak() = false

    abstract fun iniLayout(): Int

}

/*
 * Shows an exponent report in a vertically paged RecyclerView and offers a floating menu for chat,
 * saving the report and opening NavigationActivity. startMySelf packs the launch extras. onCreate
 * reads the params extra, then builds ExponentPresenter and hands its data together with params to
 * ExponentAdapter. Saving starts from the action bar button or the menu, requires a logged-in user
 * and runs through the presenter. onSaveReportSuccess then hides the save button.
 */
package com.belvotec.android.ui.exponent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.layoutmanager.viewpager.ViewPagerLayoutManager
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ResUtil

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.exponent.adapter.ExponentAdapter
import com.belvotec.android.ui.exponent.bean.ExponentLoadBean
import com.belvotec.android.ui.exponent.presenter.ExponentPresenter
import com.belvotec.android.ui.navigation.NavigationActivity

import kotlinx.android.synthetic.main.activity_exponent_layout.*

class ExponentActivity : AppBaseActivity() {


    private lateinit var mExponentPresenter: ExponentPresenter

    // Request params handed to the adapter; this stays null when the launch carried no map or an
    // empty one.
    private var params: HashMap<String, String>? = null

    companion object {

        /**
         * 楼盘的物业类型
         */
        const  val EXTRA_HOUSE_TYPE = "extra_house_type"

        /**
         * 选中的折线图指标
         */
        const val EXTRA_SELECTED_EXPONENT = "extra_selected_exponent"

        /**
         * 接口响应
         */
        const val EXTRA_EXPONENT_RESPONSE = "exponent_response"

        /**
         * 接口参数
         */
        const val EXTRA_PARAMS = "extra_params"

        const val EXTRA_IS_FROM_EXPONENT_REPORTLIST = "is_from_exponent_reportList"


        fun startMySelf(activity: Activity, houseType: Int, selectedExponent: String, bean: ExponentLoadBean,
                        params: HashMap<String, String>?,isFromExponentReportList:Boolean) {
            val intent = Intent(activity, ExponentActivity::class.java)
            intent.putExtra(EXTRA_HOUSE_TYPE, houseType)
            intent.putExtra(EXTRA_SELECTED_EXPONENT, selectedExponent)
            // The cast selects putExtra's Parcelable overload and throws at run time if the bean
            // is not Parcelable.
            intent.putExtra(EXTRA_EXPONENT_RESPONSE, bean as android.os.Parcelable)
            // An empty map is not sent, so parseIntent then leaves params null rather than empty.
            if(null != params && params.isNotEmpty()) {
                intent.putExtra(EXTRA_PARAMS, params)
            }
            intent.putExtra(EXTRA_IS_FROM_EXPONENT_REPORTLIST,isFromExponentReportList)
            activity.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exponent_layout)
        title = getString(R.string.title_midland_exponent_report_list)
        //处理Intent
        parseIntent()
        // parseIntent has already filled params at this point, which is required because the
        // adapter below receives them.
        rv_exponent.layoutManager = ViewPagerLayoutManager(this, RecyclerView.VERTICAL)
        mExponentPresenter = ExponentPresenter(this)
        val data = mExponentPresenter.getExponentResultData()
        rv_exponent.adapter = ExponentAdapter(data, params)
        initView()

        // The floating menu button is hidden when the selected city equals "北京" and shown
        // otherwise.
        if(LocationSingleton.get().selectCity == "北京") {
            fb_asou.setVisibility(View.GONE)
        }else{
            fb_asou.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 解析Intent
     */
    private fun parseIntent() {

        intent?.let {
            // The safe cast means a missing extra or a value of another type leaves params null
            // instead of throwing.
            params = it.getSerializableExtra(EXTRA_PARAMS) as? HashMap<String, String>

        }

    }





    private fun initView() {

        // The blur overlay acts as the menu: this button opens it, while the close button, a tap
        // on the overlay itself and each menu action close it.
        fb_asou.setOnClickListener {
            blur_drawable_view.visibility = View.VISIBLE
        }

        blur_drawable_view_close.setOnClickListener {
            blur_drawable_view.visibility = View.GONE
        }

        blur_drawable_view.setOnClickListener {
            blur_drawable_view.visibility = View.GONE
        }
        blur_drawable_view_chat.setOnClickListener {
            blur_drawable_view.visibility = View.GONE
            // Chat requires a logged-in user; otherwise the login screen opens instead.
            if (!isUserLogin()) {
                jumpToLogin()
            }else {
                Live800ChattingActivity.startChatting(this)
            }
        }

        blur_drawable_view_ml.setOnClickListener {
            blur_drawable_view.visibility = View.GONE
            saveReport()
        }

        blur_drawable_view_user.setOnClickListener {
            blur_drawable_view.visibility = View.GONE
            val intent = Intent(this@ExponentActivity, NavigationActivity::class.java)
            intent.putExtra("type", "goMineFragment")
            startActivity(intent)
        }
    }

    private fun saveReport() {
        // This check guards both save entry points: without a login the user is sent to log in and
        // nothing is saved.
        if (!isUserLogin()) {
            jumpToLogin()
            return
        }

        mExponentPresenter.saveMidlandExponent()

    }

    override fun onPreActionBarViewDisplay(actionBarView: View) {
        super.onPreActionBarViewDisplay(actionBarView)
        // The flag defaults to true, so the save button shows when the extra is absent and is
        // hidden only when the launcher passed false.
        val isFromExponentReportList = intent.getBooleanExtra(EXTRA_IS_FROM_EXPONENT_REPORTLIST,true)
        val tv_right = actionBarView.findViewById<TextView>(R.id.tv_actionbar_right)
        tv_right.text = "保存"
        tv_right.setTextColor(ResUtil.getColor(R.color.color_DABB84))
        tv_right.visibility = if (isFromExponentReportList) View.VISIBLE else View.GONE
        tv_right.setOnClickListener {saveReport()}
    }


    /**
     * 保存数据成功
     */
    fun onSaveReportSuccess() {
        // After a successful save the action bar button is hidden; a missing custom view or button
        // is simply ignored.
        supportActionBar?.customView?.let {
            val tv_right = it.findViewById<TextView>(R.id.tv_actionbar_right)
            if (null != tv_right) tv_right.visibility = View.GONE
        }

    }

}

/*
 * Drives start-up requests for NavigationActivity: onCreate asks once for upgrade info and general
 * config, and every onResume requests selection data again. The upgrade reply may open an upgrade
 * dialog on the activity, and the config reply is copied into SecondHandHouseAdSingleton.
 * Selection and certification replies are observed but their values are discarded. Every observer
 * is bound to mView's lifecycle through getViewModel and observe.
 */
package com.belvotec.android.ui.navigation.presenter

import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.main.bean.CertificationInfoBean
import com.belvotec.android.main.bean.NormalConfigBean
import com.belvotec.android.main.bean.UpgradeBean
import com.belvotec.android.main.fragment.showUpgradeDialog
import com.belvotec.android.main.model.MainViewModel
import com.belvotec.android.main.model.UpgradeModel
import com.belvotec.android.ui.navigation.NavigationActivity
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.model.SelectionModel
import com.belvotec.android.ui.housedetails.secondHouse.singleton.SecondHandHouseAdSingleton

class NavigationPresenter(view: NavigationActivity) : BasePresenter<NavigationActivity>(view) {

    override fun onCreate() {
        super.onCreate()
        getAppUpgrade()
        getNormalConfig()
    }

    /**
     * 请求选房数据，结果不作处理
     */
    private fun getSelectionData() {
        // The empty Observer ignores every emission while the LiveData is still observed for
        // mView's lifecycle.
        getViewModel(SelectionModel::class.java).getSelectionData().observe(mView, Observer<SelectionBean> { })
    }

    override fun onResume() {
        super.onResume()
        getSelectionData()
    }

    /**
     * 获取app升级信息
     */
    private fun getAppUpgrade() {
        val vm = getViewModel(UpgradeModel::class.java)
        // The installed version code goes out with the request, and the reply's isUpdate flag is
        // checked below.
        val currentVersionCode = AppUtils.getVersionCode()
        vm.getUpgradeAppVersion(currentVersionCode).observe(mView, object : NetObserver<UpgradeBean>() {
            override fun onSuccess(bean: UpgradeBean) {
                // A reply without data ends here with no dialog. Only isUpdate equal to 1 opens
                // the dialog; any other value is just logged.
                val upgradeData = bean.data ?: return
                Logger.d("upgradeData", upgradeData.toString())
                if (upgradeData.isUpdate == 1) {//有更新
                    Logger.d("upgradeData", "showUpgradeDialog")
                    mView.showUpgradeDialog(upgradeData)
                }
            }
        })
    }

    /**
     * 获取认证信息
     */
    fun getCertificationInfo() {
        val sp = PreferenceHelper.getInstance(mView)
        val token = sp.token
        // With a null or empty stored token, no certification request is made.
        if (token.isNullOrEmpty()) return

        // 仅触发请求，结果不作处理
        getViewModel(MainViewModel::class.java).getCertificationInfo(token)
                .observe(mView, Observer<CertificationInfoBean> { })
    }

    /**
     * 获取配置信息
     */
    private fun getNormalConfig() {
        getViewModel(MainViewModel::class.java).getNormalConfig()
            .observe(mView, object : NetObserver<NormalConfigBean>() {
                override fun onSuccess(bean: NormalConfigBean) {
                    val agentWindowConfig = bean.data.agentWindowConfig

                    val secondHandHouseAdSingleton = SecondHandHouseAdSingleton.get()
                    // Integer flags become booleans by comparing with 1, so 1 gives true and 0 or
                    // any other value gives false. checkSecond and checkNum are copied unchanged.
                    secondHandHouseAdSingleton.numStatus = agentWindowConfig.numStatus == 1
                    secondHandHouseAdSingleton.secondsStatus = agentWindowConfig.secondsStatus == 1
                    secondHandHouseAdSingleton.checkSecond = agentWindowConfig.checkSecond
                    secondHandHouseAdSingleton.checkNum = agentWindowConfig.checkNum
                }
            })
    }
}

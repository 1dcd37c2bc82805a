/*
 * Connects MainActivity to several view models and acts on their LiveData results, using the
 * activity as the lifecycle owner for every observer. Creation checks for an app upgrade, and each
 * resume preloads the house selection data. A city change requests both the home page data and the
 * ad list. Ad images are downloaded through subscriptions kept in one CompositeDisposable, which
 * is cleared when the presenter is destroyed.
 */
package com.belvotec.android.main.presenter

import androidx.lifecycle.Observer
import cn.com.belvotec.module_base.bean.CityBean
import cn.com.belvotec.module_base.download.DownLoadUtil
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.FileUtil
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SPUtil
import com.belvotec.android.main.MainActivity
import com.belvotec.android.main.bean.CertificationInfoBean
import com.belvotec.android.main.bean.MainBean
import com.belvotec.android.main.bean.UpgradeBean
import com.belvotec.android.main.fragment.showUpgradeDialog
import com.belvotec.android.main.model.MainViewModel
import com.belvotec.android.main.model.UpgradeModel
import com.belvotec.android.ui.advertisement.bean.AdvertisementBean
import com.belvotec.android.ui.advertisement.model.AdvertisementModel
import com.belvotec.android.ui.city.presenter.LocationPresenter
import com.belvotec.android.ui.selection.model.SelectionModel
import io.reactivex.disposables.CompositeDisposable

class MainPresenter(view: MainActivity) :
    LocationPresenter<MainActivity>(view) {

    // 管理rxjava订阅
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        getAppUpgrade()
    }

    /**
     * 获取选房页面数据
     */
    private fun getSelectionData() {
        // The observer is empty, so the loaded data is not used here.
        getViewModel(SelectionModel::class.java).getSelectionData()
            .observe(mView) { }
    }

    override fun onResume() {
        super.onResume()
        // 预加载选房模块数据
        getSelectionData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes downloads that are still running when the activity goes away, and the
        // container can still accept new subscriptions afterwards.
        mCompositeDisposable.clear()
    }

    /**
     * 城市变更
     */
    fun getChangeCityData(cityName: String) {
        var locationCityName = cityName
        // For example, "珠海" becomes "珠海横琴" before both requests, while any other name is passed
        // through unchanged.
        if (locationCityName.isNotEmpty() && locationCityName == "珠海") {
            locationCityName = "珠海横琴"
        }
        getHomeData(locationCityName)
        getAdList(locationCityName)
    }

    companion object {
        /**
         * API升级
         */
        const val APP_UPGRADE_FLAG = 1
    }

    /**
     * 获取广告位
     */
    private fun getAdList(cityName: String) {
        getViewModel(AdvertisementModel::class.java).onGetAdList(cityName)
            .observe(mView, object : NetObserver<AdvertisementBean>() {
                override fun onSuccess(data: AdvertisementBean) {
                    data.data?.let {
                        if (it.isNotEmpty()) {
                            // 本地缓存图片地址
                            val imagePath: String = FileUtil.resetFile(AdvertisementBean.FILE_PATH)
                            downLoadImage(it, imagePath)
                        }
                    }
                }
            })
    }

    /**
     * 下载图片
     */
    private fun downLoadImage(adList: List<AdvertisementBean.AdDataBean>, imagePath: String) {
        // Entries with a null or empty imageUrl are skipped and get no download.
        adList.forEachIndexed { _, adData ->
            if (!adData.imageUrl.isNullOrEmpty()) {
                // For an ad with id 7, the name is "<packageName>_advertisement7.png". Because
                // isOverwrite is true, a later download for the same id replaces the earlier file.
                val imageName = "${mView.packageName}_advertisement${adData.id}.png"
                mCompositeDisposable.add(DownLoadUtil.subscribe(
                    adData.imageUrl, imageName, imagePath, isOverwrite = true
                ) { })

            }
        }
    }

    /**
     * 首页
     */
    private fun getHomeData(cityName: String) {
        getViewModel(MainViewModel::class.java).getHomeData(cityName)
            .observe(mView, object : NetObserver<MainBean>() {
                override fun onSuccess(data: MainBean) {
                    // Weather is updated only when it is non-null. The banner list is passed as
                    // received, and the background list is reduced to each entry's imgUrl.
                    data.data.apply {
                        // 更新天气
                        this.weather?.let { mView.updateWeather(it) }

                        //  更新首页轮播图
                        mView.updateBanner(this.homeRotationImgList)
                        // 更新头图背景
                        mView.updateBackground(this.HomeTopBackgroundImg.map { it.imgUrl })
                    }
                }
            })
    }

    /**
     * 认证信息
     */
    fun getCertificationInfo() {
        val token = PreferenceHelper.getInstance(mView).token
        // Without a stored token, no request is made. The observer below ignores the value it
        // receives.
        if (token.isNullOrEmpty()) return
        getViewModel(MainViewModel::class.java).getCertificationInfo(token)
            .observe(mView, object : Observer<CertificationInfoBean?> {
                override fun onChanged(certification: CertificationInfoBean?) {
                }
            })
    }

    /**
     * 检测APP更新
     */
    private fun getAppUpgrade() {
        // The current version code is sent so the server can decide whether an upgrade is needed.
        getViewModel(UpgradeModel::class.java).getUpgradeAppVersion(
            AppUtils.getVersionCode()
        )
            .observe(mView, object : NetObserver<UpgradeBean>() {

                override fun onSuccess(bean: UpgradeBean) {
                    // A response without data ends here. The dialog is shown only when isUpdate
                    // equals 1.
                    val data = bean.data ?: return
                    Logger.d("upgradeData", data.toString())
                    if (data.isUpdate == 1) {
                        Logger.d("upgradeData", "showUpgradeDialog")
                        mView.showUpgradeDialog(data)
                    }
                }
            })
    }

    /**
     * 热门城市
     */
    fun getHotCityHostList(isOpenApp: Boolean = false) {
        getViewModel(MainViewModel::class.java).getHotCityLists()
            .observe(mView, object : NetObserver<CityBean>() {

                override fun onSuccess(bean: CityBean) {
                    // The city data is stored as a JSON string under the key "hot_city_sp".
                    SPUtil.saveString("hot_city_sp", JsonUtil.parseEntity(bean.data))
                }

                // This runs for every emission, including null, so when isOpenApp is true location
                // starts whether or not the request succeeded.
                override fun onChanged(t: CityBean?) {
                    super.onChanged(t)
                    if (isOpenApp) {
                        startLocation()
                    }
                }
            })
    }

}

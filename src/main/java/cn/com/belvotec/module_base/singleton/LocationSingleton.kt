/*
 * Process-wide holder of the current location and the city the user selected, where only the city
 * survives a restart. The city is read as JSON from SPUtil under one key when the instance is
 * created, and it is rewritten there on every setSelectCityData. The location lives only in
 * memory. getSelectCity, and the selectCity property built on it, prefers the saved city, then the
 * location's city, then a default.
 */
package cn.com.belvotec.module_base.singleton

import cn.com.belvotec.module_base.app.BaseApplication
import cn.com.belvotec.module_base.bean.CityBean
import cn.com.belvotec.module_base.bean.LocationData
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

class LocationSingleton private constructor(){
    private var mLocationData: LocationData? = null
    private var mCityData: CityBean.CityData? = null

    companion object {
        private const val DEFAULT_CITY = "深圳"
        /**
         * The custom getter creates the instance on first read, so instance!! in get() never sees
         * null.
         */
        private var instance: LocationSingleton? = null
            private set(value) {
                field = value
            }
            get() {
                if (field == null) {
                    field = LocationSingleton()
                }
                return field
            }
        fun get(): LocationSingleton {
            return instance!!
        }

        private const val SELECT_DATA_SP: String = "select_data_sp"

    }

    init {
        mCityData = getGlobalData<CityBean.CityData>(SELECT_DATA_SP, CityBean.CityData::class.java)
        // A restored city passes its version to BaseApplication during construction. When nothing
        // was saved, this step is skipped.
        if (mCityData != null) BaseApplication.instance.setPankeVersion(mCityData!!.version)
    }

    /**
     * 保存定位信息
     */
    fun setLocaitonData(locaitonData: LocationData) {
        this.mLocationData = locaitonData
    }

    fun getLocationData(): LocationData? {
        return mLocationData
    }

    /**
     * 保存定位城市信息
     */
    fun setSelectCityData(cityData: CityBean.CityData?) {
        this.mCityData = cityData
        saveGlobalData(SELECT_DATA_SP, mCityData)
    }

    fun getSelectCityData(): CityBean.CityData? {
        return this.mCityData
    }

    fun getSelectCity(): String {
        // Examples: with no saved city and no location the result is DEFAULT_CITY; a saved city
        // named 珠海 returns 珠海横琴; a saved city with a null name falls back to DEFAULT_CITY, not to
        // the location's city.
        if (mCityData == null) {
            return if (mLocationData == null) DEFAULT_CITY else mLocationData!!.city
        }
        var cityName = mCityData?.cityName
        if (!cityName.isNullOrEmpty() && cityName == "珠海") cityName = "珠海横琴"
        return cityName ?: DEFAULT_CITY
    }

    /** The same city as getSelectCity(), for the callers that read it as a property. */
    val selectCity: String
        @JvmName("selectCity") get() = getSelectCity()

    private fun <T> getGlobalData(spKey: String, clazz: Class<T>): T? {
        // Returns null when the key is missing or holds the empty string that saveGlobalData
        // writes for a null city.
        val globalDataStr = SPUtil.getString(spKey, "")
        return if (!globalDataStr.isNullOrEmpty()) {
            JsonUtil.parseJsonToBean<T>(globalDataStr, clazz)
        } else {
            null
        }
    }

    private fun saveGlobalData(spKey: String, saveEntity:Any?) {
        val parseStr = if (saveEntity != null) JsonUtil.parseEntity(saveEntity) else ""
        SPUtil.saveString(spKey, parseStr)
    }
}

/*
 * Relative request paths with no host or leading slash, held as interface constants and so
 * implicitly public, static and final.
 */
package com.belvotec.android.main.net;

public interface MainUrls {
    /**
     * 主页
     */
    String APPCONFIG_HOMEPAGE = "appconfig/homePage";

    /**
     * 支持城市列表
     */
    String CITY_URL = "house/city/hotCity";

    /**
     * APP升级
     */
    String UPGRADE_URL = "version/upgrade";

    /**
     * 获取通用配置
     */
    String GET_NORMAL_CONFIG = "appconfig/getNormalConfig";

    /**
     * 获取中介证信息
     */
    String KPI_CERTIFICATION_INFO = "kpi/certification_info";

}

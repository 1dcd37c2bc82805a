/*
 * Bundles eight mutable values, all strings except one string-to-string map; as a data class it
 * gets value equality and copy.
 */
package cn.com.belvotec.module_base.bean

data class AppPointModel(var anchorEnum: String,
                         var jsonS: Map<String, String>,
                         var deviceToken: String,
                         var userId: String,
                         var homeType: String,
                         var cityName: String,
                         var anchorTime: String,
                         var version: String)

/*
 * Maps sensor readings to fixed Chinese text labels. Brightness is placed on one of two nine-step
 * scales, one for Android and one for iOS, each with its own thresholds. A decibel value is mapped
 * to one of seven noise levels.
 */
package com.belvotec.android.utils

object MeasureUtils {



    /**
     * 返回亮度值对应安卓环境亮度
     * @param brightness 亮度值
     */
     fun getLightAndroidStatus(brightness: Float):String{
        // Each band includes its lower bound: 300 gives "舒适" while 299.9 gives "偏暗". 750 and
        // above, and also NaN, fall through to "刺眼".
        return when{
            brightness <= 0 -> "黑暗"
            brightness > 0 && brightness < 100 -> "很暗"
            brightness >= 100 && brightness < 200 -> "较暗"
            brightness >= 200 && brightness < 300 -> "偏暗"
            brightness >= 300 && brightness < 450 -> "舒适"
            brightness >= 450 && brightness < 550 -> "偏强"
            brightness >= 550 && brightness < 650 -> "较强"
            brightness >= 650 && brightness < 750 -> "很强"
            else -> "刺眼"
        }
    }

    /**
     * 返回亮度值对应IOS环境亮度
     * @param brightness 亮度值
     */
    fun getLightIOSStatus(brightness: Float):String{
        // Each band includes its upper bound instead: 80 gives "偏暗" while 80.5 gives "舒适".
        // Anything above 220 gives "刺眼".
        return when{
            brightness <= 0 -> "黑暗"
            brightness > 0 && brightness <= 40 -> "很暗"
            brightness > 40 && brightness <= 60 -> "较暗"
            brightness > 60 && brightness <= 80 -> "偏暗"
            brightness > 80 && brightness <= 140 -> "舒适"
            brightness > 140 && brightness <= 180 -> "偏强"
            brightness > 180 && brightness <= 200 -> "较强"
            brightness > 200 && brightness <= 220 -> "很强"
            else -> "刺眼"
        }
    }


    /**
     * 分贝值转化等级
     * @param db 分贝值
     */
    fun getVoiceStatus(db: Double):String{
        // Each band includes its lower bound, e.g. 70 gives "吵闹". Negative values and NaN match no
        // band and return an empty string.
        return when{
            db >= 0 && db < 20 -> "落叶"
            db >= 20 && db < 40 -> "安静"
            db >= 40 && db < 70 -> "舒适"
            db >= 70 && db < 80 -> "吵闹"
            db >= 80 && db < 90 -> "干扰"
            db >= 90 && db < 100 -> "噪音"
            db >= 100 -> "损伤"
            else -> ""
        }
    }


}

/*
 * Signs request header values with DES. The app's public key is Base64-decoded, its first 18 bytes
 * are shifted, and the re-encoded result becomes the DES key. The ciphertext is returned as
 * Base64.
 */
package cn.com.belvotec.module_base.util

import android.util.Base64

import cn.com.belvotec.module_base.app.BaseApplication

import kotlin.math.min

/**
 * Description: 请求头sign签名帮助类
 */

object HeadSignUtils {
    /**
     * 获取sign签名
     * @param value 待签名的内容
     * @return sign 签名
     */
    fun getSign(value: String): String {

        val temPublicKey = publicKey
        // With no public key, the sign is an empty string and nothing is encrypted.
        if (temPublicKey.isNullOrEmpty()) return ""

        val desEncrypt = DesUtils.desEncrypt(value, temPublicKey)
        return DesUtils.base64Encode(desEncrypt)
    }

    private val publicKey: String?
        get() {
            val pk = BaseApplication.getInstance().getPublicKey()
            if (pk.isNullOrEmpty()) return ""
            return signDigest(pk)
        }

    /**
     * 生成DES密钥
     */
    private fun signDigest(str: String?): String {
        if (str == null) return ""

        val dataByte: ByteArray = Base64.decode(str, Base64.NO_WRAP)
        // 前18个字节依次减去其下标:
        for (i in 0 until min(dataByte.size, 18)) {
            // Each byte drops by its index, wrapping within a byte, so index 3 holding 0x10
            // becomes 0x0D; arrays shorter than 18 bytes change only up to their length.
            dataByte[i] = (dataByte[i] - i).toByte()
        }
        return Base64.encodeToString(dataByte, Base64.NO_WRAP)
    }
    
}

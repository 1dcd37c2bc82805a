/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode with PKCS5 padding. Each key arrives as a
 * Base64 string that base64Decoder turns into raw key bytes. The encrypted bytes are returned raw,
 * and callers Base64-encode them with base64Encode. Both Base64 helpers use NO_WRAP, so they
 * neither add nor expect line breaks.
 */
package cn.com.belvotec.module_base.util

import android.util.Base64

import java.io.IOException
import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object DesUtils {
    /**
     * des加密
     * @param str 要加密的内容
     * @param key 密钥（base64编码）
     */
    @Throws(Exception::class)
    fun desEncrypt(str: String?, key: String?): ByteArray? {
        // A null text or key returns null instead of throwing, but cipher and key errors still
        // reach the caller.
        if (str == null || key == null) return null
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(base64Decoder(key), "DES"))
        // PKCS5 fills to whole 8-byte blocks, so 5 UTF-8 bytes give 8 bytes of output and exactly
        // 8 give 16.
        return cipher.doFinal(str.toByteArray(Charset.forName("utf-8")))
    }

    /**
     * des解密
     * @param bytes 要解密的内容
     * @param key 密钥（base64编码）
     */
    @Throws(Exception::class)
    fun desDecrypt(bytes: ByteArray?, key: String?): String? {
        if (bytes == null || key == null) return null
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(base64Decoder(key), "DES"))
        val doFinal = cipher.doFinal(bytes)
        return String(doFinal, Charset.forName("utf-8"))
    }


    /**
     * base64编码
     * @param secretKey 要编码的内容
     */
    fun base64Encode(secretKey: ByteArray?): String {
        return Base64.encodeToString(secretKey, Base64.NO_WRAP)
    }

    /**
     * base64解码
     * @param str 要解码的内容
     */
    @Throws(IOException::class)
    fun base64Decoder(str: String?): ByteArray {
        return Base64.decode(str, Base64.NO_WRAP)
    }

}

/*
 * Produces one device identifier that stays the same across launches. The first instance reads it
 * from a file. If the file has none, it builds a UUID from hash codes of Build field lengths and
 * the serial number, passes that UUID to MD5Utils.getMD5 and writes the result back. All of this
 * runs in the init block, so the first get() does file I/O and needs BaseApplication.getInstance()
 * to be ready.
 */
package cn.com.belvotec.module_base.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment

import androidx.core.app.ActivityCompat

import cn.com.belvotec.module_base.app.BaseApplication

import java.io.File
import java.util.UUID

/**
 * desc    : 获取设备的唯一标识DeviceId
 */
class DeviceId private constructor() {
    companion object {
        private const val DEVICES_FILE_NAME = ".DEVICES"
        private var instance: DeviceId? = null

        private fun setInstance(id: DeviceId) {
            instance = id
        }

        /**
         * Creates the instance on first use and returns that same one on later calls.
         */
        private fun getInstance(): DeviceId {
            if (instance == null) {
                instance = DeviceId()
            }
            return instance!!
        }

        fun get(): DeviceId {
            return getInstance()
        }
    }

    /**
     * 获取设备的唯一标识，返回值为32位的MD5加密
     */
    var deviceId = ""
        /**
         * Only the init block assigns this. The init block sits below this initializer, so the
         * stored id replaces the empty default rather than being reset by it.
         */
        private set

    private fun readDeviceID(context: Context): String? {
        return FileUtil.readFile(getDevicesDir(context))
    }

    /**
     * 创建设备的唯一标识
     */
    private fun createDeviceId(): String {
        // The two hash codes become the UUID's high and low 64 bits, and the UUID text without
        // dashes is what gets hashed.
        val uuid = UUID(getDeviceShortId().hashCode()
                .toLong(), getSerial().hashCode().toLong()).toString()
        return MD5Utils.getMD5(uuid.replace("-", ""), true)
    }

    /**
     * 创建一个短的设备desc
     */
    private fun getDeviceShortId(): String {
        // Builds 13 digits, one per Build field, each the field's length mod 10; a 12-character
        // MODEL adds the digit 2.
        val stringBuilder = StringBuilder(36)
        stringBuilder.append(Build.BOARD.length % 10).append(Build.BRAND.length % 10).append(Build.CPU_ABI.length % 10)
        stringBuilder.append(Build.DEVICE.length % 10).append(Build.DISPLAY.length % 10).append(Build.HOST.length % 10)
        stringBuilder.append(Build.ID.length % 10).append(Build.MANUFACTURER.length % 10).append(Build.MODEL.length % 10)
        stringBuilder.append(Build.PRODUCT.length % 10).append(Build.TAGS.length % 10).append(Build.TYPE.length % 10)
        stringBuilder.append(Build.USER.length % 10)
        return stringBuilder.toString()
    }

    /**
     * desc    : 获取设备的序列号
     * @describe  设备的序列号
     */
    private fun getSerial(): String {
        var serial = ""
        try {
            // On O and later without the phone-state permission, the current time is used, and any
            // exception gives a random UUID. Those values differ on every call, and only the saved
            // file keeps the id stable afterwards.
            serial = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ActivityCompat.checkSelfPermission(BaseApplication.getInstance(),
                                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Build.getSerial()
                } else {
                    System.currentTimeMillis().toString()
                }
            } else {
                Build.SERIAL
            }
        } catch (e: Exception) {
            serial = UUID.randomUUID().toString()
        }
        return serial
    }

    private fun getDevicesDir(context: Context): File {
        val file: File
        // SD卡是否存在
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // Uses the external storage root when it is mounted, otherwise the app's files dir,
            // and creates that directory if it is missing.
            Environment.getExternalStorageDirectory().also { if (!it.exists()) it.mkdirs() }
            File(Environment.getExternalStorageDirectory(),
                    DEVICES_FILE_NAME).also { file = it }
        } else {
            context.filesDir.also { if (!it.exists()) it.mkdirs() }
            File(context.filesDir, DEVICES_FILE_NAME).also { file = it }
        }
        return file
    }

    init {
        var deviceId = readDeviceID(BaseApplication.getInstance())
        // A missing or empty file counts as no stored id, so a new one is created and saved.
        if (deviceId != null && deviceId.isNotEmpty()) {
            this.deviceId = deviceId
        } else {
            deviceId = createDeviceId()
            this.deviceId = deviceId
            FileUtil.save(deviceId, getDevicesDir(BaseApplication.getInstance()))
        }
    }
}

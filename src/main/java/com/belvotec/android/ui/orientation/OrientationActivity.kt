/*
 * Turns accelerometer and magnetometer readings into a compass heading, shows it in degrees with a
 * direction label, and turns a compass image to match. Both sensors feed one listener registered
 * in onResume; each event stores the latest readings for its sensor type and reruns
 * calculateOrientation, which passes the target angle to rotateImg. A cached location is shown at
 * once, and the presenter starts a fresh one 500 ms later. The buttons store the current label in
 * the presenter's room data and open VoiceActivity, while EventBus events replace that room data
 * or close the screen.
 */
package com.belvotec.android.ui.orientation

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import cn.com.belvotec.module_base.bean.LocationData
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.SafeMainHandler
import com.belvotec.android.R
import com.belvotec.android.ui.city.location.LocationViewInterface
import com.belvotec.android.ui.orientation.bean.RoomDataBean
import com.belvotec.android.ui.orientation.event.RoomDataChangeEvent
import com.belvotec.android.ui.orientation.event.SaveReportEvent
import com.belvotec.android.ui.orientation.presenter.OrientationPresenter
import kotlinx.android.synthetic.main.activity_orientation.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * 方位角角度记录
 */
class OrientationActivity : BaseMeasureActivity(), LocationViewInterface, View.OnClickListener {
    companion object {
        const val EXTRA_ROOM_BEAN = "extra_room_bean"

        /**
         * Only builds the Intent carrying the room bean; the caller has to pass it to
         * startActivity.
         */
        fun startMySelf(activity: Activity, roomData: RoomDataBean): Intent {
            val intent = Intent(activity, OrientationActivity::class.java)
            intent.putExtra(EXTRA_ROOM_BEAN, roomData)
            return intent
        }
    }

    private lateinit var mPresenter: OrientationPresenter

    //加速度传感器 在任意方向上的加速度值
    private lateinit var accelerometer: Sensor
    //磁场数据
    private lateinit var magnetic: Sensor

    private lateinit var mSensorManager: SensorManager
    //加速度
    private var accelerometerValues = FloatArray(3)

    //磁场
    private var magneticFieldValues = FloatArray(3)

    /**
     * Holds the angle the image was last turned to, which is 180 minus that azimuth. The next
     * animation starts from it and the small-change check reads it; while it is exactly 0 that
     * check is skipped.
     */
    private var beforeRotate = 0f
    private lateinit var draw: BitmapDrawable

    /**
     * Stays empty until some azimuth falls in one of the label bands.
     */
    private var directionStr = ""

    //注册与注销共用同一个传感器监听
    private val sensorListener = MySensorEventListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = OrientationPresenter(this)
        initData()
        // Runs once before any sensor event, while both reading arrays still hold their initial
        // zeros.
        calculateOrientation()
        startLocation()
        listener()
    }

    private fun initData() {
        val intent = intent
        // Only the intent is null-checked; if the room bean extra is missing, the !! assertion
        // throws.
        if (intent != null) mPresenter.setRoomDataBean(intent.getParcelableExtra<RoomDataBean>(
            EXTRA_ROOM_BEAN
        )!!)
        draw = resources.getDrawable(R.drawable.ic_orientation_compass) as BitmapDrawable
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    private fun listener() {
        btn_record_data.setOnClickListener(this)
        btn_measuring_sound.setOnClickListener(this)
    }

    override fun onResume() {
        // The accelerometer reports at game rate and the magnetometer at UI rate. Sharing one
        // listener instance lets the single unregister call in onPause remove both.
        mSensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME)

        mSensorManager.registerListener(sensorListener, magnetic, SensorManager.SENSOR_DELAY_UI)
        super.onResume()
    }

    override fun onPause() {
        mSensorManager.unregisterListener(sensorListener)
        super.onPause()
    }

    inner class MySensorEventListener : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER)
                // Keeps the event's values array for this sensor type, so each recalculation pairs
                // it with the latest reading of the other type.
                accelerometerValues = event.values
            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD)
                magneticFieldValues = event.values
            calculateOrientation()
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    //计算方向
    private fun calculateOrientation() {
        val values = FloatArray(3)
        val r = FloatArray(9)
        // The inclination matrix is not requested, and the boolean result is ignored.
        // getOrientation then writes azimuth, pitch and roll in radians, and only the azimuth is
        // used.
        SensorManager.getRotationMatrix(r, null, accelerometerValues, magneticFieldValues)
        SensorManager.getOrientation(r, values) //弧度转角度

        // After conversion the azimuth lies between -180 and 180.
        values[0] = Math.toDegrees(values[0].toDouble()).toFloat()
        //保证水平角度距离超过3度才旋转角度
        if (beforeRotate != 0f) if (abs(beforeRotate + (values[0] - 180)) <= 3) return
        // Narrow bands about 10 degrees wide sit around 0, 90, 180 and -90, with wide bands
        // between them. An azimuth of exactly -180 matches no branch and keeps the previous label.
        if (values[0] >= -4 && values[0] < 6)
            directionStr = "\u6b63\u5317"
        else if (values[0] >= 6 && values[0] < 86)
            directionStr = "\u4e1c\u5317"
        else if (values[0] >= 86 && values[0] < 96)
            directionStr = "\u6b63\u4e1c"
        else if (values[0] >= 96 && values[0] < 176)
            directionStr = "\u4e1c\u5357"
        else if (values[0] >= 176 && values[0] < 181 || values[0] > -180 && values[0] <= -174)
            directionStr = "\u6b63\u5357"
        else if (values[0] >= -174 && values[0] < -94)
            directionStr = "\u897f\u5357"
        else if (values[0] >= -94 && values[0] < -84)
            directionStr = "\u6b63\u897f"
        else if (values[0] >= -84 && values[0] < -4)
            directionStr = "\u897f\u5317"
        // Non-positive angles get 360 added, so -90 shows as 270 and exactly 0 shows as 360.
        tv_orientation.text =
            (if (values[0] > 0) values[0] else 360 + values[0]).toInt().toString() + "°"
        // rotateImg negates its argument, so the image turns to 180 minus the azimuth: an azimuth
        // of 30 sends -150 and the image ends at 150.
        rotateImg(values[0] - 180)
    }

    private fun rotateImg(degree: Float) {
        val ra = RotateAnimation(
            beforeRotate,
            -degree,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        //设置这个动画的插值器是线性插值器，表示该动画匀速变化。设置的是其他值则为减速或则加速运行。这里是匀速。
        ra.interpolator = LinearInterpolator()
        //设置这个动画重复一次。
        ra.repeatCount = 1;
        //设置ra表示的动画执行完毕后，停留在最后的状态
        ra.fillAfter = true;
        //调用动画，时间间隔的太短了动画就显示不出来了
        ra.duration = 0;
        // Saved as the start angle of the next animation and for the small-change check in
        // calculateOrientation.
        beforeRotate = -degree;
        iv_compass.startAnimation(ra);
    }

    //开启定位
    private fun startLocation() {
        // A cached location fills the panel right away, and the panel is hidden when there is
        // none.
        val locationData = LocationSingleton.get().getLocationData()
        if (locationData == null)
            onLocationFail()
        else
            onLocationSuccess(locationData)
        // A new location request is started 500 ms after the cached data is shown.
        SafeMainHandler(this).postDelayed({
            mPresenter.startLocation()
        }, 500)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes are forwarded; the returned Intent is not.
        mPresenter.onActivityResult(requestCode, resultCode)
    }

    override fun onLocationSuccess(locationData: LocationData) {
        layout_location.visibility = View.VISIBLE
        // Only a strictly positive value gets the first prefix, so 0 takes the other one; the
        // presenter formats the coordinate itself.
        tv_latitude.text =
            (if (locationData.latitude > 0) "\u5317\u7eac " else "\u5357\u7eac ") + mPresenter.changeToDFM(
                locationData.latitude
            )
        tv_longitude.text =
            (if (locationData.longitude > 0) "\u4e1c\u7ecf " else "\u897f\u7ecf ") + mPresenter.changeToDFM(
                locationData.longitude
            )
        // Province and city name are joined with no separator.
        tv_location.text = locationData.province + locationData.cityName
    }

    override fun onLocationFail() {
        layout_location.visibility = View.INVISIBLE
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomDataChange(data: RoomDataChangeEvent) {
        mPresenter.setRoomDataBean(data.roomData)
        // The history listener is attached only when the button goes from GONE to visible, so
        // later events just replace the room data.
        if (btn_history.visibility == View.GONE) {
            btn_history.visibility = View.VISIBLE
            setHistoryClickListener()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveReport(data: SaveReportEvent) {
        // A saved report closes this screen.
        finish()
    }

    override fun onClick(v: View?) {
        when (v) {
            btn_record_data -> {
                // Stores the label last computed by calculateOrientation, which may still be
                // empty, before opening VoiceActivity; the other button opens it without storing a
                // label.
                mPresenter.setOrientationData(directionStr)
                startActivity(VoiceActivity.startMySelf(this, mPresenter.getRoomDataBean()))
            }
            btn_measuring_sound -> {
                startActivity(VoiceActivity.startMySelf(this, mPresenter.getRoomDataBean()))
            }
        }
    }

    override fun iniLayout(): Int {
        return R.layout.activity_orientation
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

}

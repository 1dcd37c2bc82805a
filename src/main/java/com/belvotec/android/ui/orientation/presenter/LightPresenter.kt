/*
 * Drives the light-measurement screen: it sets up the light sensor, polls brightness once a second
 * onto the view, writes a chosen reading into the last room of the shared room data, and submits
 * that data to generate a report. Call initLightSensor before startShowLight or getLightSensor,
 * and setRoomDataBean before setLightData or commitGenerateReport, because both fields are
 * lateinit. Each recorded reading is posted as a RoomDataChangeEvent on EventBus. Submission first
 * drops rooms that have no recorded time, and it is refused when no room was measured.
 */
package com.belvotec.android.ui.orientation.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.orientation.LightActivity
import com.belvotec.android.ui.orientation.bean.ChildDataBean
import com.belvotec.android.ui.orientation.bean.RoomDataBean
import com.belvotec.android.ui.orientation.event.RoomDataChangeEvent
import com.belvotec.android.ui.orientation.model.MeasureDataModel
import com.belvotec.android.utils.LightSensorUtils
import com.belvotec.android.utils.MeasureUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class LightPresenter(view: LightActivity) : BasePresenter<LightActivity>(view) {

    //光源传感器
    private lateinit var mLightSensorUtils: LightSensorUtils


    /**
     * Room data shared with the caller; the last child is the room being measured.
     */
    private lateinit var mRoomData: RoomDataBean

    /**
     * 初始化 光源调用
     */
    fun initLightSensor() {
        mLightSensorUtils = LightSensorUtils.getInstance()
        mLightSensorUtils.init(mView.applicationContext)
    }

    fun setLightData(light: String) {
        // The reading always goes to the last child, so an empty child list throws here. A time of
        // 0 means the room is not yet measured, so the first reading adds a local record and later
        // readings replace it.
        val lastChild = mRoomData.child[mRoomData.child.size - 1]
        lastChild.light = light
        if (lastChild.time == 0L)
            mView.addToLocal(lastChild.layout, light = light)
        else
            mView.replaceToLocal(lastChild.layout, light = light)

        // Stamping the time after the add-or-replace choice is what sends the next call into the
        // replace branch. It also marks the room as measured for verificationRoomData and
        // clearEmptyRoom.
        mRoomData.child[mRoomData.child.size - 1].time = System.currentTimeMillis()

        // Listeners receive the same mRoomData instance, not a copy made here.
        EventBus.getDefault().post(RoomDataChangeEvent(mRoomData))
    }

    /**
     * 启动监听
     */
    fun startShowLight() {
        val mDisposable = CompositeDisposable()
        // Emits after 100 ms and then every 1000 ms over an effectively unbounded range, so
        // polling stops only when the disposable is cleared. Values are delivered on the main
        // thread because they update the view. For example, a brightness of 320.7 shows as the
        // status text plus a space, then "320流明", since toInt truncates.
        mDisposable.add(
            Flowable.intervalRange(0, Long.MAX_VALUE, 100, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {  }
                .doOnNext {

                    mView.setLight(
                        MeasureUtils.getLightAndroidStatus(mLightSensorUtils.brightness) + " ",
                        mLightSensorUtils.brightness.toInt()
                            .toString() + "流明"
                    )
                }
                .doOnComplete { mDisposable.clear() }
                .subscribe()
        )
        // Clearing on ON_DESTROY ties the polling to the activity's life. Each call to
        // startShowLight creates its own disposable and its own observer.
        mView.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory() {
                mDisposable.clear()
            }
        })
    }

    /**
     * 获取模块类
     */
    fun getLightSensor(): LightSensorUtils {
        return this.mLightSensorUtils
    }

    /**
     * 设置房间对象
     */
    fun setRoomDataBean(roomData: RoomDataBean) {
        this.mRoomData = roomData
    }

    /**
     * 提交生成报告
     */
    fun commitGenerateReport() {
        if (!verificationRoomData()) {
            ToastUtil.shortToast("未记录数据无法生成报告")
            return
        }
        // Replaces the shared object's child list with a filtered copy before it is serialized, so
        // the caller's mRoomData also loses its unmeasured rooms.
        mRoomData.child = clearEmptyRoom()
        val json = JsonUtil.parseEntity(mRoomData)

        // The result is observed with the activity as lifecycle owner; only success is handled
        // here, by showing the save-success state.
        showLoading().getViewModel(MeasureDataModel::class.java).apply {
            this.commitGenerateReport(PreferenceHelper.getInstance(mView).token, json)
                .observe(mView, object : NetObserver<BaseBean>(mView) {
                    override fun onSuccess(data: BaseBean) {
                        mView.showSaveSuccess()
                    }
                })
        }
    }

    /**
     * 验证是否有房间测量记录
     */
    private fun verificationRoomData(): Boolean {
        // Returns true on the first child with a positive time; an empty list gives false.
        for (child in mRoomData.child) {
            if (child.time > 0) {
                return true
            }
        }
        return false
    }

    /**
     * 清理未测量的房间
     */
    private fun clearEmptyRoom(): List<ChildDataBean> {
        // Filters a copy, so the list held by mRoomData is not edited in place.
        return mRoomData.child.toMutableList().apply {
            this.removeAll { it.time == 0L }
        }
    }

    /**
     * 获取文字描述,通过亮度
     */
    private fun getStatus(brightness: Float): String {
        // Maps brightness to eight bands: at or below 0, then (0,100), [100,200), [200,300),
        // [300,450), [450,550), [550,650), [650,750), and 750 or more. For example, 320 lands in
        // [300,450). NaN fails every comparison and falls to the last branch.
        return when {
            brightness <= 0 -> {
                "黑暗"
            }
            else -> {
                when {
                    brightness > 0 && brightness < 100 -> {
                        "很暗"
                    }
                    brightness >= 100 && brightness < 200 -> {
                        "较暗"
                    }
                    brightness >= 200 && brightness < 300 -> {
                        "偏暗"
                    }
                    brightness >= 300 && brightness < 450 -> {
                        "舒适"
                    }
                    brightness >= 450 && brightness < 550 -> {
                        "偏强"
                    }
                    brightness >= 550 && brightness < 650 -> {
                        "较强"
                    }
                    brightness >= 650 && brightness < 750 -> {
                        "很强"
                    }
                    else -> {
                        "刺眼"
                    }
                }

            }
        }
    }
}

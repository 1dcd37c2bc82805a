/*
 * Drives the voice-input screen: it keeps the room data passed in, writes a recorded voice value
 * into the last child entry, saves it through the view and posts a RoomDataChangeEvent, in the
 * same way as the orientation presenter. getAudioPermission asks for the microphone, showing a
 * short explanation popup first when it is not yet granted, and calls startRecord once the
 * permission is granted. startRecord sets up an AMR-NB MediaRecorder and polls its amplitude once
 * a second to show a decibel reading in the view. stopRecord ends the recording and returns its
 * length in milliseconds from the startTime and endTime that the two methods share.
 */
package com.belvotec.android.ui.orientation.presenter

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.util.PermissionUtil
import cn.com.belvotec.module_base.util.SafeMainHandler

import com.belvotec.android.R
import com.belvotec.android.ui.orientation.VoiceActivity
import com.belvotec.android.ui.orientation.bean.RoomDataBean
import com.belvotec.android.ui.orientation.event.RoomDataChangeEvent
import com.belvotec.android.utils.MeasureUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.dialog_midland_permission.view.*

import org.greenrobot.eventbus.EventBus

/**
 * 语音录入
 */
class VoicePresenter(view: VoiceActivity) : BasePresenter<VoiceActivity>(view) {
    private val TAG = "MediaRecord"
    private var mMediaRecorder: MediaRecorder? = null//MediaRecorder 类提供了录制音频或视频的方法。
    /**
     * 1000 * 60 * 100 = 6,000,000 ms, i.e. 100 minutes, handed to setMaxDuration.
     */
    val MAX_LENGTH = 1000 * 60 * 100// 最大录音时长(毫秒)
    /**
     * Target given to setOutputFile; no member of this class assigns it another value.
     */
    private var filePath = "/dev/null"//文件路径
    /**
     * Reference amplitude for the decibel formula; with 1 the ratio equals the raw maxAmplitude.
     */
    private val BASE = 1
    /**
     * Set only after start() succeeds; stopRecord subtracts it from endTime.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    // 获取传递的对象<data对象>
    private lateinit var mRoomData: RoomDataBean

    fun getRoomDataBean(): RoomDataBean {
        return mRoomData
    }

    // 设置传递的对象<roomData>
    fun setRoomDataBean(roomData: RoomDataBean) {
        mRoomData = roomData
    }

    // 设置语音:本地保存 并通过EB发送
    fun setVoiceData(voice: String) {
        mRoomData.child[mRoomData.child.size - 1].voice = voice
        // A time of 0 means this entry was never saved, so it is added rather than replaced; the
        // stamp below makes the next call replace it.
        if (mRoomData.child[mRoomData.child.size - 1].time == 0L) {
            mView.addToLocal(
                mRoomData.child[mRoomData.child.size - 1].layout,
                voice = voice
            )
        } else {
            mView.replaceToLocal(
                mRoomData.child[mRoomData.child.size - 1].layout,
                voice = voice
            )
        }
        mRoomData.child[mRoomData.child.size - 1].time = System.currentTimeMillis()
        // Posted after the time stamp, so listeners receive the entry with its new time.
        EventBus.getDefault().post(RoomDataChangeEvent(mRoomData))
    }

    /**
     * Checks RECORD_AUDIO and explains it in a popup when it is missing, then requests it through
     * RxPermissions; a grant starts recording, and a denial calls setRecordDataEnabled on the
     * view.
     */
    fun getAudioPermission() {
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

        val permissionRxArr = permissions.copyOf()
        val rxPermissions = RxPermissions(mView)
        val safeMainHandler = SafeMainHandler(mView)

        // Stays true below Android M, where the runtime check is skipped; any permission that is
        // not granted turns it false.
        var ifSelfCheckOK = true
        if (PermissionUtil.isVersionM()) {
            for (permission in permissionRxArr) {
                if (ContextCompat.checkSelfPermission(
                        mView,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                )
                    ifSelfCheckOK = false
            }
        }


        // The explanation popup appears only when the permission is missing, at the top of the
        // window, while the system request runs.
        if (!ifSelfCheckOK) {
            val permissionDialogView = LayoutInflater.from(mView).inflate(
                R.layout.dialog_midland_permission, null
            )
            permissionDialogView.dialog_title.text = "麦克风权限使用说明："
            permissionDialogView.dialog_tip.text = "用于接收环境声音"
            val permissionDialog = PopupWindow(
                permissionDialogView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The transparent background together with isOutsideTouchable lets a touch outside the
            // popup dismiss it.
            permissionDialog.setBackgroundDrawable(mView.resources.getDrawable(android.R.color.transparent))
            permissionDialog.isOutsideTouchable = true
            permissionDialog.animationStyle = R.style.dialog_midland_permission_animation
            permissionDialog.isFocusable = true
            permissionDialog.showAtLocation(
                mView.window.decorView,
                Gravity.TOP,
                0,
                0
            )
            // Dims the activity window to 60% alpha; the dismiss listener writes the same
            // attributes object back at 1f.
            val lp = mView.window.attributes
            lp.alpha = 0.6f
            mView.window.attributes = lp
            // 关闭时恢复背景透明度
            permissionDialog.setOnDismissListener {
                lp.alpha = 1f
                mView.window.attributes = lp
            }
            //3.5s后dismiss
            safeMainHandler.postDelayed({
                // The popup may already have been dismissed by an outside touch within the 3.5 s.
                if (permissionDialog.isShowing) {
                    permissionDialog.dismiss()
                }
            }, 3500)
        }


        // requestEachCombined emits one result for the whole array, so granted is true only when
        // every permission in it is granted.
        rxPermissions
            .requestEachCombined(*permissionRxArr)
            .subscribe { permission ->
                if (permission.granted) {
                    startRecord()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    mView.setRecordDataEnabled()
                } else {
                    mView.setRecordDataEnabled()
                }
            }
    }

    private fun startRecord() {
        // A recorder left from an earlier start is reused; stopRecord and a failed start set it
        // back to null.
        if (mMediaRecorder == null)
            mMediaRecorder = MediaRecorder()
        // MediaRecorder requires this order: source, then output format, then encoder and file,
        // then prepare() before start().
        try {
            //声音来源：麦克风
            mMediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            //设置录制输出格式：AMR
            mMediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            //采样率
            mMediaRecorder!!.setAudioSamplingRate(8000)
            //编码方式
            mMediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            //输出文件路径
            mMediaRecorder!!.setOutputFile(filePath)
            //最长录制时间默认入参
            mMediaRecorder!!.setMaxDuration(MAX_LENGTH)
            //进行录制准备
            mMediaRecorder!!.prepare()
            //开始录制
            mMediaRecorder!!.start()
            //记录开始录音时间
            startTime = System.currentTimeMillis()

            // 轮询状态反馈
            val disposables = CompositeDisposable()
            // Arguments are start 0, count Long.MAX_VALUE, first delay 100 ms and period 1000 ms,
            // so the first tick comes after 100 ms, the following ticks come every second, and the
            // stream does not complete on its own.
            val interval = Flowable.intervalRange(
                0,
                Long.MAX_VALUE,
                100,
                1000,
                TimeUnit.MILLISECONDS
            )
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                }
                .doOnNext {
                    it
                    updateMicStatus()
                }
                .doOnComplete {
                    disposables.clear()
                }
                .subscribe()

            // Pausing or destroying the activity clears the disposables, which ends the polling;
            // only stopRecord stops the recorder itself. Each call of startRecord registers
            // another pair of observers.
            mView.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestory() {
                    disposables.clear()
                }
            })
            mView.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    disposables.clear()
                }
            })
            disposables.add(interval)
            Log.i("ACTION_START", "startTime" + startTime)
        } catch (e: RuntimeException) {
            // start() reports a busy microphone as a plain RuntimeException, so the catch covers
            // that as well as IllegalStateException.
            Log.i(
                TAG,
                "call startAmr(File mRecAudioFile) failed!" + e.message
            )
            // Frees the recorder after a failed setup and sets it to null, so the next startRecord
            // builds a new instance.
            mMediaRecorder?.reset()
            mMediaRecorder?.release()
            mMediaRecorder = null
        } catch (e: IOException) {
            Log.i(
                TAG,
                "call startAmr(File mRecAudioFile) failed!" + e.message
            )
            mMediaRecorder?.reset()
            mMediaRecorder?.release()
            mMediaRecorder = null
        }
    }

    //停止录音
    fun stopRecord(): Long {
        // Returns 0 when no recording is running, for example when start failed or stop was
        // already called.
        if (mMediaRecorder == null)
            return 0
        endTime = System.currentTimeMillis()
        Log.i("ACTION_END", "endTime" + endTime)
        try {
            mMediaRecorder!!.stop()
        } catch (e: RuntimeException) {
            // stop() throws when no audio was captured yet, e.g. on a stop right after the start;
            // the recorder is still reset and released below.
            Log.i(TAG, "call stop() failed!" + e.message)
        }
        // Runs even when stop() threw, so the recorder is always released and the next start
        // builds a fresh one.
        mMediaRecorder!!.reset()
        mMediaRecorder!!.release()
        mMediaRecorder = null
        Log.i("ACTION_LENGTH", "Time" + (endTime - startTime))
        // Length in ms; a start at 1000 and a stop at 4500 return 3500.
        return endTime - startTime
    }

    //更新状态
    private fun updateMicStatus() {
        // The polling stream can still tick after stopRecord set the recorder to null, and this
        // guard skips those ticks.
        if (mMediaRecorder != null) {
            // maxAmplitude gives the peak since the previous call; an amplitude of 1000 gives 20 *
            // log10(1000) = 60 dB, and amplitudes of 0 or 1 leave db at 0.
            var ratio = mMediaRecorder!!.maxAmplitude.toDouble() / BASE
            var db = 0.0
            if (ratio > 1)
                db = 20 * Math.log10(ratio)
            Log.d(TAG, "分贝值：" + db)
            // Shows the level description from MeasureUtils and the whole-number decibel value,
            // e.g. "60分贝".
            mView.setVoiceText("${MeasureUtils.getVoiceStatus(db)} ", "${db.toInt()}分贝")
        }
    }
}

/*
 * Holds the room data passed in by the orientation screen, writes a chosen direction into its last
 * child entry, saves it through the view and posts a RoomDataChangeEvent. setRoomDataBean must run
 * first, as mRoomData is lateinit. It also formats decimal degrees as degrees, minutes and
 * seconds.
 */
package com.belvotec.android.ui.orientation.presenter

import com.belvotec.android.ui.city.presenter.LocationPresenter
import com.belvotec.android.ui.orientation.OrientationActivity
import com.belvotec.android.ui.orientation.bean.RoomDataBean
import com.belvotec.android.ui.orientation.event.RoomDataChangeEvent

import org.greenrobot.eventbus.EventBus

/**
 * 设置方向
 */
class OrientationPresenter(view: OrientationActivity) : LocationPresenter<OrientationActivity>(view) {
    // 获取传递的对象<data对象>
    private lateinit var mRoomData: RoomDataBean

    fun getRoomDataBean(): RoomDataBean {
        return mRoomData
    }

    // 设置传递的对象<RoomDataBean->data对象>
    fun setRoomDataBean(roomData: RoomDataBean) {
        mRoomData = roomData
    }

    // 设置方向:本地保存 并通过EB发送
    fun setOrientationData(direction: String) {
        mRoomData.child[mRoomData.child.size - 1].direction = direction
        // A time of 0 marks an entry that was never saved, so it is added; otherwise the saved
        // copy is replaced, and stamping time below makes every later call replace.
        if (mRoomData.child[mRoomData.child.size - 1].time == 0L)
            mView.addToLocal(
                mRoomData.child[mRoomData.child.size - 1].layout,
                direction
            )
        else
            mView.replaceToLocal(
                mRoomData.child[mRoomData.child.size - 1].layout,
                direction
            )
        mRoomData.child[mRoomData.child.size - 1].time = System.currentTimeMillis()
        EventBus.getDefault().post(RoomDataChangeEvent(mRoomData))
    }

    // 角度转度分秒
    fun changeToDFM(du: Double): String {
        // toInt truncates toward zero; for 30.5 this gives degrees 30, fractionalMinutes 30.0,
        // minutes 30 and seconds "0.00", so the result is "30°30'0.00″".
        val degrees = du.toInt()
        val fractionalMinutes = ((du - degrees) * 60)
        val minutes = fractionalMinutes.toInt()
        val seconds = String.format("%.2f", Math.abs(((fractionalMinutes - minutes) * 60)))
        return "$degrees°${Math.abs(minutes)}'$seconds″"
    }

}

/*
 * Builds the room list for one house-measurement session. Each added room gets a numbered name and
 * an unmeasured entry, and the whole RoomDataBean is then passed to the view to open measurement.
 * The list and the room data persist across calls. setRoomDataBean loads an existing session, and
 * clearsRoomDataBean starts a new one.
 */
package com.belvotec.android.ui.orientation.presenter

import cn.com.belvotec.module_base.app.BasePresenter

import com.belvotec.android.ui.orientation.MeasureMainActivity
import com.belvotec.android.ui.orientation.bean.ChildDataBean
import com.belvotec.android.ui.orientation.bean.RoomBean
import com.belvotec.android.ui.orientation.bean.RoomDataBean

class MeasureMainPresenter(view: MeasureMainActivity) : BasePresenter<MeasureMainActivity>(view) {

    private var mRoomData: RoomDataBean? = null


    private var childDataList: MutableList<ChildDataBean> = mutableListOf()

    /**
     * 添加子类
     */
    fun addChildData(houseName: String, housePrice: String, roomBean: RoomBean) {
        //先清空集合内 没测量的数据
        if (this.childDataList.isNotEmpty()){
            // Drops rooms that were added but never measured (time 0), so abandoned entries
            // neither accumulate nor raise the numbering.
            childDataList.removeAll{it.time == 0L}
        }
        // The new room is appended last with empty values and time 0L. Its name is the room name
        // plus one more than the count of existing rooms of that type; with two such rooms
        // already, it ends in 3.
        childDataList.add(
            ChildDataBean(
                buildRoomName(roomBean),
                "",
                "",
                "",
                roomBean.type,
                0L
            )
        )
        // Wraps the same list object that this presenter keeps editing.
        mRoomData = RoomDataBean(houseName, housePrice, childDataList)
        mView.jumpMeasure(mRoomData!!)
    }

    /**
     * 构建房间名
     */
    private fun buildRoomName(roomBean: RoomBean) =
        roomBean.name + childDataList.filter { it.type == roomBean.type }.size.inc()

    /**
     * 设置数据
     */
    fun setRoomDataBean(roomData: RoomDataBean) {
        this.mRoomData = roomData
        // Copies the list so later additions do not alter the caller's child list.
        this.childDataList = roomData.child.toMutableList()
    }

    fun clearsRoomDataBean(){
        this.mRoomData = null
        this.childDataList = mutableListOf()
    }

}

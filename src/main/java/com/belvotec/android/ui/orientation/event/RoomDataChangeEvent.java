/*
 * Message object wrapping one room data bean. The constructor and setter store the reference as
 * given, so receivers see that same instance.
 */
package com.belvotec.android.ui.orientation.event;

import com.belvotec.android.ui.orientation.bean.RoomDataBean;

public class RoomDataChangeEvent {
    private RoomDataBean roomData;

    public RoomDataChangeEvent(RoomDataBean roomData) {
        this.roomData = roomData;
    }

    public RoomDataBean getRoomData() {
        return roomData;
    }

    public void setRoomData(RoomDataBean roomData) {
        this.roomData = roomData;
    }
}

/*
 * Lets the user pick a room from a fixed five-column grid, enter a house name and price, and start
 * a measurement for the chosen room. Room names and types come from paired string arrays and go
 * into MeasureMainRoomAdapter, which holds the current selection. The start button sends the name,
 * price and selected room to MeasureMainPresenter. EventBus events then feed measured room data
 * back to the presenter, reveal the history button, and clear the form once a report is saved.
 */
package com.belvotec.android.ui.orientation

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.TextWatcherBridge
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.R
import com.belvotec.android.ui.orientation.adapter.MeasureMainRoomAdapter
import com.belvotec.android.ui.orientation.bean.RoomBean
import com.belvotec.android.ui.orientation.bean.RoomDataBean
import com.belvotec.android.ui.orientation.event.RoomDataChangeEvent
import com.belvotec.android.ui.orientation.event.SaveReportEvent
import com.belvotec.android.ui.orientation.presenter.MeasureMainPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class MeasureMainActivity:BaseMeasureActivity() {

    private lateinit var mPresenter: MeasureMainPresenter

    private lateinit var mAdapter:MeasureMainRoomAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = MeasureMainPresenter(this)

        initRecycler()

        listener()
    }
    private fun listener(){
        findViewById<TextView>(R.id.btn_start_measure).setOnClickListener {
            // Measurement cannot start with no room selected, so the user gets a toast and the
            // presenter is not called.
            if(mAdapter.getSelectData() == null){
                ToastUtil.shortToast("请选择记录点")
                return@setOnClickListener
            }
            // Both text values are trimmed first, so a field holding only spaces is sent as "".
            mPresenter.addChildData(getHouseName(),getHousePrice(),mAdapter.getSelectData()!!)
        }

        findViewById<AppCompatEditText>(R.id.et_house_name).apply {
            addTextChangedListener(TextWatcherBridge().also {
                // An empty field is aligned to the top and a non-empty one is centered; the same
                // rule is applied to the price field below.
                it.onTextChanged { sequence, _, _, _ ->
                    if(sequence == null || sequence.isEmpty()){
                        findViewById<AppCompatEditText>(R.id.et_house_name).gravity =
                            Gravity.TOP
                    }else{
                        findViewById<AppCompatEditText>(R.id.et_house_name).gravity =
                            Gravity.CENTER
                    }
                }
            })
        }
        findViewById<AppCompatEditText>(R.id.et_house_price).apply {
            addTextChangedListener(TextWatcherBridge().also {
                it.onTextChanged { sequence, _, _, _ ->
                    if(sequence == null || sequence.isEmpty()){
                        findViewById<AppCompatEditText>(R.id.et_house_price).gravity =
                            Gravity.TOP
                    }else{
                        findViewById<AppCompatEditText>(R.id.et_house_price).gravity =
                            Gravity.CENTER
                    }
                }
            })
        }

    }

    private fun initRecycler(){
        mAdapter = MeasureMainRoomAdapter()
        findViewById<RecyclerView>(R.id.recycler).apply {
            // Vertical scrolling is turned off, so every row of the grid has to fit in the layout;
            // for example, 12 rooms fill 3 rows of 5.
            layoutManager = object:GridLayoutManager(this@MeasureMainActivity,5){
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            adapter = mAdapter
        }
        setData()
    }


    private fun setData(){
        val nameListArr = resources.getStringArray(R.array.measure_room_name_array)
        val typeListArr = resources.getStringArray(R.array.measure_room_type_array)
        val list = ArrayList<RoomBean>()
        var i = 0
        // Names and types are paired by index, so the third name gets the third type, and the type
        // array must be at least as long as the name array.
        nameListArr.forEach { name ->
            list.add(RoomBean(name,typeListArr[i],false))
            i++
        }

        mAdapter.setData(list)
    }

    /**
     * 跳转测量
     */
    fun jumpMeasure(mRoomData:RoomDataBean){
        startActivity(OrientationActivity.startMySelf(this,mRoomData))
    }

    override fun iniLayout(): Int = R.layout.activity_measure_main

    /**
     * 房子名称
     */
    private fun getHouseName():String{
        return findViewById<AppCompatEditText>(R.id.et_house_name).text.toString().trim().let {
            if(it.isEmpty())
                return@let ""
            else it
        }
    }

    /**
     * 租售价
     */
    private fun getHousePrice():String{
        return findViewById<AppCompatEditText>(R.id.et_house_price).text.toString().trim().let {
            if(it.isEmpty())
                return@let ""
            else it
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // When the activity is brought back with a new intent, the selection moves on to the next
        // room.
        mAdapter.selectNext()
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomDataChange(data:RoomDataChangeEvent){
        mPresenter.setRoomDataBean(data.roomData)

        // Only the first room-data event shows the history button and sets its click listener;
        // later events find it visible and do not add the listener again.
        if(findViewById<TextView>(R.id.btn_history).visibility == View.GONE){
            findViewById<TextView>(R.id.btn_history).visibility = View.VISIBLE
            setHistoryClickListener()
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveReport(data: SaveReportEvent){
        // 清空数据
        findViewById<AppCompatEditText>(R.id.et_house_name).setText("")
        // Clearing the text also fires the text watchers set up in listener(), so both fields go
        // back to top alignment.
        findViewById<AppCompatEditText>(R.id.et_house_price).setText("")
        mPresenter.clearsRoomDataBean()
    }
}

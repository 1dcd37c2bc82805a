/*
 * Lists floors as rows, each holding its own horizontal RecyclerView of units filled by a
 * FloorItemsAdapter, and keeps all those rows scrolled together. Every bound row joins a shared
 * set. When one row scrolls, its first visible position and that child's right edge are recorded
 * and pushed to every other row in the set, and a touch down in any row stops scrolling in all of
 * them. The recorded values are also applied when a row is bound, so rows that appear later line
 * up.
 */
package com.belvotec.android.ui.hongkong.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.ui.hongkong.bean.FloorInfoBean

class FloorAdapter(val mContext:Context) : RecyclerView.Adapter<FloorAdapter.PagerViewHolder>() {

    private val mFloorBeanList = mutableListOf<FloorInfoBean.BuildingDataVosDTO>()
    /**
     * Last scroll shared between rows; -1 means none yet, and initRecyclerView restores it only
     * when the position is zero or above and the offset is above zero.
     */
    private var mFirstPos = -1
    /**
     * Right edge, in pixels, of the first visible child of the row that last scrolled; it is used
     * as the offset for the item after that child.
     */
    private var mFirstOffset = -1

    // 滑动同步,组件监听
    private val mObserverList = HashSet<RecyclerView>()
    /**
     * Handed to each row's FloorItemsAdapter to choose which area and price fields it shows.
     */
    private var isHk = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hk_floor, parent, false)
        return PagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        holder.mTvFloorName.text = mFloorBeanList[position].floor

        // A new layout manager and item adapter are built on every bind, so a recycled row drops
        // its old scroll state and takes the shared one in initRecyclerView.
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        holder.mRyFloor.layoutManager = layoutManager
        holder.mRyFloor.setHasFixedSize(true)
        val floorItemsAdapter = FloorItemsAdapter(mContext)
        floorItemsAdapter.setIsHk(isHk)
        floorItemsAdapter.setData(mFloorBeanList[position].buildingDatas)
        holder.mRyFloor.adapter = floorItemsAdapter

        // 滚动同步
        initRecyclerView(holder.mRyFloor)
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
        val linearLayoutManager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
        if (linearLayoutManager != null && mFirstPos >= 0 && mFirstOffset > 0) {
            // The item after the first visible one is placed at that child's right edge: a first
            // visible 2 with right edge 120 puts item 3 at 120 pixels, matching the scrolled row.
            linearLayoutManager.scrollToPositionWithOffset(mFirstPos + 1, mFirstOffset)
        }
        // Being a HashSet, the set holds a row that is bound again only once.
        mObserverList.add(recyclerView)
        recyclerView.setOnTouchListener { _: View?, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    for (view in mObserverList) {
                        view.stopScroll()
                    }
                }
                else -> {}
            }
            // Returning false leaves the event to the RecyclerView, so the touched row still
            // scrolls.
            false
        }
        // Clearing first keeps a recycled row from collecting one more listener on each bind.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
                if (manager != null) {
                    val firstPos: Int = manager.findFirstVisibleItemPosition()
                    val firstView = manager.getChildAt(0) ?: return
                    val right = manager.getDecoratedRight(firstView)
                    for (view in mObserverList) {
                        // The source row is skipped so that the row being dragged is not
                        // repositioned by its own scroll.
                        if (recyclerView != view) {
                            val layoutManager: LinearLayoutManager? = view.layoutManager as LinearLayoutManager?
                            if (layoutManager != null) {
                                mFirstPos = firstPos
                                mFirstOffset = right
                                layoutManager.scrollToPositionWithOffset((mFirstPos + 1), mFirstOffset)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return mFloorBeanList.size
    }

    fun setData(datas : List<FloorInfoBean.BuildingDataVosDTO>) {
        mFloorBeanList.clear()
        mFloorBeanList.addAll(datas)
        notifyDataSetChanged()
    }

    fun setIsHk(hk: Boolean) {
        // Rebinding every row builds new item adapters that pick up the new flag.
        isHk = hk
        notifyDataSetChanged()
    }

    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTvFloorName: TextView
        var mRyFloor: RecyclerView
        init {
            mTvFloorName = itemView.findViewById(R.id.tv_floor_name)
            mRyFloor = itemView.findViewById(R.id.ry_floor)
        }
    }
}

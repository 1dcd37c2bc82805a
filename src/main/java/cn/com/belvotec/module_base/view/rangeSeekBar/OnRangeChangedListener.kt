package cn.com.belvotec.module_base.view.rangeSeekBar

/**
 * RangeSeekBar 的回调
 */
interface OnRangeChangedListener {

    /**
     * 区间变化：leftValue/rightValue 为两端的值，isFromUser 为 true 表示由拖动产生，false 表示由 setProgress 产生
     */
    fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean)

    /**
     * 开始拖动，isLeft 表示拖的是左端
     */
    fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean)

    /**
     * 结束拖动
     */
    fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean)
}

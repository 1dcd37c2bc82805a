/*
 * Renders a vertical transaction timeline with one row per step; the constructor's index is the
 * position of the step in progress, and size is compared with the loaded row count. bindData first
 * sets the connector lines and icon by comparing each row position with index, then fills the name
 * and description from info, then the date or in-progress column. For a TRANSFER step whose
 * description has the marker phrase, handleTransferStr splits the description into two blocks that
 * replace the content text.
 */
package com.belvotec.android.ui.deal.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.DateUtils
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.deal.bean.DealListBean

class TransactionScheduleAdapter(val index: Int, val size: Int) : AsyncRvAdapterKt<DealListBean.SchemeList>() {

    override fun getItemLayout(position: Int): Int = R.layout.item_transaction_schedule_new

    override fun bindData(helper: ItemHelper, item: DealListBean.SchemeList) {
        // Row 0 has no upper connector. When the adapter holds a single row this branch wins over
        // the last-row branch, so that row keeps its bottom line.
        if (helper.position == 0) {//第一条显示
            helper.setVisibility(R.id.item_transaction_schedule_line_top, View.GONE)
            helper.setVisibility(R.id.item_transaction_schedule_line_bottom, View.VISIBLE)
        } else if (helper.position == data.size - 1) {//最后一条显示
            // While fewer rows are loaded than size, the last row still draws its bottom line:
            // with 3 rows and size 5 the third row keeps both lines, while with 5 rows and size 5
            // its bottom line is hidden.
            if(data.size < size){
                helper.setVisibility(R.id.item_transaction_schedule_line_top, View.VISIBLE)
                helper.setVisibility(R.id.item_transaction_schedule_line_bottom, View.VISIBLE)
            }else{
                helper.setVisibility(R.id.item_transaction_schedule_line_top, View.VISIBLE)
                helper.setVisibility(R.id.item_transaction_schedule_line_bottom, View.GONE)
            }
        } else {//中间显示
            helper.setVisibility(R.id.item_transaction_schedule_line_top, View.VISIBLE)
            helper.setVisibility(R.id.item_transaction_schedule_line_bottom, View.VISIBLE)
        }
        if (helper.position > index) {//已完成
            helper.setBackgroundColor(R.id.item_transaction_schedule_line_top, R.color.color_CCAF80)
            helper.setBackgroundColor(R.id.item_transaction_schedule_line_bottom, R.color.color_CCAF80)
            helper.findViewById<ImageView>(R.id.item_transaction_schedule_icon)
                .loadImage(item.imgs?.done)
        } else {
            helper.setBackgroundColor(
                R.id.item_transaction_schedule_line_top,
                R.color.color_e5e5e5
            )
            if (helper.position == index) {//进行中
                helper.setBackgroundColor(
                    R.id.item_transaction_schedule_line_bottom,
                    R.color.color_CCAF80
                )
                helper.findViewById<ImageView>(R.id.item_transaction_schedule_icon)
                    .loadImage(item.imgs?.doing)
            } else {//待进行（灰色）
                helper.setBackgroundColor(
                    R.id.item_transaction_schedule_line_bottom,
                    R.color.color_e5e5e5
                )
                helper.findViewById<ImageView>(R.id.item_transaction_schedule_icon)
                    .loadImage(item.imgs?.todo)
            }

        }
        val info = item.info
        if (info != null) {
            val builder = StringBuilder()
            // With a result description, the name comes from info.fstepname and the content shows
            // the description split on the full-width semicolon, one segment per line, each
            // literal "null" replaced by the empty_no_info string; "A；null" becomes "A", a
            // newline, then that string.
            if (!TextUtils.isEmpty(info.fresultdesc)) {
                info.fresultdesc?.split("；")?.apply {
                    forEachIndexed { index, it ->
                        builder.append(it.replace("null", helper.itemView.context.resources.getString(R.string.empty_no_info)))
                        if (index != this.size - 1) {
                            builder.append("\n")
                        }
                    }
                }

                helper.setText(
                    R.id.item_transaction_schedule_name,
                    info.fstepname
                )
                helper.setText(
                    R.id.item_transaction_schedule_content,
                    builder.toString()
                )
                helper.setVisibility(
                    R.id.item_transaction_schedule_content,
                    View.VISIBLE
                )
            } else {
                // Without a result description, the same splitting is applied to item.fstepname,
                // whose lines become the name, and the content is hidden. If fstepname is empty
                // too, neither view is set here.
                if (!TextUtils.isEmpty(item.fstepname)) {
                    item.fstepname?.split("；")?.apply {
                        forEachIndexed { index, it ->
                            builder.append(it.replace("null", helper.itemView.context.resources.getString(R.string.empty_no_info)))
                            if (index != this.size - 1) {
                                builder.append("\n")
                            }
                        }
                    }

                    helper.setText(
                        R.id.item_transaction_schedule_name,
                        builder.toString()
                    )
                    helper.setVisibility(
                        R.id.item_transaction_schedule_content,
                        View.GONE
                    )
                }
            }
        } else {
            // Without info, the raw fstepname is shown unsplit and the content is hidden.
            helper.setText(R.id.item_transaction_schedule_name, item.fstepname)
            helper.setVisibility(R.id.item_transaction_schedule_content, View.GONE)
        }
        // Only the in-progress row gets the darker color_666666 for the first time column.
        if (helper.position == index) {//进行中  状态：进行中
            helper.setTextColor(R.id.item_transaction_schedule_time_one,
                helper.itemView.context.resources.getColor(R.color.color_666666))
        } else {//其他状态：日期
            helper.setTextColor(R.id.item_transaction_schedule_time_one,
                helper.itemView.context.resources.getColor(R.color.color_999999))
        }
        // When an operation time exists, it is parsed as a Long and shown as MM-dd in the first
        // column and HH:mm in the second, whatever the row's position.
        if (info != null && !TextUtils.isEmpty(info.foperationtime)) {
            helper.setVisibility(R.id.item_transaction_schedule_time_one, View.VISIBLE)
            helper.setVisibility(R.id.item_transaction_schedule_time_two, View.VISIBLE)
            helper.setText(
                R.id.item_transaction_schedule_time_one,
                DateUtils.getDateFormat(info.foperationtime!!.toLong(), "MM-dd")
            )
            helper.setText(
                R.id.item_transaction_schedule_time_two,
                DateUtils.getDateFormat(info.foperationtime!!.toLong(), "HH:mm")
            )
        } else if (helper.position == index) {
            // The in-progress row without a time shows the in_progress string alone.
            helper.setVisibility(R.id.item_transaction_schedule_time_one, View.VISIBLE)
            helper.setVisibility(R.id.item_transaction_schedule_time_two, View.GONE)
            helper.setText(
                R.id.item_transaction_schedule_time_one,
                helper.itemView.context.getString(R.string.in_progress)
            )
        } else {
            // Any other row without a time hides both columns.
            helper.setVisibility(R.id.item_transaction_schedule_time_one, View.GONE)
            helper.setVisibility(R.id.item_transaction_schedule_time_two, View.GONE)
        }
        //水电过户数据处理
        val isShowService = item.fstepcode == "TRANSFER" && info != null && !TextUtils.isEmpty(info.fresultdesc) && info.fresultdesc!!.contains("水电过户")
        // The service block appears only for the TRANSFER step whose fresultdesc has the marker
        // phrase. The split then overwrites the content text set above, and content2 is shown only
        // when segments follow the marker segment.
        if (isShowService) {
            helper.setVisibility(R.id.item_transaction_schedule_service_ll, View.VISIBLE)
            val content = handleTransferStr(info!!.fresultdesc!!, helper.itemView.context)
            helper.setText(R.id.item_transaction_schedule_content, content[0])
            if (!TextUtils.isEmpty(content[1])) {
                helper.setVisibility(R.id.item_transaction_schedule_content2, View.VISIBLE)
                helper.setText(R.id.item_transaction_schedule_content2, content[1])
            } else {
                helper.setVisibility(R.id.item_transaction_schedule_content2, View.GONE)
            }
        } else {
            helper.setVisibility(R.id.item_transaction_schedule_service_ll, View.GONE)
            helper.setVisibility(R.id.item_transaction_schedule_content2, View.GONE)
        }


    }

    /**
     * Splits resultdesc on the full-width semicolon into two parts: the segments up to and
     * including the last one with the marker phrase, and the segments after it. Each part is
     * joined by newlines, with "null" replaced as in bindData; "a；b marker；c" gives ["a\nb
     * marker", "c"], and a marker in the final segment leaves the second entry empty.
     */
    private fun handleTransferStr(
        resultdesc: String,
        context: Context
    ): Array<String> {
        val ary = arrayOf("", "")
        val builder = StringBuilder()
        val builder2 = StringBuilder()
        var index = -1
        val content = resultdesc.split("；")
        content.forEachIndexed { i, s ->
            if (s.contains("水电过户")) {
                index = i
            }
        }
        // index stays -1 if no segment matches, which empties this range and puts every segment
        // into the second entry. bindData only calls this after checking that the marker is
        // present.
        for (i in 0..index) {
            builder.append(content[i].replace("null", context.resources.getString(R.string.empty_no_info)))
            if (i != index) {
                builder.append("\n")
            }
        }
        ary[0] = builder.toString()
        for (i in index + 1..content.size - 1) {
            builder2.append(content[i].replace("null", context.resources.getString(R.string.empty_no_info)))
            if (i != content.size - 1) {
                builder2.append("\n")
            }
        }
        ary[1] = builder2.toString()
        return ary
    }
}

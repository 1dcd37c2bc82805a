/*
 * Shows the selected city's search history as removable chips in a flow layout, above an optional
 * row of shop/office type tabs. The history is kept as a JSON list in a string preference. The
 * constructor inflates the layout, builds the tabs and draws the chips from storage.
 * addHistoryValue moves a keyword to the front and caps the list at MAX_LENGTH, and each chip's
 * close icon deletes its keyword and redraws the chips. Item clicks and tab selections go to the
 * callback set through setSearchHistoryCallback, and they do nothing before it is set.
 */
package com.belvotec.android.widget.search

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.belvotec.android.R
import com.belvotec.android.ui.search.bean.SearchDataBean
import com.belvotec.android.utils.DisplayUtils
import com.belvotec.android.widget.search.bean.SearchTypeBean
import com.nex3z.flowlayout.FlowLayout
import kotlinx.android.synthetic.main.layout_search_history.view.*

/**
 * 搜索历史缓存
 * */
class SearchHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mCallback: OnSearchHistoryViewCallback? = null
    // The key is built once, when the view is created, by joining the selected city with
    // HISTORY_SEARCH_SP, so each city keeps a separate history.
    private var mHistorySearchKeySp: String =
        LocationSingleton.get().selectCity + HISTORY_SEARCH_SP

    // Tab i shows title i and reports entry i of shopOfficeType, so the type array must have at
    // least as many entries as the title array.
    private var shopOfficeTitle: Array<String>
    private var shopOfficeType: Array<String>

    init {
        // The layout must be inflated before the calls below, because they use its synthetic view
        // references.
        inflate(context, R.layout.layout_search_history, this)

        shopOfficeTitle = resources.getStringArray(R.array.search_shop_office_house_type_name)
        shopOfficeType = resources.getStringArray(R.array.search_shop_office_house_type)

        initTab()
        initData()
        listener()
    }

    private fun initTab() {
        for (value in shopOfficeTitle) {
            shopOfficeTypeLayout.addTab(shopOfficeTypeLayout.newTab().setText(value))
        }

        shopOfficeTypeLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is the index into the type array, not into the title array.
                tab?.let { mCallback?.onClickShopOfficeType(shopOfficeType[it.position]) }
            }
        })
    }

    private fun listener() {
        searchDataClear.setOnClickListener {
            // Clearing stores an empty string, shows the empty label and removes every chip at
            // once.
            tvSearchDataEmpty.visibility = View.VISIBLE
            // 清空历史记录
            saveLocalHistoryCache(null)
            searchDataFl.removeAllViews()
        }
    }

    /**
     * 刷新历史记录列表
     * */
    fun initData() {
        searchDataFl.removeAllViews()
        val itData = getLocalHistoryCache()
        // A missing, empty or unparsable cache all read back as null or empty here, and each case
        // shows the empty label.
        tvSearchDataEmpty.visibility = if (itData.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (itData.isNullOrEmpty()) {
            return
        }
        itData.forEach {
            addChildItem(it)
        }
    }

    // The tab row is visible only for the houseType "shop_offices"; every other type hides it.
    fun setSelectType(searchType: SearchTypeBean) {
        shopOfficeTypeLayout.visibility =
            if (searchType.houseType == "shop_offices") View.VISIBLE else View.GONE
    }

    /**
     * 添加一个 item
     *
     * 包含 item 和 点击删除
     * */
    private fun addChildItem(data: SearchDataBean.Data) {
        val keywords = data.keyword
        // An entry with no keyword gets no chip, but it stays in storage.
        if (keywords.isNullOrEmpty()) {
            return
        }

        LinearLayout(context).let {
            it.orientation = LinearLayout.HORIZONTAL
            it.background = ContextCompat.getDrawable(context, R.drawable.bg_round_16_f4f5f9_fill)

            val layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            it.layoutParams = layoutParams
            it.setPadding(
                DisplayUtils.dp2px(12), DisplayUtils.dp2px(9),
                DisplayUtils.dp2px(12), DisplayUtils.dp2px(9)
            )
            it.gravity = Gravity.CENTER_VERTICAL

            val itemTextView = TextView(context)
            itemTextView.layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            itemTextView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            // The size is in raw pixels, so the text does not scale with screen density or the
            // user's font setting.
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f)
            itemTextView.text = keywords
            itemTextView.isSingleLine = true
            itemTextView.ellipsize = TextUtils.TruncateAt.END
            it.addView(itemTextView)

            ImageView(context).let { iv ->
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = DisplayUtils.dp2px(21)
                }.let { iv.layoutParams = it }
                iv.setImageResource(R.drawable.icon_search_data_close)
                iv.setOnClickListener {
                    deleteHistoryValue(keywords)
                    // The chips are redrawn from storage after the delete rather than removing
                    // this one view.
                    initData()
                }
                it.addView(iv)
            }

            it.setOnClickListener { _ ->
                mCallback?.onSearchHistoryItemClick(data)
            }
            searchDataFl.addView(it)
        }
    }

    /**
     * 更新本地缓存
     * */
    private fun changeHistoryValue(
        data: SearchDataBean.Data,
        historyValue: ArrayList<SearchDataBean.Data>
    ) {
        // Below the cap, the entry is prepended; for example, 4 stored entries become 5 with the
        // new one first.
        if (historyValue.size < MAX_LENGTH) {
            historyValue.add(0, data)
            saveLocalHistoryCache(historyValue)
            return
        }

        // At the cap, the new entry comes first, followed by old entries 0 to 8. With 10 stored
        // entries, the oldest (index 9) is dropped, so the result is still 10.
        val ls = arrayListOf(data)
        historyValue.forEachIndexed { index, s ->
            if (index < MAX_LENGTH - 1) {
                ls.add(s)
            }
        }
        saveLocalHistoryCache(ls)
    }


    /**
     * 添加一条搜索记录
     * */
    fun addHistoryValue(data: SearchDataBean.Data) {
        // Removing an existing entry with the same keyword first makes a repeated search move to
        // the front instead of appearing twice. This method does not redraw the chips; initData
        // must run for the change to show.
        data.keyword?.let { deleteHistoryValue(it) }
        val historyValue = getLocalHistoryCache()
        changeHistoryValue(data, historyValue ?: arrayListOf())
    }

    private fun deleteHistoryValue(name: String?) {
        val historyValue = getLocalHistoryCache()
        if (historyValue.isNullOrEmpty()) {
            return
        }

        // Every entry whose keyword equals name is removed, duplicates included; a null name
        // removes the entries that have a null keyword.
        historyValue.filter { it.keyword == name }.also { historyValue.removeAll(it) }
        saveLocalHistoryCache(historyValue)
    }

    /**
     * 保存历史数据
     * */
    private fun saveLocalHistoryCache(historyData: ArrayList<SearchDataBean.Data>?) {
        // An empty list is stored as an empty string, which getLocalHistoryCache reads back as
        // null.
        if (historyData.isNullOrEmpty()) {
            SPUtil.saveString(mHistorySearchKeySp, "")
            return
        }

        SPUtil.saveString(mHistorySearchKeySp, JsonUtil.parseEntity(historyData))
    }

    /**
     * 获取历史缓存数据
     * */
    private fun getLocalHistoryCache(): ArrayList<SearchDataBean.Data>? {
        val historyValue: String? = SPUtil.getString(mHistorySearchKeySp, "")

        if (historyValue.isNullOrEmpty()) {
            return null
        }

        // The safe cast returns null when the parsed value is not an ArrayList, so callers treat
        // that the same as an empty cache.
        return JsonUtil.parseJsonToList<ArrayList<SearchDataBean.Data>>(
            historyValue, object : TypeToken<ArrayList<SearchDataBean.Data?>?>() {}.type
        ) as? ArrayList<SearchDataBean.Data>
    }

    fun setSearchHistoryCallback(callback: OnSearchHistoryViewCallback) {
        mCallback = callback
    }

    // Both methods are invoked on the view's click and tab-selection listeners with data taken
    // from the stored entries and the type array.
    interface OnSearchHistoryViewCallback {
        fun onSearchHistoryItemClick(clickData: SearchDataBean.Data)
        fun onClickShopOfficeType(shopOfficeType: String)
    }

    companion object {
        /**
         * 搜索历史 SharedPreference 缓存 key
         * */
        const val HISTORY_SEARCH_SP: String = "_history_search_sp"

        /**
         * 搜索历史 最大数量
         * */
        const val MAX_LENGTH: Int = 10
    }
}

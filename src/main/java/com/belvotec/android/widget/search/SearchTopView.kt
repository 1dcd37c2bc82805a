/*
 * Builds a search bar with one tab per search type, a text field, a clear button and a cancel
 * button, and reports user actions through an OnSearchViewCallback. Tab positions index mDataList,
 * so the tab list and the type list must be built in the same order and under the same city
 * condition. Text edits are debounced with a CountDownTimer before onDataResponse fires, while the
 * keyboard search action reports right away. The view observes the host activity's lifecycle so
 * the pending timer is cancelled on destroy.
 */
package com.belvotec.android.widget.search

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil
import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.widget.search.bean.SearchTypeBean
import kotlinx.android.synthetic.main.layout_search_top.view.*

class SearchTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private var mCallback: OnSearchViewCallback? = null

    // Tab labels and search types are parallel lists, so the tab at position i describes
    // mDataList[i].
    private val mTabs = mutableListOf<String>()
    private val mDataList = mutableListOf<SearchTypeBean>()

    private var timer: CountDownTimer? = null

    companion object {
        const val AFTER_SECOND = 1
    }

    // The layout must be inflated before the synthetic view references are used. The lifecycle
    // observer is registered only when the context is an AppCompatActivity.
    init {
        inflate(context, R.layout.layout_search_top, this)
        (context as? AppCompatActivity)?.let {
            it.lifecycle.addObserver(this)
        }
        initTab()
        initData()
        listener()
    }

    private fun initTab() {
        mTabs.add("二手房")
        mTabs.add("新房")
        mTabs.add("租房")
        // This condition must match the one in initData, or a selected tab position could point
        // past the end of mDataList.
        if (LocationSingleton.get().selectCity != "北京") {
            mTabs.add("商铺办公")
        }
        for (it in mTabs) {
            searchTablayout.addTab(searchTablayout.newTab().setText(it))
        }
        // The listener is added after the tabs, so the automatic selection of the first tab during
        // addTab sends no callback.
        searchTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    searchInputEt.hint = if (mDataList[it.position].houseType == "shop_offices") "请输入商铺/写字楼名称" else "请输入小区名或区域名"

                    mCallback?.onTypeChange(mDataList[it.position])
                    // Switching type re-sends the current trimmed text so results refresh for the
                    // new type. An empty field sends only onTypeChange.
                    if (searchInputEt.text.toString().trim().isNotEmpty()) {
                        mCallback?.onDataResponse(searchInputEt.text.toString().trim())
                    }
                }
            }
        })
    }

    private fun initData() {
        mDataList.add(SearchTypeBean("secondHouses", "SALE"))
        mDataList.add(SearchTypeBean("newHouses", "SALE"))
        mDataList.add(SearchTypeBean("secondHouses", "RENT"))
        if (LocationSingleton.get().selectCity != "北京") {
            mDataList.add(SearchTypeBean("shop_offices", "SALE"))
        }
    }



    // Selects the first tab whose type matches, ignoring the listing type for shop_offices. For
    // example, ("secondHouses", "RENT") matches index 2 only.
    fun updateChangeSearchType(houseType:String,houseListingType:String) {
        mDataList.forEachIndexed { index, it ->
                if (houseType == it.houseType && (houseType == "shop_offices" || houseListingType == it.listingType)) {
                    // Selecting the tab that is already selected only reaches the empty
                    // onTabReselected, so no callbacks fire.
                    searchTablayout.getTabAt(index)?.select()
                }
        }
    }

    private fun listener() {
        searchCancel.setOnClickListener {
            (context as? Activity)?.onBackPressed()
        }
        searchClear.setOnClickListener {
            // This goes through the TextWatcher, which reports an empty string through
            // onTextChange and hides the clear button.
            searchInputEt.setText("")
        }
        searchInputEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mCallback?.onTextChange(s.toString())
                // Each keystroke cancels the previous timer. Typing "a" then "ab" within a second
                // reports only "ab".
                stopTimer()
                if (s.toString().isNotEmpty()) {
                    searchClear.visibility = View.VISIBLE
                    // Report the text once input has paused for a second
                    timer = object : CountDownTimer(1000, 1000) {
                        override fun onFinish() {
                            // The text is reported untrimmed here, unlike the tab and keyboard
                            // paths.
                            mCallback?.onDataResponse(s.toString())
                        }

                        override fun onTick(millisUntilFinished: Long) {
                        }
                    }.start()
                } else {
                    searchClear.visibility = View.GONE
                }
            }
        })

        searchInputEt.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                // Blank input shows a toast and still consumes the action, so no callback fires.
                if (TextUtils.isEmpty(searchInputEt.text.toString().trim())) {
                    ToastUtil.shortToast(ResUtil.getString(R.string.empty_input))
                    return@setOnEditorActionListener true
                }
                mCallback?.onSearchKeyClickListener(searchInputEt.text.toString().trim())
                return@setOnEditorActionListener true
            }
            // Other IME actions are not consumed and keep their default handling.
            return@setOnEditorActionListener false
        }
    }

    fun setSearchCallback(callback: OnSearchViewCallback) {
        mCallback = callback
    }

    fun setEditText(editText: String) {
        // Setting text programmatically triggers the same watcher callbacks and debounce as
        // typing.
        searchInputEt.setText(editText)
    }

    fun getEditText(): String {
        return searchInputEt.text.toString().trim()
    }

    fun showInput() {
        UIUtil.showSoftInput(searchInputEt)
    }

    internal fun stopTimer() {
        timer?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopTimer()
    }

    interface OnSearchViewCallback {

        fun onSearchKeyClickListener(searchStr: String)

        fun onTextChange(searchStr: String)

        fun onDataResponse(searchStr: String)

        fun onTypeChange(searchType: SearchTypeBean)
    }
}

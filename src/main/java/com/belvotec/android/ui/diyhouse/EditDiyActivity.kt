/*
 * Screen for creating or editing one custom house-search condition, kept as a flat string map that
 * is later sent by EditDiyPresenter. The launch intent supplies the listing type, the house type
 * and, when editing, a DiyBean. parseIntent fills mDataMap and isEdit first, so it must run before
 * initRecycler, which hands that same map and flag to the adapter. Region picks go out to
 * HouseSelectionActivity and come back through onActivityResult to the callback the adapter
 * registered. On commit the adapter's edits replace the map, the session and city fields are
 * added, and the presenter saves it.
 */
package com.belvotec.android.ui.diyhouse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.diyhouse.adapter.EditDiyAdapter
import com.belvotec.android.ui.diyhouse.bean.DiyHouseBean.DiyBean
import com.belvotec.android.ui.diyhouse.callback.EditDiyRegionClickListener
import com.belvotec.android.ui.diyhouse.callback.EditDiyRegionSelectCallBack
import com.belvotec.android.ui.diyhouse.prensenter.EditDiyPresenter
import com.belvotec.android.ui.selection.HouseSelectionActivity
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.widget.ColorDivItemDecoration

//编辑定制条件
class EditDiyActivity : AppBaseActivity(), EditDiyRegionClickListener, View.OnClickListener {
    private lateinit var mEditPresenter: EditDiyPresenter
    private var mSelectDiyBean: DiyBean? = null
    private var mSelectionResult: SelectionResult? = null

    /**
     * Defaults used when the intent carries no listing type; the string values select the
     * businessType code below.
     */
    private var mHouseType = "secondHouses";
    private var mHouseListingType = "SALE"
    /**
     * Request parameters for the save call; the adapter receives this same instance.
     */
    private var mDataMap: HashMap<String, String> = hashMapOf()

    /**
     * Set by selectCallBack; it stays null until something registers, and region results are
     * dropped while it is null.
     */
    private var editRegionSelectCallback: EditDiyRegionSelectCallBack? = null
    private lateinit var mAdapter: EditDiyAdapter
    /**
     * True only when a DiyBean arrived, which makes getTypeData build edit-mode rows.
     */
    private var isEdit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_diy)
        title = "我的定制条件"

        mEditPresenter = EditDiyPresenter(this)

        // Runs before parseIntent, so it still sees the default "SALE" and shows the row;
        // parseIntent sets the visibility again from the real type.
        var layout_subscribe: ConstraintLayout = findViewById(R.id.layout_subscribe)
        if (mHouseListingType == "SALE") {
            layout_subscribe.visibility = View.VISIBLE
        } else {
            layout_subscribe.visibility = View.GONE
        }

        parseIntent()
        initRecycler()
        listener()
    }

    private fun listener() {
        val button: AppCompatButton = findViewById(R.id.btn_commit)
        button.setOnClickListener(this)
    }

    private fun parseIntent() {
        if (intent != null) {
            if (intent.hasExtra(
                    EXTRA_LISTING_TYPE
                )
            ) {
                // If an extra is missing, getStringExtra returns null and toString() turns it into
                // the text "null", which the when below maps to "1".
                mHouseListingType = intent.getStringExtra(EXTRA_LISTING_TYPE).toString()
                mHouseType = intent.getStringExtra(EXTRA_HOUSE_TYPE).toString()
                mSelectDiyBean = intent.getParcelableExtra(EXTRA_DIY_BEAN)
                // Worked cases: secondHouses with SALE gives "1", secondHouses with any other
                // listing gives "3", newHouses gives "2", and any other house type gives "1".
                mDataMap["businessType"] = when (mHouseType) {
                    "secondHouses" -> {
                        when (mHouseListingType) {
                            "SALE" -> "1"
                            else -> "3"
                        }
                    }
                    "newHouses" -> "2"
                    else -> "1"
                }
                if (mHouseListingType == "SALE") {
                    mDataMap["houseNum"] = "1"
                }
                mSelectDiyBean?.let {
                    isEdit = true
                    // updateMap clears the map first, so businessType and houseNum set just above
                    // survive only if initDataMap returns them too.
                    this.updateMap(mEditPresenter.initDataMap(it))
                    //初始化mSelectionResult
                    mSelectionResult = mEditPresenter.buildSelectionResult(mDataMap)

                    var isSubscribe = mDataMap["isSubscribe"]
                    // Only the exact value "1" ticks the box; a missing value or any other value
                    // leaves it as the layout set it.
                    if (isSubscribe.isNullOrEmpty() == false && isSubscribe == "1") {
                        var cb_subscribe: CheckBox = findViewById(R.id.cb_subscribe);
                        cb_subscribe.isChecked = true
                    }
               }
            }
        }
         var layout_subscribe: ConstraintLayout = findViewById(R.id.layout_subscribe)
        if (mHouseListingType == "SALE") {
            layout_subscribe.visibility = View.VISIBLE
        } else {
            layout_subscribe.visibility = View.GONE
        }
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@EditDiyActivity)
        }
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(
            ColorDivItemDecoration.Builder().firstDivHeight(30)
                .divHeight(20).build()
        )

        mAdapter = EditDiyAdapter(this, mHouseType, mHouseListingType, this.mDataMap)
        // Needs parseIntent to have run, since both the listing type and isEdit decide which rows
        // are shown.
        mAdapter.setData(mEditPresenter.getTypeData(mHouseListingType, isEdit).toMutableList())
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
    }

    /**
     * The result intent carries businessType from the map, which is null if the key is absent, and
     * the screen closes with RESULT_OK.
     */
    public fun submitSuccess() {
        var data = Intent()
        data.putExtra("businessType", mDataMap.get("businessType"))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Passes the current mSelectionResult, which is null for a new condition, so the picker can
     * show the earlier choice.
     */
    override fun clickRegion() {
        // the chosen region comes back in onActivityResult
        HouseSelectionActivity.startMySelf(
            this,
            mHouseListingType,
            1,
            mHouseType,
            0,
            "",
            mSelectionResult,
            SELECT_REGION_REQUESTCODE
        )
    }

    override fun selectCallBack(callback: EditDiyRegionSelectCallBack) {
        this.editRegionSelectCallback = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECT_REGION_REQUESTCODE && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(
                "result"
            )
        ) {
            // Replaces the stored selection, so the next clickRegion opens with this pick.
            mSelectionResult = data.getParcelableExtra("result")
            if (mSelectionResult != null && editRegionSelectCallback != null){
                val preAreaName =  mSelectionResult!!.resultMap.get("preAreaName")
                val areaName =  mSelectionResult!!.resultMap.get("areaName")
                // Names come from resultMap and ids from regionResult; both ids are null when
                // regionResult is null.
                editRegionSelectCallback!!.clickShow(preAreaName,areaName,mSelectionResult!!.regionResult ?.parentAreaId,mSelectionResult!!.regionResult ?.areaId)
            }
        }
    }

    companion object {
        const val EXTRA_DIY_BEAN = "extra_diy_bean"
        const val EXTRA_LISTING_TYPE = "extra_listing_type"
        const val EXTRA_HOUSE_TYPE = "extra_house_type"
        /**
         * Only builds the Intent; the caller launches it, and without a DiyBean the screen creates
         * a new condition.
         */
        fun startMySelf(
            activity: Activity,
            listingType: String = "SALE",
            houseType: String = "secondHouses"
        ): Intent {
            var intent = Intent(activity, EditDiyActivity::class.java)
            intent.putExtra(EXTRA_LISTING_TYPE, listingType)
            intent.putExtra(EXTRA_HOUSE_TYPE, houseType)
            return intent
        }

        /**
         * Adds the DiyBean, which puts the screen into edit mode.
         */
        fun startMySelf(
            activity: Activity,
            mSelectDiyBean: DiyBean,
            listingType: String = "SALE",
            houseType: String = "secondHouses"
        ): Intent {
            var intent = Intent(activity, EditDiyActivity::class.java)
            intent.putExtra(EXTRA_LISTING_TYPE, listingType)
            intent.putExtra(EXTRA_HOUSE_TYPE, houseType)
            intent.putExtra(EXTRA_DIY_BEAN, mSelectDiyBean)
            return intent
        }

        const val SELECT_REGION_REQUESTCODE = 0x116
    }

    /**
     * Matches the clicked view against the commit button found by id; clicks on other views do
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view) {
            findViewById<AppCompatButton>(R.id.btn_commit) -> {
                beforeCommit()
                mEditPresenter.saveOrUpdateConfig(mDataMap)
            }
        }
    }

    private fun beforeCommit() {
        // This goes first because updateMap clears the map, and the fields added after it would
        // otherwise be wiped.
        updateMap(mAdapter.getEditData())
        var token: String = PreferenceHelper.getInstance(this@EditDiyActivity).token
        mDataMap["token"] = token
        mDataMap["cityName"] = LocationSingleton.get().getSelectCity()
        mDataMap["platform"] = "1"
        // isSubscribe is only sent for SALE listings, the same case in which the checkbox row is
        // shown.
        if (mHouseListingType == "SALE") {
            var cb_subscribe: CheckBox = findViewById(R.id.cb_subscribe);
            mDataMap["isSubscribe"] = if (cb_subscribe.isChecked == true) "1" else "0"
        }
        Logger.d("ml=",mDataMap.toString())
    }

    /**
     * Replaces the whole map and skips empty values; null input leaves the map as it was. Example:
     * {"a":"1","b":""} leaves only a=1.
     */
    private fun updateMap(data: Map<String, String>?) {
        data?.let {
            mDataMap.clear()
            for (entry in data.entries) {
                var value = entry.value
                if (!value.isNullOrEmpty()) {
                    mDataMap[entry.key] = entry.value
                }
            }
        }
    }

}

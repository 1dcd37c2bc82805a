/*
 * Runs the room-booking screen: it shows a header card for one listing and a single
 * field-inspection page in a ViewPager. startMySelf packs the house type, listing type and
 * optional HouseDetailToLookBean into the Intent. onCreate creates the presenter, builds the pager
 * in initView, reads the extras in initData, and only then asks the presenter to load the listing
 * by model id, solrCore and listing type. updateData takes a loaded DataBean, fills the header
 * views, and forwards that bean, the stored user name and the model's agent list to every fragment
 * in fragmentList.
 */
package com.belvotec.android.ui.booking

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.booking.adapter.BookingRoomFragmentAdapter
import com.belvotec.android.ui.booking.bean.BookingRoomBean
import com.belvotec.android.ui.booking.bean.HouseDetailToLookBean
import com.belvotec.android.ui.booking.fragment.LiveBroadcastLookRoomFragment
import com.belvotec.android.ui.booking.presenter.BookingRoomDataPresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.cutOutLabelString

import kotlinx.android.synthetic.main.activity_booking_room.*

class BookingRoomActivity : AppBaseActivity() {

    companion object {
        const val EXTRA_TYPE = "listingType"
        const val EXTRA_HOUSE_TYPE = "houseType"
        const val EXTRA_DATA = "extra_data"
        /**
         * An empty listingType is left off the Intent, so initData keeps mListingType at its
         * default. A null model is also left out, so model stays null and the load request gets
         * null id and solrCore.
         */
        fun startMySelf(activity: Activity, houseType: String,listingType: String, model: HouseDetailToLookBean?) {
            val intent = Intent(activity, BookingRoomActivity::class.java)
            intent.putExtra(EXTRA_HOUSE_TYPE, houseType)
            if (listingType != "") {
                intent.putExtra(EXTRA_TYPE, listingType)
            }
            model?.let { intent.putExtra(EXTRA_DATA, it) }
            activity.startActivity(intent)
        }
    }

    private var model: HouseDetailToLookBean? = null
    private var liveFragment: LiveBroadcastLookRoomFragment? = null
    private var spotFragment: LiveBroadcastLookRoomFragment? = null
    private val fragmentList = ArrayList<LiveBroadcastLookRoomFragment>()
    private var bookingRoomFragmentAdapter: BookingRoomFragmentAdapter? = null
    private var tabTitle: Array<String>? = null
    private var mHouseType = ""
    private var mListingType = ""

    // It is lateinit and is assigned as the first step after setContentView; any access before
    // onCreate throws UninitializedPropertyAccessException.
    lateinit var presenter: BookingRoomDataPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_room)
        presenter = BookingRoomDataPresenter(this)
        initCreate()
        listener()
        // This call must come after initCreate, because initData is what sets model and
        // mListingType; calling it earlier would always send nulls and an empty listing type.
        presenter.getHouseBaseMapById(model?.id, model?.solrCore,mListingType)
    }

    private fun listener() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    private fun initCreate() {
        tv_title.text = resources.getString(R.string.booking_room)
        initView()
        initData()
    }

    // hasExtra guards keep the empty-string defaults when a key is absent. toString() turns a
    // stored null String into the text "null".
    private fun initData() {
        intent?.let {
            model = it.getParcelableExtra<HouseDetailToLookBean>(EXTRA_DATA)
            if (it.hasExtra(EXTRA_HOUSE_TYPE)) {
                mHouseType = it.getStringExtra(EXTRA_HOUSE_TYPE).toString()
            }
            if (it.hasExtra(EXTRA_TYPE)) {
                mListingType = it.getStringExtra(EXTRA_TYPE).toString()
            }
        }
    }

    private fun initView() {
        MyApplication.getInstance().getPankeVersion() == "v2"
        // Page type 1 is the field-inspection variant, matching the only tab title below.
        spotFragment = LiveBroadcastLookRoomFragment.newInstance(1)
        tabTitle = arrayOf(getString(R.string.field_inspection_look_room))
        fragmentList.add(spotFragment!!)

        // The adapter gets the title count, so pages and tabs stay at one; adding a page means
        // adding both a fragment and a title.
        val length = tabTitle!!.size
        bookingRoomFragmentAdapter = BookingRoomFragmentAdapter(supportFragmentManager, length, fragmentList)
        vp_booking_room.adapter = bookingRoomFragmentAdapter
        tl_booking_room.setViewPager(vp_booking_room, tabTitle)
    }

    @SuppressLint("Recycle", "SetTextI18n", "ResourceAsColor")
    fun updateData(dataModel: BookingRoomBean.DataBean) {

        iv_house_img.loadImage(dataModel.firstPicpath)
        if (dataModel.houseType == "new_house") {
            tv_house_location_and_size.text = dataModel.regionName.getDefaultValueEmpty()
        } else {
            // Example: regionName "Downtown" with houseValue "3 rooms" gives "Downtown 3 rooms".
            // When the cleaned region is null or empty, the region and its trailing space are
            // skipped, leaving just houseValue.
            val stringBuilder = StringBuffer()
            val removeNullString = CommonUtils.modifyNullString(dataModel.regionName, "")
            if (removeNullString.isNullOrEmpty().not()) {
                stringBuilder.append(removeNullString)
                stringBuilder.append(" ")
            }
            stringBuilder.append(dataModel.houseValue)
            tv_house_location_and_size.text = stringBuilder
        }
        stv_label.text = dataModel.lightSpot.cutOutLabelString(3)
        stv_label.setIsSingleColor(true)
        // promoteOne wins whenever it is non-empty; only a null or empty promoteOne falls back to
        // spreadName.
        tv_house_title.text = if (dataModel.promoteOne.isNullOrEmpty()) dataModel.spreadName.getDefaultValueEmpty() else dataModel.promoteOne
        // saleTypeName matches "SALE" in any letter case, for example "sale", or the literal sale
        // character. A null saleTypeName is treated as not for sale, so the rent is shown instead.
        val isSale = dataModel.saleTypeName?.toUpperCase()=="SALE"|| dataModel.saleTypeName=="售"
        tv_house_total_price.text = if (isSale ) dataModel.totalPrice.getDefaultValueEmpty() else dataModel.rent.getDefaultValueEmpty()
        tv_house_unit_price.text = dataModel.realPrice.getDefaultValueEmpty()
        fragmentList.forEach {
            // Each page receives the same bean. The agent list is null when the screen was started
            // without a model.
            it.setNameAndPeople(mHouseType,mListingType,PreferenceHelper.getInstance(this).userName, dataModel,model?.agentList)
        }

    }
}

/*
 * An activity that lists a house's banner items and opens a matching screen when one is tapped.
 * startMySelf packs the house information and banner list into the Intent, and onCreate reads them
 * back in parseIntent. onCreate then hands the list to HouseImageSelectPresenter.buildListData.
 * initView shows a list of SelectImageMultipleItem in a vertical RecyclerView. itemClickCallBack
 * picks the screen by bannerType: VR, short video, or banner detail.
 */
package com.belvotec.android.ui.housedetails.newhouse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.UIUtil

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.community.bean.SelectImageMultipleItem
import com.belvotec.android.ui.housedetails.newhouse.adapter.HouseImageSelectAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerInformationBean
import com.belvotec.android.ui.housedetails.newhouse.callback.HouseImageSelectCallback
import com.belvotec.android.ui.housedetails.newhouse.presenter.HouseImageSelectPresenter
import com.belvotec.android.ui.shortvideo.ShortVideoPlayerActivity
import com.belvotec.android.ui.vr.VRActivity

class HouseImageSelectActivity : AppBaseActivity(),View.OnClickListener,HouseImageSelectCallback{

    /**
     * Created in onCreate before any other use; reading a lateinit field before it is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter : HouseImageSelectPresenter

    /**
     * Both fields are set only by parseIntent and must be set before buildListData reads them.
     */
    private lateinit var mData : ArrayList<HouseBannerBean>
    private lateinit var mHouseBannerInformation: HouseBannerInformationBean

    companion object {
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_HOUSE_INFORMATION = "extra_house_information"

        /**
         * Both values are stored under the keys that parseIntent reads, so this should be the only
         * way to start the activity.
         */
        fun startMySelf(context: Context, houseBannerInformation: HouseBannerInformationBean,
                        data : ArrayList<HouseBannerBean>) {
            val intent = Intent(context, HouseImageSelectActivity::class.java)
            intent.putExtra(EXTRA_HOUSE_INFORMATION, houseBannerInformation)
            intent.putExtra(EXTRA_DATA, data)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_image_select)

        val topLayout =findViewById<RelativeLayout>(R.id.layout_top)
        // The safe cast gives null when the parent does not use LinearLayout params, and then no
        // margin is set.
        val params = topLayout.layoutParams as? LinearLayout.LayoutParams
        val mStatusBarHeight = UIUtil.getStatusBarHeight()
        // The status bar is transparent (see getStatusBarColor), so this margin keeps the top bar
        // from sitting under it.
        params?.topMargin = mStatusBarHeight
        findViewById<RelativeLayout>(R.id.layout_top).layoutParams = params

        mPresenter = HouseImageSelectPresenter(this)
        // Must run before buildListData, which reads houseType and mData from the fields set here.
        parseIntent()
        mPresenter.buildListData(mHouseBannerInformation.houseType,mData)
        listener()
    }

    private fun listener() {
        val backBtn = findViewById<ImageView>(R.id.iv_back)
        backBtn.setOnClickListener(this)
    }

    private fun parseIntent(){
        intent?.let {
            // The !! throws NullPointerException if either extra is missing.
            mData = it.getParcelableArrayListExtra(EXTRA_DATA)!!
            mHouseBannerInformation =it.getParcelableExtra(EXTRA_HOUSE_INFORMATION)!!
        }
    }

    /**
     * Each call attaches a new adapter, replacing whatever list was shown before.
     */
    fun initView(datas : List<SelectImageMultipleItem>){
        val mRecyclerView = findViewById<RecyclerView>(R.id.recycler)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = HouseImageSelectAdapter(datas)
    }

    override fun onClick(v: View?) {
        // Matches v against the back icon found by id; clicks on any other view do nothing.
        when(v){
            findViewById<ImageView>(R.id.iv_back) -> finish()
        }
    }

    override fun itemClickCallBack(model : HouseBannerBean) {
        // For example, bannerType 2 matches neither 1 nor 0, so it goes to the banner detail
        // screen.
        when(model.bannerType){
            1 ->{
                //VR
                if(model.detailUrl.isNullOrEmpty()){
                    // A VR banner with a null or empty detailUrl is ignored.
                    return
                }

                //根据VR跳转VR界面
                model.vrData?.run {
                    // Inside run the receiver is vrData, so unqualified names resolve against it
                    // first. A null vrData, or any other source value, opens nothing.
                    if (VRSourceType == "AN_JU_KE") {                                    //安居客
                        VRActivity.startMySelf(this@HouseImageSelectActivity, model.detailUrl,houseType,houseListingType,houseId, houseInfo)
                    } else if (VRSourceType == "ZHONG_QU") {                         //众趣
                        // This source passes VRSourceType and no houseInfo, unlike the branch
                        // above.
                        VRActivity.startMySelf(this@HouseImageSelectActivity, model.detailUrl,VRSourceType, houseType, houseListingType,houseId)
                    }
                }
            }
            0 ->{
                // let keeps the activity as this. Nothing opens when shortVideoPlayerBean is null,
                // and a null videoData throws at the !!.
                mHouseBannerInformation.shortVideoPlayerBean?.let {
                    ShortVideoPlayerActivity.startMySelf(
                        this,
                        model.videoData!!.id,
                        it.houseInfo,
                        it.agentDetail,
                        it.data,
                        it.newHouseId,
                        "new_house_video_list"
                    )
                }
            }
            else ->{
                HouseDetailBannerDetailActivity.startMySelf(this@HouseImageSelectActivity,model)
            }
        }
    }

    /**
     * Works together with the top margin set in onCreate.
     */
    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

}

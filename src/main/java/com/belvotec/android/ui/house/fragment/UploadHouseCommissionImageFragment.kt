/*
 * Collects seven room photos for a house commission and submits them with the commission data
 * passed in as arguments. onCreate copies the "data" map into dataMap and builds the presenter.
 * Tapping a room image opens the pick dialog with a room key. uploadHouseImageSuccess takes that
 * same key, stores the network path and shows the image. Committing merges dataMap with the stored
 * paths for the presenter, and showCommissionComplete hands a success fragment and one chat
 * message to the sale/rent callback.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.com.belvotec.module_base.image.loadImage

import com.belvotec.android.R
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.ui.house.presenter.UploadHouseImgeTypePresenter

class UploadHouseCommissionImageFragment : AbstractHouseImageFragment() {

    /**
     * Nullable until onCreate runs; commitHouseInfo reaches it through a safe call, so a commit
     * before onCreate would send nothing.
     */
    private var mUploadHouseImgeTypePresenter: UploadHouseImgeTypePresenter? = null

    private val dataMap = HashMap<String, String>()

    companion object {
        fun newInstance(dataMap: HashMap<String, String>) =
                UploadHouseCommissionImageFragment().apply {
                    arguments = Bundle().apply {
                        // Stored under "data", the key onCreate reads back.
                        putSerializable("data", dataMap)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUploadHouseImgeTypePresenter = UploadHouseImgeTypePresenter(this)
        arguments?.let {
            // The safe cast yields null when the value is missing or not a HashMap. In that case,
            // or when the map is empty, dataMap stays empty.
            val tmpData = it.getSerializable("data") as? HashMap<String, String>
            if (tmpData != null && tmpData.isNotEmpty()) {
                dataMap.clear()
                dataMap.putAll(tmpData)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_upload_house_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skip commits with isJumpOut true, so none of the seven photo keys are sent.
        getView()!!.findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            commitHouseInfo(true)
        }

        getView()!!.findViewById<Button>(R.id.btn_house_detail_img_commit).setOnClickListener {
            commitHouseInfo(false)
        }

        // Each key passed to the dialog must match a branch in uploadHouseImageSuccess; otherwise
        // the upload result is neither shown nor stored.
        getView()!!.findViewById<ImageView>(R.id.iv_living_room).setOnClickListener {
            showImagePickModeDialog("livingRoom")
        }

        getView()!!.findViewById<ImageView>(R.id.iv_dining_room).setOnClickListener {
            showImagePickModeDialog("diningRoom")
        }

        getView()!!.findViewById<ImageView>(R.id.iv_bedroom).setOnClickListener {
            showImagePickModeDialog("bedroom")
        }

        getView()!!.findViewById<ImageView>(R.id.iv_kitchen).setOnClickListener {
            showImagePickModeDialog("kitchen")
        }

        getView()!!.findViewById<ImageView>(R.id.iv_bathroom).setOnClickListener {
            showImagePickModeDialog("bathroom")
        }

        getView()!!.findViewById<ImageView>(R.id.iv_room_type).setOnClickListener {
            showImagePickModeDialog("roomType")
        }

        getView()!!.findViewById<ImageView>(R.id.iv_balcony).setOnClickListener {
            showImagePickModeDialog("balcony")
        }
    }

    /**
     * These hold network paths and stay empty until an upload for that room succeeds, so a commit
     * sends "" for rooms without a photo.
     */
    internal var mLivingRoomPath = ""
    internal var mDiningRoomPath = ""
    internal var mBedRoomPath = ""
    internal var mKitchenPath = ""
    internal var mBathRoomPath = ""
    internal var mRoomTypePath = ""
    internal var mBalconyPath = ""

    /**
     * Works on a copy so dataMap stays unchanged. Given a dataMap of 3 entries with no room keys,
     * skip sends 3 entries and commit sends 10. A room key already in dataMap is overwritten by
     * its path.
     */
    private fun commitHouseInfo(isJumpOut: Boolean) {
        val map = HashMap<String, String>()
        map.putAll(dataMap)
        if (!isJumpOut) {
            map["livingRoom"] = mLivingRoomPath
            map["diningRoom"] = mDiningRoomPath
            map["bedroom"] = mBedRoomPath
            map["kitchen"] = mKitchenPath
            map["bathroom"] = mBathRoomPath
            map["roomType"] = mRoomTypePath
            map["balcony"] = mBalconyPath
        }
        mUploadHouseImgeTypePresenter?.onUploadHouseDetailImage(map)
    }

    fun showCommissionComplete() {
        // The chat is cleared before the single completion message is added below.
        getSaleRentHouseCallback()?.clearAsouChat()

        val chatDada = mutableListOf<ChatEntity>()

        chatDada.add(ChatEntity(ChatEntity.CHAT_ASOU, "您真高效！阿搜已经收到您的委托信息！经纪人会尽快与您联系，请耐心等待~", null))

        getSaleRentHouseCallback()?.updateSaleRentHouseChatData(
                null,
                HouseCommissionSuccessFragment.newInstance(
                        dataMap,
                        dataMap["consignationType"].toString().toUpperCase()
                ),
                chatDada,
                true
        )
    }

    /**
     * imagePath is only loaded for display, while networkPath is what commitHouseInfo later sends.
     * A type matching no branch leaves imageView null, so nothing is loaded or stored.
     */
    fun uploadHouseImageSuccess(uploadImageType: String, imagePath: String, networkPath: String) {

        var imageView: ImageView? = null

        when (uploadImageType) {
            "livingRoom" -> {
                imageView = view!!.findViewById(R.id.iv_living_room)
                // Each branch hides the matching tip overlay, so the overlay stays visible only
                // for rooms without a successful upload.
                view!!.findViewById<ImageView>(R.id.iv_living_room_tip).visibility = View.GONE
                mLivingRoomPath = networkPath
            }
            "diningRoom" -> {
                imageView = view!!.findViewById(R.id.iv_dining_room)
                view!!.findViewById<ImageView>(R.id.iv_dining_room_tip).visibility = View.GONE
                mDiningRoomPath = networkPath
            }
            "bedroom" -> {
                imageView = view!!.findViewById(R.id.iv_bedroom)
                view!!.findViewById<ImageView>(R.id.iv_bedroom_tip).visibility = View.GONE
                mBedRoomPath = networkPath
            }
            "kitchen" -> {
                imageView = view!!.findViewById(R.id.iv_kitchen)
                view!!.findViewById<ImageView>(R.id.iv_kitchen_tip).visibility = View.GONE
                mKitchenPath = networkPath
            }
            "bathroom" -> {
                imageView = view!!.findViewById(R.id.iv_bathroom)
                view!!.findViewById<ImageView>(R.id.iv_bathroom_tip).visibility = View.GONE
                mBathRoomPath = networkPath
            }
            "roomType" -> {
                imageView = view!!.findViewById(R.id.iv_room_type)
                view!!.findViewById<ImageView>(R.id.iv_room_type_tip).visibility = View.GONE
                mRoomTypePath = networkPath
            }
            "balcony" -> {
                imageView = view!!.findViewById(R.id.iv_balcony)
                view!!.findViewById<ImageView>(R.id.iv_balcony_tip).visibility = View.GONE
                mBalconyPath = networkPath
            }
        }

        // The same default drawable is passed for all three resource arguments.
        imageView?.loadImage(
                imagePath,
                R.drawable.default_commission_pic,
                R.drawable.default_commission_pic,
                R.drawable.default_commission_pic
        )
    }

}

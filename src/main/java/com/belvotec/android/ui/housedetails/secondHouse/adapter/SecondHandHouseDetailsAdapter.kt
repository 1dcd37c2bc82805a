/*
 * Drives a house detail screen as one RecyclerView of mixed sections, each a SecondHandHouseBean
 * subtype. For each position, getItemLayout picks a layout from the item's runtime type, and
 * bindData attaches the matching holder class through setItemHolder, so both methods must branch
 * the same way for any given item. Only the head section depends on state: houseType and
 * listingType from the constructor, and the mutable isSzPolicy flag. Adding a section type means
 * adding a branch to both methods.
 */
package com.belvotec.android.ui.housedetails.secondHouse.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.housedetails.secondHouse.bean.RentHouseMatchingBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseAddressBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseCommunityBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseDetailBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseLookBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseAgentListBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseEvaluationBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.secondHouse.holder.OfficeShopHouseDetailHeadHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.RentHouseMatchingHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.SecondHandHouseDetailAddressHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.SecondHandHouseDetailAgentHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.SecondHandHouseDetailCommunityHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.SecondHandHouseDetailCommunityHouseHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.SecondHandHouseDetailHeadHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.SecondHandHouseDetailLookHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.SecondHandHouseDetailRecommendHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.SecondHandHousePolicyHeadHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.SecondHandHouseRentDetailHeadHolder
import com.belvotec.android.ui.housedetails.secondHouse.holder.SecondHouseDetailEvaluationHolder

class SecondHandHouseDetailsAdapter(
    val houseType: String,
    val listingType: String
) : AsyncRvAdapterKt<SecondHandHouseBean>() {

    var mHouseInfo: HouseInfo? = null
    /**
     * Read by both getItemLayout and bindData for the SALE head. Set it before the head is laid
     * out; if it changes later, the head item must be rebound before the other layout and holder
     * appear.
     */
    var isSzPolicy = false


    override fun getItemLayout(position: Int): Int {
        // Head layout: houseType "secondHouses" with listingType SALE gives the policy head when
        // isSzPolicy is true and the plain sale head otherwise. "secondHouses" with any other
        // listingType gives the rent head and ignores isSzPolicy. Every other houseType gives the
        // office-and-shop head, whatever listingType and isSzPolicy are.
        return when (getItem(position)) {
            is SecondHandHouseDetailBean -> {
                when (houseType) {
                    "secondHouses" -> {
                        if (listingType == "SALE") {
                            if (isSzPolicy) {
                                R.layout.layout_second_hand_hosue_policy_head
                            } else {
                                R.layout.layout_second_hand_house_head
                            }
                        }else{
                            R.layout.layout_rent_house_head
                        }
                    }
                    else -> {
                        R.layout.layout_office_and_shopping_head
                    }
                }
            }
            is SecondHandHouseLookBean -> {
                R.layout.layout_look_house_history
            }
            is SecondHandHouseCommunityBean -> {
                R.layout.layout_second_hand_community_info
            }
            is SecondHandHouseCommunityHouseBean -> {
                R.layout.layout_second_hand_community_house
            }
            is SecondHouseAgentListBean -> {
                R.layout.item_house_details_agent_list
            }
            is SecondHandHouseAddressBean -> {
                R.layout.layout_item_community_address
            }
            is SecondHouseRecommendHouseListBean -> {
                R.layout.layout_recommend_house_list
            }
            is SecondHouseEvaluationBean -> {
                R.layout.layout_second_hand_evaluation
            }
            is RentHouseMatchingBean->{
                R.layout.layout_rent_house_matching
            }

            else -> {
                R.layout.item_house_details_agent_list
            }
        }
    }


    /**
     * Only a holder class is chosen here; no views are touched directly in this method.
     */
    override fun bindData(helper: ItemHelper, data: SecondHandHouseBean) {

        // The head holder choice mirrors the head branch in getItemLayout. For example, houseType
        // "secondHouses" with listingType "RENT" gives layout_rent_house_head there and
        // SecondHandHouseRentDetailHeadHolder here.
        if (data is SecondHandHouseDetailBean) {
            if (houseType == "secondHouses") {
                if (listingType == "SALE") {
                    if (isSzPolicy) {
                        helper.setItemHolder(SecondHandHousePolicyHeadHolder::class.java)
                    } else {
                        helper.setItemHolder(SecondHandHouseDetailHeadHolder::class.java)
                    }
                }else{
                    helper.setItemHolder(SecondHandHouseRentDetailHeadHolder::class.java)
                }
            } else {
                helper.setItemHolder(OfficeShopHouseDetailHeadHolder::class.java)
            }
        } else if (data is SecondHouseAgentListBean) {
            helper.setItemHolder(SecondHandHouseDetailAgentHolder::class.java)
        } else if (data is SecondHandHouseAddressBean) {
            helper.setItemHolder(SecondHandHouseDetailAddressHolder::class.java)
        } else if (data is SecondHandHouseLookBean) {
            helper.setItemHolder(SecondHandHouseDetailLookHolder::class.java)
        } else if (data is SecondHandHouseCommunityBean) {
            helper.setItemHolder(SecondHandHouseDetailCommunityHolder::class.java)
        } else if (data is SecondHandHouseCommunityHouseBean) {
            helper.setItemHolder(SecondHandHouseDetailCommunityHouseHolder::class.java)
        } else if (data is SecondHouseRecommendHouseListBean) {
            helper.setItemHolder(SecondHandHouseDetailRecommendHolder::class.java)
        } else if (data is SecondHouseEvaluationBean) {
            helper.setItemHolder(SecondHouseDetailEvaluationHolder::class.java)
        }else if (data is RentHouseMatchingBean){
            helper.setItemHolder(RentHouseMatchingHolder::class.java)
        }
    }
}

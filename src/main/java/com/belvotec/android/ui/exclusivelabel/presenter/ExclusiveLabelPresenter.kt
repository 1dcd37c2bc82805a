/*
 * Loads the exclusive labels through ExclusiveLabelModel, reshapes the response into a sectioned
 * list for the activity, and submits the chosen label ids. Each request shows loading, reads the
 * stored token and observes the model result with the activity as lifecycle owner. On success the
 * presenter calls back into the activity through updateLabelList or commitSuccess.
 */
package com.belvotec.android.ui.exclusivelabel.presenter

import android.content.Context
import android.text.TextUtils

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.entity.PersonalLabel
import com.belvotec.android.entity.PersonalLabelSection
import com.belvotec.android.ui.exclusivelabel.ExclusiveLabelActivity
import com.belvotec.android.ui.exclusivelabel.bean.ExclusiveLabelBean
import com.belvotec.android.ui.exclusivelabel.model.ExclusiveLabelModel

class ExclusiveLabelPresenter(activity: ExclusiveLabelActivity) :BasePresenter<ExclusiveLabelActivity>(activity){

    fun onGetLabelList(){
        // The token is read through PreferenceHelper with the activity as context, and the rebuilt
        // section list reaches the view only in onSuccess.
        this.showLoading().getViewModel(ExclusiveLabelModel::class.java).onGetLabelList(PreferenceHelper.getInstance(mView).token).observe(mView, object : NetObserver<ExclusiveLabelBean>(mView){
            override fun onSuccess(data: ExclusiveLabelBean) {
                mView.updateLabelList(arrangementData(data))
            }
        })
    }


    fun onCommitLabel(context:Context,ids:String){
        // Same chain as the list load, but the token is read with the passed context.
        this.showLoading().getViewModel(ExclusiveLabelModel::class.java).onCommitLabel(PreferenceHelper.getInstance(context).token,ids).observe(mView,object :NetObserver<BaseBean>(mView){
            override fun onSuccess(data: BaseBean) {

                mView.commitSuccess()
            }
        })
    }

    /**
     * 整理数据为PersonalLabelSection集合
     */
    private fun arrangementData(model: ExclusiveLabelBean): MutableList<PersonalLabelSection> {
        val list = mutableListOf<PersonalLabelSection>()
        list.add(PersonalLabelSection(true, "怎么称呼"))
        list.addAll(addData(model.data.list.label_appellation, 1))
        list.add(PersonalLabelSection(true, "人生阶段"))
        list.addAll(addData(model.data.list.label_stage, 2))
        list.add(PersonalLabelSection(true, "目前状态"))
        list.addAll(addData(model.data.list.label_rank, 3))
        // Marks the labels the user already holds by comparing every user labelId with every entry
        // id. Entries whose t is null or has an empty id are skipped, and an item is only ever set
        // to selected, never cleared. For example, a user labelId "7" matching a stage item with
        // id "7" sets that item's isSelected.
        for (i in 0 until model.data.user.size) {
            for (j in 0 until list.size) {
                if (null != list[j].t && !TextUtils.isEmpty(list[j].t!!.id)) {
                    if (model.data.user[i].labelId == list[j].t!!.id) {
                        list[j].t!!.isSelected = true
                    }
                }
            }
        }
        return list
    }

    /**
     * A null source list yields an empty list, so the header above it still appears with no items.
     * type tags each item with the group number passed by arrangementData.
     */
    private fun addData(data: List<ExclusiveLabelBean.MyExclusiveLabelBean>?, type: Int): MutableList<PersonalLabelSection> {
        val list = mutableListOf<PersonalLabelSection>()
        data?.let {
            for (i in 0 until it.size) {
                list.add(PersonalLabelSection(PersonalLabel(it[i].labelName, it[i].isSelect, type, it[i].id)))
            }
        }
        return list
    }
}

/*
 * Holds the list of agent session records that both agent dialog list endpoints return, one entry
 * per agent.
 */
package com.belvotec.android.nim.main.bean

import cn.com.belvotec.module_base.bean.BaseBean

class AgentSessionBean(val data :List<AgentSessionData>) : BaseBean() {
    data class AgentSessionData(val fid :String,val fname:String,val fphoto:String,val displayname:String,val orgName:String,val mobile:String,val star:String,val cityName:String,val neteaseAccid:String)
}

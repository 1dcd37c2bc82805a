package com.belvotec.android.ui.housetype.bean

/**戶型詳情
 */
data class HouseTypeDataInfoDataBean(var title: String,
                                     val gardenName: String,
                                     val gardenId: String,
                                     val gardenAddr: String,
                                     val buildRegion: Int,
                                     val regName: String,
                                     val sectionId: Int,
                                     val sectionName: String,
                                     val room: String,
                                     val hall: String,
                                     val wei: Int,
                                     val area: Double,
                                     val innerArea: Double,
                                     val guidePrice : String,
                                     val guideTotalPrice : String,
                                     val floorPlanTotalPrice: String,
                                     val floorPlanUnitPrice: String,
                                     val direct: String,
                                     val storey: Int,
                                     val floorPlan: String,
                                     val roof: String,
                                     val unit: String,
                                     val struct: String,
                                     val nature: String,
                                     val agentList: List<AgentListBean>
)

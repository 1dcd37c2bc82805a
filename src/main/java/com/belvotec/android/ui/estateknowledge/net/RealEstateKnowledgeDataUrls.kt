/*
 * Relative endpoint paths for the knowledge API, kept as const values because Retrofit annotation
 * arguments must be compile-time constants.
 */
package com.belvotec.android.ui.estateknowledge.net

interface RealEstateKnowledgeDataUrls {

    companion object {
        const val GET_KNOWLEDGE_TYPE_URL = "houseKnowledge/dict"
        const val KNOWLEDEGE_LIST_URL = "houseKnowledge/knowledegeList"
        const val KNOWLEDEGE_DETAIL_URL = "houseKnowledge/detail"
        const val SPOT_PRAISE_URL = "houseKnowledge/spotPraise"
    }

}

/*
 * Three int map-search rank levels, from region (1) to community (3).
 */
package com.belvotec.android.ui.map.annotation;

public @interface FindHouseRankValue {
    int RANK_REGION = 1;
    int RANK_AREA = 2;
    int RANK_COMMUNITY = 3;
}

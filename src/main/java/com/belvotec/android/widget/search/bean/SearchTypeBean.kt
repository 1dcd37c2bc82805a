/*
 * Holds a house type and a listing type as mutable strings.
 */
package com.belvotec.android.widget.search.bean

data class SearchTypeBean (var houseType : String, var listingType : String)

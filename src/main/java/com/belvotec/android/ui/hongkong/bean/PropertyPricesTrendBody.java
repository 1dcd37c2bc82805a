/*
 * Holds three strings, date, estateId and searchType, each null until its setter runs; the class
 * only stores and returns them, with no validation or formatting.
 */
package com.belvotec.android.ui.hongkong.bean;

public class PropertyPricesTrendBody {
	private String date;
	private String estateId;
	private String searchType;
	
	public PropertyPricesTrendBody() {
		super();
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEstateId() {
		return estateId;
	}

	public void setEstateId(String estateId) {
		this.estateId = estateId;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
}

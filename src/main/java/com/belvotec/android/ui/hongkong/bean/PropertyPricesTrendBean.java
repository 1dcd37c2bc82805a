/*
 * Holds one record of price, rent, rate, count and location figures, plus region, subregion and
 * district ids and names, all kept as strings except the int id. Most methods copy a field in or
 * out with no checks, so any string is accepted, including null or non-numeric text. The stored
 * monthlyDate comes back as stored only when it fails to parse: getMonthlyDate, getMonthlyYear and
 * getYearOfDay each parse it and emit a different date pattern. getEventPrice is the one getter
 * that computes a number, from avgNetFtPrice. The instance fields are the only shared state, and
 * no call order is required.
 */
package com.belvotec.android.ui.hongkong.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PropertyPricesTrendBean {

	/**
	 * Primitive int, so it reads 0 until setId runs; every other field is a String and reads null
	 * until set.
	 */
	private int id;
	private String avgFtPrice;
	/**
	 * Stored as given; the class does not compute it from avgFtPrice and preAvgFtPrice or from any
	 * other field.
	 */
	private String avgFtPriceChg;
	private String avgFtRent;
	private String avgFtRentChg;
	/**
	 * Parsed as a double by getEventPrice, while its own getter returns the text unchanged.
	 */
	private String avgNetFtPrice;
	private String avgNetFtPriceChg;
	private String avgNetFtRent;
	private String avgNetFtRentChg;
	private String circulateRate;
	private String districtId;
	private String districtName;
	/**
	 * Kept as strings, with no range check or numeric parsing here.
	 */
	private String latitude;
	private String longitude;
	private String maxFtPrice;
	private String maxFtRent;
	private String maxNetFtPrice;
	private String maxNetFtRent;
	private String minFtPrice;
	private String minFtRent;
	private String minNetFtPrice;
	private String minNetFtRent;
	/**
	 * All three date getters expect the form yyyy-MM-dd HH:mm:ss, but the setter stores whatever
	 * is passed.
	 */
	private String monthlyDate;
	private String name;
	/**
	 * The pre-prefixed fields match the unprefixed ones by name, but nothing here relates,
	 * compares or derives a change from them.
	 */
	private String preAvgFtPrice;
	private String preAvgFtRent;
	private String preAvgNetFtPrice;
	private String preAvgNetFtRent;
	private String preCirculateRate;
	private String preMaxFtPrice;
	private String preMaxFtRent;
	private String preMaxNetFtPrice;
	private String preMaxNetFtRent;
	private String preMinFtPrice;
	private String preMinFtRent;
	private String preMinNetFtPrice;
	private String preMinNetFtRent;
	private String preTotalNoOfUnit;
	private String preTotalRentTxAmount;
	private String preTotalRentTxCount;
	private String preTotalTxAmount;
	private String preTotalTxCount;
	private String regionId;
	private String regionName;
	private String sourceId;
	private String subregionId;
	private String subregionName;
	/**
	 * Counts and amounts are strings too, so any arithmetic on them must parse first, as
	 * getEventPrice does.
	 */
	private String totalNoOfUnit;
	private String totalRentTxAmount;
	private String totalRentTxCount;
	private String totalTxAmount;
	private String totalTxCount;
	private String type;

	public String getAvgFtPrice() {
		return avgFtPrice;
	}

	/**
	 * Returns avgNetFtPrice minus 1000 as text in Double's string form, so "5200" gives "4200.0"
	 * and "800" gives "-200.0"; the result is not clamped at zero.
	 */
	public String getEventPrice() {
		try {
			return String.valueOf(Double.parseDouble(avgNetFtPrice) - 1000);
		}catch (Exception e){
			return "0";
		}
	}

	public void setAvgFtPrice(String avgFtPrice) {
		this.avgFtPrice = avgFtPrice;
	}

	public String getAvgFtPriceChg() {
		return avgFtPriceChg;
	}

	public void setAvgFtPriceChg(String avgFtPriceChg) {
		this.avgFtPriceChg = avgFtPriceChg;
	}

	public String getAvgFtRent() {
		return avgFtRent;
	}

	public void setAvgFtRent(String avgFtRent) {
		this.avgFtRent = avgFtRent;
	}

	public String getAvgFtRentChg() {
		return avgFtRentChg;
	}

	public void setAvgFtRentChg(String avgFtRentChg) {
		this.avgFtRentChg = avgFtRentChg;
	}

	public String getAvgNetFtPrice() {
		return avgNetFtPrice;
	}

	public void setAvgNetFtPrice(String avgNetFtPrice) {
		this.avgNetFtPrice = avgNetFtPrice;
	}

	public String getAvgNetFtPriceChg() {
		return avgNetFtPriceChg;
	}

	public void setAvgNetFtPriceChg(String avgNetFtPriceChg) {
		this.avgNetFtPriceChg = avgNetFtPriceChg;
	}

	public String getAvgNetFtRent() {
		return avgNetFtRent;
	}

	public void setAvgNetFtRent(String avgNetFtRent) {
		this.avgNetFtRent = avgNetFtRent;
	}

	public String getAvgNetFtRentChg() {
		return avgNetFtRentChg;
	}

	public void setAvgNetFtRentChg(String avgNetFtRentChg) {
		this.avgNetFtRentChg = avgNetFtRentChg;
	}

	public String getCirculateRate() {
		return circulateRate;
	}

	public void setCirculateRate(String circulateRate) {
		this.circulateRate = circulateRate;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMaxFtPrice() {
		return maxFtPrice;
	}

	public void setMaxFtPrice(String maxFtPrice) {
		this.maxFtPrice = maxFtPrice;
	}

	public String getMaxFtRent() {
		return maxFtRent;
	}

	public void setMaxFtRent(String maxFtRent) {
		this.maxFtRent = maxFtRent;
	}

	public String getMaxNetFtPrice() {
		return maxNetFtPrice;
	}

	public void setMaxNetFtPrice(String maxNetFtPrice) {
		this.maxNetFtPrice = maxNetFtPrice;
	}

	public String getMaxNetFtRent() {
		return maxNetFtRent;
	}

	public void setMaxNetFtRent(String maxNetFtRent) {
		this.maxNetFtRent = maxNetFtRent;
	}

	public String getMinFtPrice() {
		return minFtPrice;
	}

	public void setMinFtPrice(String minFtPrice) {
		this.minFtPrice = minFtPrice;
	}

	public String getMinFtRent() {
		return minFtRent;
	}

	public void setMinFtRent(String minFtRent) {
		this.minFtRent = minFtRent;
	}

	public String getMinNetFtPrice() {
		return minNetFtPrice;
	}

	public void setMinNetFtPrice(String minNetFtPrice) {
		this.minNetFtPrice = minNetFtPrice;
	}

	public String getMinNetFtRent() {
		return minNetFtRent;
	}

	public void setMinNetFtRent(String minNetFtRent) {
		this.minNetFtRent = minNetFtRent;
	}

	/**
	 * Reformats monthlyDate from the form yyyy-MM-dd HH:mm:ss to MM/dd, dropping the year and the
	 * time.
	 */
	public String getMonthlyDate() {
		try {
			// The formatter is created inside the call, so no SimpleDateFormat instance, which is
			// not thread-safe, is shared between calls; parsing is lenient by default, so an
			// out-of-range month or day rolls over rather than failing, and text after the seconds
			// is ignored.
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Throws ParseException when the text lacks the time part or any earlier field, and
			// NullPointerException when monthlyDate is null; both reach the catch.
			Date date1=sdf.parse(monthlyDate);
			// Parse and format both use the default time zone, so the wall-clock fields carry over
			// unchanged.
			SimpleDateFormat sdfs= new SimpleDateFormat("MM/dd");
			return sdfs.format(date1);
		}catch (Exception e){
			// Falls back to the raw stored string, which may be null or in another layout, so
			// callers can receive mixed formats.
			return monthlyDate;
		}
	}

	/**
	 * Same parse and fallback as getMonthlyDate, but keeps the year and month as yyyy-MM and drops
	 * the day and time.
	 */
	public String getMonthlyYear() {
		try {
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date1=sdf.parse(monthlyDate);
			SimpleDateFormat sdfs= new SimpleDateFormat("yyyy-MM");
			return sdfs.format(date1);
		}catch (Exception e){
			return monthlyDate;
		}
	}

	/**
	 * Same parse and fallback again, emitting MM/yyyy, the reverse order of getMonthlyYear.
	 */
	public String getYearOfDay() {
		try {
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date1=sdf.parse(monthlyDate);
			SimpleDateFormat sdfs= new SimpleDateFormat("MM/yyyy");
			return sdfs.format(date1);
		}catch (Exception e){
			return monthlyDate;
		}
	}

	/**
	 * Stores the raw text only; the date getters parse it on every call, so a malformed value
	 * shows up only later as unformatted output.
	 */
	public void setMonthlyDate(String monthlyDate) {
		this.monthlyDate = monthlyDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPreAvgFtPrice() {
		return preAvgFtPrice;
	}

	public void setPreAvgFtPrice(String preAvgFtPrice) {
		this.preAvgFtPrice = preAvgFtPrice;
	}

	public String getPreAvgFtRent() {
		return preAvgFtRent;
	}

	public void setPreAvgFtRent(String preAvgFtRent) {
		this.preAvgFtRent = preAvgFtRent;
	}

	public String getPreAvgNetFtPrice() {
		return preAvgNetFtPrice;
	}

	public void setPreAvgNetFtPrice(String preAvgNetFtPrice) {
		this.preAvgNetFtPrice = preAvgNetFtPrice;
	}

	public String getPreAvgNetFtRent() {
		return preAvgNetFtRent;
	}

	public void setPreAvgNetFtRent(String preAvgNetFtRent) {
		this.preAvgNetFtRent = preAvgNetFtRent;
	}

	public String getPreCirculateRate() {
		return preCirculateRate;
	}

	public void setPreCirculateRate(String preCirculateRate) {
		this.preCirculateRate = preCirculateRate;
	}

	public String getPreMaxFtPrice() {
		return preMaxFtPrice;
	}

	public void setPreMaxFtPrice(String preMaxFtPrice) {
		this.preMaxFtPrice = preMaxFtPrice;
	}

	public String getPreMaxFtRent() {
		return preMaxFtRent;
	}

	public void setPreMaxFtRent(String preMaxFtRent) {
		this.preMaxFtRent = preMaxFtRent;
	}

	public String getPreMaxNetFtPrice() {
		return preMaxNetFtPrice;
	}

	public void setPreMaxNetFtPrice(String preMaxNetFtPrice) {
		this.preMaxNetFtPrice = preMaxNetFtPrice;
	}

	public String getPreMaxNetFtRent() {
		return preMaxNetFtRent;
	}

	public void setPreMaxNetFtRent(String preMaxNetFtRent) {
		this.preMaxNetFtRent = preMaxNetFtRent;
	}

	public String getPreMinFtPrice() {
		return preMinFtPrice;
	}

	public void setPreMinFtPrice(String preMinFtPrice) {
		this.preMinFtPrice = preMinFtPrice;
	}

	public String getPreMinFtRent() {
		return preMinFtRent;
	}

	public void setPreMinFtRent(String preMinFtRent) {
		this.preMinFtRent = preMinFtRent;
	}

	public String getPreMinNetFtPrice() {
		return preMinNetFtPrice;
	}

	public void setPreMinNetFtPrice(String preMinNetFtPrice) {
		this.preMinNetFtPrice = preMinNetFtPrice;
	}

	public String getPreMinNetFtRent() {
		return preMinNetFtRent;
	}

	public void setPreMinNetFtRent(String preMinNetFtRent) {
		this.preMinNetFtRent = preMinNetFtRent;
	}

	public String getPreTotalNoOfUnit() {
		return preTotalNoOfUnit;
	}

	public void setPreTotalNoOfUnit(String preTotalNoOfUnit) {
		this.preTotalNoOfUnit = preTotalNoOfUnit;
	}

	public String getPreTotalRentTxAmount() {
		return preTotalRentTxAmount;
	}

	public void setPreTotalRentTxAmount(String preTotalRentTxAmount) {
		this.preTotalRentTxAmount = preTotalRentTxAmount;
	}

	public String getPreTotalRentTxCount() {
		return preTotalRentTxCount;
	}

	public void setPreTotalRentTxCount(String preTotalRentTxCount) {
		this.preTotalRentTxCount = preTotalRentTxCount;
	}

	public String getPreTotalTxAmount() {
		return preTotalTxAmount;
	}

	public void setPreTotalTxAmount(String preTotalTxAmount) {
		this.preTotalTxAmount = preTotalTxAmount;
	}

	public String getPreTotalTxCount() {
		return preTotalTxCount;
	}

	public void setPreTotalTxCount(String preTotalTxCount) {
		this.preTotalTxCount = preTotalTxCount;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getSubregionId() {
		return subregionId;
	}

	public void setSubregionId(String subregionId) {
		this.subregionId = subregionId;
	}

	public String getSubregionName() {
		return subregionName;
	}

	public void setSubregionName(String subregionName) {
		this.subregionName = subregionName;
	}

	public String getTotalNoOfUnit() {
		return totalNoOfUnit;
	}

	public void setTotalNoOfUnit(String totalNoOfUnit) {
		this.totalNoOfUnit = totalNoOfUnit;
	}

	public String getTotalRentTxAmount() {
		return totalRentTxAmount;
	}

	public void setTotalRentTxAmount(String totalRentTxAmount) {
		this.totalRentTxAmount = totalRentTxAmount;
	}

	public String getTotalRentTxCount() {
		return totalRentTxCount;
	}

	public void setTotalRentTxCount(String totalRentTxCount) {
		this.totalRentTxCount = totalRentTxCount;
	}

	public String getTotalTxAmount() {
		return totalTxAmount;
	}

	public void setTotalTxAmount(String totalTxAmount) {
		this.totalTxAmount = totalTxAmount;
	}

	public String getTotalTxCount() {
		return totalTxCount;
	}

	public void setTotalTxCount(String totalTxCount) {
		this.totalTxCount = totalTxCount;
	}

	/**
	 * Stored and returned as given; no method here branches on its value.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


}

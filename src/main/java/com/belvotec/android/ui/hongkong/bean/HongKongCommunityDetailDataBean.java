/*
 * Models one estate's detail record as read from JSON by Gson, which fills the private fields by
 * name; nested static classes hold the agency, district entries, floor plans, photos, site plans
 * and sale and rent listings. Most getters return the raw field, but many turn a field into
 * display text instead. These put "--" in place of empty or zero values and add unit suffixes such
 * as 年, 套, ㎡ and 萬 or 万. Area and price text goes through AreaUtils and RateUtils. The only shared
 * state is the fields, so each formatted getter reflects whatever was last deserialized or set,
 * and no call order is needed.
 */
package com.belvotec.android.ui.hongkong.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belvotec.android.utils.AreaUtils;
import com.belvotec.android.utils.RateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Gson writes the fields directly and does not call these setters. The placeholder and suffix
 * logic in the getters therefore runs only when calling code reads the values, never while
 * parsing.
 */
public class HongKongCommunityDetailDataBean {

    private int id;
    private int itemType;
    private String estateId;
    private String address;
    private AgencyDTO agency;
    /**
     * A value of zero counts as "no data": getAvgNetFtPrice shows "--" for it, so a real average
     * of exactly zero cannot be shown as a number.
     */
    private double avgNetFtPrice;
    private String carpark;
    private List<DistrictDTO> district;
    private String facilityGroup;
    /**
     * getFirstOpDate expects this text in the pattern yyyy-MM-dd HH:mm:ss.
     */
    private String firstOpDate;
    private List<FloorPlansDTO> floorPlans;
    private String nameChi;
    private String nameEn;
    private String phaseId;
    private String termOfYear;
    private String hkSellPrice;
    private String merits;
    private int houseAge;
    private String totalFlats;
    private String noOfStoreys;
    private String schoolNetPrimaryId;
    private String schoolNetSecondaryName;
    /**
     * As with avgNetFtPrice, zero here means "no data" in its getter.
     */
    private double marketStatNetFtPrice;
    private String marketStatNetFtPriceChg;
    /**
     * An int, so a missing JSON key leaves 0, which getMarketStatTxCount shows as "--".
     */
    private int marketStatTxCount;
    /**
     * The raw amounts from which getHkSellPrice and getSellPrice build the price range text; the
     * range getters do not check them for zero.
     */
    private double minPrice;
    private double maxPrice;
    private String minArea;
    private String maxArea;
    private String locationLat;
    private String locationLon;
    private String rate;
    private String sellPrice;
    private String avgNetFtCNPrice;
    private String marketStatNetFtCNPrice;
    private String minNetFtCNPrice;
    private String maxNetFtCNPrice;
    /**
     * rentCount and sellCount default to 0 when absent and are shown as "0套", not as a dash.
     */
    private int rentCount;
    private int sellCount;
    private List<PhotosDTO> photos;
    private List<SitePlansDTO> sitePlans;
    private List<Top8HouseVosDTO> top8HouseVos;
    private List<Top8HouseVosDTO> top8RentHouseVos;
    private int houseNum;
    /**
     * Like the other double prices, zero in minNetFtPrice or maxNetFtPrice shows as "--".
     */
    private double minNetFtPrice;
    private double maxNetFtPrice;
    private String housePropertyNum;
    private String intSmDistrictId;

    public String getAvgNetFtCNPrice() {
        return avgNetFtCNPrice;
    }

    public void setAvgNetFtCNPrice(String avgNetFtCNPrice) {
        this.avgNetFtCNPrice = avgNetFtCNPrice;
    }

    public String getMarketStatNetFtCNPrice() {
        return marketStatNetFtCNPrice;
    }

    public void setMarketStatNetFtCNPrice(String marketStatNetFtCNPrice) {
        this.marketStatNetFtCNPrice = marketStatNetFtCNPrice;
    }

    public String getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(String maxArea) {
        this.maxArea = maxArea;
    }

    public String getMinArea() {
        return minArea;
    }

    public void setMinArea(String minArea) {
        this.minArea = minArea;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so both give "--". A string of
     * only spaces passes through unchanged.
     */
    public String getMaxNetFtCNPrice() {
        if (TextUtils.isEmpty(maxNetFtCNPrice)) {
            return "--";
        }
        return maxNetFtCNPrice;
    }

    public void setMaxNetFtCNPrice(String maxNetFtCNPrice) {
        this.maxNetFtCNPrice = maxNetFtCNPrice;
    }

    /**
     * Same null-or-empty rule as getMaxNetFtCNPrice; any other value is returned exactly as it was
     * received.
     */
    public String getMinNetFtCNPrice() {
        if (TextUtils.isEmpty(minNetFtCNPrice)) {
            return "--";
        }
        return minNetFtCNPrice;
    }

    public void setMinNetFtCNPrice(String minNetFtCNPrice) {
        this.minNetFtCNPrice = minNetFtCNPrice;
    }

    /**
     * Builds a range label from whichever bounds are present, passing each through
     * AreaUtils.getFeet. With both bounds set the result is "min~max㎡". With only the minimum it
     * is "min~ ㎡", and with only the maximum " ~max㎡". With neither it is "--㎡".
     */
    public String getArea() {
        if (!TextUtils.isEmpty(minArea) && !TextUtils.isEmpty(maxArea)){
            return AreaUtils.getFeet(minArea) + "~" + AreaUtils.getFeet(maxArea) + "㎡";
        }else if (!TextUtils.isEmpty(minArea)){
            return AreaUtils.getFeet(minArea) + "~ ㎡";
        }else if (!TextUtils.isEmpty(maxArea)){
            return " ~" + AreaUtils.getFeet(maxArea) + "㎡";
        }
        return "--㎡";
    }

    /**
     * Null or empty gives "--"; otherwise the stored text is returned unchanged.
     */
    public String getTermOfYear() {
        if (TextUtils.isEmpty(termOfYear)) {
            return "--";
        }
        return termOfYear;
    }

    public void setTermOfYear(String termOfYear) {
        this.termOfYear = termOfYear;
    }

    public int getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(int houseNum) {
        this.houseNum = houseNum;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getLocationLon() {
        return locationLon;
    }

    public void setLocationLon(String locationLon) {
        this.locationLon = locationLon;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Joins the two bounds after formatting each with the static RateUtils.getWanPriceForDouble,
     * adding the traditional 萬 suffix. If either call throws, the fallback divides by 10000 and
     * prints doubles as Java does. For example, 5000000 and 8000000 give "500.0-800.0萬".
     */
    public String getHkSellPrice() {
        try {
            return RateUtils.getWanPriceForDouble(minPrice) + "-" + RateUtils.getWanPriceForDouble(maxPrice) + "萬";
        } catch (Exception e) {
            return minPrice / 10000 + "-" + maxPrice / 10000 + "萬";
        }
    }

    public void setHkSellPrice(String hkSellPrice) {
        this.hkSellPrice = hkSellPrice;
    }

    /**
     * Same shape as getHkSellPrice, but each bound goes through the RateUtils singleton's
     * getWanHkToRmbForDouble, and the suffix is the simplified 万. On any exception the same
     * divide-by-10000 fallback applies; for example, 3000000 and 4500000 give "300.0-450.0万".
     */
    public String getSellPrice() {
        try {
            return RateUtils.getInstance().getWanHkToRmbForDouble(minPrice) + "-" + RateUtils.getInstance().getWanHkToRmbForDouble(maxPrice) + "万";
        } catch (Exception e) {
            return minPrice / 10000 + "-" + maxPrice / 10000 + "万";
        }
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AgencyDTO getAgency() {
        return agency;
    }

    public void setAgency(AgencyDTO agency) {
        this.agency = agency;
    }

    /**
     * Rounds half up with Math.round, which returns a long, so the text has no decimal point; for
     * example, 12345.6 gives "12346". Only an exact 0.0 maps to "--".
     */
    public String getAvgNetFtPrice() {
        if (avgNetFtPrice == 0) {
            return "--";
        }
        return String.valueOf(Math.round(avgNetFtPrice));
    }

    public void setAvgNetFtPrice(double avgNetFtPrice) {
        this.avgNetFtPrice = avgNetFtPrice;
    }

    /**
     * Null or empty gives "--".
     */
    public String getCarpark() {
        if (TextUtils.isEmpty(carpark)) {
            return "--";
        }
        return carpark;
    }

    public void setCarpark(String carpark) {
        this.carpark = carpark;
    }

    public List<DistrictDTO> getDistrict() {
        return district;
    }

    public void setDistrict(List<DistrictDTO> district) {
        this.district = district;
    }

    public String getFacilityGroup() {
        return facilityGroup;
    }

    public void setFacilityGroup(String facilityGroup) {
        this.facilityGroup = facilityGroup;
    }

    /**
     * A new SimpleDateFormat is made on each call because instances of that class hold mutable
     * parse state and must not be shared across threads. Parsing and Calendar.getInstance both use
     * the default time zone, so the year read back matches the parsed text.
     */
    public String getFirstOpDate() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // A null field makes parse throw, and text in any other pattern (such as a date
            // without a time part) throws a ParseException. The catch below then returns the raw
            // field, which may be null.
            Date date = simpleDateFormat.parse(firstOpDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Only the year is kept, followed by 年; the month, day and time are dropped.
            return calendar.get(Calendar.YEAR) + "年";
        } catch (Exception e) {
            return firstOpDate;
        }
    }

    /**
     * Each part falls back to "--" on its own. For example, a primary value of "41" and an empty
     * secondary name give "小学：41；中学：--". Note that the primary part uses the id field while the
     * secondary part uses the name field.
     */
    public String getSchoolNet() {
        return "小学：" + (TextUtils.isEmpty(schoolNetPrimaryId) ? "--" : schoolNetPrimaryId) + "；中学：" + (TextUtils.isEmpty(schoolNetSecondaryName) ? "--" : schoolNetSecondaryName);
    }

    public void setFirstOpDate(String firstOpDate) {
        this.firstOpDate = firstOpDate;
    }

    public List<FloorPlansDTO> getFloorPlans() {
        return floorPlans;
    }

    public void setFloorPlans(List<FloorPlansDTO> floorPlans) {
        this.floorPlans = floorPlans;
    }

    /**
     * No placeholder applies here: a missing age is the int default 0 and shows as "0年".
     */
    public String getHouseAge() {
        return houseAge + "年";
    }

    public void setHouseAge(int houseAge) {
        this.houseAge = houseAge;
    }

    public String getHousePropertyNum() {
        return housePropertyNum;
    }

    public void setHousePropertyNum(String housePropertyNum) {
        this.housePropertyNum = housePropertyNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntSmDistrictId() {
        return intSmDistrictId;
    }

    public void setIntSmDistrictId(String intSmDistrictId) {
        this.intSmDistrictId = intSmDistrictId;
    }

    /**
     * Zero maps to "--"; otherwise the value is rounded to a whole number, as in getAvgNetFtPrice.
     */
    public String getMarketStatNetFtPrice() {
        if (marketStatNetFtPrice == 0) {
            return "--";
        }
        return String.valueOf(Math.round(marketStatNetFtPrice));
    }

    public void setMarketStatNetFtPrice(double marketStatNetFtPrice) {
        this.marketStatNetFtPrice = marketStatNetFtPrice;
    }

    /**
     * Adds a "+" only when the text parses to a positive number, and returns the original text
     * rather than the parsed double, so its formatting is kept. "3.50" becomes "+3.50", "-2" and
     * "0" stay as they are, and text that does not parse (NumberFormatException) is returned
     * unchanged.
     */
    public String getMarketStatNetFtPriceChg() {

        if (TextUtils.isEmpty(marketStatNetFtPriceChg)) {
            return "--";
        }
        try {
            double result = Double.parseDouble(marketStatNetFtPriceChg);
            if (result > 0) {
                return "+" + marketStatNetFtPriceChg;
            } else {
                return marketStatNetFtPriceChg;
            }
        } catch (Exception e) {
            return marketStatNetFtPriceChg;
        }
    }

    public void setMarketStatNetFtPriceChg(String marketStatNetFtPriceChg) {
        this.marketStatNetFtPriceChg = marketStatNetFtPriceChg;
    }

    /**
     * Zero is treated as "no data" and shown as "--".
     */
    public String getMarketStatTxCount() {
        if (marketStatTxCount == 0) {
            return "--";
        }
        return String.valueOf(marketStatTxCount);
    }

    public void setMarketStatTxCount(int marketStatTxCount) {
        this.marketStatTxCount = marketStatTxCount;
    }

    /**
     * Zero maps to "--"; other values are rounded with Math.round.
     */
    public String getMaxNetFtPrice() {
        if (maxNetFtPrice == 0) {
            return "--";
        }
        return String.valueOf(Math.round(maxNetFtPrice));
    }

    public void setMaxNetFtPrice(double maxNetFtPrice) {
        this.maxNetFtPrice = maxNetFtPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * Null or empty gives "--".
     */
    public String getMerits() {
        if (TextUtils.isEmpty(merits)) {
            return "--";
        }
        return merits;
    }

    public void setMerits(String merits) {
        this.merits = merits;
    }

    /**
     * Zero maps to "--"; other values are rounded with Math.round.
     */
    public String getMinNetFtPrice() {
        if (minNetFtPrice == 0) {
            return "--";
        }
        return String.valueOf(Math.round(minNetFtPrice));
    }

    public void setMinNetFtPrice(double minNetFtPrice) {
        this.minNetFtPrice = minNetFtPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getNameChi() {
        return nameChi;
    }

    public void setNameChi(String nameChi) {
        this.nameChi = nameChi;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * Null or empty gives "--"; the floor count stays as text because it arrives as a string.
     */
    public String getNoOfStoreys() {
        if (TextUtils.isEmpty(noOfStoreys)) {
            return "--";
        }
        return noOfStoreys;
    }

    public void setNoOfStoreys(String noOfStoreys) {
        this.noOfStoreys = noOfStoreys;
    }

    public String getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    public List<PhotosDTO> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosDTO> photos) {
        this.photos = photos;
    }

    public String getSchoolNetPrimaryId() {
        return schoolNetPrimaryId;
    }

    public void setSchoolNetPrimaryId(String schoolNetPrimaryId) {
        this.schoolNetPrimaryId = schoolNetPrimaryId;
    }

    public String getSchoolNetSecondaryName() {
        return schoolNetSecondaryName;
    }

    public void setSchoolNetSecondaryName(String schoolNetSecondaryName) {
        this.schoolNetSecondaryName = schoolNetSecondaryName;
    }

    /**
     * Appends 套 to the count, including when the count is zero.
     */
    public String getSellCount() {
        return sellCount + "套";
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    /**
     * Appends 套 to the count, including when the count is zero.
     */
    public String getRentCount() {
        return rentCount + "套";
    }

    public void setRentCount(int rentCount) {
        this.rentCount = rentCount;
    }

    public List<SitePlansDTO> getSitePlans() {
        return sitePlans;
    }

    public void setSitePlans(List<SitePlansDTO> sitePlans) {
        this.sitePlans = sitePlans;
    }

    /**
     * Both listing lists hold the same element type, so sale and rent entries share the getters of
     * Top8HouseVosDTO, including getPrice and getRentPrice.
     */
    public List<Top8HouseVosDTO> getTop8HouseVos() {
        return top8HouseVos;
    }

    public void setTop8HouseVos(List<Top8HouseVosDTO> top8HouseVos) {
        this.top8HouseVos = top8HouseVos;
    }

    public List<Top8HouseVosDTO> getTop8RentHouseVos() {
        return top8RentHouseVos;
    }

    public void setTop8RentHouseVos(List<Top8HouseVosDTO> top8RentHouseVos) {
        this.top8RentHouseVos = top8RentHouseVos;
    }

    public String getTotalFlats() {
        return totalFlats;
    }

    public void setTotalFlats(String totalFlats) {
        this.totalFlats = totalFlats;
    }

    /**
     * Agency record nested in the estate JSON. Every field is a plain getter and setter pair with
     * no formatting, and count-like values such as agentStatCount arrive as strings.
     */
    public static class AgencyDTO {

        private String address;
        private String agentStatCount;
        private String altName;
        private String branchWanDocPath;
        private String comdistIds;
        private String deptCode;
        private String deptHeadAgentChatLink;
        private String deptHeadEmail;
        private String deptHeadLicenceNo;
        private String deptHeadNameChi;
        private String deptHeadNameEng;
        private String deptHeadPhoneNo;
        private String deptHeadPhotoPath;
        private String deptHeadTitle;
        private String deptHeadUrlDesc;
        private String deptHeadWechatId;
        private String deptHeadWechatQrPath;
        private String deptHeadWhatsappText;
        private String distIds;
        private String email;
        private String faxNo;
        /**
         * The only numeric field here, so a missing key gives 0 rather than null.
         */
        private int id;
        private String intdistIds;
        private String intsmdistIds;
        private String isDeluxe;
        private String locationLat;
        private String locationLon;
        private String name;
        private String phoneNo;
        private String propertyStatRentCount;
        private String propertyStatSellCount;
        private String regionIds;
        private String sourceId;
        private String subregionIds;
        private String urlDesc;

        public String getDeptHeadPhotoPath() {
            return deptHeadPhotoPath;
        }

        public void setDeptHeadPhotoPath(String deptHeadPhotoPath) {
            this.deptHeadPhotoPath = deptHeadPhotoPath;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAgentStatCount() {
            return agentStatCount;
        }

        public void setAgentStatCount(String agentStatCount) {
            this.agentStatCount = agentStatCount;
        }

        public String getAltName() {
            return altName;
        }

        public void setAltName(String altName) {
            this.altName = altName;
        }

        public String getBranchWanDocPath() {
            return branchWanDocPath;
        }

        public void setBranchWanDocPath(String branchWanDocPath) {
            this.branchWanDocPath = branchWanDocPath;
        }

        public String getComdistIds() {
            return comdistIds;
        }

        public void setComdistIds(String comdistIds) {
            this.comdistIds = comdistIds;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getDeptHeadAgentChatLink() {
            return deptHeadAgentChatLink;
        }

        public void setDeptHeadAgentChatLink(String deptHeadAgentChatLink) {
            this.deptHeadAgentChatLink = deptHeadAgentChatLink;
        }

        public String getDeptHeadEmail() {
            return deptHeadEmail;
        }

        public void setDeptHeadEmail(String deptHeadEmail) {
            this.deptHeadEmail = deptHeadEmail;
        }

        public String getDeptHeadLicenceNo() {
            return deptHeadLicenceNo;
        }

        public void setDeptHeadLicenceNo(String deptHeadLicenceNo) {
            this.deptHeadLicenceNo = deptHeadLicenceNo;
        }

        public String getDeptHeadNameChi() {
            return deptHeadNameChi;
        }

        public void setDeptHeadNameChi(String deptHeadNameChi) {
            this.deptHeadNameChi = deptHeadNameChi;
        }

        public String getDeptHeadNameEng() {
            return deptHeadNameEng;
        }

        public void setDeptHeadNameEng(String deptHeadNameEng) {
            this.deptHeadNameEng = deptHeadNameEng;
        }

        public String getDeptHeadPhoneNo() {
            return deptHeadPhoneNo;
        }

        public void setDeptHeadPhoneNo(String deptHeadPhoneNo) {
            this.deptHeadPhoneNo = deptHeadPhoneNo;
        }

        public String getDeptHeadTitle() {
            return deptHeadTitle;
        }

        public void setDeptHeadTitle(String deptHeadTitle) {
            this.deptHeadTitle = deptHeadTitle;
        }

        public String getDeptHeadUrlDesc() {
            return deptHeadUrlDesc;
        }

        public void setDeptHeadUrlDesc(String deptHeadUrlDesc) {
            this.deptHeadUrlDesc = deptHeadUrlDesc;
        }

        public String getDeptHeadWechatId() {
            return deptHeadWechatId;
        }

        public void setDeptHeadWechatId(String deptHeadWechatId) {
            this.deptHeadWechatId = deptHeadWechatId;
        }

        public String getDeptHeadWechatQrPath() {
            return deptHeadWechatQrPath;
        }

        public void setDeptHeadWechatQrPath(String deptHeadWechatQrPath) {
            this.deptHeadWechatQrPath = deptHeadWechatQrPath;
        }

        public String getDeptHeadWhatsappText() {
            return deptHeadWhatsappText;
        }

        public void setDeptHeadWhatsappText(String deptHeadWhatsappText) {
            this.deptHeadWhatsappText = deptHeadWhatsappText;
        }

        public String getDistIds() {
            return distIds;
        }

        public void setDistIds(String distIds) {
            this.distIds = distIds;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFaxNo() {
            return faxNo;
        }

        public void setFaxNo(String faxNo) {
            this.faxNo = faxNo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIntdistIds() {
            return intdistIds;
        }

        public void setIntdistIds(String intdistIds) {
            this.intdistIds = intdistIds;
        }

        public String getIntsmdistIds() {
            return intsmdistIds;
        }

        public void setIntsmdistIds(String intsmdistIds) {
            this.intsmdistIds = intsmdistIds;
        }

        public String getIsDeluxe() {
            return isDeluxe;
        }

        public void setIsDeluxe(String isDeluxe) {
            this.isDeluxe = isDeluxe;
        }

        public String getLocationLat() {
            return locationLat;
        }

        public void setLocationLat(String locationLat) {
            this.locationLat = locationLat;
        }

        public String getLocationLon() {
            return locationLon;
        }

        public void setLocationLon(String locationLon) {
            this.locationLon = locationLon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getPropertyStatRentCount() {
            return propertyStatRentCount;
        }

        public void setPropertyStatRentCount(String propertyStatRentCount) {
            this.propertyStatRentCount = propertyStatRentCount;
        }

        public String getPropertyStatSellCount() {
            return propertyStatSellCount;
        }

        public void setPropertyStatSellCount(String propertyStatSellCount) {
            this.propertyStatSellCount = propertyStatSellCount;
        }

        public String getRegionIds() {
            return regionIds;
        }

        public void setRegionIds(String regionIds) {
            this.regionIds = regionIds;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSubregionIds() {
            return subregionIds;
        }

        public void setSubregionIds(String subregionIds) {
            this.subregionIds = subregionIds;
        }

        public String getUrlDesc() {
            return urlDesc;
        }

        public void setUrlDesc(String urlDesc) {
            this.urlDesc = urlDesc;
        }
    }

    /**
     * One element of the district array. It carries its own coordinates and an intSmDistrictId
     * field separate from the estate-level field of the same name.
     */
    public static class DistrictDTO {

        private String tags;
        private String category;
        private String intSmDistrictId;
        private String locationLat;
        private String sourceId;
        private String locationLon;
        private int id;
        private String name;
        private String subCategory;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIntSmDistrictId() {
            return intSmDistrictId;
        }

        public void setIntSmDistrictId(String intSmDistrictId) {
            this.intSmDistrictId = intSmDistrictId;
        }

        public String getLocationLat() {
            return locationLat;
        }

        public void setLocationLat(String locationLat) {
            this.locationLat = locationLat;
        }

        public String getLocationLon() {
            return locationLon;
        }

        public void setLocationLon(String locationLon) {
            this.locationLon = locationLon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSubCategory() {
            return subCategory;
        }

        public void setSubCategory(String subCategory) {
            this.subCategory = subCategory;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }

    /**
     * One floor-plan entry. Its values are all returned as stored, with floor bounds held as
     * strings.
     */
    public static class FloorPlansDTO {

        /**
         * Gson reads the JSON key estateId into this field even though the field has a different
         * name. Renaming the field keeps the mapping, but changing the annotation's value breaks
         * it.
         */
        @SerializedName("estateId")
        private String estateIdX;
        private String name;
        private String buildingId;
        private int id;
        private String floorTo;
        private String buildingName;
        private String floorDesc;
        private String source;
        private String wanDocPath;
        private String floorFrom;
        private String floorplanId;

        public String getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getEstateIdX() {
            return estateIdX;
        }

        public void setEstateIdX(String estateIdX) {
            this.estateIdX = estateIdX;
        }

        public String getFloorDesc() {
            return floorDesc;
        }

        public void setFloorDesc(String floorDesc) {
            this.floorDesc = floorDesc;
        }

        public String getFloorFrom() {
            return floorFrom;
        }

        public void setFloorFrom(String floorFrom) {
            this.floorFrom = floorFrom;
        }

        public String getFloorTo() {
            return floorTo;
        }

        public void setFloorTo(String floorTo) {
            this.floorTo = floorTo;
        }

        public String getFloorplanId() {
            return floorplanId;
        }

        public void setFloorplanId(String floorplanId) {
            this.floorplanId = floorplanId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getWanDocPath() {
            return wanDocPath;
        }

        public void setWanDocPath(String wanDocPath) {
            this.wanDocPath = wanDocPath;
        }
    }

    /**
     * One photo entry; path is handed back unchanged and its form is set by the JSON source.
     */
    public static class PhotosDTO {

        /**
         * Maps the JSON key estateId, as in FloorPlansDTO.
         */
        @SerializedName("estateId")
        private String estateIdX;
        private int id;
        private String name;
        private String path;

        public String getEstateIdX() {
            return estateIdX;
        }

        public void setEstateIdX(String estateIdX) {
            this.estateIdX = estateIdX;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * One site-plan entry, holding an image path with no formatting.
     */
    public static class SitePlansDTO {

        /**
         * Maps the JSON key estateId, as in FloorPlansDTO.
         */
        @SerializedName("estateId")
        private String estateIdX;
        private int id;
        private String siteplanPath;

        public String getEstateIdX() {
            return estateIdX;
        }

        public void setEstateIdX(String estateIdX) {
            this.estateIdX = estateIdX;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSiteplanPath() {
            return siteplanPath;
        }

        public void setSiteplanPath(String siteplanPath) {
            this.siteplanPath = siteplanPath;
        }
    }

    /**
     * Listing entry used in both the sale and the rent lists; price and room fields are strings,
     * and display text is built by getPrice, getRoomInfo and getRentPrice.
     */
    public static class Top8HouseVosDTO {

        /**
         * A list of strings, returned as is.
         */
        private List<String> miscSells;
        private String houseAge;
        private String orientationName;
        private String serialNo;
        private String area;
        private String bedroom;
        private String houseName;
        private String price;
        private String sittingRoom;
        private String outlookWanDocPath;
        private String rentCNPrice;
        private String rentPrice;

        public List<String> getMiscSells() {
            return miscSells;
        }

        public void setMiscSells(List<String> miscSells) {
            this.miscSells = miscSells;
        }

        public String getHouseAge() {
            return houseAge;
        }

        public void setHouseAge(String houseAge) {
            this.houseAge = houseAge;
        }

        public String getOrientationName() {
            return orientationName;
        }

        public void setOrientationName(String orientationName) {
            this.orientationName = orientationName;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBedroom() {
            return bedroom;
        }

        public void setBedroom(String bedroom) {
            this.bedroom = bedroom;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getOutlookWanDocPath() {
            return outlookWanDocPath;
        }

        public void setOutlookWanDocPath(String outlookWanDocPath) {
            this.outlookWanDocPath = outlookWanDocPath;
        }

        /**
         * A null or empty price gives the placeholder "HK$ --萬" with no call to RateUtils.
         * Otherwise the text is formatted by RateUtils.getWanPrice and wrapped in the "HK$ "
         * prefix and 萬 suffix. If anything there throws, for example on text RateUtils cannot
         * handle, the raw price text is returned without the prefix or suffix.
         */
        public String getPrice() {
            if (TextUtils.isEmpty(price)) {
                return "HK$ --萬";
            }
            try {
                RateUtils.getInstance();
                return "HK$ " + RateUtils.getWanPrice(price) + "萬";
            } catch (Exception e) {
                return price;
            }
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSittingRoom() {
            return sittingRoom;
        }

        public void setSittingRoom(String sittingRoom) {
            this.sittingRoom = sittingRoom;
        }

        /**
         * Builds one summary line separated by " | ". Bedroom and sitting-room counts default to
         * "0" when empty, area goes through AreaUtils.getFeet, and orientation defaults to "--".
         * For example, bedroom "2", an empty sitting room, houseAge "15" and orientation "南" give
         * "2房0厅 | <area text>㎡ | 15年 | 南".
         */
        public String getRoomInfo() {
            return (TextUtils.isEmpty(bedroom) ? "0" : bedroom) + "房" + (TextUtils.isEmpty(sittingRoom) ? "0" : sittingRoom) + "厅 | " + AreaUtils.getFeet(area) + "㎡ | " + houseAge + "年 | " + (TextUtils.isEmpty(orientationName) ? "--" : orientationName);
        }


        /**
         * Returned exactly as stored, with no placeholder and no units, unlike getRentPrice.
         */
        public String getRentCNPrice() {
            return rentCNPrice;

        }

        public void setRentCNPrice(String rentCNPrice) {
            this.rentCNPrice = rentCNPrice;
        }

        /**
         * Wraps the stored text in the "HK$ " prefix and the 元/月 suffix with no empty check; for
         * example, "18000" gives "HK$ 18000元/月".
         */
        public String getRentPrice() {
            return "HK$ " + rentPrice + "元/月";
        }

        public void setRentPrice(String rentPrice) {
            this.rentPrice = rentPrice;
        }

    }


}

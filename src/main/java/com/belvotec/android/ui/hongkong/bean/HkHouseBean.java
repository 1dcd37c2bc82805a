/*
 * Holds the data of one property listing together with its estate, agent, photos, floor plans and
 * VR or AI-decorated entries, and turns the raw string fields into display text. Most getters
 * append a unit suffix from BUILD_PRICE or BUILD_RMB_PRICE and put "--" in place of a null or
 * empty value. Sale and rent prices go through RateUtils, and the listing's own areas go through
 * AreaUtils; each of these getters returns the raw string when the helper throws. The percentage
 * getters parse the value as a double only to decide whether to add a plus sign. The nested static
 * classes are plain holders reached through the outer object's fields; CommunityVODTO also builds
 * labels of its own from the outer suffix constants.
 */
package com.belvotec.android.ui.hongkong.bean;

import android.text.TextUtils;

import com.belvotec.android.utils.AreaUtils;
import com.belvotec.android.utils.RateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every field is set through its setter, and the formatting getters read them when called, so a
 * getter shows whatever was set last. The class does not check fields or keep them consistent with
 * each other; vrCount and aiDecorateCount are stored apart from the vRs and aiDecorates lists.
 */
public class HkHouseBean {



        private String area;    //实用面积
        private String bedroom;
        private CommunityVODTO communityVO;    //楼盘信息
        private String estateId;
        private String firstPubDate;
        private String houseAge;
        private String houseName;
        private int id;
        private String intSmDistrictName;   //区域
        private String locationLat;
        private String locationLon;
        private String miscSell; //特点
        /**
         * Stored next to miscSell with no conversion between the two; each has its own setter, and
         * setting one leaves the other unchanged.
         */
        private List<String> miscSells;//特点-集合
        private String netArea;//建筑面积
        private String orientationName;  //朝向
        private String outlookWanDocPath;
        /**
         * Raw sale price string; getPrice returns it as is, while getHkSellPrice and getSellPrice
         * pass it through RateUtils.
         */
        private String price;
        /**
         * Raw rent string; getHkRentPrice returns it unchanged and getRentPrice converts it
         * through RateUtils.
         */
        private String rentPrice;
        /**
         * getSerialNo returns this with a label in front, and getSerialNoNumber returns the bare
         * value.
         */
        private String serialNo;  //物业编号
        private List<String> sitePlans;
        private String sittingRoom;
        private List<String> tagList;
        private String tags;
        private String termOfYear;  //租约年期
        private String updateDate;  //更新日期


        private List<PhotosDTO> photos;

        /**
         * Set on its own through setVrCount and not derived from the size of vRs, so the two can
         * differ.
         */
        private int vrCount;
        /**
         * getvRs/setvRs and getVRs/setVRs both read and write this one field, so either pair sees
         * the other's changes.
         */
        private List<AiDecoratesDTO> vRs;

        /**
         * Set on its own and not derived from aiDecorates.size().
         */
        private int aiDecorateCount;

        private List<AiDecoratesDTO> aiDecorates;


        private AgentDTO agent;  //物业经理

        private List<FloorPlansDTO> floorPlans;  //户型图

        private String buildingAddress;  //详细地址


        /**
         * Stored and returned as text only; none of the price getters in this class read it.
         */
        private String rate;  //汇率

        /**
         * Suffix put after sale, rent and market prices and also after the listing's area values
         * by getArea and getNetArea.
         */
        private static final String BUILD_PRICE = "/呎";
        /**
         * Yuan-per-square-metre suffix, used by the outer getters and also by CommunityVODTO,
         * which can reach it because it is a static field of the enclosing class.
         */
        private static final String BUILD_RMB_PRICE = "元/㎡";

    public String getIntSmDistrictName() {
        return intSmDistrictName;
    }

    /**
     * Reads the nested object's private marketStatNetFtPrice field directly, which the outer class
     * is allowed to do, and so skips CommunityVODTO.getMarketStatNetFtPrice and its 元/㎡ suffix.
     * For a field of "12000" this returns "12000/呎", and a null field gives "null/呎". A null
     * communityVO throws NullPointerException.
     */
    public String getHkAvrPrice() {
        return communityVO.marketStatNetFtPrice+BUILD_PRICE;
    }

    public String getAvrPrice() {
        // This reads the raw avgNetFtCNPrice field, the estate's average price in yuan. It throws
        // NullPointerException when communityVO is null, and a null field shows as "null元/㎡".
        return communityVO.avgNetFtCNPrice+BUILD_RMB_PRICE;
    }

    /**
     * Null or empty gives "--元/㎡"; otherwise the stored text is kept as is, so "9800" becomes
     * "9800元/㎡".
     */
    public String getBuildCNPrice() {
        if (TextUtils.isEmpty(buildCNPrice)) {
            return "--"+BUILD_RMB_PRICE;
        }
        return buildCNPrice+BUILD_RMB_PRICE;
    }

    /**
     * Null or empty, or text that Double.parseDouble rejects, gives "--". A positive value gets a
     * leading plus, so "3.5" gives "+3.5%". Zero and negative values keep their own text, so "0"
     * gives "0%" and "-2" gives "-2%". The parsed number is used only for that sign test, and the
     * output repeats the original string.
     */
    public String getMarketStatUnitPriceOverEstPriceChg() {
        if (TextUtils.isEmpty(marketStatUnitPriceOverEstPriceChg)) {
            return "--";
        }
        double change;
        try {
            change = Double.parseDouble(marketStatUnitPriceOverEstPriceChg);
        } catch (Exception e) {
            return "--";
        }
        if (change > 0) {
            return "+"+marketStatUnitPriceOverEstPriceChg+"%";
        }
        return marketStatUnitPriceOverEstPriceChg+"%";
    }

    public void setMarketStatUnitPriceOverEstPriceChg(String marketStatUnitPriceOverEstPriceChg) {
        this.marketStatUnitPriceOverEstPriceChg = marketStatUnitPriceOverEstPriceChg;
    }

    public void setBuildCNPrice(String buildCNPrice) {
        this.buildCNPrice = buildCNPrice;
    }

    /**
     * Same rule as getBuildCNPrice but with the /呎 suffix: empty gives "--/呎".
     */
    public String getBuildPrice() {
        if (TextUtils.isEmpty(buildPrice)) {
            return "--"+BUILD_PRICE;
        }
        return buildPrice+BUILD_PRICE;
    }

    public void setBuildPrice(String buildPrice) {
        this.buildPrice = buildPrice;
    }

    /**
     * Null or empty becomes "--" before the suffix is added. The same rule is used in
     * getUnitPrice, getMarketStatNetCNFtPrice and getMarketStatNetFtPrice, which differ only in
     * which suffix they add.
     */
    public String getUnitCNPrice() {
        return (TextUtils.isEmpty(unitCNPrice)?"--":unitCNPrice)+BUILD_RMB_PRICE;
    }

    public void setUnitCNPrice(String unitCNPrice) {
        this.unitCNPrice = unitCNPrice;
    }

    public String getUnitPrice() {
        return (TextUtils.isEmpty(unitPrice)?"--":unitPrice)+BUILD_PRICE;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getMarketStatNetCNFtPrice() {
        return (TextUtils.isEmpty(marketStatNetCNFtPrice)?"--":marketStatNetCNFtPrice)+BUILD_RMB_PRICE;
    }

    public void setMarketStatNetCNFtPrice(String marketStatNetCNFtPrice) {
        this.marketStatNetCNFtPrice = marketStatNetCNFtPrice;
    }

    /**
     * Reads this object's own marketStatNetFtPrice field and not the one held in communityVO; the
     * two are set separately.
     */
    public String getMarketStatNetFtPrice() {
        return (TextUtils.isEmpty(marketStatNetFtPrice)?"--":marketStatNetFtPrice)+BUILD_PRICE;
    }

    public void setMarketStatNetFtPrice(String marketStatNetFtPrice) {
        this.marketStatNetFtPrice = marketStatNetFtPrice;
    }

    private String buildCNPrice;   //建筑面积 单位元

    private String buildPrice;  //建筑面积 单位呎

    private String unitCNPrice;   //实用面积 单位元

    private String unitPrice;     //实用面积 单位呎

    private String marketStatNetCNFtPrice;   //网站统计 单位元

    private String marketStatNetFtPrice;  //网站统计 单位呎

    private String marketStatUnitPriceOverEstPriceChg;  //估价差百分比

    public AgentDTO getAgent() {
        return agent;
    }

    public void setAgent(AgentDTO agent) {
        this.agent = agent;
    }

    public List<AiDecoratesDTO> getvRs() {
        return vRs;
    }

    public void setvRs(List<AiDecoratesDTO> vRs) {
        this.vRs = vRs;
    }

    public String getBuildingAddress() {
        return buildingAddress;
    }

    /**
     * Joins the district name and the address with " | ". A null part shows as the text "null",
     * because neither part is checked.
     */
    public String getDistrict() {
        return getIntSmDistrictName()+" | "+buildingAddress;
    }

    public void setBuildingAddress(String buildingAddress) {
        this.buildingAddress = buildingAddress;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * 售价
     * @return
     */
    public String getHkSellPrice() {
        // Goes through RateUtils.getWanPrice, and any exception from it, including one from a null
        // or non-numeric price, returns the raw price string unchanged.
        try {
            return RateUtils.getWanPrice(price);
        } catch (Exception e) {
            return price;
        }
    }

    /**
     * Uses the RateUtils singleton's getWanHkToRmb on the same raw price, and returns the raw
     * price if it throws.
     */
    public String getSellPrice() {
        try {
            return RateUtils.getInstance().getWanHkToRmb(price);
        } catch (Exception e) {
            return price;
        }
    }

    public String getHkRentPrice() {
        return rentPrice;
    }
    /**
     * 租金
     * @return
     */
    public String getRentPrice() {
        // Uses the RateUtils singleton's getHkToRmb on the rent, and returns the raw rent if it
        // throws; getHkRentPrice gives the raw rent without conversion.
        try {
            return RateUtils.getInstance().getHkToRmb(rentPrice);
        } catch (Exception e) {
            return rentPrice;
        }
    }

    public int getAiDecorateCount() {
        return aiDecorateCount;
    }

    public void setAiDecorateCount(int aiDecorateCount) {
        this.aiDecorateCount = aiDecorateCount;
    }

    public List<AiDecoratesDTO> getAiDecorates() {
        return aiDecorates;
    }

    public void setAiDecorates(List<AiDecoratesDTO> aiDecorates) {
        this.aiDecorates = aiDecorates;
    }

    /**
     * Adds the /呎 suffix held in BUILD_PRICE to the area text, so "500" becomes "500/呎"; empty
     * becomes "--/呎".
     */
    public String getArea() {
        if (TextUtils.isEmpty(area)) {
            return "--"+BUILD_PRICE;
        }
        return area+BUILD_PRICE;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Checks for empty before the call so that a missing area gives "--㎡". Otherwise the value
     * goes through AreaUtils.getFeet and has ㎡ added; if that throws, the untouched area text gets
     * ㎡.
     */
    public String getCnArea() {
        if (TextUtils.isEmpty(area)) {
            return "--㎡";
        }
        try {
            return AreaUtils.getFeet(area)+"㎡";
        } catch (Exception e) {
            return area+"㎡";
        }
    }

    public String getNetArea() {
        if (TextUtils.isEmpty(netArea)) {
            return "--"+BUILD_PRICE;
        }
        return netArea+BUILD_PRICE;
    }

    public void setNetArea(String netArea) {
        this.netArea = netArea;
    }

    /**
     * Same flow as getCnArea but for netArea: empty gives "--㎡", and when the conversion throws,
     * the raw net area gets ㎡.
     */
    public String getNetCnArea() {
        if (TextUtils.isEmpty(netArea)) {
            return "--㎡";
        }
        try {
            return AreaUtils.getFeet(netArea)+"㎡";
        } catch (Exception e) {
            return netArea+"㎡";
        }
    }

    public String getBedroom() {
        return bedroom;
    }

    public void setBedroom(String bedroom) {
        this.bedroom = bedroom;
    }

    public CommunityVODTO getCommunityVO() {
        return communityVO;
    }

    public void setCommunityVO(CommunityVODTO communityVO) {
        this.communityVO = communityVO;
    }

    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    public String getFirstPubDate() {
        return firstPubDate;
    }

    public void setFirstPubDate(String firstPubDate) {
        this.firstPubDate = firstPubDate;
    }

    public List<FloorPlansDTO> getFloorPlans() {
        return floorPlans;
    }

    public void setFloorPlans(List<FloorPlansDTO> floorPlans) {
        this.floorPlans = floorPlans;
    }

    /**
     * No empty check, so an unset house age shows as "null年".
     */
    public String getHouseAge() {
        return houseAge+"年";
    }

    public void setHouseAge(String houseAge) {
        this.houseAge = houseAge;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }



    public void setIntSmDistrictName(String intSmDistrictName) {
        this.intSmDistrictName = intSmDistrictName;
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

    public String getMiscSell() {
        return miscSell;
    }

    public void setMiscSell(String miscSell) {
        this.miscSell = miscSell;
    }

    public List<String> getMiscSells() {
        return miscSells;
    }

    public void setMiscSells(List<String> miscSells) {
        this.miscSells = miscSells;
    }

    /**
     * 朝向
     * @return
     */
    public String getOrientationName() {
        return orientationName;
    }

    public void setOrientationName(String orientationName) {
        this.orientationName = orientationName;
    }

    public String getOutlookWanDocPath() {
        return outlookWanDocPath;
    }

    public void setOutlookWanDocPath(String outlookWanDocPath) {
        this.outlookWanDocPath = outlookWanDocPath;
    }

    public List<PhotosDTO> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosDTO> photos) {
        this.photos = photos;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    /**
     * Returns the labelled text for display; code that needs the bare value, for example to
     * compare or send it, must use getSerialNoNumber.
     */
    public String getSerialNo() {
        return "物业编号："+serialNo;
    }

    public String getSerialNoNumber() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public List<String> getSitePlans() {
        return sitePlans;
    }

    public void setSitePlans(List<String> sitePlans) {
        this.sitePlans = sitePlans;
    }

    public String getSittingRoom() {
        return sittingRoom;
    }

    public void setSittingRoom(String sittingRoom) {
        this.sittingRoom = sittingRoom;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * 租约年期
     * @return
     */
    public String getTermOfYear() {
        return termOfYear;
    }

    public void setTermOfYear(String termOfYear) {
        this.termOfYear = termOfYear;
    }

    /**
     * 更新日期
     * @return
     */
    public String getUpdateDate() {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe. The input is parsed with the full date-time pattern and then
        // formatted again with only the date part, so the time is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date parsedDate = sdf.parse(updateDate);
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            return "更新日期："+sdf.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "更新日期："+updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }




    /**
     * VR全景
     */
    public List<AiDecoratesDTO> getVRs() {
        return vRs;
    }

    public void setVRs(List<AiDecoratesDTO> vRs) {
        this.vRs = vRs;
    }

    public int getVrCount() {
        return vrCount;
    }

    public void setVrCount(int vrCount) {
        this.vrCount = vrCount;
    }

    /**
     * 居室
     * @return
     */
    public String getRoomInfo() {
        // Null or empty counts are shown as "0", so bedroom "3" with no sittingRoom gives "3房0厅".
        String mBedRoom = TextUtils.isEmpty(bedroom)?"0":bedroom;
        String mSittingRoom = TextUtils.isEmpty(sittingRoom)? "0":sittingRoom;
        return mBedRoom+"房"+mSittingRoom+"厅";
    }

    /**
     * Holder used for both the vRs and aiDecorates lists of the outer class; id and serialNo are
     * separate values, and only the outer class knows which list an entry came from.
     */
    public static class AiDecoratesDTO {

        private String deluxe;
        private String featureIcons;   //特色图标
        private int id;      //ai室内样板标识
        private String licenceNo;    //vr许可证号
        private String serialNo;   // 物业编号
        private String source;
        private String vrLink;
        private String vrThumbnail;

        public String getLicenceNo() {
            return licenceNo;
        }

        public void setLicenceNo(String licenceNo) {
            this.licenceNo = licenceNo;
        }

        public String getVrLink() {
            return vrLink;
        }

        public void setVrLink(String vrLink) {
            this.vrLink = vrLink;
        }

        public String getDeluxe() {
            return deluxe;
        }

        public void setDeluxe(String deluxe) {
            this.deluxe = deluxe;
        }

        public String getFeatureIcons() {
            return featureIcons;
        }

        public void setFeatureIcons(String featureIcons) {
            this.featureIcons = featureIcons;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }



        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }



        public String getVrThumbnail() {
            return vrThumbnail;
        }

        public void setVrThumbnail(String vrThumbnail) {
            this.vrThumbnail = vrThumbnail;
        }
    }

    /**
     * Plain holder for the agent shown with the listing. agentChatReady is kept as a String, so
     * callers test its text and not a boolean; every getter returns the stored value unchanged,
     * including null.
     */
    public static class AgentDTO {
        private String agentChatLink;
        private String agentChatReady;
        private String deptId;  //部门ID
        private String email;
        private String empPhoto;
        private int id;
        private String licenceNo;
        private String nameChi;
        private String nameEng;
        private String nickname;
        private String otherName;
        private String owner;
        private String serialNo;
        private String surname;
        private String title;
        private String urlDesc;
        private String virtualPhoneNo;
        private String wechatId;
        private String wechatQrPath;

        public String getAgentChatLink() {
            return agentChatLink;
        }

        public void setAgentChatLink(String agentChatLink) {
            this.agentChatLink = agentChatLink;
        }

        public String getAgentChatReady() {
            return agentChatReady;
        }

        public void setAgentChatReady(String agentChatReady) {
            this.agentChatReady = agentChatReady;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmpPhoto() {
            return empPhoto;
        }

        public void setEmpPhoto(String empPhoto) {
            this.empPhoto = empPhoto;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLicenceNo() {
            return licenceNo;
        }

        public void setLicenceNo(String licenceNo) {
            this.licenceNo = licenceNo;
        }

        public String getNameChi() {
            return nameChi;
        }

        public void setNameChi(String nameChi) {
            this.nameChi = nameChi;
        }

        public String getNameEng() {
            return nameEng;
        }

        public void setNameEng(String nameEng) {
            this.nameEng = nameEng;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOtherName() {
            return otherName;
        }

        public void setOtherName(String otherName) {
            this.otherName = otherName;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getSurname() {
            return surname;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrlDesc() {
            return urlDesc;
        }

        public void setUrlDesc(String urlDesc) {
            this.urlDesc = urlDesc;
        }

        public String getVirtualPhoneNo() {
            return virtualPhoneNo;
        }

        public void setVirtualPhoneNo(String virtualPhoneNo) {
            this.virtualPhoneNo = virtualPhoneNo;
        }

        public String getWechatId() {
            return wechatId;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }

        public String getWechatQrPath() {
            return wechatQrPath;
        }

        public void setWechatQrPath(String wechatQrPath) {
            this.wechatQrPath = wechatQrPath;
        }
    }



    /**
     * Plain holder for one floor plan; floorPlanId is a String and id an int, and both are kept
     * because nothing here links one to the other.
     */
    public static class FloorPlansDTO {
        private String floorPlanId;
        private int id;
        private String name;
        private String serialNo;
        private String source;
        private String wanDocPath;

        public String getFloorPlanId() {
            return floorPlanId;
        }

        public void setFloorPlanId(String floorPlanId) {
            this.floorPlanId = floorPlanId;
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

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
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
     * Plain holder for one photo. dispSeq and groupSeq stay as strings, and this class does no
     * sorting by them, so any ordering is left to callers; imgWidth and imgHeight are 0 when never
     * set.
     */
    public static class PhotosDTO {
        private String dispSeq;
        private String groupSeq;
        private int id;
        private int imgHeight;
        private int imgWidth;
        private String licenceNo;
        private String name;
        private String serialNo;
        private String type;
        private String wanDocPath;

        public String getDispSeq() {
            return dispSeq;
        }

        public void setDispSeq(String dispSeq) {
            this.dispSeq = dispSeq;
        }

        public String getGroupSeq() {
            return groupSeq;
        }

        public void setGroupSeq(String groupSeq) {
            this.groupSeq = groupSeq;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public String getLicenceNo() {
            return licenceNo;
        }

        public void setLicenceNo(String licenceNo) {
            this.licenceNo = licenceNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWanDocPath() {
            return wanDocPath;
        }

        public void setWanDocPath(String wanDocPath) {
            this.wanDocPath = wanDocPath;
        }
    }

    /**
     * Estate-level data attached to a listing through communityVO. Its getters add "--"
     * placeholders and unit suffixes much like the outer class, but its own copy of
     * marketStatUnitPriceOverEstPriceChg is set separately and handles unparsable input
     * differently.
     */
    public static class CommunityVODTO {
        private String address;  //地址
        private String avgNetFtCNPrice;  //平均每平方价格
        /**
         * Kept as an int while avgNetFtCNPrice is a String; getCommunityAvgNetFtPrice formats this
         * one and getAvgNetFtCNPrice returns the other raw.
         */
        private int avgNetFtPrice;
        private String carpark;
        private String estateId;
        private String facilityGroup;
        private String firstOpDate;
        private int houseAge;  //房龄
        private String housePropertyNum;  //大厦编号
        private int id;
        private String intSmDistrictId;  //区域
        private String marketStatNetFtPrice;  //市场统计净面积价
        private String marketStatNetFtPriceChg;
        private int marketStatTxCount;
        private String marketStatUnitPriceOverEstPriceChg;
        private String maxArea;//建筑面积最大
        private int maxNetFtPrice;
        /**
         * Int fields default to 0 when never set, so an unset minimum or maximum price reads as 0
         * and not as missing.
         */
        private int maxPrice;//售价最大
        private String merits;
        private String minArea;//建筑面积最小
        private int minNetFtPrice;
        private int minPrice;//售价最小
        private String nameChi;
        private String nameEn;
        private String noOfStoreys;  //楼层数
        private String schoolNetPrimaryId;
        private String schoolNetSecondaryName;
        private int sellCount;
        private String termOfYear;
        private String totalFlats;  //总住户数

        public String getAvgNetFtCNPrice() {
            return avgNetFtCNPrice;
        }

        public void setAvgNetFtCNPrice(String avgNetFtCNPrice) {
            this.avgNetFtCNPrice = avgNetFtCNPrice;
        }

        /**
         * 建筑面积最小最大范围
         * @return
         */
        public String getArea() {
            // Picks one of four shapes based on which bounds are present: both give "a~b㎡", only
            // min gives "a~ ㎡", only max gives " ~b㎡", and neither gives "--㎡". Each present bound
            // goes through AreaUtils.getFeet. Unlike the outer getCnArea, no exception from that
            // call is caught here.
            if (!TextUtils.isEmpty(minArea)&&!TextUtils.isEmpty(maxArea)) {
                return AreaUtils.getFeet(minArea)+"~"+AreaUtils.getFeet(maxArea)+"㎡";
            } else if (!TextUtils.isEmpty(minArea)) {
                return AreaUtils.getFeet(minArea)+"~ ㎡";
            } else if (!TextUtils.isEmpty(maxArea)) {
                return " ~"+AreaUtils.getFeet(maxArea)+"㎡";
            }
            return "--㎡";
        }

        public String getMerits() {
            // Null or empty gives "--"; getCarpark, getNoOfStoreys and getTermOfYear in this class
            // follow the same rule.
            if (TextUtils.isEmpty(merits)) {
                return "--";
            }
            return merits;
        }

        public void setMerits(String merits) {
            this.merits = merits;
        }

        public String getCarpark() {
            if (TextUtils.isEmpty(carpark)) {
                return "--";
            }
            return carpark;
        }

        public void setCarpark(String carpark) {
            this.carpark = carpark;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAvgNetFtPrice() {
            return avgNetFtPrice;
        }

        /**
         * 平均折合价
         * @return
         */
        public String getCommunityAvgNetFtPrice() {
            // The int default of 0 shows as "0元/㎡" when no average was set.
            return avgNetFtPrice+BUILD_RMB_PRICE;
        }

        public void setAvgNetFtPrice(int avgNetFtPrice) {
            this.avgNetFtPrice = avgNetFtPrice;
        }

        public String getEstateId() {
            return estateId;
        }

        public void setEstateId(String estateId) {
            this.estateId = estateId;
        }

        public String getFacilityGroup() {
            return facilityGroup;
        }

        public void setFacilityGroup(String facilityGroup) {
            this.facilityGroup = facilityGroup;
        }

        public String getFirstOpDate() {
            // Starts from the raw text so that every failure path returns it unchanged, including
            // null. A value in the "yyyy-MM-dd HH:mm:ss" pattern is cut down to its calendar year
            // followed by 年.
            String firstDate=firstOpDate;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date parseDate = format.parse(firstOpDate);
                // The Calendar and the parser both use the default time zone, so the year read
                // back matches the one in the parsed text.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parseDate);
                firstDate = calendar.get(Calendar.YEAR)+"年";
            } catch (Exception e) {
                // unparsable dates are returned unchanged
            }
            return firstDate;
        }

        public void setFirstOpDate(String firstOpDate) {
            this.firstOpDate = firstOpDate;
        }

        /**
         * 房龄
         * @return
         */
        public String getHouseAge() {
            // houseAge is an int here, so an unset value shows as "0年", whereas the outer
            // getHouseAge shows "null年".
            return houseAge+"年";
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

        public String getSchoolNet() {
            // Each school part that is null or empty becomes "--", so with neither set the result
            // is "小学：--；中学：--".
            return "小学："+(TextUtils.isEmpty(schoolNetPrimaryId)?"--":schoolNetPrimaryId)+"；"+"中学："+(TextUtils.isEmpty(schoolNetSecondaryName)?"--":schoolNetSecondaryName);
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

        public String getMarketStatNetFtPrice() {
            // Appends 元/㎡ with no empty check, so a null value gives "null元/㎡"; the outer
            // getHkAvrPrice reads this same field directly and appends /呎 instead.
            return marketStatNetFtPrice+BUILD_RMB_PRICE;
        }

        public void setMarketStatNetFtPrice(String marketStatNetFtPrice) {
            this.marketStatNetFtPrice = marketStatNetFtPrice;
        }

        /**
         * 价格变化百分比
         * @return
         */
        public String getMarketStatNetFtPriceChg() {

            // There is no empty check before parsing, so null or empty input fails to parse and
            // comes back as "null%" or "%". Positive numbers get a plus, so "1.2" gives "+1.2%".
            double change;
            try {
                change = Double.parseDouble(marketStatNetFtPriceChg);
            } catch (Exception e) {
                return marketStatNetFtPriceChg+"%";
            }
            if (change > 0) {
                return "+"+marketStatNetFtPriceChg+"%";
            }
            return marketStatNetFtPriceChg+"%";
        }

        public void setMarketStatNetFtPriceChg(String marketStatNetFtPriceChg) {
            this.marketStatNetFtPriceChg = marketStatNetFtPriceChg;
        }

        /**
         * 估价差
         * @return
         */
        public String getMarketStatUnitPriceOverEstPriceChg() {
            // Unlike the outer method of the same name, text that cannot be parsed is returned
            // with "%" added instead of "--", so "n/a" gives "n/a%". Empty still gives "--", and a
            // positive value such as "4" gives "+4%".
            if (TextUtils.isEmpty(marketStatUnitPriceOverEstPriceChg)) {
                return "--";
            }
            double change;
            try {
                change = Double.parseDouble(marketStatUnitPriceOverEstPriceChg);
            } catch (Exception e) {
                return marketStatUnitPriceOverEstPriceChg+"%";
            }
            if (change > 0) {
                return "+"+marketStatUnitPriceOverEstPriceChg+"%";
            }
            return marketStatUnitPriceOverEstPriceChg+"%";
        }

        public void setMarketStatUnitPriceOverEstPriceChg(String marketStatUnitPriceOverEstPriceChg) {
            this.marketStatUnitPriceOverEstPriceChg = marketStatUnitPriceOverEstPriceChg;
        }

        public int getMarketStatTxCount() {
            return marketStatTxCount;
        }

        public void setMarketStatTxCount(int marketStatTxCount) {
            this.marketStatTxCount = marketStatTxCount;
        }

        public String getMaxArea() {
            return maxArea;
        }

        public void setMaxArea(String maxArea) {
            this.maxArea = maxArea;
        }

        public int getMaxNetFtPrice() {
            return maxNetFtPrice;
        }

        public void setMaxNetFtPrice(int maxNetFtPrice) {
            this.maxNetFtPrice = maxNetFtPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getMinArea() {
            return minArea;
        }

        public void setMinArea(String minArea) {
            this.minArea = minArea;
        }

        public int getMinNetFtPrice() {
            return minNetFtPrice;
        }

        public void setMinNetFtPrice(int minNetFtPrice) {
            this.minNetFtPrice = minNetFtPrice;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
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

        public String getNoOfStoreys() {
            if (TextUtils.isEmpty(noOfStoreys)) {
                return "--";
            }
            return noOfStoreys;
        }

        public void setNoOfStoreys(String noOfStoreys) {
            this.noOfStoreys = noOfStoreys;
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

        public int getSellCount() {
            return sellCount;
        }

        public void setSellCount(int sellCount) {
            this.sellCount = sellCount;
        }

        public String getTermOfYear() {
            if (TextUtils.isEmpty(termOfYear)) {
                return "--";
            }
            return termOfYear;
        }

        public void setTermOfYear(String termOfYear) {
            this.termOfYear = termOfYear;
        }

        /**
         * Kept as a String and returned as is, with no "--" placeholder, unlike the neighbouring
         * estate getters.
         */
        public String getTotalFlats() {
            return totalFlats;
        }

        public void setTotalFlats(String totalFlats) {
            this.totalFlats = totalFlats;
        }
    }
}

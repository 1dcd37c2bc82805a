/*
 * Holds a nested, mutable result object: a list of entries, each joining one house record with a
 * list of agent records and an int named houseHot. Every class is a plain bean whose fields are
 * read and written only through paired getters and setters, with no validation, no copying and no
 * state shared between instances. Four coordinate getters turn null into an empty string; every
 * other getter returns exactly the stored value or reference. Null lists and null nested beans
 * therefore reach callers unchanged. The outer class adds the data list to whatever BaseResponse
 * already carries.
 */
package com.belvotec.android.entity.Response;

import cn.com.belvotec.module_base.bean.response.BaseResponse;

import java.util.List;

/**
 * Code that reads this response must check getData() for null. The data field starts as null until
 * setData is called, and nothing here supplies an empty list in its place.
 */
public class ExponentGardenHouseResponse extends BaseResponse {

    /**
     * Null until setData runs. A null list and an empty list are different states, so a caller
     * that only iterates should handle both in the same way.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up
     * through getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry: a house, its agent list and houseHot. The house and agent fields are set
     * independently, so an entry can have a house with a null or empty agent list, or agents with
     * a null house.
     */
    public static class DataBean {

        /**
         * A primitive int, so an entry whose setter was never called reads 0, and that cannot be
         * told apart from an explicit 0.
         */
        private int houseHot;

        /**
         * Both references are null until their setters run. Callers must null-check house before
         * reading its fields and must null-check agent before iterating it.
         */
        private HouseBean house;
        private List<AgentBean> agent;

        public int getHouseHot() {
            return houseHot;
        }

        public void setHouseHot(int houseHot) {
            this.houseHot = houseHot;
        }
        public HouseBean getHouse() {
            return house;
        }

        public void setHouse(HouseBean house) {
            this.house = house;
        }

        /**
         * Returns the live list, so sorting or trimming it in place alters this entry.
         */
        public List<AgentBean> getAgent() {
            return agent;
        }

        public void setAgent(List<AgentBean> agent) {
            this.agent = agent;
        }

        /**
         * A flat record of one listing, built from three kinds of field: String, primitive int and
         * untyped Object. Only mapx and mapy have null-safe getters; any other String getter here
         * may return null.
         */
        public static class HouseBean {

            private String nid;
            private String solrCore;
            private String cityCore;
            private String pid;
            private String gid;
            /**
             * gardenid and gardenname are set separately, and nothing here keeps them consistent
             * with each other.
             */
            private String gardenid;
            private String gardenname;
            private String advTitle;
            /**
             * bedroom, livingroom and bathroom are Strings, not ints. Arithmetic on them needs
             * Integer.parseInt or similar, which throws NumberFormatException on null, empty or
             * non-numeric text.
             */
            private String bedroom;
            private String livingroom;
            private String bathroom;
            /**
             * buildArea and the other int fields hold whole numbers only and read 0 when never
             * set. These include price, rent, avgprice, firstPay, monthSupply, carparknum,
             * finparkcost, foutparkcost and the Num fields. A caller cannot tell a missing value
             * from zero.
             */
            private int buildArea;
            private String direction;
            private String propertyType;
            private String description;
            /**
             * Every house carries both price and rent. Whichever one was never set reads 0.
             */
            private int price;
            private int rent;
            private int avgprice;
            private String preAreaName;
            /**
             * houseAge and the other Object-typed fields accept any value at all. These include
             * saleNum, rentNum, roomstructural, shopWidth, shopHight, airCondiType, shopLabel,
             * officebuildlv, procuration and frentfacilities. Code that reads them must check the
             * runtime type with instanceof before casting, or a ClassCastException follows.
             */
            private Object houseAge;
            private String floorType;
            private int firstPay;
            private int monthSupply;
            /**
             * totalfloor is kept as text, unlike the int counts in this class, so comparing it
             * with a number needs parsing first.
             */
            private String totalfloor;
            private String listingType;
            private String decoration;
            private String buildtime;
            private String address;
            private Object saleNum;
            private Object rentNum;
            private String fid;
            private String areaName;
            private String imgPath;
            private String mapx;
            private String mapy;
            private Object roomstructural;
            private String developer;
            private Object shopWidth;
            private Object shopHight;
            private Object airCondiType;
            private Object shopLabel;
            /**
             * managementcharge is a String, unlike the int cost fields near it, so it cannot be
             * added to them without parsing first.
             */
            private String managementcharge;
            private Object officebuildlv;
            private int carparknum;
            private int finparkcost;
            private int foutparkcost;
            private Object procuration;
            private String number;
            /**
             * Stored exactly as given, with no check that the text is a well-formed URL.
             */
            private String houseLinkUrl;
            private Object frentfacilities;
            /**
             * trafficNum through comfortNum are ints that each default to 0. Nothing here bounds
             * their range, so negative or very large values are kept as set.
             */
            private int trafficNum;
            private int hospitalNum;
            private int noiseNum;
            private int atmosphereNum;
            private int bussnessNum;
            private int eduNum;
            private int increaseNum;
            private int comfortNum;

            private String rentPayType;
            /**
             * publishTime is plain text and is never parsed into a date here. Comparing two values
             * with compareTo orders them as text, not as points in time.
             */
            private String publishTime;

            public String getNid() {
                return nid;
            }

            public void setNid(String nid) {
                this.nid = nid;
            }

            public String getSolrCore() {
                return solrCore;
            }

            public void setSolrCore(String solrCore) {
                this.solrCore = solrCore;
            }

            public String getCityCore() {
                return cityCore;
            }

            public void setCityCore(String cityCore) {
                this.cityCore = cityCore;
            }

            public String getGardenid() {
                return gardenid;
            }

            public void setGardenid(String gardenid) {
                this.gardenid = gardenid;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getGardenname() {
                return gardenname;
            }

            public void setGardenname(String gardenname) {
                this.gardenname = gardenname;
            }

            public String getAdvTitle() {
                return advTitle;
            }

            public void setAdvTitle(String advTitle) {
                this.advTitle = advTitle;
            }

            public String getBedroom() {
                return bedroom;
            }

            public void setBedroom(String bedroom) {
                this.bedroom = bedroom;
            }

            public String getLivingroom() {
                return livingroom;
            }

            public void setLivingroom(String livingroom) {
                this.livingroom = livingroom;
            }

            public String getBathroom() {
                return bathroom;
            }

            public void setBathroom(String bathroom) {
                this.bathroom = bathroom;
            }

            public int getBuildArea() {
                return buildArea;
            }

            public void setBuildArea(int buildArea) {
                this.buildArea = buildArea;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getRent() {
                return rent;
            }

            public void setRent(int rent) {
                this.rent = rent;
            }

            public int getAvgprice() {
                return avgprice;
            }

            public void setAvgprice(int avgprice) {
                this.avgprice = avgprice;
            }

            public String getPreAreaName() {
                return preAreaName;
            }

            public void setPreAreaName(String preAreaName) {
                this.preAreaName = preAreaName;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }


            public Object getHouseAge() {
                return houseAge;
            }

            public void setHouseAge(Object houseAge) {
                this.houseAge = houseAge;
            }

            public String getFloorType() {
                return floorType;
            }

            public void setFloorType(String floorType) {
                this.floorType = floorType;
            }

            public int getFirstPay() {
                return firstPay;
            }

            public void setFirstPay(int firstPay) {
                this.firstPay = firstPay;
            }

            public int getMonthSupply() {
                return monthSupply;
            }

            public void setMonthSupply(int monthSupply) {
                this.monthSupply = monthSupply;
            }

            public String getTotalfloor() {
                return totalfloor;
            }

            public void setTotalfloor(String totalfloor) {
                this.totalfloor = totalfloor;
            }

            public String getListingType() {
                return listingType;
            }

            public void setListingType(String listingType) {
                this.listingType = listingType;
            }

            public String getDecoration() {
                return decoration;
            }

            public void setDecoration(String decoration) {
                this.decoration = decoration;
            }

            public String getBuildtime() {
                return buildtime;
            }

            public void setBuildtime(String buildtime) {
                this.buildtime = buildtime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public Object getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(Object saleNum) {
                this.saleNum = saleNum;
            }

            public Object getRentNum() {
                return rentNum;
            }

            public void setRentNum(Object rentNum) {
                this.rentNum = rentNum;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            /**
             * Returns "" when mapx is null, so callers can call isEmpty() or concatenate without a
             * null check. For example, setMapx(null) then getMapx() gives "", the same result as
             * setMapx(""), so those two cases cannot be told apart through this getter.
             */
            public String getMapx() {
                return mapx == null ? "" : mapx;
            }

            /**
             * Stores null as given. The substitution happens only on read, so the field itself can
             * still be null.
             */
            public void setMapx(String mapx) {
                this.mapx = mapx;
            }

            /**
             * Applies the same null-to-empty rule to mapy. A caller that needs both coordinates
             * should check that neither result is empty before using the pair.
             */
            public String getMapy() {
                return mapy == null ? "" : mapy;
            }

            public void setMapy(String mapy) {
                this.mapy = mapy;
            }

            public Object getRoomstructural() {
                return roomstructural;
            }

            public void setRoomstructural(Object roomstructural) {
                this.roomstructural = roomstructural;
            }

            public String getDeveloper() {
                return developer;
            }

            public void setDeveloper(String developer) {
                this.developer = developer;
            }

            public Object getShopWidth() {
                return shopWidth;
            }

            public void setShopWidth(Object shopWidth) {
                this.shopWidth = shopWidth;
            }

            public Object getShopHight() {
                return shopHight;
            }

            public void setShopHight(Object shopHight) {
                this.shopHight = shopHight;
            }

            public Object getAirCondiType() {
                return airCondiType;
            }

            public void setAirCondiType(Object airCondiType) {
                this.airCondiType = airCondiType;
            }

            public Object getShopLabel() {
                return shopLabel;
            }

            public void setShopLabel(Object shopLabel) {
                this.shopLabel = shopLabel;
            }

            public String getManagementcharge() {
                return managementcharge;
            }

            public void setManagementcharge(String managementcharge) {
                this.managementcharge = managementcharge;
            }

            public Object getOfficebuildlv() {
                return officebuildlv;
            }

            public void setOfficebuildlv(Object officebuildlv) {
                this.officebuildlv = officebuildlv;
            }

            public int getCarparknum() {
                return carparknum;
            }

            public void setCarparknum(int carparknum) {
                this.carparknum = carparknum;
            }

            public int getFinparkcost() {
                return finparkcost;
            }

            public void setFinparkcost(int finparkcost) {
                this.finparkcost = finparkcost;
            }

            public int getFoutparkcost() {
                return foutparkcost;
            }

            public void setFoutparkcost(int foutparkcost) {
                this.foutparkcost = foutparkcost;
            }

            public Object getProcuration() {
                return procuration;
            }

            public void setProcuration(Object procuration) {
                this.procuration = procuration;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getHouseLinkUrl() {
                return houseLinkUrl;
            }

            public void setHouseLinkUrl(String houseLinkUrl) {
                this.houseLinkUrl = houseLinkUrl;
            }

            public Object getFrentfacilities() {
                return frentfacilities;
            }

            public void setFrentfacilities(Object frentfacilities) {
                this.frentfacilities = frentfacilities;
            }

            public int getTrafficNum() {
                return trafficNum;
            }

            public void setTrafficNum(int trafficNum) {
                this.trafficNum = trafficNum;
            }

            public int getHospitalNum() {
                return hospitalNum;
            }

            public void setHospitalNum(int hospitalNum) {
                this.hospitalNum = hospitalNum;
            }

            public int getNoiseNum() {
                return noiseNum;
            }

            public void setNoiseNum(int noiseNum) {
                this.noiseNum = noiseNum;
            }

            public int getAtmosphereNum() {
                return atmosphereNum;
            }

            public void setAtmosphereNum(int atmosphereNum) {
                this.atmosphereNum = atmosphereNum;
            }

            public int getBussnessNum() {
                return bussnessNum;
            }

            public void setBussnessNum(int bussnessNum) {
                this.bussnessNum = bussnessNum;
            }

            public int getEduNum() {
                return eduNum;
            }

            public void setEduNum(int eduNum) {
                this.eduNum = eduNum;
            }

            public int getIncreaseNum() {
                return increaseNum;
            }

            public void setIncreaseNum(int increaseNum) {
                this.increaseNum = increaseNum;
            }

            public int getComfortNum() {
                return comfortNum;
            }

            public void setComfortNum(int comfortNum) {
                this.comfortNum = comfortNum;
            }

            public String getRentPayType() {
                return rentPayType;
            }

            public void setRentPayType(String rentPayType) {
                this.rentPayType = rentPayType;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }
        }

        /**
         * A flat record of one agent. Like HouseBean, it mixes String, int and Object fields, and
         * only the orgfmapx and orgfmapy getters replace null with an empty string.
         */
        public static class AgentBean {

            private String pfid;
            private String pfnumber;
            private String pfname;
            private String pfkorgid;
            private String pfsex;
            /**
             * pfworkphone, pfworkyear and orgfaddress are Object-typed, unlike the String pfphone.
             * Reading them as text needs an instanceof check or String.valueOf, and String.valueOf
             * turns null into the four-letter text "null".
             */
            private Object pfworkphone;
            private String pfphone;
            private String pfphoto;
            private Object pfworkyear;
            private String orgfname;
            private String orgfmapy;
            private Object orgfaddress;
            private String orgfmapx;
            private String job;
            private String displayname;
            /**
             * imId and neteaseImId are separate Strings with no rule tying them together. Either
             * may be null while the other is set.
             */
            private String imId;
            /**
             * familiarGardens is one String, not a list. Splitting it into several values, if
             * needed, is left to the caller.
             */
            private String familiarGardens;
            /**
             * fansNum and lookNum are ints that read 0 until set.
             */
            private int fansNum;
            private int lookNum;
            private String cityName;
            private String neteaseImId;


            public String getPfid() {
                return pfid;
            }

            public void setPfid(String pfid) {
                this.pfid = pfid;
            }

            public String getPfnumber() {
                return pfnumber;
            }

            public void setPfnumber(String pfnumber) {
                this.pfnumber = pfnumber;
            }

            public String getPfname() {
                return pfname;
            }

            public void setPfname(String pfname) {
                this.pfname = pfname;
            }

            public String getPfkorgid() {
                return pfkorgid;
            }

            public void setPfkorgid(String pfkorgid) {
                this.pfkorgid = pfkorgid;
            }

            public String getPfsex() {
                return pfsex;
            }

            public void setPfsex(String pfsex) {
                this.pfsex = pfsex;
            }

            public Object getPfworkphone() {
                return pfworkphone;
            }

            public void setPfworkphone(Object pfworkphone) {
                this.pfworkphone = pfworkphone;
            }

            public String getPfphone() {
                return pfphone;
            }

            public void setPfphone(String pfphone) {
                this.pfphone = pfphone;
            }

            public String getPfphoto() {
                return pfphoto;
            }

            public void setPfphoto(String pfphoto) {
                this.pfphoto = pfphoto;
            }

            public Object getPfworkyear() {
                return pfworkyear;
            }

            public void setPfworkyear(Object pfworkyear) {
                this.pfworkyear = pfworkyear;
            }

            public String getOrgfname() {
                return orgfname;
            }

            public void setOrgfname(String orgfname) {
                this.orgfname = orgfname;
            }

            /**
             * Returns "" for null, with the same rule as getMapy in HouseBean. orgfmapx and
             * orgfmapy are stored independently, so one can be empty while the other holds text.
             */
            public String getOrgfmapy() {
                return orgfmapy == null ? "" : orgfmapy;
            }

            public void setOrgfmapy(String orgfmapy) {
                this.orgfmapy = orgfmapy;
            }

            public Object getOrgfaddress() {
                return orgfaddress;
            }

            public void setOrgfaddress(Object orgfaddress) {
                this.orgfaddress = orgfaddress;
            }

            /**
             * Applies the same null-to-empty rule to orgfmapx. For example, setOrgfmapx(null)
             * followed by this call yields "".
             */
            public String getOrgfmapx() {
                return orgfmapx == null ? "" : orgfmapx;
            }

            public void setOrgfmapx(String orgfmapx) {
                this.orgfmapx = orgfmapx;
            }

            public String getJob() {
                return job;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public String getDisplayname() {
                return displayname;
            }

            public void setDisplayname(String displayname) {
                this.displayname = displayname;
            }

            public String getImId() {
                return imId;
            }

            public void setImId(String imId) {
                this.imId = imId;
            }

            public String getFamiliarGardens() {
                return familiarGardens;
            }

            public void setFamiliarGardens(String familiarGardens) {
                this.familiarGardens = familiarGardens;
            }

            public int getFansNum() {
                return fansNum;
            }

            public void setFansNum(int fansNum) {
                this.fansNum = fansNum;
            }

            public int getLookNum() {
                return lookNum;
            }

            public void setLookNum(int lookNum) {
                this.lookNum = lookNum;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getNeteaseImId() {
                return neteaseImId;
            }

            public void setNeteaseImId(String neteaseImId) {
                this.neteaseImId = neteaseImId;
            }
        }
    }
}

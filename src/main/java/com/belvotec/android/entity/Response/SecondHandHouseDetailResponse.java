/*
 * Models the payload of a second-hand house detail reply: an outer response inherits from
 * BaseResponse and adds one DataBean. That DataBean holds the main listing, its agents,
 * recommended listings, image strings, active entries, a heat count, a view record and a list of
 * name/value/key entries. Data flows one way: setters fill the fields, and readers walk from data
 * to a nested bean to a field. No class declares a constructor, so every field starts at its Java
 * default (null, zero or false) until a setter runs. The only logic is in the coordinate getters,
 * which turn null into an empty string; every other method reads or writes one field.
 */
package com.belvotec.android.entity.Response;

import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailActiveBean;
import cn.com.belvotec.module_base.bean.response.BaseResponse;

import java.util.List;

/**
 * Adds a single payload field to what BaseResponse carries. Nothing is validated here, so a
 * response whose data is null is a legal state that readers must handle.
 */
public class SecondHandHouseDetailResponse extends BaseResponse {

    /**
     * Null until setData runs. A chain such as getData().getSecondHouse().getPrice() throws
     * NullPointerException if either link is missing, so each level needs its own check.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through the returned object
     * show up in this response and in anyone else holding it.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference. Passing null clears it, and the previous DataBean is
     * not merged in.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer response instance. Its sections
     * are independent, and setting one never touches another.
     */
    public static class DataBean {

        /**
         * Holds RecommendHouseBean entries, a separate class from SecondHouseBean even though many
         * field names match. The two declare several of those fields with different types, so
         * values cannot be copied across by name alone.
         */
        private List<RecommendHouseBean> recommendHouse;

        /**
         * Image entries are plain strings with no format check. The list may be null, empty or
         * hold duplicates, and its order is whatever the setter received.
         */
        private List<String> img;

        /**
         * The element type comes from the newhouse bean package, so changes to
         * HouseDetailActiveBean also change what this model holds.
         */
        private List<HouseDetailActiveBean> active;

        /**
         * 本平台房源热度
         */
        private int houseHot;

        /**
         * 房源被浏览情况
         */
        private WatchRecord watchRecord;

        /**
         * Declared above its field. Java resolves instance fields anywhere in the class body, so
         * the position of the declaration has no effect.
         */
        public List<MidlandNum> getMidlandNumList() {
            return midlandNumList;
        }

        /**
         * Stores the caller's list reference directly, so later edits the caller makes to that
         * list are visible through getMidlandNumList.
         */
        public void setMidlandNumList(List<MidlandNum> midlandNumList) {
            this.midlandNumList = midlandNumList;
        }

        /**
         * Null until set. Nothing prevents two MidlandNum entries in this list from sharing the
         * same key.
         */
        private List<MidlandNum> midlandNumList;

        /**
         * An empty list and a null list are distinct states, so code that iterates the agents must
         * guard against null.
         */
        private List<AgentBean> agent;

        /**
         * Returns the main listing bean, or null until setSecondHouse runs.
         */
        public SecondHouseBean getSecondHouse() {
            return secondHouse;
        }

        public void setSecondHouse(SecondHouseBean secondHouse) {
            this.secondHouse = secondHouse;
        }

        /**
         * The primary listing. Its getMapx and getMapy never return null, unlike most of its other
         * getters.
         */
        private SecondHouseBean secondHouse;

        /**
         * Primitive int, so an absent value reads as 0 and cannot be told apart from a genuine
         * zero.
         */
        public int getHouseHot() {
            return houseHot;
        }

        public void setHouseHot(int houseHot) {
            this.houseHot = houseHot;
        }

        /**
         * May be null. Once the record exists, its counters are primitives and read as 0 rather
         * than null.
         */
        public WatchRecord getWatchRecord() {
            return watchRecord;
        }

        public void setWatchRecord(WatchRecord watchRecord) {
            this.watchRecord = watchRecord;
        }

        /**
         * Returns the live list, so sorting or removing entries on it alters this bean's state.
         */
        public List<AgentBean> getAgent() {
            return agent;
        }

        public void setAgent(List<AgentBean> agent) {
            this.agent = agent;
        }

        /**
         * Returns the stored list unchanged, possibly null.
         */
        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public List<RecommendHouseBean> getRecommendHouse() {
            return recommendHouse;
        }

        public void setRecommendHouse(List<RecommendHouseBean> recommendHouse) {
            this.recommendHouse = recommendHouse;
        }

        /**
         * Returns the stored list of HouseDetailActiveBean entries as-is, possibly null.
         */
        public List<HouseDetailActiveBean> getActive() {
            return active;
        }

        public void setActive(List<HouseDetailActiveBean> active) {
            this.active = active;
        }

        /**
         * Three int counters plus a list of per-agent entries. Nothing keeps total consistent with
         * the other counters or with the sum of counts in agentRecord, so each value is only what
         * was set.
         */
        public static class WatchRecord {

            /**
             * Defaults to 0. There is no range check, so a negative value is stored as given.
             */
            private int total;
            /**
             * Like total, this is an independent int that is not derived from the record list.
             */
            private int seven;
            private int video;
            /**
             * Per-agent records, which may be null or empty when none were set.
             */
            private List<AgentRecordBean> agentRecord;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getSeven() {
                return seven;
            }

            public void setSeven(int seven) {
                this.seven = seven;
            }

            public int getVideo() {
                return video;
            }

            public void setVideo(int video) {
                this.video = video;
            }

            public List<AgentRecordBean> getAgentRecord() {
                return agentRecord;
            }

            public void setAgentRecord(List<AgentRecordBean> agentRecord) {
                this.agentRecord = agentRecord;
            }

            /**
             * One entry per agent. The count is an int, and time stays a raw string that this
             * class never parses, so any formatting or ordering by time happens in the reader.
             */
            public static class AgentRecordBean {

                /**
                 * Identifier kept as a string. Nothing here checks that it matches an AgentBean in
                 * the agent list.
                 */
                private String agentId;
                private int count;
                private String agentName;
                /**
                 * Raw text, so sorting entries by it compares characters rather than instants.
                 */
                private String time;

                public String getAgentId() {
                    return agentId;
                }

                public void setAgentId(String agentId) {
                    this.agentId = agentId;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public String getAgentName() {
                    return agentName;
                }

                public void setAgentName(String agentName) {
                    this.agentName = agentName;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }


        /**
         * Flat description of one agent. Its numeric fields are ints defaulting to 0, several
         * contact and address fields are typed Object, and it keeps two separate IM identifiers.
         */
        public static class AgentBean {
            /**
             * Primitive, so a missing value reads as 0.
             */
            private int fansNum;
            /**
             * Separate from neteaseImId below. The two getters return different fields, and
             * filling one does not fill the other.
             */
            private String imId;
            /**
             * The pf-prefixed fields are plain strings kept as they stand, with no format checks.
             */
            private String pfid;
            private String pfnumber;
            private String pfname;
            private String pfkorgid;
            private String pfsex;
            /**
             * Typed Object, so the stored value may be a string, a number or any other type.
             * Readers must check its type and guard against null before casting or calling
             * toString.
             */
            private Object pfworkphone;
            private String pfphone;
            private String pfphoto;
            /**
             * Also Object, so do not assume it holds an integer.
             */
            private Object pfworkyear;
            private String orgfname;
            private String orgfmapy;
            /**
             * Object as well, while the neighbouring orgfname and coordinate fields are strings.
             */
            private Object orgfaddress;
            /**
             * Read through getOrgfmapx, which maps null to an empty string. The paired orgfmapy
             * getter does not do this, so null can still reach callers for that coordinate.
             */
            private String orgfmapx;
            private String job;
            private String displayname;
            /**
             * lookNum and star are primitives. No range limit is applied to star, so any int is
             * accepted.
             */
            private int lookNum;
            private int star;
            /**
             * One string rather than a list, so if it carries several names, splitting them is the
             * reader's job.
             */
            private String familiarGardens;
            /**
             * The explicit false matches the Java default, so the initializer only documents the
             * starting state.
             */
            private boolean isCollection = false;
            /**
             * 经纪人网易IM ID
             */
            private String neteaseImId;

            // 经纪人所属城市名称
            private String cityName;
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

            /**
             * Returns the raw Object, so cast only after an instanceof check.
             */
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

            /**
             * Returns the raw Object, which may be null or of any type.
             */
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
             * Returns the field unchanged, so this can be null while getOrgfmapx returns an empty
             * string for the same missing input.
             */
            public String getOrgfmapy() {
                return orgfmapy;
            }

            public void setOrgfmapy(String orgfmapy) {
                this.orgfmapy = orgfmapy;
            }

            /**
             * Returns the raw Object, with no conversion to text.
             */
            public Object getOrgfaddress() {
                return orgfaddress;
            }

            public void setOrgfaddress(Object orgfaddress) {
                this.orgfaddress = orgfaddress;
            }

            /**
             * Null becomes an empty string, so callers can call string methods without a null
             * check. An empty result means the field was null or was set empty, and the two cannot
             * be told apart.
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

            /**
             * Returns imId only; neteaseImId has its own getter.
             */
            public String getImId() {
                return imId;
            }

            public void setImId(String imId) {
                this.imId = imId;
            }

            /**
             * Returns 0 when the value was never set.
             */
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

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public String getFamiliarGardens() {
                return familiarGardens;
            }

            public void setFamiliarGardens(String familiarGardens) {
                this.familiarGardens = familiarGardens;
            }

            /**
             * Following JavaBeans naming, this getter and setCollection expose a boolean property
             * named collection, while the field is named isCollection. Tools that map by field and
             * tools that map by accessor therefore see different names.
             */
            public boolean isCollection() {
                return isCollection;
            }

            /**
             * Writes the isCollection field. The parameter name differs from the field, so no this
             * qualifier is needed.
             */
            public void setCollection(boolean collection) {
                isCollection = collection;
            }

            /**
             * Distinct from getImId, and returns null until setNeteaseImId runs.
             */
            public String getNeteaseImId() {
                return neteaseImId;
            }

            public void setNeteaseImId(String neteaseImId) {
                this.neteaseImId = neteaseImId;
            }

            /**
             * Plain string, null until set.
             */
            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }
        }


        /**
         * A recommended listing entry. Its field names mostly mirror SecondHouseBean, but
         * airCondiType, buildtime, saleNum, rentNum, officebuildlv, procuration, frentfacilities
         * and the shop fields are Object here and String or int there. avgprice is int here but
         * double there. It also lacks avgrent, publishTime, rentPayType, cityName and the
         * collection flags.
         */
        public static class RecommendHouseBean {

            /**
             * cityCore and solrCore are plain strings kept as they stand; this class attaches no
             * behaviour to them.
             */
            private String cityCore;
            private String solrCore;
            /**
             * Object here but String in SecondHouseBean, so converting between the two beans needs
             * a type check.
             */
            private Object airCondiType;
            private String gardenid;
            /**
             * nid, gardenid, pid, gid and fid are separate string identifiers, and none is derived
             * from another.
             */
            private String nid;

            /**
             * Stored as given, with no check that it is a well-formed URL.
             */
            private String houseLinkUrl;
            /**
             * 下列为校核器POI相关数据
             * 距离地铁
             */
            private int trafficNum;
            /**
             * 医院
             */
            private int hospitalNum;
            /**
             * 噪音污染
             */
            private int noiseNum;
            /**
             * 大气污染
             */
            private int atmosphereNum;
            /**
             * 商圈
             */
            private int bussnessNum;
            /**
             * 教育
             */
            private int eduNum;
            /**
             * 升值潜力
             */
            private int increaseNum;
            /**
             * 舒适度
             */
            private int comfortNum;

            private String pid;
            private String gid;
            private String gardenname;
            private String advTitle;
            private String bedroom;
            private String livingroom;
            private String bathroom;
            /**
             * An int cannot hold a fractional area, so a value such as 89.5 must be rounded before
             * setBuildArea.
             */
            private int buildArea;
            private String fid;
            private String direction;
            private String propertyType;
            private String description;
            /**
             * price is a double while rent and avgprice are ints. Arithmetic that mixes them is
             * done in double, but dividing two ints truncates the fraction.
             */
            private double price;
            private int rent;
            /**
             * int here but double in SecondHouseBean. Passing this getter's result to that bean's
             * setAvgprice widens without loss. The reverse needs an explicit cast that truncates,
             * so 12345.9 becomes 12345.
             */
            private int avgprice;
            private String preAreaName;
            private String areaName;
            /**
             * Primitive, so 0 means either unset or a real age of 0.
             */
            private int houseAge;
            private String floorType;
            /**
             * firstPay and monthSupply are doubles stored as received; this class computes neither
             * of them from price.
             */
            private double firstPay ;
            private double monthSupply;
            /**
             * A String, so it can hold non-numeric text, and comparing floors numerically needs
             * parsing first.
             */
            private String totalfloor;
            private String listingType;
            private String mapx;
            private String mapy;
            private String imgPath;
            private String decoration;
            /**
             * Object, unlike the String buildtime in SecondHouseBean.
             */
            private Object buildtime;

            private String address;
            /**
             * saleNum and rentNum are Object here but int in SecondHouseBean.
             */
            private Object saleNum;
            private Object rentNum;
            /**
             * Kept as text, so it is never summed or compared numerically here.
             */
            private String managementcharge;
            private Object officebuildlv;
            private String developer;
            private String roomstructural;
            /**
             * carparknum, finparkcost and foutparkcost are ints that default to 0.
             */
            private int carparknum;
            private int finparkcost;
            /**
             * Object, so it may hold any type or null.
             */
            private Object procuration;
            private String number;
            private int foutparkcost;
            /**
             * Object here but String in SecondHouseBean.
             */
            private Object frentfacilities;
            /**
             * The three shop fields are Object here and String in SecondHouseBean, so values moved
             * between the beans need conversion.
             */
            private Object shopLabel;
            private Object shopWidth;
            private Object shopHight;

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

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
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

            public int getHouseAge() {
                return houseAge;
            }

            public void setHouseAge(int houseAge) {
                this.houseAge = houseAge;
            }

            public String getFloorType() {
                return floorType;
            }

            public void setFloorType(String floorType) {
                this.floorType = floorType;
            }

            public double getFirstPay() {
                return firstPay;
            }

            public void setFirstPay(double firstPay) {
                this.firstPay = firstPay;
            }

            public double getMonthSupply() {
                return monthSupply;
            }

            public void setMonthSupply(double monthSupply) {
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

            /**
             * Returns the raw Object, which may be null.
             */
            public Object getBuildtime() {
                return buildtime;
            }

            public void setBuildtime(Object buildtime) {
                this.buildtime = buildtime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * Returns an Object, so check its type before using it as a number.
             */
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
             * Null becomes an empty string, so callers never see null for this coordinate. An
             * empty result means it was missing or set empty.
             */
            public String getMapx() {
                return mapx == null ? "" : mapx;
            }

            public void setMapx(String mapx) {
                this.mapx = mapx;
            }

            /**
             * Follows the same null-to-empty rule as getMapx.
             */
            public String getMapy() {
                return mapy == null ? "" : mapy;
            }

            public void setMapy(String mapy) {
                this.mapy = mapy;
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

            public String getDeveloper() {
                return developer;
            }

            public void setDeveloper(String developer) {
                this.developer = developer;
            }

            public String getRoomstructural() {
                return roomstructural;
            }

            public void setRoomstructural(String roomstructural) {
                this.roomstructural = roomstructural;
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

            public int getFoutparkcost() {
                return foutparkcost;
            }

            public void setFoutparkcost(int foutparkcost) {
                this.foutparkcost = foutparkcost;
            }

            public Object getFrentfacilities() {
                return frentfacilities;
            }

            public void setFrentfacilities(Object frentfacilities) {
                this.frentfacilities = frentfacilities;
            }

            public String getHouseLinkUrl() {
                return houseLinkUrl;
            }

            public void setHouseLinkUrl(String houseLinkUrl) {
                this.houseLinkUrl = houseLinkUrl;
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

            /**
             * The counters from trafficNum to comfortNum are ints defaulting to 0, so a listing
             * without these values reads as all zeros.
             */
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
        }

        /**
         * The main listing of the payload. Besides the fields it shares by name with
         * RecommendHouseBean, it adds rentPayType, cityName, publishTime, avgrent and two
         * independent boolean flags. Its fields are declared in among the accessors, which has no
         * effect in Java.
         */
        public static class SecondHouseBean {
            /**
             * Text as received, with no check against a fixed set of values.
             */
            private String rentPayType;
            public String getRentPayType() {
                return rentPayType;
            }

            public void setRentPayType(String rentPayType) {
                this.rentPayType = rentPayType;
            }
            /**
             * Read by getCityName, and null until set.
             */
            private String cityName;

            /**
             * isCollection and isCollectionHouse are separate fields with separate accessors.
             * Setting one leaves the other unchanged, and both start false.
             */
            private boolean isCollection = false;
            private boolean isCollectionHouse = false;
            /**
             * Reads nid, which is declared further down. Java allows this because instance fields
             * are visible throughout the class body.
             */
            public String getNid() {
                return nid;
            }
            /**
             * 下列为校核器POI相关数据
             * 距离地铁
             */
            private int trafficNum;
            /**
             * 医院
             */
            private int hospitalNum;
            /**
             * 噪音污染
             */
            private int noiseNum;
            /**
             * 大气污染
             */
            private int atmosphereNum;
            /**
             * 商圈
             */
            private int bussnessNum;
            /**
             * 教育
             */
            private int eduNum;
            /**
             * 升值潜力
             */
            private int increaseNum;
            /**
             * 舒适度
             */
            private int comfortNum;

            /**
             * Plain string identifier, null until setNid runs.
             */
            private String nid;

            /**
             * 发布时间
             */
            private String publishTime;

            /**
             * Stored as a raw string, with no date parsing or validation here.
             */
            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            /**
             * Stores the value as given, including null or an empty string.
             */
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

            /**
             * cityCore and solrCore are plain strings, as in RecommendHouseBean.
             */
            private String cityCore;
            private String solrCore;
            /**
             * String here but Object in RecommendHouseBean.
             */
            private String airCondiType;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getGardenid() {
                return gardenid;
            }

            public void setGardenid(String gardenid) {
                this.gardenid = gardenid;
            }

            /**
             * Identifier string, null until set.
             */
            private String gardenid;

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

            /**
             * pid, gid and gardenname are independent strings with no link enforced between them.
             */
            private String pid;
            private String gid;
            private String gardenname;

            /**
             * The shop fields are strings here, so any numeric width or height must be parsed by
             * the reader.
             */
            private String shopWidth;
            private String shopHight;
            private String shopLabel;
            /**
             * Kept as text, not as a number.
             */
            private String managementcharge;

            /**
             * avgrent and rent are ints, so dividing rent by the int buildArea truncates. For
             * example, 3550 / 100 gives 35, while casting one side to double gives 35.5.
             */
            private int avgrent;
            private double avgprice;
            /**
             * A double, so it can hold fractional amounts, unlike the int rent in the same bean.
             */
            private double price;

            private String address;
            private String areaName;
            private String preAreaName;
            private String bedroom;
            private String livingroom;
            private String bathroom;
            private String advTitle;
            private String propertyType;
            private String description;
            private String direction;
            private String number;
            private String fid;

            private String imgPath;
            private String totalfloor;
            private String listingType;
            private String decoration;
            private String mapx;
            private String mapy;
            private String roomstructural;
            private String houseLinkUrl;
            /**
             * An int, so fractional areas are not representable.
             */
            private int buildArea;
            /**
             * Text, unlike the Object-typed buildtime in RecommendHouseBean.
             */
            private String buildtime;

            /**
             * Plain string, null until set.
             */
            private String developer;
            /* 房龄 */
            private int houseAge;
            /* 楼层类型 */
            private String floorType;
            /* 首付*/
            private double firstPay;
            /* 月供 */
            private double monthSupply;
            /**
             * rent, saleNum and rentNum are primitives, so missing values read as 0.
             */
            private int rent;
            private int saleNum;
            private int rentNum;
            /* 配套设施 */
            private String frentfacilities;
            /**
             * officebuildlv and procuration are strings here but Object in RecommendHouseBean.
             */
            private String officebuildlv;
            /**
             * carparknum, finparkcost and foutparkcost are ints that default to 0.
             */
            private int carparknum;
            private String procuration;
            private int finparkcost;
            private int foutparkcost;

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

            /**
             * Returns the double as stored, with no rounding or formatting.
             */
            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getRent() {
                return rent;
            }

            public void setRent(int rent) {
                this.rent = rent;
            }

            /**
             * Returns 0 when unset.
             */
            public int getAvgrent() {
                return avgrent;
            }

            public void setAvgrent(int avgrent) {
                this.avgrent = avgrent;
            }

            /**
             * Returns a double, unlike the int getAvgprice in RecommendHouseBean.
             */
            public double getAvgprice() {
                return avgprice;
            }

            public void setAvgprice(double avgprice) {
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

            public int getHouseAge() {
                return houseAge;
            }

            public void setHouseAge(int houseAge) {
                this.houseAge = houseAge;
            }

            public String getFloorType() {
                return floorType;
            }

            public void setFloorType(String floorType) {
                this.floorType = floorType;
            }

            public double getFirstPay() {
                return firstPay;
            }

            public void setFirstPay(double firstPay) {
                this.firstPay = firstPay;
            }

            public double getMonthSupply() {
                return monthSupply;
            }

            public void setMonthSupply(double monthSupply) {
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

            /**
             * Returns the raw text without parsing it as a date.
             */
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

            /**
             * Primitive, so a missing value reads as 0.
             */
            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }

            public int getRentNum() {
                return rentNum;
            }

            public void setRentNum(int rentNum) {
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
             * Null becomes an empty string, matching RecommendHouseBean.getMapx. setMapx still
             * stores null, so the field itself can be null even though readers never see it.
             */
            public String getMapx() {
                return mapx == null? "" : mapx;
            }

            public void setMapx(String mapx) {
                this.mapx = mapx;
            }

            /**
             * Follows the same null-to-empty rule as getMapx.
             */
            public String getMapy() {
                return mapy == null ? "" : mapy;
            }

            public void setMapy(String mapy) {
                this.mapy = mapy;
            }

            public String getRoomstructural() {
                return roomstructural;
            }

            public void setRoomstructural(String roomstructural) {
                this.roomstructural = roomstructural;
            }

            public String getDeveloper() {
                return developer;
            }

            public void setDeveloper(String developer) {
                this.developer = developer;
            }

            public String getShopWidth() {
                return shopWidth;
            }

            public void setShopWidth(String shopWidth) {
                this.shopWidth = shopWidth;
            }

            public String getShopHight() {
                return shopHight;
            }

            public void setShopHight(String shopHight) {
                this.shopHight = shopHight;
            }

            /**
             * Returns a String here, where RecommendHouseBean returns Object.
             */
            public String getAirCondiType() {
                return airCondiType;
            }

            public void setAirCondiType(String airCondiType) {
                this.airCondiType = airCondiType;
            }

            public String getShopLabel() {
                return shopLabel;
            }

            public void setShopLabel(String shopLabel) {
                this.shopLabel = shopLabel;
            }

            public String getManagementcharge() {
                return managementcharge;
            }

            public void setManagementcharge(String managementcharge) {
                this.managementcharge = managementcharge;
            }

            public String getOfficebuildlv() {
                return officebuildlv;
            }

            public void setOfficebuildlv(String officebuildlv) {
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

            public String getProcuration() {
                return procuration;
            }

            public void setProcuration(String procuration) {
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

            /**
             * Returns a single string, not a structured list.
             */
            public String getFrentfacilities() {
                return frentfacilities;
            }

            public void setFrentfacilities(String frentfacilities) {
                this.frentfacilities = frentfacilities;
            }

            /**
             * The counters from here to getComfortNum return 0 when unset.
             */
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

            /**
             * Together with setCollection, this forms the bean property named collection.
             */
            public boolean isCollection() {
                return isCollection;
            }

            public void setCollection(boolean collection) {
                isCollection = collection;
            }

            /**
             * Together with setCollectionHouse, this forms the property collectionHouse, which is
             * independent of collection.
             */
            public boolean isCollectionHouse() {
                return isCollectionHouse;
            }

            /**
             * Writes only isCollectionHouse and leaves isCollection untouched.
             */
            public void setCollectionHouse(boolean collectionHouse) {
                isCollectionHouse = collectionHouse;
            }
        }

        /**
         * Holds a name, an int value and a string key. No equals or hashCode is declared, so two
         * entries with the same contents are different objects in sets and maps. There is no
         * lookup by key, so finding an entry means walking midlandNumList and comparing getKey().
         */
        public static class MidlandNum {
            private String name;
            /**
             * Primitive int, 0 when unset, with no range check.
             */
            private int value;
            private String key;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            /**
             * Returns the key unchanged, possibly null, so when matching, call equals on a known
             * non-null string rather than on this value.
             */
            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }


    }
}

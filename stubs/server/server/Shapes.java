/*
 * Replacement backend (a stand-in for the app's real server): turns seed records into the field
 * sets of the app's beans. A house is written with every field name the app's house beans read
 * (list items, community houses, map houses, detail), so one shape serves them all; Gson on the
 * app side ignores the fields a bean does not declare.
 */
package server;

import com.google.gson.JsonObject;

import java.util.List;

final class Shapes {
    private Shapes() {
    }

    /** solrCore as the app reads it: 0 rent, 1 second-hand, 2 new. */
    static String solrCore(JsonObject h) {
        String kind = J.s(h, "kind");
        if ("new".equals(kind)) return "2";
        return "RENT".equals(J.s(h, "listingType")) ? "0" : "1";
    }

    /** The app's house type names: apartment, shop, office (and newHouse). */
    static String houseTypeOf(JsonObject h) {
        switch (J.s(h, "kind")) {
            case "new":
                return "new_house";
            case "shop":
                return "shop";
            case "office":
                return "building";
            default:
                return "apartment";
        }
    }

    /** Property type code as PropertyTypeEnum reads it. */
    static String propertyCode(String usage) {
        if (usage.contains("写字楼") || usage.contains("商务")) return "2";
        if (usage.contains("商") && !usage.contains("商住")) return "3";
        if (usage.contains("公寓") || usage.contains("商住")) return "4";
        if (usage.contains("别墅")) return "5";
        return "1";
    }

    static double avgPrice(JsonObject h) {
        if ("new".equals(J.s(h, "kind"))) return J.d(h, "avgPrice");
        double area = J.d(h, "area");
        return area <= 0 ? 0 : Math.round(J.d(h, "price") * 10000 / area);
    }

    static String tags(JsonObject h) {
        return String.join(",", J.strs(h, "tags"));
    }

    static String floorText(JsonObject h) {
        int f = J.i(h, "floor"), t = J.i(h, "totalfloor");
        // the level only: the app's screens add the total floors themselves (共…层)
        return f * 3 <= t ? "低楼层" : f * 3 <= t * 2 ? "中楼层" : "高楼层";
    }

    /** A second-hand, rent, shop or office house in the shape of the list/detail beans. */
    static JsonObject house(Store st, JsonObject h, Store.User u) {
        if ("new".equals(J.s(h, "kind"))) return newHouse(st, h, u);
        JsonObject g = st.get(J.s(h, "gardenId"));
        String id = J.s(h, "id");
        double price = J.d(h, "price"), area = J.d(h, "area");
        boolean vr = h.has("vr") && h.get("vr").getAsBoolean();
        boolean collected = u != null && isCollected(u, id);
        String rooms = J.i(h, "bedroom") > 0 ? J.i(h, "bedroom") + "室" + J.i(h, "livingroom") + "厅" + J.i(h, "bathroom") + "卫" : "";
        double firstPay = Math.round(price * 0.3 * 10000);
        double month = Math.round(price * 0.7 * 10000 * 0.0053 * 100) / 100.0;
        JsonObject o = J.o(
                "nid", id, "id", id, "fid", id, "houseId", id, "solrCore", solrCore(h), "cityCore", J.s(h, "cityName"), "cityName", J.s(h, "cityName"),
                "gardenid", J.s(h, "gardenId"), "gardenId", J.s(h, "gardenId"), "pid", J.s(h, "gardenId"), "gid", J.s(h, "gardenId") + "-B1",
                "gardenname", J.s(g, "name"), "gardenName", J.s(g, "name"), "advTitle", J.s(h, "title"), "title", J.s(h, "title"),
                "bedroom", J.s(h, "bedroom"), "livingroom", J.s(h, "livingroom"), "bathroom", J.s(h, "bathroom"),
                "buildArea", (int) Math.round(area), "buildAreaDecimal", area, "direction", J.s(h, "direction"),
                "propertyType", J.s(h, "usage"), "propertyTypeENG", propertyCode(J.s(h, "usage")), "description", tags(h),
                "price", price * 10000, "rent", J.i(h, "rent"), "avgrent", area <= 0 ? 0 : (int) Math.round(J.d(h, "rent") / area),
                "avgprice", avgPrice(h), "preAreaName", J.s(h, "preAreaName"), "areaName", J.s(h, "areaName"),
                "houseAge", J.i(h, "houseAge"), "floorType", floorText(h), "firstPay", firstPay, "monthSupply", month,
                "totalfloor", J.i(h, "totalfloor"), "listingType", J.s(h, "listingType"),
                "decoration", J.s(h, "decoration"), "buildtime", J.s(g, "buildYear"), "address", J.s(h, "address"),
                "saleNum", countInGarden(st, J.s(h, "gardenId"), "SALE"), "rentNum", countInGarden(st, J.s(h, "gardenId"), "RENT"),
                "imgPath", J.s(h, "img"), "vrUrl", vr ? "{base}/zfapi/api/staticResource/vr?houseId=" + id : "", "vrSourceType", vr ? "AN_JU_KE" : "0",
                "mapx", J.s(h, "mapx"), "mapy", J.s(h, "mapy"), "roomstructural", "平层", "gradation", "中档", "developer", J.s(g, "developer"),
                "shopWidth", J.s(h, "shopWidth"), "shopHight", J.s(h, "shopHeight"), "airCondiType", "中央空调", "shopLabel", tags(h),
                "managementcharge", J.s(g, "propertyFee"), "officebuildlv", J.s(h, "officeLevel"), "carparknum", 300, "finparkcost", 600, "foutparkcost", 400,
                "procuration", "2025-12-31", "number", id, "numberList", J.arr(id), "sysNumber", "SYS" + id,
                "houseLinkUrl", "{base}/zfapi/api/staticResource/houseShare?id=" + id, "frentfacilities", "床,衣柜,空调,热水器,洗衣机,冰箱",
                "trafficNum", 80, "hospitalNum", 75, "noiseNum", 70, "atmosphereNum", 82, "bussnessNum", 78, "eduNum", 76,
                "increaseNum", 74, "comfortNum", 79, "happyNum", 81, "propertyNum", 77, "businessLicenceUrl", J.arr(),
                "rentPayType", J.s(h, "rentPayType"), "publishTime", J.s(h, "publishTime"), "houseType", "1", "leaseSetValue", "1",
                "leaseAccount", "", "leaseDeposit", "", "priceUnit", "万", "communityBuildArea", "", "projectCover", J.s(g, "img"),
                "propertyCompany", J.s(g, "propertyCompany"), "buildTypeName", "高层", "guidePrice", J.num(avgPrice(h)),
                "guideTotalPrice", J.num(price), "guidePriceShowType", 3, "priceShowType", "1", "recordAgencyCompany", "", "recordAgencyCompanyId", "",
                "saleQr", "", "saleQrList", J.arr(), "businessLiciense", "", "sfzxurl", "", "agentName", "", "agentLis", "", "complianceRecordStatus", 1,
                "isCollection", collected, "isCollectionHouse", collected, "szfdcHouseConditionReportUrls", J.arr(),
                "useAge", J.s(h, "usage"), "roompattern", rooms, "ratio", 2.1, "priceDiff", 0.0, "showAppreciateFlag", h.has("onlyLook") && h.get("onlyLook").getAsBoolean() ? 0 : 1,
                "salepersonid", first(J.strs(h, "agentIds")), "rentpersonid", first(J.strs(h, "agentIds")),
                "firstPicpath", J.s(h, "img"), "spreadName", J.s(g, "name"), "regionName", J.s(h, "preAreaName"), "sectionName", J.s(h, "areaName"),
                "line", J.s(h, "line"), "station", J.s(h, "station"));
        return o;
    }

    /** A new-house project in the shape of NewHouseListBean.DataBean and the new-house detail. */
    static JsonObject newHouse(Store st, JsonObject h, Store.User u) {
        String id = J.s(h, "id");
        boolean vr = h.has("vr") && h.get("vr").getAsBoolean();
        boolean video = h.has("video") && h.get("video").getAsBoolean();
        boolean collected = u != null && isCollected(u, id);
        double startTotal = J.d(h, "startTotalPrice");
        double endTotal = Math.round(J.d(h, "areaMax") * J.d(h, "avgPrice") / 10000);
        StringBuilder rooms = new StringBuilder();
        for (JsonObject rt : J.objs(h, "roomTypes")) {
            if (rooms.length() > 0) rooms.append("/");
            rooms.append(J.i(rt, "rooms"));
        }
        String state = J.s(h, "saleState");
        return J.o(
                "nid", id, "id", id, "fid", id, "projectId", id, "houseId", id, "solrCore", "2", "cityCore", J.s(h, "cityName"), "cityName", J.s(h, "cityName"),
                "spreadName", J.s(h, "spreadName"), "registerName", J.s(h, "spreadName"), "firstPicpath", J.s(h, "img"), "imgPath", J.s(h, "img"), "imgUrl", J.s(h, "img"),
                "panoramaUrl", vr ? "{base}/zfapi/api/staticResource/vr?houseId=" + id : "", "vrUrl", vr ? "{base}/zfapi/api/staticResource/vr?houseId=" + id : "",
                "aerialUrl", "", "haveVedio", video ? 1 : 0, "saleStateType", state, "saleStateTypeEN", state,
                "buildType", J.s(h, "usage"), "propertyType", propertyCode(J.s(h, "usage")), "realPrice", J.i(h, "avgPrice"), "avgprice", J.i(h, "avgPrice"),
                "perPrice", J.num(J.d(h, "avgPrice")), "price", startTotal, "realStartTotalPrice", J.num(startTotal), "realEndTotalPrice", J.num(endTotal),
                "minBuildArea", J.s(h, "areaMin"), "maxBuildArea", J.s(h, "areaMax"), "rooms", rooms.toString(),
                "preAreaName", J.s(h, "preAreaName"), "areaName", J.s(h, "preAreaName"), "geographyName", J.s(h, "areaName"), "sectionName", J.s(h, "areaName"),
                "addr", J.s(h, "address"), "address", J.s(h, "address"), "mapx", J.s(h, "mapx"), "mapy", J.s(h, "mapy"),
                "lightSpot", tags(h), "promoteOne", first(J.strs(h, "tags")), "developer", J.s(h, "developer"), "disparkDate", J.s(h, "openTime"),
                "openTime", J.s(h, "openTime"), "deliverTime", J.s(h, "deliverTime"), "preSalePermitNum", "预售许可" + id.substring(1),
                "propertyYears", J.i(h, "propertyYears"), "households", J.i(h, "households"), "listingType", "SALE",
                "collectionFlag", collected, "isCollectionHouse", collected, "isCollection", collected, "isCollected", collected,
                "isAppoint", u != null && u.subscriptions.contains("booking:" + id) ? 1 : 0,
                "isSubscribe", u != null && u.subscriptions.contains("open:" + id) ? 1 : 0,
                "houseLinkUrl", "{base}/zfapi/api/staticResource/houseShare?id=" + id, "saleStatus", state, "saleType", state,
                "exceptTime", J.s(h, "deliverTime"), "buildCount", "8", "decorate", "精装交付", "developers", J.s(h, "developer"),
                "propertyCompany", "安居物业", "timelimit", J.s(h, "propertyYears") + "年", "carportCount", "300", "carportDownCount", "900",
                "totalBuildArea", "180000", "coversArea", "40000", "plotRatio", "3.2", "greeningRate", "35", "suiteCount", J.s(h, "households"),
                "houseCost", "4.5", "leaderPhone", "400-800-" + id.substring(1), "preSalePermitUrl", J.arr(), "businessLicenceUrl", J.arr(),
                "isFollowStatus", collected, "line", J.s(h, "line"), "station", J.s(h, "station"), "publishTime", J.s(h, "publishTime"),
                "priceShowType", "1", "gardenname", J.s(h, "spreadName"), "advTitle", J.s(h, "spreadName"));
    }

    static boolean isCollected(Store.User u, String id) {
        for (java.util.Set<String> s : u.collections.values()) if (s.contains(id)) return true;
        return false;
    }

    static int countInGarden(Store st, String gardenId, String listing) {
        int n = 0;
        for (JsonObject h : st.houses) {
            if (gardenId.equals(J.s(h, "gardenId")) && listing.equals(J.s(h, "listingType")) && !"new".equals(J.s(h, "kind"))) n++;
        }
        return n;
    }

    /** An agent with every field name the app's agent beans read (pf* and plain names). */
    static JsonObject agent(JsonObject a, Store.User u) {
        String id = J.s(a, "id");
        boolean collected = u != null && u.agentCollections.containsKey(id);
        Long time = u == null ? null : u.agentCollections.get(id);
        return J.o(
                "pfid", id, "id", id, "agentId", id, "fid", id, "pfnumber", J.s(a, "number"), "userNo", J.s(a, "number"),
                "pfname", J.s(a, "name"), "name", J.s(a, "name"), "fname", J.s(a, "name"), "displayname", J.s(a, "name"), "userName", J.s(a, "name"),
                "agentName", J.s(a, "name"), "pfkorgid", J.s(a, "orgId"), "pfsex", J.s(a, "sex"), "pfworkphone", J.s(a, "workPhone"),
                "realPhone", J.s(a, "mobile"), "pfphone", J.s(a, "mobile"), "mobile", J.s(a, "mobile"), "userMobile", J.s(a, "mobile"),
                "virtualPhone", J.s(a, "mobile"), "agentMobile", J.s(a, "mobile"), "pfphoto", J.s(a, "photo"), "photo", J.s(a, "photo"),
                "fphoto", J.s(a, "photo"), "photoUrl", J.s(a, "photo"), "pfworkyear", J.s(a, "workYear"), "orgfname", J.s(a, "orgName"),
                "orgName", J.s(a, "orgName"), "orgfmapx", J.s(a, "orgMapx"), "orgfmapy", J.s(a, "orgMapy"), "orgfaddress", J.s(a, "orgAddress"),
                "job", J.s(a, "job"), "familiarGardens", familiar(a), "imId", J.s(a, "neteaseAccid"), "neteaseImId", J.s(a, "neteaseAccid"),
                "neteaseAccid", J.s(a, "neteaseAccid"), "idCode", J.s(a, "number"), "fansNum", J.i(a, "fansNum") + (collected ? 1 : 0),
                "lookNum", J.i(a, "lookNum"), "takeCount", J.i(a, "lookNum"), "star", J.i(a, "star"), "isCollection", collected,
                "collectionTime", time == null ? 0 : time, "fkcontrolunitid", J.s(a, "cityName"), "areaId", "", "areaName", "",
                "cityId", "", "cityName", J.s(a, "cityName"), "licenseNo", J.s(a, "licenseNo"), "licenseName", "房地产经纪人",
                "qualificationImg", J.arr(), "sfzxurl", "", "complianceRecordStatus", 1, "labels", J.arr("专业", "热情"),
                "agentLicenseUrl", "", "archiveId", Integer.parseInt(id.substring(1)));
    }

    private static String familiar(JsonObject a) {
        return "熟悉" + J.s(a, "orgName").replace("店", "") + "周边楼盘";
    }

    /** A community in the shapes of the garden list, collection and search beans. */
    static JsonObject garden(Store st, JsonObject g, Store.User u) {
        String id = J.s(g, "id");
        boolean collected = u != null && u.collected("garden").contains(id);
        int sale = countInGarden(st, id, "SALE"), rent = countInGarden(st, id, "RENT");
        return J.o(
                "id", id, "gardenId", id, "gardenid", id, "fid", id, "nid", id, "name", J.s(g, "name"), "gardenName", J.s(g, "name"),
                "gardenname", J.s(g, "name"), "spreadName", J.s(g, "name"), "areaName", J.s(g, "preAreaName"), "preAreaName", J.s(g, "preAreaName"),
                "geographyName", J.s(g, "areaName"), "regionName", J.s(g, "preAreaName"), "sectionName", J.s(g, "areaName"),
                "imgUrl", J.s(g, "img"), "imageUrl", J.s(g, "img"), "imgPath", J.s(g, "img"), "houseStructure", "塔楼/板楼",
                "finishTime", J.s(g, "buildYear"), "buildYear", J.s(g, "buildYear"), "buildTime", J.s(g, "buildYear"),
                "guidePrice", J.s(g, "avgPrice"), "perPrice", J.s(g, "avgPrice"), "avgprice", J.d(g, "avgPrice"),
                "collectionFlag", collected, "isCollection", collected, "aerialUrl", "", "vrUrl", "",
                "saleNum", sale, "rentNum", rent, "address", J.s(g, "address"), "mapx", J.s(g, "mapx"), "mapy", J.s(g, "mapy"),
                "cityName", J.s(g, "cityName"), "developer", J.s(g, "developer"), "propertyCompany", J.s(g, "propertyCompany"),
                "propertyFee", J.s(g, "propertyFee"), "greenRate", J.s(g, "greenRate"), "plotRatio", J.s(g, "plotRatio"),
                "households", J.i(g, "households"));
    }

    static String first(List<String> l) {
        return l.isEmpty() ? "" : l.get(0);
    }
}

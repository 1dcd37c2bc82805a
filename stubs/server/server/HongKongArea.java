/*
 * Replacement backend (a stand-in for the app's real server): the Hong Kong pages — new-house
 * menus, banners, news, new projects (list filtered by district, rooms, price, area; detail,
 * media, agents), exchange rate, districts, estates (list, detail, price trend, transaction
 * records) and second-hand/rent houses (list, detail); agent lists and chat in HongKongAgentArea. The
 * "houseWeb" services answer in the PankeBaseBean shape (errCode 200).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HongKongArea {
    private HongKongArea() {
    }

    private static JsonObject estate(Store st, String id) {
        for (JsonObject e : st.list("hkEstates")) if (J.s(e, "estateId").equals(id)) return e;
        return null;
    }

    private static <T> List<T> page(Req r, List<T> all) {
        int no = r.num("pageOffset", r.num("pageNo", 1));
        int size = r.num("pageRows", r.num("pageSize", 20));
        return J.page(all, no, size);
    }

    private static JsonArray agents(Store st) {
        JsonArray a = new JsonArray();
        for (JsonObject x : st.agents.subList(0, 3)) {
            a.add(J.o("agentChatLink", "{base}/zfapi/api/staticResource/wmChat?agent=" + J.s(x, "id"), "agentChatReady", "1",
                    "email", J.s(x, "id").toLowerCase() + "@agent.example", "empPhoto", J.s(x, "photo"), "licenceNo", J.s(x, "licenseNo"),
                    "nameChi", J.s(x, "name"), "nameEng", "Agent " + J.s(x, "id"), "title", J.s(x, "job"), "virtualPhoneNo", J.s(x, "mobile"),
                    "wechatId", "wx_" + J.s(x, "id"), "wechatQrPath", "{base}/img/qr_" + J.s(x, "id") + ".png"));
        }
        return a;
    }

    private static JsonObject newItem(JsonObject n) {
        return J.o("fhid", J.s(n, "id"), "addressChi", J.s(n, "address"), "addressEng", J.s(n, "address"), "roomMin", J.s(n, "roomMin"),
                "roomMax", J.s(n, "roomMax"), "uarfValue", J.s(n, "areaMin"), "uarsValue", J.s(n, "areaMax"), "uarUnit", "呎",
                "estateNameChi", J.s(n, "nameChi"), "estateNameEng", J.s(n, "nameEng"), "districtChi", J.s(n, "district"),
                "prifValue", J.num(J.d(n, "priceMin") / 10000), "prisValue", J.num(J.d(n, "priceMax") / 10000), "priUnit", "万港元",
                "minPrice", J.num(J.d(n, "priceMin") / 10000), "hasVideo", true, "logo", J.s(n, "img"), "hasPhoto", true, "hasVr", false,
                "hasAerialPhoto", false, "estateId", J.s(n, "id"));
    }

    private static JsonObject houseItem(Store st, JsonObject h) {
        JsonObject e = estate(st, J.s(h, "estateId"));
        boolean rent = h.get("rent").getAsBoolean();
        return J.o("aiDecorateCount", 0, "area", J.s(h, "grossArea"), "bedroom", J.s(h, "room"), "houseAge", String.valueOf(2024 - Integer.parseInt(J.s(e, "firstOpDate").substring(0, 4))),
                "houseName", J.s(h, "title"), "id", Store.num(J.s(h, "serialNo")), "intSmDistrictName", J.s(e, "smDistrictName"), "miscSell", "",
                "netArea", J.s(h, "netArea"), "netAreaOverArea", J.num(J.d(h, "netArea") / J.d(h, "grossArea")), "orientationName", "南",
                "outlookWanDocPath", J.s(h, "img"), "price", rent ? "" : J.num(J.d(h, "price")), "rentPrice", rent ? J.num(J.d(h, "price")) : "",
                "serialNo", J.s(h, "serialNo"), "sittingRoom", "1", "tags", J.s(h, "floor"), "vrCount", 0, "miscSells", J.arr(),
                "vRs", J.arr(), "aiDecorates", J.arr(), "tagList", J.arr(J.s(h, "floor"), J.s(h, "building")),
                "estateId", J.s(h, "estateId"), "locationLat", "22.30", "locationLon", "114.17", "firstPubDate", "2024-05-01",
                "buildingAddress", J.s(e, "address"), "photos", J.arr(J.o("id", 1, "name", "外观", "wanDocPath", J.s(h, "img"), "type", "photo")),
                "sitePlans", J.arr(), "floorPlans", J.arr(), "termOfYear", "2047", "updateDate", "2024-05-01", "rate", "0.92",
                "buildPrice", J.num(J.d(h, "price") / Math.max(1, J.d(h, "grossArea"))), "unitPrice", J.num(J.d(h, "price") / Math.max(1, J.d(h, "netArea"))),
                "communityVO", estateItem(st, e), "agent", agents(st).get(0));
    }

    private static JsonObject estateItem(Store st, JsonObject e) {
        int sell = 0, rent = 0;
        double min = 0, max = 0;
        for (JsonObject h : st.list("hkHouses")) {
            if (!J.s(h, "estateId").equals(J.s(e, "estateId"))) continue;
            if (h.get("rent").getAsBoolean()) {
                rent++;
                continue;
            }
            // the asking prices of its homes for sale, in HK$
            min = ++sell == 1 ? J.d(h, "price") : Math.min(min, J.d(h, "price"));
            max = Math.max(max, J.d(h, "price"));
        }
        int age = 2024 - Integer.parseInt(J.s(e, "firstOpDate").substring(0, 4));
        return J.o("avgNetFtPrice", J.i(e, "avgNetFtPrice"), "_avgNetFtCNPrice", J.num(J.d(e, "avgNetFtPrice") * 0.92 * 10.764),
                "avgNetFtCNPrice", J.num(J.d(e, "avgNetFtPrice") * 0.92 * 10.764), "estateId", J.s(e, "estateId"), "id", Store.num(J.s(e, "estateId")),
                "intSmDistrictId", J.s(e, "smDistrictId"), "_intSmDistrictName", J.s(e, "smDistrictName"), "intSmDistrictName", J.s(e, "smDistrictName"),
                "marketStatTxCount", 3 + sell, "nameChi", J.s(e, "nameChi"), "nameEn", J.s(e, "nameEn"), "sellCount", sell, "rentCount", rent,
                "firstOpDate", J.s(e, "firstOpDate"), "imgPath", J.s(e, "img"), "maxArea", J.s(e, "maxArea"), "minArea", J.s(e, "minArea"),
                "address", J.s(e, "address"), "houseAge", age, "itemType", 0, "carpark", "有", "facilityGroup", "会所,泳池", "termOfYear", "2047",
                "marketStatNetFtPrice", J.d(e, "avgNetFtPrice"), "marketStatNetFtPriceChg", "1.2", "minPrice", min, "maxPrice", max,
                "locationLat", "22.30", "locationLon", "114.17", "rate", "0.92", "houseNum", sell + rent, "totalFlats", "1200", "noOfStoreys", "40",
                "phaseId", "1", "photos", J.arr(J.o("id", 1, "name", "外观", "wanDocPath", J.s(e, "img"), "type", "photo")), "sitePlans", J.arr(),
                "floorPlans", J.arr(), "district", J.arr(J.o("id", 1, "name", J.s(e, "districtName"))),
                "agency", J.o("name", "港岛分行", "phoneNo", "852-2000-0000", "address", J.s(e, "address"), "id", 1));
    }

    private static boolean matches(Req r, JsonObject h, JsonObject e) {
        // rent lists send rent=true (or 1); a list without it is of homes for sale
        boolean rent = "true".equals(r.str("rent")) || "1".equals(r.str("rent"));
        if (rent != h.get("rent").getAsBoolean()) return false;
        if (r.has("estateId") && !r.str("estateId").equals(J.s(h, "estateId"))) return false;
        String kw = r.str("keyword", r.str("keyWord"));
        if (!kw.isEmpty() && !(J.s(h, "title") + J.s(e, "nameChi") + J.s(e, "smDistrictName")).contains(kw)) return false;
        if (!HouseQuery.roomsMatch(r.list("roomNum"), java.util.Collections.singletonList(J.i(h, "room")))) return false;
        if (!HouseQuery.inRanges(r.str("area"), J.d(h, "netArea"))) return false;
        if (!HouseQuery.inRanges(r.str("price"), J.d(h, "price"))) return false;
        if (r.has("intDistrictIds") && !r.list("intDistrictIds").contains(J.s(e, "smDistrictId")) && !r.list("intDistrictIds").contains(J.s(e, "districtId"))) return false;
        return true;
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.on("appconfig/getHongKongNewHouseMenus", r -> J.ok(J.arr(
                J.o("id", 1, "menuName", "新盘资讯", "menuIcon", "{base}/img/hk_menu_1.png", "redirectUrl", "fcapp://hongkong/newsList?code=news&title=新盘资讯", "title", "新盘资讯"),
                J.o("id", 2, "menuName", "置业指南", "menuIcon", "{base}/img/hk_menu_2.png", "redirectUrl", "fcapp://hongkong/newsList?code=guide&title=置业指南", "title", "置业指南"),
                J.o("id", 3, "menuName", "成交数据", "menuIcon", "{base}/img/hk_menu_3.png", "redirectUrl", "{base}/zfapi/api/communityGuidePrice/index.html", "title", "成交数据"),
                J.o("id", 4, "menuName", "换算工具", "menuIcon", "{base}/img/hk_menu_4.png", "redirectUrl", "fcapp://hongkong/conversion", "title", "换算工具"))));
        s.on("appconfig/getHongKongNewHouseBanner", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : st.list("hkNewHouses").subList(0, 2)) {
                out.add(J.o("id", Store.num(J.s(n, "id")), "photoUrl", J.s(n, "img"), "redirectUrl", "fcapp://hkNewHouse?id=" + J.s(n, "id"), "title", J.s(n, "nameChi")));
            }
            return J.ok(out);
        });
        s.on("appconfig/getHongKongNewHouseMenuInfo", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : st.list("hkNewHouses")) {
                all.add(J.o("title", J.s(n, "nameChi") + ("guide".equals(r.str("code")) ? " 置业指南" : " 开售消息"), "id", r.str("code", "news") + "-" + J.s(n, "id"),
                        "path", J.s(n, "img"), "type", r.str("code", "news")));
            }
            return J.ok(J.el(J.page(all, r.num("pageNo", 1), r.num("pageSize", 10))));
        });
        s.on("appconfig/getHongKongNewHouseMenuDetail", r -> {
            String code = r.str("code");
            for (JsonObject n : st.list("hkNewHouses")) {
                if (code.endsWith("-" + J.s(n, "id"))) {
                    return J.ok(J.o("title", J.s(n, "nameChi"), "content", "<p>" + J.s(n, "nameChi") + "位于" + J.s(n, "address") + "，由" + J.s(n, "developer")
                            + "发展，预计" + J.s(n, "completion") + "年落成，提供" + J.s(n, "roomMin") + "至" + J.s(n, "roomMax") + "房单位。</p>"));
                }
            }
            return J.err(1, "资讯不存在");
        });
        s.on("hongKongNewHouse/hongKongNewHouseList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : st.list("hkNewHouses")) {
                if (r.has("keyword") && !(J.s(n, "nameChi") + J.s(n, "district") + J.s(n, "address")).contains(r.str("keyword"))) continue;
                if (r.has("intDistrictIds") && !r.list("intDistrictIds").contains(J.s(n, "smDistrictId")) && !r.list("intDistrictIds").contains(J.s(n, "districtId"))) continue;
                List<Integer> rooms = new ArrayList<>();
                for (int k = J.i(n, "roomMin"); k <= J.i(n, "roomMax"); k++) rooms.add(k);
                if (!HouseQuery.roomsMatch(r.list("bedroom"), rooms)) continue;
                if (!HouseQuery.inRanges(r.str("totalPrice"), J.d(n, "priceMin"))) continue;
                if (!HouseQuery.inRanges(r.str("area"), J.d(n, "areaMin"))) continue;
                all.add(n);
            }
            if ("priceAsc".equals(r.str("order"))) all.sort(Comparator.comparingDouble(n -> J.d(n, "priceMin")));
            if ("priceDesc".equals(r.str("order"))) all.sort(Comparator.comparingDouble((JsonObject n) -> J.d(n, "priceMin")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject n : page(r, all)) out.add(newItem(n));
            return J.ok(out);
        });
        s.on("hongKongNewHouse/hongKongNewHouseDetail", r -> {
            for (JsonObject n : st.list("hkNewHouses")) {
                if (!J.s(n, "id").equals(r.str("id"))) continue;
                return J.ok(J.o("sellStatus", "销售中", "estateId", J.s(n, "id"), "estateNameChi", J.s(n, "nameChi"), "estateNameEng", J.s(n, "nameEng"),
                        "districtChi", J.s(n, "district"), "addressChi", J.s(n, "address"), "priFValue", J.num(J.d(n, "priceMin") / 10000),
                        "priSValue", J.num(J.d(n, "priceMax") / 10000), "uarFValue", J.s(n, "areaMin"), "uarSValue", J.s(n, "areaMax"),
                        "firstSaleDate", "2024-06-01", "MTM", "", "STU", "", "totalFlats", "680", "YER", J.s(n, "completion"), "ITT", "", "FLR", "38",
                        "CAR", "有", "projectName", J.s(n, "nameChi"), "DEV", J.s(n, "developer"), "MCY", "", "MPR", "", "ARA", "", "ADD", J.s(n, "address"),
                        "schoolNet", J.o("primary", J.o("url_desc", "", "name", "34校网", "id", "34"), "secondary", J.o("url_desc", "", "name", "中西区", "id", "1"),
                                "kindergarten", J.o("url_desc", "", "name", "区内幼稚园", "id", "k1")), "HFT", "", "SAD", "", "SSH", "", "STM", "", "UTM", "",
                        "interval", J.arr(J.o("area_from", J.i(n, "areaMin"), "count", 120, "area_to", J.i(n, "areaMax"), "room_type", J.s(n, "roomMin") + "-" + J.s(n, "roomMax") + "房")), "firstPriceListDate", "2024-05-20", "keyDate", "2024-06-01", "longitude", "114.17", "latitude", "22.30",
                        "logo", J.s(n, "img"), "minPrice", J.num(J.d(n, "priceMin") / 10000)));
            }
            return J.err(1, "楼盘不存在");
        });
        s.on("hongKongNewHouse/hongKongNewHouseDetailMedia", r -> {
            String id = r.str("id");
            JsonArray videos = new JsonArray();
            for (JsonObject v : st.list("hkVideos")) if (J.s(v, "id").equals(id)) videos.add(J.o("vdUrl", J.s(v, "vdUrl"), "vdFirstUrl", J.s(v, "vdFirstUrl"), "bSiteUrl", ""));
            return J.ok(J.o("estateMaps", J.arr("{base}/img/" + id + "_map.png"), "planImgs", J.arr(J.o("wan_doc_path", "{base}/img/" + id + "_plan.png")),
                    "videos", videos, "vrList", J.arr(), "pictures", J.arr(J.o("path", "{base}/img/" + id + "_1.png"), J.o("path", "{base}/img/" + id + "_2.png"))));
        });
        s.on("hongKongNewHouse/hongKongRateFromCode", r -> {
            String from = r.str("fromCode", "HKD"), to = r.str("toCode", "CNY");
            double rate = from.equals(to) ? 1 : "HKD".equals(from) && "CNY".equals(to) ? 0.92 : "CNY".equals(from) && "HKD".equals(to) ? 1.087 : 0;
            return rate == 0 ? J.err(1, "不支持的币种") : J.ok(J.o("rate", rate));
        });
        s.on("hongKongNewHouse/hongKongCityList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : st.list("hkDistricts")) {
                out.add(J.o("areaId", J.s(d, "id"), "areaName", J.s(d, "name"), "parentId", "0", "areaType", "REGION"));
                for (JsonObject sd : J.objs(d, "subs")) out.add(J.o("areaId", J.s(sd, "id"), "areaName", J.s(sd, "name"), "parentId", J.s(d, "id"), "areaType", "GEOGRAPHY"));
            }
            return J.ok(out);
        });
        s.on("houseWeb/SZHKHouse/searchAllRegions", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : st.list("hkDistricts")) {
                JsonArray subs = new JsonArray();
                for (JsonObject sd : J.objs(d, "subs")) {
                    subs.add(J.o("intDistrictId", J.s(sd, "id"), "intDistrictName", J.s(sd, "name"), "isChecked", false,
                            "smDistrictVos", J.arr(J.o("intSmDistrictId", J.s(sd, "id"), "intSmDistrictName", J.s(sd, "name"), "isChecked", false))));
                }
                out.add(J.o("regionId", J.s(d, "id"), "regionName", J.s(d, "name"), "isChecked", false, "districtVos", subs));
            }
            return J.pk(out);
        });
        s.on("houseWeb/SZHKHouse/searchCommunityList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject e : st.list("hkEstates")) {
                String kw = r.str("keyword", r.str("nameChi"));
                if (!kw.isEmpty() && !(J.s(e, "nameChi") + J.s(e, "smDistrictName") + J.s(e, "address")).contains(kw)) continue;
                if (r.has("intDistrictIds") && !r.list("intDistrictIds").contains(J.s(e, "smDistrictId")) && !r.list("intDistrictIds").contains(J.s(e, "districtId"))) continue;
                if (!HouseQuery.inRanges(r.str("price"), J.d(e, "avgNetFtPrice") / 10000)) continue;
                if (!HouseQuery.inRanges(r.str("area"), J.d(e, "minArea"))) continue;
                if (!HouseQuery.inRanges(r.str("houseAge"), 2024 - Integer.parseInt(J.s(e, "firstOpDate").substring(0, 4)))) continue;
                all.add(e);
            }
            if ("priceAsc".equals(r.str("order"))) all.sort(Comparator.comparingDouble(e -> J.d(e, "avgNetFtPrice")));
            if ("priceDesc".equals(r.str("order"))) all.sort(Comparator.comparingDouble((JsonObject e) -> J.d(e, "avgNetFtPrice")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject e : page(r, all)) out.add(estateItem(st, e));
            return J.pk(out);
        });
        s.on("houseWeb/SZHKHouse/searchCommunityById", r -> {
            JsonObject e = estate(st, r.str("estateId"));
            if (e == null) return J.pkErr(404, "屋苑不存在");
            JsonObject o = estateItem(st, e);
            JsonArray sell = new JsonArray(), rent = new JsonArray();
            for (JsonObject h : st.list("hkHouses")) {
                if (!J.s(h, "estateId").equals(J.s(e, "estateId"))) continue;
                JsonArray to = h.get("rent").getAsBoolean() ? rent : sell;
                if (to.size() < 8) to.add(houseItem(st, h));
            }
            o.add("top8HouseVos", sell);
            o.add("top8RentHouseVos", rent);
            return J.pk(o);
        });
        s.on("houseWeb/SZHKHouse/searchHouseList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject h : st.list("hkHouses")) if (matches(r, h, estate(st, J.s(h, "estateId")))) all.add(h);
            if ("priceAsc".equals(r.str("order"))) all.sort(Comparator.comparingDouble(h -> J.d(h, "price")));
            if ("priceDesc".equals(r.str("order"))) all.sort(Comparator.comparingDouble((JsonObject h) -> J.d(h, "price")).reversed());
            if ("areaDesc".equals(r.str("order"))) all.sort(Comparator.comparingDouble((JsonObject h) -> J.d(h, "netArea")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject h : page(r, all)) out.add(houseItem(st, h));
            return J.pk(out);
        });
        s.on("houseWeb/SZHKHouse/searchHKHouseBySN", r -> {
            for (JsonObject h : st.list("hkHouses")) if (J.s(h, "serialNo").equals(r.str("serialNo"))) return J.pk(houseItem(st, h));
            return J.pkErr(404, "房源不存在");
        });
        s.on("houseWeb/SZHKHouse/searchPropertyPricesTrend", r -> {
            JsonObject e = estate(st, r.str("estateId"));
            if (e == null) return J.pkErr(404, "屋苑不存在");
            JsonArray out = new JsonArray();
            // searchType: "0" half a year, "1" one year, "2" two years of monthly points
            int months = "1".equals(r.str("searchType")) ? 12 : "2".equals(r.str("searchType")) ? 24 : 6;
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.add(java.util.Calendar.MONTH, 1 - months);
            for (int i = 0; i < months; i++) {
                double p = J.d(e, "avgNetFtPrice") * (0.96 + 0.01 * i);
                out.add(J.o("id", i + 1, "avgNetFtPrice", J.num(Math.round(p)), "avgNetFtPriceChg", "1.0", "avgFtPrice", J.num(Math.round(p * 0.8)),
                        "avgNetFtRent", J.num(Math.round(p / 300)), "monthlyDate", String.format(java.util.Locale.ROOT, "%d-%02d", c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1),
                        "name", J.s(e, "nameChi"), "districtName", J.s(e, "districtName"), "totalTxCount", String.valueOf(2 + i % 3), "type", "estate"));
                c.add(java.util.Calendar.MONTH, 1);
            }
            JsonObject o = J.pk(out);
            o.addProperty("estateId", J.s(e, "estateId"));
            o.add("houseEvents", J.arr(J.o("monthlyYear", "2024-04", "description", "外墙翻新工程完成")));
            return o;
        });
        s.on("houseWeb/SZHKHouse/searchHouseEvent", r -> J.pk(J.arr(J.o("monthlyYear", "2024-04", "description", "外墙翻新工程完成"))));
        s.on("houseWeb/SZHKHouse/searchTradRecordCondition", r -> {
            JsonObject e = estate(st, r.str("estateId"));
            if (e == null) return J.pkErr(404, "屋苑不存在");
            JsonArray out = new JsonArray();
            int i = 0;
            for (String phase : J.strs(e, "phases")) {
                JsonArray bs = new JsonArray();
                for (String b : J.strs(e, "buildings")) bs.add(J.o("buildingId", (i + 1) + "-" + b, "buildingName", b));
                out.add(J.o("phaseId", String.valueOf(++i), "phaseName", phase, "buildVos", bs));
            }
            return J.pk(out);
        });
        s.on("houseWeb/SZHKHouse/searchTradRecordByEid", r -> {
            JsonObject e = estate(st, r.str("estateId"));
            if (e == null) return J.pkErr(404, "屋苑不存在");
            // phaseId is the phase's place (from 1), buildingId "<phaseId>-<building name>" (see searchTradRecordCondition)
            List<String> phases = J.strs(e, "phases");
            int p = r.num("phaseId", 0);
            String bid = r.str("buildingId");
            if (p < 1 || p > phases.size() || !bid.startsWith(p + "-")) return J.pkErr(400, "座数不存在");
            String phase = phases.get(p - 1), building = bid.substring(bid.indexOf('-') + 1);
            java.util.TreeMap<Integer, List<JsonObject>> byFloor = new java.util.TreeMap<>(Comparator.reverseOrder());
            for (JsonObject t : J.objs(e, "trades")) {
                if (!phase.equals(J.s(t, "phase")) || !building.equals(J.s(t, "building"))) continue;
                byFloor.computeIfAbsent(J.i(t, "floor"), k -> new ArrayList<>()).add(t);
            }
            JsonArray floors = new JsonArray();
            for (java.util.Map.Entry<Integer, List<JsonObject>> f : byFloor.entrySet()) {
                f.getValue().sort(Comparator.comparing(t -> J.s(t, "flat")));
                JsonArray flats = new JsonArray();
                for (JsonObject t : f.getValue()) {
                    double price = J.d(t, "price");
                    flats.add(J.o("flatName", J.s(t, "flat"), "netArea", J.s(t, "netArea"), "floorAreaHk", J.s(t, "netArea") + "呎",
                            "floorArea", J.num(Math.round(J.d(t, "netArea") * 0.0929 * 10) / 10.0) + "㎡", "price", J.num(price),
                            "realPriceHk", J.num(price / 10000) + "万", "realPrice", J.num(price * 0.92 / 10000) + "万", "date", J.s(t, "date")));
                }
                floors.add(J.o("floor", String.valueOf(f.getKey()), "buildingDatas", flats));
            }
            return J.pk(J.o("flatMin", byFloor.isEmpty() ? "" : String.valueOf(byFloor.lastKey()),
                    "flatMax", byFloor.isEmpty() ? "" : String.valueOf(byFloor.firstKey()), "buildingDataVos", floors));
        });
    }
}

/*
 * Replacement backend (a stand-in for the app's real server): communities and the map — community
 * list (filtered like the house lists), detail, pictures, nearby communities, houses of a
 * community, floor plans derived from its listed houses, floor-plan details, agent reviews and
 * experts, aerial views; map search by region / section / community within the visible bounds, subway
 * stations with house counts, houses near a station, and the agencies' shops.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers community and map endpoints from the seed data. Community endpoints look the community
 * up by id and answer code 1 when it is missing. Floor plans, reviews and experts come from
 * gardenHouses, which keeps only that community's houses with a bedroom count above zero, and the
 * experts are the distinct agents of those houses. Map search filters houses through
 * HouseQuery.filter plus the price bounds in mapHouses. At rank 1 or 2 it counts them per region
 * or section name, matched against the city's seed "regions". Above rank 2 it groups them by map
 * point (the community, or the new project itself), keeping only points that inBounds places
 * within the box that the centre-to-corner offsets span. Subway search picks the station nearest
 * the given point, measured with HouseListArea.dist.
 */
final class CommunityMapArea {
    private CommunityMapArea() {
    }

    static final String[] NUM = {"零", "一", "二", "三", "四", "五", "六"};

    /** The community's aerial view (seed "aerials": gardenId, aerialUrl, aerialPic), or an empty object. */
    static JsonObject aerial(Store st, JsonObject g) {
        for (JsonObject a : st.list("aerials")) if (J.s(a, "gardenId").equals(J.s(g, "id"))) return a;
        return new JsonObject();
    }

    static List<JsonObject> gardenHouses(Store st, JsonObject g, String listing) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : st.houses) {
            if (J.s(g, "id").equals(J.s(h, "gardenId")) && (listing == null || listing.equals(J.s(h, "listingType"))) && J.i(h, "bedroom") > 0) {
                out.add(h);
            }
        }
        return out;
    }

    /** A listed house in the shape of HouseTypeHouseListBean / CommunityEstateListBean items. */
    static JsonObject planHouse(Store st, JsonObject h) {
        JsonObject g = st.get(J.s(h, "gardenId"));
        boolean rent = "RENT".equals(J.s(h, "listingType"));
        int n = Store.num(J.s(h, "id"));
        return J.o("saleId", rent ? 0 : n, "leaseId", rent ? n : 0, "cityId", 1, "buildId", Store.num(J.s(g, "id")), "advTitle", J.s(h, "title"),
                "saleLeaseFlag", rent ? 0 : 1, "appreciateFlag", 0, "useage", J.s(h, "usage"), "direct", J.s(h, "direction"),
                "floorPlan", J.i(h, "bedroom") + "室" + J.i(h, "livingroom") + "厅" + J.i(h, "bathroom") + "卫", "thumbUrl", J.s(h, "img"),
                "buildName", J.s(g, "name"), "buildAddr", J.s(g, "address"), "regId", Store.num(HouseQuery.regionId(st, J.s(h, "preAreaName"))),
                "regionName", J.s(h, "preAreaName"), "sectionId", Store.num(HouseQuery.regionId(st, J.s(h, "areaName"))), "sectionName", J.s(h, "areaName"),
                "tagNames", String.join("/", J.strs(h, "tags")), "roomNum", J.s(h, "bedroom"), "hallNum", J.s(h, "livingroom"), "weiNum", J.s(h, "bathroom"),
                "area", J.d(h, "area"), "roof", J.s(h, "floor"), "unitFloor", J.s(h, "totalfloor"), "unit", "1单元",
                "floorPlanSaleCount", rent ? 0 : 1, "floorPlanLeaseCount", rent ? 1 : 0,
                "guidePrice", rent ? J.s(h, "rent") : J.num(Shapes.avgPrice(h)), "guideTotalPrice", rent ? J.s(h, "rent") : J.num(J.d(h, "price")),
                "floorPlanTotalPrice", J.num(J.d(h, "price")), "floorPlanUnitPrice", J.num(Shapes.avgPrice(h)),
                "totalPrice", rent ? J.s(h, "rent") : J.num(J.d(h, "price")), "unitPrice", rent ? "" : J.num(Shapes.avgPrice(h)), "priceFlag", 0);
    }

    private static JsonObject expert(JsonObject a) {
        return J.o("archiveId", Store.num(J.s(a, "id")), "userName", J.s(a, "name"), "userMobile", J.s(a, "mobile"), "userNo", J.s(a, "number"),
                "virtualPhone", J.s(a, "mobile"), "photoUrl", J.s(a, "photo"), "licenseNo", J.s(a, "licenseNo"), "labels", J.arr("熟悉本小区", "专业"),
                "agentLicenseUrl", "", "takeCount", J.i(a, "lookNum"), "content", "", "licenseUrl", "", "bussinessType", "sale");
    }

    static List<JsonObject> gardenAgents(Store st, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : gardenHouses(st, g, null)) for (JsonObject a : st.agentsOf(h)) if (!out.contains(a)) out.add(a);
        return out;
    }

    /** A community or new project as a map point (MapSearchHouseCommunityBean). */
    static JsonObject mapPoint(Store st, JsonObject g, int count, Req r) {
        boolean isNew = g.has("kind");
        JsonObject x = isNew ? Shapes.newHouse(st, g, r.user) : Shapes.garden(st, g, r.user);
        return J.o("houseCount", count, "preAreaName", J.s(g, "preAreaName"), "buildTime", J.s(g, "buildYear").isEmpty() ? "" : J.s(g, "buildYear") + "-01-01", "areaName", J.s(g, "areaName"),
                "price", isNew ? J.d(g, "startTotalPrice") : 0, "rent", 0, "avgprice", isNew ? J.d(g, "avgPrice") : J.d(g, "avgPrice"),
                "imgPath", J.s(g, "img"), "nid", J.s(g, "id"), "gardenName", isNew ? J.s(g, "spreadName") : J.s(g, "name"),
                "title", isNew ? J.s(g, "spreadName") : J.s(g, "name"), "gardenId", J.s(g, "id"), "mapy", J.s(g, "mapy"), "mapx", J.s(g, "mapx"),
                "projectId", isNew ? J.s(g, "id") : "", "cityName", J.s(g, "cityName"), "cityCore", J.s(g, "cityName"), "description", J.s(x, "lightSpot"),
                "buildArea", isNew ? J.s(g, "areaMin") + "-" + J.s(g, "areaMax") : "", "buildAreaDecimal", 0.0, "vrUrl", J.s(x, "vrUrl"),
                "saleStateType", J.s(g, "saleState"), "propertyType", J.s(x, "propertyType"), "guidePrice", J.num(J.d(g, "avgPrice")),
                "guideTotalPrice", J.num(J.d(g, "startTotalPrice")), "aerialUrl", J.s(aerial(st, g), "aerialUrl"), "priceShowType", "1");
    }

    /** In sight: the app sends the map's centre (mapx1, mapy1) and its bottom-left corner (mapx2, mapy2). */
    private static boolean inBounds(JsonObject o, Req r) {
        if (!r.has("mapx1") || !r.has("mapx2")) return true;
        double x = J.d(o, "mapx"), y = J.d(o, "mapy");
        double cx = r.dbl("mapx1", 0), cy = r.dbl("mapy1", 0);
        return Math.abs(x - cx) <= Math.abs(r.dbl("mapx2", 0) - cx) && Math.abs(y - cy) <= Math.abs(r.dbl("mapy2", 0) - cy);
    }

    /** Map filters: priceMin/priceMax (万 for sale, 元 for rent) on top of the list filters. */
    private static List<JsonObject> mapHouses(Store st, Req r) {
        String houseType = r.str("houseType", "secondHouses");
        List<JsonObject> hs = HouseQuery.filter(st, r, st.housesOf(null, HouseListArea.kinds(houseType, r.str("listingType", "SALE"))));
        List<JsonObject> out = new ArrayList<>();
        double lo = r.dbl("priceMin", 0), hi = r.dbl("priceMax", 0);
        for (JsonObject h : hs) {
            double p = "new".equals(J.s(h, "kind")) ? J.d(h, "startTotalPrice") : "RENT".equals(J.s(h, "listingType")) ? J.d(h, "rent") : J.d(h, "price");
            if ((lo > 0 && p < lo) || (hi > 0 && p > hi)) continue;
            out.add(h);
        }
        return out;
    }

    /** Communities (or new projects) of the filtered houses, with their house counts. */
    private static Map<JsonObject, Integer> points(Store st, List<JsonObject> hs) {
        Map<JsonObject, Integer> m = new LinkedHashMap<>();
        for (JsonObject h : hs) {
            JsonObject p = pointOf(st, h);
            if (p != null) m.put(p, m.getOrDefault(p, 0) + 1);
        }
        return m;
    }

    /** Where a house shows on the map: its community, or the new project itself. */
    private static JsonObject pointOf(Store st, JsonObject h) {
        return "new".equals(J.s(h, "kind")) ? h : st.get(J.s(h, "gardenId"));
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.on("garden/gardenList", r -> {
            String city = st.cityOr(r.city()), kw = r.str("keyword");
            List<JsonObject> gs = new ArrayList<>();
            for (JsonObject g : st.communities) {
                if (!city.equals(J.s(g, "cityName"))) continue;
                if (!kw.isEmpty() && !(J.s(g, "name") + J.s(g, "address") + J.s(g, "preAreaName") + J.s(g, "areaName")).contains(kw)) continue;
                if (r.has("preAreaName") && !r.str("preAreaName").equals(J.s(g, "preAreaName"))) continue;
                if (r.has("areaName") && !r.list("areaName").contains(J.s(g, "areaName"))) continue;
                if (!HouseQuery.inRanges(r.str("avgPrice"), J.d(g, "avgPrice") / 10000)) continue;
                if (!HouseQuery.inRanges(r.str("houseAge"), 2024 - J.i(g, "buildYear"))) continue;
                if (r.has("linename") && !r.str("linename").equals(J.s(g, "line"))) continue;
                if (!HouseQuery.gardenTypeOk(st, r, g)) continue;
                gs.add(g);
            }
            switch (r.str("order")) {
                case "avgPriceAsc":
                    gs.sort(Comparator.comparingDouble(g -> J.d(g, "avgPrice")));
                    break;
                case "avgPriceDesc":
                    gs.sort(Comparator.comparingDouble((JsonObject g) -> J.d(g, "avgPrice")).reversed());
                    break;
                case "houseAgeAsc":
                    gs.sort(Comparator.comparing((JsonObject g) -> J.s(g, "buildYear")).reversed());
                    break;
                case "saleNumDesc":
                    gs.sort(Comparator.comparingInt((JsonObject g) -> Shapes.countInGarden(st, J.s(g, "id"), "SALE")).reversed());
                    break;
                default:
                    break;
            }
            JsonArray out = new JsonArray();
            for (JsonObject g : HouseQuery.page(r, gs)) out.add(Shapes.garden(st, g, r.user));
            return J.ok(out);
        });
        s.on("garden/info", r -> {
            JsonObject g = st.garden(r.str("id"));
            if (g == null) return J.err(1, "小区不存在");
            // in the shape of the detail bean's Data
            String id = J.s(g, "id");
            int fans = 0;
            for (Store.User x : st.usersByMobile.values()) if (x.collected("garden").contains(id)) fans++;
            return J.ok(J.o("id", id, "gardenId", id, "name", J.s(g, "name"), "registerName", J.s(g, "name"), "avgPrice", J.num(J.d(g, "avgPrice")),
                    "guidePrice", J.num(J.d(g, "avgPrice")), "buildTime", J.s(g, "buildYear"), "year", "70", "cityName", J.s(g, "cityName"),
                    "propertyTypes", "住宅", "buildTypeName", "塔楼/板楼", "address", J.s(g, "address"), "developer", J.s(g, "developer"),
                    "propertyCompany", J.s(g, "propertyCompany"), "managementCharge", J.s(g, "propertyFee"),
                    "greenRatio", J.s(g, "greenRate").replace("%", ""), "plotRatio", J.s(g, "plotRatio"), "roomQuantity", String.valueOf(J.i(g, "households")),
                    "regName", J.s(g, "preAreaName"), "sectionName", J.s(g, "areaName"), "mapx", J.s(g, "mapx"), "mapy", J.s(g, "mapy"),
                    "saleCount", String.valueOf(Shapes.countInGarden(st, id, "SALE")), "rentCount", String.valueOf(Shapes.countInGarden(st, id, "RENT")),
                    "plotImage", DetailArea.pics(g, "outside", 2), "unitfiImage", new JsonArray(),
                    "isCollection", r.user != null && r.user.collected("garden").contains(id), "collectionNum", fans,
                    "vrUrl", "", "aerialUrl", J.s(aerial(st, g), "aerialUrl"), "midlandNumList", new JsonArray()));
        });
        s.on("garden/picList", r -> {
            JsonObject g = st.garden(r.str("id"));
            if (g == null) return J.err(1, "小区不存在");
            return J.ok(J.o("id", J.s(g, "id"), "aerialPic", J.s(aerial(st, g), "aerialPic"), "outSideImage", DetailArea.pics(g, "outside", 2),
                    "liveActionImage", DetailArea.pics(g, "live", 3), "effectImage", DetailArea.pics(g, "effect", 1), "layoutImage", DetailArea.pics(g, "layout", 1)));
        });
        BackendServer.Route near = r -> {
            JsonObject g = st.garden(r.str("gardenId"));
            if (g == null) return J.err(1, "小区不存在");
            List<JsonObject> gs = new ArrayList<>();
            for (JsonObject x : st.communities) if (x != g && J.s(x, "cityName").equals(J.s(g, "cityName"))) gs.add(x);
            double x0 = r.dbl("mapx", J.d(g, "mapx")), y0 = r.dbl("mapy", J.d(g, "mapy"));
            gs.sort(Comparator.comparingDouble(x -> HouseListArea.dist(x, x0, y0)));
            int start = r.num("start", 0), rows = r.num("rows", 5);
            JsonArray out = new JsonArray();
            for (int i = start; i < Math.min(gs.size(), start + rows); i++) out.add(Shapes.garden(st, gs.get(i), r.user));
            return J.ok(out);
        };
        s.on("garden/geography", near);
        s.on("garden/listNearGarden", near);
        s.on("house/house_type", r -> {
            JsonObject g = st.garden(r.str("gardenId"));
            if (g == null) return J.err(1, "小区不存在");
            List<JsonObject> sale = gardenHouses(st, g, "SALE"), rent = gardenHouses(st, g, "RENT");
            int start = r.num("start", 0), rows = r.num("rows", 10);
            JsonArray sa = new JsonArray(), ra = new JsonArray();
            for (int i = start; i < Math.min(sale.size(), start + rows); i++) sa.add(Shapes.house(st, sale.get(i), r.user));
            for (int i = start; i < Math.min(rent.size(), start + rows); i++) ra.add(Shapes.house(st, rent.get(i), r.user));
            return J.o("code", 0, "msg", "成功", "preAreaName", J.s(g, "preAreaName"), "areaName", J.s(g, "areaName"),
                    "data", J.o("sale", sa, "rent", ra, "saleCount", String.valueOf(sale.size()), "rentCount", String.valueOf(rent.size())));
        });
        s.on("house/secondHouse/getHouseListByGardenId", r -> {
            JsonObject g = st.garden(r.str("gardenId"));
            if (g == null) return J.err(1, "小区不存在");
            List<JsonObject> hs = HouseQuery.filter(st, r, gardenHouses(st, g, r.str("listingType", "SALE")));
            JsonArray out = new JsonArray();
            for (JsonObject h : HouseQuery.page(r, hs)) {
                JsonArray ags = new JsonArray();
                for (JsonObject a : st.agentsOf(h)) ags.add(Shapes.agent(a, r.user));
                out.add(J.o("agent", ags, "houseHot", String.valueOf(60 + J.i(h, "bedroom") * 5), "house", Shapes.house(st, h, r.user)));
            }
            return J.o("code", 0, "msg", "成功", "gardenId", J.s(g, "id"), "gardenName", J.s(g, "name"), "preAreaName", J.s(g, "preAreaName"),
                    "areaName", J.s(g, "areaName"), "data", out);
        });
        s.on("appconfig/share_aerial", r -> {
            JsonObject g = st.garden(r.str("communityId"));
            if (g == null) return J.err(1, "小区不存在");
            return J.ok(J.o("communityId", J.s(g, "id"), "weChatUrl", "pages/community/detail?id=" + J.s(g, "id"), "title", J.s(g, "name"),
                    "imgUrl", J.s(g, "img"), "description", J.s(g, "preAreaName") + J.s(g, "areaName") + " " + J.s(g, "buildYear") + "年建成",
                    "shareUrlDes", "{base}/zfapi/api/staticResource/communityShare?id=" + J.s(g, "id")));
        });
        s.on("garden/aerialView", r -> {
            JsonObject g = st.garden(r.str("id"));
            if (g == null || J.s(aerial(st, g), "aerialUrl").isEmpty()) {
                return new BackendServer.Reply(404, "text/html; charset=utf-8", "<html><body><p>暂无航拍</p></body></html>");
            }
            return BackendServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + J.s(g, "name") + " 航拍</title></head><body>"
                    + "<h3>" + J.s(g, "name") + " 航拍全景</h3><img src=\"" + J.s(aerial(st, g), "aerialPic").replace("{base}", "") + "\" width=\"100%\">"
                    + "<p>" + J.s(g, "preAreaName") + J.s(g, "areaName") + " " + J.s(g, "address") + "</p></body></html>");
        });
        s.on("garden/getCommunityExpert", r -> {
            JsonObject g = st.garden(r.str("buildId"));
            if (g == null) return J.err(1, "小区不存在");
            JsonArray out = new JsonArray();
            for (JsonObject a : gardenAgents(st, g)) out.add(expert(a));
            return J.ok(out);
        });

        // floor plans ("户型") of a community, derived from its listed houses
        BackendServer.Route plans = r -> {
            JsonObject g = st.garden(r.str("buildId"));
            if (g == null) return J.err(1, "小区不存在");
            List<JsonObject> hs = gardenHouses(st, g, null);
            if (r.has("roomNum")) hs.removeIf(h -> !r.list("roomNum").contains(J.s(h, "bedroom")));
            hs.removeIf(h -> !HouseQuery.planOk(r, h));
            String by = r.str("orderBy");
            if (!by.isEmpty()) {
                Comparator<JsonObject> c = by.contains("area") ? Comparator.comparingDouble(h -> J.d(h, "area")) : Comparator.comparingDouble(Shapes::avgPrice);
                hs.sort("desc".equalsIgnoreCase(r.str("orderDirection")) ? c.reversed() : c);
            }
            JsonArray out = new JsonArray();
            for (JsonObject h : HouseQuery.page(r, hs)) out.add(planHouse(st, h));
            return J.ok(out);
        };
        s.on("garden/queryFloorPlan", plans);
        s.on("garden/queryFloorPlanInfo", r -> {
            JsonObject g = st.garden(r.str("buildId"));
            if (g == null) return J.err(1, "小区不存在");
            Map<Integer, Integer> byRooms = new TreeMap<>();
            for (JsonObject h : gardenHouses(st, g, null)) byRooms.merge(J.i(h, "bedroom"), 1, Integer::sum);
            JsonArray plansArr = new JsonArray();
            int all = 0;
            for (Map.Entry<Integer, Integer> e : byRooms.entrySet()) {
                plansArr.add(J.o("name", NUM[Math.min(6, e.getKey())] + "室", "count", String.valueOf(e.getValue()), "type", String.valueOf(e.getKey())));
                all += e.getValue();
            }
            return J.ok(J.o("buildId", String.valueOf(Store.num(J.s(g, "id"))), "roomPlans", plansArr, "allRommPlan", all));
        });
        s.on("garden/floorPlanBaseDetail", r -> {
            JsonObject h = st.houseAny(r.str("caseId"));
            if (h == null || "new".equals(J.s(h, "kind"))) return J.err(1, "户型不存在");
            JsonObject g = st.get(J.s(h, "gardenId"));
            JsonArray ags = new JsonArray();
            for (JsonObject a : st.agentsOf(h)) ags.add(expert(a));
            return J.o("code", 0, "msg", "成功", "buildId", String.valueOf(Store.num(J.s(g, "id"))), "data", J.o(
                    "title", J.s(g, "name") + " " + J.i(h, "bedroom") + "室" + J.i(h, "livingroom") + "厅", "gardenName", J.s(g, "name"),
                    "gardenId", J.s(g, "id"), "gardenAddr", J.s(g, "address"), "buildRegion", Store.num(HouseQuery.regionId(st, J.s(h, "preAreaName"))),
                    "regName", J.s(h, "preAreaName"), "sectionId", Store.num(HouseQuery.regionId(st, J.s(h, "areaName"))), "sectionName", J.s(h, "areaName"),
                    "room", J.s(h, "bedroom"), "hall", J.s(h, "livingroom"), "wei", J.i(h, "bathroom"), "area", J.d(h, "area"),
                    "innerArea", Math.round(J.d(h, "area") * 0.8 * 100) / 100.0, "guidePrice", J.num(Shapes.avgPrice(h)), "guideTotalPrice", J.num(J.d(h, "price")),
                    "floorPlanTotalPrice", J.num(J.d(h, "price")), "floorPlanUnitPrice", J.num(Shapes.avgPrice(h)), "direct", J.s(h, "direction"),
                    "storey", J.i(h, "totalfloor"), "floorPlan", J.i(h, "bedroom") + "室" + J.i(h, "livingroom") + "厅" + J.i(h, "bathroom") + "卫",
                    "roof", J.s(h, "floor"), "unit", "1单元", "struct", "平层", "nature", "商品房", "agentList", ags));
        });
        s.on("garden/queryCommunityRoomComment", r -> {
            JsonObject g = st.garden(r.str("buildId"));
            if (g == null) return J.err(1, "小区不存在");
            String rooms = r.str("roomNum", "2");
            JsonArray core = new JsonArray(), fit = new JsonArray(), room = new JsonArray();
            for (JsonObject a : gardenAgents(st, g)) {
                JsonObject e = expert(a);
                core.add(J.with(e, "content", J.s(g, "name") + "的" + rooms + "室户型方正，南北通透，得房率高。"));
                fit.add(J.with(e, "content", "建议保留原有布局，厨卫可做翻新。"));
                room.add(J.with(e, "content", "主卧带飘窗，客厅开间约4米。"));
            }
            return J.ok(J.o("coreInfo", core, "fitmentInfo", fit, "roomInfo", room));
        });
        s.on("garden/getCommunityRoomOtherSaleHouse", r -> {
            JsonObject g = st.garden(r.str("buildId"));
            if (g == null) return J.err(1, "小区不存在");
            JsonArray out = new JsonArray();
            for (JsonObject h : st.housesOf(J.s(g, "cityName"), "sale")) {
                if (J.s(h, "gardenId").equals(J.s(g, "id")) || !J.s(h, "preAreaName").equals(J.s(g, "preAreaName"))) continue;
                if (r.has("roomNum") && !r.str("roomNum").equals(J.s(h, "bedroom"))) continue;
                out.add(planHouse(st, h));
            }
            return J.ok(out);
        });
        s.on("garden/queryPlanHouse", r -> {
            JsonObject g = st.garden(r.str("buildId"));
            if (g == null) return J.err(1, "小区不存在");
            List<JsonObject> hs = gardenHouses(st, g, null);
            if (r.has("roomNum")) hs.removeIf(h -> !r.str("roomNum").equals(J.s(h, "bedroom")));
            JsonArray out = new JsonArray();
            for (JsonObject h : J.page(hs, r.num("pageNo", 1), r.num("pageSize", 20))) out.add(planHouse(st, h));
            return J.o("code", 0, "msg", "成功", "data", out, "buildId", r.str("buildId"), "roomNum", r.str("roomNum"),
                    "title", J.s(g, "name") + " " + r.str("roomNum") + "室在售房源");
        });

        // map
        s.on("mapHouse/map/serarchHouse", r -> {
            int rank = r.num("rank", 1);
            List<JsonObject> hs = mapHouses(st, r);
            JsonArray res1 = new JsonArray(), res2 = new JsonArray(), res3 = new JsonArray();
            if (rank <= 2) {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JsonObject h : hs) counts.merge(J.s(h, rank == 1 ? "preAreaName" : "areaName"), 1, Integer::sum);
                for (JsonObject g : st.list("regions")) {
                    boolean want = rank == 1 ? "REGION".equals(J.s(g, "areaType")) : "GEOGRAPHY".equals(J.s(g, "areaType"));
                    Integer n = counts.get(J.s(g, "areaName"));
                    if (!want || n == null || !J.s(g, "cityName").equals(st.cityOr(r.city()))) continue;
                    (rank == 1 ? res1 : res2).add(J.o("houseCount", n, "areaName", J.s(g, "areaName"), "mapx", J.s(g, "mapx"), "mapy", J.s(g, "mapy")));
                }
            } else {
                for (Map.Entry<JsonObject, Integer> e : points(st, hs).entrySet()) {
                    if (inBounds(e.getKey(), r)) res3.add(mapPoint(st, e.getKey(), e.getValue(), r));
                }
            }
            return J.o("code", 0, "msg", "成功", "rank", rank, "result1", res1, "result2", res2, "result3", res3);
        });
        s.on("mapHouse/map/showList", r -> {
            // the houses whose point (community, or the new project itself) is in sight, in the list's order
            List<JsonObject> pts = new ArrayList<>();
            for (JsonObject h : mapHouses(st, r)) {
                JsonObject p = pointOf(st, h);
                if (p != null && inBounds(p, r)) pts.add(p == h ? mapPoint(st, h, 1, r) : Shapes.house(st, h, r.user));
            }
            int start = r.num("start", 0), rows = r.num("rows", 20);
            JsonArray out = new JsonArray();
            for (int i = start; i < Math.min(pts.size(), start + rows); i++) out.add(pts.get(i));
            return J.o("code", 0, "msg", "成功", "result", out);
        });
        s.on("mapHouse/map/getHouseListByGardenId", r -> {
            String id = r.str("gardenId");
            List<JsonObject> hs = new ArrayList<>();
            for (JsonObject h : mapHouses(st, r)) if (id.equals(J.s(h, "gardenId")) || id.equals(J.s(h, "id"))) hs.add(h);
            return J.ok(HouseListArea.shape(st, hs, r.user));
        });
        s.on("mapHouse/subway/subwayList", r -> {
            String city = st.cityOr(r.city());
            JsonArray lines = new JsonArray();
            int li = 0;
            for (JsonObject l : ConfigArea.subwayLines(st, city)) {
                li++;
                JsonArray items = new JsonArray();
                for (JsonObject x : J.objs(l, "stations")) {
                    int n = 0;
                    for (JsonObject h : st.housesOf(city)) if (J.s(h, "station").equals(J.s(x, "stationName"))) n++;
                    items.add(J.o("stationName", J.s(x, "stationName"), "mapx", J.s(x, "mapx"), "mapy", J.s(x, "mapy"), "lineName", J.s(l, "name"),
                            "solrCore", "1", "lineId", String.valueOf(li), "fid", li + "-" + J.s(x, "stationName"), "number", n));
                }
                lines.add(J.o("name", J.s(l, "name"), "items", items));
            }
            return J.o("code", 0, "msg", "成功", "line", lines);
        });
        s.on("mapHouse/subway/serarchHouse", r -> {
            double x0 = r.dbl("mapx", 0), y0 = r.dbl("mapy", 0);
            // the station at (or nearest to) the point; its houses and whatever lies within about 2 km
            String station = "";
            double best = Double.MAX_VALUE;
            for (JsonObject l : ConfigArea.subwayLines(st, st.cityOr(r.city()))) {
                for (JsonObject x : J.objs(l, "stations")) {
                    double d = HouseListArea.dist(x, x0, y0);
                    if (d < best) {
                        best = d;
                        station = J.s(x, "stationName");
                    }
                }
            }
            List<JsonObject> close = new ArrayList<>();
            for (JsonObject h : mapHouses(st, r)) {
                if (station.equals(J.s(h, "station")) || Math.sqrt(HouseListArea.dist(h, x0, y0)) <= 0.02) close.add(h);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<JsonObject, Integer> e : points(st, close).entrySet()) out.add(mapPoint(st, e.getKey(), e.getValue(), r));
            return J.o("code", 0, "msg", "成功", "result", out);
        });
        s.on("house/getOrganizationList", r -> {
            String city = st.cityOr(r.city());
            Map<String, JsonObject> orgs = new LinkedHashMap<>();
            for (JsonObject a : st.agents) {
                if (!city.equals(J.s(a, "cityName"))) continue;
                orgs.putIfAbsent(J.s(a, "orgId"), J.o("organizationId", J.s(a, "orgId"), "organizationName", J.s(a, "orgName"),
                        "positionX", J.s(a, "orgMapx"), "positionY", J.s(a, "orgMapy"), "organizationAddr", J.s(a, "orgAddress")));
            }
            return J.ok(J.el(new ArrayList<>(orgs.values())));
        });
    }
}

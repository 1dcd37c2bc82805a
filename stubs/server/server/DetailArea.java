/*
 * Replacement backend (a stand-in for the app's real server): house details — second-hand, rent,
 * shop and office details (recorded as the user's browse record, with the counts of the agents' viewings), their pictures, agents, agent
 * comments, similar and same-community houses, share info, VR, "only look" details; new-house
 * details, layouts, pictures, agents, recommendations, opening/price reminders and bookings.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class DetailArea {
    private DetailArea() {
    }

    static JsonArray pics(JsonObject h, String what, int n) {
        JsonArray a = new JsonArray();
        String id = J.s(h, "id");
        for (int i = 1; i <= n; i++) a.add("{base}/img/" + id + "_" + what + "_" + i + ".png");
        return a;
    }

    static JsonArray agents(Store st, JsonObject h, Store.User u) {
        JsonArray a = new JsonArray();
        for (JsonObject ag : st.agentsOf(h)) a.add(Shapes.agent(ag, u));
        return a;
    }

    /** Houses of the same kind and city, closest in price first. */
    static List<JsonObject> similar(Store st, JsonObject h, int n) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : st.housesOf(J.s(h, "cityName"), J.s(h, "kind"))) {
            if (x != h && J.s(x, "listingType").equals(J.s(h, "listingType"))) l.add(x);
        }
        final double p = Shapes.avgPrice(h) + J.d(h, "rent");
        l.sort(Comparator.comparingDouble(x -> Math.abs(Shapes.avgPrice(x) + J.d(x, "rent") - p)));
        return l.subList(0, Math.min(n, l.size()));
    }

    static void browse(Store.User u, String id) {
        if (u == null) return;
        u.records.remove(id);
        u.records.put(id, System.currentTimeMillis());
    }

    private static JsonObject communityHouses(Store st, Req r) {
        String gardenId = r.str("gardenId"), self = r.str("selfId");
        JsonObject g = st.get(gardenId);
        if (g == null) return J.err(1, "小区不存在");
        JsonArray sale = new JsonArray(), rent = new JsonArray();
        for (JsonObject h : st.houses) {
            if (!gardenId.equals(J.s(h, "gardenId")) || self.equals(J.s(h, "id"))) continue;
            ("RENT".equals(J.s(h, "listingType")) ? rent : sale).add(Shapes.house(st, h, r.user));
        }
        return J.ok(J.o("gardenName", J.s(g, "name"), "gardenId", gardenId, "preAreaName", J.s(g, "preAreaName"), "areaName", J.s(g, "areaName"),
                "sale", sale, "rent", rent));
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.on("house/secondHouse/getById", r -> {
            JsonObject h = st.house(r.str("nid"));
            if (h == null || "new".equals(J.s(h, "kind"))) return J.err(1, "房源不存在或已下架");
            browse(r.user, J.s(h, "id"));
            JsonArray recs = new JsonArray();
            for (JsonObject x : similar(st, h, 4)) recs.add(Shapes.house(st, x, r.user));
            List<JsonObject> seen = AgentBookingArea.viewings(st, h);
            int seven = 0, thirty = 0;
            for (JsonObject v : seen) {
                long age = System.currentTimeMillis() - v.get("time").getAsLong();
                if (age < 7 * 86400000L) seven++;
                if (age < 30 * 86400000L) thirty++;
            }
            JsonArray agentRecord = new JsonArray();
            for (JsonObject ag : st.agentsOf(h)) {
                int count = 0;
                long last = 0;
                for (JsonObject v : seen) {
                    if (!J.s(v, "agentId").equals(J.s(ag, "id"))) continue;
                    count++;
                    last = Math.max(last, v.get("time").getAsLong());
                }
                if (count > 0) agentRecord.add(J.o("agentId", J.s(ag, "id"), "count", String.valueOf(count), "agentName", J.s(ag, "name"),
                        "time", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(last))));
            }
            int collectors = 0;
            for (Store.User u : st.usersByMobile.values()) if (Shapes.isCollected(u, J.s(h, "id"))) collectors++;
            JsonObject house = Shapes.house(st, h, r.user);
            JsonArray exps = new JsonArray();
            String[][] ex = {{"交通出行", "trafficNum"}, {"教育配套", "eduNum"}, {"医疗配套", "hospitalNum"}, {"商业配套", "bussnessNum"}, {"居住氛围", "atmosphereNum"}};
            for (String[] e : ex) exps.add(J.o("name", e[0], "value", house.get(e[1]).getAsInt(), "key", e[1]));
            return J.ok(J.o("secondHouse", house, "houseHot", 60 + J.i(h, "bedroom") * 5 + collectors,
                    "watchRecord", J.o("houseId", J.s(h, "id"), "thirty", thirty, "seven", seven, "video", h.has("video") && h.get("video").getAsBoolean() ? 1 : 0,
                            "houseCollectionNum", collectors, "finalTime", seen.isEmpty() ? 0 : seen.get(0).get("time").getAsLong(), "agentRecord", agentRecord),
                    "agent", agents(st, h, r.user), "img", pics(h, "room", 5), "recommendHouse", recs, "active", new JsonArray(), "midlandNumList", exps));
        });
        s.on("house/secondHouse/getPicListById", r -> {
            JsonObject h = st.house(r.str("nid"));
            if (h == null) return J.err(1, "房源不存在");
            JsonObject house = Shapes.house(st, h, r.user);
            return J.ok(J.o("id", J.s(h, "id"), "vrUrl", J.s(house, "vrUrl"), "vrSourceType", J.s(house, "vrSourceType"), "vrPics", J.s(h, "img"),
                    "bathRoomImages", pics(h, "bath", 1), "coatPics", pics(h, "coat", 1), "bookRoomPics", pics(h, "book", 1),
                    "livingRoomPics", pics(h, "living", 2), "diningRoomPics", pics(h, "dining", 1), "cookRoomPics", pics(h, "kitchen", 1),
                    "washRoomPics", pics(h, "wash", 1), "balconyPics", pics(h, "balcony", 1), "storageRoomPics", new JsonArray(),
                    "otherPics", new JsonArray(), "houseTypePics", pics(h, "plan", 1), "communityPics", pics(h, "community", 2)));
        });
        s.on("house/secondHouse/getPicListByOfficeId", r -> {
            JsonObject h = st.house(r.str("nid"));
            if (h == null) return J.err(1, "房源不存在");
            return J.ok(J.o("id", J.s(h, "id"), "vrUrl", "", "vrSourceType", "0", "buildingOutsideImages", pics(h, "outside", 2),
                    "buildinglobbyImages", pics(h, "lobby", 1), "elevatorImages", pics(h, "elevator", 1), "planImages", pics(h, "plan", 1),
                    "insideImages", pics(h, "inside", 2), "landscapeImages", pics(h, "landscape", 1), "peripheralImages", pics(h, "around", 1),
                    "otherPics", new JsonArray(), "houseTypePics", new JsonArray(), "communityPics", new JsonArray()));
        });
        s.on("house/secondHouse/getPicListByShopId", r -> {
            JsonObject h = st.house(r.str("nid"));
            if (h == null) return J.err(1, "房源不存在");
            return J.ok(J.o("id", J.s(h, "id"), "vrUrl", "", "vrSourceType", "0", "outSideImages", pics(h, "outside", 2),
                    "planImages", pics(h, "plan", 1), "insideImages", pics(h, "inside", 2), "peripheralImages", pics(h, "around", 1),
                    "otherPics", new JsonArray(), "houseTypePics", new JsonArray(), "communityPics", new JsonArray()));
        });
        BackendServer.Route agentsRoute = r -> {
            JsonObject h = st.house(r.str("nid"));
            return h == null ? J.err(1, "房源不存在") : J.ok(agents(st, h, r.user));
        };
        s.on("house/secondHouse/getAgentByHouseId", agentsRoute);
        s.on("house/secondHouse/getIdentAgentByHouseId", agentsRoute);
        s.on("house/newHouse/getAgentById", agentsRoute);
        s.on("house/secondHouse/getRecommendByHouseId", r -> {
            JsonObject h = st.house(r.str("nid"));
            if (h == null) return J.err(1, "房源不存在");
            return J.ok(HouseListArea.shape(st, similar(st, h, 6), r.user));
        });
        s.on("house/listSameGardenSecondHouse", r -> communityHouses(st, r));
        s.on("house/secondHouse/comment", r -> {
            JsonObject h = st.house(r.str("nid"));
            if (h == null) return J.err(1, "房源不存在");
            JsonArray all = new JsonArray();
            int i = 0;
            for (JsonObject ag : st.agentsOf(h)) {
                i++;
                all.add(J.o("commentId", J.s(h, "id") + "-C" + i, "cityId", "", "caseId", J.s(h, "id"), "caseType", J.s(h, "listingType"),
                        "coreInfo", "房源位于" + J.s(h, "areaName") + "，" + J.s(h, "direction") + "向，采光好。",
                        "fitmentInfo", J.s(h, "decoration") + "，可拎包入住。", "roomInfo", J.s(h, "bedroom") + "室设计，动静分区。",
                        "taxInfo", J.i(h, "houseAge") >= 5 ? "满五年，税费较低。" : "未满五年，需缴纳增值税。",
                        "userId", "", "agentId", J.s(ag, "id"), "agentName", J.s(ag, "name"), "agentPhoto", J.s(ag, "photo"),
                        "agentPhone", J.s(ag, "mobile"), "createTime", J.s(h, "publishTime"), "praiseCount", String.valueOf(5 * i), "status", "1"));
            }
            List<com.google.gson.JsonElement> list = new ArrayList<>();
            all.forEach(list::add);
            return J.ok(J.o("nid", J.s(h, "id"), "count", all.size(), "comment", J.el(J.page(list, r.num("pageNo", 1), r.num("pageSize", 10)))));
        });
        s.on("appconfig/share_info", r -> {
            JsonObject h = st.house(r.str("nid"));
            if (h == null) return J.err(1, "房源不存在");
            JsonObject x = Shapes.house(st, h, r.user);
            String title = "new".equals(J.s(h, "kind")) ? J.s(h, "spreadName") : J.s(h, "title");
            return J.ok(J.o("nid", J.s(h, "id"), "fid", J.s(h, "id"), "areaName", J.s(h, "areaName"),
                    "weChatUrl", "pages/house/detail?id=" + J.s(h, "id"), "houseLinkUrl", "{base}/zfapi/api/staticResource/houseShare?id=" + J.s(h, "id"),
                    "title", title, "imgUrl", J.s(h, "img"), "description", J.s(x, "description"), "wxGenerateUrl", ""));
        });
        s.on("house/secondHouse/vrMessage", r -> {
            JsonObject h = st.house(r.str("houseId"));
            if (h == null) return J.err(1, "房源不存在");
            JsonObject x = Shapes.house(st, h, r.user);
            List<JsonObject> ags = st.agentsOf(h);
            JsonObject ag = ags.isEmpty() ? new JsonObject() : Shapes.agent(ags.get(0), r.user);
            ag.addProperty("isCollection", J.s(ag, "isCollection").equals("true") ? 1 : 0);
            ag.addProperty("collectionTime", J.s(ag, "collectionTime"));
            return J.ok(J.o("vrUrl", J.s(x, "vrUrl"), "gardenName", J.s(x, "gardenname"), "bedRoom", J.s(h, "bedroom"),
                    "livingRoom", J.s(h, "livingroom"), "bathRoom", J.s(h, "bathroom"), "agent", ag));
        });
        s.on("house/secondHouse/getAppreciateSaleDetail", r -> {
            JsonObject h = st.houseAny(r.str("saleId"));
            if (h == null) return J.err(1, "房源不存在");
            JsonObject g = st.get(J.s(h, "gardenId"));
            return J.ok(J.o("saleId", J.s(h, "id"), "title", J.s(h, "title"), "buildId", J.s(h, "gardenId"), "saleArea", J.d(h, "area"),
                    "saleDirect", J.s(h, "direction"), "saleFitment", J.s(h, "decoration"), "saleFloor", J.s(h, "floor"), "saleFloors", J.s(h, "totalfloor"),
                    "floorType", Shapes.floorText(h), "saleType", J.s(h, "usage"), "gradation", "中档", "saleLadder", 1, "finishDate", J.s(g, "buildYear"),
                    "buildDate", J.s(g, "buildYear"), "buildRightYears", "70", "saleUseage", J.s(h, "usage"), "saleNature", "商品房",
                    "buildCount", "12", "constractArea", "35000", "buildArea", "160000", "plotRatio", J.s(g, "plotRatio"), "greeningRate", J.s(g, "greenRate"),
                    "tagDescs", Shapes.tags(h), "gardenDesc", "框架结构", "buildAddCase", "幼儿园,超市,会所", "traffic", J.s(h, "line") + J.s(h, "station"),
                    "saleReg", 1, "roomNum", J.s(h, "bedroom"), "hallNum", J.s(h, "livingroom"), "weiNum", J.s(h, "bathroom"),
                    "regionName", J.s(h, "preAreaName"), "sectionName", J.s(h, "areaName"), "buildName", J.s(g, "name")));
        });
        s.on("house/secondHouse/getAppreciateLeaseDetail", r -> {
            JsonObject h = st.houseAny(r.str("leaseId"));
            if (h == null) return J.err(1, "房源不存在");
            JsonObject g = st.get(J.s(h, "gardenId"));
            return J.ok(J.o("leaseId", J.s(h, "id"), "title", J.s(h, "title"), "buildId", J.s(h, "gardenId"), "leaseArea", J.d(h, "area"),
                    "leaseDirect", "整租", "leaseFitment", J.s(h, "decoration"), "leaseFloor", J.s(h, "floor"), "leaseFloors", J.s(h, "totalfloor"),
                    "floorType", Shapes.floorText(h), "leaseYear", "70", "buildType", J.s(h, "usage"), "buildDate", J.s(g, "buildYear"),
                    "buildCount", "12", "constractArea", "35000", "buildArea", "160000", "plotRatio", J.s(g, "plotRatio"), "greeningRate", J.s(g, "greenRate"),
                    "tagDesc", Shapes.tags(h), "gardenDesc", "框架结构", "buildAddCase", "幼儿园,超市,会所", "traffic", J.s(h, "line") + J.s(h, "station"),
                    "leaseSetValue", "1", "roomNum", J.s(h, "bedroom"), "hallNum", J.s(h, "livingroom"), "weiNum", J.s(h, "bathroom"),
                    "regionName", J.s(h, "preAreaName"), "sectionName", J.s(h, "areaName"), "buildName", J.s(g, "name")));
        });
        s.on("house/secondHouse/getWxQrCodeByPhone", r -> {
            for (JsonObject a : st.agents) {
                if (J.s(a, "mobile").equals(r.str("phone"))) return J.ok(J.o("qr_code", "{base}/img/qr_" + J.s(a, "id") + ".png"));
            }
            return J.err(1, "未找到该经纪人的微信二维码");
        });

        // new houses
        s.on("house/newHouse/getHouseById", r -> {
            JsonObject h = st.house(r.str("nid"));
            if (h == null || !"new".equals(J.s(h, "kind"))) return J.err(1, "楼盘不存在");
            browse(r.user, J.s(h, "id"));
            JsonArray layouts = new JsonArray();
            int i = 0;
            for (JsonObject rt : J.objs(h, "roomTypes")) {
                layouts.add(J.o("layoutId", ++i, "layoutNo", J.s(rt, "id"), "layoutPic1", J.s(rt, "img"), "rooms", J.i(rt, "rooms"),
                        "halls", J.i(rt, "halls"), "weis", J.i(rt, "toilets"), "buildArea", (int) Math.round(J.d(rt, "area")), "price", J.i(rt, "price")));
            }
            return J.ok(J.o("newHouse", Shapes.newHouse(st, h, r.user), "houseHot", 70 + J.strs(h, "tags").size() * 5,
                    "agent", agents(st, h, r.user), "active", new JsonArray(), "layoutList", layouts));
        });
        s.on("house/newHouse/getHouseTypeList", r -> {
            JsonObject h = st.house(r.str("projectId"));
            if (h == null) return J.err(1, "楼盘不存在");
            JsonArray out = new JsonArray();
            for (JsonObject rt : J.objs(h, "roomTypes")) {
                double area = J.d(rt, "area");
                out.add(J.o("fid", J.s(rt, "id"), "houseid", J.s(h, "id"), "rooms", J.s(rt, "rooms"), "halls", J.s(rt, "halls"),
                        "kitchens", J.s(rt, "kitchens"), "toilets", J.s(rt, "toilets"), "balconys", J.s(rt, "balconys"),
                        "saleprice", J.s(rt, "price"), "valprice", J.s(rt, "price"), "format", J.i(rt, "rooms") + "室" + J.i(rt, "halls") + "厅",
                        "toward", J.s(rt, "toward"), "height", "3.0", "avgprice", J.num(J.d(h, "avgPrice")), "roomPropertype", J.s(h, "usage"),
                        "buildarea", J.num(area), "imgPath", J.s(rt, "img")));
            }
            return J.ok(out);
        });
        s.on("house/newHouse/getImgList", r -> {
            JsonObject h = st.house(r.str("projectId"));
            if (h == null) return J.err(1, "楼盘不存在");
            JsonArray a = pics(h, "effect", 3);
            a.addAll(pics(h, "live", 2));
            return J.ok(a);
        });
        s.on("house/newHouse/getImgListHasType", r -> {
            JsonObject h = st.house(r.str("projectId"));
            if (h == null) return J.err(1, "楼盘不存在");
            return J.ok(J.o("id", J.s(h, "id"), "effectPics", pics(h, "effect", 3), "livePics", pics(h, "live", 2), "modelPics", pics(h, "model", 1),
                    "outsidePics", pics(h, "outside", 1), "otherPics", new JsonArray()));
        });
        s.on("house/newHouse/recommendHouse", r -> {
            JsonObject h = st.house(r.str("nid"));
            if (h == null) return J.err(1, "楼盘不存在");
            return J.ok(HouseListArea.shape(st, similar(st, h, 4), r.user));
        });
        s.on("house/secondHouse/recommondHouseList", r -> {
            double x = r.dbl("positionX", 0), y = r.dbl("positionY", 0), price = r.dbl("price", 0);
            List<JsonObject> l = st.housesOf(st.cityOr(r.city()), "sale");
            if (x != 0 || y != 0) l.sort(Comparator.comparingDouble(h -> HouseListArea.dist(h, x, y)));
            else if (price > 0) l.sort(Comparator.comparingDouble(h -> Math.abs(Shapes.avgPrice(h) - price)));
            return J.ok(HouseListArea.shape(st, l.subList(0, Math.min(4, l.size())), r.user));
        });
        s.on("subscribe/saveSubscribe", r -> {
            if (st.get(r.str("caseId")) == null) return J.err(1, "订阅对象不存在");
            if (r.user != null) {
                r.user.subscriptions.add(r.str("caseType") + ":" + r.str("caseId"));
                JsonObject h = st.house(r.str("caseId"));
                if (h != null) r.user.priceWatch.put(J.s(h, "id"), Store.watchedPrice(h));
            }
            return J.o("code", 0, "msg", "订阅成功");
        });
        s.onUser("userCenter/saveNewHouseBooking", r -> newHouseSign(st, r, "booking"));
        s.onUser("userCenter/saveNewhouseSubscribe", r -> newHouseSign(st, r, "open"));
    }

    /** A viewing booking ("booking") or an opening reminder ("open") for a new house. */
    private static JsonObject newHouseSign(Store st, Req r, String what) {
        JsonObject h = st.house(r.str("houseId"));
        if (h == null) return J.err(1, "楼盘不存在");
        String phone = r.str("archivePhone", r.user.mobile);
        if (!UserArea.mobileOk(phone)) return J.err(1, "手机号格式不正确");
        if (!r.user.subscriptions.add(what + ":" + J.s(h, "id"))) return J.err(1, "booking".equals(what) ? "您已预约过该楼盘" : "您已订阅该楼盘开盘提醒");
        if ("booking".equals(what)) {
            r.user.services.add(J.o("id", st.seq(), "serverType", "newHouseBooking", "intentional", J.s(h, "spreadName"),
                    "desc", "预约看房：" + J.s(h, "spreadName") + "，联系电话" + phone, "createTime", System.currentTimeMillis()));
        }
        return J.o("code", 0, "msg", "booking".equals(what) ? "预约成功，置业顾问将尽快与您联系" : "订阅成功，开盘时将通知您");
    }
}

/*
 * Replacement backend (a stand-in for the app's real server): agents and what users do with
 * them — collected agents, agent search, agent shop and share, IM session cards; viewing
 * bookings (save, list by status, cancel, rate, video looked), a house's viewings, service requests; sell/rent
 * commissions (save, ID check by SMS code, contract, pictures, list by status) and the market
 * chart and price estimate shown in the commission wizard.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class AgentBookingArea {
    private AgentBookingArea() {
    }

    static JsonObject agentById(Store st, String id) {
        JsonObject a = st.get(id);
        if (a != null && a.has("number")) return a;
        for (JsonObject x : st.agents) if (J.s(x, "neteaseAccid").equals(id) || J.s(x, "number").equals(id)) return x;
        return null;
    }

    private static JsonObject myAgent(JsonObject a, Store.User u) {
        JsonObject x = Shapes.agent(a, u);
        return J.o("id", J.s(a, "id"), "name", J.s(a, "name"), "orgName", J.s(a, "orgName"), "mobile", J.s(a, "mobile"),
                "realPhone", J.s(a, "mobile"), "photo", J.s(a, "photo"), "imId", J.s(a, "neteaseAccid"), "star", J.i(a, "star"),
                "collectionTime", x.get("collectionTime"), "cityName", J.s(a, "cityName"), "neteaseImId", J.s(a, "neteaseAccid"),
                "licenseNo", J.s(a, "licenseNo"), "lookNum", J.i(a, "lookNum"), "isCollection", x.get("isCollection"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** the start of a "09:00-12:00" slot, as the app reads reserveTime ("yyyy-MM-dd HH:mm"). */
    static String slotStart(String slot) {
        return slot.matches("\\d{2}:\\d{2}.*") ? slot.substring(0, 5) : "00:00";
    }

    /** pending until the day booked has passed (then processed); cancelled ones are lose_efficacy. */
    static String bookingStatus(JsonObject b) {
        if (J.s(b, "cancelled").equals("true")) return "lose_efficacy";
        if (J.s(b, "looked").equals("true")) return "processed";
        String day = J.s(b, "reserveTime");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        return !day.isEmpty() && day.compareTo(today) < 0 ? "processed" : "pending";
    }

    /** The agents' viewings of a house, newest first: the seed's and the users' bookings that took place (at the time booked, at the latest now). */
    static List<JsonObject> viewings(Store st, JsonObject h) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : st.viewings) if (J.s(v, "houseId").equals(J.s(h, "id"))) out.add(v);
        for (Store.User u : st.usersByMobile.values()) {
            for (JsonObject b : u.bookings) {
                if (!J.s(b, "houseId").equals(J.s(h, "id")) || !"processed".equals(bookingStatus(b))) continue;
                long t;
                try {
                    t = Math.min(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(J.s(b, "reserveTime")).getTime());
                } catch (ParseException e) {
                    t = System.currentTimeMillis();
                }
                out.add(J.o("houseId", J.s(h, "id"), "agentId", J.s(b, "agentId"), "time", t));
            }
        }
        out.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        return out;
    }

    static JsonObject houseBase(Store st, JsonObject h, Store.User u) {
        JsonObject x = Shapes.house(st, h, u);
        boolean isNew = "new".equals(J.s(h, "kind"));
        List<JsonObject> ags = st.agentsOf(h);
        JsonObject a = ags.isEmpty() ? new JsonObject() : ags.get(0);
        String title = isNew ? J.s(h, "spreadName") : J.s(h, "title");
        String value = isNew ? J.s(x, "rooms") + "室" : J.s(x, "roompattern") + " " + J.num(J.d(h, "area")) + "㎡";
        return J.o("nid", J.s(h, "id"), "solrCore", Shapes.solrCore(h), "houseType", Shapes.houseTypeOf(h), "firstPicpath", J.s(h, "img"),
                "regionName", J.s(h, "preAreaName") + "-" + J.s(h, "areaName"), "houseValue", value, "lightSpot", Shapes.tags(h),
                "promoteOne", Shapes.first(J.strs(h, "tags")), "spreadName", title, "saleTypeName", "RENT".equals(J.s(h, "listingType")) ? "RENT" : "SALE",
                "totalPrice", isNew ? J.num(J.d(h, "startTotalPrice")) : J.num(J.d(h, "price")), "rent", J.s(h, "rent"),
                "realPrice", J.num(Shapes.avgPrice(h)), "detailAddress", J.s(h, "address"), "reserveTime", null,
                "agentId", J.s(a, "id"), "agentName", J.s(a, "name"), "agentHeadimg", J.s(a, "photo"), "agentImId", J.s(a, "neteaseAccid"),
                "agentLevel", J.d(a, "star"), "agentPhone", J.s(a, "mobile"), "orgfname", J.s(a, "orgName"), "userName", u == null ? "" : u.name,
                "userId", u == null ? "" : String.valueOf(u.id), "userMobile", u == null ? "" : u.mobile, "neteaseAccId", J.s(a, "neteaseAccid"),
                "cityName", J.s(h, "cityName"), "guidePrice", J.s(x, "guidePrice"), "guideTotalPrice", J.s(x, "guideTotalPrice"), "priceShowType", "1");
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.onUser("agentCollect/save", r -> {
            JsonObject a = agentById(st, r.str("agentId"));
            if (a == null) return J.err(1, "经纪人不存在");
            r.user.agentCollections.put(J.s(a, "id"), System.currentTimeMillis());
            return J.o("code", 0, "msg", "关注成功");
        });
        s.onUser("agentCollect/cancel", r -> {
            JsonObject a = agentById(st, r.str("agentId"));
            if (a == null || r.user.agentCollections.remove(J.s(a, "id")) == null) return J.err(1, "未关注该经纪人");
            return J.o("code", 0, "msg", "已取消关注");
        });
        s.onUser("agentCollect/list", r -> {
            List<JsonObject> all = new ArrayList<>();
            List<String> ids = new ArrayList<>(r.user.agentCollections.keySet());
            for (int i = ids.size() - 1; i >= 0; i--) all.add(myAgent(st.get(ids.get(i)), r.user));
            return J.o("code", 0, "msg", "成功", "count", all.size(), "data", J.el(J.page(all, r.num("pageNo", 1), r.num("pageSize", 20))));
        });
        s.on("userCenter/queryAgent", r -> {
            String name = r.str("agentName"), city = r.city();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : st.agents) {
                if (!city.isEmpty() && !city.equals(J.s(a, "cityName"))) continue;
                if (!name.isEmpty() && !J.s(a, "name").contains(name) && !J.s(a, "orgName").contains(name)) continue;
                all.add(myAgent(a, r.user));
            }
            return J.o("code", 0, "msg", "成功", "count", all.size(), "data", J.el(J.page(all, r.num("pageNo", 1), r.num("pageSize", 20))));
        });
        s.on("userCenter/queryAgentDetailByAgentId", r -> {
            JsonObject a = agentById(st, r.str("agentId"));
            if (a == null) return J.err(1, "经纪人不存在");
            JsonArray sale = new JsonArray(), rent = new JsonArray(), news = new JsonArray();
            for (JsonObject h : st.houses) {
                if (!J.strs(h, "agentIds").contains(J.s(a, "id"))) continue;
                String kind = J.s(h, "kind");
                if ("new".equals(kind)) news.add(Shapes.newHouse(st, h, r.user));
                else if ("rent".equals(kind)) rent.add(Shapes.house(st, h, r.user));
                else if ("sale".equals(kind)) sale.add(Shapes.house(st, h, r.user));
            }
            JsonObject vo = Shapes.agent(a, r.user);
            for (String k : new String[]{"fansNum", "lookNum", "star"}) vo.addProperty(k, J.s(vo, k));
            return J.ok(J.o("agentVO", vo, "secondaryHouseSaleListVOList", sale, "secondaryHouseRentListVOList", rent, "newHouseListVOList", news));
        });
        s.on("userCenter/queryMicroStoreByAgentId", r -> {
            JsonObject a = agentById(st, r.str("agentId"));
            if (a == null) return J.err(1, "经纪人不存在");
            return J.ok(J.o("imgUrl", J.s(a, "photo"), "path", "pages/agent/shop?id=" + J.s(a, "id"), "detail", J.s(a, "orgName") + " " + J.s(a, "job"),
                    "title", J.s(a, "name") + "的微店", "url", "{base}/zfapi/api/staticResource/agentShop?id=" + J.s(a, "id")));
        });
        BackendServer.Route sessions = r -> {
            JsonArray out = new JsonArray();
            for (String id : r.list("ids")) {
                JsonObject a = agentById(st, id);
                if (a == null) continue;
                out.add(J.o("fid", J.s(a, "id"), "fname", J.s(a, "name"), "fphoto", J.s(a, "photo"), "displayname", J.s(a, "name"),
                        "orgName", J.s(a, "orgName"), "mobile", J.s(a, "mobile"), "star", J.i(a, "star"), "cityName", J.s(a, "cityName"),
                        "neteaseAccid", J.s(a, "neteaseAccid")));
            }
            return J.ok(out);
        };
        s.on("house/agent/dialogsList", sessions);
        s.on("house/agent/dialogsListForNetease", sessions);

        // bookings
        s.on("userreservation/getHouseBaseMapById", r -> {
            JsonObject h = st.house(r.str("nid"));
            return h == null ? J.err(1, "房源不存在") : J.ok(houseBase(st, h, r.user));
        });
        s.onUser("userreservation/save", r -> {
            JsonObject h = st.house(r.str("houseId"));
            if (h == null) return J.err(1, "房源不存在");
            JsonObject a = agentById(st, r.str("agentId"));
            if (a == null) return J.err(1, "请选择经纪人");
            String day = r.str("reserveTime");
            if (!day.matches("\\d{4}-\\d{2}-\\d{2}.*")) return J.err(1, "请选择看房日期");
            for (JsonObject b : r.user.bookings) {
                if (J.s(b, "houseId").equals(J.s(h, "id")) && "pending".equals(bookingStatus(b))) return J.err(1, "您已预约该房源，请勿重复预约");
            }
            String no = "RV" + (100000 + st.seq());
            JsonObject b = J.o("id", String.valueOf(st.seq()), "reservationNo", no, "houseId", J.s(h, "id"), "agentId", J.s(a, "id"),
                    "memo", r.str("memo"), "reservationType", r.str("reservationType", "field_visit"), "reserveTime", day.substring(0, 10) + " " + slotStart(r.str("reservationTimeDuration")),
                    "reservationTimeDuration", r.str("reservationTimeDuration"), "listingType", r.str("listingType", J.s(h, "listingType")),
                    "createTime", now(), "cancelled", "false", "looked", "false");
            r.user.bookings.add(b);
            return J.o("code", 0, "msg", "预约成功", "data", J.o("reservationNo", no));
        });
        s.onUser("userreservation/list", r -> {
            String status = r.str("reservationStatus"), type = r.str("reservationType"), houseType = r.str("houseType");
            List<JsonObject> all = new ArrayList<>();
            for (int i = r.user.bookings.size() - 1; i >= 0; i--) {
                JsonObject b = r.user.bookings.get(i);
                if (!status.isEmpty() && !status.equals(bookingStatus(b))) continue;
                if (!type.isEmpty() && !type.equals(J.s(b, "reservationType"))) continue;
                JsonObject h = st.house(J.s(b, "houseId"));
                if (!houseType.isEmpty() && !houseType.equals(Shapes.houseTypeOf(h))) continue;
                all.add(bookingItem(st, b, h, r.user));
            }
            return J.ok(J.el(J.page(all, r.num("page", 1), 10)));
        });
        s.onUser("userreservation/cancel", r -> {
            for (JsonObject b : r.user.bookings) {
                if (J.s(b, "id").equals(r.str("id")) || J.s(b, "reservationNo").equals(r.str("id"))) {
                    if (!"pending".equals(bookingStatus(b))) return J.err(1, "该预约不能取消");
                    b.addProperty("cancelled", "true");
                    return J.o("code", 0, "msg", "已取消预约");
                }
            }
            return J.err(1, "预约不存在");
        });
        s.onUser("userreservation/videoLooked", r -> {
            for (JsonObject b : r.user.bookings) {
                if (J.s(b, "id").equals(r.str("id"))) {
                    b.addProperty("looked", "true");
                    return J.o("code", 0, "msg", "成功");
                }
            }
            return J.err(1, "预约不存在");
        });
        s.onUser("userreservation/comment", r -> {
            for (JsonObject b : r.user.bookings) {
                if (!J.s(b, "reservationNo").equals(r.str("reservationNo"))) continue;
                if (b.has("serviceEvaluate")) return J.err(1, "您已评价过");
                for (String k : new String[]{"serviceEvaluate", "professionalSkill", "houseScore"}) {
                    double v = r.dbl(k, -1);
                    if (v < 0 || v > 5) return J.err(1, "评分需在0到5之间");
                    b.addProperty(k, v);
                }
                for (String k : new String[]{"userCommentAgent", "userCommentAgentLabels", "userCommentHouse", "userCommentHouseLabels"}) {
                    b.addProperty(k, r.str(k));
                }
                return J.o("code", 0, "msg", "评价成功");
            }
            return J.err(1, "预约不存在");
        });
        s.on("userreservation/listHouseDaikan", r -> {
            JsonObject h = st.house(r.str("houseId"));
            if (h == null) return J.err(1, "房源不存在");
            JsonArray out = new JsonArray();
            for (JsonObject v : viewings(st, h)) {
                JsonObject a = st.get(J.s(v, "agentId"));
                out.add(J.o("agentMobile", J.s(a, "mobile"), "agentName", J.s(a, "name"), "agentId", J.s(a, "id"), "agentIMID", J.s(a, "neteaseAccid"),
                        "agentNeteaseImId", J.s(a, "neteaseAccid"), "statusChangeTime", v.get("time").getAsLong()));
            }
            return J.ok(out);
        });
        s.onUser("userMLManager/list", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (int i = r.user.services.size() - 1; i >= 0; i--) {
                JsonObject x = r.user.services.get(i);
                long t = x.get("createTime").getAsLong();
                all.add(J.o("createTime", t, "intentional", J.s(x, "intentional"), "serverType", J.s(x, "serverType"), "id", J.i(x, "id"),
                        "createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(t)), "desc", J.s(x, "desc"),
                        "htmlUrl", "staticResource/serviceDetail?id=" + J.i(x, "id")));
            }
            return J.ok(J.el(J.page(all, r.num("page", 1), 10)));
        });
        s.onUser("userMLManager/cancel", r -> r.user.services.removeIf(x -> J.s(x, "id").equals(r.str("id")))
                ? J.o("code", 0, "msg", "已取消") : J.err(1, "服务不存在"));

        CommissionArea.register(s);
    }

    private static JsonObject bookingItem(Store st, JsonObject b, JsonObject h, Store.User u) {
        JsonObject base = houseBase(st, h, u);
        JsonObject a = st.get(J.s(b, "agentId"));
        boolean live = "live_video".equals(J.s(b, "reservationType"));
        return J.o("id", J.s(b, "id"), "reservationNo", J.s(b, "reservationNo"), "reservationTypeName", live ? "直播看房" : "实地看房",
                "reservationType", J.s(b, "reservationType"), "createTime", J.s(b, "createTime"), "reserveTime", J.s(b, "reserveTime"),
                "reservationTimeDuration", J.s(b, "reservationTimeDuration"), "isTelecasting", live ? ("processed".equals(bookingStatus(b)) ? 2 : 0) : 0,
                "liveStartTime", "", "liveEndTime", "", "isComment", b.has("serviceEvaluate") ? 1 : 0, "houseId", J.s(h, "id"), "fid", J.s(h, "id"),
                "cityCore", J.s(h, "cityName"), "solrCore", Shapes.solrCore(h), "houseTitle", J.s(base, "spreadName"), "houseSpreadname", J.s(base, "spreadName"),
                "houseImgUrl", J.s(h, "img"), "vrUrl", "", "houseType", Shapes.houseTypeOf(h), "houseTypeName", J.s(h, "usage"),
                "saleType", J.s(h, "listingType"), "priceShowType", "1", "housePrice", J.s(base, "RENT".equals(J.s(h, "listingType")) ? "rent" : "totalPrice"),
                "houseAvgPrice", J.s(base, "realPrice"), "houseRegion", J.s(h, "preAreaName"), "houseGeography", J.s(h, "areaName"),
                "houseRooms", J.s(h, "bedroom"), "houseHalls", J.s(h, "livingroom"), "houseArea", J.num(J.d(h, "area")),
                "agentName", J.s(a, "name"), "agentHeadimg", J.s(a, "photo"), "agentJob", J.s(a, "job"), "agentLevel", J.d(a, "star"),
                "agentMobile", J.s(a, "mobile"), "agentNeteaseImId", J.s(a, "neteaseAccid"),
                "serviceEvaluate", b.has("serviceEvaluate") ? b.get("serviceEvaluate") : null, "professionalSkill", b.has("professionalSkill") ? b.get("professionalSkill") : null,
                "houseScore", b.has("houseScore") ? b.get("houseScore") : null, "userCommentAgent", J.s(b, "userCommentAgent"),
                "userCommentHouse", J.s(b, "userCommentHouse"), "userCommentAgentLabels", J.s(b, "userCommentAgentLabels"),
                "userCommentHouseLabels", J.s(b, "userCommentHouseLabels"), "reservationStatus", bookingStatus(b));
    }
}
